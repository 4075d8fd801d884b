package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services (vendor AARs not served here).
 */
public interface ResultCallback<R> {
    void onResult(R result);
}
