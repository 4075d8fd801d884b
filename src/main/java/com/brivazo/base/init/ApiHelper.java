/*
 * Configures the network layer once at startup. initApi installs GDSystemParamsHelper as the
 * source of default request parameters, then sets BaseApi's context, user agent, app identity and
 * error text, and the saved credentials when a user is already logged in. It also installs a
 * sign-refresh handler. initUserManager then keeps BaseApi's user info in step with login and
 * logout events.
 */
package com.brivazo.base.init;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;

import com.ixronex.utils.MGInfo;
import com.bellano.api.BaseApi;
import com.bellano.api.RefreshSignListener;
import com.brivazo.R;
import com.brivazo.common.GDConstants;
import com.brivazo.common.api.GDLoginAssistant;
import com.brivazo.gdapi.GDApi;
import com.brivazo.gdsdk.api.Callback;
import com.brivazo.gdsdk.feature.operation.GDFeatureAssistant;
import com.brivazo.gdsdk.utils.GDRouter;
import com.brivazo.gdusermanager.user.GDLoginUser;
import com.brivazo.gdusermanager.user.GDUserManager;

public class ApiHelper {

    private static final String APP_SECRET =
            "YOUR_APP_SECRET";
    /**
     * Only read in onLogout: when true, that one logout keeps BaseApi's credentials, and the flag
     * goes back to false afterwards.
     */
    private static boolean isForcedLogin = false;

    public static void init(@NonNull Application application) {
        initApi(application);
        initUserManager();
    }

    private static void initApi(@NonNull final Application context) {
        GDApi.getInstance().initCustomDefaultParams(
                GDSystemParamsHelper.getInstance());
        BaseApi.setAppContext(context);
        BaseApi.setUserAgent(context, getUserAgent(context));
        // Both message arguments receive the same network-error string.
        BaseApi.getInstance().setApp("mogu", APP_SECRET,
                context.getString(R.string.common_net_err),
                context.getString(R.string.common_net_err), false);
        // Restores the persisted uid and sign so requests made at startup are signed without
        // waiting for a login event.
        if (GDUserManager.getInstance().isLogin()) {
            BaseApi.getInstance().setUserInfo(true,
                    GDUserManager.getInstance().getUid(),
                    GDUserManager.getInstance().getSign());
        }
        // When BaseApi reports the sign needs refreshing, a logged-in user's sign and token are
        // blanked and saved, then otherRegist is tried. One failure triggers exactly one retry; a
        // second failure is ignored, and each success stores the returned uid.
        BaseApi.getInstance().setOnRefreshSignListener(new RefreshSignListener() {
            @Override
            public void onRefreshSign() {
                if (GDUserManager.getInstance().isLogin()) {
                    final GDLoginUser userData = GDUserManager.getInstance().getUserData();
                    userData.setSign("");
                    userData.setToken("");
                    GDUserManager.getInstance().updateLoginUser(userData);
                    GDLoginAssistant.otherRegist(new Callback<String>() {
                        @Override
                        public void onSuccess(String data) {
                            GDUserManager.getInstance().setUid(data);
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            GDLoginAssistant.otherRegist(new Callback<String>() {
                                @Override
                                public void onSuccess(String data) {
                                    GDUserManager.getInstance().setUid(data);
                                }

                                @Override
                                public void onFailure(int code, String msg) {

                                }

                            });
                        }
                    });
                }
                // Runs whether or not a user is logged in; the two flags stop the login screen
                // from opening during a feature request or while it is already running.
                if (!GDFeatureAssistant.sIsFeatureRequest
                        && !GDConstants.Login.LOGINACT_IS_RUNNING) {
                    GDRouter.toUriAct(context, "mogu://login");
                }
            }
        });
    }

    /**
     * Register and login success both go through onLogin and logout success goes through onLogout;
     * all error and guest callbacks do nothing.
     */
    private static void initUserManager() {
        GDUserManager.getInstance().addLoginListener(new GDUserManager.LoginNotifyListener() {
            @Override
            public void onRegisterSuccess(GDLoginUser data) {
                onLogin(data);
            }

            @Override
            public void onRegisterErr(String msg) {

            }

            @Override
            public void onLoginSuccess(GDLoginUser data) {
                onLogin(data);
            }

            @Override
            public void onLoginErr(String msg) {

            }

            @Override
            public void onLogoutSuccess() {
                onLogout();
            }

            @Override
            public void onLogoutErr(String msg) {

            }

            @Override
            public void onGuestLoginSuccess(GDLoginUser data) {

            }

            @Override
            public void onGuestLoginErr(String msg) {

            }
        });
    }

    /**
     * With source "abc" and version code 120, the result is "mgjglobal4Android/abc/120".
     */
    private static String getUserAgent(Context context) {
        String source = MGInfo.getSource(context);
        int versionCode = MGInfo.getVersionCode();
        return String.format("mgjglobal4Android/%s/%s", source, versionCode);
    }

    public static void onLogin(GDLoginUser data) {
        BaseApi.getInstance().setUserInfo(true, data.getUid(), data.getSign());
    }

    /**
     * A logout clears BaseApi's credentials unless isForcedLogin was set, and always resets the
     * flag.
     */
    public static void onLogout() {
        if (!isForcedLogin) {
            BaseApi.getInstance().setUserInfo(false, "", "");
        }
        isForcedLogin = false;
    }
}
