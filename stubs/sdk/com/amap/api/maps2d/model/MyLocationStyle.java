package com.amap.api.maps2d.model;

/**
 * Stand-in for the AMap 2D map SDK (vendor SDK that can't be had): how the own-location dot is
 * drawn, which the stand-in map doesn't draw.
 */
public class MyLocationStyle {
    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        return this;
    }

    public MyLocationStyle strokeWidth(float width) {
        return this;
    }
}
