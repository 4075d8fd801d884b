/*
 * Reports an inner pager's first-page, last-page and interception state to its parent.
 */
package com.brivazo.channel.detail.imgdetail;

/**
 * ViewPager左右滑动时的监听
 * 1、判断当前是否处在最后一页
 * 2、判断当前是否处在第一页
 * 3、判断是否需要处理触摸事件。
 */
public interface PagerSwitchListener {
    boolean isLastPage();

    boolean isFirstPage();

    boolean needIntercept();
}
