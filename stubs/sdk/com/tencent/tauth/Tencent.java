// Stand-in for the Tencent QQ SDK's entry (com.tencent.tauth.Tencent).
// Login opens the QQ app for a result, which comes back through onActivityResult: RESULT_OK with extras openid,
// access_token, nickname and figureurl_qq_2 completes the login with that account, anything else cancels it.
// QQ is installed when its package (com.tencent.mobileqq) is. A share to QQ or Qzone with a title and a web page is
// handed to QQ (an intent to that package carrying the share's keys) and QQ shares it at once: onComplete; a share
// without QQ, title or page fails: onError.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.tencent.connect.auth.QQToken;
import com.tencent.connect.share.QQShare;

import org.json.JSONObject;

import java.util.Collections;

public class Tencent {
    public static final int REQUEST_LOGIN = 11101;

    private final QQToken mToken = new QQToken();
    private IUiListener mListener;

    /**
     * appId and context are ignored here and each call makes a new instance, while the QQ SDK
     * keeps appId in the instance's QQToken.
     */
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

    public boolean isQQInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mobileqq", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        share(activity, "com.tencent.open.SHARE_TO_QQ", params, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        share(activity, "com.tencent.open.SHARE_TO_QZONE", params, listener);
    }

    private void share(Activity activity, String action, Bundle params, IUiListener listener) {
        if (!isQQInstalled(activity) || TextUtils.isEmpty(params.getString(QQShare.SHARE_TO_QQ_TITLE))
                || !URLUtil.isNetworkUrl(params.getString(QQShare.SHARE_TO_QQ_TARGET_URL))) {
            listener.onError(new UiError());
            return;
        }
        activity.startActivity(new Intent(action).setPackage("com.tencent.mobileqq").putExtras(params));
        listener.onComplete(new JSONObject(Collections.singletonMap("ret", 0)));
    }
}
