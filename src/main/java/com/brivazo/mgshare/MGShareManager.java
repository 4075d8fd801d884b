/*
 * Keeps one process-wide share helper that holds the application context, the WX app id and a
 * lazily created IWXAPI, along with constants naming share targets and result codes. Most public
 * methods are deprecated and forward to MGShareUtils, which picks a strategy and holds the result
 * listener. Results travel two ways through notifyShareResult: an Intent with a success or failure
 * action is posted on the MGEvent bus, then the code, text and target go to the MGShareUtils
 * callback. Timeline image shares run through CompressTask, which JPEG-encodes a Bitmap off the
 * main thread and then calls shareToWechat to choose the scene and send the request.
 */
package com.brivazo.mgshare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.ixronex.image.ImageUtils;
import com.ixronex.mgevent.MGEvent;
import com.ixronex.utils.MGDebug;
import com.ixronex.utils.MGInfo;
import com.brivazo.mgshare.sharestrategy.SinaShareStrategy;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class MGShareManager
{
    private static final String TAG = "MGShareManager";
    /**
     * Created on the first shareToWechat call and reused after that; it stays null while no WX app
     * id is configured.
     */
    private IWXAPI mWxApi = null;
    /**
     * Read from MGInfo in the constructor and read again when the API is first created, so an id
     * that becomes available after construction still takes effect.
     */
    public String wxAppId = "";
    public static final String DEFAULT_SHARE_IMG = "http://img.example/pic/default_share_120x120.png";
    public static final String SCOPE = "email,direct_messages_read,direct_messages_write,"
            + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
            + "follow_app_official_microblog" + ","
            + "invitation_write";

    /**
     * shareIntent : com.instagram.android
     */
    public static final String SHARE_TARGET_INSTAGRAM = "instagram";

    /**
     * shareIntent : com.twitter.android
     */
    public static final String SHARE_TARGET_TWITTER = "twitter";

    /**
     * shareIntent : com.facebook.katana
     */
    public static final String SHARE_TARGET_FACEBOOK = "facebook";

    /**
     * shareIntent : com.pinterest
     */
    public static final String SHARE_TARGET_PINTEREST = "pinterest";
    public static final String SHARE_TARGET_SINAWB = "sinaWB";
    public static final String SHARE_TARGET_WEIXINFRIEND = "weixinFriend";
    public static final String SHARE_TARGET_WEIXINQUAN = "weixinFriendQuan";
    public static final String SHARE_TARGET_QZONE = "qzone";
    public static final String SHARE_TARGET_QQ = "qq";
    public static final String SHARE_TARGET_SYSTEM = "system";
    public static final String SHARE_TARGET_POP = "pop";

    public static final String KEY_WB_SHARE_REDIRECT_URL = "key_wb_redirect_url";
    public static final String SINA_WB_TOKEN_KEY = "sinawb_accesstoken_key";

    /**
     * Result codes handed to ShareResultListerner.onResult. Success is -1, not 0, so callers must
     * compare against these constants rather than treat 0 as success.
     */
    public static final int CODE_SUCCESS = -1;
    public static final int CODE_CANCEL = 0;
    public static final int CODE_ERROR = 1;
    public static final int CODE_NO_SUCH_APP = 2;
    /**
     * Upper bound in pixels for either side in scaleImageIfNeed.
     */
    public static final int MAXRESOLUTION = 100;

    private Context mContext;
    /**
     * Singleton slot filled on the first instance() call; later calls return the same object
     * whatever Activity they pass.
     */
    private static MGShareManager mShareManager = null;

    private MGShareManager(Context pContext)
    {
        // Keeps the application context rather than the Activity, so the long-lived singleton does
        // not hold on to an Activity.
        mContext = pContext.getApplicationContext();
        wxAppId = MGInfo.getWeixinId();
    }

    @Deprecated
    public static MGShareManager instance(Activity act)
    {
        if (mShareManager == null)
        {
            mShareManager = new MGShareManager(act);
        }
        return mShareManager;
    }

    /**
     * Wraps raw encoded image bytes, such as the JPEG from CompressTask, as a WXImageObject media
     * message; no title, description or thumbnail is set.
     */
    private WXMediaMessage buildWechatMessage(byte[] bitmap)
    {
        WXMediaMessage message = new WXMediaMessage();
        WXImageObject imageObj = new WXImageObject();
        imageObj.imageData = bitmap;
        message.mediaObject = imageObj;
        message.mediaObject = imageObj;
        return message;
    }

    /**
     * Fills a SendMessageToWX request, lazily creates and registers the IWXAPI, then picks the
     * scene: timeline when is2FriendCycle is true, chat session otherwise. A missing client is
     * reported through notifyShareResult with CODE_NO_SUCH_APP, while a missing app id only logs
     * and returns without sending any result.
     */
    private void shareToWechat(final Context context, final boolean is2FriendCycle, final WXMediaMessage msg)
    {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the transaction id that tags this request.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        if (mWxApi == null)
        {
            wxAppId = MGInfo.getWeixinId();
            if (TextUtils.isEmpty(wxAppId))
            {
                MGDebug.e(TAG, "=======no wechat appkey=======");
                return;
            }
            mWxApi = WXAPIFactory.createWXAPI(context.getApplicationContext(), wxAppId, true);
            mWxApi.registerApp(wxAppId);
            if (mWxApi == null)
            {
                return;
            }
        }
        // A value of 0 is treated as no client installed.
        int weixinApi = mWxApi.getWXAppSupportAPI();
        if (weixinApi == 0)
        {
            notifyShareResult(false, CODE_NO_SUCH_APP, mContext.getString(R.string.share_no_wechat),
                    is2FriendCycle ? MGShareManager.SHARE_TARGET_WEIXINQUAN : MGShareManager.SHARE_TARGET_WEIXINFRIEND);
        }
        else
        {
            if (is2FriendCycle)
            {
                // Timeline sharing needs a client that reports at least this API level. Lower
                // values get the same no-app result, tagged with the timeline target.
                if (weixinApi < 0x21020001)
                {
                    notifyShareResult(false, CODE_NO_SUCH_APP, mContext.getString(R.string.share_no_wechat),
                            MGShareManager.SHARE_TARGET_WEIXINQUAN);
                    return;
                }
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
            }
            else
            {
                req.scene = SendMessageToWX.Req.WXSceneSession;
            }
            // No result is reported here when the send goes through.
            mWxApi.sendReq(req);
        }
    }

    /**
     * Encodes params[0] as JPEG at quality 80 on a background thread, then on the main thread
     * hands the bytes to shareToWechat. Only the timeline target acts on the bytes; any other
     * targetType drops them.
     */
    public class CompressTask extends AsyncTask<Bitmap, Integer, byte[]>
    {
        Activity act;
        String targetType;

        public CompressTask(Activity act, String targetType)
        {
            this.act = act;
            this.targetType = targetType;
        }

        @Override
        protected byte[] doInBackground(Bitmap[] params)
        {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            params[0].compress(Bitmap.CompressFormat.JPEG, 80, baos);
            byte[] datas = baos.toByteArray();
            return datas;
        }

        @Override
        protected void onPostExecute(byte[] result)
        {
            if (MGShareManager.SHARE_TARGET_WEIXINQUAN.equals(targetType))
            {
                shareToWechat(act, true, buildWechatMessage(result));
            }
        }
    }

    /**
     * Mutable height/width pair that scaleImageIfNeed rewrites in place.
     */
    public class ShareImageParam
    {
        int height;
        int width;

        public ShareImageParam(int height, int width)
        {
            this.height = height;
            this.width = width;
        }
    }

    /**
     * Fits the size within MAXRESOLUTION and keeps the aspect ratio. For 400x200 the ratio is 2.0,
     * so width becomes 100 and height 50. For 200x400 the ratio is 0.5, so height becomes 100 and
     * width 50. If either side ends up zero or negative, both are reset to 100: for example 1000x1
     * scales to 100x0 and then becomes 100x100.
     */
    private void scaleImageIfNeed(ShareImageParam param)
    {
        if (param.width > MAXRESOLUTION || param.height > MAXRESOLUTION)
        {
            // A height of 0 with a width over 100 gives an infinite ratio. The height then
            // computes to 0, and the final check resets both sides.
            float ratio = (float) param.width / param.height;
            if (ratio > 1)
            {
                param.width = MAXRESOLUTION;
                param.height = (int) (param.width / ratio);
            }
            else
            {
                param.height = MAXRESOLUTION;
                param.width = (int) (param.height * ratio);
            }
        }
        if (param.width <= 0 || param.height <= 0)
        {
            param.width = MAXRESOLUTION;
            param.height = MAXRESOLUTION;
        }
    }

    /**
     * If the package is missing, maps it to a target name for the error text and the result.
     * Otherwise writes the bitmap as JPEG under external storage, exposes it through the app's
     * FileProvider authority, and starts an ACTION_SEND aimed at that package with the image and
     * the text. Any exception while saving or launching is reported as CODE_ERROR with an empty
     * target, because appName is only set on the missing-app branch.
     */
    @Deprecated
    public void shareWithIntent(Context context, String content, Bitmap bitmap, String pkgName)
    {
        String appName = "";
        if (!checkApkExist(context, pkgName))
        {
            // A package outside these four leaves appName empty, so both the message and the
            // result carry an empty target name.
            switch (pkgName)
            {
                case "com.instagram.android":
                    appName = MGShareManager.SHARE_TARGET_INSTAGRAM;
                    break;
                case "com.twitter.android":
                    appName = MGShareManager.SHARE_TARGET_TWITTER;
                    break;
                case "com.facebook.katana":
                    appName = MGShareManager.SHARE_TARGET_FACEBOOK;
                    break;
                case "com.pinterest":
                    appName = MGShareManager.SHARE_TARGET_PINTEREST;
                    break;
            }
            notifyShareResult(false, CODE_NO_SUCH_APP, String
                    .format(mContext.getString(R.string.no_such_app_for_now), appName),appName);
        }
        else
        {
            try
            {
                String pathofBmp = ImageUtils
                        .saveBitmapCompressJPG(bitmap,
                                new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                                        + "/brivazo/share/"), "sharePic", 100).getAbsolutePath();
                // The authority must match a provider that the app declares as its package name
                // plus .fileprovider. If it does not, getUriForFile throws and the catch reports
                // CODE_ERROR.
                Uri bmpUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(pathofBmp));
                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                // NEW_TASK allows starting the activity from a non-Activity context; the grant lets
                // the target app read the picture.
                shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
                shareIntent.putExtra(Intent.EXTRA_TEXT, content);
                // setPackage limits delivery of the send to the package that was just checked.
                shareIntent.setPackage(pkgName);
                shareIntent.setType("image/*");
                context.startActivity(shareIntent);
            }
            catch (Exception e)
            {
                notifyShareResult(false, CODE_ERROR, "",appName);
                MGDebug.e("sharemanager", e);
            }
        }
    }

    /**
     * check if the package pkgName exists
     *
     * @param context
     * @param pkgName
     * @return
     */

    public static boolean checkApkExist(Context context, String pkgName)
    {
        // Null or empty names count as not installed, without asking the PackageManager.
        if (pkgName == null || "".equals(pkgName))
        {
            return false;
        }
        try
        {
            // Only whether the lookup throws matters; the returned ApplicationInfo is discarded.
            context.getPackageManager().getApplicationInfo(pkgName, PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            return false;
        }
    }

    /**
     * PNG is lossless and ignores the quality argument, while JPEG at quality 0 gives the
     * smallest, lowest-quality output.
     */
    public static byte[] getBitmapAsByteArray(Bitmap bitmap, boolean isPng)
    {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        if (isPng)
            bitmap.compress(Bitmap.CompressFormat.PNG, 0, outputStream);
        else
        {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 0, outputStream);
        }
        return outputStream.toByteArray();
    }

    /**
     *
     * share QR code
     *
     * @param act
     * @param targetType
     * @param bitmap
     */
    @Deprecated
    public void shareQRCode(Activity act, String targetType, Bitmap bitmap)
    {
        // Passes a null listener, so whatever listener MGShareUtils already holds stays in place.
        MGShareUtils.share(act, targetType, bitmap, null);
    }

    /**
     *
     * @param act
     * @param targetType
     * @param shareTitle
     * @param content
     * @param linkUrl
     * @param imgUrl
     */
    @Deprecated
    public void share(Activity act, String targetType, String shareTitle, String content, String linkUrl, String imgUrl)
    {
        // These overloads fill the missing arguments with null and all end in MGShareUtils.share.
        share(act, targetType, shareTitle, content, linkUrl, imgUrl, null);
    }

    @Deprecated
    public void share(Activity act, String targetType, String shareTitle, String content, String linkUrl, String imgUrl,
                      ShareResultListerner listerner)
    {
        share(act, targetType, shareTitle, content, null, linkUrl, imgUrl, listerner);
    }

    @Deprecated
    public void share(Activity act, String targetType, String shareTitle, String content, String subContent, String linkUrl, String imgUrl,
                      ShareResultListerner listerner)
    {
        MGShareUtils.share(act, targetType, shareTitle, content, subContent, linkUrl, imgUrl, listerner);
    }

    @Deprecated
    public void notifyShareResult(boolean isSuccess, int resultCode)
    {
        notifyShareResult(isSuccess, resultCode, "");
    }

    @Deprecated
    public void notifyShareResult(boolean isSuccess, int resultCode, String desc)
    {
        notifyShareResult(isSuccess, resultCode, desc, "");
    }

    /**
     * Posts an Intent whose action is event_key_share_success or event_key_share_failure on the
     * MGEvent bus, and fills a blank desc with a fixed default text. It then forwards the code,
     * text and target to the MGShareUtils listener. Bus subscribers get only the action, with no
     * code or text attached.
     */
    @Deprecated
    public void notifyShareResult(boolean isSuccess, int resultCode, String desc, String targetType)
    {
        Intent intent = new Intent();
        if (isSuccess)
        {
            intent.setAction("event_key_share_success");
            if (TextUtils.isEmpty(desc))
            {
                desc = "\u5206\u4eab\u6210\u529f";
            }
        }
        else
        {
            intent.setAction("event_key_share_failure");
            if (TextUtils.isEmpty(desc))
            {
                desc = "\u5206\u4eab\u5931\u8d25";
            }
        }
        MGEvent.getBus().post(intent);
        notifyShareResultByCallback(resultCode, desc, targetType);
    }

    /**
     * Receives a CODE_* value, a message and the target name. MGShareUtils keeps one instance of
     * it at a time.
     */
    public interface ShareResultListerner
    {
        public void onResult(int resultCode, String desc, String targetType);
    }

    @Deprecated
    public void addShareResultListener(ShareResultListerner listerner)
    {
        // Replaces the one shared listener. That listener is also replaced whenever a share call
        // passes a non-null listener.
        MGShareUtils.setListener(listerner);
    }

    @Deprecated
    public void notifyShareResultByCallback(int code, String desc, String targetType)
    {
        MGShareUtils.notifyShareResultByCallback(code, desc, targetType);
    }

    /**
     * Asks the SinaShareStrategy singleton for its redirect URL and turns a null or empty value
     * into an empty string.
     */
    public String getWbRedirectUrl()
    {
        String wbRedirectUrl = SinaShareStrategy.getInstance(mContext).getWebRedirectUrl();
        if(TextUtils.isEmpty(wbRedirectUrl)) {
            wbRedirectUrl = "";
        }
        return wbRedirectUrl;
    }
}
