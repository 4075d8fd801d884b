/*
 * Data holder that pairs a host string with its list of HTML filter nodes.
 */
package com.brivazo.channel.detail.model;

import java.util.List;

public class Item {
    String host;
    List<GDDetailHtmlFilterItem> list;


    public List<GDDetailHtmlFilterItem> getList() {
        return list;
    }

    public String getHost() {
        return host;
    }
}
