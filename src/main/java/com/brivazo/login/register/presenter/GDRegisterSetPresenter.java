/*
 * Presenter for the set-username-and-password step: the account from the earlier step comes in
 * through the constructor, and register sends it with the password and username under keys 1 to 3
 * and the callback under 1000. On success the returned user gets that account and login type 0,
 * the temporary China-user flag is saved as the lasting one, and GDUserManager is told of the
 * login. On failure the message goes to the view.
 */
package com.brivazo.login.register.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.ixronex.utils.MGPreferenceManager;
import com.brivazo.biz.base.GDBaseActivity;
import com.brivazo.biz.login.manager.GDLoginManager;
import com.brivazo.gdsdk.api.BasePresenter;
import com.brivazo.gdsdk.api.Callback;
import com.brivazo.gdsdk.api.IModel;
import com.brivazo.gdusermanager.user.GDLoginUser;
import com.brivazo.gdusermanager.user.GDUserManager;
import com.brivazo.login.register.view.IRegisterSetView;
import com.brivazo.login.utils.GDCheckInputUtil;

public class GDRegisterSetPresenter extends BasePresenter {
    private IRegisterSetView mRegisterSet;
    private Context mContext;
    private String mAccount;
    private IModel mModel;

    public GDRegisterSetPresenter(Context context, IRegisterSetView registerSet, String account) {
        mRegisterSet = registerSet;
        mContext = context;
        // May be null or empty if the intent had no account parameter; register then sends
        // nothing.
        mAccount = account;
    }

    public void register() {
        String user_2 = mRegisterSet.getUser_2();
        String pwd = mRegisterSet.getPwd();
        // A true result from getRegisterSetUserAndPwd means the input was rejected; the progress
        // is hidden and nothing is sent.
        if (!GDCheckInputUtil.getRegisterSetUserAndPwd(mRegisterSet, mContext, user_2, pwd)) {
            if (!TextUtils.isEmpty(mAccount)) {
                SparseArray<Object> params = new SparseArray<>();
                params.put(1000, new Callback<GDLoginUser>() {
                    @Override
                    public void onSuccess(GDLoginUser obj) {
                        obj.setAccount(mAccount);
                        obj.setLoginType(0);
                        // The flag is set before isChinaUser is read on the next line, so the
                        // stored preference matches it.
                        GDLoginManager.instance().setIsChinaUser(GDLoginManager.instance().isTempChinaUser());
                        MGPreferenceManager.instance().setBoolean("login_key_is_china_user", GDLoginManager.instance().isChinaUser());
                        GDUserManager.getInstance().onLoginSuccess(obj);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        mRegisterSet.setErrNotice(msg);
                    }
                });
                params.put(1, mAccount);
                params.put(2, pwd);
                params.put(3, user_2);
                request(mModel, params);
            }
        } else {
            ((GDBaseActivity) mContext).hideProgress();
        }
    }


    @Override
    public void setModel(IModel... model) {
        // Only the first model passed is used.
        mModel = model[0];
    }
}
