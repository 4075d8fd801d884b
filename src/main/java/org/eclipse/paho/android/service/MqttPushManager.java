/*
 * Singleton that the app uses to drive MqttService. init sends the connect action with a client
 * id, and stopService sends the disConnect action. A registered MqttConnectListener receives the
 * client id in two ways: live from MessageReceiver through notifyConnected, or replayed from
 * shared preferences through saveClientId. Register the listener before either path fires, since
 * both drop the id when no listener is set.
 */
package org.eclipse.paho.android.service;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class MqttPushManager {
	static final String PREFERENCE_NAME = "mqtt_preference";



	private MqttPushManager() {
		//empty constructor
	}

	private static MqttPushManager sInstance;

	public static MqttPushManager getInstance() {
		if (sInstance == null) {
			synchronized (MqttPushManager.class) {
				if (sInstance == null) {
					sInstance = new MqttPushManager();
				}
			}
		}
		return sInstance;
	}

	/**
	 * Public and mutable; nothing here reads it.
	 */
	public static String sHost = "http://push.example/";

	private MqttConnectListener mListener;

	public void setListener(MqttConnectListener listener) {
		mListener = listener;
	}

	void notifyConnected(String clientId) {
		if (mListener != null) {
			mListener.onSaveClientId(clientId);
		}
	}

	public void saveClientId(Context context) {
		SharedPreferences pref = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
		// The empty default means no id has been stored yet, so the listener is called only after
		// MessageReceiver has saved a nonempty id.
		String cid = pref.getString("client_id","");
		if (!TextUtils.isEmpty(cid) && mListener != null) {
			mListener.onSaveClientId(cid);
		}
	}

	public void init(final Context context, String clientId) {
		try {
			MqttDebug.d("MqttPushManager", clientId);
			// Uses the application context so the service start does not depend on the caller's
			// own context.
			Intent i = new Intent(context.getApplicationContext(), MqttService.class);//创建Intent对象
			i.setAction("org.eclipse.paho.android.service.connect");
			i.putExtra("client_id",clientId);
			context.getApplicationContext().startService(i);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void stopService(final Context context){
		try {
			Intent i = new Intent(context.getApplicationContext(), MqttService.class);//创建Intent对象
			// Disconnecting also goes through startService, carrying an action the service acts
			// on, rather than calling Context.stopService.
			i.setAction("org.eclipse.paho.android.service.disConnect");
			context.getApplicationContext().startService(i);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
