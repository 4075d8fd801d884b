/*
 * Process-wide holder for the ILoginTipConfig that builds login-tip presenters. init must be
 * called before any login tip popup is created; until then getLoginPresenter returns null.
 */
package com.brivazo.gdsdk.login;

import android.app.Activity;

public class LoginTipConfigHelper {
    private ILoginTipConfig mConfig;

    private static LoginTipConfigHelper sInstance;

    public LoginTipConfigHelper() {

    }

    /**
     * Creates the single instance lazily; the inner check inside the lock stops two threads that
     * both saw null from each creating one.
     */
    public static LoginTipConfigHelper getInstance() {
        if(sInstance == null) {
            synchronized (LoginTipConfigHelper.class) {
                if(sInstance == null) {
                    sInstance = new LoginTipConfigHelper();
                }
            }
        }
        return sInstance;
    }

    public void init(ILoginTipConfig config) {
        mConfig = config;
    }

    public ILoginTipPresenter getLoginPresenter(Activity activity) {
        // The presenter is created fresh by the config on each call for the given activity.
        return mConfig == null ? null : mConfig.getLoginTipPresenter(activity);
    }
}
