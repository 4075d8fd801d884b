package com.amap.api.maps2d;

/**
 * Stand-in for the AMap 2D map SDK (vendor SDK that can't be had).
 */
public class UiSettings {
    public void setMyLocationButtonEnabled(boolean enabled) {
    }
}
