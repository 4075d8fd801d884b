/*
 * Sends the token to login/update and delivers a GDLoginUser to the callback. Both the token and
 * the callback are fixed at construction.
 */
package com.brivazo.common.api.task;

import com.brivazo.login.data.LoginInitData;
import com.brivazo.gdsdk.api.Callback;
import com.brivazo.gdsdk.api.GDRequestTask;
import com.brivazo.gdusermanager.user.GDLoginUser;

/**
 * 用户登录刷新签名接口
 */
public class RefreshSignTask extends GDRequestTask {
    String token;
    Callback<GDLoginUser> callback;
    
    public RefreshSignTask(String token,Callback<GDLoginUser> callback) {
        this.callback = callback;
        this.token = token;
    }
    
    @Override
    public Object request() {
        // LoginInitData here comes from the login.data package, not the common.api one that
        // LoginTask, RegistTask and ThirdLoginTask import.
        createGDRequest("http://api.shop.example/login/update", LoginInitData.class, 
                callback, new LoginInitData.LoginInitResult.ResultConverter(), false)
                .setParam("token", token)
                .request();
        return null;
    }
}
