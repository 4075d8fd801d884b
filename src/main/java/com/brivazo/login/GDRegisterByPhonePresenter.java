/*
 * Drives phone-based sign-up in two steps: requesting a verification code for a phone number, then
 * submitting the phone and code. Each step checks the phone through GDCheckInputUtil first and
 * skips the request if it is rejected. Two models are injected through setModel, register first
 * and code second, and both must be set before either call. A successful registration routes to
 * the next setup page carrying the phone and the view's location.
 */
package com.brivazo.login;

import android.content.Context;
import android.util.SparseArray;

import com.brivazo.base.GDBaseActivity;
import com.brivazo.gdsdk.api.BasePresenter;
import com.brivazo.gdsdk.api.Callback;
import com.brivazo.gdsdk.api.IModel;
import com.brivazo.gdsdk.utils.GDRouter;
import com.brivazo.login.utils.GDCheckInputUtil;

public class GDRegisterByPhonePresenter extends BasePresenter {
    private Context mContext;
    private IModel mRegisterModel;
    private IModel mPhoneCodeModel;
    private IRegisterByPhone.View mRegisterByPhone;
    /**
     * Written by register and read later by its success callback, so the route uses the phone from
     * the most recent register call.
     */
    private String phone;

    public GDRegisterByPhonePresenter(Context context, IRegisterByPhone.View view) {
        mRegisterByPhone = view;
        this.mContext = context;
    }

    public void register() {
        phone = mRegisterByPhone.getPhone();
        if (!GDCheckInputUtil.getRegisterVerifyPhoneCnErr(mRegisterByPhone, mContext, phone)) {
            String vCode = mRegisterByPhone.getVerifyCode();
            SparseArray<Object> params = new SparseArray<>();
            params.put(1000, new Callback<String>() {
                @Override
                public void onSuccess(String data) {
                    ((GDBaseActivity) mContext).hideProgress();
                    // Opens the follow-up setup screen, passing the phone as account and the
                    // view's location as query parameters.
                    GDRouter.toUriAct(mContext, "mogu://registerSet?account="+ phone + "&location=" + mRegisterByPhone.getLocation());
                }

                @Override
                public void onFailure(int code, String msg) {
                    ((GDBaseActivity) mContext).hideProgress();
                    mRegisterByPhone.setErrNotice(msg);
                }
            });
            params.put(1, phone);
            params.put(2, vCode);
            request(mRegisterModel, params);
        } else {
            ((GDBaseActivity) mContext).hideProgress();
        }
    }

    public void getVerifyCode() {
        // A local copy shadows the field, so requesting a code never changes the phone used by a
        // pending register callback.
        final String phone = mRegisterByPhone.getPhone();
        if (GDCheckInputUtil.getRegisterVerifyPhoneCnErr(mRegisterByPhone, mContext, phone)) {
            ((GDBaseActivity) mContext).hideProgress();

        } else {
            SparseArray<Object> params = new SparseArray<>();
            params.put(1000, new Callback<Boolean>() {
                @Override
                public void onSuccess(Boolean data) {
                    mRegisterByPhone.requestCapthca();
                }

                @Override
                public void onFailure(int code, String msg) {
                    mRegisterByPhone.setErrNotice(msg);
                }
            });
            params.put(1, phone);
            // An empty second value is sent along with the phone in place of a code.
            params.put(2, "");
            request(mPhoneCodeModel, params);
        }
    }

    @Override
    public void setModel(IModel... models) {
        // Expects at least two models: index 0 serves register and index 1 serves the code
        // request; a shorter array throws.
        if(models != null) {
            mRegisterModel = models[0];
            mPhoneCodeModel = models[1];
        }
    }
}
