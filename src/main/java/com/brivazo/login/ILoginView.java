/*
 * Login screen contract supplying user name and password and showing error tips or messages.
 */
package com.brivazo.login;

public interface ILoginView {

    String getPsw();

    void setErrNotice(String tip);

    void showErrorMsg(String msg);

    String getUserName();
}
