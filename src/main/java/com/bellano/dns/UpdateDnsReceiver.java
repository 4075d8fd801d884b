/*
 * Handles connectivity broadcasts at most once per 15 seconds, using a static timestamp. Each
 * accepted connectivity change refreshes NetworkStateHelper and pushes its connectivity type into
 * BaseApi when that class can be loaded. When HTTP DNS is enabled and Wi-Fi or cellular is
 * connected, it also starts DnsFetchService with the current authorities so their IPs are fetched
 * again.
 */
package com.bellano.dns;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;

import com.bellano.api.BaseApi;

/**
 * 内部广播接收器
 * <p/>
 * 网络发生变化
 */
public class UpdateDnsReceiver extends BroadcastReceiver {

    private static final String LOG_TAG = "DNS_UpdateDnsReceiver";

    private static final long BROADCAST_RECEIVE_GAP = 15 * 1000;

    /**
     * Being static, the throttle is shared by every receiver instance in the process; starting at
     * 0 lets the first broadcast through.
     */
    private static long sLastReceiveTime = 0;

    @Override
    public void onReceive(Context context, final Intent intent) {
        long curTime = System.currentTimeMillis();
        // A broadcast of any action within 15 s of the last accepted one is dropped, and an
        // accepted one restarts the window even if its action is then ignored.
        if (sLastReceiveTime + BROADCAST_RECEIVE_GAP > curTime) {
            return;
        } else {
            sLastReceiveTime = curTime;
        }
        String action = intent.getAction();
        boolean enableHttpDns = HttpDnsManager.getInstance(context).isHttpDnsEnabled();
        if (enableHttpDns && ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            NetworkStateHelper state = NetworkStateHelper.getInstance(context);
            state.processNetwork();
            // BaseApi is touched only after the reflective check, so this path works when that
            // class is absent at run time.
            if (hasBaseApi()) {
                BaseApi.getInstance().setConnectivityType(state.connectivityType);
            }
            if (state.isWifiConnected || state.isCellularConnected) {
                final Intent serviceIntent = new Intent(context, DnsFetchService.class);
                serviceIntent.setAction("DnsFetchService_action_get_ip");
                serviceIntent.putExtra("DnsFetchService_extra_authority",
                        HttpDnsManager.getInstance(context).getCurrentAuthorities());
                ApplicationInfo appInfo = context.getApplicationInfo();
                // This is the fallback when application info is null; setPackage makes the intent
                // target only that package.
                String packageName = "com.brivazo";
                if (null != appInfo) {
                    packageName = appInfo.packageName;
                }
                serviceIntent.setPackage(packageName);
                // startService can throw, for instance when the app is in the background on newer
                // Android releases; the failure is only printed.
                try {
                    context.startService(serviceIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            NetworkStateHelper state = NetworkStateHelper.getInstance(context);
            state.processNetwork();
            if (hasBaseApi()) {
                BaseApi.getInstance().setConnectivityType(state.connectivityType);
            }
        }
    }

    /**
     * Returns true only if the class can be loaded by name, so callers can skip BaseApi without
     * hitting a linkage error.
     */
    private static boolean hasBaseApi() {
        try {
            Class.forName("com.bellano.api.BaseApi");
        } catch (ClassNotFoundException e) {
            return false;
        }
        return true;
    }

}
