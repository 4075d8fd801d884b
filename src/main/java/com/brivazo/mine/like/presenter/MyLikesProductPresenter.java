/*
 * Paged source for the liked-products list: getPageRequest builds the request through
 * GetMyLikeProductsTask, and successful pages go to observers with status 1 for the first page and
 * 2 for later pages.
 */
package com.brivazo.mine.like.presenter;

import com.brivazo.biz.base.GDBaseActivity;
import com.brivazo.gdsdk.api.PageRequest;
import com.brivazo.gdsdk.feature.pagepresenter.IPageView;
import com.brivazo.mine.base.presenter.GDMineBasePresenter;
import com.brivazo.mine.data.ProductList;
import com.brivazo.mine.like.GetMyLikeProductsTask;

public class MyLikesProductPresenter extends GDMineBasePresenter<ProductList> {

    @Deprecated
    public MyLikesProductPresenter(IPageView view) {
        super(view);
    }

    public MyLikesProductPresenter(GDBaseActivity activity, IPageView view) {
        super(activity, view);
    }

    @Override
    protected void callbackSuccessFirstPage(ProductList data) {
        // Status 1 makes an observing adapter replace its list.
        notifyObserver(data, 1);
    }

    @Override
    protected void callbackSuccess(ProductList data) {
        // Status 2 makes an observing adapter append the page.
        notifyObserver(data, 2);
    }

    @Override
    protected void callbackFailed(int status, String message) {

    }

    @Override
    protected PageRequest<ProductList> getPageRequest() {
        return new GetMyLikeProductsTask().request();
    }

    @Override
    protected int getListType() {
        // Returns 2, where the article presenter returns 3.
        return 2;
    }
}
