/*
 * Holds a recursive filter rule: a type and an attribute, plus child items that each name a
 * parent, an action and nested rules.
 */
package com.brivazo.channel.detail.newsdetail.utils;

import java.util.List;

public class GDDetailHtmlFilterItem {
    public static final int ATTR_TAG = 1;
    public static final int ACTION_DELETE = 1;

    String type;
    int attr;
    List<ChildItem> name;

    class ChildItem {
        String parent;
        int action;
        List<GDDetailHtmlFilterItem> child;
    }
}
