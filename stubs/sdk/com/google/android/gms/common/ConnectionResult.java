package com.google.android.gms.common;

/**
 * Stand-in for Google Play services (vendor AARs not served here).
 */
public class ConnectionResult {
    public String getErrorMessage() {
        // Always null here.
        return null;
    }
}
