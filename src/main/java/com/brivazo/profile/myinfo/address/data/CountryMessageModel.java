/*
 * One picked address level. It is Serializable because GDSelectAreaActivity puts a list of these
 * into a result Intent extra, with index holding the row position as a string, such as "0".
 */
package com.brivazo.profile.myinfo.address.data;

import java.io.Serializable;

/**
 * 地址的一级: 国家、省或市 (id, name, and for province and city its position in the picker list).
 */
public class CountryMessageModel implements Serializable {
    private String id;
    private String name;
    private String index;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }
}
