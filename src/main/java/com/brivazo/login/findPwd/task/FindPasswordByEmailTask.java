/*
 * Sends a reset-by-email request: setParams takes the address under EMAIL and the Boolean callback
 * under 1000. request then builds the call to the set-password-by-email URL, starts it and returns
 * it.
 */
package com.brivazo.login.findPwd.task;

import android.util.SparseArray;

import com.brivazo.biz.http.constant.ApiUrl;
import com.brivazo.gdapi.IRequest;
import com.brivazo.gdsdk.api.BooleanData;
import com.brivazo.gdsdk.api.Callback;
import com.brivazo.gdsdk.api.GDRequestTask;

public class FindPasswordByEmailTask extends GDRequestTask{
    public static final int EMAIL = 1;
    String email;
    Callback<Boolean> callback;
    @Override
    public void setParams(SparseArray params) {
        email = (String) params.get(EMAIL);
        callback=(Callback<Boolean>)params.get(1000);
    }

    @Override
    public IRequest request() {
        // BooleanConverter reduces the BooleanData response to the Boolean passed to the
        // presenter's onSuccess.
        IRequest request= createGDRequest(ApiUrl.SetPassword.URL_SET_PASSWORD_BY_EMAIL, BooleanData.class, callback, new BooleanData.BooleanResult.BooleanConverter())
                .setParam("email", email);
        request.request();
        return request;
    }
}
