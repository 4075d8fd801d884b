/*
 * Presenter for registering by email: doRegister collects the email, username, second value and
 * password from the view, checks them with GDCheckInputUtil, and sends them through the model
 * under keys 1 to 4 with the callback under 1000. On success the returned user is stamped with the
 * email as its account and login type 1, the temporary China-user flag becomes the saved one, and
 * the user is handed to GDUserManager as logged in. On a failed check or request the progress is
 * hidden, and on a failed request the message is shown.
 */
package com.brivazo.login.register.presenter;

import android.content.Context;
import android.util.SparseArray;

import com.ixronex.utils.MGPreferenceManager;
import com.brivazo.biz.base.GDBaseActivity;
import com.brivazo.biz.login.manager.GDLoginManager;
import com.brivazo.gdsdk.api.BasePresenter;
import com.brivazo.gdsdk.api.Callback;
import com.brivazo.gdsdk.api.IModel;
import com.brivazo.gdusermanager.user.GDLoginUser;
import com.brivazo.gdusermanager.user.GDUserManager;
import com.brivazo.login.register.view.IEmailRegisterView;
import com.brivazo.login.utils.GDCheckInputUtil;

public class GDRegisterEmailPresenter extends BasePresenter {
    private IEmailRegisterView mEmailRegisterView;
    private Context mContext;
    private IModel mModel;
    public GDRegisterEmailPresenter(Context context, IEmailRegisterView emailRegisterView) {
        mEmailRegisterView = emailRegisterView;
        mContext = context;
    }

    public void doRegister () {
        String user_2 = mEmailRegisterView.getUser_2();
        String second = mEmailRegisterView.getSecond();
        String pwd = mEmailRegisterView.getPwd();
        String email = mEmailRegisterView.getEmail();
        // registerByEmailEnErr returns true when it finds an error, so the request is only built
        // when it returns false.
        if (!GDCheckInputUtil.registerByEmailEnErr(mEmailRegisterView, mContext, email, user_2, second, pwd)) {
            SparseArray<Object> params = new SparseArray<>();
            params.put(1000, new Callback<GDLoginUser>() {
                @Override
                public void onSuccess(GDLoginUser obj) {
                    obj.setAccount(email);
                    // Login type 1 marks an email account; the set-password presenter uses 0.
                    obj.setLoginType(1);
                    // The flag is promoted before the next line reads isChinaUser, so the
                    // preference stores the new value.
                    GDLoginManager.instance().setIsChinaUser(GDLoginManager.instance().isTempChinaUser());
                    MGPreferenceManager.instance().setBoolean("login_key_is_china_user", GDLoginManager.instance().isChinaUser());
                    GDUserManager.getInstance().onLoginSuccess(obj);
                    ((GDBaseActivity) mContext).hideProgress();
                }

                @Override
                public void onFailure(int code, String msg) {
                    ((GDBaseActivity) mContext).hideProgress();
                    mEmailRegisterView.setErrNotice(msg);
                }
            });
            params.put(1, email);
            params.put(2, pwd);
            params.put(3, user_2);
            params.put(4, second);
            request(mModel, params);
        } else {
            ((GDBaseActivity) mContext).hideProgress();
        }
    }

    @Override
    public void setModel(IModel... model) {
        if (model != null) {
            // Only the first model is kept, and a null array leaves the previous model in place.
            mModel = model[0];
        }
    }
}
