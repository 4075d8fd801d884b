/*
 * Hooks to set up the empty and error views on a RecyclerListView, each returning a boolean.
 */
package com.brivazo.biz.list.support;

import com.brivazo.recyclerviewkit.RecyclerListView;

public interface OnEmptyOrErrorViewListener {
    boolean initEmptyView(RecyclerListView refreshLayout);
    boolean initErrorView(RecyclerListView refreshLayout);
}
