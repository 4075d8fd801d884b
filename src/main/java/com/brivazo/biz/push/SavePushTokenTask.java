package com.brivazo.biz.push;

import com.brivazo.gdapi.IRequest;
import com.brivazo.gdsdk.api.BooleanData;
import com.brivazo.gdsdk.api.Callback;
import com.brivazo.gdsdk.api.GDRequestTask;

/**
 * 保存token
 */
public class SavePushTokenTask extends GDRequestTask {
    private String pushType;
    private String deviceToken;
    private Callback<Boolean> callback;

    /**
     * pType is "1" for MQTT or "2" for MGPush, as passed by registerDeviceToken. The callback may
     * be null.
     */
    public SavePushTokenTask(String pType, String pToken, Callback<Boolean> pCallback) {
        pushType = pType;
        deviceToken = pToken;
        callback = pCallback;
    }

    /**
     * Sends the request immediately with the push type and device token, and returns its handle.
     */
    public IRequest request() {
        IRequest request = createGDRequest("https://api.shopapp.example/push/savePushToken", BooleanData.class, callback, new BooleanData.BooleanResult.BooleanConverter(), false);
        request.setParam("pushType", pushType)
                .setParam("deviceToken", deviceToken);

        request.request();
        return request;
    }
}
