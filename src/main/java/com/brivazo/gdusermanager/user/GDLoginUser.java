/*
 * Holds one user's profile, credentials, login type and a list of cookies as a plain bean, with
 * string fields starting as "" so unset values read as empty rather than null. Most cookie work
 * goes through the first element of the list. getCookies creates an empty list on demand, so the
 * first-cookie readers return "" when no cookie exists, and the first-cookie writers then do
 * nothing. The nested Cookie class turns null key, value or domain into "" on read, so callers of
 * the readers always get a non-null string.
 */
package com.brivazo.gdusermanager.user;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 用户数据
 *
 */
public class GDLoginUser {
    /** 手机登陆*/
    public static final int LOGIN_TYPE_PHONE = 0;
    /** 邮箱登陆*/
    public static final int LOGIN_TYPE_EMAIL = 1;
    /** QQ 登陆*/
    public static final int LOGIN_TYPE_QQ = 2;
    /** weibo 登陆*/
    public static final int LOGIN_TYPE_WEIBO = 3;
    /** 微信 登陆*/
    public static final int LOGIN_TYPE_WEIXIN = 4;
    /** facebook 登陆*/
    public static final int LOGIN_TYPE_FACEBOOK = 5;
    /** 用户 uid */
    private String userId = "";
    /** 用户昵称 */
    private String userName = "";
    /** token  */
    private String token = "";
    /** sign */
    private String sign = "";
    /** 用户头像 */
    private String avatar = "";
    /** 用户地址 */
    private String location = "";
    /** 用户email */
    private String mail = "";
    /** 用户性别 */
    private int sex;
    /** 注册标识 */
    private int requestCode = -1;
    /** 是否为第一次登录 */
    private boolean first;
    /** cookie */
    private ArrayList<Cookie> cookies;
    /** 第二名称 */
    private String second;
    /** 登陆类型 默认为手机 */
    private int loginType = LOGIN_TYPE_PHONE;
    /** 登陆的用户账号 */
    private String account;

    public String getAccount() {
        // Unlike most string fields, account has no initializer, so this returns null until
        // setAccount is called.
        return this.account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public int getLoginType() {
        // Defaults to LOGIN_TYPE_PHONE (0); the setter below stores any int without checking it
        // against the six LOGIN_TYPE constants.
        return loginType;
    }

    public void setLoginType(int type) {
        loginType = type;
    }

    public void setRequestCode(int code) {
        requestCode = code;
    }

    public int getRequestCode() {
        // Stays -1 until a caller sets it; GDUserManager.registerSuccess stores the registration
        // code here.
        return requestCode;
    }

    /**
     * 设置cookie的值
     *
     * @param cookieValue
     */
    public void setCookies(ArrayList<GDLoginUser.Cookie> cookieValue) {
        // Stores the given list reference itself, so the first-cookie setters below change
        // elements of the caller's list, and passing null makes getCookies start a new empty list.
        cookies = cookieValue;
    }

    public String getUid() {
        return userId;
    }

    public int getSex() {
        // sex has no initializer and no constants here, so an unset user reads 0.
        return sex;
    }

    public void setSex(int sexValue) {
        sex = sexValue;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String locationValue) {
        location = locationValue;
    }

    public String getMail() {
        return mail;
    }

    public void setMail(String mailValue) {
        mail = mailValue;
    }

    public void setUid(String uid) {
        userId = uid;
    }

    public String getUname() {
        return userName;
    }

    public void setUname(String uname) {
        userName = uname;
    }

    public String getSecondName() {
        // second has no initializer, so this returns null until set, unlike the fields that
        // default to "".
        return second;
    }

    public void setSecondName(String secondName) {
        second = secondName;
    }

    public boolean getIsFirstLogin() {
        return first;
    }

    public void setIsFirstLogin(boolean isLogin) {
        first = isLogin;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String t) {
        token = t;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String s) {
        sign = s;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatarValue) {
        avatar = avatarValue;
    }

    /**
     * 获取cookie的值
     *
     * @return cookie的值
     */
    public ArrayList<GDLoginUser.Cookie> getCookies() {
        // Creating the list lazily and keeping it in the field means getCookies never returns null
        // and items added to the returned list stay with this user.
        if (cookies == null) {
            cookies = new ArrayList<GDLoginUser.Cookie>();
        }
        return cookies;
    }

    public String getCookieKey() {
        ArrayList<Cookie> cookieList;
        Cookie firstCookie;
        String key = "";
        cookieList = getCookies();
        // Only element 0 is read: with no cookies or a null first element the result stays "",
        // otherwise Cookie.getKey, which also maps a null key to "".
        if ((cookieList != null) && (!cookieList.isEmpty())) {
            firstCookie = cookieList.get(0);
            if (firstCookie != null) {
                key = firstCookie.getKey();
            }
        }
        return key;
    }

    public String getCookieValue() {
        ArrayList<Cookie> cookieList;
        Cookie firstCookie;
        String value = "";
        cookieList = getCookies();
        // Same first-element rule as getCookieKey: a user with no cookies gets "", and a first
        // cookie whose value is null also gives "".
        if ((cookieList != null) && (!cookieList.isEmpty())) {
            firstCookie = cookieList.get(0);
            if (firstCookie != null) {
                value = firstCookie.getValue();
            }
        }
        return value;
    }

    /**
     * 设置cookie第一个值的key
     *
     * @param key
     */
    public void setCookieKey(String key) {
        ArrayList<GDLoginUser.Cookie> cookieList;
        GDLoginUser.Cookie firstCookie;
        cookieList = getCookies();
        // Only an existing first cookie is changed; on an empty list nothing happens, so for a new
        // user setCookieKey("sid") leaves getCookieKey() returning "".
        if ((cookieList != null) && (!cookieList.isEmpty())) {
            firstCookie = cookieList.get(0);
            firstCookie.setKey(key);
        }
    }

    /**
     * 设置cookie的第一个值
     *
     * @param value
     */
    public void setCookieValue(String value) {
        ArrayList<Cookie> cookieList;
        Cookie firstCookie;
        cookieList = getCookies();
        // As with setCookieKey, this never adds a cookie; the value lands only if the list already
        // has a first element.
        if ((cookieList != null) && (!cookieList.isEmpty())) {
            firstCookie = cookieList.get(0);
            firstCookie.setValue(value);
        }
    }

    /**
     * Cookie实体
     */
    public static class Cookie implements Serializable {
        /** cookie key */
        private String key;
        /** cookie value */
        private String value;
        /** domain */
        private String domain;

        /** 获取domain
         * @return  domain 的值*/
        public String getDomain() {
            // The getters replace a null field with "" and keep it, so after the first read the
            // field itself is "", until a setter stores null again.
            if (domain == null) {
                domain = "";
            }
            return domain;
        }
        /**
         *获取cookie的key
         * @return cookie的key
         */
        public String getKey() {
            if (key == null) {
                key = "";
            }
            return key;
        }

        /**
         * @return cookie的value */
        public String getValue() {
            if (value == null) {
                value = "";
            }
            return value;
        }

        public void setDomain(String dm) {
            domain = dm;
        }
        public void setKey(String k) {
            key = k;
        }

        public void setValue(String v) {
            value = v;
        }
    }
}
