/*
 * Builds and sends a POST registration request for a phone account with a user name and the
 * strToMD5 output of the password, handing the LoginInitData reply to a GDLoginUser callback.
 * Values come from the SparseArray given to setParams, so setParams must be called before
 * request().
 */
package com.brivazo.login.register.task;

import android.util.SparseArray;

import com.ixronex.utils.EncryptUtil;
import com.brivazo.gdapi.IRequest;
import com.brivazo.gdsdk.api.Callback;
import com.brivazo.gdsdk.api.GDRequestTask;
import com.brivazo.gdusermanager.user.GDLoginUser;
import com.brivazo.login.data.LoginInitData;

public class RegistTask extends GDRequestTask {
    public static final int ACCOUNT = 1;
    public static final int PASSWORD = 2;
    public static final int USERNAME = 3;
    String account;
    String password;
    String userName;
    Callback<GDLoginUser> callback;

    @Override
    public void setParams(SparseArray prams) {
        this.account = (String) prams.get(ACCOUNT);
        this.password = (String) prams.get(PASSWORD);
        this.userName = (String) prams.get(USERNAME);
        // The callback sits under key 1000, apart from keys 1 to 3, so it cannot collide with a
        // field value stored by the caller.
        this.callback = (Callback<GDLoginUser>) prams.get(1000);
    }

    @Override
    public IRequest request() {
        IRequest request = createGDRequest("https://api.example/reg/phone", LoginInitData.class, callback,
                new LoginInitData.LoginInitResult.ResultConverter())
                .setParam("password", EncryptUtil.instance().strToMD5(password))
                .setParam("userName", userName)
                .setParam("account", account)
                .setMethod("post");
        request.request();
        return request;
    }
}
