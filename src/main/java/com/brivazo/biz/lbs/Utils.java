/*
 * Debug logging under the tag "poi", where d writes only when DEBUG is true and the message is
 * non-empty.
 */
package com.brivazo.biz.lbs;

import android.text.TextUtils;
import android.util.Log;

final class Utils {
    public static final boolean DEBUG = false;
    public static final String TAG = "poi";

    public static void d(final String msg) {
        if (!TextUtils.isEmpty(msg) && DEBUG) {
            Log.d(TAG, msg);
        }
    }
}
