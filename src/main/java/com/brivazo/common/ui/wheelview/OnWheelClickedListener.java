package com.brivazo.common.ui.wheelview;

/**
 * 监听WheelView的点击事件
 */
public interface OnWheelClickedListener {
    /**
     * 处理WheelView的item被点击时候的事件
     * @param wheel  获得WheelView
     * @param itemIndex  得到被点击的item，根据item可以获得数据
     */
    void onItemClicked(WheelView wheel, int itemIndex);
}
