/*
 * Lets the parent push receiver handle broadcasts only while GDPushManager reports MQTT is off,
 * the opposite of the MQTT receiver's check.
 */
package com.brivazo.biz.push.receiver;

import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.PushReceiver;
import com.brivazo.biz.push.GDPushManager;

public class GDGetuiPushReceiver extends PushReceiver {
    public GDGetuiPushReceiver() {
        super();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!GDPushManager.getInstance(context).usingMqtt()) {
            super.onReceive(context, intent);
        }
    }
}
