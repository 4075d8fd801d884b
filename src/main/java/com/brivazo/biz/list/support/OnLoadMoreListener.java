/*
 * Supplies the endless-scroll listener for paging and a flag enabling load-more.
 */
package com.brivazo.biz.list.support;

import com.cundong.recyclerview.EndlessRecyclerOnScrollListener;

public interface OnLoadMoreListener {
    EndlessRecyclerOnScrollListener initPageLoadingListener();
    boolean openLoadingMore();
}
