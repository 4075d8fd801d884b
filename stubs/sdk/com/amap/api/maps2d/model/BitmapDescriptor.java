package com.amap.api.maps2d.model;

/**
 * Stand-in for the AMap 2D map SDK (vendor SDK that can't be had): an icon by resource id.
 */
public class BitmapDescriptor {
    final int mResId;

    BitmapDescriptor(int resId) {
        mResId = resId;
    }
}
