/*
 * Broadcasts like or favourite state changes over the GDBus. post puts an operation type, a feed
 * id and the new state into an Intent tagged with ACTION. like, run on the main thread, reads them
 * back and passes them to every registered IFeatureTarget in turn.
 */
package com.brivazo.gdsdk.feature.commonevent;

import android.content.Intent;

import com.brivazo.gdevent.Event;
import com.brivazo.gdevent.GDBus;
import com.brivazo.poster.Envelope;
import com.brivazo.poster.annotation.Receiver;
import com.brivazo.poster.strategy.Priority;
import com.brivazo.poster.strategy.ThreadModel;

public class FeatureEvent extends Event<IFeatureTarget>{
    
    static final String ACTION = "com.brivazo.like";

    static final String KEY_EXTRA_TYPE = "key_extra_type";
    
    static final String KEY_EXTRA_FEED = "key_extra_feed";
    
    static final String KEY_EXTRA_LIKE_STATE = "key_extra_like_state";
    
    @Receiver(action = ACTION, priority = Priority.Normal, thread = ThreadModel.Main)
    public void like(final Envelope envelope) {
        Intent intent = (Intent) envelope.readObject(ACTION);
        if (intent != null) {
            String feedId = intent.getStringExtra(KEY_EXTRA_FEED);
            // Missing extras default to type 0 and to a liked state of true.
            int type = intent.getIntExtra(KEY_EXTRA_TYPE, 0);
            boolean isLike = intent.getBooleanExtra(KEY_EXTRA_LIKE_STATE, true);
            onLike(type, feedId, isLike);
        }
    }
    
    void onLike(int type, String feedId, boolean isLike) {
        // Iterates from the end, so removing the current target during its callback leaves the
        // lower indexes still to visit unchanged.
        for (int i = mTargets.size() - 1; i >= 0; i--) {
            IFeatureTarget target = mTargets.get(i);
            if (target != null) {
                target.onLike(type, feedId, isLike); 
            }
        }
    }
    
    public static void post(int type, String feedId, boolean isLike) {
        Intent i = new Intent(ACTION);
        i.putExtra(KEY_EXTRA_TYPE, type);
        i.putExtra(KEY_EXTRA_FEED, feedId);
        i.putExtra(KEY_EXTRA_LIKE_STATE, isLike);
        GDBus.post(i);
    }
}
