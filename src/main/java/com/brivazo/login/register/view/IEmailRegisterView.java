/*
 * Supplies email sign-up input for validation and shows the resulting error notice.
 */
package com.brivazo.login.register.view;

public interface IEmailRegisterView {
    String getEmail();
    String getUser_2();
    String getSecond();
    String getPwd();
    void setErrNotice(String err);
}
