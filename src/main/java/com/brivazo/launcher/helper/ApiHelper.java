/*
 * Connects the network API layer to the login state when the app starts. init first configures
 * BaseApi with default request parameters, the app context, the user agent and app credentials,
 * and copies the stored uid and sign if a user is already logged in. It then registers a login
 * listener that keeps BaseApi's user info in step with later logins, registrations and logouts.
 * When BaseApi asks for a sign refresh, the stored sign and token are cleared, a guest login is
 * requested with one retry, and the login page is opened unless a feature request or the login
 * screen is already running. All state is static.
 */
package com.brivazo.launcher.helper;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;

import com.ixronex.utils.MGInfo;
import com.bellano.api.BaseApi;
import com.bellano.api.RefreshSignListener;
import com.brivazo.R;
import com.brivazo.biz.constant.GDConstants;
import com.brivazo.biz.router.GDRouter;
import com.brivazo.gdapi.GDApi;
import com.brivazo.gdsdk.api.Callback;
import com.brivazo.gdsdk.feature.operation.GDFeatureAssistant;
import com.brivazo.gdusermanager.user.GDLoginUser;
import com.brivazo.gdusermanager.user.GDUserManager;
import com.brivazo.launcher.main.task.GuestLoginTask;

/**
 * gd的api相关的·初始化
 */
public class ApiHelper {

    private static final String APP_SECRET = "YOUR_APP_SECRET";

    /**
     * Read by onLogout to keep BaseApi's user info across a logout; every logout resets it to
     * false, and nothing here sets it to true.
     */
    private static boolean isForcedLogin = false; //是否强制登录

    public static void init(@NonNull final Application context){
        // Order matters: initApi configures BaseApi before the listener that pushes user info into
        // it is registered.
        initApi(context);
        initUserManager();
    }

    /**
     * api相关的初始化 登录相关参数的初始化
     */
    private static void initApi(@NonNull final Application context){
        // Registers the provider whose setDefaultParams adds language, country, uid, city and
        // location fields to requests.
        GDApi.getInstance().initCustomDefaultParams(GDSystemParamsHelper.getInstance());
        BaseApi.setAppContext(context);
        BaseApi.setUserAgent(context, getUserAgent(context));
        BaseApi.getInstance().setApp("mogu",APP_SECRET,
                context.getString(R.string.common_net_err),
                context.getString(R.string.common_net_err), false);

        // Restores the credentials of a user already stored as logged in, since the listener
        // registered later only reacts to logins that happen after it.
        if (GDUserManager.getInstance().isLogin()){
            BaseApi.getInstance().setUserInfo(true, GDUserManager.getInstance().getUid(), GDUserManager.getInstance().getSign());
        }


        // Invoked by BaseApi when the sign must be refreshed; the captured Application context is
        // the one used for routing below.
        BaseApi.getInstance().setOnRefreshSignListener(new RefreshSignListener() {
            @Override
            public void onRefreshSign() {
                if (GDUserManager.getInstance().isLogin()) {
                    GDLoginUser loginUser = GDUserManager.getInstance().getUserData();
                    // Blanks the sign and token and saves the user, so the stale credentials stop
                    // being stored.
                    loginUser.setSign("");
                    loginUser.setToken("");
                    GDUserManager.getInstance().updateLoginUser(loginUser);
                    //游客登陆
                    Callback<String> callback = new Callback<String>() {
                        @Override
                        public void onSuccess(String data) {
                            // The guest uid replaces the stored uid, while the sign and token stay
                            // empty.
                            GDUserManager.getInstance().setUid(data);
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            // A failed guest login is retried exactly once, and a second failure
                            // is ignored.
                            Callback<String> callback = new Callback<String>() {
                                @Override
                                public void onSuccess(String data) {
                                    GDUserManager.getInstance().setUid(data);
                                }

                                @Override
                                public void onFailure(int code, String msg) {

                                }
                            };
                            new GuestLoginTask(callback).request();
                        }
                    };
                    new GuestLoginTask(callback).request();
                }
                // The flag is set before routing, so refresh callbacks that arrive while the login
                // screen is up do not open it again.
                if(!GDFeatureAssistant.sIsFeatureRequest && !GDConstants.Login.LOGINACT_IS_RUNNING) {
                    GDConstants.Login.LOGINACT_IS_RUNNING = true;
                    GDRouter.toUriAct(context, "mogu://login");
                }
            }
        });
    }


    private static void initUserManager() {
        GDUserManager.getInstance().addLoginListener(new GDUserManager.LoginNotifyListener() {
            @Override
            public void onRegisterSuccess(GDLoginUser loginUser) {
                onLogin(loginUser);
            }

            @Override
            public void onRegisterErr(String errInfo) {

            }

            @Override
            public void onLoginSuccess(GDLoginUser loginUser) {
                onLogin(loginUser);
            }

            @Override
            public void onLoginErr(String errInfo) {

            }

            @Override
            public void onLogoutSuccess() {
                onLogout();
            }

            @Override
            public void onLogoutErr(String errInfo) {

            }

            @Override
            public void onGuestLoginSuccess(GDLoginUser loginUser) {

            }

            @Override
            public void onGuestLoginErr(String errInfo) {

            }
        });
    }


    /**
     * Builds the agent from source and version code; for example, source "xy" and code 120 give
     * "mgjglobal4Android/xy/120".
     */
    private static String getUserAgent(Context context) {
        String source = MGInfo.getSource(context);
        int code = MGInfo.getVersionCode();
        return String.format("mgjglobal4Android/%s/%s", source, code);
    }


    /**
     * Marks BaseApi as logged in with the user's uid and sign; used for both login and
     * registration success.
     */
    public static void onLogin(GDLoginUser data) {
        BaseApi.getInstance().setUserInfo(true, data.getUid(), data.getSign());
    }

    /**
     * Clears BaseApi's credentials unless a forced login is flagged, and always resets the flag,
     * so the flag covers at most one logout.
     */
    public static void onLogout() {
        if (!isForcedLogin) {
            BaseApi.getInstance().setUserInfo(false, "", "");
        }
        isForcedLogin = false;
    }

}
