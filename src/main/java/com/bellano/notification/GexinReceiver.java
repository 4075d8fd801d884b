/*
 * Receives push broadcasts and switches on the integer "action" extra. A message payload is
 * decoded as UTF-8 and a client id is read; each goes to MGPushManager with source type 1. Missing
 * extras or a missing payload are reported as MGVegetaGlass event "90005" with exception code 1 or
 * 2.
 */
package com.bellano.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.brivazo.utils.MGVegetaGlass;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

/**
 * 个推
 */
public class GexinReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // With no extras there is nothing to read, so the problem is reported with code 1 and
        // handling stops.
        if (bundle == null) {
            Map<String, Object> eventParams = new HashMap<String, Object>();
            eventParams.put("push_from_type", 1);
            eventParams.put("push_data_exception", 1);
            MGVegetaGlass.instance().event("90005", eventParams);
            return;
        }

        MGPushManager.log("action:" + bundle.getInt("action"));

        // getInt returns 0 when "action" is absent, which falls to default and is ignored.
        switch (bundle.getInt("action")) {
            case 10001:// 收到消息
                byte[] payload = bundle.getByteArray("payload");
                if (payload != null) {
                    String data = new String(payload, Charset.forName("UTF-8"));
                    onMessageReceive(context, data);
                } else {
                    // A message action without a payload is reported with code 2 instead of being
                    // forwarded.
                    Map<String, Object> eventParams = new HashMap<String, Object>();
                    eventParams.put("push_from_type", 1);
                    eventParams.put("push_data_exception", 2);
                    MGVegetaGlass.instance().event("90005", eventParams);
                }
                break;
            case 10002:// cid
                String cid = bundle.getString("clientid");
                MGPushManager.log("cid:" + cid);

                // The application context is passed rather than the short-lived receiver context.
                MGPushManager.getInstance(context.getApplicationContext()).handleClientId(
                        1, cid);
                break;
            default:
                break;
        }
    }

    /**
     * @param context 上下文
     * @param data String类型的json
     */
    protected void onMessageReceive(Context context, String data) {
        MGPushManager.getInstance(context.getApplicationContext()).handlePushContent(
                1, data);
    }
}
