/*
 * Plain holder for one store's coordinates, name, address, phone and opening and closing times,
 * read only through getters. The fields are package-private, so code in the same package, such as
 * getDemo, fills them directly.
 */
package com.brivazo.channel.store;

public class BrandStore {
	
	double longitude;
	
	double latitude;
	
	String name;
	
	String address;
	
	String telphone;
	
	String openingTime;
	
	String closingTime;
	
	public double getLongitude() {
		return longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public String getName() {
		return name;
	}

	public String getAddress() {
		return address;
	}

	public String getTelephone() {
		return telphone;
	}

	public String getOpeningTime() {
		return openingTime;
	}

	public String getClosingTime() {
		return closingTime;
	}

	/**
	 * Builds a sample store with fixed values. The phone field is not set, so getTelephone returns
	 * null for it.
	 */
	public static BrandStore getDemo() {
		BrandStore result = new BrandStore();
		result.longitude = 116.4115619659;
		result.latitude = 39.9080244523;
		result.name = "北京王府井店";
		result.address = "北京王府井大街306号";
		result.openingTime = "am 06:00";
		result.closingTime = "pm 06:00";
		return result;
	}
}
