/*
 * Holds a brand store's name, address, phone, coordinates, and opening and closing times as plain
 * strings. getDemo builds one sample store.
 */
package com.brivazo.common.data;

public class BrandStore {
	String name;
	String address;
	String telphone;
	/**
	 * Longitude and latitude are kept separately as doubles. The sample store sets no telephone,
	 * so getTelephone returns null for it.
	 */
	double longitude;
	double latitude;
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

	public static BrandStore getDemo() {
		BrandStore brandStore = new BrandStore();
		brandStore.longitude = 116.4115619659;
		brandStore.latitude = 39.9080244523;
		brandStore.name = "北京王府井店";
		brandStore.address = "北京王府井大街306号";
		brandStore.openingTime = "am 06:00";
		brandStore.closingTime = "pm 06:00";
		return brandStore;
	}
}
