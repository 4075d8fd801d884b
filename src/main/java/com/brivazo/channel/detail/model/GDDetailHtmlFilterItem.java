/*
 * Deserialised filter-node description: a node type and attribute code, plus child items that each
 * name a parent, hold nested filter nodes and carry an action code.
 */
package com.brivazo.channel.detail.model;

import java.util.List;

/**
 * GDDetailHtmlFilterItem 过滤html数据节点
 */
public class GDDetailHtmlFilterItem {

    public static final int ATTR_TAG = 1;
    public static final int ACTION_DELETE=1;
    String type;
    List<ChildItem> name;
    int attr;

    class ChildItem {
        String parent;
        List<GDDetailHtmlFilterItem> child;
        int action;
    }
}
