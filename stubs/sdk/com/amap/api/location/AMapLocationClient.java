/*
 * Options are ignored: each startLocation answers once and stopLocation does nothing, whereas
 * AMap's client keeps locating unless set to answer once.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the AMap location client (vendor SDK that can't be had): a fix is what the device
 * has, the last known location of the system's location service, handed over on the main thread;
 * with none, error 12.
 */
public class AMapLocationClient {
    private final Context mContext;
    private AMapLocationListener mListener;

    public AMapLocationClient(Context context) {
        mContext = context.getApplicationContext();
    }

    public void setLocationListener(AMapLocationListener listener) {
        mListener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void startLocation() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                LocationManager lm = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
                Location fix = null;
                for (String p : lm.getAllProviders()) {
                    Location l = lm.getLastKnownLocation(p);
                    fix = fix == null ? l : fix;
                }
                if (mListener != null) {
                    mListener.onLocationChanged(fix == null ? new AMapLocation(null, 12, "no location fix")
                            : new AMapLocation(fix, 0, "success"));
                }
            }
        });
    }

    public void stopLocation() {
    }

    public void onDestroy() {
        mListener = null;
    }
}
