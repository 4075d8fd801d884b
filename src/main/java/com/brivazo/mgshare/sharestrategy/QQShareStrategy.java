/*
 * Shares through the QQ SDK. share first checks that QQ is installed, then builds a Bundle in the
 * layout the chosen target expects and starts shareToQQ or shareToQzone. The SDK reports back
 * through one IUiListener per strategy instance, which maps complete, error and cancel onto the
 * share result codes. A picture-only share takes the same path as a page share.
 */
package com.brivazo.mgshare.sharestrategy;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.ixronex.utils.MGInfo;
import com.brivazo.mgshare.MGShareManager;
import com.brivazo.mgshare.R;
import com.brivazo.mgshare.sharestrategy.shareparams.ShareParams;
import com.tencent.connect.share.QQShare;
import com.tencent.connect.share.QzoneShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Shares a web page with its title, text and picture to QQ, or to Qzone for the target "qzone".
 * The QQ SDK's answer is passed on: shared -1, cancelled 0, failed 1; no QQ installed is code 2.
 */
public class QQShareStrategy extends ShareStrategy {

    /**
     * Every callback goes through notifyListener, so each result is reported with this strategy's
     * target.
     */
    private final IUiListener mListener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            notifyListener(true, MGShareManager.CODE_SUCCESS, "");
        }

        @Override
        public void onError(UiError error) {
            notifyListener(false, MGShareManager.CODE_ERROR, "");
        }

        @Override
        public void onCancel() {
            notifyListener(false, MGShareManager.CODE_CANCEL, "");
        }
    };

    public QQShareStrategy(ShareParams params) {
        super(params);
    }

    @Override
    public void share(Context context) {
        boolean toQzone = MGShareManager.SHARE_TARGET_QZONE.equals(mParams.target);
        // The SDK instance gets the application context, not the activity passed in.
        Tencent tencent = Tencent.createInstance(MGInfo.getQQId(), context.getApplicationContext());
        // The install check covers both targets; only the message text differs.
        if (!tencent.isQQInstalled(context)) {
            notifyListener(false, MGShareManager.CODE_NO_SUCH_APP,
                    context.getString(toQzone ? R.string.share_no_qq_zone : R.string.share_no_qq));
            return;
        }
        Bundle params = new Bundle();
        // The Qzone call takes an image-and-text type and a list of image URLs, so the single
        // imgUrl is wrapped in a one-element ArrayList.
        if (toQzone) {
            params.putInt(QzoneShare.SHARE_TO_QZONE_KEY_TYPE, QzoneShare.SHARE_TO_QZONE_TYPE_IMAGE_TEXT);
            params.putString(QzoneShare.SHARE_TO_QQ_TITLE, mParams.title);
            params.putString(QzoneShare.SHARE_TO_QQ_SUMMARY, mParams.content);
            params.putString(QzoneShare.SHARE_TO_QQ_TARGET_URL, mParams.linkUrl);
            params.putStringArrayList(QzoneShare.SHARE_TO_QQ_IMAGE_URL, new ArrayList<>(Collections.singletonList(mParams.imgUrl)));
            // context must be an Activity here and in the QQ branch; any other Context fails the
            // cast.
            tencent.shareToQzone((Activity) context, params, mListener);
        } else {
            // The default type is a link share built from title, summary, target page and one
            // image URL string.
            params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
            params.putString(QQShare.SHARE_TO_QQ_TITLE, mParams.title);
            params.putString(QQShare.SHARE_TO_QQ_SUMMARY, mParams.content);
            params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, mParams.linkUrl);
            params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, mParams.imgUrl);
            tencent.shareToQQ((Activity) context, params, mListener);
        }
    }

    /**
     * A picture alone goes the same way; QQ takes only a share with a title and a page.
     */
    @Override
    public void shareBitmap(Bitmap bmp, Context context) {
        share(context);
    }
}
