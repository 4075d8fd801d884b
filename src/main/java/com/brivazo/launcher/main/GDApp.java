/*
 * Application entry point that prepares the theme, context holders, language and app services
 * before any screen runs. attachBaseContext registers the application context and environment
 * config. onCreate runs setup only when AMUtils.shouldInit passes, covering language and city,
 * debug flag, thread pool, component manager, image cache, API and user manager, login tips, user
 * type, SIM serial, guest uid, and crash and statistics reporting. On a configuration change, the
 * system language flag is derived again and the app's own locale is applied again.
 */
package com.brivazo.launcher.main;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.ixronex.utils.AMUtils;
import com.ixronex.utils.ApplicationContextGetter;
import com.ixronex.utils.MGDebug;
import com.ixronex.utils.MGInfo;
import com.ixronex.utils.MGPreferenceManager;
import com.crashlytics.android.Crashlytics;
import com.brivazo.R;
import com.brivazo.base.threadpool.ThreadManager;
import com.brivazo.basecomponent.BaseApp;
import com.brivazo.biz.crash.CrashHandler;
import com.brivazo.biz.login.manager.GDLoginManager;
import com.brivazo.biz.utils.CityUtils;
import com.brivazo.collectionpipe.IPathStatistics;
import com.brivazo.collectionpipe.proxy.MGPathStatistics;
import com.brivazo.commanager.MGJComManager;
import com.brivazo.commanager.internal.MGJComInstallMgr;
import com.brivazo.gdsdk.api.Callback;
import com.brivazo.gdsdk.feature.operation.FeatureHelper;
import com.brivazo.gdsdk.login.LoginTipConfigHelper;
import com.brivazo.gdsdk.utils.GDPhoneInfoUtils;
import com.brivazo.gdstatistics.GDVegetaglass;
import com.brivazo.gdusermanager.user.GDLoginUser;
import com.brivazo.gdusermanager.user.GDUserManager;
import com.brivazo.launcher.helper.ApiHelper;
import com.brivazo.launcher.helper.LoginTipConfig;
import com.brivazo.launcher.main.task.GuestLoginTask;
import com.brivazo.protocol.collection.EnvConfigImpl;
import com.brivazo.utils.EnvConfig;
import com.squareup.picasso.Picasso;

import java.util.Locale;

/**
 * gd的application
 */
public class GDApp extends BaseApp {

    @Override
    public void onCreate() {
        super.onCreate();
        // When shouldInit returns false, the whole block is skipped and none of these services are
        // set up in that process.
        if (AMUtils.shouldInit(this)) {
            updateSystemLang();
            initCityConfigure();

            MGDebug.initCtx(this);
            MGDebug.IS_DEBUG = false;

            ThreadManager.getInstance().enlargePoolSize();

            MGPreferenceManager.instance();
            MGJComInstallMgr.install(this);

            MGJComManager.InitPara para = new MGJComManager.InitPara();

            para.context = this;
            para.versionName = MGInfo.getVersionName();
            MGJComManager.instance().init(para);

            // Reads the flag that GDInitActivity saves from the server's init info, defaulting to
            // true before anything is saved, and picks cache setting 1 or 2.
            boolean userFresco = MGPreferenceManager.instance().getBoolean("init_user_fresco",
                    true);
            if (userFresco) {
                Picasso.with(this).setMemoryCache(1);
            } else {
                Picasso.with(this).setMemoryCache(2);
            }

            // Configures BaseApi and registers its login listener before the user manager and
            // guest login setup below.
            ApiHelper.init(this);

            /**
             * 粘滞登录逻辑
             */

            GDUserManager.getInstance().init();
            FeatureHelper.instance().initUserManager();

            /**
             * 无感知登录逻辑
             */
            LoginTipConfigHelper.getInstance().init(new LoginTipConfig());

            // Must come before setSimSerialNumber, which overwrites the stored serial that
            // processUserType compares against.
            processUserType();
            setSimSerialNumber();
            initOtherInfo();
            CrashHandler.getInstance().init(this);
            GDVegetaglass.instance().init(this);
            GDVegetaglass.instance().startDevice();

            // On each page change, crash reports are tagged with the current and referring URLs.
            MGPathStatistics.getInstance().setOnPageChangeListener(new IPathStatistics.OnPageChangeListener() {
                @Override
                public void onChange(String curUri, String referUrl) {
                    Crashlytics.setString("url", curUri);
                    Crashlytics.setString("referUrl", referUrl);
                    CrashHandler.getInstance().setCurUrl(curUri);
                }
            });
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The theme is set before super.attachBaseContext, and the context holder is filled right
        // after it, before onCreate runs.
        base.setTheme(R.style.GDAppTheme);
        super.attachBaseContext(base);
        ApplicationContextGetter.instance().setApplicationContext(this);
        EnvConfig.attachImpl(new EnvConfigImpl());
    }


    private void initOtherInfo() {
        // Asks for a guest uid only when none is stored. On success the uid is saved and
        // GDUserManager is told of the guest login. A failure is retried once, and a second
        // failure is reported as a guest login error.
        if(TextUtils.isEmpty(GDUserManager.getInstance().getUid())){
            Callback<String> callback= new Callback<String>() {
                @Override
                public void onSuccess(String data) {
                    GDUserManager.getInstance().setUid(data);
                    GDLoginUser user=new GDLoginUser();
                    user.setUid(data);
                    GDUserManager.getInstance().onGuestLoginSuccess(user);
                }

                @Override
                public void onFailure(int code, String msg) {
                    Callback<String> callback=new Callback<String>() {
                        @Override
                        public void onSuccess(String data) {
                            GDUserManager.getInstance().setUid(data);
                            GDLoginUser user=new GDLoginUser();
                            user.setUid(data);
                            GDUserManager.getInstance().onGuestLoginSuccess(user);
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            GDUserManager.getInstance().onGuestLoginError(msg);
                        }
                    };
                    new GuestLoginTask(callback).request();
                }
            };
            new GuestLoginTask(callback).request();
        }
    }


    /**
     * 设置当前sim卡串号
     */
    private void setSimSerialNumber() {
        MGPreferenceManager.instance().setString(
                "login_key_sim_serial_number", GDPhoneInfoUtils.getSerialNumber());
    }

    /**
     * 1.sim卡不变,重新判断用户类型
     * 2.sim卡变化,有保存的用户类型则使用保存的用户类型,否则重新判断用户类型
     */
    private void processUserType() {
        String preSerialNumber = MGPreferenceManager.instance().getString(
                "login_key_sim_serial_number");

        String serialNumber = GDPhoneInfoUtils.getSerialNumber();

        // A serial counts as unchanged only if both values are nonempty and equal; an empty stored
        // serial, as on first launch, takes the else branch.
        if (!TextUtils.isEmpty(preSerialNumber) && !TextUtils.isEmpty(serialNumber)
                && serialNumber.equals(preSerialNumber)) {
            initUserType();
        } else {
            // Both the permanent and temporary China-user flags get the saved value; the default
            // false only applies if the stored value is unreadable as a boolean.
            if (MGPreferenceManager.instance().contains("login_key_is_china_user")) {
                boolean isChinaUser = MGPreferenceManager.instance().getBoolean(
                        "login_key_is_china_user", false);
                GDLoginManager.instance().setIsChinaUser(isChinaUser);
                GDLoginManager.instance().setIsTempChinaUser(isChinaUser);
            } else {
                initUserType();
            }
        }


    }

    /**
     * 1.设置用户类似根据sim卡
     * 2.如果sim卡没有判断为中国用户 那么根据系统语言判断用户类型
     */
    private void initUserType() {
        String mccCode = GDPhoneInfoUtils.getSimMCCCode();
        if (!TextUtils.isEmpty(mccCode)) {
            // True only for MCC "460"; any other nonempty MCC, such as "310", sets both flags to
            // false.
            boolean isChinaUser = mccCode.equals("460");
            GDLoginManager.instance().setIsChinaUser(isChinaUser);
            GDLoginManager.instance().setIsTempChinaUser(isChinaUser);
        } else if (GDPhoneInfoUtils.getIsSysChinese()) {
            GDLoginManager.instance().setIsChinaUser(true);
            GDLoginManager.instance().setIsTempChinaUser(true);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Recomputes the language flag from the new configuration, then applies the app's chosen
        // locale over it again.
        updateSystemLang();
        switchAppLanguage();
    }


    private void updateSystemLang() {
        // Takes the country part of the current locale, not its language.
        GDPhoneInfoUtils.isChineseSysLanguage = checkChineseLang(getResources().getConfiguration().locale.getCountry());
    }

    private void initCityConfigure() {
        CityUtils.getLastCityId();
        CityUtils.initAppLang();
        switchAppLanguage();
    }

    /**
     * 切换MGJ的国际语言
     */
    protected void switchAppLanguage() {
        Resources resources = getResources();
        Configuration config = resources.getConfiguration();
        DisplayMetrics dm = resources.getDisplayMetrics();

        // Forces Simplified Chinese or English whatever the device locale is; for example, a
        // French device gets English unless CityUtils reports Chinese. The live Configuration is
        // changed in place, then applied with updateConfiguration.
        if (CityUtils.isChinese()) {
            config.locale = Locale.SIMPLIFIED_CHINESE;
        } else {
            config.locale = Locale.ENGLISH;
        }

        resources.updateConfiguration(config, dm);
    }

    /**
     * 国家码为空或为中国时，判定为中文
     */
    private boolean checkChineseLang(String language) {
        if (TextUtils.isEmpty(language)) {
            return true;
        }

        // For example, "CN" returns true, while "TW" or "US" returns false.
        return language.equals(Locale.CHINA.getCountry());

    }

}
