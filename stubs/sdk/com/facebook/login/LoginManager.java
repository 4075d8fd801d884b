// Stand-in for the Facebook SDK's LoginManager (com.facebook.login): login opens Facebook for a result; its
// extras (user_id, access_token, name, email) come back through the CallbackManager to the registered callback.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;

import org.json.JSONObject;

public class LoginManager {
    public static final int REQUEST_LOGIN = 64206;

    private static final LoginManager sInstance = new LoginManager();

    public static LoginManager getInstance() {
        return sInstance;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        ((CallbackManager.Impl) callbackManager).callbacks.put(REQUEST_LOGIN, new CallbackManager.Callback() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                if (resultCode != Activity.RESULT_OK || data == null) {
                    callback.onCancel();
                    return;
                }
                JSONObject profile = new JSONObject();
                try {
                    profile.put("id", data.getStringExtra("user_id")).put("name", data.getStringExtra("name"))
                            .put("email", data.getStringExtra("email"));
                } catch (Exception e) {
                    callback.onError(new com.facebook.FacebookException());
                    return;
                }
                AccessToken token = new AccessToken(data.getStringExtra("access_token"), data.getStringExtra("user_id"),
                        profile);
                AccessToken.setCurrentAccessToken(token);
                callback.onSuccess(new LoginResult(token));
            }
        });
    }

    /**
     * The permissions are ignored here, unlike the SDK, which requests them.
     */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        activity.startActivityForResult(new Intent("com.facebook.LOGIN").setPackage("com.facebook.katana"),
                REQUEST_LOGIN);
    }

    /**
     * Only the current token is cleared; the SDK also clears the current Profile.
     */
    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
