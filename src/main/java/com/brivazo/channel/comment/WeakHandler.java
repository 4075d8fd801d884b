/*
 * Handler that forwards each message to a Handler.Callback it holds only through a weak reference,
 * so the handler does not keep the callback alive. Once the callback has been collected, messages
 * are silently dropped.
 */
package com.brivazo.channel.comment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakHandler extends Handler {

    private WeakReference<Callback> mCallbackWeak;

    public WeakHandler(Callback callback) {
        mCallbackWeak = new WeakReference(callback);
    }

    public WeakHandler(Looper looper, Callback callback) {
        super(looper);
        mCallbackWeak = new WeakReference(callback);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Callback callback = mCallbackWeak.get();
        if (callback != null) {
            callback.handleMessage(msg);
        }
    }

}
