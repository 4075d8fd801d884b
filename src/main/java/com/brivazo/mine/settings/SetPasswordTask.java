/*
 * Request task that changes the account password on the server. setParams reads the old and new
 * passwords from keys 1 and 2 and the callback from key 1000, and it must be called before
 * request(). request() MD5-hashes both passwords through EncryptUtil, POSTs them, enables
 * token-expiry handling, sends at once and returns the request.
 */
package com.brivazo.mine.settings;

import android.util.SparseArray;

import com.ixronex.utils.EncryptUtil;
import com.brivazo.biz.http.constant.ApiUrl;
import com.brivazo.gdapi.IRequest;
import com.brivazo.gdsdk.api.BooleanData;
import com.brivazo.gdsdk.api.Callback;
import com.brivazo.gdsdk.api.GDRequestTask;

public class SetPasswordTask extends GDRequestTask {
    public static final int PARAMS_OLD_PASSWORD = 1;
    public static final int PARAMS_NEW_PASSWORD = 2;

    private String mOldPassword;
    private String mNewPassword;
    private Callback<Boolean> mCallback;
    @Override
    public void setParams(SparseArray params) {
        // A missing key leaves the field null, and that null is then passed to the hashing call in
        // request().
        mOldPassword = (String) params.get(PARAMS_OLD_PASSWORD);
        mNewPassword = (String) params.get(PARAMS_NEW_PASSWORD);
        mCallback = (Callback<Boolean>) params.get(1000);
    }

    @Override
    public IRequest request() {
        IRequest req = createGDRequest(ApiUrl.SetPassword.URL_SET_PASSWORD,
                                       BooleanData.class,
                                       mCallback,
                                       new BooleanData.BooleanResult.BooleanConverter()).setHandleTokenExpire(true)
                                                                            .setParam("oldPassword", EncryptUtil.instance().strToMD5(mOldPassword))
                                                                            .setParam("newPassword", EncryptUtil.instance().strToMD5(mNewPassword))
                                                                            .setMethod("post");
        req.request();
        return req;
    }
}
