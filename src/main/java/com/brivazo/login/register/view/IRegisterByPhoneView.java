/*
 * Supplies phone sign-up input, shows error notices and exposes requestCapthca as its action.
 */
package com.brivazo.login.register.view;

public interface IRegisterByPhoneView {
    String getVerifyCode();
    String getPhone();
    String getLocation();
    void setErrNotice(String err);
    void requestCapthca();
}
