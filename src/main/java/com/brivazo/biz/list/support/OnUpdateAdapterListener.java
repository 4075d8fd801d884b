/*
 * Single factory method returning the RecyclerViewBaseAdapter for the list.
 */
package com.brivazo.biz.list.support;

import com.brivazo.biz.list.adapter.RecyclerViewBaseAdapter;

public interface OnUpdateAdapterListener {
    RecyclerViewBaseAdapter initAdapter();
}
