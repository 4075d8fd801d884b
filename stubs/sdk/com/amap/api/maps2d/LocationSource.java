package com.amap.api.maps2d;

import android.location.Location;

/**
 * Stand-in for the AMap 2D map SDK (vendor SDK that can't be had).
 */
public interface LocationSource {
    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }

    void activate(OnLocationChangedListener listener);

    void deactivate();
}
