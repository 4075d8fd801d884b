/*
 * Drives both password login and third-party login for an ILoginView. login() validates the view's
 * fields and sends them through the normal model, while onAuth receives third-party auth results
 * from GDBus and sends them through the third model. Both success paths require a non-empty sign
 * on the returned user, commit the temporary China flag to GDLoginManager and preferences, and
 * notify GDUserManager before mLoginCallback hides progress. setModel must run before login(),
 * because the normal model is never created lazily, and mContext must be a GDBaseActivity since it
 * is cast for progress.
 */
package com.brivazo.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;

import com.ixronex.utils.MGPreferenceManager;
import com.brivazo.R;
import com.brivazo.base.GDBaseActivity;
import com.brivazo.basecomponent.BaseActivity;
import com.brivazo.common.api.task.ThirdLoginTask;
import com.brivazo.gdevent.GDBus;
import com.brivazo.gdsdk.api.BasePresenter;
import com.brivazo.gdsdk.api.Callback;
import com.brivazo.gdsdk.api.IModel;
import com.brivazo.gdsdk.login.ILoginTipPresenter;
import com.brivazo.gdsdk.utils.GDToast;
import com.brivazo.gdusermanager.user.GDLoginUser;
import com.brivazo.gdusermanager.user.GDUserManager;
import com.brivazo.login.utils.GDCheckInputUtil;
import com.brivazo.poster.Envelope;
import com.brivazo.poster.annotation.Receiver;
import com.brivazo.poster.strategy.Priority;
import com.brivazo.poster.strategy.ThreadModel;

/**
 * P层的用户登陆逻辑抽象.
 * <p/>
 */
public class GDLoginPresenter extends BasePresenter implements ILoginTipPresenter {
    private ILoginView mLoginView;
    private Context mContext;
    private IModel mNomalModel;
    private IModel mThirdModel;
    /**
     * True between registerAuthEvent and unRegisterAuthEvent; loginByFacebook registers again when
     * it is false.
     */
    private boolean mHasRegisterAuthEvent;
    /**
     * Shared by both login paths: success only hides progress, while failure also writes the
     * message into the view's inline error.
     */
    private GDLoginCallback<GDLoginUser> mLoginCallback = new GDLoginCallback<GDLoginUser>() {
        @Override
        public void onLoginSuccess(GDLoginUser data) {
            ((GDBaseActivity) mContext).hideProgress();
        }

        @Override
        public void onLoginFailure(int code, String msg) {
            ((GDBaseActivity) mContext).hideProgress();
            // A null or empty message becomes "", so the inline error is cleared rather than set
            // to null.
            if (TextUtils.isEmpty(msg)) {
                msg = "";
            }
            if (mLoginView != null) {
                mLoginView.setErrNotice(msg);
            }
        }
    };

    public GDLoginPresenter(ILoginView loginView, Context context) {
        mLoginView = loginView;
        mContext = context;
    }

    @Override
    public void registerAuthEvent() {
        mHasRegisterAuthEvent = true;
        GDBus.register(this);
    }

    @Override
    public void unRegisterAuthEvent() {
        mHasRegisterAuthEvent = false;
        GDBus.unRegister(this);
    }

    @Override
    public void loginByFacebook() {
        loginByFacebook(null);
    }

    /**
     * When not registered, it does nothing if a user is already logged in; otherwise it clears any
     * prior registration and registers again before starting auth. The activity is null when
     * called through the no-argument overload.
     */
    public void loginByFacebook(Activity activity) {
        if (!mHasRegisterAuthEvent) {
            if (GDUserManager.getInstance().isLogin()) {
                return;
            }
            GDBus.unRegister(this);
            registerAuthEvent();
        }
        GDThirdLoginAuth.getInstance().thirdLoginByFacebook(activity, false);
    }

    @Override
    public void loginByQQ(Activity activity) {
        GDThirdLoginAuth.getInstance().thirdLoginByQQ(activity, false);
    }

    @Override
    public void loginByWX(Activity activity) {
        GDThirdLoginAuth.getInstance().thirdLoginByWeixin(activity, false);
    }

    @Override
    public void loginByWEIBO(Activity activity) {
        GDThirdLoginAuth.getInstance().thirdLoginByWeibo(activity, false);
    }

    @Override
    public boolean isChinaUser() {
        return GDLoginManager.instance().isChinaUser();
    }

    /**
     * Runs on the main thread, as the annotation requests, so it can show progress and toasts
     * directly.
     */
    @Receiver(action = "third_auth_post_action", priority = Priority.Normal, thread = ThreadModel.Main)
    public void onAuth(Envelope envelope) {
        Intent intent = (Intent) envelope.readObject("third_auth_post_action");
        if (intent != null) {
            boolean result = intent.getBooleanExtra("third_auth_post_result", false);
            int type = intent.getIntExtra("third_auth_post_type", 0);
            String key = intent.getStringExtra("third_auth_post_key");
            String userName = intent.getStringExtra("third_auth_post_username");
            String avatar = intent.getStringExtra("third_auth_post_avatar");
            // Auth must report success with a non-null key and user name; the avatar may be null.
            // Any other result shows the auth-failed toast, and a null intent does nothing.
            if (result && key != null && userName != null) {
                // Only this type shows progress before the request; the others send it without a
                // spinner.
                if (type == 5) {
                    ((BaseActivity) mContext).showProgress();
                }
                thirdLogin(type, key, userName, avatar, mLoginCallback);
            } else {
                GDToast.showMsg(mContext, R.string.login_auth_failed);
            }
        }
    }

    /**
     * Maps the local type to the server's type string before building the request; for example,
     * loginType 3 sends "5". A type outside 2 to 5 leaves the string null, and the request is
     * still sent.
     */
    private void thirdLogin(final int loginType, final String key, String userName, final String avatar, final GDLoginCallback<GDLoginUser> callback) {
        String type = null;
        // 将本地登录类型映射为服务端的第三方类型
        switch (loginType) {
            case 2:
                type = "6";
                break;
            case 3:
                type = "5";
                break;
            case 4:
                type = "4";
                break;
            case 5:
                type = "3";
                break;
        }
        SparseArray<Object> msgParam = new SparseArray<>();
        // The result callback sits under key 1000 and the request fields under keys 1 to 4; all
        // are passed with the model to request.
        msgParam.put(1000, new Callback<GDLoginUser>() {
            @Override
            public void onSuccess(GDLoginUser data) {
                // A null user or one with an empty sign is ignored here: neither the user manager
                // nor the callback is called.
                if (isLoginSuccess(data)) {
                    data.setAccount(key);
                    data.setLoginType(loginType);
                    // The committed flag is set before the preference write, because that write
                    // reads it back through isChinaUser().
                    GDLoginManager.instance().setIsChinaUser(GDLoginManager.instance().isTempChinaUser());
                    MGPreferenceManager.instance().setBoolean("login_key_is_china_user", isChinaUser());
                    GDUserManager.getInstance().onLoginSuccess(data);
                    callback.onLoginSuccess(data);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                GDUserManager.getInstance().onLoginError(msg);

                callback.onLoginFailure(code, msg);
            }
        });
        msgParam.put(1, type);
        msgParam.put(2, key);
        msgParam.put(3, userName);
        msgParam.put(4, avatar);
        if (mThirdModel == null) {
            mThirdModel = new ThirdLoginTask();
        }
        request(mThirdModel, msgParam);
    }

    /**
     * Does nothing without a view. The China variant uses type 0 and the phone check, and the
     * other variant uses type 1 and the email check. When a check returns true it has already
     * reported the error, and the progress the activity showed is hidden before returning.
     */
    void login() {
        if (mLoginView != null) {
            final String userName = mLoginView.getUserName();
            final String psw = mLoginView.getPsw();
            final int type;
            if (GDLoginManager.instance().isTempChinaUser()) {
                type = 0;
                if (GDCheckInputUtil.loginCnErr(mLoginView, mContext, userName, psw)) {
                    ((GDBaseActivity) mContext).hideProgress();
                    return;
                }
            } else {
                type = 1;
                if (GDCheckInputUtil.loginEnErr(mLoginView, mContext, userName, psw)) {
                    ((GDBaseActivity) mContext).hideProgress();
                    return;
                }
            }

            SparseArray<Object> msgParam = new SparseArray<>();
            msgParam.put(1000, new Callback<GDLoginUser>() {
                @Override
                public void onSuccess(GDLoginUser data) {
                    if (isLoginSuccess(data)) {
                        // The stored account is the name as typed, not a value from the server.
                        data.setAccount(userName);
                        data.setLoginType(type);
                        GDLoginManager.instance().setIsChinaUser(GDLoginManager.instance().isTempChinaUser());
                        MGPreferenceManager.instance().setBoolean("login_key_is_china_user", isChinaUser());
                        GDUserManager.getInstance().onLoginSuccess(data);
                        mLoginCallback.onLoginSuccess(data);
                    }
                }

                @Override
                public void onFailure(int code, String message) {
                    GDUserManager.getInstance().onLoginError(message);
                    mLoginCallback.onLoginFailure(code, message);
                }
            });
            msgParam.put(1, userName);
            msgParam.put(2, psw);
            // Uses the model from setModel; unlike thirdLogin, no default is created here.
            request(mNomalModel, msgParam);
        }
    }


    private boolean isLoginSuccess(GDLoginUser data) {
        // Login counts as successful only when the user object exists and carries a non-empty
        // sign.
        return !(data == null || TextUtils.isEmpty(data.getSign()));
    }

    @Override
    public void setModel(IModel... params) {
        // A null array leaves both models unchanged; otherwise at least two entries are required,
        // with the normal model first and the third-party model second, or indexing throws.
        if (params != null) {
            mNomalModel = params[0];
            mThirdModel = params[1];
        }
    }

}
