package com.amap.api.location;

/**
 * Stand-in for the AMap location SDK (vendor SDK that can't be had).
 */
public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
