/*
 * Supplies a RefreshLayout refresh listener and whether pull-down refresh is enabled.
 */
package com.brivazo.biz.list.support;

import com.brivazo.global.lib.RefreshLayout;

public interface OnPullDownRefreshListener {
    RefreshLayout.OnRefreshListener initOnRefreshListener();
    boolean isOpenPullDownRefresh();
}
