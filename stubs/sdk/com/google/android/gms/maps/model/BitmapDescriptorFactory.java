package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Maps (vendor AARs not served here).
 */
public class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resId) {
        return new BitmapDescriptor(resId);
    }
}
