/*
 * Feeds owned-brand pages into GDMineBasePresenter: GetMyBrandOwnTask supplies the request, and
 * each loaded page goes to observers through notifyObserver, tagged 1 for the first page and 2 for
 * later ones. Failures reach no observer.
 */
package com.brivazo.mine.brand;

import com.brivazo.biz.base.GDBaseActivity;
import com.brivazo.gdsdk.api.PageRequest;
import com.brivazo.gdsdk.feature.pagepresenter.IPageView;
import com.brivazo.mine.base.presenter.GDMineBasePresenter;

public class MyBrandOwnPresenter extends GDMineBasePresenter<OwnBrandList> {

    @Deprecated
    public MyBrandOwnPresenter(IPageView pageView) {
        super(pageView);
    }

    public MyBrandOwnPresenter(GDBaseActivity activity, IPageView pageView) {
        super(activity, pageView);
    }

    @Override
    protected void callbackSuccessFirstPage(OwnBrandList pageList) {
        notifyObserver(pageList,1);
    }

    @Override
    protected void callbackSuccess(OwnBrandList pageList) {
        notifyObserver(pageList,2);
    }

    @Override
    protected void callbackFailed(int errCode, String errMsg) {

    }

    @Override
    protected PageRequest<OwnBrandList> getPageRequest() {
        return new GetMyBrandOwnTask().request();
    }

    @Override
    protected int getListType() {
        // List type handed to the base presenter; the liked-brands presenter returns 11 instead.
        return 12;
    }
}
