// Stand-in for the Tencent QQ SDK's profile request (com.tencent.connect.UserInfo): answers the token's account as
// QQ's server would, or cancels when no one signed in.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

public class UserInfo {
    private final QQToken mToken;

    public UserInfo(Context context, QQToken token) {
        mToken = token;
    }

    /**
     * Answers before returning; the real SDK asks QQ's server first.
     */
    public void getUserInfo(IUiListener listener) {
        if (mToken == null || mToken.account.length() == 0) {
            listener.onCancel();
        } else {
            listener.onComplete(mToken.account);
        }
    }
}
