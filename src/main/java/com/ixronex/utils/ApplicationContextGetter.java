/*
 * One process-wide holder for the application context. get returns null until
 * setApplicationContext runs, and the preference, info and screen helpers read the context through
 * it.
 */
package com.ixronex.utils;

import android.content.Context;

/**
 * Holds the application context; the Application sets it in attachBaseContext.
 */
public class ApplicationContextGetter {

    private static final ApplicationContextGetter sInstance = new ApplicationContextGetter();

    private Context mContext;

    public static ApplicationContextGetter instance() {
        return sInstance;
    }

    /**
     * A later call replaces the stored context.
     */
    public void setApplicationContext(Context context) {
        mContext = context;
    }

    public Context get() {
        return mContext;
    }
}
