/*
 * Contract for the login screen: it supplies typed credentials and shows error text.
 */
package com.brivazo.login.login.view;

/**
 *
 * 登录页View层接口
 */
public interface ILoginView {

    String getUserName();
    String getPsw();
    void showErrorMsg(String msg);

    void setErrNotice(String str);
}
