package com.brivazo.lbs;

import android.content.Context;

/**
 * Stand-in for the maker's location library com.brivazo.lbs (not in the first commit): the fix is
 * the device's last known location, answered at once; none fails.
 */
public class LocationManager {
    public interface OnGetLocationListener {
        void onSuccess(Location location);

        void onFailed(String message);
    }

    private final android.location.LocationManager mSystem;

    private LocationManager(Context context) {
        mSystem = (android.location.LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static LocationManager getInstance(Context context) {
        return new LocationManager(context);
    }

    public void requestLocation(OnGetLocationListener listener) {
        for (String p : mSystem.getAllProviders()) {
            android.location.Location l = mSystem.getLastKnownLocation(p);
            if (l != null) {
                Location fix = new Location();
                fix.latitude = (int) (l.getLatitude() * 1000000);
                fix.longitude = (int) (l.getLongitude() * 1000000);
                listener.onSuccess(fix);
                return;
            }
        }
        listener.onFailed("no location fix");
    }
}
