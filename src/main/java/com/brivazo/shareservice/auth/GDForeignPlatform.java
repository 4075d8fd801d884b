/*
 * Lists the foreign platforms, each with a package name, a display label and an optional share
 * activity class; getPlatformByTag maps a label back to its constant.
 */
package com.brivazo.shareservice.auth;

import android.text.TextUtils;

/**
 * 海外的第三方平台的定义
 */
public enum GDForeignPlatform {
    /**
     * Facebook
     */
    FACEBOOK("com.brivazo.global", "Facebook", "com.brivazo.shareservice.share.GDFacebookShareActivity"),

    /**
     * Twitter
     */
    TWITTER("com.twitter.android", "Twitter", ""),

    /**
     * PINTEREST
     */
    PINTEREST("com.pinterest", "Pinterest", ""),
    /**
     * The constructor takes the package name first, then the label, then the component, which is a
     * different order from the field declarations.
     */
    ;
    private String mLabel;
    private String mPkgName;
    /**
     * Only FACEBOOK names an activity class; TWITTER and PINTEREST have an empty string here.
     */
    private String mComponentName;

    GDForeignPlatform(String pkgName, String label, String componentName) {
        mPkgName = pkgName;
        mLabel = label;
        mComponentName = componentName;
    }

    public String getPackageName() {
        return mPkgName;
    }

    public String getComponentName() {
        return mComponentName;
    }

    public String getClientLabel() {
        return mLabel;
    }

    /**
     * Matches on the label, not the package, ignoring case: "facebook" gives FACEBOOK, while a
     * null, empty or unknown tag gives null.
     */
    public static GDForeignPlatform getPlatformByTag(String tag) {
        GDForeignPlatform platform = null;
        if (!TextUtils.isEmpty(tag)) {
            if (FACEBOOK.getClientLabel().equalsIgnoreCase(tag)) {
                platform = FACEBOOK;
            } else if (TWITTER.getClientLabel().equalsIgnoreCase(tag)) {
                platform = TWITTER;
            } else if (PINTEREST.getClientLabel().equalsIgnoreCase(tag)) {
                platform = PINTEREST;
            }
        }
        return platform;
    }

}
