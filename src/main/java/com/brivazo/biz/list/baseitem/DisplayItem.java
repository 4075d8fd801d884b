/*
 * Contract for a list entry: bind to a holder, report view type and id.
 */
package com.brivazo.biz.list.baseitem;

public interface DisplayItem<T> {

    void onShow(T t, String tag);

    int getViewType();

    int getId();

}
