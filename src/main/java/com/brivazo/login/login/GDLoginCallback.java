/*
 * Reports a login outcome: the user on success, or error code and message.
 */
package com.brivazo.login.login;

public interface GDLoginCallback<T> {

    public void onLoginSuccess(T user);

    public void onLoginFailure(int errCode, String msg);

}
