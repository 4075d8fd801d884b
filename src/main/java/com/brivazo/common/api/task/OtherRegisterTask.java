package com.brivazo.common.api.task;

import com.brivazo.common.api.PhoneCodeData;
import com.brivazo.gdsdk.api.Callback;
import com.brivazo.gdsdk.api.GDRequestTask;

/**
 * 用户注册接口
 */
public class OtherRegisterTask extends GDRequestTask {
    
    Callback<String> callback;
    
    public OtherRegisterTask(Callback<String> callback) {
        this.callback = callback;
    }
    
    @Override
    public Object request() {
        createGDRequest("http://api.shop.example/reg/startReg", PhoneCodeData.class, 
                callback, new PhoneCodeData.PhoneCodeResult.ResultConverter(), false)
                .request();
        return null;
    }
}
