/*
 * Handles broadcasts through the parent receiver only while GDPushManager reports MQTT is off,
 * then passes each non-empty message body to handleMessage tagged as channel 2. Empty or null
 * bodies are dropped before reaching the manager.
 */
package com.brivazo.biz.push.receiver;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.bellano.notification.GexinReceiver;
import com.brivazo.base.log.GDDebug;
import com.brivazo.biz.push.GDPushManager;

public class GDGetuiMessageReceiver extends GexinReceiver {
    public GDGetuiMessageReceiver() {
        super();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!GDPushManager.getInstance(context).usingMqtt()) {
            GDDebug.d("PushManager", "GDGetuiMessageReceiver");
            super.onReceive(context, intent);
        }
    }

    @Override
    protected void onMessageReceive(Context context, String messageBody) {
        if (!TextUtils.isEmpty(messageBody)) {
            // 2: 个推通道
            GDPushManager.getInstance(context).handleMessage(2, messageBody);
        }
    }
}
