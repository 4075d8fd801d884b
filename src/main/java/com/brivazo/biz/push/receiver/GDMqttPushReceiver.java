/*
 * Handles MQTT broadcasts only while GDPushManager reports MQTT is in use. A message with
 * non-empty content is first reported to the server by its message id and then passed to
 * handleMessage tagged as channel 1. Null messages and empty content are dropped before either
 * step.
 */
package com.brivazo.biz.push.receiver;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.bellano.api.BaseApi;
import com.bellano.api.UICallback;
import com.bellano.model.MGBaseData;
import com.brivazo.biz.push.GDPushManager;

import org.eclipse.paho.android.service.MessageReceiver;
import org.eclipse.paho.android.service.MqttMessageContent;

public class GDMqttPushReceiver extends MessageReceiver {
    public GDMqttPushReceiver() {
        super();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (GDPushManager.getInstance(context).usingMqtt()) {
            super.onReceive(context, intent);
        }
    }

    @Override
    protected void onMessageReceive(Context context, MqttMessageContent messageContent) {
        if (messageContent == null || TextUtils.isEmpty(messageContent.getContent())) {
            return;
        }
        reportMqtt(messageContent);
        // 1: MQTT通道
        GDPushManager.getInstance(context).handleMessage(1, messageContent.getContent());
    }

    /**
     * Skips the report when there is no message id; otherwise sends one GET with the id as
     * notificationId, and its outcome never affects delivery.
     */
    private void reportMqtt(MqttMessageContent data) {
        if (TextUtils.isEmpty(data.getMessageId())) {
            return;
        }
        final String url="http://app.newsapp.example/notification/report?notificationId=" + data.getMessageId();
        BaseApi.getInstance().get(url, null, MGBaseData.class, new UICallback<MGBaseData>() {

            @Override
            public void onSuccess(MGBaseData response) {
            }

            // The retry passes a null callback, so a second failure ends reporting for this
            // message.
            @Override
            public void onFailure(int statusCode, String content) {
                //上报失败时重试一次
                BaseApi.getInstance().get(url, null, MGBaseData.class, null);
            }
        });
    }
}
