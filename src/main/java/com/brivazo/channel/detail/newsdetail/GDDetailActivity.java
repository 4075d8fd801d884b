/*
 * Hosts a news-detail page inside the web-container activity. It reads the news id and related
 * query parameters from the launching intent's data URI and hands them to a presenter, which
 * fetches the detail and drives this activity back through the view-interface callbacks such as
 * showContent, setActionBar, visibleAddressBar and setProducts. Once the page has loaded,
 * scrolling the web view hides or shows the action bar and shrinks or restores the address bar
 * with two hand-written animations that share a zoomed-out flag. Bus messages from the page switch
 * fullscreen landscape on or off for video and track whether a video is playing. A connectivity
 * receiver, registered in onCreateView and unregistered in onDestroy, pauses that video and asks
 * the user when the network moves off Wi-Fi.
 */
package com.brivazo.channel.detail.newsdetail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixronex.utils.MGPreferenceManager;
import com.ixronex.utils.ScreenTools;
import com.brivazo.R;
import com.brivazo.basecomponent.BaseApp;
import com.brivazo.biz.constant.GDConstants;
import com.brivazo.channel.detail.GetGraphicNewsDetailTask;
import com.brivazo.channel.detail.base.GDDetailActionBarView;
import com.brivazo.channel.detail.imgdetail.GDDetailProductView;
import com.brivazo.channel.detail.newsdetail.presenter.GDDetailWebPresenter;
import com.brivazo.channel.detail.newsdetail.utils.AnimatorHelper;
import com.brivazo.channel.detail.newsdetail.view.IDetailWebView;
import com.brivazo.channel.detail.newsdetail.view.widget.SwitchView;
import com.brivazo.channel.product.ProductItem;
import com.brivazo.common.ui.GDDialog;
import com.brivazo.gdevent.GDBus;
import com.brivazo.gdsdk.feature.commonevent.ICommentTarget;
import com.brivazo.gdsdk.feature.commonevent.IFeatureTarget;
import com.brivazo.gdstatistics.GDVegetaglass;
import com.brivazo.gdusermanager.user.GDUserManager;
import com.brivazo.poster.Envelope;
import com.brivazo.poster.annotation.Receiver;
import com.brivazo.poster.strategy.Priority;
import com.brivazo.poster.strategy.ThreadModel;
import com.brivazo.webcontainer.GDWebActivity;
import com.brivazo.webcontainer.GDWebViewHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts both as the web container and as the view that the presenter updates; view fields are bound
 * in onCreateView after initData has created the presenter.
 */
public class GDDetailActivity extends GDWebActivity  implements
        IDetailWebView,
        IFeatureTarget,
        ICommentTarget {

    /**
     * Direction values for mScrollDir; a scroll whose top offset grows is recorded as SCROLL_UP.
     */
    public static final int SCROLL_DOWN = 0;
    public static final int SCROLL_UP = 1;
    /**
     * Pixels accumulated since the scroll direction last changed; it is reset to 0 on each
     * reversal and compared against SLOP.
     */
    private int mScrollDis = 0;
    private int mScrollDir = SCROLL_UP;
    /**
     * Recommendation time parsed from the recTime query parameter and passed with the news id to
     * the fetch task; it stays 0 when the parameter is absent or empty.
     */
    private long mNewsDate = 0l;
    /**
     * Records that the mode-switch bar was visible when fullscreen video started, so leaving
     * fullscreen restores the bar only if it was showing before.
     */
    private boolean mIsHasActionBar = false;
    /**
     * Set true when the zoom-out animation ends and false when the zoom-in ends; the zoom guards
     * read it so each animation only runs from the opposite state.
     */
    private boolean mIsZoomedOut;

    private GDDetailActionBarView mActionBar;
    private View mModeSwitchBar;
    private ImageView mRefreshBtn;
    private TextView mUrlTextV;
    private TextView mTitleTextV;
    private ProgressBar mProgressBar;
    private View mPopTipsView;
    private View mMoguLayout;
    private ViewGroup mWebParent;
    private GDDetailProductView mProductsView;

    private GDDetailWebPresenter mPresenter;
    private String mNewsId;
    private boolean isVideoPlaying;

    private SwitchView mSwitchView;

    /**
     * Pixel sizes computed once, when the class loads, from the screen metrics at that time; the
     * bar animates between 80% and 100% of them.
     */
    private final static int SWITCH_BAR_HEIGHT = ScreenTools.instance().dip2px(35);
    private final static int SWITCH_BAR_WIDTH = ScreenTools.instance().getScreenWidth();
    private final static int SWITCH_CONTENT_TOP_MARGIN = ScreenTools.instance().dip2px(7.5f);
    /**
     * In the units TextView.setTextSize takes by default; the URL text animates between 12 and 14.
     */
    private final static int SWITCH_URL_TEXT_SIZE = 14;

    /**
     * Restores the address bar. As interpolatedTime goes from 0 to 1, alpha goes 0 to 1, the scale
     * factor 0.8 to 1.0, the text size 12 to 14, and the vertical margins 0 to the full top
     * margin. At t=0.5, for example, the bar is 90% of full width and height and the text size is
     * 13.
     */
    private Animation mZoomInAnim = new Animation() {
        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);

            // While the title text variant of the bar is showing, the URL bar is not resized, so
            // each frame returns early.
            if (mTitleTextV.getVisibility() == View.VISIBLE) {
                return;
            }

            float alphaPar = interpolatedTime;
            float par = 0.8f + 0.2f * interpolatedTime;

            float textSizePar = SWITCH_URL_TEXT_SIZE - 2 * (1 - interpolatedTime);

            int vMargin = (int) (SWITCH_CONTENT_TOP_MARGIN * interpolatedTime);

            mRefreshBtn.setAlpha(alphaPar);
            mSwitchView.setAlpha(alphaPar);

            mUrlTextV.setTextSize(textSizePar);
            mUrlTextV.setSelected(false);
            // The layout params are rewritten on every frame so the bar really changes size and
            // the views around it reflow; the cast requires the bar to sit in a RelativeLayout.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mModeSwitchBar.getLayoutParams();
            layoutParams.width = (int) (SWITCH_BAR_WIDTH * par);
            layoutParams.height = (int) (SWITCH_BAR_HEIGHT * par);
            layoutParams.topMargin = vMargin;
            layoutParams.bottomMargin = vMargin;
            mModeSwitchBar.setLayoutParams(layoutParams);
        }
    };

    /**
     * Mirror of mZoomInAnim: alpha falls from 1 to 0, scale from 1.0 to 0.8, text size from 14 to
     * 12, and the margins shrink to 0, leaving a compact URL-only strip.
     */
    private Animation mZoomOutAnim = new Animation() {
        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);

            if (mTitleTextV.getVisibility() == View.VISIBLE) {
                return;
            }

            float alphaPar = 1 - interpolatedTime;
            float par = 0.8f + 0.2f * (1 - interpolatedTime);

            float textSizePar = SWITCH_URL_TEXT_SIZE - 2 * interpolatedTime;

            int vMargin = (int) (SWITCH_CONTENT_TOP_MARGIN * (1 - interpolatedTime));

            mRefreshBtn.setAlpha(alphaPar);
            mSwitchView.setAlpha(alphaPar);

            mUrlTextV.setTextSize(textSizePar);
            mUrlTextV.setSelected(true);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mModeSwitchBar.getLayoutParams();
            layoutParams.width = (int) (SWITCH_BAR_WIDTH * par);
            layoutParams.height = (int) (SWITCH_BAR_HEIGHT * par);
            layoutParams.topMargin = vMargin;
            layoutParams.bottomMargin = vMargin;
            mModeSwitchBar.setLayoutParams(layoutParams);
        }
    };

    /**
     * Pixels the scroll must travel in one direction before the bars react, so small jitters do
     * not toggle them.
     */
    private static final int SLOP = 100;
    /**
     * Installed on both web views in onPageLoadFinished. It tracks direction by comparing the new
     * and old top offsets, and it toggles the bars once the distance travelled in the current
     * direction exceeds SLOP.
     */
    private GDWebViewHelper.OnScrollListener mScrollListener = new GDWebViewHelper.OnScrollListener() {

        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt) {
            // The top offset increased, so the reader moves further into the page: hide the action
            // bar and compact the address bar. After a reversal mScrollDis restarts at 0. With
            // 40-pixel steps the checks see 0, 40, 80 and then 120, so the hide fires on the
            // fourth step.
            if (oldt < t) {
                if (mScrollDir == SCROLL_DOWN) {
                    mScrollDis = 0;
                }

                mScrollDir = SCROLL_UP;
                // needHide and needShow come from the action bar view; the address-bar zoom only
                // runs together with the action bar's own animation.
                if (mActionBar.needHide()) {
                    if (mScrollDis > SLOP) {
                        mActionBar.startAnimation(false);
                        zoomOutAddressBar();
                    }
                }
            } else if (oldt > t) {

                // The top offset decreased, so the reader is scrolling back toward the top: bring
                // both bars back.
                if (mScrollDir == SCROLL_UP) {
                    mScrollDis = 0;
                }

                mScrollDir = SCROLL_DOWN;
                if (mActionBar.needShow()) {
                    if (mScrollDis > SLOP) {
                        mActionBar.startAnimation(true);
                        zoomInAddressBar();
                    }
                }
            }

            // Added after the checks, so a step counts toward the threshold only on the next
            // callback.
            mScrollDis += Math.abs(t - oldt);
        }

    };

    /**
     * Starts the restore animation only when no tip popup is shown, the bar exists, neither zoom
     * is running, and the bar is currently zoomed out; in any other state the bar is left alone.
     */
    private void zoomInAddressBar() {
        if (mPopTipsView.getVisibility() == View.VISIBLE) {
            return;
        }

        if (mModeSwitchBar == null) {
            return;
        }

        if (isInAnimating()) {
            return;
        }

        if (!mIsZoomedOut) {
            return;
        }

        mModeSwitchBar.startAnimation(mZoomInAnim);
    }

    /**
     * Same guards as zoomInAddressBar with the opposite state check, so repeated scroll callbacks
     * never restart a zoom-out that is running or already finished.
     */
    private void zoomOutAddressBar() {
        if (mPopTipsView.getVisibility() == View.VISIBLE) {
            return;
        }

        if (mModeSwitchBar == null) {
            return;
        }

        if (isInAnimating()) {
            return;
        }

        if (mIsZoomedOut) {
            return;
        }

        mModeSwitchBar.startAnimation(mZoomOutAnim);
    }

    /**
     * An Animation counts as running between its start and its end; before either zoom has ever
     * run, both checks report false.
     */
    private boolean isInAnimating() {
        boolean isZoomInRunning = mZoomInAnim.hasStarted() && !mZoomInAnim.hasEnded();
        boolean isZoomOutRunning = mZoomOutAnim.hasStarted() && !mZoomOutAnim.hasEnded();

        return isZoomInRunning || isZoomOutRunning;
    }

    @Override
    protected boolean pageUrl() {
        return true;
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        // initData must run before the views are bound, so the presenter and the animation
        // durations and listeners exist before any listener below can use them.
        setContentView(R.layout.detail_layout_activity);

        initData();

        mActionBar = (GDDetailActionBarView) findViewById(R.id.detailActionBar);
        mModeSwitchBar = findViewById(R.id.mode_switch_bar);
        mRefreshBtn = (ImageView) findViewById(R.id.refresh_btn);
        mUrlTextV = (TextView) findViewById(R.id.url_text);
        mTitleTextV = (TextView) findViewById(R.id.title_text);
        mProgressBar = (ProgressBar) findViewById(R.id.web_progressbar);
        mPopTipsView = findViewById(R.id.pop_tips_view);
        mMoguLayout = findViewById(R.id.mogu_layout);
        mWebParent = (ViewGroup) findViewById(R.id.web_parent);
        mProductsView = (GDDetailProductView) findViewById(R.id.detail_product_view);
        mSwitchView = (SwitchView) findViewById(R.id.switch_view);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRefreshBtn.getLayoutParams();

        // Gives the product view's picture child 45dp margins above and below; this is skipped
        // when the product view returns no such child.
        View childView = mProductsView.getPicView();
        if (childView != null) {
            RelativeLayout.LayoutParams childLP = (RelativeLayout.LayoutParams) childView.getLayoutParams();
            childLP.bottomMargin = ScreenTools.instance().dip2px(45);
            childLP.topMargin = ScreenTools.instance().dip2px(45);
        }

        // Either toggle direction asks the presenter to switch the content source; the switch's
        // displayed state is set separately through setSwitchBtnState.
        mSwitchView.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {

            @Override
            public void toggleToOn(View view) {
                mPresenter.switchSource(false);
            }

            @Override
            public void toggleToOff(View view) {
                mPresenter.switchSource(false);
            }
        });

        mRefreshBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refresh();

                // Reports the refresh tap to the statistics tracker, with the current news id as
                // entityId.
                HashMap<String, Object> eventParams = new HashMap<>();
                eventParams.put("entityId", mNewsId);
                GDVegetaglass.instance().event("000010057", eventParams);
            }
        });

        // Tapping the tip popup switches the source the same way the switch does.
        mPopTipsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.switchSource(false);
            }
        });

        // Opening the product list hides the jump button; the back handler and dispatchKeyEvent
        // reverse both steps.
        mActionBar.setJumpToProductListener(new GDDetailActionBarView.JumpToProductListener() {
            @Override
            public void clickJumpToProduct() {
                AnimatorHelper.showDetailProductsAnimation(mProductsView, GDDetailActivity.this);
                mActionBar.hideJumpToProductBtn();
            }
        });

        // Back in the action bar first closes the product list if it is open, and only finishes
        // the activity when the list is already hidden.
        mActionBar.setBackLayoutListener(new GDDetailActionBarView.BackLayoutListener() {
            @Override
            public void clickBackLayout() {
                if (mProductsView.getVisibility() == View.VISIBLE) {
                    AnimatorHelper.hideDetailProductsAnimation(mProductsView, GDDetailActivity.this);
                    mActionBar.showJumpToProductBtn();
                } else {
                    finish();
                }
            }
        });

        // Paired with unRegisterNetWorkReceiver in onDestroy.
        registerNetWorkReceiver();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the news id under newsId so onRestoreInstanceState can put it back after the
        // activity is recreated.
        super.onSaveInstanceState(outState);

        if (outState != null) {
            outState.putString("newsId", mNewsId);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        if (savedInstanceState != null) {
            mNewsId = savedInstanceState.getString("newsId");
        }
    }

    /**
     * Fades the tip popup out over 500ms and sets it GONE when the fade ends. It returns early
     * when the popup is already gone, so repeated calls do not restart the fade.
     */
    @Override
    public void hidePopView() {
        if (mPopTipsView == null || mPopTipsView.getVisibility() == View.GONE) {
            return;
        }
        // Cancels a show animation that may still be running before fading out.
        mPopTipsView.clearAnimation();
        Animation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mPopTipsView.setVisibility(View.GONE);
                mPopTipsView.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        alphaAnimation.setDuration(500);
        mPopTipsView.startAnimation(alphaAnimation);
    }

    @Override
    public View getMoguLayout() {
        return mMoguLayout;
    }

    /**
     * Reads newsId, dailyNewsTime, rcm, daily and recTime from the intent data URI; without a data
     * URI each keeps its default and mNewsId stays null. It then builds the presenter and its
     * fetch task and configures both zoom animations.
     */
    private void initData() {
        String dailyNewsTime = "";
        String recTime;
        String rcm = "";
        int fromDaily = 0;
        Intent intent = getIntent();
        if (intent != null && intent.getData() != null) {
            mNewsId = intent.getData().getQueryParameter("newsId");
            dailyNewsTime = intent.getData().getQueryParameter("dailyNewsTime");
            rcm = intent.getData().getQueryParameter("rcm");
            String daily = intent.getData().getQueryParameter("daily");
            // Only the literal value 1 marks the page as opened from the daily list; any other
            // value, or none, leaves fromDaily at 0.
            if ("1".equals(daily)) {
                fromDaily = 1;
            }

            recTime = intent.getData().getQueryParameter("recTime");
            if (!TextUtils.isEmpty(recTime)) {
                // A non-empty recTime has to be numeric for parseLong to succeed.
                mNewsDate = Long.parseLong(recTime);
            }
        }

        // Counts each opening of this activity in preferences; onBackPressed and finish compare
        // this count with init_needlogincounter.
        int loginDialogCount = MGPreferenceManager.instance().getInt("login_personal_dialog_count");
        MGPreferenceManager.instance().setInt("login_personal_dialog_count", loginDialogCount + 1);

        // The activity is passed for two of the constructor's parameters.
        mPresenter = new GDDetailWebPresenter(this, this,
                fromDaily, rcm);
        mPresenter.setDailyTime(dailyNewsTime);

        // The fetch task gets the id and the recTime value, which is 0 when recTime was absent.
        mPresenter.setModel(new GetGraphicNewsDetailTask(
                mNewsId, mNewsDate
        ));

        // Both zooms run for 200ms, and the guards refuse a new zoom while either one is running.
        mZoomInAnim.setDuration(200);
        mZoomOutAnim.setDuration(200);

        // The end listeners keep mIsZoomedOut in step with the animation that last finished, which
        // is the state the zoom guards read.
        mZoomInAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mIsZoomedOut = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        mZoomOutAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mIsZoomedOut = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    protected boolean loadData() {
        // Loading is delegated to the presenter for the current news id.
        mPresenter.requestDetailData(mNewsId);

        return true;
    }

    /**
     * Bus receiver, run on the main thread, for rotate messages from the page. The payload is a
     * JSON string in an extra whose key is the prefix plus the intent action. A rotate field of 1
     * enters fullscreen landscape, and any other value returns to portrait with the bars restored.
     * If the JSON does not parse, the raw string is compared instead.
     */
    @Receiver(action = "rotate", priority = Priority.Normal, thread = ThreadModel.Main)
    public void rotate(Envelope envelope) {
        Intent intent = (Intent) envelope.readObject("rotate");
        if (intent != null) {
            String jsonStr = intent.getStringExtra("event_from_web_prefix" + intent.getAction());
            String status = jsonStr;
            try {
                JSONObject object = new JSONObject(jsonStr);
                status = object.getString("rotate");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Window window;
            if (status.equals("1")) {
                mActionBar.setVisibility(View.GONE);
                // The switch bar is hidden only if it was visible, and mIsHasActionBar records
                // that so the exit branch restores only what was hidden.
                if (mModeSwitchBar.getVisibility() == View.VISIBLE) {
                    mModeSwitchBar.setVisibility(View.GONE);
                    mIsHasActionBar = true;
                }

                window = getWindow();
                int hitFullscreenFlag = WindowManager.LayoutParams.FLAG_FULLSCREEN;
                window.setFlags(hitFullscreenFlag, hitFullscreenFlag);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                mActionBar.setVisibility(View.VISIBLE);
                if (mIsHasActionBar) {
                    mModeSwitchBar.setVisibility(View.VISIBLE);
                    mIsHasActionBar = false;
                }

                window = getWindow();
                // FLAG_FORCE_NOT_FULLSCREEN overrides the fullscreen flag that was set on entry.
                int hitFullscreenFlag = WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN;
                window.setFlags(hitFullscreenFlag, hitFullscreenFlag);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }

    }

    /**
     * Uses the same payload format as rotate; a status of 1 marks a video as playing, which the
     * network receiver checks before pausing it.
     */
    @Receiver(action = "videoStatus", priority = Priority.Normal, thread = ThreadModel.Main)
    public void videoStatus(Envelope envelope) {
        Intent intent = (Intent) envelope.readObject("videoStatus");
        if (intent != null) {
            String jsonStr = intent.getStringExtra("event_from_web_prefix" + intent.getAction());
            String status = jsonStr;
            try {
                JSONObject object = new JSONObject(jsonStr);
                status = object.getString("status");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (status.equals("1")) {
                isVideoPlaying = true;
            } else {
                isVideoPlaying = false;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Bus registration runs from onResume until onStop, so rotate and videoStatus messages are
        // only handled while the activity is visible.
        GDBus.register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();

        GDBus.unRegister(this);
        // Calls videoClose in the page's JavaScript each time the activity stops.
        getWebView().loadUrl("javascript:videoClose();");
    }

    @Override
    public void postDelay(Runnable action, long delayMillis) {
        // Delays requested by the presenter run on the action bar's message queue, so they execute
        // on the UI thread.
        mActionBar.postDelayed(action, delayMillis);
    }

    /**
     * Builds a page id from the app scheme and the intent URI host, adds newsId to the given map
     * (or a new one) and sends a page event with the referrer URL. Any exception is caught, so a
     * failure only skips the event.
     */
    @Override
    public void pageDetailEvent(HashMap<String, Object> params) {
        String pageId = "";
        Intent intent = getIntent();
        if (intent != null && intent.getData() != null) {
            try {
                String scheme = BaseApp.sApp.getAppScheme();
                String host = intent.getData().getHost();
                pageId = scheme + "://" + host;
                if (!TextUtils.isEmpty(pageId)) {
                    if (params == null) {
                        params = new HashMap<>(1);
                    }
                    params.put("newsId", mNewsId);
                    pageEvent(pageId, mReferUrl, params);
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void setActionBarVisible(boolean visible) {
        if (mActionBar != null) {
            // INVISIBLE rather than GONE, so a hidden action bar keeps its space in the layout.
            mActionBar.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void setIsVideo(boolean isVideo) {
        mActionBar.setIsVideo(isVideo);
    }

    @Override
    public void setProducts(List<ProductItem> products) {
        if (products != null) {
            mProductsView.setData(products);
        }
    }

    /**
     * Three layouts. A cloned page shows the address bar with its URL, refresh button and switch.
     * A non-cloned page with a top image hides the bar and the progress bar but leaves the bar's
     * children as they were. Any other page hides the bar and each of its children.
     */
    @Override
    public void visibleAddressBar(boolean isCloned, boolean hasTopImg) {
        if (isCloned) {
            mModeSwitchBar.setVisibility(View.VISIBLE);
            mTitleTextV.setVisibility(View.GONE);
            mUrlTextV.setVisibility(View.VISIBLE);
            mRefreshBtn.setVisibility(View.VISIBLE);
            mSwitchView.setVisibility(View.VISIBLE);
        } else if (!isCloned && hasTopImg) {
            mModeSwitchBar.setVisibility(View.GONE);
            mProgressBar.setVisibility(View.GONE);
        } else {
            mModeSwitchBar.setVisibility(View.GONE);
            mProgressBar.setVisibility(View.GONE);

            mTitleTextV.setVisibility(View.GONE);
            mUrlTextV.setVisibility(View.GONE);
            mRefreshBtn.setVisibility(View.GONE);
            mSwitchView.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateAddress(String url) {
        mUrlTextV.setText(url);
    }

    @Override
    public void addOriginView(View originView) {
        // Inserted at index 0 so the view fills the web parent underneath the parent's other
        // children.
        mWebParent.addView(originView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Scroll tracking starts only after the page loads: image loading blocked by showContent is
     * released, and the same listener is attached to this web view and to the presenter's original
     * web view.
     */
    @Override
    public void onPageLoadFinished() {
        blockLoadImage(false);
        setWebViewScrollListener(mScrollListener);
        mPresenter.setOriginWebViewScrollListener(mScrollListener);
    }

    @Override
    protected void refresh() {
        // Both the base class's refresh and the refresh button ask the presenter to reload the
        // current news id.
        mPresenter.refreshData(mNewsId, false);
    }

    @Override
    protected boolean needShowErrorWhenWebResourceError() {
        return false;
    }

    @Override
    public ViewGroup getWebViewParent() {
        return (ViewGroup) findViewById(R.id.html_content_layout);
    }

    @Override
    protected boolean hasActionBar() {
        return false;
    }

    @Override
    public void showContent(String newsContent) {
        // Images are blocked while the content loads; onPageLoadFinished unblocks them.
        blockLoadImage(true);
        loadContent(newsContent);
    }

    @Override
    public void setActionBar(int sourceType, String newsId, boolean isFavorite, String title, String source, String recMark, String coverPath,
                             String link, int favCount, int comCount, String rcm, int hasTag) {
        // Forwards the data in a different parameter order, with sourceType moved near the end.
        mActionBar.setData(newsId, isFavorite, title, source, recMark, coverPath, link, favCount, comCount, rcm,
                sourceType, hasTag);
    }

    @Override
    public void setSwitchBtnState(boolean isMoguMode) {
        if (mSwitchView != null) {
            mSwitchView.setOpened(isMoguMode);
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The presenter sees every touch before normal dispatch; its return value is ignored, so
        // it cannot consume events.
        mPresenter.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Scales the popup from 30% to full size while fading it in over 300ms. Visibility is set when
     * the animation starts, so the popup does not appear before the first frame. It returns early
     * if the popup is already visible.
     */
    @Override
    public void showPopView() {
        if (mPopTipsView == null || mPopTipsView.getVisibility() == View.VISIBLE) {
            return;
        }
        Animation scaleAnimation = new ScaleAnimation(0.3f, 1, 0.3f, 1);
        Animation alphaAnimation = new AlphaAnimation(0, 1);

        AnimationSet popAnim = new AnimationSet(true);
        popAnim.addAnimation(scaleAnimation);
        popAnim.addAnimation(alphaAnimation);
        popAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mPopTipsView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mPopTipsView.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        popAnim.setDuration(300);
        mPopTipsView.startAnimation(popAnim);
    }

    /**
     * Reads newsId straight from the intent URI rather than from mNewsId; without a data URI the
     * value is an empty string.
     */
    @Override
    protected Map<String, Object> getPageParams() {
        String id = "";
        if (getIntent() != null && getIntent().getData() != null) {
            id = getIntent().getData().getQueryParameter("newsId");
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("newsId", id);
        return params;
    }

    @Override
    public void onBackPressed() {
        // When the user is logged in, the later personal-login dialog is turned off. When logged
        // out, and init_needloginviewshow is true or unset, it is turned on only when the opening
        // count stored by initData equals init_needlogincounter; with that counter at 3, for
        // example, only a stored count of exactly 3 sets the flag.
        boolean isLogin = GDUserManager.getInstance().isLogin();
        if (isLogin) {
            GDConstants.sShowPesonalDialog = false;
        } else {
            if (MGPreferenceManager.instance().getBoolean("init_needloginviewshow", true)) {
                int counter = MGPreferenceManager.instance().getInt("login_personal_dialog_count");
                int initCounter = MGPreferenceManager.instance().getInt("init_needlogincounter");
                if (counter == initCounter) {
                    GDConstants.sShowPesonalDialog = true;
                }
            }
        }
        super.onBackPressed();
    }

    @Override
    public void finish() {
        // Repeats the onBackPressed check because the action bar's back button reaches finish
        // without going through onBackPressed.
        boolean isLogin = GDUserManager.getInstance().isLogin();
        if (isLogin) {
            GDConstants.sShowPesonalDialog = false;
        } else {
            if (MGPreferenceManager.instance().getBoolean("init_needloginviewshow", true)) {
                int counter = MGPreferenceManager.instance().getInt("login_personal_dialog_count");
                int initCounter = MGPreferenceManager.instance().getInt("init_needlogincounter");
                if (counter == initCounter) {
                    GDConstants.sShowPesonalDialog = true;
                }
            }
        }
        super.finish();
    }

    @Override
    public void onDestroy() {
        // The presenter is released before the network receiver is unregistered and before the
        // base class tears down.
        if (mPresenter != null) {
            mPresenter.onDestroy(this);
        }

        unRegisterNetWorkReceiver();

        super.onDestroy();
    }

    @Override
    public void onLike(int newsId, String from, boolean successed) {
        if (mActionBar != null) {
            // Forwards the like result to the action bar, then hides the progress indicator
            // through the base class.
            mActionBar.onLike(newsId, from, successed);
        }
        hideProgress();
    }

    @Override
    protected int getWebViewId() {
        return R.id.web_layout;
    }

    @Override
    public void onComment(String from, String newsId) {
        // Only a comment on this page's news id updates the count; newsId must be non-null when
        // this is called.
        if (newsId.equals(mNewsId)) {
            mActionBar.updateCommentCount();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // While the product list is visible, any key event, down or up, closes it and is consumed,
        // so back closes the list before it can leave the page.
        if (mProductsView.getVisibility() == View.VISIBLE) {
            AnimatorHelper.hideDetailProductsAnimation(mProductsView, this);
            mActionBar.showJumpToProductBtn();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Created and registered in onCreateView; the null check in unRegisterNetWorkReceiver covers
     * an onDestroy that comes without it.
     */
    private NetWorkStatusBroadcastReceiver mNetworkStatusReceiver;

    private void registerNetWorkReceiver() {
        mNetworkStatusReceiver = new NetWorkStatusBroadcastReceiver();
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mNetworkStatusReceiver, mFilter);
    }

    private void unRegisterNetWorkReceiver() {
        if (mNetworkStatusReceiver != null) {
            mNetworkStatusReceiver.resetData();
            unregisterReceiver(mNetworkStatusReceiver);
        }
    }

    @Override
    protected boolean needCheckGoBack() {
        return false;
    }

    /**
     * Watches connectivity changes and remembers the last active network type. When a video is
     * playing and the network moves from Wi-Fi to another type, it pauses the video in the page
     * and asks the user whether to keep playing.
     */
    private class NetWorkStatusBroadcastReceiver extends BroadcastReceiver {

        private ConnectivityManager mConnectivityManager;
        private NetworkInfo mNetInfo;
        /**
         * -1 means no network has been seen yet, so the first broadcast only records the type.
         */
        private int mLastType = -1;

        private Context mContext;
        private GDDialog mDialog;

        @Override
        public void onReceive(Context context, Intent intent) {
            mContext = context;
            String action = intent.getAction();

            if (action == null) {
                return;
            }

            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                mConnectivityManager = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                if (mConnectivityManager == null) {
                    return;
                }
                mNetInfo = mConnectivityManager.getActiveNetworkInfo();
                // With no usable network the method returns without updating mLastType, so a
                // Wi-Fi, then no network, then mobile sequence still counts as leaving Wi-Fi.
                if (mNetInfo == null || !mNetInfo.isAvailable()) {
                    return;
                }

                if (isVideoPlaying && mLastType == ConnectivityManager.TYPE_WIFI
                        && mNetInfo.getType() != ConnectivityManager.TYPE_WIFI) {
                    // While the dialog is showing, the method returns before mLastType is updated.
                    if (mDialog != null && mDialog.isShowing()) {
                        return;
                    }
                    showDialog();
                    getWebView().loadUrl("javascript:pauseVideo();");
                }
                // Recorded for each available network, including right after the dialog is shown.
                mLastType = mNetInfo.getType();
            }
        }

        /**
         * Called just before the receiver is unregistered, so the next registration starts with no
         * known type.
         */
        public void resetData() {
            mLastType = -1;
        }

        /**
         * Built with the context of the last broadcast. OK resumes playback by calling playVideo
         * in the page, and cancel only dismisses the dialog. The dialog is kept in a field so
         * onReceive can tell whether it is still showing.
         */
        private void showDialog() {
            Resources rs = mContext.getResources();
            GDDialog.DialogBuilder builder = new GDDialog.DialogBuilder(mContext);
            builder.setBodyText(rs.getString(R.string.detail_video_status_title));
            builder.setPositiveButtonText(rs.getString(R.string.detail_video_status_play));
            builder.setNegativeButtonText(rs.getString(R.string.detail_video_status_cancel_play));
            mDialog = builder.build();
            mDialog.setOnButtonClickListener(new GDDialog.OnButtonClickListener() {
                @Override
                public void onOKButtonClick(GDDialog d) {
                    getWebView().loadUrl("javascript:playVideo();");
                    mDialog.cancel();
                }

                @Override
                public void onCancelButtonClick(GDDialog d) {
                    mDialog.cancel();
                }
            });
            mDialog.show();
        }
    }
}
