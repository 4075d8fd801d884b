/*
 * A static IS_DEBUG switch gates every logger except e, which always writes.
 */
package com.ixronex.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

/**
 * Debug logging: d, log and printStackTrace only while IS_DEBUG; e always.
 */
public class MGDebug {

    private static final String TAG = "MGDebug";

    /**
     * Public and mutable. It is true until initCtx runs and may be set directly.
     */
    public static boolean IS_DEBUG = true;

    /** IS_DEBUG follows the app's debuggable flag. */
    public static void initCtx(Context context) {
        IS_DEBUG = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static void d(String tag, String msg) {
        if (IS_DEBUG) {
            // String.valueOf turns a null message into "null", so the Log call always gets text.
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void log(String msg) {
        // Logs under the fixed tag.
        d(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, Throwable t) {
        Log.e(tag, String.valueOf(t), t);
    }

    public static void printStackTrace(Throwable t) {
        if (IS_DEBUG) {
            Log.e(TAG, String.valueOf(t), t);
        }
    }
}
