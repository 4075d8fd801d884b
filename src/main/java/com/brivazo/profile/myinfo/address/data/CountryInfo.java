/*
 * Holds one row of a country list: either a letter heading (TYPE_ALPHABET, built from just a
 * letter) or a country entry with name, number and letter (TYPE_COUNTRY). The constructor used
 * fixes the type.
 */
package com.brivazo.profile.myinfo.address.data;

import java.io.Serializable;

public class CountryInfo implements Serializable {
    final static public int TYPE_ALPHABET = 0;
    final static public int TYPE_COUNTRY = 1;

    private int mType = TYPE_ALPHABET;
    private String mCountryName = null;
    private String mCountryNum = null;
    private String mAlphabet = null;

    public CountryInfo(String strAlphabet) {
        mType = TYPE_ALPHABET;
        mAlphabet = strAlphabet;
    }

    public CountryInfo(String strCountry, String strNum, String strAlph) {
        mType = TYPE_COUNTRY;
        mCountryName = strCountry;
        mCountryNum = strNum;
        mAlphabet = strAlph;
    }

    public int getType() {
        return mType;
    }

    /**
     * Each getter swaps a stored null for "" and keeps it, so callers never receive null, for
     * example a heading's name.
     */
    public String getCountryName() {
        if (mCountryName == null) {
            mCountryName = "";
        }
        return mCountryName;
    }

    public String getCountryNum() {
        if (mCountryNum == null) {
            mCountryNum = "";
        }
        return mCountryNum;
    }

    public String getAlphabet() {
        if (mAlphabet == null) {
            mAlphabet = "";
        }
        return mAlphabet;
    }
}
