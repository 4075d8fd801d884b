// Stand-in for the Tencent QQ SDK's session token (com.tencent.connect.auth.QQToken).
package com.tencent.connect.auth;

import org.json.JSONObject;

public class QQToken {
    /**
     * The signed-in account as QQ answers it (openid, access_token, nickname, figureurl_qq_2).
     */
    public final JSONObject account = new JSONObject();
}
