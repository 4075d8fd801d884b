/*
 * Saves a new password for a user id the view already holds: savePwd reads the password, its
 * repeat and the uid, then validates the pair. It sends all three to the model under the
 * FindPasswordByPhoneTask keys. Success shows a toast and closes the activity, and failure passes
 * the server message to the view's error notice.
 */
package com.brivazo.login.findPwd.presenter;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;

import com.brivazo.R;
import com.brivazo.biz.base.GDBaseActivity;
import com.brivazo.gdsdk.api.BasePresenter;
import com.brivazo.gdsdk.api.Callback;
import com.brivazo.gdsdk.api.IModel;
import com.brivazo.gdsdk.utils.GDToast;
import com.brivazo.login.findPwd.task.FindPasswordByPhoneTask;
import com.brivazo.login.findPwd.view.IPwdVerifyView;
import com.brivazo.login.utils.GDCheckInputUtil;

public class GDPwdVerifyPresenter extends BasePresenter {
    private IPwdVerifyView mPwdVerify;

    private Context mContext;
    private IModel mModel;
    public GDPwdVerifyPresenter(Context context, IPwdVerifyView pwdVerify) {
        mPwdVerify = pwdVerify;
        mContext = context;
    }

    public void savePwd() {
        final String pwd = mPwdVerify.getPwd();
        final String rePwd = mPwdVerify.getRePwd();
        final String uid=mPwdVerify.getUid();

        // A rejected pair stops here with progress hidden; uid is not checked, so whatever the
        // view returns is sent.
        if (GDCheckInputUtil.setNewPwdCnErr(mPwdVerify, mContext, pwd, rePwd)) {
            ((GDBaseActivity) mContext).hideProgress();
            return;
        }
        SparseArray<Object> params = new SparseArray<>();
        params.put(1000, new Callback<Boolean>() {

            @Override
            public void onSuccess(Boolean data) {
                GDToast.showMsg(mContext, mContext.getResources().getString(R.string.change_pwd_success));
                ((Activity) mContext).finish();
            }

            @Override
            public void onFailure(int code, String msg) {
                mPwdVerify.setErrNotice(msg);
            }
        });
        // Both passwords are passed as typed; the task hashes each one before setting it as a
        // request parameter.
        params.put(FindPasswordByPhoneTask.USERID, uid);
        params.put(FindPasswordByPhoneTask.PASSWORD, pwd);
        params.put(FindPasswordByPhoneTask.REPEAT, rePwd);
        request(mModel, params);
    }

    @Override
    public void setModel(IModel... iModel) {
        if (iModel != null) {
            // Only the first model is used.
            mModel = iModel[0];
        }
    }
}
