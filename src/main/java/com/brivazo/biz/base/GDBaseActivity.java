/*
 * Base activity that runs shared lifecycle work for the app's screens: deep-link URIs, event
 * registration, a login listener, back-press routing, task cleanup and city tagging of page
 * events. onCreate creates the MeiliIncManager and passes it the launch intent's URI after a 200
 * ms delay posted on the decor view, while onNewIntent passes later URIs straight away. Subclasses
 * that implement ITarget are registered with EventManager in onCreate and unregistered in
 * onDestroy. A login event listener exists only between onResume and onPause, and only while the
 * user is logged out. Back presses go first to the fragment last reported through
 * setSelectedFragment.
 */
package com.brivazo.biz.base;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.UiThread;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixronex.utils.MGSingleInstance;
import com.brivazo.base.threadpool.ThreadManager;
import com.brivazo.basecomponent.BaseActivity;
import com.brivazo.biz.R;
import com.brivazo.biz.login.GDThirdLoginAuth;
import com.brivazo.biz.meiliinc.MeiliIncManager;
import com.brivazo.biz.utils.CityUtils;
import com.brivazo.gdevent.GDBus;
import com.brivazo.gdevent.ITarget;
import com.brivazo.gdsdk.api.HoldingTask;
import com.brivazo.gdsdk.feature.commonevent.EventManager;
import com.brivazo.gdsdk.feature.commonevent.FeatureLoginEvent;
import com.brivazo.gdsdk.feature.holdingtask.IHoldTaskView;
import com.brivazo.gdusermanager.user.GDUserManager;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public abstract class GDBaseActivity extends BaseActivity implements IBackPress, IHoldTaskView {
    /**
     * Created lazily by getHoldingTask and destroyed, then set to null, in onDestroy.
     */
    private HoldingTask mHoldingTask = null;
    /**
     * Set by GDBaseFragment.onStart through setSelectedFragment; it stays null when no such
     * fragment has started.
     */
    private GDBaseFragment mBackPressFragment;
    private MeiliIncManager mMeiliManager;
    private FeatureLoginEvent mFeatureLoginEvent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mMeiliManager = MeiliIncManager.newInstance(GDBaseActivity.this);

        if (this instanceof ITarget) {
            EventManager.getInstance().register((ITarget)this);
        }
        if (getIntent() != null) {
            if (getWindow().getDecorView() != null) {
                // getIntent() is read again when the runnable runs 200 ms later rather than
                // captured now, and its data may be null.
                getWindow().getDecorView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mMeiliManager.handleInputUri(getIntent().getData());
                    }
                }, 200);
            }
        }
    }

    @UiThread
    @Override
    public HoldingTask getHoldingTask() {
        // The lazy creation has no locking, so it depends on every call coming from the UI thread,
        // as the annotation states.
        if (mHoldingTask == null) {
            mHoldingTask = new HoldingTask();
        }
        return mHoldingTask;
    }

    // 替换基类的ProgressBar
    @Override
    public void initProgressBar() {
        // The overlay is inflated with no parent and then laid over the whole content area by
        // addContentView at full width and height.
        mProgressbar = LayoutInflater.from(this).inflate(R.layout.base_loading_progressbar_layout, null);
        ImageView animationImageView = (ImageView)mProgressbar.findViewById(R.id.progressbar);

        Drawable tempDrawable = animationImageView.getDrawable();
        // mProgressAnimation is assigned only when the image's drawable is frame-animated;
        // otherwise it keeps its earlier value.
        if (tempDrawable instanceof AnimationDrawable) {
            mProgressAnimation = (AnimationDrawable)tempDrawable;
        }

        // The overlay starts hidden, so it appears only when a subclass asks for progress.
        hideProgress();

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addContentView(mProgressbar, params);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Third-party login sees every result before the base class handles it.
        GDThirdLoginAuth.getInstance().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new listener is made on each resume of a logged-out user; onPause always removes it,
        // so at most one is registered at a time.
        if (!GDUserManager.getInstance().isLogin()) {
            mFeatureLoginEvent = new FeatureLoginEvent(this, getWindow().getDecorView());
            GDBus.register(mFeatureLoginEvent);
        }
    }

    @Override
    protected void onPause() {
        // Unregister, clear and set to null so the next resume starts from a fresh listener.
        if (mFeatureLoginEvent != null) {
            GDBus.unRegister(mFeatureLoginEvent);
            mFeatureLoginEvent.clear();
            mFeatureLoginEvent = null;
        }
        super.onPause();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            mMeiliManager.handleInputUri(intent.getData());
        }
    }

    @Override
    protected void onDestroy() {
        if (this instanceof ITarget) {
            EventManager.getInstance().unRegister((ITarget)this);
        }
        // Tasks tagged with this activity are cancelled before super.onDestroy; the holding task
        // is torn down after it.
        ThreadManager.getInstance().cancelAllTask(this, true);
        super.onDestroy();
        if (mHoldingTask != null) {
            mHoldingTask.onDestory();
            mHoldingTask = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Default back behaviour runs when no fragment is selected or the fragment returns true; a
        // fragment returns false to consume the press.
        if (mBackPressFragment == null || mBackPressFragment.onBackPress()) {
            super.onBackPressed();
        }
    }

    @Override
    public void setSelectedFragment(GDBaseFragment selectedFragment) {
        mBackPressFragment = selectedFragment;
    }

    protected void switchAppLanguage() {
        Locale locale;

        // Only two locales are possible: simplified Chinese when CityUtils reports Chinese,
        // English otherwise.
        if (CityUtils.isChinese()) {
            locale = Locale.SIMPLIFIED_CHINESE;
        } else {
            locale = Locale.ENGLISH;
        }

        Resources resources = getResources();
        updateConfigLanguage(resources, locale);
        // The application-level resources are updated as well, so strings loaded through either
        // context use the same locale.
        Resources resourceApp = MGSingleInstance.ofContext().getResources();
        updateConfigLanguage(resourceApp, locale);
    }

    private void updateConfigLanguage(Resources resources, Locale locale) {
        Configuration config = resources.getConfiguration();
        DisplayMetrics dm = resources.getDisplayMetrics();
        // The Configuration is changed in place and then applied together with the current display
        // metrics.
        config.locale = locale;
        resources.updateConfiguration(config, dm);
    }

    @Override
    public void pageEvent(String pageUrl, String referUrl, Map<String, Object> extras, String h5Cnt) {
        // A cityid is added only when it is missing; a value the caller supplied is kept, and a
        // caller's map is modified directly.
        if (extras == null) {
            extras = new HashMap<String, Object>();
            extras.put("cityid", CityUtils.getLastCityId());
        } else {
            if (!extras.containsKey("cityid")) {
                extras.put("cityid", CityUtils.getLastCityId());
            }
        }
        super.pageEvent(pageUrl, referUrl, extras, h5Cnt);
    }
}
