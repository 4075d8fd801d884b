package com.brivazo.login;

/**
 * 登录的回调
 *
 */
public interface GDLoginCallback<T> {

    /**
     * 登录成功回调
     */
    void onLoginSuccess(T data);

    /**
     * 登录失败回调
     */
    void onLoginFailure(int code, String msg);
}
