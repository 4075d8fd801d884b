/*
 * Builds and sends a POST registration request carrying an email, the strToMD5 output of the
 * password and two name values, with the reply turned into LoginInitData by its converter and
 * handed to the GDLoginUser callback. setParams must be called before request(), because request()
 * only reads the fields that setParams fills.
 */
package com.brivazo.login.register.task;

import android.util.SparseArray;

import com.ixronex.utils.EncryptUtil;
import com.brivazo.gdapi.IRequest;
import com.brivazo.gdsdk.api.Callback;
import com.brivazo.gdsdk.api.GDRequestTask;
import com.brivazo.gdusermanager.user.GDLoginUser;
import com.brivazo.login.data.LoginInitData;

public class EmailRegisterTask extends GDRequestTask {
    /**
     * Keys the caller must use in the SparseArray passed to setParams; the callback goes under key
     * 1000 instead.
     */
    public static final int EMAIL = 1;
    public static final int PASSWORD = 2;
    public static final int USERNAME = 3;
    public static final int SECONDNAME = 4;

    String email;
    String password;
    String userName;
    String secondName;

    Callback<GDLoginUser> callback;

    @Override
    public void setParams(SparseArray prams) {
        this.email = (String) prams.get(EMAIL);
        this.password = (String) prams.get(PASSWORD);
        this.userName = (String) prams.get(USERNAME);
        this.secondName = (String) prams.get(SECONDNAME);
        this.callback = (Callback<GDLoginUser>) prams.get(1000);
    }

    @Override
    public IRequest request() {
        IRequest request = createGDRequest("https://api.example/reg/email", LoginInitData.class, callback,
                new LoginInitData.LoginInitResult.ResultConverter())
                .setParam("account", email)
                .setParam("password", EncryptUtil.instance().strToMD5(password))
                .setParam("userName", userName)
                .setParam("second", secondName)
                .setMethod("post");
        // request() is invoked here before the object is returned, so callers of this task do not
        // invoke it themselves.
        request.request();
        return request;
    }
}
