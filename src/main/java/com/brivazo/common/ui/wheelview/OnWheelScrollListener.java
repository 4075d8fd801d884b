package com.brivazo.common.ui.wheelview;

/**
 * 监听WheelView的滚动状态
 */
public interface OnWheelScrollListener {

    /**
     * 滚轮的开始滚动时回调函数
     *
     * @param wheel  获得WheelView
     */
    void onScrollingStarted(WheelView wheel);

    /**
     * 滚轮的滚动结束时回调函数
     *
     * @param wheel  获得WheelView
     */
    void onScrollingFinished(WheelView wheel);
}
