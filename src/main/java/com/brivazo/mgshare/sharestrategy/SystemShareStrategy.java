/*
 * Shares a bitmap plus text to one named app through an ACTION_SEND intent. The share method saves
 * the bitmap to external storage, exposes it through FileProvider and targets the intent at
 * params.packageName. It reports failure if that package is missing or if any step throws.
 */
package com.brivazo.mgshare.sharestrategy;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import com.ixronex.image.ImageUtils;
import com.ixronex.utils.MGDebug;
import com.brivazo.mgshare.MGShareManager;
import com.brivazo.mgshare.R;
import com.brivazo.mgshare.sharestrategy.shareparams.SystemShareParams;

import java.io.File;

public class SystemShareStrategy extends BitmapShareStrategy {
    /**
     * context is not used; only params are passed to the base class.
     */
    public SystemShareStrategy(SystemShareParams params, Context context) {
        super(params);
    }

    @Override
    protected void share(Bitmap bmp, Context context) {
        shareWithIntent(context, (SystemShareParams) mParams, bmp);
    }

    private void shareWithIntent(Context context, SystemShareParams params,
                                 Bitmap bmp){
        // When the package is absent, the listener gets the no_such_app_for_now text formatted
        // with params.appName, and no intent is sent.
        if(!MGShareManager.checkApkExist(context, params.packageName)){
            notifyListener(false, 2,
                    String.format(context.
                                    getString(R.string.no_such_app_for_now),
                            params.appName));
        }else {

            try {
                // The bitmap is written as JPEG at quality 100 under /shopapp/share/ on external
                // storage, so the target app can read it through the app's file provider.
                String pathofBmp = ImageUtils.saveBitmapCompressJPG(
                        bmp,
                        new File(Environment.getExternalStorageDirectory()
                                .getAbsolutePath()
                                + "/shopapp/share/"), "sharePic", 100)
                        .getAbsolutePath();

                // The authority is the package name plus ".fileprovider", so the manifest's
                // provider must declare that exact authority, or getUriForFile throws and the
                // catch below reports failure.
                Uri bmpUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(pathofBmp));
                Intent shareIntent = new Intent("android.intent.action.SEND");
                // NEW_TASK lets this start from a non-Activity context; the grant lets the target
                // app read the picture.
                shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.putExtra(android.content.Intent.EXTRA_STREAM, bmpUri);
                shareIntent.putExtra(Intent.EXTRA_TEXT, params.content);
                // Restricts the intent to that one package instead of letting any app that handles
                // SEND receive it.
                shareIntent.setPackage(params.packageName);
                shareIntent.setType("image/*");
                context.startActivity(shareIntent);
            } catch (Exception e) {
                notifyListener(false, 1, "");
                MGDebug.e("sharemanager", e);
            }

        }

    }

}
