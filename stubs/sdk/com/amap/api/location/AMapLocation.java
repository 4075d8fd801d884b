/*
 * All address fields read null, even when an address is asked for, unlike AMap's SDK.
 */
package com.amap.api.location;

import android.location.Location;

/**
 * Stand-in for the AMap location SDK's fix (com.amap.api.location, a vendor SDK that can't be
 * had): a device Location with AMap's error code; it carries no address.
 */
public class AMapLocation extends Location {
    private final int mErrorCode;
    private final String mErrorInfo;

    public AMapLocation(Location fix, int errorCode, String errorInfo) {
        super(fix == null ? new Location("lbs") : fix);
        mErrorCode = errorCode;
        mErrorInfo = errorInfo;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getErrorInfo() {
        return mErrorInfo;
    }

    public String getAddress() {
        return null;
    }

    public String getCountry() {
        return null;
    }

    public String getCity() {
        return null;
    }

    public String getPoiName() {
        return null;
    }
}
