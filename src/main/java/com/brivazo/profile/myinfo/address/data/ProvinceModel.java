/*
 * Set-only holder of a province's name and id; like CityModel it has no getters.
 */
package com.brivazo.profile.myinfo.address.data;

/**
 * 省
 */
public class ProvinceModel {
    private String name;
    private String id;

    public void setName(String name) {
        this.name = name;
    }

    public void setId(String id) {
        this.id = id;
    }
}
