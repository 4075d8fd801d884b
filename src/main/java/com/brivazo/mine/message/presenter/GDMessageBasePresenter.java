/*
 * Common contract for the paged message presenters: initPageRequest prepares the paging and
 * returns a presenter for chaining, and start then runs it.
 */
package com.brivazo.mine.message.presenter;

import com.brivazo.gdsdk.api.BasePresenter;
import com.brivazo.gdsdk.feature.pagepresenter.IPageView;

public  abstract class GDMessageBasePresenter extends BasePresenter {
    public  abstract GDMessageBasePresenter initPageRequest(IPageView pageView);
    public  abstract void start();

}
