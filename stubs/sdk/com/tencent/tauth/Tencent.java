// Stand-in for the Tencent QQ SDK's entry (com.tencent.tauth.Tencent).
// Login opens the QQ app for a result, which comes back through onActivityResult: RESULT_OK with extras openid,
// access_token, nickname and figureurl_qq_2 completes the login with that account, anything else cancels it.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.connect.auth.QQToken;

import org.json.JSONObject;

public class Tencent {
    public static final int REQUEST_LOGIN = 11101;

    private final QQToken mToken = new QQToken();
    private IUiListener mListener;

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        mListener = listener;
        activity.startActivityForResult(new Intent("com.tencent.open.LOGIN").setPackage("com.tencent.mobileqq"),
                REQUEST_LOGIN);
        return 0;
    }

    public QQToken getQQToken() {
        return mToken;
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_LOGIN || mListener == null) {
            return false;
        }
        if (resultCode != Activity.RESULT_OK || data == null) {
            mListener.onCancel();
            return true;
        }
        try {
            for (String key : new String[]{"openid", "access_token", "nickname", "figureurl_qq_2"}) {
                mToken.account.put(key, data.getStringExtra(key));
            }
        } catch (Exception e) {
            mListener.onError(new UiError());
            return true;
        }
        mListener.onComplete(mToken.account);
        return true;
    }
}
