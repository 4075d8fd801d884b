/*
 * A plain mutable bean with no checks. Every setter stores its value as given, strings default to
 * null and coordinates to 0.0.
 */
package com.brivazo.biz.lbs;

/**
 * A place: the device's fix or a store found by a POI search.
 */
public class GDLocation {
    private String id;
    private String poiName;
    private String address;
    private String city;
    private String tel;
    /**
     * Both coordinates default to 0.0, so an unset location cannot be told apart from a real point
     * at latitude 0, longitude 0.
     */
    private double latitude;
    private double longitude;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPoiName() {
        return poiName;
    }

    public void setPoiName(String poiName) {
        this.poiName = poiName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
