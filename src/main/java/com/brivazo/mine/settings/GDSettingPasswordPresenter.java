/*
 * Checks and submits a password change for the settings screen. savePwd shows progress, then has
 * SettingUtils.verifyUserNum validate the three values. If they are rejected, progress is hidden
 * at once; otherwise the old and new passwords go with a Boolean callback through the model set by
 * setModel. A true result reports success, false shows a fixed wrong-password message, and a
 * failed request shows the server message when it has one. On every path progress is hidden before
 * any result is shown.
 */
package com.brivazo.mine.settings;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.brivazo.R;
import com.brivazo.gdsdk.api.BasePresenter;
import com.brivazo.gdsdk.api.Callback;
import com.brivazo.gdsdk.api.IModel;

/**
 * 密码修改presenter
 *
 */

public class GDSettingPasswordPresenter extends BasePresenter implements IGDSettingpassword.Presenter {

    private IGDSettingpassword.View mSettingpassword;
    private Context mContext;
    private IModel iModel;


    public GDSettingPasswordPresenter(IGDSettingpassword.View settingpassword, Context context) {
        mSettingpassword = settingpassword;
        mContext = context;
    }

    @Override
    public void savePwd(String oldPwd, String newPwd, String verifyPwd) {
        mSettingpassword.showProgressBar();
        // verifyUserNum is also given the context and the view. A false result ends the attempt
        // with progress hidden and no request sent.
        boolean flag = SettingUtils.verifyUserNum(oldPwd, newPwd, verifyPwd, mContext, mSettingpassword);
        if (!flag) {
            mSettingpassword.hideProgressBar();
        } else {
            SparseArray<Object> params = new SparseArray<>();
            // key 1: old password, key 2: new password, key 1000: callback
            params.put(1, oldPwd);
            // Only the new password is sent; the confirmation value is used only in validation.
            params.put(2, newPwd);
            params.put(1000, new Callback<Boolean>() {
                @Override
                public void onSuccess(Boolean data) {
                    mSettingpassword.hideProgressBar();
                    // data is unboxed here, so a null Boolean would throw NullPointerException.
                    if (data) {
                        mSettingpassword.editSuccess();
                    } else {
                        mSettingpassword.showError(mContext.getString(R.string.please_set_right_pwd));
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    mSettingpassword.hideProgressBar();
                    // An empty failure message leaves the hint unchanged, so the user sees only
                    // the progress disappear.
                    if(!TextUtils.isEmpty(msg)) {
                        mSettingpassword.showError(msg);
                    }
                }
            });

            request(iModel,params);

        }
    }

    @Override
    public void setModel(IModel... models) {
        // Only the first model is kept. setModel must run before a valid savePwd, or request
        // receives null.
        if (models != null) {
            iModel = models[0];
        }

    }
}
