/*
 * Owns one FeatureEvent, one LoginEvent and one CommentEvent, and keeps them on the GDBus only
 * while targets are registered. The first register call creates all three and registers them with
 * the bus. Each target is then added to every event whose interface it implements. unRegister
 * removes it from each; once all three events report empty, the manager takes them off the bus and
 * nulls them, so the next register starts over.
 */
package com.brivazo.gdsdk.feature.commonevent;

import com.brivazo.gdevent.GDBus;
import com.brivazo.gdevent.ITarget;
import com.brivazo.gdusermanager.user.ILoginTarget;
import com.brivazo.gdusermanager.user.LoginEvent;

public class EventManager {

    /**
     * 点赞事件
     */
    public static final String EVENT_ACTION_VOTE = "com.brivazo.global.vote";

    /**
     * PK事件
     */
    public static final String EVENT_ACTION_PK_CLICK = "com.brivazo.global.pkclick";

    /**
     * 点赞评论
     */
    public static final String EVENT_ACTION_COMMENT_LIKE = "com.brivazo.global.likecomment";

    public static final String EVENT_EXTRA_RESULT = "extra_result";

    private static EventManager sInstance;

    private EventManager() {
    }

    public static EventManager getInstance() {
        if (sInstance == null) {
            sInstance = new EventManager();
        }
        return sInstance;
    }

    private boolean mInited = false;
    private FeatureEvent mFeatureEvent;
    private LoginEvent mLoginEvent;
    private CommentEvent mCommentEvent;

    private void init() {
        mInited = true;
        mFeatureEvent = new FeatureEvent();
        mLoginEvent = new LoginEvent();
        mCommentEvent = new CommentEvent();
        GDBus.register(mFeatureEvent);
        GDBus.register(mLoginEvent);
        GDBus.register(mCommentEvent);
    }

    /**
     * A target implementing several interfaces, for example both IFeatureTarget and
     * ICommentTarget, is added to both events.
     */
    public void register(ITarget target) {
        if (!mInited) {
            init();
        }

        if (target instanceof IFeatureTarget) {
            mFeatureEvent.registerTrigger((IFeatureTarget) target);
        }
        if (target instanceof ILoginTarget) {
            mLoginEvent.registerTrigger((ILoginTarget) target);
        }
        if (target instanceof ICommentTarget) {
            mCommentEvent.registerTrigger((ICommentTarget) target);
        }
    }

    public void unRegister(ITarget target) {
        // The null checks cover calls made before the first register or after teardown, when the
        // event fields are null.
        if (target instanceof IFeatureTarget && mFeatureEvent != null) {
            mFeatureEvent.unregisterTrigger((IFeatureTarget) target);
        }
        if (target instanceof ILoginTarget && mLoginEvent != null) {
            mLoginEvent.unregisterTrigger((ILoginTarget) target);
        }
        if (target instanceof ICommentTarget && mCommentEvent != null) {
            mCommentEvent.unregisterTrigger((ICommentTarget) target);
        }
        checkEmpty();
    }

    /**
     * Runs after every unregister; mInited prevents dereferencing the nulled events once teardown
     * has already happened.
     */
    private void checkEmpty() {
        if (mInited && mFeatureEvent.isEmpty() && mLoginEvent.isEmpty() && mCommentEvent.isEmpty()) {
            onDestroyed();
        }
    }

    private void onDestroyed() {
        // The flag is cleared so the next register builds fresh event objects instead of touching
        // the nulled fields.
        mInited = false;
        GDBus.unRegister(mFeatureEvent);
        GDBus.unRegister(mLoginEvent);
        GDBus.unRegister(mCommentEvent);
        mFeatureEvent = null;
        mLoginEvent = null;
        mCommentEvent = null;
    }
}
