/*
 * Handles reset by phone in two steps over two models: getVerifyCode validates the number and asks
 * the forget model to send a code, and findPwd validates again and sends the number and the
 * entered code to the check model. On a successful check the returned string goes into the
 * pwdVerify route as the uid, and the screen closes. Failures at either step show the server
 * message as the view's error notice. setModel must supply the check model first and the forget
 * model second before either call.
 */
package com.brivazo.login.findPwd.presenter;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;

import com.brivazo.biz.base.GDBaseActivity;
import com.brivazo.biz.router.GDRouter;
import com.brivazo.gdsdk.api.BasePresenter;
import com.brivazo.gdsdk.api.Callback;
import com.brivazo.gdsdk.api.IModel;
import com.brivazo.login.data.PhoneVcodeResult;
import com.brivazo.login.findPwd.task.CheckPhoneCodeTask;
import com.brivazo.login.findPwd.task.GetForgetPhoneCodeTask;
import com.brivazo.login.findPwd.view.IFindPwdByPhoneView;
import com.brivazo.login.utils.GDCheckInputUtil;

public class GDFindPwdByPhonePresenter extends BasePresenter {

    private IFindPwdByPhoneView mFindPwdByPhone;
    private Context mContext;

    private IModel mCheckModel;
    private IModel mForgetModel;
    private String uid;

    public GDFindPwdByPhonePresenter(Context context, IFindPwdByPhoneView findPwdByPhone) {
        mFindPwdByPhone = findPwdByPhone;
        mContext = context;
    }

    public void findPwd() {
        final String phone = mFindPwdByPhone.getPhone();
        final String vCode = mFindPwdByPhone.getVerifyCode();
        // This is the same number check as in getVerifyCode; on rejection progress is hidden
        // because the request and its callbacks never run.
        if (GDCheckInputUtil.getVerifyPhoneCnErr(mFindPwdByPhone, mContext, phone)) {
            ((GDBaseActivity) mContext).hideProgress();
            return;
        }
        SparseArray<Object> params = new SparseArray<>();
        params.put(1000, new Callback<String>() {
            @Override
            public void onSuccess(String data) {
                // The callback's string, not the uid field, becomes the uid query parameter of the
                // next screen.
                GDRouter.toUriAct(mContext, "mogu://pwdVerify?uid=" + data);
                ((Activity) mContext).finish();
            }

            @Override
            public void onFailure(int code, String msg) {
                mFindPwdByPhone.setErrNotice(msg);
            }
        });
        params.put(CheckPhoneCodeTask.ACCOUNT, phone);
        params.put(CheckPhoneCodeTask.VCODE, vCode);
        request(mCheckModel, params);
    }

    public void getVerifyCode() {
        final String phone = mFindPwdByPhone.getPhone();
        // Unlike findPwd, this method hides no progress when the number is rejected.
        if (GDCheckInputUtil.getVerifyPhoneCnErr(mFindPwdByPhone, mContext, phone)) {
            return;
        }
        SparseArray<Object> params = new SparseArray<>();
        params.put(1000, new Callback<PhoneVcodeResult>() {
            @Override
            public void onSuccess(PhoneVcodeResult data) {
                // Tells the view a code was sent, then keeps the user id from the result in uid.
                mFindPwdByPhone.requestCapthca();
                uid = data.getUserId();
            }

            @Override
            public void onFailure(int code, String msg) {
                mFindPwdByPhone.setErrNotice(msg);
            }
        });
        params.put(GetForgetPhoneCodeTask.ACCOUNT, phone);
        params.put(GetForgetPhoneCodeTask.AREACODE, "");
        request(mForgetModel, params);
    }

    @Override
    public void setModel(IModel... iModel) {
        if (iModel != null) {
            // Order matters: index 0 is used by findPwd and index 1 by getVerifyCode, so at least
            // two models are expected.
            mCheckModel = iModel[0];
            mForgetModel = iModel[1];
        }
    }
}
