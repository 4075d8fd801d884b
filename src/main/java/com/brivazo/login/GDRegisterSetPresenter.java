/*
 * Checks the username and password from the second registration step. When they pass and an
 * account is known, it sends them with the account through the configured model. On success, the
 * result is stamped with the account and login type 0, the temporary China-user flag is made
 * permanent in memory and in preferences, and the user manager is told of the login. A failure
 * message goes back to the view.
 */
package com.brivazo.login;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.ixronex.utils.MGPreferenceManager;
import com.brivazo.base.GDBaseActivity;
import com.brivazo.gdsdk.api.BasePresenter;
import com.brivazo.gdsdk.api.Callback;
import com.brivazo.gdsdk.api.IModel;
import com.brivazo.gdusermanager.user.GDLoginUser;
import com.brivazo.gdusermanager.user.GDUserManager;
import com.brivazo.login.utils.GDCheckInputUtil;

public class GDRegisterSetPresenter extends BasePresenter {

    private IRegisterSet.View mRegisterSet;
    private IModel mModel;
    private Context mContext;
    private String mAccount;

    public GDRegisterSetPresenter(Context context, IRegisterSet.View iv, String account) {
        mRegisterSet = iv;
        mContext = context;
        this.mAccount = account;
    }

    public void register() {
        String userName = mRegisterSet.getUser_2();
        String psw = mRegisterSet.getPwd();

        // A true result stops registration and hides the progress; this cast requires the context
        // to be a GDBaseActivity.
        if (GDCheckInputUtil.getRegisterSetUserAndPwd(mRegisterSet, mContext, userName, psw)) {
            ((GDBaseActivity) mContext).hideProgress();
        } else {
            if (!TextUtils.isEmpty(mAccount)) {
                // Parameters are keyed by number: 1000 holds the callback, 1 the account, 2 the
                // password and 3 the username.
                final SparseArray<Object> params = new SparseArray<>();
                params.put(1000, new Callback<GDLoginUser>() {
                    @Override
                    public void onSuccess(GDLoginUser result) {
                        result.setAccount(mAccount);
                        result.setLoginType(0);
                        GDLoginManager.instance().setIsChinaUser(GDLoginManager.instance().isTempChinaUser());
                        MGPreferenceManager.instance().setBoolean("login_key_is_china_user", GDLoginManager.instance().isChinaUser());
                        GDUserManager.getInstance().onLoginSuccess(result);
                    }

                    @Override
                    public void onFailure(int statusCode, String msg) {
                        mRegisterSet.setErrNotice(msg);
                    }
                });
                params.put(1, mAccount);
                params.put(2, psw);
                params.put(3, userName);
                request(mModel, params);
            }
        }

    }

    @Override
    public void setModel(IModel... model) {
        // Only the first model is kept and any others are ignored; calling with no argument
        // throws, and register uses whatever model was set last.
        mModel = model[0];
    }

}
