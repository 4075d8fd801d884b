/*
 * Supplies the account and password for sign-up setup and shows error notices.
 */
package com.brivazo.login.register.view;

public interface IRegisterSetView {
    String getUser_2();
    String getPwd();
    void setErrNotice(String err);
}
