/*
 * Carries the result of a phone login. Status and jump fields sit directly on the object, while
 * account identity and cookies live in a LoginItem that is created on first use. Every ILoginData
 * getter and setter goes through getLoginItem(), so they work on a fresh object and never meet a
 * null item. The single-cookie accessors read and write only the first Cookie in the list and
 * ignore the others. getMergeInfo and getConfirmItem can return null, because unlike the item they
 * are not created on demand.
 */
package com.brivazo.biz.login.data;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 手机登录的数据对象<br>
 */
public class LoginData implements ILoginData {

    /**
     * 登录完成
     */
    public final static int LOGIN_COMPLETE = 0;

    /**
     * 需二次验证
     */
    public final static int NEED_NEXT_AUTH = 3;

    /**
     * 需跳转到新的页面
     */
    public final static int TO_NEW_URI = 4;

    public int status;

    public int isJump = 0;//是否跳转

    public String jumpUrl = "";//跳转Url

    public String toastText = "";//toast内容

    public boolean canJump;

    public String code = "";//code码

    public int securityLevel;

    private LoginItem loginItem;

    private MergeInfo mergeInfo;

    private AlertData confirmItem;

    /**
     * Defaults to -1, which getRequestCode returns until setRequestCode is called.
     */
    private int requestCode = -1;

    private String cacheKey = "";

    /**
     * The item is created on first access and then reused, so reads before any setter see the
     * item's empty-string defaults; for example, getUid() on a new LoginData returns "".
     */
    public LoginItem getLoginItem() {
        if (loginItem == null) {
            loginItem = new LoginItem();
        }
        return loginItem;
    }

    public MergeInfo getMergeInfo() {
        return mergeInfo;
    }

    public AlertData getConfirmItem() {
        return confirmItem;
    }

    public void setConfirmItem(AlertData confirmItem) {
        this.confirmItem = confirmItem;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public int getRequestCode() {
        return requestCode;
    }

    /**
     * Replaces a null key with "" and stores it, so callers always get a non-null string.
     */
    public String getCacheKey() {
        if (cacheKey == null) {
            cacheKey = "";
        }
        return cacheKey;
    }

    @Override
    public String getUid() {
        return getLoginItem().getUid();
    }

    @Override
    public String getUname() {
        return getLoginItem().getUname();
    }

    @Override
    public String getToken() {
        return getLoginItem().getToken();
    }

    @Override
    public String getSign() {
        return getLoginItem().getSign();
    }

    @Override
    public String getAvatar() {
        return getLoginItem().getAvatar();
    }

    @Override
    public void setUname(String uname) {
        getLoginItem().setUname(uname);
    }

    @Override
    public void setAvatar(String avatar) {
        getLoginItem().setAvatar(avatar);
    }

    @Override
    public void setToken(String token) {
        getLoginItem().setToken(token);
    }

    @Override
    public void setSign(String sign) {
        getLoginItem().setSign(sign);
    }

    @Override
    public void setUid(String uid) {
        getLoginItem().setUid(uid);
    }

    /**
     * Returns the item's own list, created empty if needed, so entries added to it are what
     * getCookieKey and getCookieValue read.
     */
    @Override
    public ArrayList<? extends ICookie> getCookies() {
        return getLoginItem().getCookies();
    }

    @Override
    public String getCookieKey() {
        return getLoginItem().getCookieKey();
    }

    @Override
    public String getCookieValue() {
        return getLoginItem().getCookieValue();
    }

    /**
     * Identity fields start as "", but the setters accept null, and the getters then return that
     * null unchanged.
     */
    public static class LoginItem implements Serializable {
        private String sign = "";
        private String uid = "";
        private String token = "";
        private String uname = "";
        private String avatar = "";

        /**
         * Stays null until setCookies or the first getCookies call.
         */
        private ArrayList<Cookie> cookies;

        public void setCookies(ArrayList<Cookie> cookies) {
            this.cookies = cookies;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getUname() {
            return uname;
        }

        public void setUname(String uname) {
            this.uname = uname;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        /**
         * Never returns null.
         */
        public ArrayList<Cookie> getCookies() {
            if (cookies == null) {
                cookies = new ArrayList<>();
            }
            return cookies;
        }

        /**
         * Reads only the first cookie: an empty list or a null first entry gives "". It reads the
         * key field directly rather than calling getKey(), so a key that was never set comes back
         * as null.
         */
        public String getCookieKey() {
            ArrayList<Cookie> cookies = getCookies();
            String key = "";
            if (cookies != null && !cookies.isEmpty()) {
                Cookie cookie = cookies.get(0);
                key = cookie == null ? "" : cookie.key;
            }
            return key;
        }

        /**
         * Same rule as getCookieKey, applied to the first cookie's value field.
         */
        public String getCookieValue() {
            ArrayList<Cookie> cookies = getCookies();
            String value = "";
            if (cookies != null && !cookies.isEmpty()) {
                Cookie cookie = cookies.get(0);
                value = cookie == null ? "" : cookie.value;
            }
            return value;
        }

        /**
         * Changes the first cookie in place; with an empty list nothing happens and no cookie is
         * created.
         */
        public void setCookieKey(String cookieKey) {
            ArrayList<Cookie> cookies = getCookies();
            if (cookies != null && !cookies.isEmpty()) {
                Cookie cookie = cookies.get(0);
                cookie.setKey(cookieKey);
            }
        }

        /**
         * Same in-place update for the first cookie's value; an empty list is a no-op.
         */
        public void setCookieValue(String cookieValue) {
            ArrayList<Cookie> cookies = getCookies();
            if (cookies != null && !cookies.isEmpty()) {
                Cookie cookie = cookies.get(0);
                cookie.setValue(cookieValue);
            }
        }
    }

    /**
     * The getters turn a null field into "" and store it, so ICookie readers never see null.
     */
    public static class Cookie implements ICookie, Serializable {
        private String domain;
        private String key;
        private String value;

        @Override
        public String getDomain() {
            if (domain == null) {
                domain = "";
            }
            return domain;
        }

        @Override
        public String getKey() {
            if (key == null) {
                key = "";
            }
            return key;
        }

        @Override
        public String getValue() {
            if (value == null) {
                value = "";
            }
            return value;
        }

        public void setDomain(String domain) {
            this.domain = domain;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

}
