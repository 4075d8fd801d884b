/*
 * A base for paged-list presenters that wires a GDPagePresenter request to abstract subclass hooks
 * and also acts as a subject for GDMineObserver instances. initRequest supplies the subclass's
 * list type and request together with a network callback and a cache callback. Both callbacks send
 * a first page to callbackSuccessFirstPage and later pages to callbackSuccess. updateNeedLoadState
 * marks the data stale so that the next onResume calls start(). Any result, whether from the
 * network, the cache or a failure, clears that mark.
 */
package com.brivazo.mine.base.presenter;

import com.brivazo.biz.base.GDBaseActivity;
import com.brivazo.gdapi.PageResultData;
import com.brivazo.gdsdk.api.PageRequest;
import com.brivazo.gdsdk.feature.pagepresenter.GDCacheCallback;
import com.brivazo.gdsdk.feature.pagepresenter.GDCallback;
import com.brivazo.gdsdk.feature.pagepresenter.GDPagePresenter;
import com.brivazo.gdsdk.feature.pagepresenter.IPageView;
import com.brivazo.mine.interfaces.GDMineObserver;
import com.brivazo.mine.interfaces.GDMineSubject;

import java.util.ArrayList;
import java.util.List;

public abstract class GDMineBasePresenter<T extends PageResultData.PageList> extends GDPagePresenter<T> implements GDMineSubject<T>{

        /**
         * Notified in registration order. The same observer can be added more than once.
         */
        List<GDMineObserver<T>> observers = new ArrayList<>();
        /**
         * Set only by updateNeedLoadState and cleared by every callback in initRequest.
         */
        private boolean mNeedReload;//是否需要重新刷新


        public GDMineBasePresenter(GDBaseActivity activity, IPageView iPageView) {
            super(activity, iPageView);
        }

        @Deprecated
        public GDMineBasePresenter(IPageView iPageView) {
            super(iPageView);
        }

        /**
         * final so every subclass gets the same dispatch. Network and cache results split on
         * isFirstPage the same way, so hooks cannot tell which source delivered a page.
         */
        public final GDPagePresenter initRequest() {
            return super.initRequest(getListType(), getPageRequest(), new GDCallback<T>() {
                @Override
                public void onSuccess(T result) {
                    mNeedReload = false;
                    if(result.isFirstPage()){
                        callbackSuccessFirstPage(result);
                    }else{
                        callbackSuccess(result);
                    }
                }

                @Override
                public void onFailed(int code, String msg) {
                    mNeedReload = false;
                    callbackFailed(code, msg);
                }
            }, new GDCacheCallback<T>(){

                @Override
                public void onGetDataDone(T pageList,String localInfo) {
                    mNeedReload = false;
                    if(pageList.isFirstPage()){
                        callbackSuccessFirstPage(pageList);
                    }else{
                        callbackSuccess(pageList);
                    }
                }
            });
        }

        protected abstract int getListType();

        protected abstract PageRequest<T> getPageRequest();

        protected abstract void callbackSuccessFirstPage(T pageList);

        protected abstract void callbackSuccess(T pageList);

        protected abstract void callbackFailed(int code, String msg);



        @Override
        public final void registerObserver(GDMineObserver<T> observer) {
            observers.add(observer);
        }

        @Override
        public final void removeObserver(GDMineObserver<T> observer) {
            // remove(Object) drops only the first matching entry, so an observer registered twice
            // needs two calls to be fully removed.
            int index = observers.indexOf(observer);
            if (index >= 0){
                observers.remove(observer);
            }
        }

        @Override
        public final void notifyObserver(T pageList,int type) {
            // An index loop over the live list; each observer gets the same pageList and type.
            for (int i = 0; i < observers.size(); i++) {
                GDMineObserver<T> observer = observers.get(i);
                observer.update(pageList,type);
            }
        }

        /**
         * 更新状态
         */
        public void updateNeedLoadState() {
            mNeedReload = true;
        }

    /**
     * Restarts loading only after updateNeedLoadState. Otherwise resuming does not trigger a new
     * request.
     */
    public void onResume() {
        if (mNeedReload) {
            start();
        }
    }

}
