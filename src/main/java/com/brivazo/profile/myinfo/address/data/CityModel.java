/*
 * Set-only holder of a city's name and id; the class offers no getters.
 */
package com.brivazo.profile.myinfo.address.data;

/**
 * 市
 */
public class CityModel {
    private String name;
    private String id;

    public void setName(String name) {
        this.name = name;
    }

    public void setId(String id) {
        this.id = id;
    }
}
