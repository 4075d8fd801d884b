/*
 * Connects a PageRequest to an IPageView so the view's loading, empty, end-of-list and error
 * states follow the request's results. Setting the view (through the constructor or setPageView)
 * installs a load listener that turns the view's load-more, refresh and reload actions into
 * getNextPage or get calls on the current request. Setting the request (through initRequest or
 * setPageRequest) installs callbacks on it. Those callbacks update the view first and then forward
 * the result to the caller's GDCallback, and they pass non-empty cached data to the
 * GDCacheCallback when one was given. The activity is held weakly and only drives the progress
 * overlay. A view must be set before any request result arrives, because every callback
 * dereferences mPageView.
 */
package com.brivazo.gdsdk.feature.pagepresenter;

import com.ixronex.utils.MGInfo;
import com.brivazo.basecomponent.BaseActivity;
import com.brivazo.gdapi.PageResultData;
import com.brivazo.gdsdk.api.CacheCallback;
import com.brivazo.gdsdk.api.Callback;
import com.brivazo.gdsdk.api.PageRequest;
import com.brivazo.gdsdk.widget.GDEmptyViewHelper;

import java.lang.ref.WeakReference;

public class GDPagePresenter<T extends PageResultData.PageList> {
    /**
     * These codes are passed unchanged as the listType argument of IPageView.isEmpty; the
     * presenter itself never branches on them.
     */
    public static final int LIST_TYPE_ARTICLE = 7; //文章
    public static final int LIST_TYPE_BRAND_LIKE = 11; //喜爱品牌
    public static final int LIST_TYPE_BRAND_OWN = 12; //拥有品牌
    public static final int LIST_TYPE_COMMENT = 9; //评论
    public static final int LIST_TYPE_DAILY = 8; //日报
    public static final int LIST_TYPE_DEFAULT = 0; //默认
    public static final int LIST_TYPE_GOOD = 6; //精品
    public static final int LIST_TYPE_JOIN = 10; //进入文章、参加活动
    public static final int LIST_TYPE_LIKE_ARTICLE = 3; //喜爱文章
    public static final int LIST_TYPE_LIKE_PRODUCT = 2; //喜爱物品
    public static final int LIST_TYPE_NOTE = 5; //笔记
    /**
     * Passed to showErrorView on every request failure, whatever mListType is.
     */
    public static final int LIST_TYPE_REQUEST_FAIL = -1;
    public static final int LIST_TYPE_SEATCH = 4; //搜索
    public static final int LIST_TYPE_SUBSCRIBE = 1; //订阅
    public static final int LIST_TYPE_TAB_BRAND = 13; //品牌胶囊

    /**
     * view to display the data
     */
    protected IPageView mPageView;
    /**
     * Gates only showProgress in start; hideProgress runs whatever this flag is, and reLoad shows
     * progress without checking it.
     */
    private boolean needLoadingAnimation = false;

    /**
     * Held weakly so the presenter does not keep the activity reachable; every use checks get()
     * for null, and it is null for the no-argument constructor.
     */
    private WeakReference<BaseActivity> mActivity;

    /**
     * Read when each result arrives, so it may be set or replaced after the request callbacks are
     * installed.
     */
    private GDCallback<T> mCallback;
    /**
     * Unlike mCallback, this is checked once in initializePageRequest to decide whether a cache
     * callback is installed at all.
     */
    private GDCacheCallback<T> mCacheCallback;
    private PageRequest mPageRequest;
    private int mListType;

    /**
     * whether load empty bottomView, the default is true
     */
    private boolean mIsAutoSetEmptyView = true;

    /**
     * whether load error bottomView, the default is true;
     */
    private boolean mIsAutoSetErrorView = true;

    /**
     * All three listener actions do nothing until a request is set; loadMore asks for the next
     * page, while refresh and reLoad both re-fetch from the start through get().
     */
    public GDPagePresenter(BaseActivity activity, IPageView pageView) {
        mActivity = new WeakReference<BaseActivity>(activity);
        mPageView = pageView;
        mPageView.setPageLoadListener(new GDPageLoadListener() {

            @Override
            public void loadMore() {
                if (mPageRequest != null) {
                    mPageRequest.getNextPage();
                }
            }

            @Override
            public void refresh() {
                if (mPageRequest != null) {
                    mPageRequest.get();
                }
            }

            @Override
            public void reLoad() {
                if (mPageRequest != null) {
                    if (mActivity != null && mActivity.get() != null) {
                        // Shown here without checking needLoadingAnimation, unlike start.
                        mActivity.get().showProgress();
                    }
                    mPageRequest.get();
                }
            }
        });
    }

    /**
     * Leaves mPageView and mActivity unset, so setPageView must be called before any result
     * arrives, and the progress overlay is never shown.
     */
    public GDPagePresenter() {
    }

    /**
     * Installs the same listener as the two-argument constructor on the new view; it does not
     * change mActivity.
     */
    public void setPageView(IPageView pageView){

        mPageView = pageView;
        mPageView.setPageLoadListener(new GDPageLoadListener() {

            @Override
            public void loadMore() {
                if (mPageRequest != null) {
                    mPageRequest.getNextPage();
                }
            }

            @Override
            public void refresh() {
                if (mPageRequest != null) {
                    mPageRequest.get();
                }
            }

            @Override
            public void reLoad() {
                if (mPageRequest != null) {
                    if (mActivity != null && mActivity.get() != null) {
                        mActivity.get().showProgress();
                    }
                    mPageRequest.get();
                }
            }
        });
    }

    @Deprecated
    public GDPagePresenter(IPageView pageView){
        // Passes a null activity, so mActivity wraps null and every progress call is skipped.
        this(null, pageView);
    }

    /**
     * 图蛋内部初始化
     * @param request
     * @param callback
     */
    public GDPagePresenter initRequest(PageRequest<T> request, GDCallback<T> callback){
        // Uses LIST_TYPE_DEFAULT and installs no cache callback.
        return initRequest(LIST_TYPE_DEFAULT, request, callback);
    }

    /**
     * 图蛋内部初始化
     * @param request
     * @param callback
     * @param cacheCallback
     */
    public GDPagePresenter initRequest(PageRequest<T> request, GDCallback<T> callback, GDCacheCallback<T> cacheCallback){
        return initRequest(LIST_TYPE_DEFAULT, request, callback, cacheCallback);
    }

    /**
     * listtype为 LIST_TYPE_ 为common模块添加
     * @param listType
     * @param request
     * @param callback
     */
    public GDPagePresenter initRequest(int listType, PageRequest<T> request, GDCallback<T> callback){
        return initRequest(listType, request, callback, null);
    }

    /**
     * listtype为 LIST_TYPE_ 为common模块添加
     * @param listType
     * @param request
     * @param callback
     * @param cacheCallback
     */
    public GDPagePresenter initRequest(int listType, PageRequest<T> request, GDCallback<T> callback, GDCacheCallback<T> cacheCallback){
        // The fields are assigned before initializePageRequest because it reads mCacheCallback to
        // decide whether to install the cache callback; returns this for chaining.
        this.mPageRequest = request;
        mCallback = callback;
        mCacheCallback = cacheCallback;
        mListType = listType;
        initializePageRequest(mPageRequest);
        return this;
    }

    /**
     * 图蛋内部调用，对外可用reload
     */
    public void start(){
        // Shows the overlay only when needLoadingAnimation is set and the activity is alive, then
        // fetches the first page; nothing is fetched when no request has been set.
        showProgress();
        if (mPageRequest!= null){
            mPageRequest.get();
        }
    }

    private void showProgress() {
        if (mActivity != null && mActivity.get() != null && needLoadingAnimation) {
            mActivity.get().showProgress();
        }
    }

    private void hideProgress() {
        if (mActivity != null && mActivity.get() != null) {
            mActivity.get().hideProgress();
        }
    }

    public void setIsAutoSetEmptyView(boolean isAutoSetEmptyView){
        mIsAutoSetEmptyView = isAutoSetEmptyView;
    }

    /**
     *
     * @param needLoadingAnimation
     * whether loading animation need play. default is false
     * 设置加载遮罩加载显示与隐藏
     */
    public void setNeedLoadingAnimation(boolean needLoadingAnimation) {
        this.needLoadingAnimation = needLoadingAnimation;
    }

    /**
     * @param request
     * 外部使用时初始化
     */
    public void setPageRequest(PageRequest request) {
        // Keeps the callbacks and list type from any earlier initRequest; the request must be
        // non-null because initializePageRequest calls setCallback on it straight away.
        this.mPageRequest = request;
        initializePageRequest(mPageRequest);
    }

    private void initializePageRequest(PageRequest request) {
        request.setCallback(new Callback<T>() {
            @Override
            public void onSuccess(T data) {
                // The loading indicator is hidden first on every outcome.
                mPageView.hideLoading();
                // Non-empty data clears the empty state, but only when a caller callback exists,
                // and the end flag comes from the data itself.
                if (data != null && !data.isEmptyData()) {
                    if (mCallback != null) {
                        mPageView.isEmpty(mListType, false);
                        mCallback.onSuccess(data);
                    }
                    mPageView.setIsEnd(data.isEnd());
                    hideProgress();
                } else {
                    // The empty view is shown only for null data or an empty first page, so an
                    // empty later page keeps the list already on screen; for example, an empty
                    // page 3 only updates the end flag.
                    if ((data == null || data.isFirstPage()) && mIsAutoSetEmptyView) {
                        mPageView.isEmpty(mListType, true);
                    }

                    // The caller is notified even for empty or null data.
                    if (mCallback != null) {
                        mCallback.onSuccess(data);
                    }
                    if (data != null) {
                        mPageView.setIsEnd(data.isEnd());
                    } else {
                        // Null data counts as the end of the list, so load-more stops.
                        mPageView.setIsEnd(true);
                    }
                    hideProgress();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                mPageView.hideLoading();
                // A failure always marks the list as ended, so more pages load only after a
                // refresh or reload.
                mPageView.setIsEnd(true);
                if (mIsAutoSetErrorView) {
                    // The error view gets LIST_TYPE_REQUEST_FAIL, not mListType.
                    mPageView.showErrorView(LIST_TYPE_REQUEST_FAIL);
                }
                if (mCallback != null) {
                    mCallback.onFailed(code, msg);
                }
                hideProgress();
            }
        });

        if (mCacheCallback != null) {
            request.setCacheCallback(new CacheCallback<T>() {
                @Override
                public void onGetDataDone(T data, String msg) {
                    // cached data is only delivered when offline or when cache mode 1 is set
                    if ((!MGInfo.isNetworkConnected() || mPageRequest.getCacheMode() == 1) && data != null && !data.isEmptyData()) {
                        // Cached data is delivered only when it is non-empty and the device is
                        // offline or the current request's cache mode is 1; the mode is read from
                        // the mPageRequest field when the data arrives, not from the request
                        // parameter.
                        mPageView.isEmpty(mListType, false);
                        if (mCacheCallback != null) {
                            mCacheCallback.onGetDataDone(data, msg);
                        }
                    }
                }
            });
        }
    }

    public IPageView getPageView(){
        return mPageView;
    }

    public void setEmptyIcon(int iconID){
        // Also writes a static field, so the value outlives this presenter and is read by any
        // other code that uses GDEmptyViewHelper.
        GDEmptyViewHelper.sEmptyViewIconRid = iconID;
        mPageView.setEmptyIcon(iconID);
    }

    public void setEmptyText(String text) {
        GDEmptyViewHelper.sEmptyViewText = text;
        mPageView.setEmptyText(text);
    }
}
