/*
 * Checked exception holding an integer code, set at construction and read by getCode.
 */
package com.brivazo.login;

/**
 * 登录异常
 *
 */
public class GDLoginException extends Exception {
    // 异常对应的code
    private int mCode;

    GDLoginException(int code) {
        mCode = code;
    }

    int getCode() {
        return mCode;
    }
}
