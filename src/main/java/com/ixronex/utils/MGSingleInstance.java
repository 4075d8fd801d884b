/*
 * Shares one Gson, one main-looper Handler and the stored application context across the process.
 */
package com.ixronex.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

/**
 * Process-wide shared objects.
 */
public class MGSingleInstance {

    private static final Gson sGson = new Gson();
    private static Handler sHandler;

    /**
     * Null until the application context is set.
     */
    public static Context ofContext() {
        return ApplicationContextGetter.instance().get();
    }

    public static Gson ofGson() {
        return sGson;
    }

    /** A handler on the main looper. */
    public static synchronized Handler ofHandler() {
        // Created lazily under the class lock. It posts to the main thread whichever thread asks
        // for it.
        if (sHandler == null) {
            sHandler = new Handler(Looper.getMainLooper());
        }
        return sHandler;
    }
}
