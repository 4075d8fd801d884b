/*
 * Runs Facebook login inside a short-lived activity. onCreate initialises the SDK if needed, reads
 * whether profile data is wanted, then auth() registers a login callback and starts the login. The
 * SDK's answer comes back through onActivityResult into the callback manager, and each outcome
 * goes through AuthCallback to authSuccess or authFailed. Both of those finish the activity and
 * post an intent on GDBus under the GDAuthManagerEn keys. A subclass sets mIsShare before onCreate
 * to stop the login call here, so it can register its own callbacks first and then start the login
 * itself.
 */
package com.brivazo.shareservice.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.internal.Utility;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.brivazo.gdevent.GDBus;

import java.util.Arrays;

import org.json.JSONObject;

/**
 * 授权Facebook，授权结果通过 GDBus 发出
 * 授权是否成功，通过 {@link GDAuthManagerEn#PLATFORM_AUTH_RESULT}的值来判断
 */
public class GDFacebookAuthActivity extends Activity {
    /**
     * Replaced by a new manager on each doFacebookAuth call and null before the first one. It is
     * protected so a subclass can register more callbacks on the same manager.
     */
    protected CallbackManager mFacebookCallbackManager;
    /**
     * True makes a successful login fetch name and email with a Graph request. False only checks
     * the cached "me" request and reports success with null data.
     */
    private boolean mNeedAuthUserData;
    /**
     * When true, doFacebookAuth registers its callback but does not start the login. It must be
     * set before super.onCreate, because onCreate calls auth() straight away.
     */
    public boolean mIsShare = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!FacebookSdk.isInitialized()) {
            FacebookSdk.sdkInitialize(getApplicationContext());
        }
        // The intent is read before auth() so the flag, and any fields a subclass reads in its
        // override, are set before login results arrive.
        getIntentData();
        auth();
    }

    public void setIsShare(boolean isShare) {
        mIsShare = isShare;
    }

    public void auth() {
        doFacebookAuth(new AuthCallback() {
            @Override
            public void onSuccess(GDAuthUserData authUserData) {
                authSuccess(authUserData);
            }

            @Override
            public void onFailed() {
                authFailed();
            }

            @Override
            public void onCanceled() {
                authFailed();
            }
        });
    }

    private void authSuccess(GDAuthUserData authUserData) {
        // finish() only schedules the activity to close, so the broadcast below is still built and
        // posted.
        finish();

        Intent intent = new Intent();
        intent.setAction(GDAuthManagerEn.PLATFORM_AUTH_ACTION);
        // The profile's uid, name and avatar go out under the key, username and avatar extras.
        intent.putExtra(GDAuthManagerEn.PLATFORM_AUTH_KEY, authUserData.getUid());
        intent.putExtra(GDAuthManagerEn.PLATFORM_AUTH_USERNAME, authUserData.getName());
        intent.putExtra(GDAuthManagerEn.PLATFORM_AUTH_AVATAR, authUserData.getAvatar());
        intent.putExtra(GDAuthManagerEn.PLATFORM_AUTH_TYPE, 5);
        intent.putExtra(GDAuthManagerEn.PLATFORM_AUTH_RESULT, true);
        GDBus.post(intent);
    }

    /**
     * Both failure and cancellation end here, so listeners get only a false result and cannot tell
     * the two apart.
     */
    private void authFailed() {
        finish();
        Intent intent = new Intent();
        intent.setAction(GDAuthManagerEn.PLATFORM_AUTH_ACTION);
        intent.putExtra(GDAuthManagerEn.PLATFORM_AUTH_RESULT, false);
        GDBus.post(intent);
    }


    public interface AuthCallback {
        /**
         * Bridges the SDK's login outcomes to authSuccess or authFailed, or to a subclass's own
         * handling.
         */
        void onSuccess(GDAuthUserData authUserData);  // mNeedAuthUserData为true是传，为false时，授权成功时传null

        void onFailed();

        void onCanceled();
    }


    public void getIntentData() {
        Intent intent = getIntent();
        // Defaults to false when the caller did not set the extra.
        mNeedAuthUserData = intent.getBooleanExtra(GDAuthManagerEn.INTENT_EXTRA_KEY_NEED_AUTH_DATA, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the login screen's result on to the SDK, which then calls the FacebookCallback
        // registered in doFacebookAuth.
        if (mFacebookCallbackManager != null) {
            mFacebookCallbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void doFacebookAuth(final AuthCallback callback) {
        // A new manager is made on every call, and the LoginManager callback is bound to it.
        // Subclasses register further callbacks on this field after this line has run.
        mFacebookCallbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(mFacebookCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                final AccessToken accessToken = loginResult.getAccessToken();
                // The user id is captured now because the asynchronous Graph callbacks below need
                // it after this method has returned.
                final String userId = accessToken != null ? accessToken.getUserId() : null;
                if (accessToken == null) {
                    callback.onFailed();
                } else if (mNeedAuthUserData) {
                    GraphRequest request = GraphRequest.newMeRequest(
                            loginResult.getAccessToken(),
                            new GraphRequest.GraphJSONObjectCallback() {
                                @Override
                                public void onCompleted(
                                        JSONObject object,
                                        GraphResponse response) {

                                    // A null object means the Graph request produced no profile,
                                    // and that is reported as a failure.
                                    if (object == null) {
                                        callback.onFailed();
                                        return;
                                    }
                                    String name = object.optString("name");
                                    String email = object.optString("email");
                                    String token = accessToken.getToken();
                                    if (userId == null || token == null) {
                                        callback.onFailed();
                                    } else {
                                        GDAuthUserData authUserData = new GDAuthUserData();
                                        authUserData.setUid(userId);
                                        authUserData.setName(name);
                                        authUserData.setEmail(email);
                                        authUserData.setToken(token);
                                        callback.onSuccess(authUserData);
                                        // Logs out of the SDK only after the result has been
                                        // delivered, so the next auth starts a new login.
                                        LoginManager.getInstance().logOut();
                                    }
                                }
                            });
                    Bundle parameters = new Bundle();
                    // Asks the "me" endpoint for these profile fields; only name and email are
                    // read from the reply.
                    parameters.putString("fields", "id,name,email,gender,birthday");
                    request.setParameters(parameters);
                    request.executeAsync();
                } else {
                    // When profile data is not wanted, a possibly cached "me" request confirms the
                    // token, and success is reported with null user data.
                    Utility.getGraphMeRequestWithCacheAsync(accessToken.getToken(),
                            new Utility.GraphMeRequestWithCacheCallback() {

                                @Override
                                public void onSuccess(JSONObject userInfo) {
                                    String uid = userInfo.optString("id");
                                    String token = accessToken.getToken();
                                    if (uid == null || token == null) {
                                        callback.onFailed();
                                    } else {
                                        callback.onSuccess(null);
                                    }
                                }

                                @Override
                                public void onFailure(FacebookException error) {
                                    callback.onFailed();
                                }

                            });
                }
            }

            @Override
            public void onCancel() {
                callback.onCanceled();
            }

            @Override
            public void onError(FacebookException e) {
                callback.onFailed();
            }
        });
        // Share subclasses set mIsShare and start the login themselves after adding their share
        // dialog callbacks.
        if (!mIsShare) {
            LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "user_friends", "email"));
        }
    }
}
