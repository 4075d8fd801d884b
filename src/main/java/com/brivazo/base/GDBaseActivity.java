/*
 * Gives every screen the same lifecycle wiring. Activities that implement ITarget are registered
 * with EventManager in onCreate and unregistered in onDestroy. While the user is logged out at
 * resume time, a FeatureLoginEvent bound to the decor view is placed on GDBus until the next
 * pause. Activity results go to the third-party login handler before the base class sees them. On
 * destroy, thread-pool tasks keyed to this activity are cancelled and the lazily created
 * HoldingTask is released after the base teardown.
 */
package com.brivazo.base;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.UiThread;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brivazo.R;
import com.brivazo.basecomponent.BaseActivity;
import com.brivazo.framework.threadpool.ThreadManager;
import com.brivazo.gdevent.GDBus;
import com.brivazo.gdevent.ITarget;
import com.brivazo.gdsdk.api.HoldingTask;
import com.brivazo.gdsdk.feature.commonevent.EventManager;
import com.brivazo.gdsdk.feature.commonevent.FeatureLoginEvent;
import com.brivazo.gdusermanager.user.GDUserManager;
import com.brivazo.login.GDThirdLoginAuth;

public abstract class GDBaseActivity extends BaseActivity {
    /**
     * Non-null only from an onResume that found the user logged out until the following onPause;
     * onPause relies on the null check to know whether there is anything to unregister.
     */
    private FeatureLoginEvent mFeatureLoginEvent;
    private HoldingTask mHoldingTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this instanceof ITarget) {
            EventManager.getInstance().register((ITarget) this);
        }
    }

    /**
     * The check-then-create has no lock, so callers stay on the UI thread to avoid building two
     * HoldingTask instances.
     */
    @UiThread
    public HoldingTask getHoldingTask() {
        if (mHoldingTask == null) {
            mHoldingTask = new HoldingTask();
        }
        return mHoldingTask;
    }

    @Override
    public void initProgressBar() {
        // Inflated without a parent, so the overlay's size comes from the LayoutParams given to
        // addContentView below rather than from the XML root.
        mProgressbar = LayoutInflater.from(this).inflate(R.layout.base_loading_progressbar_layout, null);
        ImageView imageView = (ImageView) mProgressbar.findViewById(R.id.progressbar);
        Drawable d = imageView.getDrawable();
        // mProgressAnimation is only replaced when the drawable really is an AnimationDrawable;
        // any other drawable leaves the field as it was.
        if (d instanceof AnimationDrawable) {
            mProgressAnimation = (AnimationDrawable) d;
        }
        // Hidden before it is attached, so the full-screen overlay starts invisible on top of the
        // content already set.
        hideProgress();
        addContentView(mProgressbar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The third-party login flow gets the result first, before the base class handles it.
        GDThirdLoginAuth.getInstance().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Login state is rechecked on every resume, so a user who logged in elsewhere gets no
        // login listener when returning here.
        if (!GDUserManager.getInstance().isLogin()) {
            mFeatureLoginEvent = new FeatureLoginEvent(this, getWindow().getDecorView());
            GDBus.register(mFeatureLoginEvent);
        }
    }

    @Override
    protected void onPause() {
        if (mFeatureLoginEvent != null) {
            GDBus.unRegister(mFeatureLoginEvent);
            // Cleared and nulled so a second onPause does not unregister the same object twice.
            mFeatureLoginEvent.clear();
            mFeatureLoginEvent = null;
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (this instanceof ITarget) {
            EventManager.getInstance().unRegister((ITarget) this);
        }
        // Cancels only the tasks whose owner key is this activity.
        ThreadManager.getInstance().cancelAllTask(this, true);
        super.onDestroy();
        // The HoldingTask is torn down after super.onDestroy and nulled, so a later getHoldingTask
        // would build a fresh one.
        if (mHoldingTask != null) {
            mHoldingTask.onDestory();
            mHoldingTask = null;
        }

    }

}
