/*
 * A lazily created singleton whose public fields are a snapshot. They change only when
 * processNetwork runs, so callers must call it before reading them and may see stale values
 * between calls. processNetwork asks ConnectivityManager for the active network once and derives
 * all four fields from that answer. classOf turns a mobile subtype into a generation label.
 */
package com.bellano.dns;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * The active network, read by processNetwork: its class ("2G", "3G", "4G" or "UNKNOWN" on a mobile
 * network, empty on any other (wifi) or none), whether it is a connected wifi or mobile network, and its
 * ConnectivityManager type (-1 with none connected), which the request layer sends as _network.
 */
public class NetworkStateHelper {

    private static NetworkStateHelper sInstance;

    private final Context mContext;

    /**
     * These defaults mean "no network" until processNetwork first runs.
     */
    public String networkClass = "";
    public boolean isWifiConnected;
    public boolean isCellularConnected;
    /**
     * -1 when nothing is connected. Otherwise a ConnectivityManager type constant, such as 0 for
     * TYPE_MOBILE or 1 for TYPE_WIFI.
     */
    public int connectivityType = -1;

    private NetworkStateHelper(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized NetworkStateHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new NetworkStateHelper(context);
        }
        return sInstance;
    }

    public void processNetwork() {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // The class is set even when the mobile network is not connected yet. A connecting LTE
        // network gives networkClass "4G", connectivityType -1, and both flags false.
        networkClass = info == null || info.getType() != ConnectivityManager.TYPE_MOBILE ? "" : classOf(info.getSubtype());
        connectivityType = info != null && info.isConnected() ? info.getType() : -1;
        // Both flags come from connectivityType, so they are never true together. A connected type
        // such as Ethernet leaves both false while connectivityType holds its constant.
        isWifiConnected = connectivityType == ConnectivityManager.TYPE_WIFI;
        isCellularConnected = connectivityType == ConnectivityManager.TYPE_MOBILE;
    }

    private static String classOf(int networkType) {
        // Any subtype not listed, including NETWORK_TYPE_UNKNOWN, falls to the default and gives
        // "UNKNOWN".
        switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4G";
            default:
                return "UNKNOWN";
        }
    }
}
