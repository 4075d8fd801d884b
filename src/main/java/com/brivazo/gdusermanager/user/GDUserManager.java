/*
 * Keeps the current login user as a process-wide singleton: an in-memory copy in mCacheUser,
 * persisted as encrypted JSON in a private SharedPreferences file, and mirrored as a cookie into
 * the WebView CookieManager. Readers load the cache lazily through getUserData, and login state is
 * recomputed by checkLogin from whether the stored token is non-empty. The login, register and
 * logout callbacks store the user with updateLoginUser, then call syncWebCookie, then notify each
 * registered LoginNotifyListener, and most also post a LoginEvent. updateLoginUser must come
 * before syncWebCookie, because the sync reads mCacheUser to build the cookie.
 */
package com.brivazo.gdusermanager.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.ixronex.utils.ApplicationContextGetter;
import com.ixronex.utils.EncryptUtil;
import com.ixronex.utils.MGPreferenceManager;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.bellano.api.BaseApi;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户管理类
 */

public class GDUserManager {

    /** 对应的 preference 的SHARE_KEY */
    private static final String USER_PREFERENCE_NAME = "com.brivazo.global.client";
    /** cookie 的默认值 “value1” */
    private static final String COOKIE_DEFAULT_VALUE = "value1";
    /** 用户登录的时cookie的 value 的key */
    public static final String WEB_COOKIE_KEY = "WebCookieKey";
    /**
     * Used as the cookie's domain attribute, as the URL passed to CookieManager.setCookie, and as
     * the single key of the map returned by getCookie.
     */
    private static final String COOKIE_DOMAIN = "topapp.brivazo.com";
    /**
     * When encryption succeeds the JSON is stored under "encryptkey_login_user_", otherwise under
     * this plain key; getEncryptString tries both.
     */
    private static final String KEY_LOGIN_USER = "key_login_user";
    /** 对应的 log 标签 */
    private static final String TAG = "GDUserManager";
    /**  由 Context 构成的实例 */
    private Context mCtx = null;
    /** 用户的缓存数据*/
    private GDLoginUser mCacheUser = null;
    /** 是否登录了*/
    private boolean mIsLogin = false;
    /** 序列化工具**/
    private Gson mGsonTool = null;
    /**
     * 登录成功后的回调，事件回调
     */
    private List<LoginNotifyListener> mLoginNotifyListeners = null;
    /** 偏好设置**/
    private SharedPreferences mPreferences = null;
    /** 网络 cookie*/
    private CookieSyncManager mCookieSyncManager = null;
    /**
     * Both web cookie managers start null and are created on the first syncWebCookie call.
     */
    private CookieManager mCookieManager = null;

    /**
     * Depends on ApplicationContextGetter already holding a Context, and reuses BaseApi's Gson
     * instance for the user JSON; the listener list starts empty.
     */
    private GDUserManager() {
        mCtx = ApplicationContextGetter.instance().get();
        mPreferences = mCtx.getSharedPreferences(USER_PREFERENCE_NAME, Context.MODE_PRIVATE);
        mGsonTool = BaseApi.getInstance().getGson();

        mLoginNotifyListeners = new ArrayList<LoginNotifyListener>(0);
    }

    private static GDUserManager sInstance = null;

    /**
     * 获取 实例
     *
     * @return
     */
    public static GDUserManager getInstance() {
        // The second null check inside the lock stops two threads that both passed the first check
        // from each building an instance.
        if (sInstance == null) {
            synchronized (GDUserManager.class) {
                if (sInstance == null) {
                    sInstance = new GDUserManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Does nothing; all setup happens in the private constructor on the first getInstance call.
     */
    public void init() {
    }

    /**
     * 添加登录监听
     *
     * @param listener 监听回调
     */
    public void addLoginListener(LoginNotifyListener listener) {
        // contains uses equals, so a listener is registered at most once; listeners are called in
        // the order they were added.
        if (!mLoginNotifyListeners.contains(listener)) {
            mLoginNotifyListeners.add(listener);
        }

    }

    /**
     * 移除登录监听 *
     *
     * @param listener 回调
     */
    public void removeLoginListener(LoginNotifyListener listener) {
        mLoginNotifyListeners.remove(listener);
    }

    /**
     * 获取用户 ID *
     *
     * @return 用户的Id
     */
    public String getUid() {
        // getUserData never returns null (it falls back to a blank GDLoginUser), so the getter
        // calls on mCacheUser below cannot hit a null cache.
        if (mCacheUser == null) {
            mCacheUser = getUserData();
        }
        return mCacheUser.getUid();
    }

    /**
     * 获取登录类型 *
     *
     * @return 用户的登录类型
     */
    public int getLoginType() {
        if (mCacheUser == null) {
            mCacheUser = getUserData();
        }
        return mCacheUser.getLoginType();
    }

    /**
     * 设置当前用户登录方式  *
     *
     * @param type 用户的登录类型
     */
    public void setLoginType(int type) {
        // getUserData returns the cached object itself, so the change is visible in memory at
        // once; updateLoginUser then persists it.
        GDLoginUser loginData = getUserData();
        loginData.setLoginType(type);
        updateLoginUser(loginData);
    }

    /**
     * 保存当前用户登录的帐号 *
     *
     * @param account 为用户的登陆的账号
     */
    public void setUserAccount(String account) {
        // Null or empty input is ignored, so an account cannot be cleared through this method;
        // setUid and setUname follow the same rule.
        if (!TextUtils.isEmpty(account)) {
            GDLoginUser loginData = getUserData();
            loginData.setAccount(account);
            updateLoginUser(loginData);
        }
    }

    /**
     * 获取当前用户登录的帐号 *
     *
     * @return 当前用户登录的账号
     */
    public String getUserAccount() {
        if (mCacheUser == null) {
            mCacheUser = getUserData();
        }
        return mCacheUser.getAccount();
    }

    /**
     * 获取用户的Token *
     *
     * @return 用户的Token
     */
    public String getToken() {
        if (mCacheUser == null) {
            mCacheUser = getUserData();
        }
        return mCacheUser.getToken();
    }

    /**
     * 获取用户的Sign *
     *
     * @return 用户的Sign
     */
    public String getSign() {
        if (mCacheUser == null) {
            mCacheUser = getUserData();
        }
        return mCacheUser.getSign();
    }

    /**
     * 获取用户的用户名 *
     *
     * @return 用户userName
     */
    public String getUname() {
        if (mCacheUser == null) {
            mCacheUser = getUserData();
        }
        return mCacheUser.getUname();
    }

    public void setUid(String uid) {
        if (!TextUtils.isEmpty(uid)) {
            GDLoginUser loginData = getUserData();
            loginData.setUid(uid);
            updateLoginUser(loginData);
        }

    }

    public void setUname(String uname) {
        if (!TextUtils.isEmpty(uname)) {
            GDLoginUser loginData = getUserData();
            loginData.setUname(uname);
            updateLoginUser(loginData);
        }
    }

    public boolean isLogin() {
        // State is recomputed from the stored token on every call, so the mIsLogin assignments in
        // the success handlers only last until the next check.
        checkLogin();
        return mIsLogin;
    }

    /**
     * 注册成功后，需要进一步处理 *
     *
     * @param data 注册后得到的数据
     * @param code 注册成功的标识码
     */
    public void registerSuccess(GDLoginUser data, int code) {
        // A null data is ignored completely: nothing is stored, no listener is told and, unlike
        // onLoginSuccess, no LoginEvent is posted in either case.
        if (data != null) {
            data.setRequestCode(code);
            updateLoginUser(data);
            mIsLogin = true;
            SharedPreferences.Editor editor = mPreferences.edit();
            // Stores the first cookie's key under WEB_COOKIE_KEY; setEncryptString commits the
            // write itself, so the editor needs no further commit.
            setEncryptString(WEB_COOKIE_KEY, data.getCookieKey(),
                    editor);

            syncWebCookie();
            if (mLoginNotifyListeners != null) {
                for (LoginNotifyListener l : mLoginNotifyListeners) {
                    l.onRegisterSuccess(data);
                }
            }
        }
    }

    public void onLoginSuccess(GDLoginUser data) {
        // Storing first matters: syncWebCookie and isLogin read mCacheUser, which updateLoginUser
        // replaces with data.
        updateLoginUser(data);
        mIsLogin = true;
        SharedPreferences.Editor editor = mPreferences.edit();
        setEncryptString(WEB_COOKIE_KEY, data.getCookieKey(),
                editor);
        syncWebCookie();
        for (LoginNotifyListener l : mLoginNotifyListeners) {
            l.onLoginSuccess(data);
        }
        // Posted after all listeners have run, carrying true so every ILoginTarget sees the
        // logged-in state.
        LoginEvent.post(true);
    }

    public void onLoginError(String msg) {
        for (LoginNotifyListener l : mLoginNotifyListeners) {
            l.onLoginErr(msg);
        }
        LoginEvent.post(false);
    }

    public synchronized void onLogoutSuccess(String otherUserId) {
        // Logging out replaces the stored user with a fresh one holding only otherUserId, so the
        // account, cookies and login type (back to phone) are dropped, and the empty token makes
        // isLogin return false.
        GDLoginUser data = new GDLoginUser();
        data.setUid(otherUserId);
        data.setToken("");
        data.setSign("");
        updateLoginUser(data);
        syncWebCookie();
        for (LoginNotifyListener l : mLoginNotifyListeners) {
            l.onLogoutSuccess();
        }
        LoginEvent.post(false);
    }

    public void onLogoutError(String msg) {
        for (LoginNotifyListener l : mLoginNotifyListeners) {
            l.onLogoutErr(msg);
        }
        // Posts true because a failed logout leaves the user logged in.
        LoginEvent.post(true);
    }

    /**
     * Only notifies listeners (onGuestLoginSuccess); nothing is stored and no LoginEvent is posted.
     */
    public void onGuestLoginSuccess(GDLoginUser data) {
        for (LoginNotifyListener l : mLoginNotifyListeners) {
            l.onGuestLoginSuccess(data);
        }
    }

    /**
     * Like onGuestLoginSuccess, only listeners hear about this; no state changes and no LoginEvent
     * is posted.
     */
    public void onGuestLoginError(String msg) {
        for (LoginNotifyListener l : mLoginNotifyListeners) {
            l.onGuestLoginErr(msg);
        }
    }

    void checkLogin() {
        if (mCacheUser == null) {
            mCacheUser = getUserData();
        }

        // A token of "" or null counts as logged out; for example token "abc" gives true, and a
        // user just written by onLogoutSuccess gives false.
        if (mCacheUser == null || TextUtils.isEmpty(mCacheUser.getToken())) {
            mIsLogin = false;
        } else {
            mIsLogin = true;
        }
    }

    public GDLoginUser getUserData() {
        // Once loaded, the cached object is returned as is; the preferences are only read again if
        // mCacheUser is null.
        if (mCacheUser != null) {
            return mCacheUser;
        } else {
            //读取保存的登录用户
            String value = getEncryptString(KEY_LOGIN_USER);
            if (!TextUtils.isEmpty(value)) {
                try {
                    // Gson gives null for the stored text "null", and malformed JSON is caught and
                    // ignored, so both cases fall through to the blank user below.
                    mCacheUser = mGsonTool.fromJson(value,
                            GDLoginUser.class);
                } catch (JsonSyntaxException e) {
                }
            }
            if (mCacheUser == null) {
                mCacheUser = new GDLoginUser();
            }
            return mCacheUser;
        }
    }

    /**
     * 维护 server 返回的数据
     *
     * @param data the after login data
     */
    public void updateLoginUser(GDLoginUser data) {
        // The cache is replaced before the write, so the memory copy and the stored JSON both hold
        // the same object's state after this call.
        mCacheUser = data;
        SharedPreferences.Editor editor = mPreferences.edit();
        setEncryptString(KEY_LOGIN_USER, mGsonTool.toJson(data),
                editor);
    }

    public void updateSign(GDLoginUser signData) {
        if (mCacheUser == null) {
            mCacheUser = getUserData();
        }
        // Copies token, sign and the first cookie's key and value onto the existing user; the
        // cookie parts only apply when that user already has a cookie, since the first-cookie
        // setters do nothing on an empty list.
        GDLoginUser originValue = mCacheUser;
        originValue.setToken(signData.getToken());
        originValue.setSign(signData.getSign());
        originValue.setCookieKey(signData.getCookieKey());
        originValue.setCookieValue(signData.getCookieValue());
        updateLoginUser(originValue);
        syncWebCookie();
    }

    public Map<String, String> getCookie() {
        Map<String, String> cookie = null;
        // Returns null when logged out or when the first cookie key is empty; otherwise a
        // one-entry map from COOKIE_DOMAIN to the cookie string.
        if (isLogin()) {
            String cookieString = "";
            String key = mCacheUser.getCookieKey();
            if (!TextUtils.isEmpty(key)) {
                String value = "";
                value = mCacheUser.getCookieValue();
                try {
                    // With key "a b" and value "x" this gives "a+b=x; domain=topapp.brivazo.com".
                    cookieString = URLEncoder.encode(key, "UTF-8") + "=" + URLEncoder.encode(value, "UTF-8") + "; domain=" + COOKIE_DOMAIN;
                } catch (UnsupportedEncodingException e) {
                    // UTF-8 is a charset every Java platform must support, so this catch is not
                    // expected to run; if it did, the map would hold "".
                    e.printStackTrace();
                }
                cookie = new HashMap<String, String>();
                cookie.put(COOKIE_DOMAIN, cookieString);
            }
        }
        return cookie;
    }

    public void syncWebCookie() {
        //本地内存级别同步
        try {
            if (mCookieSyncManager == null) {
                // CookieSyncManager.createInstance must run before the sync call at the end of
                // this method.
                mCookieSyncManager = CookieSyncManager.createInstance(mCtx);
            }
            if (mCookieManager == null) {
                mCookieManager = CookieManager.getInstance();
            }

            // The default "value1" survives only in the logged-out branch; the logged-in branch
            // replaces it with the stored cookie value.
            String v = COOKIE_DEFAULT_VALUE;
            if (mCacheUser == null) {
                mCacheUser = getUserData();
            }
            String k = mCacheUser.getCookieKey();
            String cookie = "";
            if (isLogin()) {
                if (mCacheUser.getCookieValue() == null) {
                    v = "";
                } else {
                    v = mCacheUser.getCookieValue();
                }

                // The one-argument URLEncoder.encode uses the platform default charset; key "sid"
                // with value "a b" gives "sid=a+b; domain=topapp.brivazo.com".
                cookie = URLEncoder.encode(k) + "=" + URLEncoder.encode(v)
                        + "; domain=" + COOKIE_DOMAIN;

                mCookieManager.setAcceptCookie(true);
                mCookieManager.setCookie(COOKIE_DOMAIN, cookie);
            } else {
                // When logged out the key comes from the cached user and the value stays "value1";
                // a user with no cookie gives "=value1; domain=topapp.brivazo.com".
                cookie = URLEncoder.encode(k) + "=" + URLEncoder.encode(v)
                        + "; domain=" + COOKIE_DOMAIN;
                // Logged out: a __brivazo cookie with the default value is set, then the key
                // cookie is set below.
                String cookieMGJ = "__brivazo=" + v + "; domain=" + COOKIE_DOMAIN;
                mCookieManager.setAcceptCookie(true);
                mCookieManager.setCookie(COOKIE_DOMAIN, cookieMGJ);
            }
            // Both branches end here, writing the key cookie built above and then flushing it with
            // sync.
            mCookieManager.setAcceptCookie(true);
            mCookieManager.setCookie(COOKIE_DOMAIN, cookie);
            mCookieSyncManager.sync();
        } catch (Exception e) {
        }
    }

    public void setEncryptString(String key, String value, SharedPreferences.Editor editor) {
        try {
            // The AES key is MGPreferenceManager.getToken(); the key is renamed only after
            // encryption succeeds, so "key_login_user" is stored as "encryptkey_login_user_".
            value = EncryptUtil.instance().encryptAes(value, MGPreferenceManager.getToken());
            key = "encrypt" + key + "_";
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // 加密失败时按原 key 保存原值，读取时会回退到原 key
        editor.putString(key, value).commit();
    }

    public String getEncryptString(String key) {
        // Reads the encrypted name first and falls back to the plain key; if decryption throws,
        // the stored ciphertext is returned unchanged.
        String preValue = mPreferences.getString("encrypt" + key + "_", "");
        if (TextUtils.isEmpty(preValue)) {
            preValue = mPreferences.getString(key, "");
        } else {
            try {
                preValue = EncryptUtil.instance().decryptAes(preValue, MGPreferenceManager.getToken());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return preValue;
    }

    /**
     * 内部回调接口，用户的登录与退出
     */

    public interface LoginNotifyListener {
        /**
         * 登录成功
         *
         * @param data 登录成功后用户获取到的数据
         */
        public void onLoginSuccess(GDLoginUser data);

        /**
         * 登录失败
         *
         * @param err 登录失败的
         */
        public void onLoginErr(String err);

        /**
         * 游客登录成功
         *
         * @param data 登录成功后用户获取到的数据
         */
        public void onGuestLoginSuccess(GDLoginUser data);

        /**
         * 游客登录失败
         *
         * @param err 登录失败的
         */
        public void onGuestLoginErr(String err);

        /**
         * 用户登出成功
         */
        public void onLogoutSuccess();

        /**
         * 用户登出失败
         *
         * @param err 登出失败的
         */
        public void onLogoutErr(String err);

        /**
         * 用户注册成功
         *
         * @param params 注册成功后用户获取到的数据
         */
        public void onRegisterSuccess(GDLoginUser params);

        /**
         * 用户注册失败
         *
         * @param err 注册失败的
         */
        public void onRegisterErr(String err);
    }
}
