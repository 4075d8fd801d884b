/*
 * Hooks for binding list item types and supplying the layout manager.
 */
package com.brivazo.biz.list.support;

import android.support.v7.widget.RecyclerView;

public interface OnRecyclerViewListener {
    void bindListItem();

    RecyclerView.LayoutManager getLayoutManager();
}
