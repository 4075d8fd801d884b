/*
 * Messages run on the looper passed to the constructor. handleMessage looks up the weakly held
 * target each time and silently drops the message once that target has been collected.
 */
package com.brivazo.base.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A Handler that passes messages to a MessageHandler held weakly, so a pending message does not
 * keep an activity alive.
 */
public class CommonHandler extends Handler {

    public interface MessageHandler {
        void handleMessage(Message msg);
    }

    /**
     * The caller must keep its own strong reference to the MessageHandler. One held only here,
     * such as an anonymous instance, can be collected, and its messages are then lost.
     */
    private final WeakReference<MessageHandler> mHandler;

    public CommonHandler(Looper looper, MessageHandler handler) {
        super(looper);
        mHandler = new WeakReference<MessageHandler>(handler);
    }

    @Override
    public void handleMessage(Message msg) {
        MessageHandler handler = mHandler.get();
        if (handler != null) {
            handler.handleMessage(msg);
        }
    }
}
