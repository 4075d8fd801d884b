/*
 * Starts a password reset by email. setParams reads the email from key 1 and the callback from key
 * 1000, and request() sends the email to ApiUrl's email reset URL.
 */
package com.brivazo.common.api.task;

import android.util.SparseArray;

import com.brivazo.common.api.ApiUrl;
import com.brivazo.gdsdk.api.BooleanData;
import com.brivazo.gdsdk.api.Callback;
import com.brivazo.gdsdk.api.GDRequestTask;

/**
 * 邮箱找回密码
 *
 */
public class FindPasswordByEmailTask extends GDRequestTask{

    public static final int EMAIL = 1;

    Callback<Boolean> callback;
    String email;

    @Override
    public void setParams(SparseArray params) {
        this.email = (String) params.get(EMAIL);
        this.callback = (Callback) params.get(1000);
    }

    @Override
    public Object request() {
        // The reply is a BooleanData that BooleanConverter turns into the callback's Boolean.
        createGDRequest(ApiUrl.SetPassword.URL_SET_PASSWORD_BY_EMAIL, BooleanData.class, callback,
                new BooleanData.BooleanResult.BooleanConverter())
        .setParam("email", email)
        .request();
        return null;
    }
}
