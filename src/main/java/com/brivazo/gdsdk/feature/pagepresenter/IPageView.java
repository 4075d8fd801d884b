package com.brivazo.gdsdk.feature.pagepresenter;

/**
 * control the page View by presenter
 */
public interface IPageView {

    /**
     * set the request listener
     * @param pageLoadListener
     */
    public void setPageLoadListener(GDPageLoadListener pageLoadListener);

    /**
     * show loading
     */
    public void showLoading();

    /**
     * hide loading if show loading
     */
    public void hideLoading();

    /**
     * set is has next page data
     * @param isEnd
     */
    public void setIsEnd(boolean isEnd);

    /**
     * show error view
     * @param listType
     */
    public void showErrorView(int listType);

    /**
     * show empty view
     * @param listType
     * @param isEmpty
     */
    public void isEmpty(int listType,boolean isEmpty);

    /**
     * set the empty icon
     * @param iconId
     */
    public void setEmptyIcon(int iconId);

    /**
     * set the empty text
     * @param text
     */
    public void setEmptyText(String text);
}
