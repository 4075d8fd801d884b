/*
 * One MqttClient is kept in mClient, and every connect and disconnect goes through the service's
 * monitor. Blocking broker work runs on fresh threads. mConnectGeneration goes up on every
 * disconnect, so a connect thread that finishes after a newer connect or disconnect closes its own
 * client, not installing it. START_STICKY restarts arrive with a null intent and reconnect with
 * the saved client id.
 */
package org.eclipse.paho.android.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.text.TextUtils;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

/**
 * 推送服务: 用paho mqttv3连接MqttPushManager.sHost所指的broker(tcp, 默认端口1883), 订阅以客户id为名的topic,
 * 消息交给MqttCallbackHandler. 连上后广播 ...clientId. 动作: connect(client_id), disConnect;
 * 无动作时用上次保存的客户id重连.
 */
public class MqttService extends Service {
	private MqttClient mClient;
	/**
	 * Counts disconnects. A connect thread compares it with the value it captured at start.
	 */
	private int mConnectGeneration;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String action = intent == null ? null : intent.getAction();
		if ("org.eclipse.paho.android.service.disConnect".equals(action)) {
			disconnect();
			stopSelf();
		} else if (action == null || "org.eclipse.paho.android.service.connect".equals(action)) {
			String clientId = intent == null ? null : intent.getStringExtra("client_id");
			if (TextUtils.isEmpty(clientId)) {
				clientId = getSharedPreferences(MqttPushManager.PREFERENCE_NAME, MODE_PRIVATE).getString("client_id", null);
			}
			// With no id given and none saved, nothing connects.
			if (!TextUtils.isEmpty(clientId)) {
				connect(clientId);
			}
		}
		return START_STICKY;
	}

	private synchronized void connect(final String clientId) {
		// Already connected with the same id, so the connection is kept as it is.
		if (mClient != null && mClient.isConnected() && clientId.equals(mClient.getClientId())) {
			return;
		}
		disconnect();
		// Captured after disconnect has bumped the count. Example: connect A runs with 1; connect
		// B bumps it to 2; when A finishes it sees 1 ≠ 2 and closes itself.
		final int generation = mConnectGeneration;
		new Thread(new Runnable() {
			@Override
			public void run() {
				Uri host = Uri.parse(MqttPushManager.sHost);
				// Uri.getPort is -1 when the host has no port, which gives 1883.
				String broker = "tcp://" + host.getHost() + ":" + (host.getPort() > 0 ? host.getPort() : 1883);
				try {
					MqttClient client = new MqttClient(broker, clientId, new MemoryPersistence());
					client.setCallback(new MqttCallbackHandler(getApplicationContext(), clientId));
					client.connect();
					// The topic is the client id itself, at QoS 1.
					client.subscribe(clientId, 1);
					boolean stale;
					synchronized (MqttService.this) {
						stale = generation != mConnectGeneration;
						if (!stale) {
							mClient = client;
						}
					}
					if (stale) {
						client.disconnect();
						client.close();
						return;
					}
					// Sent only to this app's package, and only after the client is installed.
					Intent i = new Intent("org.eclipse.paho.android.service.clientId");
					i.setPackage(getPackageName());
					i.putExtra("client_id", clientId);
					sendBroadcast(i);
				} catch (MqttException e) {
					MqttDebug.d("MqttService", "connect " + broker + " failed: " + e);
				}
			}
		}).start();
	}

	private synchronized void disconnect() {
		final MqttClient client = mClient;
		// Cleared at once under the lock, so connect never sees a client that is being closed.
		mClient = null;
		mConnectGeneration++;
		if (client != null) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						client.disconnect();
						client.close();
					} catch (MqttException e) {
						MqttDebug.d("MqttService", "disconnect failed: " + e);
					}
				}
			}).start();
		}
	}

	@Override
	public void onDestroy() {
		disconnect();
		super.onDestroy();
	}
}
