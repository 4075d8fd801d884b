/*
 * Shows one news item inside the web container. initData reads the item id, source type and time
 * from the launching URI's query parameters, and builds a GDDetailWebPresenter with a
 * GetNewsDetailTask model; loadData and refresh then ask that presenter for the item. The
 * IDetailWebView methods, such as showContent, setActionBar and visibleAddressBar, fill in the
 * page and its chrome. Once a page finishes loading, one scroll listener is attached to both web
 * views. Scrolling far enough in one direction hides or shows the action bar and shrinks or
 * restores the mode-switch address bar, using two custom animations that share mIsZoomedOut. While
 * the activity is between onResume and onStop it is registered on the bus, and a "rotate" message
 * there switches between fullscreen landscape and portrait.
 */
package com.brivazo.channel.detail;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import com.brivazo.channel.comment.GDEditCommentView;
import com.brivazo.common.GDConstants;
import com.brivazo.common.api.task.GetNewsDetailTask;
import com.brivazo.framework.webcontainer.GDWebActivity;
import com.brivazo.framework.webcontainer.GDWebViewHelper;
import com.brivazo.gdevent.GDBus;
import com.brivazo.gdsdk.feature.commonevent.ICommentTarget;
import com.brivazo.gdsdk.feature.commonevent.IFeatureTarget;
import com.brivazo.gdstatistics.GDVegetaglass;
import com.brivazo.gdusermanager.user.GDUserManager;
import com.brivazo.poster.Envelope;
import com.brivazo.poster.annotation.Receiver;
import com.brivazo.poster.strategy.Priority;
import com.brivazo.poster.strategy.ThreadModel;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GDDetailActivity extends GDWebActivity implements IDetailWebView, IFeatureTarget, ICommentTarget {
    /**
     * Scroll distance, in the units of the web view's scroll offsets, that must build up in one
     * direction before the action bar and address bar react.
     */
    private static final int SLOP = 100;
    /**
     * SCROLL_UP is recorded when the vertical offset t grows, and SCROLL_DOWN when it shrinks.
     */
    private static final int SCROLL_DOWN = 0;
    private static final int SCROLL_UP = 1;
    /**
     * Full size in sp of the URL text; the zoom animations lower it by up to 2, so the fully
     * shrunk bar shows it at 12.
     */
    private static final int SWITCH_URL_TEXT_SIZE = 14;
    private ImageView mRefreshBtn;
    private ImageView mBackBtn;
    private ImageView mOriginBackBtn;
    private View mMoguLayout;
    private ImageView mSwitchBtn;
    private TextView mUrlTextV;
    private TextView mTitleTextV;
    private GDDetailActionBarView mActionBar;
    private GDDetailWebPresenter mPresenter;
    private View mModeSwitchBar;
    private View mPopTisView;
    private String mNewsId;
    /**
     * Distance scrolled since the last change of direction; the scroll listener resets it to 0 on
     * each reversal.
     */
    private int mScrollDis = 0;
    private int mScrollDir = SCROLL_UP;
    /**
     * Taken from the recTime query parameter; stays 0 when that parameter is absent or empty.
     */
    private long mNewsDate = 0;
    private ProgressBar mProgressBar;
    /**
     * Set only when a zoom animation ends, so it is false until the first zoom out completes.
     */
    private boolean mIsZoomedOut;
    /**
     * These statics are computed once, when the class is initialised, so the bar width keeps the
     * screen width of that moment even after a rotation.
     */
    private static final int SWITCH_BAR_HEIGHT = ScreenTools.instance().dip2px(35);
    private static final int SWITCH_BAR_WIDTH = ScreenTools.instance().getScreenWidth();
    private static final int SWITCH_CONTENT_TOP_MARGIN = ScreenTools.instance().dip2px(7.5f);
    /**
     * True only when the type query parameter is exactly "5", the string form of TYPE_SPIDER.
     */
    private boolean mIsSpiderSource;
    private ViewGroup mWebParent;
    
    private GDEditCommentView mCommentEditV;
    private View mShadowView;
    
    /**
     * Query parameter names and type values that initData compares against the launching URI.
     */
    public static String KEY_TYPE = "type";
    public static String KEY_TIME = "recTime";
    public static int TYPE_SPIDER = 5;
    public static int TYPE_NEWS = 0;
    
    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.detail_layout_activity);
        // initData creates mPresenter, which the click handlers below and dispatchTouchEvent rely
        // on.
        initData();
        mActionBar = (GDDetailActionBarView) this.findViewById(R.id.detailActionBar);
        mModeSwitchBar = (View) findViewById(R.id.mode_switch_bar);
        mSwitchBtn = (ImageView) findViewById(R.id.switch_btn);
        mRefreshBtn = (ImageView) findViewById(R.id.refresh_btn);
        mBackBtn = (ImageView) findViewById(R.id.back_btn);
        mOriginBackBtn = (ImageView) findViewById(R.id.origin_back_btn);
        mUrlTextV = (TextView) findViewById(R.id.url_text);
        mTitleTextV = (TextView) findViewById(R.id.title_text);
        mProgressBar = (ProgressBar) findViewById(R.id.web_progressbar);
        mPopTisView = findViewById(R.id.pop_tips_view);
        mMoguLayout = findViewById(R.id.mogu_layout);
        mWebParent = (ViewGroup) findViewById(R.id.web_parent);
        mCommentEditV = (GDEditCommentView) findViewById(R.id.detail_edit_publish_view);
        mShadowView = findViewById(R.id.detail_shadow_view);
        mActionBar.setType(1);

        mSwitchBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The switch button and the pop tip view both trigger the same source switch.
                mPresenter.switchSource(false);

            }
        });
        mBackBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mOriginBackBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mRefreshBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
                // After reloading, a statistics event is sent with the current news id as
                // entityId.
                HashMap<String, Object> params = new HashMap<String,Object>();
                params.put("entityId", mNewsId);
                GDVegetaglass.instance().event("000010057", params);
            }
        });
        mPopTisView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mPresenter.switchSource(false);

            }
        });
    }

    @Override
    protected int getWebViewId() {
        return R.id.web_layout;
    }

    @Override
    protected boolean pageUrl() {
        return true;
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Keeping the id and source type lets loadData and refresh use them after recreation;
        // onRestoreInstanceState runs after onCreateView, so the presenter was already built from
        // the intent by then.
        super.onSaveInstanceState(outState);
        if(outState!=null){
            outState.putString("newsId", mNewsId);
            outState.putBoolean("isSpiderSource", mIsSpiderSource);
        }
    }
    
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if(savedInstanceState!=null){
            mNewsId = savedInstanceState.getString("newsId");
            mIsSpiderSource = savedInstanceState.getBoolean("isSpiderSource");
        }
    }

    /**
     * hide Tip View
     */
    @Override
    public void hidePopView() {
        // Does nothing if the tip is already gone. Otherwise it fades the tip out over 500 ms and
        // only sets it GONE when the fade ends, so the tip stays visible and clickable during the
        // fade.
        if (mPopTisView == null || mPopTisView.getVisibility() == View.GONE)
            return;
        
        mPopTisView.clearAnimation();
        Animation anim = new AlphaAnimation(1.0f, 0.0f);
        anim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mPopTisView.setVisibility(View.GONE);
                mPopTisView.clearAnimation();
            }
        });
        anim.setDuration(500);
        mPopTisView.startAnimation(anim);
    }
    
    @Override
    public View getMoguLayout() {
        return mMoguLayout;
    }
    
    private void initData() {
        // These defaults apply only when the intent has no URI data; when it does, any missing
        // parameter leaves null here instead, because getQueryParameter returns null for absent
        // keys.
        String dailyTime = "";
        String rcm = "";
        int daily = 0;
        Intent intent = getIntent();
        if (intent != null && intent.getData() != null) {
            mNewsId = intent.getData().getQueryParameter("newsId");
            dailyTime = intent.getData().getQueryParameter("dailyNewsTime");
            rcm = intent.getData().getQueryParameter("rcm");
            // A type of "5" marks a spider source; any other value, or no value, gives false.
            mIsSpiderSource = Integer.toString(TYPE_SPIDER).equals(getIntent().getData().getQueryParameter(KEY_TYPE));
            String fromDaily = intent.getData().getQueryParameter("daily");
            // Only the exact string "1" sets daily; anything else, including absence, leaves 0.
            if ("1".equals(fromDaily)) {
                daily = 1;
            }

            String time = intent.getData().getQueryParameter(KEY_TIME);
            if (!TextUtils.isEmpty(time)) {
                // A non-numeric recTime makes parseLong throw NumberFormatException, and it is not
                // caught here.
                mNewsDate = Long.parseLong(time);
            }
        }
        // Counts how many times a detail page has been created; onBackPressed and finish compare
        // this counter with init_needlogincounter to decide on the login prompt.
        int count = MGPreferenceManager.instance().getInt("login_personal_dialog_count");
        MGPreferenceManager.instance().setInt("login_personal_dialog_count", ++count);
        mPresenter = new GDDetailWebPresenter(this, this, daily, rcm);
        mPresenter.setDailyTime(dailyTime);
        GetNewsDetailTask model = new GetNewsDetailTask("1", mNewsId, mIsSpiderSource, mNewsDate);
        mPresenter.setModel(model);
        // Both zoom animations run for 200 ms. Their listeners set mIsZoomedOut only at the end,
        // which is how zoomIn and zoomOut know which state the bar is in.
        mZoomInAnim.setDuration(200);
        mZoomOutAnim.setDuration(200);

        mZoomInAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mIsZoomedOut = false;
            }
        });

        mZoomOutAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mIsZoomedOut = true;
            }
        });
    }
    
    @Override
    protected boolean loadData() {
        // Fetches with the current fields, which may come from the intent or from restored state.
        mPresenter.requestDetailData(mNewsId, mIsSpiderSource, mNewsDate);
        return true;
    }
    
    @Receiver(action = "rotate", priority = Priority.Normal, thread = ThreadModel.Main)
    public void rotate(Envelope envelope) {
        // The payload sits in an extra keyed by "event_from_web_prefix" followed by the intent's
        // action.
        Intent intent = (Intent) envelope.readObject("rotate");
        if (intent != null) {
            String extra = intent.getStringExtra("event_from_web_prefix" + intent.getAction());
            String key = "rotate";
            // value starts as the raw extra, so if JSON parsing fails the extra itself is
            // compared. For example, {"rotate":"1"} yields "1" and selects landscape.
            String value = extra;
            try {
                // the extra is a JSON object carrying a "rotate" field
                JSONObject jsonObject = new JSONObject(extra);
                value = jsonObject.getString(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // "1" hides the action bar and forces fullscreen landscape; any other value shows the
            // bar, clears fullscreen and forces portrait.
            if (value.equals("1")) {
                mActionBar.setVisibility(View.GONE);
                int flag = WindowManager.LayoutParams.FLAG_FULLSCREEN;
                getWindow().setFlags(flag, flag);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                mActionBar.setVisibility(View.VISIBLE);
                int flag = WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN;
                getWindow().setFlags(flag, flag);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Registration is paired with the unregister in onStop, so rotate messages are received
        // only between resume and stop.
        GDBus.register(this);
    }
    
    @Override
    protected void onStop() {
        super.onStop();
        GDBus.unRegister(this);
        // Runs the page's videoClose() script each time the activity stops.
        getWebView().loadUrl("javascript:videoClose();");
    }
    
    @Override
    public void postDelay(Runnable r, long delayMillis) {
        // Posting through the action bar view runs the runnable on the UI thread.
        mActionBar.postDelayed(r, delayMillis);
    }

    /**
     * Restores the bar as interpolatedTime goes from 0 to 1: alpha 0→1, scale 0.8→1, URL size
     * 12→14 and margins 0→7.5dp. At 0.5, for example, alpha is 0.5, the bar is 0.9 of the screen
     * width and 0.9 of 35dp high, and the text is 13. It writes the other views and the layout
     * params directly each frame rather than using the Transformation.
     */
    private Animation mZoomInAnim = new Animation() {
        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            final float alpha = interpolatedTime;
            final float scale = 0.8f + 0.2f * interpolatedTime;
            final float urlSize = SWITCH_URL_TEXT_SIZE - 2.0f * (1.0f - interpolatedTime);
            final int margin = (int) (SWITCH_CONTENT_TOP_MARGIN * interpolatedTime);

            mRefreshBtn.setAlpha(alpha);
            mSwitchBtn.setAlpha(alpha);
            mBackBtn.setAlpha(alpha);
            mOriginBackBtn.setAlpha(alpha);
            mUrlTextV.setTextSize(urlSize);
            mUrlTextV.setSelected(false);

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mModeSwitchBar
                    .getLayoutParams();
            layoutParams.width = (int) (SWITCH_BAR_WIDTH * scale);
            layoutParams.height = (int) (SWITCH_BAR_HEIGHT * scale);
            layoutParams.topMargin = margin;
            layoutParams.bottomMargin = margin;
            mModeSwitchBar.setLayoutParams(layoutParams);
        }
    };

    /**
     * Mirror of mZoomInAnim: over time it lowers alpha 1→0, scale 1→0.8, URL size 14→12 and
     * margins 7.5dp→0, and marks the URL text selected.
     */
    private Animation mZoomOutAnim = new Animation() {
        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            final float alpha = 1.0f - interpolatedTime;
            final float scale = 0.8f + 0.2f * (1.0f - interpolatedTime);
            final float urlSize = SWITCH_URL_TEXT_SIZE - 2.0f * ( interpolatedTime);
            final int margin = (int) (SWITCH_CONTENT_TOP_MARGIN * (1.0f - interpolatedTime));
            
            mRefreshBtn.setAlpha(alpha);
            mSwitchBtn.setAlpha(alpha);
            mBackBtn.setAlpha(alpha);
            mOriginBackBtn.setAlpha(alpha);
            mUrlTextV.setTextSize(urlSize);
            mUrlTextV.setSelected(true);
            
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mModeSwitchBar.getLayoutParams();
            layoutParams.width = (int) (SWITCH_BAR_WIDTH * scale);
            layoutParams.height = (int) (SWITCH_BAR_HEIGHT * scale);
            layoutParams.topMargin = margin;
            layoutParams.bottomMargin = margin;
            mModeSwitchBar.setLayoutParams(layoutParams);
        }
    };

    private void zoomInAddressBar() {
        // No zoom runs while the pop tip is visible or while either animation is running. The
        // mIsZoomedOut check makes a repeated call with the bar already full size do nothing.
        if (mPopTisView.getVisibility() != View.VISIBLE && mModeSwitchBar != null && !isInAnimating()) {
            if (mIsZoomedOut) {
                mModeSwitchBar.startAnimation(mZoomInAnim);
            }
        }
    }

    private void zoomOutAddressBar() {
        if (mPopTisView.getVisibility() != View.VISIBLE && mModeSwitchBar != null && !isInAnimating()) {
            if (!mIsZoomedOut) {
                mModeSwitchBar.startAnimation(mZoomOutAnim);
            }
        }
    }

    private boolean isInAnimating() {
        // An animation counts as running between start and end; View.startAnimation resets these
        // flags, so the same instance can be reused.
        boolean isZoomInRunning = mZoomInAnim.hasStarted() && !mZoomInAnim.hasEnded();
        boolean isZoomOutRunning = mZoomOutAnim.hasStarted() && !mZoomOutAnim.hasEnded();

        if (isZoomInRunning || isZoomOutRunning) {
            return true;
        }
        return false;
    }

    private GDWebViewHelper.OnScrollListener mScrollListener = new GDWebViewHelper.OnScrollListener() {
        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt) {
            // On a direction reversal the distance restarts at 0. The threshold is checked before
            // this event's delta is added. For example, with steady 40-unit steps the distance
            // seen is 0, 40, 80 and then 120, so hiding fires on the fourth step. The distance is
            // not reset after firing, so later steps call startAnimation again while needHide
            // stays true.
            if (oldt < t) {
                if (mScrollDir == SCROLL_DOWN) {
                    mScrollDis = 0;
                }
                mScrollDir = SCROLL_UP;

                if (mActionBar.needHide()) {
                    if (mScrollDis > SLOP) {
                        mActionBar.startAnimation(false);
                        zoomOutAddressBar();
                    }
                }
            } else if (oldt > t) {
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
            // Horizontal-only scrolls add 0, because only the vertical offsets are used.
            mScrollDis += Math.abs(t - oldt);
        }
    };

    @Override
    public void pageDetailEvent(HashMap<String, Object> pageParams) {
        Intent intent = getIntent();
        if (intent != null && intent.getData() != null) {
            String datahost;
            try {
                datahost = BaseApp.sApp.getAppScheme() + "://" + intent.getData().getHost();
                if (!TextUtils.isEmpty(datahost)) {
                    HashMap<String, Object> params = null;
                    if (pageParams == null) {
                        params = new HashMap<String, Object>(1);
                    } else {
                        params = pageParams;
                    }
                    params.put("newsId", mNewsId);
                    pageEvent(datahost, mReferUrl, params);
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void setActionBarVisible(boolean isVisible) {
        if(mActionBar != null){
            // INVISIBLE keeps the bar's layout space, unlike the GONE used when rotating to
            // landscape.
            mActionBar.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void setIsVideo(boolean isVideo) {
        mActionBar.setIsVideo(isVideo);
    }

    @Override
    public void visibleAddressBar(boolean showGoback, boolean isHtmlFirstImgValid) {
        if (showGoback) {
            mModeSwitchBar.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.VISIBLE);
            mOriginBackBtn.setVisibility(View.GONE);
            mTitleTextV.setVisibility(View.GONE);
            mUrlTextV.setVisibility(View.VISIBLE);
            mRefreshBtn.setVisibility(View.VISIBLE);
            mSwitchBtn.setVisibility(View.VISIBLE);
        } else if (!showGoback && isHtmlFirstImgValid) {
            mModeSwitchBar.setVisibility(View.GONE);
            mProgressBar.setVisibility(View.GONE);
            mOriginBackBtn.setVisibility(View.VISIBLE);
        } else {
            mModeSwitchBar.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.GONE);
            mOriginBackBtn.setVisibility(View.GONE);
            mTitleTextV.setVisibility(View.VISIBLE);
            mUrlTextV.setVisibility(View.GONE);
            mRefreshBtn.setVisibility(View.GONE);
            mSwitchBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateAddress(String newUrl) {
        // Both texts are set so that whichever of them visibleAddressBar shows carries the
        // address.
        mUrlTextV.setText(newUrl);
        mTitleTextV.setText(newUrl);
    }

    @Override
    public void addOriginView(View htmlLayout) {
        // Index 0 puts the view beneath mWebParent's existing children and makes it fill the
        // parent.
        mWebParent.addView(htmlLayout, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onPageLoadFinished() {
        // Progress is hidden here only for spider sources from audit. Images blocked in
        // showContent are unblocked, and the scroll listener is attached to both web views, so
        // scroll reactions start only after a load finishes.
        if (mIsSpiderSource && mPresenter.isFromAudit())
            hideProgress();
        blockLoadImage(false);
        setWebViewScrollListener(mScrollListener);
        mPresenter.setOriginWebViewScrollListener(mScrollListener);
    }

    @Override
    protected void refresh() {
        mPresenter.refreshData(mNewsId, mIsSpiderSource, false, mNewsDate);
    }
    
    @Override
    protected boolean needShowErrorWhenWebResourceError() {
        return false;
    }

    @Override
    public ViewGroup getWebViewParent() {
        // The web view is placed in html_content_layout, not in mWebParent.
        return (ViewGroup) findViewById(R.id.html_content_layout);
    }
    
    @Override
    protected boolean hasActionBar() {
        return false;
    }

    @Override
    public void showContent(String newsDetailContent) {
        // Images are blocked until onPageLoadFinished lifts the block.
        blockLoadImage(true);
        loadContent(newsDetailContent);
    }
    
    @Override
    public void setActionBar(int sourceType, String id, boolean likedByMe, String feedTitle, String summary,
            String tags, String feedPic, String link, int likeNum, int commentNum, String rcm) {
        // Forwards the values to the action bar, moving sourceType to the last argument.
        mActionBar.setData(id, likedByMe, feedTitle, summary, tags, feedPic, link, likeNum, commentNum, rcm,
                sourceType);
    }

    @Override
    public void setSwitchBtnState(boolean isMogu) {
        if (mSwitchBtn != null) {
            mSwitchBtn.setSelected(isMogu);
        }
    }
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The presenter sees every touch before normal dispatch, and its result is ignored.
        mPresenter.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
    
    @Override
    public void showPopView() {
        // Does nothing if the tip is already visible, so repeated calls don't restart the
        // animation. Otherwise the tip grows from 30% scale and fades in over 300 ms, becoming
        // VISIBLE as the animation starts.
        if (mPopTisView == null || mPopTisView.getVisibility() == View.VISIBLE)
            return;
        
        Animation scaleAnim = new ScaleAnimation(0.3f, 1.0f, 0.3f, 1.0f);
        Animation alphaAnim = new AlphaAnimation(0.0f, 1.0f);
        AnimationSet animSet = new AnimationSet(true);
        animSet.addAnimation(scaleAnim);
        animSet.addAnimation(alphaAnim);
        animSet.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                mPopTisView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mPopTisView.clearAnimation();
            }
        });
        animSet.setDuration(300);
        mPopTisView.startAnimation(animSet);
    }
    
    @Override
    protected Map<String, Object> getPageParams() {
        // Reads newsId from the intent on each call rather than from mNewsId. The "" default is
        // replaced by null when the URI lacks the parameter.
        String newsId = "";
        if (getIntent() != null && getIntent().getData() != null) {
            newsId = getIntent().getData().getQueryParameter(
                    "newsId");
        }
        Map<String, Object> pageMaps = new HashMap<String, Object>();
        pageMaps.put("newsId", newsId);
        return pageMaps;
    }
    
    @Override
    public void onBackPressed() {
        // Logged-in users always clear the flag. Otherwise it is set only when
        // init_needloginviewshow (default true) holds and the open counter exactly equals
        // init_needlogincounter; for example, 3 and 3 sets it, while 4 and 3 leaves its prior
        // value.
        if (GDUserManager.getInstance().isLogin()) {
            GDConstants.sShowPesonalDialog = false;
        } else {
            if (MGPreferenceManager.instance().getBoolean("init_needloginviewshow", true)
                    && MGPreferenceManager.instance().getInt("login_personal_dialog_count") == MGPreferenceManager
                            .instance().getInt("init_needlogincounter")) {
                GDConstants.sShowPesonalDialog = true;
            }
        }
        
        super.onBackPressed();
    }
    
    @Override
    public void finish() {
        // Repeats the onBackPressed rule so that closing through the back buttons, which call
        // finish, sets the flag the same way.
        if (GDUserManager.getInstance().isLogin()) {
            GDConstants.sShowPesonalDialog = false;
        } else {
            if (MGPreferenceManager.instance().getBoolean("init_needloginviewshow", true)
                    && MGPreferenceManager.instance().getInt("login_personal_dialog_count") == MGPreferenceManager
                            .instance().getInt("init_needlogincounter")) {
                GDConstants.sShowPesonalDialog = true;
            }
        }
        super.finish();
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy(this);
        }
    }

    @Override
    public void onLike(int type, String topicId, boolean isDisLike) {
        // hideProgress runs even when the action bar is missing.
        if(mActionBar!=null)
            mActionBar.onLike(type, topicId, isDisLike);
        hideProgress();
    }

    public void showViews(boolean isSubComment, String replyuserId, String commentContent) {
        // With a reply target, the editor opens only if a current uid exists and differs from that
        // target. An empty or null target skips this check.
        if (!TextUtils.isEmpty(replyuserId)) {
            String uid = GDUserManager.getInstance().getUid();
            if (replyuserId == null || uid == null || replyuserId.equals(uid)) {
                return;
            }
        }

        showKeyboard();
        // The shadow is shown before the editor is opened over it.
        mShadowView.setVisibility(View.VISIBLE);

        mCommentEditV.showCommentEditV(isSubComment, commentContent);
    }

    @Override
    public void onComment(String feedId, String newsId) {
        // Only comments on this page's news id update the count.
        if(newsId.equals(mNewsId)) 
            mActionBar.updateCommentCount();
    }
}
