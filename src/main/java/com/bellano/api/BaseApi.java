/*
 * Holds process-wide request settings in one instance created with the class. setApp and
 * setUserInfo store the app name, secret and login state, which getSystemParams and
 * generateSignParamsForWebRequest read at call time; the static context from setAppContext
 * supplies the device fields. get builds a new GDRequest on each call, copies the given params
 * onto it and starts it with the callback. Call setAppContext and setApp before signing anything:
 * otherwise the device and version fields are left out and _app is null.
 */
package com.bellano.api;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;

import com.brivazo.gdapi.GDRequest;
import com.google.gson.Gson;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * The API client's settings: the app, the user's uid and sign, the system params every request
 * carries, the shared Gson, and the listener told when the sign has expired.
 */
public class BaseApi {

    /**
     * Status code of a good answer.
     */
    public static final int CODE_OK = 1001;

    /**
     * Status code of an expired sign. No caller names one, so it is fixed here.
     */
    public static final int CODE_SIGN_EXPIRED = 1023;

    private static final BaseApi sInstance = new BaseApi();
    private static Context sContext;
    private static String sUserAgent;

    private final Gson mGson = new Gson();
    private String mApp;
    private String mSecret = "";
    private String mNetErrMsg = "";
    private boolean mIsLogin;
    private String mUid;
    private String mSign;
    private RefreshSignListener mRefreshSignListener;
    /**
     * Stays 0 until setConnectivityType is called. getSystemParams sends it as _network.
     */
    private int mConnectivityType;

    public static BaseApi getInstance() {
        return sInstance;
    }

    public static void setAppContext(Context context) {
        sContext = context.getApplicationContext();
    }

    public static void setUserAgent(Context context, String userAgent) {
        sUserAgent = userAgent;
    }

    public static String getUserAgent() {
        return sUserAgent;
    }

    /**
     * netErrMsg is the msg of a network failure (code 0).
     */
    public void setApp(String app, String secret, String netErrMsg, String netErrMsg2, boolean flag) {
        mApp = app;
        mSecret = secret;
        mNetErrMsg = netErrMsg;
    }

    public String getNetErrMsg() {
        return mNetErrMsg;
    }

    /**
     * While logged in, requests carry _uid and _sign.
     */
    public void setUserInfo(boolean isLogin, String uid, String sign) {
        mIsLogin = isLogin;
        mUid = uid;
        mSign = sign;
    }

    public void setOnRefreshSignListener(RefreshSignListener listener) {
        mRefreshSignListener = listener;
    }

    /**
     * Called on the main thread when a request that handles token expiry gets CODE_SIGN_EXPIRED.
     */
    public void refreshSign() {
        // With no listener this does nothing. Otherwise the listener runs at once, on the thread
        // that called refreshSign.
        if (mRefreshSignListener != null) {
            mRefreshSignListener.onRefreshSign();
        }
    }

    public Gson getGson() {
        return mGson;
    }

    public int getConnectivityType() {
        return mConnectivityType;
    }

    public void setConnectivityType(int type) {
        mConnectivityType = type;
    }

    /**
     * A GET of url with params, the answer read into cls; cb (may be null) is called on the main
     * thread.
     */
    public <T> void get(String url, Map<String, String> params, Class<T> cls, UICallback<T> cb) {
        // Sends params exactly as given, adding neither system params nor _sig. Callers that need
        // them pass in the map that generateSignParamsForWebRequest returns.
        GDRequest<T> request = new GDRequest<>(url, cls);
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                request.setParam(e.getKey(), e.getValue());
            }
        }
        request.setCallback(cb);
        request.request();
    }

    public Map<String, String> getSystemParams() {
        Map<String, String> p = new HashMap<>();
        p.put("_atype", "android");
        p.put("_app", mApp);
        p.put("_msys", Build.VERSION.RELEASE);
        p.put("_sdklevel", String.valueOf(Build.VERSION.SDK_INT));
        p.put("_network", String.valueOf(mConnectivityType));
        p.put("minfo", Build.MANUFACTURER + " " + Build.MODEL);
        // Without setAppContext, _did, _swidth, _av and _version are simply absent from the map.
        if (sContext != null) {
            p.put("_did", Settings.Secure.getString(sContext.getContentResolver(), Settings.Secure.ANDROID_ID));
            p.put("_swidth", String.valueOf(sContext.getResources().getDisplayMetrics().widthPixels));
            // A failed package lookup drops only _av and _version. The keys put earlier stay.
            try {
                PackageInfo info = sContext.getPackageManager().getPackageInfo(sContext.getPackageName(), 0);
                p.put("_av", String.valueOf(info.versionCode));
                p.put("_version", info.versionName);
            } catch (Exception e) {
                // no version to send
            }
        }
        return p;
    }

    /**
     * params plus the system params, the user's _uid and _sign when logged in and params set no _uid,
     * and _sig: the MD5 of the sorted key=value pairs followed by the app secret.
     */
    public Map<String, String> generateSignParamsForWebRequest(Map<String, String> params) {
        // params must be non-null. Because this is a TreeMap, keys are hashed in String order
        // whatever the caller's map order.
        Map<String, String> all = new TreeMap<>(params);
        // System params go in after the caller's, so a caller key with the same name, such as
        // _app, is overwritten.
        all.putAll(getSystemParams());
        // A caller that passes its own _uid keeps it and gets no _sign from here. When logged out,
        // neither key is added.
        if (mIsLogin && !params.containsKey("_uid")) {
            all.put("_uid", mUid);
            all.put("_sign", mSign);
        }
        // Each pair with a non-null value adds key=value&, trailing & included. A null value, such
        // as _app before setApp, is left out of the hash but stays in the returned map.
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : all.entrySet()) {
            if (e.getValue() != null) {
                sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
            }
        }
        // If hashing throws, the map is returned without _sig.
        try {
            // The secret follows the last & directly: the text reads k1=v1&k2=v2& and then the
            // secret.
            byte[] md5 = MessageDigest.getInstance("MD5").digest((sb + mSecret).getBytes("UTF-8"));
            // Signum 1 reads the digest as positive, and %032x keeps leading zeros, so _sig is
            // always 32 lowercase hex digits. A _sig passed in by the caller is hashed and then
            // replaced.
            all.put("_sig", String.format("%032x", new BigInteger(1, md5)));
        } catch (Exception e) {
            // MD5 and UTF-8 are always there
        }
        return all;
    }
}
