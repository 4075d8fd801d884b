/*
 * Base home activity whose final onCreate fixes the startup order: update check, window manager
 * setup, rating helper setup, subclass createView, intent handling, and finally the splash.
 * handleIntent reads the launch intent's data URI to route to push handling or another page, to
 * choose a tab through the subclass, and to decide whether the splash is still wanted. The class
 * also drives the rating popup: each resume schedules a delayed check on a shared handler,
 * GDHomeShowRate answers through onCheck, and onDestroy removes the pending check.
 */
package com.brivazo.host;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.ixronex.utils.MGInfo;
import com.ixronex.utils.MGPreferenceManager;
import com.ixronex.utils.MGSingleInstance;
import com.brivazo.biz.base.GDBaseActivity;
import com.brivazo.biz.constant.GDConstants;
import com.brivazo.biz.push.GDPushManager;
import com.brivazo.biz.router.GDRouter;
import com.brivazo.biz.update.UpdateApp;
import com.brivazo.biz.utils.CityUtils;
import com.brivazo.fulltank.manager.TankManager;
import com.brivazo.gdsdk.login.GDLoginTipPopWindow;
import com.brivazo.gdstatistics.GDVegetaglass;
import com.brivazo.host.view.GDSplashView;

public abstract class GDBaseIndexAct extends GDBaseActivity implements GDSplashView.Callback, GDHomeShowRate.OnCheckShouldRatePopListener {
    /**
     * Set from the "need_splash" extra and cleared when the URI routes elsewhere. Only showSplash
     * reads it, and that runs once from onCreate, so a value set by onNewIntent shows no splash.
     */
    protected boolean mNeedSplash = false;
    private GDSplashView mSplashView;

    /** 用于控制请求评分弹窗 ---s---start */
    private GDHomeShowRate mShowRate;
    private Handler mHandler = null;
    /**
     * Kept in a final field so that onDestroy can remove exactly this instance from the shared
     * handler.
     */
    private final Runnable mRateCheckRunnable = new Runnable() {
        @Override
        public void run() {
            mShowRate.checkShowDialog();
        }
    };
    /** 用于控制请求评分弹窗 ---s---end */

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        if(savedInstanceState != null){
            // Clearing the saved fragment state before super.onCreate stops the support
            // FragmentActivity from recreating old fragments after a process restart.
            savedInstanceState.putParcelable("android:support:fragments", null);
        }

        super.onCreate(savedInstanceState);

        UpdateApp.getInstance(this).work();
        initSingleWindowManager();

        /** 用于控制请求评分弹窗 ---s---start */
        mShowRate = new GDHomeShowRate(getApplicationContext());
        mShowRate.setOnCheckShouldRatePopListener(this);
        // The handler comes from MGSingleInstance and may be shared, which is why onDestroy
        // removes only this runnable rather than all callbacks.
        mHandler = MGSingleInstance.ofHandler();
        /** 用于控制请求评分弹窗 ---s---end */

        createView(savedInstanceState);
        // 初始化
        handleIntent(getIntent());
        // 显示splash
        showSplash();
    }

    @Override
    protected boolean pageUrl() {
        // When the parent does not report a page URL, the home URI is recorded instead; the method
        // always returns true.
        if (!super.pageUrl()) {
            pageEvent("mogu://home");
        }
        return true;
    }

    private void showSplash() {
        // 外链中增加了needSplash，则展示splash
        if (mNeedSplash) {
            String id = CityUtils.getLastCityId();
            // Splash covers are stored per city under "init_splash" plus the last city id. The
            // splash is shown only if that value is non-empty and setViewBackground reports a
            // bitmap, and it is then laid over the whole content.
            String covers = MGPreferenceManager.instance().getString(
                    "init_splash" + id);
            if (!android.text.TextUtils.isEmpty(covers)) {
                GDVegetaglass.instance().event("000010041");
                mSplashView = new GDSplashView(this, this);
                boolean hasBitmap = mSplashView.setViewBackground();
                if (hasBitmap) {
                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                    addContentView(mSplashView, params);
                }
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        /** 用于控制请求评分弹窗 ---s---start */
        if (mShowRate.getTimeStatus()) {
            //统计是否要展示
            mShowRate.recordAppActivationCount(mHandler);
        }
        // The rate check runs 3 s after every resume. onDestroy removes the pending rate check
        // from this handler.
        mHandler.postDelayed(mRateCheckRunnable, 3000);
        /** 用于控制请求评分弹窗 ---s---end */
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        if (intent != null) {
            // Read on every intent, so a new intent without the extra resets it to false.
            mNeedSplash = intent.getBooleanExtra("need_splash", false);
            Uri uri = intent.getData();
            if (uri != null) {
                String host = uri.getHost();
                String scheme = uri.getScheme();
                // Host "push" goes to the push manager and host "open" routes the whole URI. In
                // both cases the splash is cancelled and no tab is selected.
                if ("push".equals(host)) {
                    GDPushManager.getInstance(this).handleClick(this, uri);
                    mNeedSplash = false;

                } else if ("open".equals(host)) {
                    GDRouter.toUriAct(this, uri.toString());
                    mNeedSplash = false;
                } else if ("mogu.previous".equals(scheme)) {
                    // 取出uri参数，解码后跳转
                    String path = uri.getQueryParameter("uri");
                    if (TextUtils.isEmpty(path)) {
                        // With no "uri" query parameter, the method returns before selectTab runs.
                        return;
                    }
                    try {
                        String schemeUri = Uri.decode(path);
                        GDRouter.toUriAct(this, schemeUri);
                        mNeedSplash = false;
                    } catch (Exception e) {
                    }
                    // A tab is selected by host even after routing to the decoded URI; if routing
                    // throws, the splash flag is left unchanged.
                    selectTab(host);
                } else {
                    selectTab(host);
                }
            }
        }
    }

    @Override
    public void finishShow() {
        if (mSplashView != null) {
            // A 200 ms fade to transparent; setFillAfter keeps the splash invisible until
            // onAnimationEnd empties and hides it. Nothing happens if no splash was created.
            AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
            animation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mSplashView.removeAllViews();
                    mSplashView.setVisibility(View.GONE);
                }
            });
            animation.setDuration(200);
            animation.setFillAfter(true);
            mSplashView.startAnimation(animation);
        }
    }


    protected abstract void createView(Bundle savedInstanceState);
    protected abstract void selectTab(String host);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        /** 用于控制请求评分弹窗 ---s---start */
        mHandler.removeCallbacks(mRateCheckRunnable);
        /** 用于控制请求评分弹窗 ---s---end */
    }

    @SuppressWarnings("unused")
    private void clearDueCache(){
        if(MGInfo.isNetworkConnected()){
            TankManager.getInstance(this).clearCache();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The static flag is cleared only after the popup is actually shown, so if canWindowShow
        // returns false it is tried again on the next focus gain.
        if (hasFocus && GDConstants.sShowPesonalDialog) {
            GDLoginTipPopWindow loginTip = new GDLoginTipPopWindow(this, 3);
            if(loginTip.canWindowShow()){
                loginTip.showAtDefaultLocation(getWindow().getDecorView());
                GDConstants.sShowPesonalDialog = false;
            }
        }
    }


    @Override
    public void onCheck(boolean isCanShowRatePop) {
        if (isCanShowRatePop) {
            // Only a positive check shows the rating popup, anchored on this activity's decor
            // view; a negative answer does nothing.
            mShowRate.showPop(this, getWindow().getDecorView());
        }
    }

}
