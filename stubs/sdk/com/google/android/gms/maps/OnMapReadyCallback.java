package com.google.android.gms.maps;

/**
 * Stand-in for Google Maps (vendor AARs not served here).
 */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap map);
}
