package com.amap.api.maps2d.model;

/**
 * Stand-in for the AMap 2D map SDK (vendor SDK that can't be had): a marker the map draws; showing
 * its info window hands it to the map's listener.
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

    public LatLng getPosition() {
        return mOptions.mPosition;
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
