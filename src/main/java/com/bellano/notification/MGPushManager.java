/*
 * Keeps one process-wide client id and a last-report time, and hands the id to the registered
 * listener. The time is only ever tested for zero, so it works as a sent flag. An id that arrives
 * before a listener is set is not lost: it is stored, the flag stays zero, and the next
 * handleClientId or sendClientId reports it. Logging goes to logcat only while IS_DEBUG is true.
 */
package com.bellano.notification;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

/**
 * MGPush: 个推(Getui)通道. 个推SDK在这里没有, init()/stopService()不启动任何服务.
 * 客户id由GexinReceiver交来(handleClientId), 经SaveClientIdListener上报: 首次, 变化后, 或clearLastSendCidTime之后.
 */
public class MGPushManager {
    public static boolean IS_DEBUG = false;
    private static MGPushManager sInstance;

    private SaveClientIdListener mListener;
    private String mClientId;
    private long mLastSendCidTime;

    public static synchronized MGPushManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new MGPushManager();
        }
        return sInstance;
    }

    public static void log(String msg) {
        if (IS_DEBUG) {
            Log.d("MGPush", msg);
        }
    }

    public void init() {
        log("init");
    }

    public void stopService() {
        log("stop");
    }

    public void setOnSaveClientIdListener(SaveClientIdListener listener) {
        mListener = listener;
    }

    public void clearLastSendCidTime() {
        mLastSendCidTime = 0;
    }

    public void sendClientId() {
        if (!TextUtils.isEmpty(mClientId) && mListener != null) {
            mListener.onSaveClientId(mClientId);
            mLastSendCidTime = System.currentTimeMillis();
        }
    }

    public void handleClientId(int from, String clientId) {
        // Example: ids "a" then "a" are reported once, while "a" then "b" are reported twice.
        // After clearLastSendCidTime, a repeat of "a" is reported again. Empty ids are ignored and
        // keep the stored one.
        if (!TextUtils.isEmpty(clientId) && (mLastSendCidTime == 0 || !clientId.equals(mClientId))) {
            mClientId = clientId;
            sendClientId();
        }
    }

    public void handlePushContent(int from, String content) {
        log("push from " + from + ": " + content);
    }
}
