/*
 * Lets the presenter turn raw data into list items by type, then either hand the items over or
 * report a failed request.
 */
package com.brivazo.discover.view;

import com.brivazo.biz.list.baseitem.Item;

import java.util.List;

/**
 * The discover tab as its presenter sees it.
 */
public interface DiscoverView {

    Item createItem(int type, Object data);

    /**
     * The topics of a load: the first batch, or an empty list.
     */
    void refreshData(List<Item> items);

    void requestFailed();
}
