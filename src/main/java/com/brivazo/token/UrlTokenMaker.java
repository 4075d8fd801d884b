/*
 * Exposes two native URL-token generators; loading library "token" when the class initialises must
 * succeed before either can run.
 */
package com.brivazo.token;

import android.content.Context;

public class UrlTokenMaker {
    static {
        System.loadLibrary("token");
    }

    public native static String generateUrlTokenNative(String article, String key);

    public native static String generateNewUrlTokenNative(Context context, String article, String apiName);
}
