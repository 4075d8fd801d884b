package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services (vendor AARs not served here).
 */
public class Status {
    private final String mMessage;

    public Status(String message) {
        mMessage = message;
    }

    public String getStatusMessage() {
        return mMessage;
    }
}
