/*
 * Calls the exit endpoint and delivers a String to the callback given at construction.
 */
package com.brivazo.common.api.task;

import com.brivazo.common.api.PhoneCodeData;
import com.brivazo.gdsdk.api.Callback;
import com.brivazo.gdsdk.api.GDRequestTask;

/**
 * 退出登陆接口
 */
public class LogoutTask extends GDRequestTask {
    Callback<String> callback;
    
    public LogoutTask(Callback<String> callback) {
        this.callback = callback;
    }
    
    @Override
    public Object request() {
        // Reuses PhoneCodeData and its ResultConverter as the response type and converter. No
        // parameters are added.
        createGDRequest("http://api.shop.example/login/exit",PhoneCodeData.class, 
                callback, new PhoneCodeData.PhoneCodeResult.ResultConverter())
                .request();
        return null;
    }

}
