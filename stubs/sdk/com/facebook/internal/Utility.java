// Stand-in for the Facebook SDK's internal Utility (com.facebook.internal): the cached Graph "me" of the
// current access token.
package com.facebook.internal;

import com.facebook.AccessToken;
import com.facebook.FacebookException;

import org.json.JSONObject;

public class Utility {
    public interface GraphMeRequestWithCacheCallback {
        void onSuccess(JSONObject userInfo);

        void onFailure(FacebookException error);
    }

    public static void getGraphMeRequestWithCacheAsync(String accessToken, GraphMeRequestWithCacheCallback callback) {
        // Calls back synchronously from the current token instead of requesting Graph me.
        AccessToken current = AccessToken.getCurrentAccessToken();
        if (current != null && current.getToken().equals(accessToken)) {
            callback.onSuccess(current.getProfile());
        } else {
            callback.onFailure(new FacebookException());
        }
    }
}
