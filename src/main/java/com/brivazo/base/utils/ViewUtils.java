/*
 * One process-wide timestamp serves every caller, so a click on one view within 500 ms of a click
 * on another also counts as fast.
 */
package com.brivazo.base.utils;

import android.os.SystemClock;

public class ViewUtils {

    private static final long FAST_CLICK_MS = 500;
    /** So that the first click is never taken for a fast one. */
    private static long sLastClick = -FAST_CLICK_MS;

    /**
     * True when the previous call was less than half a second ago; callers then drop the click.
     */
    public static synchronized boolean isFastClick() {
        // Every call stores its time, even one that returns true, so taps 400 ms apart all count
        // as fast for as long as they keep coming.
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - sLastClick < FAST_CLICK_MS;
        sLastClick = now;
        return fast;
    }
}
