/*
 * Factory hook that supplies a login-tip presenter for a given activity.
 */
package com.brivazo.gdsdk.login;

import android.app.Activity;

public interface ILoginTipConfig {
    public ILoginTipPresenter getLoginTipPresenter(Activity activity);
}
