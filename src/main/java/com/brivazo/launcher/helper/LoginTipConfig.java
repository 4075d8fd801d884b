/*
 * Gives the login-tip feature a GDLoginPresenter bound to the requesting activity, passing null as
 * its first argument.
 */
package com.brivazo.launcher.helper;

import android.app.Activity;

import com.brivazo.gdsdk.login.ILoginTipConfig;
import com.brivazo.gdsdk.login.ILoginTipPresenter;
import com.brivazo.login.login.presenter.GDLoginPresenter;

/**
 * 构建登录 无感知登录
 */
public class LoginTipConfig implements ILoginTipConfig {
    @Override
    public ILoginTipPresenter getLoginTipPresenter(Activity activity) {
        return new GDLoginPresenter(null, activity);
    }
}
