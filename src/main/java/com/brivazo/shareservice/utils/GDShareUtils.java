/*
 * Routes share requests down one of two paths and reports results through one static listener.
 * Tags from toShare and toShareImage pick the path. Facebook, Twitter and Pinterest tags go to
 * GDIntentShare intents, sometimes after the image is downloaded and saved as a local JPEG. The
 * other accepted tags go to MGShareUtils. Results reach sListener via notifyShareResultByCallback,
 * and sListener and sTargetType live across calls, so a newer share redirects the results of any
 * share still pending. Clipboard copy, saving images to external storage on a background task, and
 * URL encoding sit alongside.
 */
package com.brivazo.shareservice.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.widget.Toast;

import com.ixronex.image.ImageRequestUtils;
import com.ixronex.image.ImageUtils;
import com.ixronex.utils.MGDebug;
import com.bellano.view.PinkToast;
import com.brivazo.mgshare.MGShareManager;
import com.brivazo.mgshare.MGShareUtils;
import com.brivazo.shareservice.R;
import com.brivazo.shareservice.auth.GDForeignPlatform;
import com.brivazo.shareservice.share.GDIntentShare;
import com.brivazo.shareservice.share.GDShareParams;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 封装分享功能类
 */
public class GDShareUtils {

    /**
     * Written into params.imgUrl, which changes the caller's object, when the image URL is empty
     * before a foreign image download or an internal share.
     */
    public static final String DEFAULT_IMGURL = "http://static.example/new1/v1/bmisc/751360597b2b8d0881eb0ad788f508ba/175002700767.png";

    /**
     * Label attached to the ClipData built in copyClipboard.
     */
    public static final String SHARE_CLIPBOARD_LABEL = "share_text";

    /**
     * Target tags are matched with equals, so they are exact and case-sensitive; checkType accepts
     * only these five for the internal path.
     */
    public static final String SHARE_TARGET_QQ = "qq";

    public static final String SHARE_TARGET_QZONE = "qzone";

    public static final String SHARE_TARGET_WEIXINFRIEND = "weixinFriend";

    public static final String SHARE_TARGET_WEIXINQUAN = "weixinFriendQuan";

    public static final String SHARE_TARGET_SINAWB = "sinaWB";

    // Foreign

    public static final String SHARE_TARGET_FACEBOOK = "Facebook";

    /**
     * These three tags send toShare and toShareImage down the foreign path, where
     * GDForeignPlatform.getPlatformByTag maps them to a platform.
     */
    public static final String SHARE_TARGET_TWITTER = "Twitter";

    public static final String SHARE_TARGET_PINTEREST = "Pinterest";

    private static final String SHARE_TAG = "GDShare";

    /**
     * Computed once at class load; foreign shares save the downloaded image here as "sharePic" and
     * then share that local file.
     */
    static final String SHARE_PATH = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + "/Mogu/share/";

    /**
     * Destination of saveBitmap; SaveBitmapTask creates it on demand with mkdirs.
     */
    public static final String IMAGE_SAVE_FOLDER_PATH = Environment
            .getExternalStorageDirectory().getAbsolutePath() + "/Mogu/img/";

    /**
     * Only ever replaced by a non-null listener and never cleared here, so a call passing null
     * keeps sending results to the previous listener.
     */
    private static ShareResultListener sListener;

    /**
     * Last target tag stored by a share call; the asynchronous error callbacks report this value,
     * not their own argument.
     */
    private static String sTargetType;

    /**
     * 分享，结果码如下：
     * <p>
     * {@link #CODE_CANCEL} 用户取消分享
     * {@link #CODE_ERROR} 分享过程中出现问题
     * {@link #CODE_SUCCESS} 分享成功
     * 
     * @param listener 注意 无论是cancel, error, or success 都会走result的回调
     */
    public static void toShare(Activity act, String targetType,
            GDShareParams params, final ShareResultListener listener) {
        // Stored before dispatch so later asynchronous failures can report it; a null targetType
        // throws NullPointerException at the equals checks below.
        sTargetType = targetType;
        if (listener != null) {
            sListener = listener;
        }

        if (targetType.equals(GDShareUtils.SHARE_TARGET_FACEBOOK)
                || targetType.equals(GDShareUtils.SHARE_TARGET_TWITTER)
                || targetType.equals(GDShareUtils.SHARE_TARGET_PINTEREST)) {
            // Results of this path reach the caller only through sListener, set just above.
            doShare4Foreign(act,
                    GDForeignPlatform.getPlatformByTag(targetType), params,
                    listener);
        } else {
            doShare4Internal(act, targetType, params, listener);
        }
    }

    /**
     * 分享图片
     */
    public static void toShareImage(Activity act, final String targetType,
            GDShareParams params, ShareResultListener listener) {
        // The internal branch shares the downloaded bitmap itself rather than title, text and
        // link.
        if (!targetType.equals(GDShareUtils.SHARE_TARGET_FACEBOOK)
                && !targetType.equals(GDShareUtils.SHARE_TARGET_TWITTER)
                && !targetType.equals(GDShareUtils.SHARE_TARGET_PINTEREST)) {
            doShareImage(act, targetType, params, listener);
        } else {
            doShare4Foreign(act,
                    GDForeignPlatform.getPlatformByTag(targetType), params,
                    listener);
        }
    }

    private static void doShareImage(final Activity act, final String targetType,
            GDShareParams params, final ShareResultListener listener) {
        sTargetType = targetType;

        if (listener != null) {
            sListener = listener;
        }
        // Adapter that forwards MGShareManager results, including their own target type, into
        // notifyShareResultByCallback and on to sListener.
        final MGShareManager.ShareResultListerner listenerInner = new MGShareManager.ShareResultListerner() {
            @Override
            public void onResult(int code, String desc, String targetType) {
                notifyShareResultByCallback(code, desc, targetType);
            }
        };

        // Unlike the foreign path, params.imgUrl gets no default here, so an empty URL goes
        // straight to the request.
        ImageRequestUtils.requestBitmap(act, params.imgUrl,
                new ImageRequestUtils.OnRequestListener() {

                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        MGShareUtils.share(act, targetType, bitmap,
                                listenerInner);
                    }

                    @Override
                    public void onFailed() {
                        // Failure goes to the stored listener and carries the static target type,
                        // which a later call may have replaced.
                        notifyShareResultByCallback(CODE_ERROR, "", sTargetType);
                    }
                });
    }

    private static void doShare4Foreign(@NonNull final Context context,
            @NonNull final GDForeignPlatform platform,
            @NonNull final GDShareParams params,
            final ShareResultListener listener) {
        // Debug log of every field used by the intent share.
        MGDebug.d(SHARE_TAG, String.format(
                "sharing: platform =%s, title =%s, content =%s, imgUrl =%s, linkUrl =%s",
                platform, params.title, params.content, params.imgUrl,
                params.linkUrl));

        // 首先检查平台和分享类型

        if (platform == GDForeignPlatform.FACEBOOK) {
            // Facebook is shared directly with params as given, with no image download.
            doShare(context, platform, params);
            return;
        }

        // Pinterest with a link also skips the download; without a link it falls through. For
        // example, empty linkUrl and empty imgUrl get DEFAULT_IMGURL, which is downloaded, saved,
        // and shared as a local path.
        if (platform == GDForeignPlatform.PINTEREST
                && !TextUtils.isEmpty(params.linkUrl)) {
            doShare(context, platform, params);
            return;
        }

        if (TextUtils.isEmpty(params.imgUrl)) {
            params.imgUrl = DEFAULT_IMGURL;
        }

        ImageRequestUtils.requestBitmap(context, params.imgUrl,
                new ImageRequestUtils.OnRequestListener() {

                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        File sharePath = new File(SHARE_PATH);
                        try {
                            File output = ImageUtils.saveBitmapCompressJPG(
                                    bitmap, sharePath, "sharePic", 100);

                            // The remote URL is replaced by the saved file's absolute path, so the
                            // intent carries a local file and the caller's params keep that path
                            // afterwards.
                            params.imgUrl = output.getAbsolutePath();
                            doShare(context, platform, params);
                        } catch (IOException e) {
                            // A failed save is reported as CODE_ERROR and no intent is sent.
                            notifyShareResultByCallback(CODE_ERROR, "", sTargetType);
                        }
                    }

                    @Override
                    public void onFailed() {
                        notifyShareResultByCallback(CODE_ERROR, "", sTargetType);

                    }
                });
    }

    private static void doShare(@NonNull Context context,
            @NonNull GDForeignPlatform platform, @NonNull GDShareParams params) {
        GDIntentShare shareKit = null;
        // Pinterest is built with createPinterest; every other platform uses create. The fields
        // passed are the same.
        if (platform == GDForeignPlatform.PINTEREST) {
            shareKit = new GDIntentShare.IntentBuilder(platform.getPackageName(), context)
                    .setTitle(params.title).setContent(params.content)
                    .setImgUrl(params.imgUrl).setLinkUrl(params.linkUrl)
                    .setPeopleIds(params.peopleIds)
                    .setComponentName(platform.getComponentName())
                    .createPinterest();
        } else {
            shareKit = new GDIntentShare.IntentBuilder(platform.getPackageName(), context)
                    .setTitle(params.title).setContent(params.content)
                    .setImgUrl(params.imgUrl).setLinkUrl(params.linkUrl)
                    .setPeopleIds(params.peopleIds)
                    .setComponentName(platform.getComponentName()).create();
        }
        // share returns its own codes: 1 is reported as CODE_ERROR, 2 shows a not-installed toast
        // naming the client, and any other value reports nothing here.
        int code = shareKit.share();
        if (code == 1) {
            if (sListener != null) {
                sListener.onResult(CODE_ERROR, "", sTargetType);
            }
        } else if (code == 2) {
            PinkToast.makeText(
                    context,
                    context.getString(R.string.common_app_not_installed,
                            platform.getClientLabel()), Toast.LENGTH_SHORT)
                    .show();
        }
    }

    private static void doShare4Internal(Activity act,
            final String targetType, GDShareParams params,
            final ShareResultListener listener) {
        // Same forwarding adapter as in doShareImage, so internal results also arrive via
        // sListener.
        final MGShareManager.ShareResultListerner listenerInner = new MGShareManager.ShareResultListerner() {
            @Override
            public void onResult(int code, String desc, String targetType) {
                notifyShareResultByCallback(code, desc, targetType);
            }
        };

        // An unrecognised tag starts no share at all.
        if (checkType(targetType)) {
            if (TextUtils.isEmpty(params.imgUrl)) {
                params.imgUrl = DEFAULT_IMGURL;
            }
            // An empty subContent selects the overload without it; otherwise subContent is passed
            // between content and linkUrl.
            if (TextUtils.isEmpty(params.subContent)) {
                MGShareUtils.share(act, targetType, params.title,
                        params.content, params.linkUrl, params.imgUrl,
                        listenerInner);
            } else {
                MGShareUtils.share(act, targetType, params.title,
                        params.content, params.subContent, params.linkUrl,
                        params.imgUrl, listenerInner);
            }
        }
    }

    private static boolean checkType(String type) {
        // Null or empty input is rejected before the equals checks.
        if (type == null || type.length() < 1) {
            return false;
        }
        if (type.equals(SHARE_TARGET_QQ) || type.equals(SHARE_TARGET_QZONE)
                || type.equals(SHARE_TARGET_WEIXINFRIEND)
                || type.equals(SHARE_TARGET_WEIXINQUAN)
                || type.equals(SHARE_TARGET_SINAWB)) {
            return true;
        }
        return false;
    }

    /**
     * 复制到剪贴板
     * 
     * @param content 要复制的内容
     */
    public static void copyClipboard(Context context, String content) {
        // When the service lookup returns null, only a failure toast is shown and nothing is
        // copied.
        ClipboardManager c = (ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        if (c != null) {
            c.setPrimaryClip(ClipData.newPlainText(SHARE_CLIPBOARD_LABEL,
                    content));
            PinkToast.makeText(context, R.string.common_copy_success_text,
                    Toast.LENGTH_SHORT).show();
        } else {
            PinkToast.makeText(context, R.string.common_copy_failed_text,
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 保存图片
     */
    public static void saveToLocal(final Context ctx, final String url) {
        // Empty or null URLs return at once, with no request and no toast.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        ImageRequestUtils.requestBitmap(ctx, url, new ImageRequestUtils.OnRequestListener() {

            @Override
            public void onSuccess(Bitmap b) {
                // 保存到本地
                if (b != null && !b.isRecycled()) {
                    // Recycled bitmaps cannot be compressed, so only a live, non-null bitmap is
                    // saved.
                    saveBitmap(ctx, b);
                }
            }

            // Download failure is silent: no toast and no callback.
            @Override
            public void onFailed() {
            }
        });
    }

    // 保存到sdCard
    public static void saveBitmap(Context ctx, Bitmap b) {
        // Only a toast is shown here; execution continues to the save task either way.
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            PinkToast.makeText(ctx, R.string.common_no_sdcard_text,
                    Toast.LENGTH_SHORT).show();
        }

        // kk is the 1–24 hour, so names change once per second; the file content is PNG, matching
        // the extension.
        String jpegName = DateFormat.format("yyyy-MM-dd kk.mm.ss",
                System.currentTimeMillis()).toString() + ".png";
        SaveBitmapTask t = new SaveBitmapTask(ctx, jpegName);
        // Compression and writing run on a worker thread, and onPostExecute shows the result toast
        // on the main thread.
        t.execute(b);
    }

    /**
     * Does nothing until some share call has stored a non-null listener.
     */
    public static void notifyShareResultByCallback(int code, String desc,
            String targetType) {
        if (sListener != null) {
            sListener.onResult(code, desc, targetType);
        }
    }

    /**
     * 分享结果回调
     */
    public interface ShareResultListener {

        /**
         * code is one of the CODE_ constants below, or whatever MGShareManager passes through;
         * typeCode is the target tag.
         */
        void onResult(int code, String desc, String typeCode);
    }

    /**
     * Success is -1 rather than a positive value; the 1 that doShare tests is GDIntentShare's own
     * code, mapped onto CODE_ERROR.
     */
    public static final int CODE_CANCEL = 0;
    public static final int CODE_ERROR = 1;
    public static final int CODE_SUCCESS = -1;

    private static class SaveBitmapTask extends AsyncTask<Bitmap, Void, Boolean> {
        private Context context = null;

        private String fileName = null;

        public SaveBitmapTask(Context context, String f) {
            this.context = context;
            fileName = f;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Unboxing is safe because doInBackground returns only true or false.
            super.onPostExecute(result);

            if (result) {
                PinkToast.makeText(context, R.string.common_save_success_text,
                        Toast.LENGTH_SHORT).show();
            } else {
                PinkToast.makeText(context, R.string.common_save_fail_text,
                        Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected Boolean doInBackground(Bitmap... params) {
            // Only the first bitmap is used, since saveBitmap passes exactly one.
            Bitmap b = params[0];

            File folder = new File(IMAGE_SAVE_FOLDER_PATH);
            File realFile = new File(folder, fileName);

            try {
                // The mkdirs result is not checked; a folder that still does not exist makes
                // FileOutputStream throw, which yields false.
                folder.mkdirs();
                // The whole PNG is encoded in memory at quality 100 (ignored for lossless PNG)
                // before one write to disk.
                ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
                b.compress(Bitmap.CompressFormat.PNG, 100, byteOut);

                FileOutputStream fileOutputStream = new FileOutputStream(
                        realFile);
                byte[] data = byteOut.toByteArray();
                fileOutputStream.write(data);
                fileOutputStream.close();

                // Asks the media scanner to index the new file so galleries can list it; the
                // completion callback is deliberately empty.
                MediaScannerConnection.scanFile(context,
                        new String[] { realFile.toString() }, null,
                        new MediaScannerConnection.OnScanCompletedListener() {

                            @Override
                            public void onScanCompleted(String path, Uri uri) {
                            }
                        });

            } catch (IOException e) {
                // Any IOException from opening or writing the file turns into the failure toast.
                return false;
            }
            return true;
        }
    }

    /**
     * Uses form encoding, so spaces become plus signs: "a b&c" encodes to "a+b%26c". Null content
     * throws from URLEncoder.encode.
     */
    public static String urlEncode(String content) {
        String encodeContent = "";
        try {
            encodeContent = URLEncoder.encode(content, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always available in Java, so this branch is not expected to run; the method
            // would then return "".
            Log.wtf("", "UTF-8 should always be supported", e);
        }
        return encodeContent;
    }
}
