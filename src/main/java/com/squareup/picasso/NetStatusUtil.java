/*
 * Reports whether Wi-Fi or mobile data is connected, checking Wi-Fi first, and keeps the last
 * connected type in a shared static field.
 */
package com.squareup.picasso;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetStatusUtil {

	public static NetworkType lastNetType = null;

	public static NetworkType getCurrentNetType(Context context) {
		NetworkType type;
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo infoWifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo infoGprs = cm
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if (infoWifi != null
				&& infoWifi.getState() == NetworkInfo.State.CONNECTED) {
			type = NetworkType.wifi;
			lastNetType = NetworkType.wifi;
		} else if (infoGprs != null
				&& infoGprs.getState() == NetworkInfo.State.CONNECTED) {
			type = NetworkType.mobile;
			lastNetType = NetworkType.mobile;
		} else {
			// With neither network connected, the last seen type is returned, or mobile if no
			// connection was seen yet.
			if (lastNetType != null) {
				type = lastNetType;
			} else {
				type = NetworkType.mobile;
			}
		}
		return type;
	}

	public enum NetworkType {
		wifi, mobile, NONE;
	}
}
