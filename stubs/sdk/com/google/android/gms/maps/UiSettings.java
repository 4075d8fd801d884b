package com.google.android.gms.maps;

/**
 * Stand-in for Google Maps (vendor AARs not served here).
 */
public class UiSettings {
    /**
     * Ignored here.
     */
    public void setMyLocationButtonEnabled(boolean enabled) {
    }
}
