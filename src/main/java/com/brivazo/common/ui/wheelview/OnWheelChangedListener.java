package com.brivazo.common.ui.wheelview;

/**
 * Both values come in one callback, so listeners need not track the previous item.
 */
public interface OnWheelChangedListener {
    /**
     * Callback method to be invoked when current item changed
     * 滑轮元素改变监听接口
     * @param wheel the wheel view whose state has changed 目前滑轮所在的视图
     * @param oldValue the old value of current item 开始滑动时的元素的值
     * @param newValue the new value of currentItem 滑动结束时的元素的值
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
