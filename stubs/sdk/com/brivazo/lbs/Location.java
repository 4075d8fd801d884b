package com.brivazo.lbs;

/**
 * Stand-in for the maker's location library com.brivazo.lbs (not in the first commit): a fix in
 * micro-degrees.
 */
public class Location {
    public int latitude;
    public int longitude;
    public String province;
    public String city;
}
