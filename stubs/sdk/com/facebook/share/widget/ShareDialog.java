// Stand-in for the Facebook SDK's ShareDialog (com.facebook.share.widget): show opens Facebook for a result (a link
// post carries extra content_url), which comes back through the CallbackManager: RESULT_OK is a post, anything
// else a cancel.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {
    public static final int REQUEST_SHARE = 64207;

    private final Activity mActivity;

    public ShareDialog(Activity activity) {
        mActivity = activity;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<Sharer.Result> callback) {
        ((CallbackManager.Impl) callbackManager).callbacks.put(REQUEST_SHARE, new CallbackManager.Callback() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_OK) {
                    callback.onSuccess(new Sharer.Result());
                } else {
                    callback.onCancel();
                }
            }
        });
    }

    public void show(ShareContent content) {
        // Always targets the Facebook app; without it, startActivityForResult throws
        // ActivityNotFoundException, where the SDK's dialog falls back to web.
        Intent intent = new Intent("com.facebook.platform.PLATFORM_ACTIVITY").setPackage("com.facebook.katana");
        if (content instanceof ShareLinkContent) {
            intent.putExtra("content_url", String.valueOf(((ShareLinkContent) content).contentUrl));
        }
        mActivity.startActivityForResult(intent, REQUEST_SHARE);
    }
}
