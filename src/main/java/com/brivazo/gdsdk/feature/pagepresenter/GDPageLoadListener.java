package com.brivazo.gdsdk.feature.pagepresenter;

/**
 * Each action is ignored by the presenter until a page request has been set.
 */
public interface GDPageLoadListener {
    /**load more*/
    public void loadMore();

    /**refresh*/
    public void refresh();

    /**reload when initial load error*/
    public void reLoad();
}
