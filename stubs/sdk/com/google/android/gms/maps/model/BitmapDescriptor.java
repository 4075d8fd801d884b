package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Maps (vendor AARs not served here): an icon by resource id.
 */
public class BitmapDescriptor {
    final int mResId;

    BitmapDescriptor(int resId) {
        mResId = resId;
    }
}
