/*
 * Writes push-service debug logs without any debug switch.
 */
package org.eclipse.paho.android.service;

import android.util.Log;

public class MqttDebug {
	public static void d(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}
}
