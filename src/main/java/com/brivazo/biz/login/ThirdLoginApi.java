/*
 * Holds one handle per platform SDK (a Weibo SsoHandler, a QQ Tencent instance, a WeChat IWXAPI)
 * and starts each platform's authorization with app ids from MGInfo. The Weibo and QQ handles are
 * replaced on every login call and read back by GDThirdLoginAuth to forward activity results; the
 * WeChat handle is created once and kept until clear().
 */
package com.brivazo.biz.login;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.ixronex.utils.ApplicationContextGetter;
import com.ixronex.utils.MGInfo;
import com.brivazo.gdsdk.utils.GDToast;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

/**
 * 三方登录相关API提供
 *
 */
public class ThirdLoginApi {

    public static final String SINA_REDIRECT_URL = "http://www.shop.example/app";
    /**
     * Comma-separated Weibo permission scopes passed to AuthInfo together with the redirect URI
     * above.
     */
    public static final String SINA_SCOPE = "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read," +
            "follow_app_official_microblog," + "invitation_write";
    private static final String QQ_SCOPE = "all";

    private static ThirdLoginApi manager;

    private SsoHandler mSsoHandler;
    private com.tencent.tauth.Tencent mTencent;
    IWXAPI mWxApi;

    public static ThirdLoginApi getInstance() {
        if (manager == null)
            manager = new ThirdLoginApi();
        return manager;
    }

    public SsoHandler getSsoHandler() {
        return mSsoHandler;
    }

    /**
     * 新浪微博登录
     */
    public void sinaSDKLogin(Activity activity, WeiboAuthListener listener) {
        // Each call builds a new SsoHandler, replacing any earlier one, and keeps it so
        // onActivityResult can reach authorizeCallBack.
        String weiboId = MGInfo.getWeiboId(); //weibo自用的的appkey
        AuthInfo weibo = new AuthInfo(activity, weiboId, SINA_REDIRECT_URL, SINA_SCOPE);
        //添加sso
        mSsoHandler = new SsoHandler(activity, weibo);
        mSsoHandler.authorize(listener);
    }

    public com.tencent.tauth.Tencent getTencent() {
        return mTencent;
    }


    /**
     * QQsso登录
     */
    public void qqSsoLogin(Activity activity, IUiListener listener) {
        String qqId = MGInfo.getQQId();
        // A new Tencent instance replaces the previous one on every call; login runs only if
        // creation returned non-null.
        mTencent = com.tencent.tauth.Tencent.createInstance(qqId, activity.getApplicationContext());

        if (mTencent != null)
            mTencent.login(activity, QQ_SCOPE, listener);
    }

    public IWXAPI getWeixin() {
        // Created on first use with the application context and registered under the WeChat app
        // id; later calls return the cached instance until clear().
        if (mWxApi == null) {
            String appId = MGInfo.getWeixinId();
            mWxApi = WXAPIFactory.createWXAPI(ApplicationContextGetter.instance().get(), appId, true);
            mWxApi.registerApp(appId);
        }

        return mWxApi;
    }

    public void weixinSSOLogin(Activity activity) {
        // A null activity does nothing. If WeChat is missing or its supported-API level is below
        // the fixed minimum, it toasts and opens the store search; otherwise it sends an auth
        // request with scope snsapi_userinfo and state "weixin".
        if (activity != null) {
            IWXAPI iwxapi = getWeixin();
            if (null == iwxapi) {
                return;
            }
            //判断微信是否已经安装
            if (!iwxapi.isWXAppInstalled()) {
                GDToast.showMsg(activity, "您还没有安装微信哦~");
                toMarket(activity);
                return;
            }
            //判断微信版本是否足够新
            boolean isPaySupported = getWeixin().getWXAppSupportAPI() >= 570425345;
            if (!isPaySupported) {
                GDToast.showMsg(activity, "您的微信版本过低~");
                toMarket(activity);
                return;
            }
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "weixin";
            iwxapi.sendReq(req);
        }

    }

    private void toMarket(Activity activity) {
        // Any exception starting the market intent, such as no store app to handle it, is printed
        // and swallowed.
        try {
            Uri uri = Uri.parse("market://search?q=pname:com.tencent.mm");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops all three handles; getWeixin builds and registers a new IWXAPI on its next call.
     */
    public void clear() {
        mSsoHandler = null;
        mTencent = null;
        mWxApi = null;
    }

    public void clearSina() {
        mSsoHandler = null;
    }

    public void clearQQ() {
        mTencent = null;
    }
}
