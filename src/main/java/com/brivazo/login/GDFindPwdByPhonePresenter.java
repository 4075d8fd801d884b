/*
 * Runs a two-step phone recovery. getVerifyCode checks the phone and asks mForgetModel to send a
 * code. On success it starts the view's captcha countdown and stores the returned user id. findPwd
 * checks the phone again, sends it with the typed code through mCheckModel, and on success routes
 * to the pwdVerify page and finishes. Each request packs the callback under key 1000, the phone
 * under key 1 and a second value under key 2.
 */
package com.brivazo.login;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;

import com.brivazo.base.GDBaseActivity;
import com.brivazo.common.data.result.PhoneVcodeResult;
import com.brivazo.gdsdk.api.BasePresenter;
import com.brivazo.gdsdk.api.Callback;
import com.brivazo.gdsdk.api.IModel;
import com.brivazo.gdsdk.utils.GDRouter;
import com.brivazo.login.utils.GDCheckInputUtil;

public class GDFindPwdByPhonePresenter extends BasePresenter {
    private IFindPwdByPhone.View mFindPwdByPhone;
    private Context            mContext;
    private IModel      mCheckModel;
    private IModel           mForgetModel;
    private String  uid;

    public GDFindPwdByPhonePresenter(Context context, IFindPwdByPhone.View view) {
        this.mFindPwdByPhone = view;
        this.mContext = context;
    }

    public void findPwd() {
        final String  phone  = mFindPwdByPhone.getPhone();
        String  vCode = mFindPwdByPhone.getVerifyCode();
        // Only this path hides the progress indicator on a validation error; getVerifyCode returns
        // without doing so.
        if (GDCheckInputUtil.getVerifyPhoneCnErr(mFindPwdByPhone, mContext, phone)) {
            ((GDBaseActivity)mContext).hideProgress();
            return;
        }
        SparseArray<Object> params = new SparseArray<>();
        params.put(1000, new Callback<String>() {
            @Override
            public void onSuccess(String uid) {
                // The uid here is the callback's own parameter, which shadows the field, so the
                // routed id is the one this check returns.
                GDRouter.toUriAct(mContext, "mogu://pwdVerify?uid=" + uid);
                ((Activity)mContext).finish();
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                mFindPwdByPhone.setErrNotice(errMsg);
            }
        });
        params.put(1, phone);
        params.put(2, vCode);
        this.request(mCheckModel, params);
    }

    public void getVerifyCode() {
        final String  phone = mFindPwdByPhone.getPhone();

        if (GDCheckInputUtil.getVerifyPhoneCnErr(mFindPwdByPhone, mContext, phone)) {
            return;
        }
        SparseArray<Object> params = new SparseArray<>();
        params.put(1000, new Callback<PhoneVcodeResult>() {
            @Override
            public void onSuccess(PhoneVcodeResult data) {
                mFindPwdByPhone.requestCapthca();
                // The stored id is kept in the field, which findPwd's callback does not read.
                uid = data.getUserId();
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                mFindPwdByPhone.setErrNotice(errMsg);
            }
        });
        params.put(1, phone);
        // This request carries an empty string under key 2, where findPwd puts the typed code.
        params.put(2, "");
        this.request(mForgetModel, params);
    }

    @Override
    public void setModel(IModel... args) {
        if (args != null) {
            // The order matters: the first argument is the check-code model and the second is the
            // forget-code model.
            this.mCheckModel = args[0];
            this.mForgetModel = args[1];
        }
    }
}
