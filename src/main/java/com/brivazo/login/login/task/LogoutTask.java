/*
 * Sends the logout request and returns the live request once it has been sent. The callback comes
 * in through the constructor rather than setParams, and the reply is parsed with the PhoneCodeData
 * converter, not the login one.
 */
package com.brivazo.login.login.task;

import com.brivazo.gdapi.IRequest;
import com.brivazo.gdsdk.api.Callback;
import com.brivazo.gdsdk.api.GDRequestTask;
import com.brivazo.login.data.PhoneCodeData;

/**
 *
 * 注销登录请求
 */
public class LogoutTask extends GDRequestTask {

    Callback<String> callback;

    public LogoutTask(Callback<String> callback){
        this.callback = callback;
    }

    @Override
    public IRequest request() {
        IRequest request = createGDRequest("https://api.shop.example/login/exit", PhoneCodeData.class, callback,new PhoneCodeData.PhoneCodeResult.ResultConverter());
        request.request();
        return request;
    }
}
