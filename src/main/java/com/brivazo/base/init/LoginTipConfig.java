/*
 * Each call builds a new GDLoginPresenter for the given activity, with null as its first argument.
 */
package com.brivazo.base.init;

import android.app.Activity;

import com.brivazo.gdsdk.login.ILoginTipConfig;
import com.brivazo.gdsdk.login.ILoginTipPresenter;
import com.brivazo.login.GDLoginPresenter;

public class LoginTipConfig implements ILoginTipConfig {

    @Override
    public ILoginTipPresenter getLoginTipPresenter(Activity activity) {
        return new GDLoginPresenter(null, activity);
    }
}
