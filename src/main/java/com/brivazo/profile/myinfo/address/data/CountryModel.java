/*
 * Plain holder for one country list row: name, code, and index, the letter it is grouped under.
 * All fields start null and are set one by one.
 */
package com.brivazo.profile.myinfo.address.data;

/**
 * 国家列表的一项: name, code and the letter it is listed under.
 */
public class CountryModel {
    private String name;
    private String code;
    private String index;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }
}
