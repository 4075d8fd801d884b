/*
 * Shows a login prompt when some code asks for one while the user is logged out. post sends a
 * popup type over the GDBus. Once an instance built with an activity and an anchor view is
 * registered as a receiver, showLoginPopupwindow runs on the main thread and checks the login
 * state. If the user is logged out, it opens a GDLoginTipPopWindow of that type anchored at the
 * view. clear drops both weakly held references.
 */
package com.brivazo.gdsdk.feature.commonevent;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.brivazo.gdevent.GDBus;
import com.brivazo.gdsdk.login.GDLoginTipPopWindow;
import com.brivazo.gdusermanager.user.GDUserManager;
import com.brivazo.poster.Envelope;
import com.brivazo.poster.annotation.Receiver;
import com.brivazo.poster.strategy.Priority;
import com.brivazo.poster.strategy.ThreadModel;

import java.lang.ref.WeakReference;

public class FeatureLoginEvent {

    static final String ACTION = "com.brivazo.featurelogin";

    static final String KEY_EXTRA_TYPE = "key_extra_type";

    /**
     * Weak references, so this receiver does not keep a finished activity or its views reachable.
     */
    private WeakReference<Activity> mActivity;
    
    private WeakReference<View> mParent;

    public FeatureLoginEvent(final Activity activity, View parent) {
        mActivity = new WeakReference<Activity>(activity);
        mParent = new WeakReference<>(parent);
    }

    @Receiver(action = ACTION, priority = Priority.Normal, thread = ThreadModel.Main)
    public void showLoginPopupwindow(final Envelope envelope) {
        Intent intent = (Intent) envelope.readObject(ACTION);
        if (intent != null) {
            int type = intent.getIntExtra(KEY_EXTRA_TYPE, 0);
            // When the user is already logged in, the request is dropped and nothing is shown.
            if (GDUserManager.getInstance().isLogin()) {
                //已经登录
            } else {
                //没有登录
                GDLoginTipPopWindow popWindow = new GDLoginTipPopWindow(mActivity.get(), type);
                popWindow.showAtDefaultLocation(mParent.get());
            }
        }
    }

    public static void post(int type) {
        Intent i = new Intent(ACTION);
        i.putExtra(KEY_EXTRA_TYPE, type);
        GDBus.post(i);
    }

    public void clear() {
        if (mActivity!=null) {
            mActivity.clear();
            mActivity = null;
        }
        
        if (mParent!=null) {
            mParent.clear();
            mParent = null;
        }
    }
}
