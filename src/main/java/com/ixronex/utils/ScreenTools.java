/*
 * Each instance() call wraps the current Resources in a new object, and every getter re-reads the
 * display metrics. Changed metrics therefore show up without a new instance.
 */
package com.ixronex.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Screen size and dp/px conversion. Before the application context is set, the system
 * resources give the display metrics.
 */
public class ScreenTools {

    private final Resources mResources;

    private ScreenTools(Resources resources) {
        mResources = resources;
    }

    public static ScreenTools instance() {
        return instance(ApplicationContextGetter.instance().get());
    }

    public static ScreenTools instance(Context context) {
        // A null context falls back to the system resources.
        return new ScreenTools(context == null ? Resources.getSystem() : context.getResources());
    }

    private DisplayMetrics metrics() {
        return mResources.getDisplayMetrics();
    }

    public int dip2px(float dip) {
        // Adding 0.5 rounds to nearest for positive values: at density 2.75, 10 dp is 27.5 + 0.5,
        // which gives 28 px.
        return (int) (dip * getDensity() + 0.5f);
    }

    public int px2dip(float px) {
        // At density 2.75, 28 px is 10.18 + 0.5, which gives 10 dp.
        return (int) (px / getDensity() + 0.5f);
    }

    public float getDensity() {
        return metrics().density;
    }

    public int getScreenDensityDpi() {
        return metrics().densityDpi;
    }

    public int getScreenWidth() {
        return metrics().widthPixels;
    }

    public int getScreenHeight() {
        return metrics().heightPixels;
    }

    public int getStatusBarHeight() {
        // Read from the framework's own dimension. It gives 0 when that resource is absent.
        int id = Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? Resources.getSystem().getDimensionPixelSize(id) : 0;
    }
}
