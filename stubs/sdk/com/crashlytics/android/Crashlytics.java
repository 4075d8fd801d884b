// Stand-in for Crashlytics (com.crashlytics.sdk.android), the crash reporting SDK; it reports to no server.
package com.crashlytics.android;

public class Crashlytics {
    public static void setUserIdentifier(String id) {
    }

    public static void setUserName(String name) {
    }

    public static void setString(String key, String value) {
    }
}
