// Stand-in for the Facebook SDK's AccessToken (com.facebook): the signed-in Facebook account, with the profile
// (id, name, email) its Graph "me" answers.
package com.facebook;

import org.json.JSONObject;

public class AccessToken {
    /**
     * Kept in memory only; the Facebook SDK also persists the current token across launches.
     */
    private static AccessToken sCurrent;

    private final String mToken;
    private final String mUserId;
    private final JSONObject mProfile;

    public AccessToken(String token, String userId, JSONObject profile) {
        mToken = token;
        mUserId = userId;
        mProfile = profile;
    }

    public static AccessToken getCurrentAccessToken() {
        return sCurrent;
    }

    public static void setCurrentAccessToken(AccessToken token) {
        sCurrent = token;
    }

    public String getUserId() {
        return mUserId;
    }

    public String getToken() {
        return mToken;
    }

    public JSONObject getProfile() {
        return mProfile;
    }
}
