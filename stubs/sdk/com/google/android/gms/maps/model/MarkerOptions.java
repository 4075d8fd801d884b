package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Maps (vendor AARs not served here).
 */
public class MarkerOptions {
    LatLng mPosition;
    String mTitle;
    String mSnippet;

    public MarkerOptions position(LatLng position) {
        mPosition = position;
        return this;
    }

    public MarkerOptions title(String title) {
        mTitle = title;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        mSnippet = snippet;
        return this;
    }

    /**
     * The icon is dropped.
     */
    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }
}
