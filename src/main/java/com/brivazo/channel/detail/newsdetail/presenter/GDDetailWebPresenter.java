/*
 * Drives a news detail screen that shows either an in-app content page (MoguSourceModel) or the
 * article's original page (OriginSourceModel). requestDetailData sends the detail request through
 * the base presenter, using the model given to setModel. A successful response is parsed into
 * NewsDetail and passed to setDetailInfo, which on its first call builds both source models and
 * the animation helper, and on later calls re-requests only the models whose URL changed.
 * mIsUsingMoguSource records the selected source and is read by the switch methods, layout
 * updates, animation listeners and tracking events. A static list shared by all presenters holds
 * their screens in creation order and finishes the oldest once more than three are open.
 */
package com.brivazo.channel.detail.newsdetail.presenter;

import android.animation.Animator;
import android.content.Context;
import android.net.Uri;
import android.support.annotation.UiThread;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ixronex.utils.MGPreferenceManager;
import com.ixronex.utils.MGSingleInstance;
import com.ixronex.utils.ScreenTools;
import com.google.gson.internal.LinkedTreeMap;
import com.brivazo.base.log.GDDebug;
import com.brivazo.biz.utils.CityUtils;
import com.brivazo.channel.detail.base.GDDetailBasePresenter;
import com.brivazo.channel.detail.newsdetail.MoguSourceModel;
import com.brivazo.channel.detail.newsdetail.OriginSourceModel;
import com.brivazo.channel.detail.newsdetail.SourceModelLoadListener;
import com.brivazo.channel.detail.newsdetail.utils.AnimatorHelper;
import com.brivazo.channel.detail.newsdetail.utils.DataSuccessListener;
import com.brivazo.channel.detail.newsdetail.utils.GDDetailSourceManager;
import com.brivazo.channel.detail.newsdetail.view.IDetailWebView;
import com.brivazo.channel.product.ProductItem;
import com.brivazo.channel.task.data.NewsDetail;
import com.brivazo.gdsdk.api.Callback;
import com.brivazo.gdsdk.api.IModel;
import com.brivazo.gdstatistics.GDVegetaglass;
import com.brivazo.webcontainer.GDWebViewHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GDDetailWebPresenter extends GDDetailBasePresenter implements DataSuccessListener,
        SourceModelLoadListener {
    /**
     * Upper bound on detail screens kept open; checkDetailCount finishes the oldest entries beyond
     * this.
     */
    private static final int MAX_DETAIL_COUNT = 3;
    private IDetailWebView mDetailView;
    private OriginSourceModel mOriginSourceModel;
    private MoguSourceModel mMoguSourceModel;
    private IModel mDetailModel;
    private AnimatorHelper helper;
    private int mFromDaily;
    private String mNewsId;
    /**
     * Raw JSON of the last detail response, sent to the content model together with the parsed
     * NewsDetail.
     */
    private String mDetailJson;
    private String mDailyTime;
    /**
     * Read once per presenter from the "show_slow_view" preference (default true). initAllRequest
     * writes it false once the original page is shown, so presenters created after that read
     * false.
     */
    private boolean sFirstApp = MGPreferenceManager.instance()
            .getBoolean("show_slow_view", true);
    /**
     * True while the content page is the selected source and false while the original page is; it
     * drives the switch button, the animations and the switch event code.
     */
    private boolean mIsUsingMoguSource;
    /**
     * Blocks overlapping detail requests. It is cleared in both callbacks, but only after the 800
     * ms delay when a failure arrives before any detail was shown.
     */
    private boolean mIsDetailRequesting;
    private boolean mHasPagedEvent;
    /**
     * Static and shared by every presenter, in creation order with the oldest first; the
     * constructor appends and onDestroy removes.
     */
    private static List<IDetailWebView> sDetailActivityList;
    /**
     * Becomes true after the first setDetailInfo call with non-null detail; after that, loads go
     * through refreshRequest and failures no longer show the error view.
     */
    private boolean mHasUsingCacheData;

    @UiThread
    public GDDetailWebPresenter(Context context, IDetailWebView detailWebView,
            int fromDaily, String rcm) {
        super(context, detailWebView, rcm);
        this.mContext = context;
        this.mDetailView = detailWebView;
        this.mFromDaily = fromDaily;
        // The newest presenter replaces any earlier static listener; onDestroy clears it only
        // while this screen is still last in the list.
        GDDetailSourceManager.setListener(this);
        if (sDetailActivityList == null) {
            sDetailActivityList = new ArrayList<>(1);
        }
        sDetailActivityList.add(mDetailView);
        // Example: opening a fourth screen makes the size 4, which exceeds 3, so the first entry
        // is finished unless it is already finishing.
        checkDetailCount();
    }

    public void setDailyTime(String dailyTime) {
        this.mDailyTime = dailyTime;
    }

    public void requestDetailData(String newsId) {
        mNewsId = newsId;
        // A call made while a request is in flight only records the id; the response to the
        // in-flight request is the one used.
        if (!mIsDetailRequesting) {
            mIsDetailRequesting = true;
            if (mDetailView != null) {
                mDetailView.showProgress();
            }
            Callback<Object> mCallback = new Callback<Object>() {

                @Override
                public void onSuccess(Object object) {
                    mIsDetailRequesting = false;
                    if (object != null) {
                        try {
                            // Only a LinkedTreeMap response is handled: it is serialized back to
                            // JSON and parsed into NewsDetail, and the JSON string is kept for the
                            // content model. Any other type is ignored.
                            if (object instanceof LinkedTreeMap) {
                                mDetailJson = MGSingleInstance.ofGson()
                                        .toJson((LinkedTreeMap<String, Object>)object);
                                if (!TextUtils.isEmpty(mDetailJson)) {
                                    NewsDetail mDetailData = MGSingleInstance.ofGson()
                                            .fromJson(mDetailJson, NewsDetail.class);
                                    boolean success = setDetailInfo(mDetailData);
                                    // setDetailInfo returns false only for null detail, and the
                                    // error view appears only if no detail has been shown yet.
                                    if (!success) {
                                        if (!mHasUsingCacheData) {
                                            mDetailView.showErrorView();
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // Parse failures are only logged; the request flag is already cleared,
                            // so a later request can run.
                            GDDebug.d("json parse error");
                        }

                    }
                }

                @Override
                public void onFailure(int i, String s) {
                    // Once detail has been shown, a failed refresh changes nothing on screen.
                    if (mHasUsingCacheData) {
                        mIsDetailRequesting = false;
                        return;
                    }
                    // Before any detail is shown, the error view appears after 800 ms, and the
                    // request flag stays set until then, so new requests are ignored during the
                    // delay.
                    mDetailView.postDelay(new Runnable() {
                        @Override
                        public void run() {
                            mIsDetailRequesting = false;
                            if (!mHasUsingCacheData) {
                                mDetailView.showErrorView();
                            }
                        }
                    }, 800);
                }
            };
            SparseArray<Object> requestMapKey = new SparseArray<>();
            requestMapKey.put(1000, mCallback);
            request(mDetailModel, requestMapKey);
        }
    }

    /**
     * Stores the detail and updates the action bar, products and video flag, then either builds
     * everything on the first call or refreshes only changed URLs. Both init methods and
     * refreshRequest return true, so the result is false only for null input.
     */
    @Override
    public boolean setDetailInfo(NewsDetail detailInfo) {
        if (detailInfo == null) {
            return false;
        }
        this.mNewsDetail = detailInfo;
        mDetailView.setActionBarVisible(true);
        List<ProductItem> productItems = mNewsDetail.getOutfits();
        if (productItems != null && productItems.size() > 0) {
            mDetailView.setProducts(productItems);
        }
        setActionBar();
        if (mNewsDetail.getVideoInfo() != null) {
            mDetailView.setIsVideo(true);
        }

        // 首次加载时创建全部请求，之后只刷新变化的地址
        boolean success;
        if (!mHasUsingCacheData) {
            success = initAllRequest();
        } else {
            success = refreshRequest();
        }
        // Runs before mHasUsingCacheData is set and reports at most once per presenter.
        pageEvent();
        mHasUsingCacheData = true;
        return success;
    }

    private void checkDetailCount() {
        int size = sDetailActivityList.size();
        if (size > MAX_DETAIL_COUNT) {
            // Finishes the first size − 3 entries; they stay in the list until their own onDestroy
            // removes them.
            for (int index = 0; index < size - MAX_DETAIL_COUNT; index++) {
                IDetailWebView it = sDetailActivityList.get(index);
                if (!it.isFinishing())
                    it.finish();
            }
        }
    }

    /**
     * Moves to the UI thread before touching the content model, which stays null until
     * initAllRequest has created it.
     */
    @Override
    public void onSuccess() {
        mDetailView.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mMoguSourceModel != null) {
                    mMoguSourceModel.handleHtmlRequestResult(false);
                }

            }
        });
    }

    /**
     * A switch requested through the listener always animates as entering from the right.
     */
    @Override
    public void switchSourceModel(boolean usingMogu) {
        switchSource(usingMogu, true);
    }

    @Override
    public void loadDataSuccess(String data) {
        mDetailView.showContent(data);
    }

    @Override
    public void hideErrorView() {
        if (mDetailView != null) {
            mDetailView.hideErrorView();
        }
    }

    @Override
    public void showErrorView() {
        if (mDetailView != null) {
            mDetailView.showErrorView();
        }

    }

    @Override
    public void hideProgress() {
        if (mDetailView != null) {
            mDetailView.hideProgress();
        }

    }

    @Override
    public void setModel(IModel... model) {
        // Only the first model is kept, so the array must hold at least one element.
        if (model != null) {
            mDetailModel = model[0];
        }

    }

    @Override
    public String makeShareLink() {
        String shareUrl = "";
        if (!TextUtils.isEmpty(mNewsDetail.getShareUrl())) {
            // Example: a share URL ending in "?id=7" with lang "en", fromDaily 1 and daily time
            // "t" becomes "?id=7&lang=en&daily=1&dailyNewsTime=t&city_lang=" followed by the
            // "key_font" preference. mNewsDetail must be non-null here.
            shareUrl = mNewsDetail.getShareUrl() + "&lang=" + mNewsDetail.getLang()
                    + "&daily=" + mFromDaily
                    + "&dailyNewsTime=" + mDailyTime + "&city_lang="
                    + MGPreferenceManager.instance().getString("key_font");
        }
        return shareUrl;
    }

    private void pageEvent() {
        if (!mHasPagedEvent) {
            mHasPagedEvent = true;
            // 1: 使用内容页, 0: 使用原页面, 2: 没有原页面
            int code = 1;
            // Labelled block: code stays 1 when an original page exists and the content page is
            // selected, becomes 0 when the original page is selected, and becomes 2 when there is
            // no original page.
            tryAgain:
            {
                if (hasOriginSource()) {
                    if (mIsUsingMoguSource) {
                        break tryAgain;
                    } else {
                        code = 0;
                        break tryAgain;
                    }
                }
                code = 2;
            }
            HashMap<String, Object> extra = new HashMap<>();
            extra.put("code", code);
            mDetailView.pageDetailEvent(extra);
        }
    }

    /**
     * Reloads a model only when its stored URL is non-null and differs from the new detail's URL;
     * with an unchanged URL no request is made.
     */
    private boolean refreshRequest() {
        updateLayout();
        if (mOriginSourceModel != null && hasOriginSource()) {
            if (mOriginSourceModel.getUrl() != null
                    && !mOriginSourceModel.getUrl().equals(mNewsDetail.getSource())) {
                mOriginSourceModel.setUrl(mNewsDetail.getSource());
                mOriginSourceModel.request(true);
            }
        }
        if (mMoguSourceModel != null) {
            if (mMoguSourceModel.getUrl() != null
                    && !mMoguSourceModel.getUrl().equals(mNewsDetail.getContentUrl())) {
                mMoguSourceModel.setUrl(mNewsDetail.getContentUrl());
                mMoguSourceModel.request(mNewsDetail, mDetailJson);
            }
        }
        return true;
    }

    /**
     * Selects the content page first, creates and requests the original-page model when one
     * exists, builds the content model, creates the animation helper only if the original-page
     * model exists, and finally picks the source to show.
     */
    private boolean initAllRequest() {
        // 原页面请求是否创建成功
        boolean canUseOrigin = true;
        mIsUsingMoguSource = true;
        if (hasOriginSource()) {
            // 创建原页面请求
            canUseOrigin = initOriginRequest();
            mDetailView.visibleAddressBar(true, mNewsDetail.hasTopImg());
            updateLayout();
            // 得到原页面布局
            if (mOriginSourceModel != null) {
                mDetailView.addOriginView(mOriginSourceModel.getLayout());
            }
        }
        boolean canRequest = true;
        // hasOriginSource() becomes the content model's show flag; both init methods return true
        // as written, so canRequest ends true.
        if (initMoguRequest(hasOriginSource()) && canUseOrigin) {
            canRequest = true;
        } else {
            canRequest = false;
        }
        // 创建动画辅助类
        if (mOriginSourceModel != null) {
            ScreenTools tools = ScreenTools.instance();
            final View rootView = mDetailView.getMoguLayout();
            // Example: with a 1920 px screen, a 72 px status bar and 48dp = 144 px at density 3,
            // the height is 1920 − 72 − 144 = 1704 px.
            final int height = tools.getScreenHeight() - tools.getStatusBarHeight()
                    - tools.dip2px(48);
            helper = new AnimatorHelper(rootView, mMoguSourceModel,
                    height);
            helper.setShowListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    rootView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    rootView.clearAnimation();
                    // When the show animation ends, the original page stays visible only if the
                    // content page is not selected.
                    mOriginSourceModel.show(!mIsUsingMoguSource);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    rootView.clearAnimation();
                    mOriginSourceModel.show(!mIsUsingMoguSource);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });

            helper.setHideListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animation) {
                    mOriginSourceModel.show(!mIsUsingMoguSource);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // After hiding, the content layout is made invisible and its height is set
                    // back to the computed height.
                    rootView.setVisibility(View.INVISIBLE);
                    ViewGroup.LayoutParams params = rootView.getLayoutParams();
                    params.height = height;
                    rootView.setLayoutParams(params);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }
            });
        }
        // The original page wins when isOriginDefault holds. Otherwise, on a first run with an
        // original page, that page is shown with the delay flag and selected, since
        // mIsUsingMoguSource = !true. In every other case the content page is shown.
        if (mOriginSourceModel != null && isOriginDefault()) {
            mIsUsingMoguSource = false;
            mOriginSourceModel.show(true);
            if (sFirstApp) {
                MGPreferenceManager.instance().setBoolean("show_slow_view", false);
            }
        } else if (mOriginSourceModel != null && sFirstApp) {
            mOriginSourceModel.setDelay(sFirstApp);
            mIsUsingMoguSource = !sFirstApp;
            mOriginSourceModel.show(true);
            if (sFirstApp) {
                MGPreferenceManager.instance().setBoolean("show_slow_view", false);
            }
        } else {
            mMoguSourceModel.show(true);
        }
        // Runs again so the switch button reflects the final source choice.
        updateLayout();
        return canRequest;
    }

    public void setOriginWebViewScrollListener(GDWebViewHelper.OnScrollListener onScrollListener) {
        if (mOriginSourceModel != null) {
            mOriginSourceModel.setScrollListener(onScrollListener);
        }
    }

    /**
     * The model is created and registered for data callbacks only once, but is requested on every
     * call.
     */
    private boolean initOriginRequest() {
        boolean success = false;
        if (mOriginSourceModel == null) {
            mOriginSourceModel = new OriginSourceModel(mNewsDetail.getSource(), mContext);
            mOriginSourceModel.registerDataListener(this);
        }
        mOriginSourceModel.request(true);
        success = true;
        return success;
    }

    /**
     * The model is created once with the content layout, show flag, daily time and daily flag; the
     * detail and its JSON are requested on every call.
     */
    private boolean initMoguRequest(boolean show) {
        boolean success = false;
        if (mMoguSourceModel == null) {
            mMoguSourceModel = new MoguSourceModel(mNewsDetail.getContentUrl(),
                    mDetailView.getMoguLayout(), show, mDailyTime, mFromDaily);
            mMoguSourceModel.registerDataListener(this);
        }
        mMoguSourceModel.request(mNewsDetail, mDetailJson);
        success = true;
        return success;
    }

    /**
     * Source types 1 and 2 mean there is no original page; any other type counts as having one,
     * and null detail gives false.
     */
    public boolean hasOriginSource() {
        return mNewsDetail != null ?
                mNewsDetail.getSourceType() !=
                        1 && mNewsDetail.getSourceType() !=
                        2 : false;
    }

    /**
     * Toggles the current source. helper exists only if an original-page model was created on the
     * first load, so this must only be called when one exists.
     */
    public void switchSource(boolean isRightIn) {
        mIsUsingMoguSource = !mIsUsingMoguSource;
        updateLayout();
        helper.show(mIsUsingMoguSource, isRightIn);
        if (!mIsUsingMoguSource) {
            mOriginSourceModel.back2OriginUrl();
        }
        eventSwitchAction();
    }

    public void switchSource(boolean usingMoguSource, boolean isRightIn) {
        mIsUsingMoguSource = usingMoguSource;
        updateLayout();
        helper.show(mIsUsingMoguSource, isRightIn);
        if (!mIsUsingMoguSource) {
            mOriginSourceModel.back2OriginUrl();
        }
        eventSwitchAction();
    }

    /**
     * Records the news id with code 1 for the content page and 0 for the original page.
     */
    private void eventSwitchAction() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("entityId", mNewsId);
        params.put("code", mIsUsingMoguSource ? 1 : 0);
        GDVegetaglass.instance().event("000010056", params);
    }

    private void updateLayout() {
        // hasTopImg is read without a null check, so mNewsDetail must be set before this runs; the
        // host and the switch state are shown only when an original page exists.
        mDetailView.visibleAddressBar(hasOriginSource(), mNewsDetail.hasTopImg());
        if (hasOriginSource()) {
            if (mNewsDetail != null && hasOriginSource()) {
                mDetailView.updateAddress(getHost(mNewsDetail.getSource()));
            }
            mDetailView.setSwitchBtnState(mIsUsingMoguSource);
        }

    }

    /**
     * Empty input is returned unchanged and a parse exception keeps the full string; Uri.getHost
     * gives null for strings without an authority, such as a bare path.
     */
    private String getHost(String url) {
        String host = url;
        if (!TextUtils.isEmpty(url)) {
            try {
                Uri uri = Uri.parse(url);
                host = uri.getHost();
            } catch (Exception e) {

            }
        }
        return host;
    }

    /**
     * Without detail, this runs a full detail request. With detail, it re-requests only the
     * selected source and then reapplies visibility, so the content model must already exist.
     */
    public void refreshData(String newsId, boolean need2OriginIndex) {
        if (mNewsDetail == null) {
            requestDetailData(newsId);
        } else {
            if (mIsUsingMoguSource) {
                mMoguSourceModel.request(mNewsDetail, mDetailJson);
            } else {
                mOriginSourceModel.request(need2OriginIndex);
            }
            mMoguSourceModel.show(mIsUsingMoguSource);
            if (mOriginSourceModel != null)
                mOriginSourceModel.show(!mIsUsingMoguSource);
        }
    }

    /**
     * Forwards touch events so the original-page model can detect flings.
     */
    public void dispatchTouchEvent(MotionEvent ev) {
        if (mOriginSourceModel != null) {
            mOriginSourceModel.detectFling(ev);
        }
    }

    /**
     * Clears the static source listener when this presenter is the newest one, releases both
     * models and drops the given screen from the shared list.
     */
    public void onDestroy(IDetailWebView to_remove) {
        // Checked before to_remove is taken out, so an empty or missing list also clears the
        // listener.
        if (sDetailActivityList == null || sDetailActivityList.isEmpty()
                || sDetailActivityList.get(sDetailActivityList.size() - 1) == mDetailView) {
            GDDetailSourceManager.setListener(null);
        }
        if (mMoguSourceModel != null) {
            mMoguSourceModel.unregisterDataListener();
            mMoguSourceModel.onDestroy();
        }
        if (mOriginSourceModel != null) {
            mOriginSourceModel.unregisterDataListener();
            mOriginSourceModel.onDestroy();
        }
        if (sDetailActivityList != null) {
            sDetailActivityList.remove(to_remove);
        }
    }

    /**
     * The original page is the default only when the "init_app_is_abroad" preference is true and
     * CityUtils.isChinese() is false.
     */
    private boolean isOriginDefault() {
        boolean isDefault = false;
        boolean initAppIsAbroad = MGPreferenceManager.instance()
                .getBoolean("init_app_is_abroad", false);
        boolean isChineseCity = CityUtils.isChinese();
        if (initAppIsAbroad && !isChineseCity) {
            isDefault = true;
        }
        return isDefault;
    }
}
