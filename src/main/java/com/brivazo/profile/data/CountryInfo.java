/*
 * A Serializable list entry that is either an alphabet header or a country row, fixed by the
 * constructor used.
 */
package com.brivazo.profile.data;

import java.io.Serializable;

public class CountryInfo implements Serializable {
	public static final int TYPE_ALPHABET = 0;
	public static final int TYPE_COUNTRY = 1;

	public CountryInfo(String alphabet) {
		mType = TYPE_ALPHABET;
		mAlphabet = alphabet;
	}

	public CountryInfo(String countryName, String countryNum, String alphabet) {
		mType = TYPE_COUNTRY;
		mCountryName = countryName;
		mCountryNum = countryNum;
		mAlphabet = alphabet;
	}

	private int mType = 0;
	private String mCountryName = null;
	private String mCountryNum = null;
	private String mAlphabet = null;

	public int getType() {
		return mType;
	}

	/**
	 * Each getter replaces a null field with "" and stores it, so callers never receive null.
	 */
	public String getCountryName() {
		if (null == mCountryName) {
			mCountryName = "";
		}

		return mCountryName;
	}

	public String getCountryNum() {
		if (null == mCountryNum) {
			mCountryNum = "";
		}

		return mCountryNum;
	}

	public String getAlphabet() {
		if (null == mAlphabet) {
			mAlphabet = "";
		}

		return mAlphabet;
	}
}
