/*
 * Validates a phone verification code. setParams reads the account and code from keys 1 and 2 and
 * the callback from key 1000, and request() sends both to the validate endpoint.
 */
package com.brivazo.common.api.task;

import android.util.SparseArray;

import com.brivazo.common.api.PhoneCodeData;
import com.brivazo.gdsdk.api.Callback;
import com.brivazo.gdsdk.api.GDRequestTask;

/**
 * 验证手机验证码接口对应的task
 *
 */
public class CheckPhoneCodeTask extends GDRequestTask{

    public static final int ACCOUNT = 1;
    public static final int VCODE = 2;

    Callback<String> callback;
    String account;
    String vCode;

    @Override
    public void setParams(SparseArray params) {
        this.account = (String) params.get(ACCOUNT);
        this.vCode = (String) params.get(VCODE);
        this.callback = (Callback) params.get(1000);
    }

    @Override
    public Object request() {
        // ResultConverter turns the PhoneCodeData reply into the plain String handed to the
        // callback.
        createGDRequest("https://api.app.example/reg/validate", PhoneCodeData.class, callback,
                new PhoneCodeData.PhoneCodeResult.ResultConverter())
        .setParam("account", account)
        .setParam("vCode", vCode)
        .request();
        return null;
    }
}
