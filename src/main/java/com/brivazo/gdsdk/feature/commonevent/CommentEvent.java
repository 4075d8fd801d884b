/*
 * Relays comment notifications over the GDBus: post packs a feed id and news id into an Intent
 * tagged with ACTION, and comment, run on the main thread, unpacks them and calls every registered
 * ICommentTarget.
 */
package com.brivazo.gdsdk.feature.commonevent;

import android.content.Intent;

import com.brivazo.gdevent.Event;
import com.brivazo.gdevent.GDBus;
import com.brivazo.poster.Envelope;
import com.brivazo.poster.annotation.Receiver;
import com.brivazo.poster.strategy.Priority;
import com.brivazo.poster.strategy.ThreadModel;

public class CommentEvent extends Event<ICommentTarget> {

    static final String ACTION = "com.brivazo.comment";

    static final String KEY_EXTRA_FEED = "key_extra_feed";

    static final String KEY_EXTRA_NEWSID = "key_extra_newId";

    @Receiver(action = ACTION, priority = Priority.Normal, thread = ThreadModel.Main)
    public void comment(final Envelope envelope) {
        // The Intent is read back using the action string as its key; if it is absent, no target
        // is called.
        Intent intent = (Intent) envelope.readObject(ACTION);
        if (intent != null) {
            String feedId = intent.getStringExtra(KEY_EXTRA_FEED);
            String newsId = intent.getStringExtra(KEY_EXTRA_NEWSID);
            onComment(feedId, newsId);
        }
    }

    void onComment(String feedId, String newsId) {
        // Walks from the last index down, so a target removed from the list during its callback
        // does not shift the ones still to visit.
        for (int i = mTargets.size() - 1; i >= 0; i--) {
            ICommentTarget target = mTargets.get(i);
            if (target != null) {
                target.onComment(feedId, newsId);
            }
        }
    }

    public static void post(String feedId, String newsId) {
        Intent i = new Intent(ACTION);
        i.putExtra(KEY_EXTRA_FEED, feedId);
        i.putExtra(KEY_EXTRA_NEWSID, newsId);
        GDBus.post(i);
    }

}
