/*
 * Single entry point for QQ, WeChat, Weibo and Facebook login. Each thirdLoginBy call remembers
 * the calling Activity and a progress flag, then starts that platform's authorization through
 * ThirdLoginApi or GDAuthManagerEn. QQ and Weibo results come back through the listeners here, and
 * results can also arrive as an Intent on the auth bus action that receiveAuthData handles.
 * Outcomes are reported by sendAuthSuccessMsg or sendAuthFailedMsg, which post an Intent with
 * THIRD_AUTH_POST_ACTION on GDBus. onActivityResult hands activity results to whichever SDK handle
 * is pending.
 */
package com.brivazo.biz.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.ixronex.utils.ApplicationContextGetter;
import com.ixronex.utils.MGDebug;
import com.ixronex.utils.MGPreferenceManager;
import com.bellano.model.MGBaseData;
import com.brivazo.basecomponent.BaseActivity;
import com.brivazo.biz.login.data.LoginData;
import com.brivazo.gdapi.IRequest;
import com.brivazo.gdapi.RawRequest;
import com.brivazo.gdevent.GDBus;
import com.brivazo.gdsdk.utils.GDToast;
import com.brivazo.gdusermanager.user.GDLoginUser;
import com.brivazo.gdusermanager.user.GDUserManager;
import com.brivazo.mgshare.AccessTokenKeeper;
import com.brivazo.poster.Envelope;
import com.brivazo.poster.annotation.Receiver;
import com.brivazo.poster.strategy.Priority;
import com.brivazo.poster.strategy.ThreadModel;
import com.brivazo.shareservice.auth.GDAuthManagerEn;
import com.brivazo.shareservice.auth.GDForeignPlatform;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 三方登录统一入口：支持微信、QQ、微博、Facebook
 *
 */
public class GDThirdLoginAuth {

    /**
     * Action and extra keys of the result Intent posted on GDBus; the type, key, username and
     * avatar extras are set only on success.
     */
    public static final String THIRD_AUTH_POST_ACTION = "third_auth_post_action";
    public static final String THIRD_AUTH_POST_TYPE = "third_auth_post_type";
    public static final String THIRD_AUTH_POST_KEY = "third_auth_post_key";
    public static final String THIRD_AUTH_POST_USERNAME = "third_auth_post_username";
    public static final String THIRD_AUTH_POST_AVATAR = "third_auth_post_avatar";
    public static final String THIRD_AUTH_POST_RESULT = "third_auth_post_result";
    public static final String THIRD_AUTH_POST_DATA = "third_auth_post_data";
    public static final String THIRD_AUTH_POST_IS_FIRST_LOGIN = "third_auth_post_is_first_login";

    /**
     * Application context used for toasts, the QQ user-info call, the Weibo request and token
     * storage.
     */
    private Context mCtx;
    private static GDThirdLoginAuth sInstance = null;
    /**
     * Activity that started the current login, held weakly; showProgress and hideProgress clear it
     * after one use.
     */
    private WeakReference<Activity> mActivityRefrence;
    /**
     * Whether progress UI is shown for the current login; each thirdLoginBy call overwrites it,
     * default true.
     */
    private boolean mShowProgress = true;

    /**
     * Registers on GDBus only while nobody is logged in, so receiveAuthData gets bus events only
     * then; the listener below unregisters on login or registration success and registers again on
     * logout, and its other callbacks do nothing.
     */
    private GDThirdLoginAuth() {
        mCtx = ApplicationContextGetter.instance().get();
        if (!GDUserManager.getInstance().isLogin()) {
            GDBus.register(this);
        }
        GDUserManager.getInstance().addLoginListener(new GDUserManager.LoginNotifyListener() {
            @Override
            public void onRegisterSuccess(GDLoginUser user) {
                GDBus.unRegister(GDThirdLoginAuth.this);
            }

            @Override
            public void onRegisterErr(String showMsg) {

            }

            @Override
            public void onLoginSuccess(GDLoginUser user) {
                GDBus.unRegister(GDThirdLoginAuth.this);
            }

            @Override
            public void onLoginErr(String showMsg) {

            }

            @Override
            public void onLogoutSuccess() {
                GDBus.register(GDThirdLoginAuth.this);
            }

            @Override
            public void onLogoutErr(String errstr) {

            }

            @Override
            public void onGuestLoginSuccess(GDLoginUser user) {

            }

            @Override
            public void onGuestLoginErr(String showMsg) {

            }
        });
    }

    /**
     * Checks for null again inside the class lock so two threads passing the first check don't
     * each construct an instance and register twice on GDBus.
     */
    public static GDThirdLoginAuth getInstance() {
        if (sInstance == null) {
            synchronized (GDThirdLoginAuth.class) {
                if (sInstance == null) {
                    sInstance = new GDThirdLoginAuth();
                }
            }
        }
        return sInstance;
    }

    /**
     * Runs on the main thread for the auth bus action; the envelope holds an Intent under the same
     * action string, and a null Intent is ignored. Success needs auth_result true plus a non-null
     * key and username, while avatar may be null. Example: auth_result true with a key but no
     * username posts failure. The login type defaults to 0 when absent.
     */
    @Receiver(action = "com.brivazo.framework.action.auth", priority = Priority.Normal, thread = ThreadModel.Main)
    public void receiveAuthData(Envelope env) {
        Intent intent = (Intent) env.readObject("com.brivazo.framework.action.auth");
        if (intent != null) {

            boolean authResult = intent.getBooleanExtra("auth_result", false); //授权结果
            int loginType = intent.getIntExtra("platform_auth_type", 0);  //第三方登录渠道
            String key = intent.getStringExtra("platform_auth_key");  //authkey
            String userName = intent.getStringExtra("platform_auth_username");    //用户名
            String avatar = intent.getStringExtra("platform_auth_avatar");    //用户头像

            if (authResult && key != null && userName != null) {
                sendAuthSuccessMsg(loginType, key, userName, avatar);
            } else {
                sendAuthFailedMsg();
            }
        }
    }

    private void needBindPhone(MGBaseData result, LoginData data, int thirdLoginType) {
    }

    private void refreshSafeAndCaptchaState(int type, String cacheKey) {
    }

    public void doBinding(boolean isNew, String phone) {
    }


    public void ssoLoginSuccess(MGBaseData result, LoginData data, int thirdLoginType) {
    }

    /**
     * Starts QQ login; the outcome is delivered to mIUiListener.
     */
    public void thirdLoginByQQ(Activity fragment, boolean progressFlag) {
        mActivityRefrence = new WeakReference<>(fragment);
        mShowProgress = progressFlag;
        ThirdLoginApi.getInstance().qqSsoLogin(fragment, mIUiListener);
    }

    /**
     * Only sends the WeChat request; no listener is passed, so no callback in this class is tied
     * to it.
     */
    public void thirdLoginByWeixin(Activity fragment, boolean progressFlag) {
        mActivityRefrence = new WeakReference<>(fragment);
        mShowProgress = progressFlag;
        ThirdLoginApi.getInstance().weixinSSOLogin(fragment);
    }

    /**
     * Starts Weibo login with a fresh MyAuthListener, which saves the token and fetches the
     * profile.
     */
    public void thirdLoginByWeibo(Activity fragment, boolean progressFlag) {
        mActivityRefrence = new WeakReference<>(fragment);
        mShowProgress = progressFlag;
        ThirdLoginApi.getInstance().sinaSDKLogin(fragment, new MyAuthListener());
    }

    /**
     * A null Activity keeps whatever reference an earlier login stored, but the progress flag is
     * still overwritten.
     */
    public void thirdLoginByFacebook(Activity fragment, boolean progressFlag) {
        if (fragment != null) {
            mActivityRefrence = new WeakReference<>(fragment);
        }
        mShowProgress = progressFlag;
        GDAuthManagerEn.auth(mCtx, GDForeignPlatform.FACEBOOK);
    }

    /**
     * Passes null and false, so showProgress and hideProgress do nothing for this login.
     */
    public void thirdLoginByFacebook() {
        thirdLoginByFacebook(null, false);
    }

    public SsoHandler getSsoHandler() {
        return ThirdLoginApi.getInstance().getSsoHandler();
    }

    /**
     * On QQ login success it reads the openid, then requests the user's profile with the held
     * Tencent token and posts success with type 2, the openid as key, the nickname and avatar. If
     * the response isn't a JSONObject or no Tencent instance is held, nothing is posted. Error or
     * cancel at either step posts failure.
     */
    private IUiListener mIUiListener = new IUiListener() {

        @Override
        public void onComplete(Object response) {
            if (response instanceof JSONObject) {
                JSONObject json = (JSONObject) response;
                //返回结果
                json.optString("access_token");
                final String openId = json.optString("openid");

                com.tencent.tauth.Tencent tencent = ThirdLoginApi.getInstance().getTencent();
                if (tencent != null) {
                    //开始获取用户信息
                    UserInfo info = new UserInfo(mCtx, tencent.getQQToken());
                    info.getUserInfo(new IUiListener() {
                        @Override
                        public void onComplete(Object data) {
                            JSONObject jOb = (JSONObject) data;
                            String uname = jOb.optString("nickname");
                            String avatar = jOb.optString("figureurl_qq_2");
                            // 2: QQ 登录类型
                            sendAuthSuccessMsg(2, openId, uname, avatar);
                        }

                        @Override
                        public void onError(UiError ui) {
                            sendAuthFailedMsg();
                        }

                        @Override
                        public void onCancel() {
                            sendAuthFailedMsg();
                        }
                    });

                }
            }

        }

        @Override
        public void onError(UiError error) {
            sendAuthFailedMsg();
        }

        @Override
        public void onCancel() {
            sendAuthFailedMsg();
        }
    };

    /**
     * Forwards the result to the pending Weibo handler, then to the QQ instance, each only if
     * held, and drops each after forwarding, so a later result reaches a platform only after a new
     * login sets its handle again.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        SsoHandler ssoHandler = getSsoHandler();
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
            ThirdLoginApi.getInstance().clearSina();
        }
        Tencent tencent = ThirdLoginApi.getInstance().getTencent();
        if (tencent != null) {
            tencent.onActivityResult(requestCode, resultCode, data);
            ThirdLoginApi.getInstance().clearQQ();
        }
    }


    /**
     * The parsed token is saved through AccessTokenKeeper and under a preference key before its
     * validity is checked. With a valid session it fetches the Weibo profile for the returned uid
     * and posts success with type 3; otherwise it toasts the error code, if any, and posts
     * failure.
     */
    private class MyAuthListener implements WeiboAuthListener {
        @Override
        public void onComplete(Bundle values) {
            // 从 Bundle 中解析 Token
            Oauth2AccessToken mAccessToken = Oauth2AccessToken.parseAccessToken(values);
            AccessTokenKeeper.writeAccessToken(mCtx, mAccessToken);
            MGPreferenceManager.instance().setString("sinawb_accesstoken_key", mAccessToken.getToken());
            if (mAccessToken.isSessionValid()) {
                String uid = values.getString("uid"); //新浪微博返回的值
                values.getString("userName");

                // Token and uid go in the query string; the response's id, screen_name and
                // avatar_large become key, username and avatar.
                RawRequest request = new RawRequest(mCtx, "https://api.weibo.com/2/users/show.json" + "?access_token=" + mAccessToken.getToken() + "&uid=" + uid);    //新浪用户信息
                request.setCallback(new IRequest.ICallback<String>() {
                    @Override
                    public void onSuccess(String jsonString) {
                        try {
                            // Unparseable JSON posts failure; a missing field becomes an empty
                            // string through optString.
                            JSONObject json = new JSONObject(jsonString);
                            String uid = json.optString("id");
                            String uname = json.optString("screen_name");
                            String avatar = json.optString("avatar_large");
                            // 3: 微博登录类型
                            sendAuthSuccessMsg(3, uid, uname, avatar);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            sendAuthFailedMsg();
                        }
                    }

                    @Override
                    public void onFailure(int i, String s) {
                        MGDebug.d("", "");
                        sendAuthFailedMsg();
                    }

                });
                request.request();

            } else {
                // With a non-empty code the toast shows the failure text and, on a new line, the
                // code; with an empty or missing code only the failure text.
                String code = values.getString("code");
                String message = "失败";
                if (!TextUtils.isEmpty(code)) {
                    message = message + "\n错误代码: " + code;
                }
                GDToast.showMsg(mCtx, message);
                sendAuthFailedMsg();
            }
        }

        @Override
        public void onCancel() {
            sendAuthFailedMsg();
        }

        @Override
        public void onWeiboException(WeiboException e) {
            sendAuthFailedMsg();
            GDToast.showMsg(mCtx, "授权异常: " + e.getMessage());
        }
    }

    /**
     * Builds the success Intent, shows progress on the stored Activity, then posts on GDBus. Types
     * set here are 2 for QQ and 3 for Weibo; receiveAuthData passes through whatever type it
     * received.
     */
    private void sendAuthSuccessMsg(int type, String key, String username, String avatar) {
        //返回成功
        //① 返回登录结果及类型
        Intent intent = new Intent();
        intent.setAction(THIRD_AUTH_POST_ACTION);
        intent.putExtra(THIRD_AUTH_POST_TYPE, type);
        intent.putExtra(THIRD_AUTH_POST_KEY, key);
        intent.putExtra(THIRD_AUTH_POST_USERNAME, username);
        intent.putExtra(THIRD_AUTH_POST_AVATAR, avatar);
        intent.putExtra(THIRD_AUTH_POST_RESULT, true);
        showProgress();
        GDBus.post(intent);
    }

    /**
     * Hides progress first, then posts an Intent carrying only the action and result false.
     */
    private void sendAuthFailedMsg() {
        //返回失败
        hideProgress();
        Intent intent = new Intent();
        intent.setAction(THIRD_AUTH_POST_ACTION);
        intent.putExtra(THIRD_AUTH_POST_RESULT, false);
        GDBus.post(intent);
    }


    /**
     * Casts the stored Activity to BaseActivity whenever it is still alive, so an Activity passed
     * to a login call must be a BaseActivity. Acts only when mShowProgress is set, then clears the
     * reference; a later show or hide for the same login finds nothing and does nothing.
     */
    private void showProgress() {
        BaseActivity fragment = null;
        if (mActivityRefrence != null) {
            fragment = (BaseActivity) mActivityRefrence.get();
        }
        if (fragment != null && mShowProgress) {
            fragment.showProgress();
            mActivityRefrence.clear();
        }
    }

    /**
     * Same rules as showProgress. Example: after a QQ success shows progress and clears the
     * reference, a hideProgress call finds no Activity and returns without hiding.
     */
    private void hideProgress() {
        BaseActivity fragment = null;
        if (mActivityRefrence != null) {
            fragment = (BaseActivity) mActivityRefrence.get();
        }
        if (fragment != null && mShowProgress) {
            fragment.hideProgress();
            mActivityRefrence.clear();
        }
    }
}
