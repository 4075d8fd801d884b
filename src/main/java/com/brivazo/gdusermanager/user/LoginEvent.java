/*
 * Carries login state changes across the GDBus: post wraps a boolean in an Intent with action
 * "com.brivazo.login", the @Receiver method reads it back on the main thread, and onLogin hands it
 * to each non-null target in mTargets. GDUserManager posts it after login, logout and their
 * failures.
 */
package com.brivazo.gdusermanager.user;

import android.content.Intent;

import com.brivazo.gdevent.Event;
import com.brivazo.gdevent.GDBus;
import com.brivazo.poster.Envelope;
import com.brivazo.poster.annotation.Receiver;
import com.brivazo.poster.strategy.Priority;
import com.brivazo.poster.strategy.ThreadModel;

public class LoginEvent extends Event<ILoginTarget> {

    static final String ACTION = "com.brivazo.login";

    static final String KEY_EXTRA_LOGIN = "key_extra_login";

    @Receiver(action = ACTION, priority = Priority.Normal, thread = ThreadModel.Main)
    public void login(Envelope envelope){
        // With no Intent under ACTION the envelope is ignored; an Intent lacking the extra reads
        // as false.
        Intent extra = (Intent) envelope.readObject(ACTION);
        if(null != extra){
            boolean isLogin = extra.getBooleanExtra(KEY_EXTRA_LOGIN, false);
            onLogin(isLogin);
        }
    }

    void onLogin(boolean isLogin){
        // Walks from the last index down to 0, so a target that removes itself during onLogin does
        // not shift the indices still to be visited.
        for (int i = mTargets.size() - 1; i >= 0; i--) {
            ILoginTarget target = mTargets.get(i);
            if (target == null) {
                continue;
            }
            target.onLogin(isLogin);
        }
    }

    public static void post(boolean isLogin) {
        Intent extra = new Intent(ACTION);
        extra.putExtra(KEY_EXTRA_LOGIN, isLogin);
        GDBus.post(extra);
    }
}
