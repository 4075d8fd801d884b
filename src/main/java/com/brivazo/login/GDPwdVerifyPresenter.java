/*
 * Sends a new password and its confirmation for a user id to the model once local checks pass,
 * then reports the outcome to the view. The view supplies the uid, password and repeat; on success
 * a toast is shown and the hosting activity is closed, and on failure the server message goes to
 * the view's error line. setModel must run before savePwd, since the request uses the stored
 * model.
 */
package com.brivazo.login;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;

import com.brivazo.R;
import com.brivazo.base.GDBaseActivity;
import com.brivazo.gdsdk.api.BasePresenter;
import com.brivazo.gdsdk.api.Callback;
import com.brivazo.gdsdk.api.IModel;
import com.brivazo.gdsdk.utils.GDToast;
import com.brivazo.login.utils.GDCheckInputUtil;

public class GDPwdVerifyPresenter extends BasePresenter {
    private Context mContext;
    private IModel mModel;
    private IPwdVerify.View mPwdVerify;
    public GDPwdVerifyPresenter(Context context, IPwdVerify.View view) {
        mPwdVerify = view;
        this.mContext = context;
    }

    public void savePwd() {
        final String pwd = mPwdVerify.getPwd();
        final String rePwd = mPwdVerify.getRePwd();
        final String uid = mPwdVerify.getUid();
        // A true result means the input was rejected, so no request is made and only the progress
        // indicator is hidden.
        if (GDCheckInputUtil.setNewPwdCnErr(mPwdVerify, mContext, pwd, rePwd)) {
            ((GDBaseActivity) mContext).hideProgress();

        } else {
            SparseArray<Object> params = new SparseArray<>();
            // The callback travels in the same SparseArray as the inputs, under key 1000, with
            // uid, password and repeat under keys 1 to 3.
            params.put(1000, new Callback<Boolean>() {
                @Override
                public void onSuccess(Boolean data) {
                    GDToast.showMsg(mContext, mContext.getResources().getString(R.string.change_pwd_success));
                    ((Activity)mContext).finish();
                }

                @Override
                public void onFailure(int code, String msg) {
                    mPwdVerify.setErrNotice(msg);
                }
            });
            params.put(1, uid);
            params.put(2, pwd);
            params.put(3, rePwd);
            request(mModel, params);
        }
    }

    @Override
    public void setModel(IModel... models) {
        if(models != null) {
            // Only the first model is kept; any further ones are ignored.
            mModel = models[0];
        }
    }
}
