/*
 * Requests a verification code for an account and area code, and reports a boolean result through
 * the callback. setParams must run before request, since request only reads the fields it fills.
 * The "forget" value is always sent as "0".
 */
package com.brivazo.common.api.task;

import android.util.SparseArray;

import com.brivazo.gdsdk.api.BooleanData;
import com.brivazo.gdsdk.api.Callback;
import com.brivazo.gdsdk.api.GDRequestTask;

/**
 * 获取验证码接口
 */
public class GetPhoneCodeTask extends GDRequestTask {
    public static final int ACCOUNT = 1;
    public static final int AREACODE = 2;
    String account;
    String areaCode;
    Callback<Boolean> callback;

    @Override
    public void setParams(SparseArray params) {
        account = (String) params.get(ACCOUNT);
        areaCode = (String) params.get(AREACODE);
        // The callback is stored under key 1000, apart from the field keys 1 and 2. A missing key
        // gives null.
        callback = (Callback<Boolean>) params.get(1000);
    }

    @Override
    public Object request() {
        createGDRequest("http://api.shop.example/reg/getVcode", BooleanData.class, callback,
                new BooleanData.BooleanResult.BooleanConverter())
                .setParam("account", account)
                .setParam("areaCode" ,areaCode)
                .setParam("forget","0")
                .request();
        return null;
    }
}
