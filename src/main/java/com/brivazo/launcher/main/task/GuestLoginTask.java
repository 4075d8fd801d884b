/*
 * Requests a guest registration and hands the parsed result to the callback. request() only starts
 * the call and always returns null, so the answer arrives only through the callback given to the
 * constructor.
 */
package com.brivazo.launcher.main.task;

import com.brivazo.gdsdk.api.Callback;
import com.brivazo.gdsdk.api.GDRequestTask;
import com.brivazo.login.data.PhoneCodeData;

/**
 * 游客注册接口: 取一个游客uid
 */
public class GuestLoginTask extends GDRequestTask {
    
    Callback<String> callback;
    
    public GuestLoginTask(Callback<String> callback) {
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
