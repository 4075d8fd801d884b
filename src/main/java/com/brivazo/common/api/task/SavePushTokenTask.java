/*
 * Registers the device's push token and push type with the server and reports a boolean result.
 * All values come from the constructor, so each instance sends one fixed pair.
 */
package com.brivazo.common.api.task;

import com.brivazo.gdsdk.api.BooleanData;
import com.brivazo.gdsdk.api.Callback;
import com.brivazo.gdsdk.api.GDRequestTask;

/**
 * 向服务器注册设备ID接口
 */
public class SavePushTokenTask extends GDRequestTask {
    
    private String pushType;
    private String deviceToken;
    private Callback<Boolean> callback;
    
    public SavePushTokenTask(String pushType,String deviceToken, Callback<Boolean> callback) {
        this.pushType = pushType;
        this.deviceToken = deviceToken;
        this.callback = callback;
    }

    @Override
    public Object request() {
        // Pairs BooleanData with BooleanConverter like the other Callback<Boolean> tasks. The
        // fifth argument here is false.
        createGDRequest("http://api.shop.example/push/savePushToken", BooleanData.class, callback, new BooleanData.BooleanResult.BooleanConverter(), false)
            .setParam("pushType", pushType)
            .setParam("deviceToken", deviceToken)
            .request();
        return null;
    }
}
