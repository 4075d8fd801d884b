/*
 * Presenter for the phone step of registration: both actions first check the phone number with
 * GDCheckInputUtil, which returns true on error, and hide the progress and stop in that case.
 * register sends the phone and verification code through the register model and on success routes
 * to the registerSet screen with the account and location. getVerifyCode sends the phone with an
 * empty code through the phone code model and on success calls the view's requestCapthca. Requests
 * go through BasePresenter.request with a SparseArray keyed 1000 for the callback, 1 for the phone
 * and 2 for the code, so setModel must run first.
 */
package com.brivazo.login.register.presenter;

import android.content.Context;
import android.util.SparseArray;

import com.brivazo.biz.base.GDBaseActivity;
import com.brivazo.biz.router.GDRouter;
import com.brivazo.gdsdk.api.BasePresenter;
import com.brivazo.gdsdk.api.Callback;
import com.brivazo.gdsdk.api.IModel;
import com.brivazo.login.register.view.IRegisterByPhoneView;
import com.brivazo.login.utils.GDCheckInputUtil;

public class GDRegisterByPhonePresenter extends BasePresenter {
    private IRegisterByPhoneView mRegisterByPhone;
    private Context mContext;
    private IModel mRegisterModel;
    private IModel mPhoneCodeModel;
    /**
     * Kept in a field so the success callback builds the route with the same phone that was sent.
     */
    private String phone;

    public GDRegisterByPhonePresenter(Context context, IRegisterByPhoneView registerByPhone) {
        mRegisterByPhone = registerByPhone;
        mContext = context;
    }

    public void register() {
        phone = mRegisterByPhone.getPhone();
        if (GDCheckInputUtil.getRegisterVerifyPhoneCnErr(mRegisterByPhone, mContext, phone)) {
            ((GDBaseActivity) mContext).hideProgress();
            return;
        }
        String verifyCode = mRegisterByPhone.getVerifyCode();

        SparseArray<Object> params = new SparseArray<>();
        params.put(1000, new Callback<String>() {
            @Override
            public void onSuccess(String obj) {
                ((GDBaseActivity) mContext).hideProgress();
                // The account and location parameters here are the ones GDRegisterSetActivity
                // reads in onCreate.
                GDRouter.toUriAct(mContext, "mogu://registerSet?account=" + phone
                        + "&location=" + mRegisterByPhone.getLocation());
            }

            @Override
            public void onFailure(int code, String msg) {
                ((GDBaseActivity) mContext).hideProgress();
                mRegisterByPhone.setErrNotice(msg);
            }
        });
        params.put(1, phone);
        params.put(2, verifyCode);
        request(mRegisterModel, params);
    }

    public void getVerifyCode() {
        // The local copy shadows the field, so this method leaves the phone used by register
        // unchanged.
        String phone = mRegisterByPhone.getPhone();
        if (!GDCheckInputUtil.getRegisterVerifyPhoneCnErr(mRegisterByPhone, mContext, phone)) {
            SparseArray<Object> params = new SparseArray<>();
            params.put(1000, new Callback<Boolean>() {
                @Override
                public void onSuccess(Boolean obj) {
                    mRegisterByPhone.requestCapthca();
                }

                @Override
                public void onFailure(int code, String msg) {
                    ((GDBaseActivity) mContext).hideProgress();
                    mRegisterByPhone.setErrNotice(msg);
                }
            });
            params.put(1, phone);
            // The code slot is filled with an empty string when only a code is being requested.
            params.put(2, "");
            request(mPhoneCodeModel, params);
        } else {
            ((GDBaseActivity) mContext).hideProgress();
        }
    }

    @Override
    public void setModel(IModel... model) {
        // Expects at least two models, the register model first and the phone code model second.
        if (model != null) {
            mRegisterModel = model[0];
            mPhoneCodeModel = model[1];
        }
    }
}
