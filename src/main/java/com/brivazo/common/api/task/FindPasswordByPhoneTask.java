/*
 * Sets a new password for a user after phone verification. setParams reads the user id, the
 * password and its repeat from keys 1 to 3 and the callback from key 1000, then request() posts
 * them to ApiUrl's phone reset URL.
 */
package com.brivazo.common.api.task;

import android.util.SparseArray;

import com.ixronex.utils.EncryptUtil;
import com.brivazo.common.api.ApiUrl;
import com.brivazo.gdsdk.api.BooleanData;
import com.brivazo.gdsdk.api.Callback;
import com.brivazo.gdsdk.api.GDRequestTask;

/**
 * 手机找回密码接口对应的task
 *
 */
public class FindPasswordByPhoneTask extends GDRequestTask {

    public static final int USERID = 1;
    public static final int PASSWORD = 2;
    public static final int REPEAT = 3;

    Callback<Boolean> callback;
    String userId;
    String password;
    String repeat;

    @Override
    public void setParams(SparseArray params) {
        this.userId = (String) params.get(USERID);
        this.password = (String) params.get(PASSWORD);
        this.repeat = (String) params.get(REPEAT);
        this.callback = (Callback) params.get(1000);
    }

    @Override
    public Object request() {
        // Both the password and its repeat are hashed with strToMD5, so equal inputs arrive as
        // equal digests.
        createGDRequest(ApiUrl.SetPassword.URL_SET_PASSWORD_BY_PHONE, BooleanData.class, callback,
                new BooleanData.BooleanResult.BooleanConverter())
        .setParam("_uid", userId)
        .setParam("password", EncryptUtil.instance().strToMD5(password))
        .setParam("repeat", EncryptUtil.instance().strToMD5(repeat))
        .setMethod("post")
        .request();
        return null;
    }

}
