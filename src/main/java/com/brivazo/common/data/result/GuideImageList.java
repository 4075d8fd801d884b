/*
 * Guide item list with two int bounds, min and max, returned as read with no check between them.
 */
package com.brivazo.common.data.result;

import com.brivazo.common.data.GuideItem;

import java.util.List;

public class GuideImageList {

    int min;
    int max;
    List<GuideItem> list;

    public int getMin() {
        return min;
    }

    public int getMax() {
        return max;
    }

    public List<GuideItem> getList() {
        return list;
    }
}
