/*
 * Drives the password reset by email: findPwd reads the address from the view and validates it,
 * and if the check fails it hides the activity's progress and stops without a request. Otherwise
 * it puts a callback under key 1000 and the address under FindPasswordByEmailTask.EMAIL into a
 * SparseArray. It then hands that array, with the model given to setModel, to request. The context
 * is cast to both GDBaseActivity and Activity, so it must be an activity of that type.
 */
package com.brivazo.login.findPwd.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;

import com.ixronex.utils.MGSingleInstance;
import com.brivazo.R;
import com.brivazo.biz.base.GDBaseActivity;
import com.brivazo.gdsdk.api.BasePresenter;
import com.brivazo.gdsdk.api.Callback;
import com.brivazo.gdsdk.api.IModel;
import com.brivazo.gdsdk.utils.GDToast;
import com.brivazo.login.findPwd.task.FindPasswordByEmailTask;
import com.brivazo.login.findPwd.view.IFindPwdByEmailView;
import com.brivazo.login.utils.GDCheckInputUtil;

public class GDFindPwdByEmailPresenter extends BasePresenter {

    private IFindPwdByEmailView mFindPwdByEmail;
    private Context mContext;
    private IModel mModel;

    public GDFindPwdByEmailPresenter(Context context, IFindPwdByEmailView findPwdByEmail) {
        mFindPwdByEmail = findPwdByEmail;
        mContext = context;
    }

    public void findPwd() {
        final String email = mFindPwdByEmail.getEmail();
        // A true return means the address was rejected; progress is hidden here because no
        // callback will run to hide it.
        if (GDCheckInputUtil.getFindPwdByEmailEnErr(mFindPwdByEmail, mContext, email)) {//检查邮箱地址合法性
            ((GDBaseActivity) mContext).hideProgress();
            return;
        }

        SparseArray<Object> params = new SparseArray<>();
        // 1000 is the callback key read by the request task
        params.put(1000, new Callback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                GDToast.showMsg(mContext, mContext.getResources().getString(R.string.ready_send));
                // The email goes back to the caller with result code 500, so the opening screen
                // can read the address from the result intent.
                Intent intent = new Intent();
                intent.putExtra("email", email);
                ((Activity) mContext).setResult(500, intent);
                // Closing is delayed 2000 ms through the shared handler, so the toast shows before
                // the screen finishes.
                MGSingleInstance.ofHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ((Activity) mContext).finish();
                    }
                }, 2000);
            }

            @Override
            public void onFailure(int code, String msg) {
                ((GDBaseActivity) mContext).hideProgress();
                // A network failure (code 0) arrives with no text.
                if (TextUtils.isEmpty(msg)){
                    GDToast.showMsg(mContext, R.string.common_net_err);
                } else {
                    GDToast.showMsg(mContext, msg);
                }
            }
        });
        params.put(FindPasswordByEmailTask.EMAIL, email);
        // mModel is set only by setModel, so setModel must run before findPwd.
        request(mModel, params);
    }

    @Override
    public void setModel(IModel... iModel) {
        // Only the first model is kept; a null varargs array leaves the current model unchanged.
        if (iModel != null) {
            mModel = iModel[0];
        }
    }
}
