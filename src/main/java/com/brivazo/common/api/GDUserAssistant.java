/*
 * Static wrappers for per-user requests, saving a push token and adding a product to history. Each
 * fires a task immediately and reports a Boolean through the callback.
 */
package com.brivazo.common.api;

import com.brivazo.common.api.task.AddProductHistoryTask;
import com.brivazo.common.api.task.SavePushTokenTask;
import com.brivazo.gdsdk.api.Callback;

public class GDUserAssistant {

    public static void savePushToken(String type,
            String token,
            Callback<Boolean> callback) {
        new SavePushTokenTask(type, token, callback).request();
    }

    /**
     * productId is handed over unchanged; GDContentAssistant.deleteProductHistory is the matching
     * removal and takes comma-joined ids.
     */
    public static void addProductHistory(String productId, Callback<Boolean> callback) {
        new AddProductHistoryTask(productId, callback).request();
    }

}
