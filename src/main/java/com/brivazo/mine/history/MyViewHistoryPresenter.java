/*
 * Loads the browsing history page by page through GetProductHistoryTask and hands each page to
 * observers with an operation code: 1 replaces the list and 2 appends to it, as
 * ProductsAdapter.update reads them. Empty pages and failed loads are reported to the screen as
 * isHasData(false).
 */
package com.brivazo.mine.history;

import com.brivazo.biz.base.GDBaseActivity;
import com.brivazo.gdsdk.api.PageRequest;
import com.brivazo.gdsdk.feature.pagepresenter.IPageView;
import com.brivazo.mine.base.presenter.GDMineBasePresenter;
import com.brivazo.mine.data.ProductList;

public class MyViewHistoryPresenter extends GDMineBasePresenter<ProductList> {
    private IViewHistoryView mIViewHistoryView;

    @Deprecated
    public MyViewHistoryPresenter(IPageView pageView, IViewHistoryView iViewHistoryView) {
        // The view is cast to GDBaseActivity, so it must be such an activity or construction
        // throws ClassCastException.
        super((GDBaseActivity) iViewHistoryView, pageView);
        mIViewHistoryView = iViewHistoryView;
    }

    @Override
    protected void callbackSuccessFirstPage(ProductList data) {
        // An empty first page is still passed on with code 1, so the adapter replaces what it
        // showed.
        if (data.isEmptyData())
            mIViewHistoryView.isHasData(false);
        // 1: refresh
        notifyObserver(data, 1);
    }

    @Override
    protected void callbackSuccess(ProductList data) {
        if (data.isEmptyData())
            mIViewHistoryView.isHasData(false);
        // 2: load more
        notifyObserver(data, 2);
    }

    @Override
    protected void callbackFailed(int code, String msg) {
        mIViewHistoryView.isHasData(false);
    }

    @Override
    protected PageRequest<ProductList> getPageRequest() {
        return new GetProductHistoryTask().request();
    }

    @Override
    protected int getListType() {
        return 6;
    }
}
