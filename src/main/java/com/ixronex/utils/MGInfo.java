/*
 * Static getters that read through the stored application context, or through a passed one. Build
 * facts come from PackageManager, network state from ConnectivityManager, and manifest values
 * through MetaDataReader. The device-id fallback is kept in MGPreferenceManager, so the
 * application context must already be set.
 */
package com.ixronex.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.UUID;

/**
 * Device, network and build facts. Channel and third-party app ids come from the manifest's
 * application meta-data (keys below); a missing one reads as "".
 */
public class MGInfo {

    private static final String META_SOURCE = "source";
    private static final String META_WEIXIN_ID = "weixin_id";
    private static final String META_WEIBO_ID = "weibo_id";
    private static final String META_QQ_ID = "qq_id";
    private static final String KEY_DEVICE_ID = "mg_device_id";

    /**
     * Null until the application context is set.
     */
    private static Context ctx() {
        return ApplicationContextGetter.instance().get();
    }

    private static String meta(Context context, String key) {
        String value = MetaDataReader.readStringMetaDataFromApplication(context, key);
        // A missing key or missing meta-data becomes "", never null.
        return value == null ? "" : value;
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when there is no active network or no connectivity service.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkConnected() {
        return isNetworkConnected(ctx());
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifi() {
        NetworkInfo info = activeNetwork(ctx());
        // True only when the active network is both connected and of Wi-Fi type.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package gives null, which the version getters turn into 0 or "".
            return null;
        }
    }

    public static int getVersionCode() {
        return getVersionCode(ctx());
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName() {
        PackageInfo info = packageInfo(ctx());
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getDeviceId() {
        return getDeviceId(ctx());
    }

    /** ANDROID_ID, or else a random id made once and kept in the preferences. */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(id)) {
            // Reached when ANDROID_ID is null or empty.
            MGPreferenceManager pref = MGPreferenceManager.instance();
            id = pref.getString(KEY_DEVICE_ID);
            if (TextUtils.isEmpty(id)) {
                // A 32-character hex string with its dashes removed. Once stored, it is reused on
                // every later call.
                id = UUID.randomUUID().toString().replace("-", "");
                pref.setString(KEY_DEVICE_ID, id);
            }
        }
        return id;
    }

    public static String getDeviceSysVer() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceInfo() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /** The first non-loopback IPv4 address of this device, or null. */
    public static String getLocalIpAddress(Context context) {
        try {
            // Interfaces are checked in the system's listing order, and addresses within each
            // interface likewise.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
        }
        return null;
    }

    /** The distribution channel of this build (meta-data "source"). */
    public static String getSource(Context context) {
        return meta(context, META_SOURCE);
    }

    /** The channel for share links; this build has one channel, whatever the link type. */
    public static String getSource(int type) {
        return getSource(ctx());
    }

    public static String getChannel() {
        // Same value as getSource.
        return getSource(ctx());
    }

    public static String getWeixinId() {
        return meta(ctx(), META_WEIXIN_ID);
    }

    public static String getWeiboId() {
        return meta(ctx(), META_WEIBO_ID);
    }

    public static String getQQId() {
        return meta(ctx(), META_QQ_ID);
    }
}
