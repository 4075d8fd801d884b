/*
 * Feeds subscription pages to registered observers. The first page goes out with op type 1 and
 * later pages with op type 2, matching the replace and append cases in
 * GDMySubscribeAdapter.update. Pages are fetched through GetMySubscribeTask.
 */
package com.brivazo.mine.subscribe;

import com.brivazo.biz.base.GDBaseActivity;
import com.brivazo.gdsdk.api.PageRequest;
import com.brivazo.gdsdk.feature.pagepresenter.IPageView;
import com.brivazo.mine.base.presenter.GDMineBasePresenter;

public class MySubscibePresenter extends GDMineBasePresenter<SubscribeList> {
    @Deprecated
    public MySubscibePresenter(IPageView pageView) {
        super(pageView);
    }

    public MySubscibePresenter(GDBaseActivity activity, IPageView pageView) {
        super(activity,pageView);
    }

    @Override
    protected void callbackSuccess(SubscribeList data) {
        notifyObserver(data, 2);

    }
    @Override
    protected void callbackSuccessFirstPage(SubscribeList data) {
        notifyObserver(data, 1);
    }

    /**
     * Failures trigger no observer call, so the adapter keeps whatever rows it already shows.
     */
    @Override
    protected void callbackFailed(int code, String msg) {
    }

    @Override
    protected PageRequest<SubscribeList> getPageRequest() {
        return new GetMySubscribeTask().request();
    }

    @Override
    protected int getListType() {
        return 1;
    }
}
