/*
 * Registers an account by email, user name and password and, on success, signs the new user in.
 * Input is checked with GDCheckInputUtil first, and only accepted input is sent to the model set
 * through setModel, which must be called before doRegister. Failures are shown through the view's
 * error line.
 */
package com.brivazo.login;

import android.content.Context;
import android.util.SparseArray;

import com.ixronex.utils.MGPreferenceManager;
import com.brivazo.base.GDBaseActivity;
import com.brivazo.gdsdk.api.BasePresenter;
import com.brivazo.gdsdk.api.Callback;
import com.brivazo.gdsdk.api.IModel;
import com.brivazo.gdusermanager.user.GDLoginUser;
import com.brivazo.gdusermanager.user.GDUserManager;
import com.brivazo.login.utils.GDCheckInputUtil;

public class GDRegisterEmailPresenter extends BasePresenter {
    private Context mContext;
    private IModel mModel;
    private IEmailRegister.View mEmailRegisterView;

    public GDRegisterEmailPresenter(Context context, IEmailRegister.View view) {
        mEmailRegisterView = view;
        mContext = context;
    }

    public void doRegister() {
        final String userName = mEmailRegisterView.getUser_2();
        final String psw = mEmailRegisterView.getPwd();
        final String email = mEmailRegisterView.getEmail();
        // A true result means rejection: no request is sent and only the progress indicator is
        // hidden.
        if (GDCheckInputUtil.registerByEmailEnErr(mEmailRegisterView, mContext, email, userName, psw)) {
            ((GDBaseActivity) mContext).hideProgress();
        } else {
            SparseArray<Object> params = new SparseArray<>();
            params.put(1000, new Callback<GDLoginUser>() {
                @Override
                public void onSuccess(GDLoginUser data) {
                    // The returned user is stamped with the entered email as account and with
                    // login type 1 before it is handed on.
                    data.setAccount(email);
                    data.setLoginType(1);
                    // The temporary China choice becomes the lasting flag and is persisted under
                    // login_key_is_china_user before onLoginSuccess runs, so the stored value is
                    // already updated when login completes.
                    GDLoginManager.instance().setIsChinaUser(GDLoginManager.instance().isTempChinaUser());
                    MGPreferenceManager.instance().setBoolean("login_key_is_china_user", GDLoginManager.instance().isChinaUser());
                    GDUserManager.getInstance().onLoginSuccess(data);
                    ((GDBaseActivity) mContext).hideProgress();
                }

                @Override
                public void onFailure(int code, String msg) {
                    ((GDBaseActivity) mContext).hideProgress();
                    mEmailRegisterView.setErrNotice(msg);
                }
            });
            params.put(1, email);
            params.put(2, psw);
            params.put(3, userName);
            request(mModel, params);
        }
    }

    @Override
    public void setModel(IModel... models) {
        if(models != null) {
            mModel = models[0];
        }
    }
}
