/*
 * Asks the server for a verification code for a phone account and area code, converting the reply
 * to a Boolean for the callback stored by setParams, which must run before request().
 */
package com.brivazo.login.register.task;

import android.util.SparseArray;

import com.brivazo.gdapi.IRequest;
import com.brivazo.gdsdk.api.BooleanData;
import com.brivazo.gdsdk.api.Callback;
import com.brivazo.gdsdk.api.GDRequestTask;

public class GetPhoneCodeTask extends GDRequestTask {
    public static final int ACCOUNT = 1;
    public static final int AREACODE = 2;
    String account;
    String areaCode;

    Callback<Boolean> callback;

    @Override
    public void setParams(SparseArray prams) {
        this.account = (String) prams.get(ACCOUNT);
        this.areaCode = (String) prams.get(AREACODE);
        this.callback = (Callback<Boolean>) prams.get(1000);
    }

    @Override
    public IRequest request() {
        // The forget parameter is fixed to "0", and no setMethod call is made here, unlike the
        // register tasks, so the method is whatever createGDRequest sets.
        IRequest request = createGDRequest("http://api.example/reg/getVcode", BooleanData.class, callback,
                new BooleanData.BooleanResult.BooleanConverter())
                .setParam("account", account)
                .setParam("areaCode", areaCode)
                .setParam("forget", "0");
        request.request();
        return request;
    }
}
