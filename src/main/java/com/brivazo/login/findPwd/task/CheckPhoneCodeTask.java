/*
 * Request task that sends an account and a verification code to the validate endpoint. It reads
 * its inputs from the presenter's SparseArray and reports a String result to the callback stored
 * under key 1000.
 */
package com.brivazo.login.findPwd.task;

import android.util.SparseArray;

import com.brivazo.gdapi.IRequest;
import com.brivazo.gdsdk.api.Callback;
import com.brivazo.gdsdk.api.GDRequestTask;
import com.brivazo.login.data.PhoneCodeData;

public class CheckPhoneCodeTask extends GDRequestTask {
    String account;
    String vCode;

    public static final int ACCOUNT = 1;
    public static final int VCODE  =  2;


    Callback<String> callback;

    @Override
    public void setParams(SparseArray params) {
        account = (String) params.get(ACCOUNT);
        vCode = (String) params.get(VCODE);
        // The cast is unchecked, so the presenter must put a Callback<String> under 1000 to match
        // what the converter yields.
        callback = (Callback<String>) params.get(1000);
    }

    @Override
    public IRequest request() {
        // ResultConverter turns the PhoneCodeData response into the value given to the callback;
        // the request starts at once and is also returned.
        IRequest request=createGDRequest("https://api.shop.example/reg/validate", PhoneCodeData.class, callback,new PhoneCodeData.PhoneCodeResult.ResultConverter()).setParam("account", account).setParam("vCode", vCode);
        request.request();
        return request;
    }
}
