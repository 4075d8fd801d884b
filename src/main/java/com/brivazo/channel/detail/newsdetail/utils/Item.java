/*
 * Holds a host string and its list of HTML filter rules, exposed through getters.
 */
package com.brivazo.channel.detail.newsdetail.utils;

import java.util.List;

public class Item {
    public List<GDDetailHtmlFilterItem> getList() {
        return list;
    }

    List<GDDetailHtmlFilterItem> list;
    String host;

    public String getHost() {
        return host;
    }
}
