/*
 * Phone registration: the view supplies phone, verification code and location and can request a
 * captcha; the presenter gets codes and registers.
 */
package com.brivazo.login;

import com.brivazo.base.mvp.BasePresenter;

public interface IRegisterByPhone {

    public interface View {
        void setErrNotice(String tip);

        void requestCapthca();

        String getPhone();

        String getVerifyCode();

        String getLocation();
    }

    public interface Presenter extends BasePresenter {
        void getVerifyCode();

        void register();
    }

}
