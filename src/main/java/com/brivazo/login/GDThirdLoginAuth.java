/*
 * Runs QQ, Weixin, Weibo and Facebook sign-in through their SDKs, gathers an id, a nickname and an
 * avatar, and posts the outcome on GDBus as a THIRD_AUTH_POST_ACTION intent with a platform type
 * (2 for QQ, 3 for Weibo, or the type carried by an incoming framework auth intent). The singleton
 * is registered on GDBus only while no user is logged in, so receiveAuthData handles framework
 * auth results only then. Each thirdLoginBy call stores the calling activity weakly along with the
 * progress flag. Success shows that activity's progress indicator and failure hides it. Host
 * activities must pass onActivityResult here so the Weibo and QQ SDKs can finish their flows.
 */
package com.brivazo.login;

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
import com.brivazo.gdapi.IRequest;
import com.brivazo.gdapi.RawRequest;
import com.brivazo.gdevent.GDBus;
import com.brivazo.gdsdk.utils.GDToast;
import com.brivazo.gdusermanager.user.GDLoginUser;
import com.brivazo.gdusermanager.user.GDUserManager;
import com.brivazo.login.api.data.LoginData;
import com.brivazo.login.api.thirdlogin.ThirdLoginApi;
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

public class GDThirdLoginAuth {
    private static GDThirdLoginAuth sInstance = null;

    /**
     * Weak, so the singleton does not keep an activity alive; showProgress or hideProgress clears
     * it after one use, so later calls do nothing until the next login call sets it again.
     */
    private WeakReference<Activity> mActivityRefrence;
    /**
     * True means the progress UI is used; overwritten by isShowProgress on every login call, and
     * the no-argument Facebook login sets it to false.
     */
    private boolean thirdLogintType = true;

    /**
     * Success and failure both use this action; receivers tell them apart by the boolean under
     * THIRD_AUTH_POST_RESULT.
     */
    public final static String THIRD_AUTH_POST_ACTION = "third_auth_post_action";
    public final static String THIRD_AUTH_POST_RESULT = "third_auth_post_result";
    public final static String THIRD_AUTH_POST_TYPE = "third_auth_post_type";
    public final static String THIRD_AUTH_POST_KEY = "third_auth_post_key";
    public final static String THIRD_AUTH_POST_DATA = "third_auth_post_data";
    public final static String THIRD_AUTH_POST_USERNAME = "third_auth_post_username";
    public final static String THIRD_AUTH_POST_AVATAR = "third_auth_post_avatar";

    private Context mCtx;

    /**
     * QQ callback: a JSON result gives the openid, then a second call fetches the user profile
     * with the SDK's QQ token. Success is posted with type 2, the openid as the key, the nickname
     * and figureurl_qq_2 as the avatar; an error or cancel at either stage posts failure.
     */
    private IUiListener mIUiListener = new IUiListener() {
        @Override
        public void onComplete(Object obj) {
            if (obj instanceof JSONObject) {
                JSONObject response = (JSONObject) obj;
                String token = response.optString("access_token");
                final String openId = response.optString("openid");
                Tencent tencent = ThirdLoginApi.getInstance().getTencent();
                if ( tencent != null) {
                    UserInfo info = new UserInfo(mCtx, tencent.getQQToken());
                    info.getUserInfo(new IUiListener() {

                        @Override
                        public void onComplete(Object o) {
                            JSONObject jsonObject = (JSONObject) o;
                            String uname = jsonObject.optString("nickname");
                            String avatar = jsonObject.optString("figureurl_qq_2");
                            sendAuthSuccessMsg(2, openId, uname, avatar);
                        }

                        @Override
                        public void onError(UiError uiError) {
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
        public void onError(UiError uiError) {
            sendAuthFailedMsg();
        }

        @Override
        public void onCancel() {
            sendAuthFailedMsg();
        }
    };

    /**
     * Bus registration follows login state: registered now only if logged out, dropped on register
     * or login success, and restored on logout, so receiveAuthData runs only while logged out.
     */
    private GDThirdLoginAuth() {
        mCtx = ApplicationContextGetter.instance().get();

        if (!GDUserManager.getInstance().isLogin()) {
            GDBus.register(this);
        }

        GDUserManager.getInstance().addLoginListener(new GDUserManager.LoginNotifyListener() {
            @Override
            public void onRegisterSuccess(GDLoginUser gdLoginUser) {
                GDBus.unRegister(GDThirdLoginAuth.this);
            }

            @Override
            public void onRegisterErr(String s) {

            }

            @Override
            public void onLoginSuccess(GDLoginUser gdLoginUser) {
                GDBus.unRegister(GDThirdLoginAuth.this);
            }

            @Override
            public void onLoginErr(String s) {

            }

            @Override
            public void onLogoutSuccess() {
                GDBus.register(GDThirdLoginAuth.this);
            }

            @Override
            public void onLogoutErr(String s) {

            }

            @Override
            public void onGuestLoginSuccess(GDLoginUser gdLoginUser) {

            }

            @Override
            public void onGuestLoginErr(String s) {

            }
        });
    }

    /**
     * Double-checked lazy creation, so the constructor's bus and login-listener setup runs once.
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
     * Reads the framework auth intent on the main thread. Success needs auth_result true plus a
     * non-null key and username; a null avatar is still accepted, and a missing type becomes 0. A
     * null intent posts nothing.
     */
    @Receiver(action = "com.brivazo.framework.action.auth", priority = Priority.Normal, thread = ThreadModel.Main)
    public void receiveAuthData(Envelope envelope)
    {
        Intent intent = (Intent)envelope.readObject("com.brivazo.framework.action.auth");
        if (intent != null) {
            boolean result = intent.getBooleanExtra("auth_result", false);
            int type = intent.getIntExtra("platform_auth_type", 0);
            String authKey = intent.getStringExtra("platform_auth_key");
            String username = intent.getStringExtra("platform_auth_username");
            String avatar = intent.getStringExtra("platform_auth_avatar");

            if (result && authKey != null && username != null) {
                sendAuthSuccessMsg(type, authKey, username, avatar);
            } else {
                sendAuthFailedMsg();
            }
        }
    }

    private void needBindPhone(MGBaseData resObj, LoginData data, int thirdTokenType) {
    }

    private void refreshSafeAndCaptchaState(int safeMode, String captchaUrl) {
    }

    public void doBinding(boolean need, String mKey) {
    }

    // 登陆成功
    public void ssoLoginSuccess(MGBaseData a_object, LoginData loginData, int thirdTokenType) {
    }

    /**
     * QQ登陆
     *
     * @param activity
     * @param isShowProgress 控制登录时是否需要显示 progress bar
     */
    public void thirdLoginByQQ(Activity activity, boolean isShowProgress) {
        // Stored before the SDK starts so the progress methods can reach the activity when the
        // asynchronous callback arrives.
        this.mActivityRefrence = new WeakReference<Activity>(activity);
        this.thirdLogintType = isShowProgress;
        ThirdLoginApi.getInstance().qqSsoLogin(activity, mIUiListener);
    }

    /**
     * 微信登陆
     *
     * @param activity
     * @param isShowProgress 控制登录时是否需要显示 progress bar
     */
    public void thirdLoginByWeixin(Activity activity, boolean isShowProgress) {
        this.mActivityRefrence = new WeakReference<Activity>(activity);
        this.thirdLogintType = isShowProgress;
        // Unlike the QQ and Weibo paths, no listener is handed over here.
        ThirdLoginApi.getInstance().weixinSSOLogin(activity);
    }

    /**
     * 新浪微博登陆
     *
     * @param activity
     * @param isShowProgress 控制登录时是否需要显示 progress bar
     */
    public void thirdLoginByWeibo(Activity activity, boolean isShowProgress) {
        this.mActivityRefrence = new WeakReference<Activity>(activity);
        this.thirdLogintType = isShowProgress;
        // A fresh MyAuthListener per call; it reads mCtx and the shared progress state of this
        // singleton.
        ThirdLoginApi.getInstance().sinaSDKLogin(activity, new MyAuthListener());
    }

    public void thirdLoginByFacebook(Activity activity, boolean isShowProgress) {
        // A null activity keeps whatever reference an earlier call stored; the no-argument
        // overload passes null with false, so no progress is shown.
        if (activity != null) {
            this.mActivityRefrence = new WeakReference<Activity>(activity);
        }
        this.thirdLogintType = isShowProgress;
        GDAuthManagerEn.auth(mCtx, GDForeignPlatform.FACEBOOK);
    }

    /**
     * 使用Facebook登陆
     */
    public void thirdLoginByFacebook() {
        thirdLoginByFacebook(null, false);
    }

    /**
     * 获取新浪微博的sso实例，实现单点登录
     *
     * @return
     */
    public SsoHandler getSsoHandler() {
        return ThirdLoginApi.getInstance().getSsoHandler();
    }

    /**
     * Hands the result to whichever SDK objects exist, then clears each one right after, so the
     * next login starts without them.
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
     * Weibo callback: the token is saved to AccessTokenKeeper and preferences before its validity
     * is checked. A valid session fetches users/show.json with the token and uid and posts success
     * with type 3, using id, screen_name and avatar_large; unparsable JSON or a failed request
     * posts failure.
     */
    private class MyAuthListener implements WeiboAuthListener {

        @Override
        public void onComplete(Bundle values) {
            // 从 Bundle 中解析 Token
            Oauth2AccessToken mAccessToken = Oauth2AccessToken.parseAccessToken(values);
            AccessTokenKeeper.writeAccessToken(mCtx, mAccessToken);
            MGPreferenceManager.instance().setString("sinawb_accesstoken_key", mAccessToken.getToken());
            if (mAccessToken.isSessionValid()) {
                // 获取用户信息
                final String uid = values.getString("uid");
                final String userName = values.getString("userName");
                String url = "https://api.weibo.com/2/users/show.json?access_token=" + mAccessToken.getToken() + "&uid=" + uid;
                RawRequest request = new RawRequest(mCtx, url);
                request.setCallback(new IRequest.ICallback<String>() {

                    @Override
                    public void onSuccess(String data) {
                        try {
                            JSONObject jsonObjectUid = new JSONObject(data);
                            String userid = jsonObjectUid.optString("id");
                            String username = jsonObjectUid.optString("screen_name");
                            String avatar = jsonObjectUid.optString("avatar_large");
                            sendAuthSuccessMsg(3, userid, username, avatar);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            sendAuthFailedMsg();
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        MGDebug.d("", "");
                        sendAuthFailedMsg();
                    }
                });
                request.request();
            } else {
                // Builds the toast text; for example a code of 5 gives "失败" followed by a new line
                // and "错误代码: 5", while an empty code leaves just "失败".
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
            // Failure is posted before the toast, so the progress indicator is already hidden when
            // the message appears.
            sendAuthFailedMsg();
            GDToast.showMsg(mCtx, "授权异常: " + e.getMessage());
        }
    }

    /**
     * Success shows the progress indicator before posting, while failure hides it; the key is the
     * platform user id (QQ openid, Weibo id, or platform_auth_key).
     */
    private void sendAuthSuccessMsg(int type, String key, String username, String avatar)
    {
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
     * The failure intent carries only the result flag, with no type, key, username or avatar.
     */
    private void sendAuthFailedMsg()
    {
        hideProgress();
        Intent intent = new Intent();
        intent.setAction(THIRD_AUTH_POST_ACTION);
        intent.putExtra(THIRD_AUTH_POST_RESULT, false);
        GDBus.post(intent);
    }

    /**
     * Acts only if the activity is still alive and the progress flag is true. The cast requires
     * the stored activity to be a BaseActivity. Clearing the reference afterwards means at most
     * one show or hide per login call.
     */
    private void showProgress() {

        Activity activity = null;
        BaseActivity showProgressActivity = null;
        if (mActivityRefrence != null) {
            activity = (Activity) mActivityRefrence.get();
        }

        if (activity != null && this.thirdLogintType){
            showProgressActivity = (BaseActivity)activity;
            showProgressActivity.showProgress();
            mActivityRefrence.clear();
        }
    }

    /**
     * Same rule as showProgress: live activity, flag true, BaseActivity cast, then the reference
     * is cleared.
     */
    private void hideProgress() {

        Activity activity = null;
        BaseActivity hideProgressActivity = null;

        if (mActivityRefrence != null)
            activity = (Activity) mActivityRefrence.get();

        if (activity != null && this.thirdLogintType) {
            hideProgressActivity = (BaseActivity) activity;
            hideProgressActivity.hideProgress();
            mActivityRefrence.clear();
        }
    }

}
