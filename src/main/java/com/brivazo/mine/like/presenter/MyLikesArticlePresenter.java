/*
 * Paged source for the liked-articles list: getPageRequest builds the request through
 * GetMyLikeArticlesTask, and successful pages go to observers with status 1 for the first page and
 * 2 for later pages.
 */
package com.brivazo.mine.like.presenter;

import com.brivazo.biz.base.GDBaseActivity;
import com.brivazo.channel.task.data.NewsList;
import com.brivazo.gdsdk.api.PageRequest;
import com.brivazo.gdsdk.feature.pagepresenter.IPageView;
import com.brivazo.mine.base.presenter.GDMineBasePresenter;
import com.brivazo.mine.like.GetMyLikeArticlesTask;

public class MyLikesArticlePresenter extends GDMineBasePresenter<NewsList> {

    @Deprecated
    public MyLikesArticlePresenter(IPageView view) {
        super(view);
    }

    public MyLikesArticlePresenter(GDBaseActivity activity, IPageView view) {
        super(activity, view);
    }

    @Override
    protected void callbackSuccessFirstPage(NewsList data) {
        // Status 1 makes an observing adapter replace its rows.
        notifyObserver(data, 1);
    }

    @Override
    protected void callbackSuccess(NewsList data) {
        // Status 2 makes an observing adapter append the page.
        notifyObserver(data, 2);
    }

    @Override
    protected void callbackFailed(int status, String message) {
    }

    @Override
    protected PageRequest<NewsList> getPageRequest() {
        return new GetMyLikeArticlesTask().request();
    }

    @Override
    protected int getListType() {
        // Returns 3, where the product presenter returns 2.
        return 3;
    }
}
