/*
 * Lets the presenter build rows by type, replace the shown list, and show progress or failure.
 */
package com.brivazo.launcher.choosesite.view;

import com.brivazo.biz.list.baseitem.Item;

import java.util.List;

public interface SitesView {

    Item createItem(int style, Object value);

    void updateSites(List<Item> sites);

    void showProgress();

    void hideProgress();

    void requestFail();
}
