/*
 * Region check, auth event registration and QQ, WeChat, Weibo and Facebook login actions that the
 * login tip popup delegates to.
 */
package com.brivazo.gdsdk.login;

import android.app.Activity;
import android.support.annotation.NonNull;

public interface ILoginTipPresenter {

    public void registerAuthEvent();

    public void unRegisterAuthEvent();

    public boolean isChinaUser();

    public void loginByQQ(@NonNull Activity activity);

    public void loginByWX(@NonNull Activity activity);

    public void loginByWEIBO(@NonNull Activity activity);

    public void loginByFacebook();
}
