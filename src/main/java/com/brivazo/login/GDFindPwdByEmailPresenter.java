/*
 * Checks the email that the view supplies, then sends a password-recovery request through
 * BasePresenter.request, packing a SparseArray with the callback under key 1000 and the email
 * under key 1. setModel must run before findPwd, since mModel starts null and is passed to request
 * as is. mContext is cast to GDBaseActivity and Activity, so it must be an activity of those
 * types.
 */
package com.brivazo.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;

import com.brivazo.R;
import com.brivazo.base.GDBaseActivity;
import com.brivazo.gdsdk.api.BasePresenter;
import com.brivazo.gdsdk.api.Callback;
import com.brivazo.gdsdk.api.IModel;
import com.brivazo.gdsdk.utils.GDToast;
import com.brivazo.login.utils.GDCheckInputUtil;

public class GDFindPwdByEmailPresenter extends BasePresenter {
    private IFindPwdByEmail.View mFindPwdByEmail;
    private Context            mContext;
    private IModel mModel;

    public GDFindPwdByEmailPresenter(Context context, IFindPwdByEmail.View view) {
        this.mFindPwdByEmail = view;
        this.mContext = context;
    }

    public void findPwd() {
        final String email = mFindPwdByEmail.getEmail();

        // A validation error hides the progress indicator and returns before any request is built.
        if (GDCheckInputUtil.getFindPwdByEmailEnErr(mFindPwdByEmail, mContext, email)) {
            ((GDBaseActivity)mContext).hideProgress();
            return;
        }
        SparseArray<Object> params = new SparseArray<>();
        params.put(1000, new Callback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                GDToast.showMsg(mContext, mContext.getResources().getString(R.string.ready_send));
                Intent intent = new Intent();
                // The email goes back to the launching activity as the "email" extra under result
                // code 500.
                intent.putExtra("email", email);
                ((Activity)mContext).setResult(500, intent);
                // The finish waits 2000 ms, so the toast is still showing when the screen closes.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ((Activity)mContext).finish();
                    }
                }, 2000L);
            }

            @Override
            public void onFailure(int code, String msg) {
                // A network failure (code 0) arrives with no text.
                if (TextUtils.isEmpty(msg)) {
                    GDToast.showMsg(mContext, R.string.common_net_err);
                } else {
                    GDToast.showMsg(mContext, msg);
                }
            }
        });
        params.put(1, email);
        this.request(mModel, params);
    }

    @Override
    public void setModel(IModel... args) {
        if (args != null) {
            // Only the first model is kept, and findPwd hands it to request.
            this.mModel = args[0];
        }
    }
}
