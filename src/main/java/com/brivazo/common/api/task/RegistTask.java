/*
 * Registers a phone account by POST with account, password and user name, and delivers the new
 * GDLoginUser via LoginInitData's ResultConverter. Keys 1, 2 and 3 carry those strings and key
 * 1000 carries the callback. setParams reads them all and must precede request.
 */
package com.brivazo.common.api.task;

import android.util.SparseArray;

import com.ixronex.utils.EncryptUtil;
import com.brivazo.common.api.LoginInitData;
import com.brivazo.gdsdk.api.Callback;
import com.brivazo.gdsdk.api.GDRequestTask;
import com.brivazo.gdusermanager.user.GDLoginUser;

/**
 * 用户注册接口
 */
public class RegistTask extends GDRequestTask {
    public static final int ACCOUNT = 1;
    public static final int PASSWORD = 2;
    public static final int USERNAME = 3; 
    String account;
    String password;
    String userName;
    Callback<GDLoginUser> callback;
    
    
    @Override
    public void setParams(SparseArray params) {
        account = (String) params.get(ACCOUNT);
        password = (String) params.get(PASSWORD);
        userName = (String) params.get(USERNAME);
        callback = (Callback<GDLoginUser>) params.get(1000);
    }

    @Override
    public Object request() {
        // As in LoginTask, only the password passes through strToMD5. The account and userName go
        // as given.
        createGDRequest("https://api.shop.example/reg/phone", LoginInitData.class, callback, new LoginInitData.LoginInitResult.ResultConverter())
        .setParam("password", EncryptUtil.instance().strToMD5(password)).setParam("userName",userName).setParam("account", account)
        .setMethod("post").request();
        return null;
    }
}
