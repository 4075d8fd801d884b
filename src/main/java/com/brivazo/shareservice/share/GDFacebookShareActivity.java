/*
 * Shares to Facebook by reusing the parent's login flow. onCreate sets mIsShare so the parent's
 * login call is skipped, and getIntentData reads the share fields. auth() then registers the login
 * callback and a ShareDialog on the same callback manager before starting the login. After login,
 * postStatusUpdate picks a link share when a title exists, or else a photo share built from the
 * downloaded image. Login failure or cancellation, and each share-dialog result, report through
 * GDShareUtils.notifyShareResultByCallback and finish the activity.
 */
package com.brivazo.shareservice.share;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.ixronex.image.ImageRequestUtils;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.brivazo.shareservice.auth.GDAuthUserData;
import com.brivazo.shareservice.auth.GDFacebookAuthActivity;
import com.brivazo.shareservice.utils.GDShareUtils;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Facebook分享 Activity
 */
public class GDFacebookShareActivity extends GDFacebookAuthActivity {

    private String imageUrl;
    private String content;
    private String title;
    private String url;
    private ShareDialog shareDialog;
    private ArrayList<String> peopleIds;

    /**
     * Result codes used here: -1 is success, 0 is cancel and 1 is error, matching the login
     * callbacks in auth(). Each share outcome also logs out of the SDK.
     */
    private FacebookCallback<Sharer.Result> shareCallback = new FacebookCallback<Sharer.Result>() {
        @Override
        public void onCancel() {
            GDShareUtils.notifyShareResultByCallback(0, "", "Facebook");
            finish();
            LoginManager.getInstance().logOut();
        }

        @Override
        public void onError(FacebookException error) {
            GDShareUtils.notifyShareResultByCallback(1, "", "Facebook");
            finish();
            LoginManager.getInstance().logOut();
        }

        @Override
        public void onSuccess(Sharer.Result result) {
            GDShareUtils.notifyShareResultByCallback(-1, "", "Facebook");
            finish();
            LoginManager.getInstance().logOut();
        }
    };

    @Override
    public void getIntentData() {
        Intent intent = getIntent();
        // Without an intent the share fields stay null.
        if (intent == null) {
            finish();
        } else {
            imageUrl = intent.getStringExtra("imageUrl");
            content = intent.getStringExtra("content");
            title = intent.getStringExtra("title");
            url = intent.getStringExtra("url");
            // This override does not read the profile flag, so mNeedAuthUserData stays false and a
            // successful login uses the cached "me" request.
            peopleIds = intent.getStringArrayListExtra("peopleIds");
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setIsShare(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void auth() {
        doFacebookAuth(new AuthCallback() {
            @Override
            public void onSuccess(GDAuthUserData authUserData) {
                // The user data is null on this path and is not needed; the login only has to
                // succeed before the dialog opens.
                postStatusUpdate();
            }

            @Override
            public void onFailed() {
                GDShareUtils.notifyShareResultByCallback(1, "", "Facebook");
                finish();
            }

            @Override
            public void onCanceled() {
                GDShareUtils.notifyShareResultByCallback(0, "", "Facebook");
                finish();
            }
        });
        // The dialog is created after doFacebookAuth because that call creates
        // mFacebookCallbackManager, which the dialog's callback is registered on.
        shareDialog = new ShareDialog(this);
        shareDialog.registerCallback(mFacebookCallbackManager, shareCallback);
        // Login starts only after both the login callback and the share callback are registered.
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "user_friends", "email"));
    }

    private void postStatusUpdate() {
        // An empty or null title turns the share into a photo-only post.
        if (TextUtils.isEmpty(title)) {
            shareOnlyImg();
        } else {
            shareImg();
        }
    }

    private void shareImg() {
        // Builds a link post from the title, description, image address, link and tagged people;
        // peopleIds may be null.
        ShareLinkContent shareLinkContent = new ShareLinkContent.Builder()
                .setContentTitle(title).setContentDescription(content)
                .setImageUrl(Uri.parse(imageUrl))
                .setContentUrl(Uri.parse(url))
                .setPeopleIds(peopleIds).build();
        shareDialog.show(shareLinkContent);
    }

    private void shareOnlyImg() {
        // The bitmap is fetched asynchronously, and the dialog opens only once it arrives.
        ImageRequestUtils.requestBitmap(this, imageUrl, new ImageRequestUtils.OnRequestListener() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                SharePhoto sharePhoto = new SharePhoto.Builder().setBitmap(bitmap).build();
                SharePhotoContent content = new SharePhotoContent.Builder().addPhoto(sharePhoto).build();
                shareDialog.show(content);
            }

            @Override
            public void onFailed() {
                // A picture that can't be fetched ends the share as the dialog's errors do.
                shareCallback.onError(new FacebookException());
            }
        });

    }
}
