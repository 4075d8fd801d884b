/*
 * Supplies a layout id (DEFAULT_LAYOUT is -1), locates the GDPageRecycleListView within a given
 * view, and initialises that view.
 */
package com.brivazo.biz.list.support;

import android.view.View;

import com.brivazo.gdsdk.widget.GDPageRecycleListView;

public interface OnUpdateLayoutListener {
    int DEFAULT_LAYOUT = -1;
    int getLayoutId();

    GDPageRecycleListView findRecyclerView(View view);

    void initView(View view);

}
