/*
 * Static wrappers over android.util.Log. The tagless forms log under the fixed GDDebug tag, and
 * String.valueOf turns a null message into the text "null" instead of handing null to Log.
 */
package com.brivazo.base.log;

import android.util.Log;

/**
 * App log.
 */
public class GDDebug {

    private static final String TAG = "GDDebug";

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, Throwable t) {
        Log.e(tag, String.valueOf(t), t);
    }
}
