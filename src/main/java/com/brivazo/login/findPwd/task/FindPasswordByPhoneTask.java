/*
 * Submits a new password for a user: setParams takes the user id, password and repeat under keys 1
 * to 3 and the Boolean callback under 1000, and request posts them to the set-password-by-phone
 * URL. Both password fields are hashed before they are added as parameters, while the user id goes
 * out as given under _uid.
 */
package com.brivazo.login.findPwd.task;

import android.util.SparseArray;

import com.ixronex.utils.EncryptUtil;
import com.brivazo.biz.http.constant.ApiUrl;
import com.brivazo.gdapi.IRequest;
import com.brivazo.gdsdk.api.BooleanData;
import com.brivazo.gdsdk.api.Callback;
import com.brivazo.gdsdk.api.GDRequestTask;

public class FindPasswordByPhoneTask extends GDRequestTask {
    public static final int USERID = 1;
    public static final int PASSWORD  =  2;
    public static final int REPEAT  =  3;

    String userId;
    String password;
    String repeat;


    Callback<Boolean> callback;

    @Override
    public void setParams(SparseArray params) {
        userId = (String) params.get(USERID);
        password = (String) params.get(PASSWORD);
        repeat = (String) params.get(REPEAT);
        callback = (Callback<Boolean>) params.get(1000);
    }

    @Override
    public IRequest request() {
        // Unlike the other tasks here, this call sets the method to post explicitly. The repeat is
        // hashed the same way as the password, so a server-side match check compares two hashes of
        // the typed values.
        IRequest request=createGDRequest(ApiUrl.SetPassword.URL_SET_PASSWORD_BY_PHONE, BooleanData.class, callback, new BooleanData.BooleanResult.BooleanConverter())
                .setParam("_uid", userId)
                .setParam("password",EncryptUtil.instance().strToMD5(password))
                .setParam("repeat",EncryptUtil.instance().strToMD5(repeat))
                .setMethod("post");
        request.request();
        return request;
    }
}
