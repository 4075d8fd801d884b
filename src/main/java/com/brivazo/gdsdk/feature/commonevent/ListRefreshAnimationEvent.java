/*
 * Passes a refresh-animation on or off flag over the GDBus: post wraps the boolean in an Intent
 * tagged with ACTION, and refreshAnimation unpacks it and calls each registered IRefreshAnimation.
 */
package com.brivazo.gdsdk.feature.commonevent;

import android.content.Intent;

import com.brivazo.gdevent.Event;
import com.brivazo.gdevent.GDBus;
import com.brivazo.poster.Envelope;
import com.brivazo.poster.annotation.Receiver;
import com.brivazo.poster.strategy.Priority;
import com.brivazo.poster.strategy.ThreadModel;

public class ListRefreshAnimationEvent extends Event<IRefreshAnimation> {

    static final String ACTION = "com.brivazo.refresh_animation";

    static final String KEY_EXTRA_REFRESH_ANIMATION = "key_extra_refresh_animation";

    /**
     * Unlike the other events here, delivery is on a background thread, so targets must switch to
     * the main thread before touching views.
     */
    @Receiver(action = ACTION, priority = Priority.Normal, thread = ThreadModel.Background)
    public void refreshAnimation(final Envelope envelope) {
        Intent intent = (Intent) envelope.readObject(ACTION);
        if (intent != null) {
            // A missing extra reads as false.
            boolean isRefresh = intent.getBooleanExtra(KEY_EXTRA_REFRESH_ANIMATION, false);
            onRefreshAnimation(isRefresh);
        }
    }

    void onRefreshAnimation(boolean isRefresh) {
        for (int i = mTargets.size() - 1; i >= 0; i--) {
            IRefreshAnimation target = mTargets.get(i);
            if (target != null) {
                target.onRefreshAnimation(isRefresh);
            }
        }
    }

    public static void post(boolean isRefresh) {
        Intent i = new Intent(ACTION);
        i.putExtra(KEY_EXTRA_REFRESH_ANIMATION, isRefresh);
        GDBus.post(i);
    }
}
