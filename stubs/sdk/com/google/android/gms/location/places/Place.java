package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

import java.util.Locale;

/**
 * Stand-in for Google Places (vendor AARs not served here): a place at a point, with no name or
 * address.
 */
public class Place {
    private final LatLng mLatLng;

    Place(LatLng latLng) {
        mLatLng = latLng;
    }

    public LatLng getLatLng() {
        return mLatLng;
    }

    /**
     * Address and name are always empty here.
     */
    public CharSequence getAddress() {
        return "";
    }

    public CharSequence getName() {
        return "";
    }

    public Locale getLocale() {
        return Locale.getDefault();
    }
}
