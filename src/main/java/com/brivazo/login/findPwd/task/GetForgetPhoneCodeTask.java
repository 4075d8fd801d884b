/*
 * Asks the server to issue a forgot-password code for an account. Its inputs and a
 * PhoneVcodeResult callback come from the SparseArray, and request sends the account, the area
 * code and a fixed forget value of 1 to the getVcode endpoint.
 */
package com.brivazo.login.findPwd.task;

import android.util.SparseArray;

import com.brivazo.gdapi.IRequest;
import com.brivazo.gdsdk.api.Callback;
import com.brivazo.gdsdk.api.GDRequestTask;
import com.brivazo.login.data.PhoneVcodeData;
import com.brivazo.login.data.PhoneVcodeResult;

public class GetForgetPhoneCodeTask extends GDRequestTask {
    String account;
    String areaCode;

    public static final int ACCOUNT = 1;
    public static final int AREACODE = 2;

    Callback<PhoneVcodeResult> callback;

    @Override
    public void setParams(SparseArray params) {
        account = (String) params.get(ACCOUNT);
        areaCode = (String) params.get(AREACODE);
        callback = (Callback<PhoneVcodeResult>) params.get(1000);
    }

    @Override
    public IRequest request() {
        // No converter is passed here, unlike the other tasks; the callback's PhoneVcodeResult
        // carries the user id that the presenter stores.
        IRequest request=createGDRequest("https://api.shop.example/reg/getVcode", PhoneVcodeData.class, callback,null).setParam("account", account).setParam("areaCode", areaCode).setParam("forget","1");
        request.request();
        return request;
    }
}
