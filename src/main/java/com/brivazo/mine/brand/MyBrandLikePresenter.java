/*
 * Feeds liked-brand pages into GDMineBasePresenter: GetMyBrandLikeTask supplies the request, and
 * each loaded page goes to observers through notifyObserver, tagged 1 for the first page and 2 for
 * later ones. Failures reach no observer.
 */
package com.brivazo.mine.brand;

import com.brivazo.biz.base.GDBaseActivity;
import com.brivazo.gdsdk.api.PageRequest;
import com.brivazo.gdsdk.feature.pagepresenter.IPageView;
import com.brivazo.mine.base.presenter.GDMineBasePresenter;

public class MyBrandLikePresenter extends GDMineBasePresenter<LikeBrandList> {

    @Deprecated
    public MyBrandLikePresenter(IPageView pageView) {
        super(pageView);
    }

    public MyBrandLikePresenter(GDBaseActivity activity, IPageView pageView) {
        super(activity, pageView);
    }

    @Override
    protected void callbackSuccessFirstPage(LikeBrandList pageList) {
        notifyObserver(pageList,1);
    }

    @Override
    protected void callbackSuccess(LikeBrandList pageList) {
        notifyObserver(pageList,2);
    }

    @Override
    protected void callbackFailed(int errCode, String errMsg) {
    }

    @Override
    protected PageRequest<LikeBrandList> getPageRequest() {
        return new GetMyBrandLikeTask().request();
    }

    @Override
    protected int getListType() {
        // List type handed to the base presenter; the owned-brands presenter returns 12 instead.
        return 11;
    }
}
