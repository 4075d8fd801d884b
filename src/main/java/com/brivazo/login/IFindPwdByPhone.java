/*
 * Password recovery by phone: the view supplies the phone number and verification code and can
 * request a captcha; the presenter fetches codes and runs findPwd.
 */
package com.brivazo.login;

import com.brivazo.base.mvp.BasePresenter;

public interface IFindPwdByPhone {

    public interface View {
        void setErrNotice(String tip);

        void requestCapthca();

        String getPhone();

        String getVerifyCode();
    }

    public interface Presenter extends BasePresenter {
        void getVerifyCode();

        void findPwd();
    }

}
