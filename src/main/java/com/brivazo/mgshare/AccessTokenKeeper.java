/*
 * Saves the Weibo token's uid, token string and absolute expiry time to a private preferences
 * file. It later rebuilds an Oauth2AccessToken from them, turning the stored expiry back into the
 * seconds remaining.
 */
package com.brivazo.mgshare;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * 新浪微博授权信息的本地保存: uid, access_token and expiry time in the app's preferences.
 */
public class AccessTokenKeeper {
    private static final String PREFERENCES_NAME = "com_weibo_sdk_android";

    public static void writeAccessToken(Context context, Oauth2AccessToken token) {
        if (context == null || token == null) {
            return;
        }
        // apply writes to disk in the background, but a read afterwards in the same process
        // already sees the new values.
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit()
                .putString("uid", token.getUid())
                .putString("access_token", token.getToken())
                .putLong("expires_time", token.getExpiresTime())
                .apply();
    }

    /**
     * Never null: without a stored token the answer is one whose session is not valid.
     */
    public static Oauth2AccessToken readAccessToken(Context context) {
        Bundle values = new Bundle();
        // A null context leaves the bundle empty, so the token is parsed from no values at all.
        if (context != null) {
            SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
            values.putString("uid", pref.getString("uid", ""));
            values.putString("access_token", pref.getString("access_token", ""));
            // Example: an expiry stored 90,500 ms after now gives left 90500 and expires_in "90";
            // with nothing stored the default 0 makes the value negative, an already expired
            // token.
            long left = pref.getLong("expires_time", 0) - System.currentTimeMillis();
            values.putString("expires_in", String.valueOf(left / 1000));
        }
        return Oauth2AccessToken.parseAccessToken(values);
    }
}
