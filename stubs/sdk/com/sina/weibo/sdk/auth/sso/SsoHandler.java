// Stand-in for the Sina Weibo SDK's single sign-on (com.sina.weibo.sdk.auth.sso.SsoHandler).
// authorize opens the Weibo app for a result, which comes back through authorizeCallBack: RESULT_OK hands its
// extras (uid, access_token, expires_in, userName) to the listener, anything else cancels.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class SsoHandler {
    public static final int REQUEST_SSO = 32973;

    private final Activity mActivity;
    private WeiboAuthListener mListener;

    /**
     * authInfo is not read here; the real handler passes its app key, redirect URL and scope to
     * Weibo.
     */
    public SsoHandler(Activity activity, AuthInfo authInfo) {
        mActivity = activity;
    }

    public void authorize(WeiboAuthListener listener) {
        mListener = listener;
        mActivity.startActivityForResult(new Intent("com.sina.weibo.remotessoservice").setPackage("com.sina.weibo"),
                REQUEST_SSO);
    }

    /**
     * The Weibo app's own sign-on, the way authorize opens it.
     */
    public void authorizeClientSso(WeiboAuthListener listener) {
        authorize(listener);
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_SSO || mListener == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
            mListener.onComplete(data.getExtras());
        } else {
            mListener.onCancel();
        }
    }
}
