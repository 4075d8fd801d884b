/*
 * Registers an account by email. setParams reads the email, password and user name from keys 1 to
 * 3 and the callback from key 1000. request() posts them and converts the LoginInitData reply into
 * a GDLoginUser.
 */
package com.brivazo.common.api.task;

import android.util.SparseArray;

import com.ixronex.utils.EncryptUtil;
import com.brivazo.common.api.LoginInitData;
import com.brivazo.gdsdk.api.Callback;
import com.brivazo.gdsdk.api.GDRequestTask;
import com.brivazo.gdusermanager.user.GDLoginUser;

/**
 * 邮箱注册
 *
 */
public class EmailRegisterTask extends GDRequestTask {

    public static final int EMAIL = 1;
    public static final int PASSWORD = 2;
    public static final int USERNAME = 3;

    Callback<GDLoginUser> callback;

    String email;
    String password;
    String userName;

    @Override
    public void setParams(SparseArray params) {
        this.email = (String) params.get(EMAIL);
        this.password = (String) params.get(PASSWORD);
        this.userName = (String) params.get(USERNAME);
        this.callback = (Callback) params.get(1000);
    }

    @Override
    public Object request() {
        // The password is replaced by its strToMD5 digest before sending, so the plain text is
        // never a request parameter, and the email goes under the account key.
        createGDRequest("https://api.app.example/reg/email", LoginInitData.class, callback,
                new LoginInitData.LoginInitResult.ResultConverter())
                .setParam("account", email).setParam("password", EncryptUtil.instance().strToMD5(password))
                .setParam("userName", userName).setMethod("post")
                .request();
        return null;
    }
}
