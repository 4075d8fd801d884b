package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Maps (vendor AARs not served here): a marker the map draws; showing its info
 * window hands it to the map's listener.
 */
public class Marker {
    public interface OnShow {
        void show(Marker marker);
    }

    private final MarkerOptions mOptions;
    private final OnShow mOnShow;

    public Marker(MarkerOptions options, OnShow onShow) {
        mOptions = options;
        mOnShow = onShow;
    }

    public String getTitle() {
        return mOptions.mTitle;
    }

    public String getSnippet() {
        return mOptions.mSnippet;
    }

    public void showInfoWindow() {
        mOnShow.show(this);
    }
}
