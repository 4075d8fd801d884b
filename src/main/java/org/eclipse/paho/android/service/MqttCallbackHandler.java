/*
 * Paho MqttCallback that turns each incoming payload into an MqttMessageContent. It forwards every
 * valid message twice: as a broadcast limited to this package, for MessageReceiver, and as a
 * start-service intent to MqttService with the same action and extra. Lost connections and
 * completed deliveries need no handling here.
 */
package org.eclipse.paho.android.service;

import android.content.Context;
import android.content.Intent;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.json.JSONException;
import org.json.JSONObject;

public class MqttCallbackHandler implements MqttCallback {

	private Context context;
	private String clientHandle;

	public MqttCallbackHandler(Context context, String clientHandle) {
		this.context = context;
		this.clientHandle = clientHandle;
	}

	@Override
	public void connectionLost(Throwable cause) {
	}

	@Override
	public void messageArrived(String topic, MqttMessage message) throws Exception {
		// Decodes the payload bytes with the platform default charset.
		String data = new String(message.getPayload());
		if (data != null && data.length() > 0) {
			try {
				JSONObject jsonObject =new JSONObject(data);
				// A message is forwarded only when the JSON has both keys. For example,
				// {"notificationId":"7","content":"hi"} gives messageId "7" and content "hi". A
				// payload that is not JSON throws JSONException, which drops it silently.
				if (jsonObject.has("notificationId") && jsonObject.has("content")) {
					MqttMessageContent messageContent = new MqttMessageContent();
					messageContent.setContent(jsonObject.getString("content"));
					messageContent.setMessageId(jsonObject.getString("notificationId"));
					Intent intent = new Intent("org.eclipse.paho.android.service.message_received");
					// setPackage limits the broadcast to receivers in this app.
					intent.setPackage(context.getPackageName());
					intent.putExtra("key_message_content",messageContent);
					context.sendBroadcast(intent);


					Intent i = new Intent(context, MqttService.class);//创建Intent对象
					i.setAction("org.eclipse.paho.android.service.message_received");
					i.putExtra("key_message_content",messageContent);
					context.startService(i);
				}
			} catch (JSONException e) {
			}
		}
	}

	@Override
	public void deliveryComplete(IMqttDeliveryToken token) {

	}

}
