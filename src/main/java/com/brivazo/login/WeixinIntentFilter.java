/*
 * Holds a single static, mutable Weixin login action code shared across the app, null until
 * assigned.
 */
package com.brivazo.login;

public class WeixinIntentFilter {
    // 微信接收的tag
    public static String mWeixinLoginActionCode = null;
}
