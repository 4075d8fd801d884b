/*
 * Dispatches broadcasts by their action. A message_received broadcast carries an
 * MqttMessageContent, which is handed to onMessageReceive; by default that posts a notification. A
 * clientId broadcast stores the id in the shared preference file and passes it to
 * MqttPushManager's listener. Any other action starts MqttService. Every exception in onReceive is
 * swallowed, so one bad intent never reaches the caller.
 */
package org.eclipse.paho.android.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.brivazo.R;

import java.util.Calendar;

public class MessageReceiver  extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			if (intent.getAction() != null && intent.getAction().equals("org.eclipse.paho.android.service.message_received")) {
				// MqttCallbackHandler stores the content under this extra key as a Serializable,
				// so the cast matches what it sends.
				MqttMessageContent messageContent = (MqttMessageContent) intent.getSerializableExtra("key_message_content");
				if (messageContent != null) {
					onMessageReceive(context,messageContent);
				}
			} else if (intent.getAction() != null && intent.getAction().equals("org.eclipse.paho.android.service.clientId")){
				String clientId = intent.getStringExtra("client_id");
				if (!TextUtils.isEmpty(clientId)) {
					SharedPreferences pref = context.getSharedPreferences(MqttPushManager.PREFERENCE_NAME, Context.MODE_PRIVATE);
					// commit writes synchronously, so the id is saved under the key that
					// saveClientId later reads before the listener is told.
					pref.edit().putString("client_id",clientId).commit();
					MqttPushManager.getInstance().notifyConnected(clientId);
				}
			}else {
				// This branch is also taken when the action is null, so such a broadcast starts
				// the service again.
				Intent i = new Intent(context.getApplicationContext(), MqttService.class);//创建Intent对象
				context.getApplicationContext().startService(i);
            }
		} catch (Exception e) {
		}
	}

	/**
	 * 自定义消息接收处理 请重写
	 *
	 * @param content
	 */
	protected void onMessageReceive(Context context,MqttMessageContent content) {
		// The argument order is crossed: the message id becomes the notification text
		// (messageString) and the content becomes its title.
		showNotification(context,content.getMessageId(), content.getContent());
	}
	static void showNotification(Context context, String messageString, String notificationTitle){
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		Calendar theCalendar = Calendar.getInstance();
		CharSequence from = theCalendar.getTime().toString();
		long when = System.currentTimeMillis();
		CharSequence contentTitle = notificationTitle;
		CharSequence ticker = contentTitle + " " + messageString;
		Intent intent = new Intent("key_message_content");
		// Request code 3 and flags 0 give every notification the same PendingIntent for the same
		// "key_message_content" action.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 3, intent, 0);

		NotificationCompat.Builder notificationCompat = new NotificationCompat.Builder(context);
		notificationCompat.setAutoCancel(true).setContentTitle(contentTitle).setContentIntent(pendingIntent).setContentText(messageString).setTicker(ticker).setWhen(when).setSmallIcon(R.drawable.push_ic_launcher);

		Notification notification = notificationCompat.build();
		// The notification id is the current time in milliseconds cast to int, so notifications
		// posted at different moments get separate entries instead of replacing one another.
		notificationManager.notify((int) when, notification);
	}

}
