/*
 * Logs in with account and password by POST and delivers a GDLoginUser, converted by
 * LoginInitData's ResultConverter. setParams must run first. Keys 1 and 2 hold account and
 * password, and key 1000 holds the callback.
 */
package com.brivazo.common.api.task;

import android.util.SparseArray;

import com.ixronex.utils.EncryptUtil;
import com.brivazo.common.api.LoginInitData;
import com.brivazo.gdsdk.api.Callback;
import com.brivazo.gdsdk.api.GDRequestTask;
import com.brivazo.gdusermanager.user.GDLoginUser;

/**
 * 用户登陆接口
 */
public class LoginTask extends GDRequestTask {
    public static final int ACCOUNT = 1;
    public static final int PASSWORD = 2; 
    String account;
    String password;
    Callback<GDLoginUser> callback;

    @Override
    public void setParams(SparseArray params) {
        account = (String) params.get(ACCOUNT);
        password = (String) params.get(PASSWORD);
        callback = (Callback<GDLoginUser>) params.get(1000);
    }

    @Override
    public Object request() {
        // Only the password passes through EncryptUtil's strToMD5 before sending, as in RegistTask
        // and SetPasswordTask. The account goes as given.
        createGDRequest("https://api.shop.example/login/account", LoginInitData.class, callback, new LoginInitData.LoginInitResult.ResultConverter())
        .setParam("account", account).setParam("password", EncryptUtil.instance().strToMD5(password))
        .setMethod("post")
        .request();
        return null;
    }
}
