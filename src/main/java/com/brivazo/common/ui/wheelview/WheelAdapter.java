package com.brivazo.common.ui.wheelview;

/**
 * Adapter interface for wheel
 * 自定义WheelView的adapter为接口，接口包含以下的抽象方法
 */
public interface WheelAdapter {

    /**
     * Gets items count
     * @return the count of wheel items
     */
    int getItemsCount();

    /**
     * Gets a wheel item by index.
     *
     * @param index the item index
     * @return the wheel item text or null
     */
    String getItem(int index);

    /**
     * Gets maximum item length. It is used to determine the wheel width.
     * @return the maximum item length
     */
    int getMaximumLength();
}
