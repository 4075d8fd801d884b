/*
 * Shares content to Weibo through the Weibo share SDK, kept as one process-wide instance. A share
 * call trims the text to fit 140 characters and checks that the Weibo app is installed. It then
 * starts SinaAuthAndResponseAct with flags saying whether authorization is needed and whether
 * pre-compressed image bytes are being sent. Authorization goes through authorizeClientSso, whose
 * SsoHandler receives the activity result via authorizeCallBack. Image shares encode the bitmap to
 * JPEG bytes and keep them in mImgBytes, and every send step run with shareBitmap true reads those
 * bytes, so they must be set first.
 */
package com.brivazo.mgshare.sharestrategy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import com.ixronex.image.ImageRequestUtils;
import com.ixronex.utils.MGDebug;
import com.ixronex.utils.MGInfo;
import com.ixronex.utils.MetaDataReader;
import com.brivazo.mgshare.AccessTokenKeeper;
import com.brivazo.mgshare.AuthListener;
import com.brivazo.mgshare.BitmapUtil;
import com.brivazo.mgshare.R;
import com.brivazo.mgshare.sharestrategy.shareparams.ShareParams;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.exception.WeiboShareException;

import java.io.ByteArrayOutputStream;

public class SinaShareStrategy extends ShareStrategy {
    /**
     * Name of the application meta-data entry that, when present and non-empty, replaces the
     * default redirect URL used for authorization.
     */
    public static final String KEY_WB_SHARE_REDIRECT_URL = "key_wb_redirect_url";
    private static final String API_SERVER = "https://api.weibo.com/2";
    private static final String UPLOAD_TEXT_URL = API_SERVER
            + "/statuses/upload_url_text.json";
    /**
     * Passed to BitmapUtil.compressBitmapSize for the image in a multi-message text-and-image
     * share.
     */
    private static final int MAX_SHARE_IMG_SIZE = 512;
    /**
     * Single shared instance; it is built from the first caller's context, so later calls only
     * refresh params and the token.
     */
    private static SinaShareStrategy sInstance;
    private SsoHandler mSsoHandler;
    private String mAppKey = "";
    private String mRedirectUrl = "http://www.shopapp.example/app";
    private Oauth2AccessToken mAccessToken;

    /**
     * Stays null when no Weibo app key is configured, in which case share() does nothing and
     * reports no result.
     */
    private IWeiboShareAPI mShareApi;
    /**
     * JPEG bytes from the last compression; the send methods read them whenever shareBitmap is
     * true.
     */
    private byte[] mImgBytes;

    /**
     * Uses the application context so the singleton does not hold on to an activity; the share API
     * is created and registered only when an app key exists.
     */
    private SinaShareStrategy(ShareParams params, Context context) {
        super(params);

        Context con = context.getApplicationContext();
        mAppKey = MGInfo.getWeiboId();

        String redirectUrl = MetaDataReader.readStringMetaDataFromApplication(
                con, KEY_WB_SHARE_REDIRECT_URL);

        if (!TextUtils.isEmpty(redirectUrl)) {
            mRedirectUrl = redirectUrl;
        }
        if (!TextUtils.isEmpty(mAppKey)) {
            mShareApi = WeiboShareSDK.createWeiboAPI(con, mAppKey);
            mShareApi.registerApp();
        } else {
            MGDebug.e(TAG, "=======no weibo appkey=======");
        }
    }

    /**
     * Reloads the stored access token on every call, so a token saved by a recent authorization is
     * picked up.
     */
    private void setData(ShareParams params, Context context) {
        mAccessToken = AccessTokenKeeper.readAccessToken(context);
        mParams = params;
    }

    /**
     * Creates the instance on first use, then always overwrites params and the access token with
     * the ones given.
     */
    public static SinaShareStrategy getInstance(ShareParams params,
                                                Context context) {
        if (sInstance == null) {
            sInstance = new SinaShareStrategy(params, context);
        }
        sInstance.setData(params, context);
        return sInstance;
    }

    /**
     * Unlike the two-argument form, this leaves mParams and mAccessToken unchanged; after a first
     * call here mParams is null, and the share path throws IllegalStateException if the share API
     * was created.
     */
    public static SinaShareStrategy getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new SinaShareStrategy(null, context);
        }
        return sInstance;
    }

    /*package*/
    static SinaShareStrategy getInstance() {
        return sInstance;
    }

    public String getWebRedirectUrl() {
        return mRedirectUrl;
    }

    @Override
    public void share(Context context) {
        share(context, false);
    }

    /**
     * Sends the bytes already held in mImgBytes; the bitmap argument is null because the image
     * path reads only those bytes.
     */
    public void shareBitmapToSina(Context context) {
        shareToSinaApp(context,(Bitmap)null, true);
    }

    @Override
    public void shareBitmap(Bitmap bmp, Context context) {
        super.shareBitmap(bmp, context);
        new CompressTask(context).execute(bmp);
    }

    @Override
    protected ImageMsg doBackground(Bitmap[] params) {
        ImageMsg msg = null;
        if (params != null && params.length > 0 && params[0] != null) {
            ByteArrayOutputStream bitampBaos = new ByteArrayOutputStream();
            Bitmap bitmap = BitmapUtil.FillBitmapBg(params[0], Color.WHITE);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, bitampBaos);
            msg = new ImageMsg(bitampBaos.toByteArray(), null);
        }
        return msg;
    }

    @Override
    protected void shareCompressResult(ImageMsg result, Context context) {
        if (result != null && result.bitmapBytes != null) {
            mImgBytes = result.bitmapBytes;
            share(context, true);
        }
    }

    /**
     * Checks run in order (params present, length fits, Weibo app installed), and only then is the
     * auth/response activity started.
     */
    private void share(Context context, boolean isBitmap) {
        if (mShareApi != null) {
            if (mParams == null) {
                throw new IllegalStateException("should init ShareParams");
            } else {
                if (!checkContentLength()) {
                    notifyListener(
                            false,
                            1,
                            "\u5185\u5bb9\u8fc7\u957f\uff0c\u5206\u4eab\u5931\u8d25\uff01");
                } else if (mShareApi.isWeiboAppInstalled()) {
                    shareToWeibo(context, isBitmap);
                } else {
                    // 没有安装sina客户端则直接失败
                    notifyListener(
                            false,
                            1,
                            context.getResources().getString(
                                    R.string.share_no_wb));
                }
            }
        }
    }

    /**
     * Normalizes params before sending: a null link becomes empty, an empty subContent becomes one
     * space, and overlong content is cut. The total counts content, a space, the link and
     * subContent. Example: content 150, link 20, subContent empty (so 1) gives 150+1+20+1 = 172 >
     * 140, so the content keeps 140-4-1-20 = 115 chars plus "..." for 118. Returns false, after
     * notifying failure, when the link plus subContent leave no room.
     */
    private boolean checkContentLength() {
        String link = "";
        if (mParams.linkUrl != null) {
            link = mParams.linkUrl;
        }

        if (TextUtils.isEmpty(mParams.subContent)) {
            mParams.subContent = " ";
        }
        int subContentLength = mParams.subContent.length();
        int contentLength = (mParams.content + " " + link).length()
                + subContentLength;

        if (contentLength > 140) {
            // 超过140字时截断正文，并为省略号留出位置
            if (140 - 4 - subContentLength - link.length() < 0) {
                notifyListener(
                        false,
                        1,
                        "\u5185\u5bb9\u8fc7\u957f\uff0c\u5206\u4eab\u5931\u8d25\uff01");
                return false;
            }

            mParams.content = mParams.content.substring(0, 140 - 4
                    - subContentLength - link.length())
                    + "...";
        }
        // Written back so later message building never sees a null link.
        mParams.linkUrl = link;
        return true;
    }

    /**
     * Requests the listed scopes through client SSO and keeps the handler so authorizeCallBack can
     * pass it the activity result. A valid token is saved via AccessTokenKeeper before the
     * listener is told; an invalid token, a cancel or an exception each notify failure first and
     * then the listener.
     */
    void authorizeClientSso(final Activity activity, final AuthListener listener) {
        AuthInfo authInfo = new AuthInfo(activity.getApplicationContext(), mAppKey,
                mRedirectUrl,
                "email,direct_messages_read,direct_messages_write,"
                        + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
                        + "follow_app_official_microblog," + "invitation_write");
        mSsoHandler = new SsoHandler(activity, authInfo);

        mSsoHandler.authorizeClientSso(new WeiboAuthListener() {
            @Override
            public void onComplete(Bundle values) {
                mAccessToken = Oauth2AccessToken.parseAccessToken(values);
                if (mAccessToken.isSessionValid()) {
                    AccessTokenKeeper.writeAccessToken(activity, mAccessToken);
                    if (listener != null) {
                        listener.onComplete(values);
                    }
                } else {
                    notifyListener(false, 1, "\u672a\u77e5\u9519\u8bef");
                    if (listener != null) {
                        listener.onError();
                    }
                }
            }

            @Override
            public void onCancel() {
                notifyListener(false, 1, "\u53d6\u6d88\u6388\u6743");
                if (listener != null) {
                    listener.onCancel();
                }
            }

            @Override
            public void onWeiboException(WeiboException e) {
                notifyListener(false, 1, "\u6388\u6743\u5931\u8d25");
                if (listener != null) {
                    listener.onError();
                }
            }
        });
    }

    /**
     * Tells the caller whether the image download needed for the share succeeded.
     */
    public interface OnShareRequestListener {
        void onShareRequested(boolean isRequestSuccess);
    }

    /**
     * Shares text plus the image at mParams.imgUrl. An empty URL or a failed download reports
     * failure with an empty message. On success the downloaded bitmap is sent with shareBitmap
     * false, so mImgBytes is not used.
     */
    public void shareToSinaApp(final Context context, final OnShareRequestListener
            listener) {
        if (TextUtils.isEmpty(mParams.imgUrl)) {
            notifyListener(false, 1, "");
            if (listener != null) {
                listener.onShareRequested(false);
            }
        } else {
            ImageRequestUtils.requestBitmap(context, mParams.imgUrl, new ImageRequestUtils
                    .OnRequestListener() {
                @Override
                public void onSuccess(final Bitmap bitmap) {
                    shareToSinaApp(context, bitmap, false);
                    if (listener != null) {
                        listener.onShareRequested(true);
                    }
                }

                @Override
                public void onFailed() {
                    notifyListener(false, 1, "");
                    if (listener != null) {
                        listener.onShareRequested(false);
                    }
                }
            });
        }
    }

    /**
     * Picks the request type by the installed app's supported API value: 10351 or higher uses the
     * multi-message request, lower uses the single-message one. A WeiboShareException is reported
     * with its message.
     */
    private void shareToSinaApp(final Context context, Bitmap bitmap, boolean shareBitmap) {
        try {
            if (mShareApi.isWeiboAppSupportAPI()) {
                int supportApi = mShareApi.getWeiboAppSupportAPI();

                if (supportApi >= 10351) {
                    sendMultiMessage(context, bitmap, mParams.title, mParams.content,
                            mParams.subContent, mParams.linkUrl, shareBitmap);
                } else {
                    sendSingleMessage(context, bitmap, mParams.title, mParams.content,
                            mParams.subContent, mParams.linkUrl, shareBitmap);
                }
            } else {
                notifyListener(false, 1, context.getString(R.string.weibo_not_support));
            }
        } catch (WeiboShareException e) {
            notifyListener(false, 1, e.getMessage());
        }
    }

    /**
     * With shareBitmap true only the stored JPEG bytes are sent and textObject stays null.
     * Otherwise the bitmap is put on white, compressed, and sent with text made of desc, linkUrl
     * and subContent joined without separators. context must be an Activity because it is cast for
     * sendRequest.
     */
    private void sendMultiMessage(Context context, Bitmap bitmap, String title,
                                  String desc, String subContent, String
                                          linkUrl, boolean shareBitmap) {

        // 1. 初始化微博的分享消息
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();

        ImageObject imageObject = new ImageObject();
        imageObject.actionUrl = linkUrl;
        TextObject textObject = null;

        if (shareBitmap) {
            imageObject.imageData = mImgBytes;
        } else {

            bitmap = BitmapUtil.FillBitmapBg(bitmap, Color.WHITE);
            Bitmap resBitmap = BitmapUtil.compressBitmapSize(bitmap, MAX_SHARE_IMG_SIZE);
            imageObject.setImageObject(resBitmap);
            textObject = new TextObject();


            // content
            StringBuilder builder = new StringBuilder();
            builder.append(desc);
            builder.append(linkUrl);
            builder.append(subContent);
            textObject.text = builder.toString();

        }


        weiboMessage.imageObject = imageObject;
        weiboMessage.textObject = textObject;

        // 2. 初始化从第三方到微博的消息请求
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // 用transaction唯一标识一个请求
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;

        // 3. 发送请求消息到微博，唤起微博分享界面
        mShareApi.sendRequest((Activity) context, request);
    }

    /**
     * The single message carries one media object: a bitmap share sends the stored image with desc
     * as its description, and any other share sends only text. The bitmap argument is not used
     * here.
     */
    private void sendSingleMessage(Context context, Bitmap bitmap, String title,
                                   String desc, String subContent,
                                   String linkUrl, boolean shareBitmap) {

        // 1. 初始化微博的分享消息
        WeiboMessage weiboMessage = new WeiboMessage();

        if (shareBitmap) {
            ImageObject imageObject = new ImageObject();

            imageObject.description = desc;
            imageObject.imageData = mImgBytes;
            imageObject.actionUrl = linkUrl;
            weiboMessage.mediaObject = imageObject;
        } else {
            TextObject textObject = new TextObject();
            // content
            StringBuilder builder = new StringBuilder();
            builder.append(desc);
            builder.append(linkUrl);
            builder.append(subContent);

            textObject.text = builder.toString();
            weiboMessage.mediaObject = textObject;
        }


        // 2. 初始化从第三方到微博的消息请求
        SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
        // 用transaction唯一标识一个请求
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.message = weiboMessage;

        // 3. 发送请求消息到微博，唤起微博分享界面
        mShareApi.sendRequest((Activity) context, request);
    }

    /**
     * A valid stored session skips authorization; otherwise the started activity is told to
     * authorize first.
     */
    private void shareToWeibo(Context context, boolean shareBitmap) {
        if (mAccessToken.isSessionValid()) {
            callAuthAndResponseAct(context, false, shareBitmap);
        } else {
            callAuthAndResponseAct(context, true, shareBitmap);
        }
    }

    /**
     * The extra keys "needAuth" and "shareBitmap" are what the receiving activity has to read.
     */
    private void callAuthAndResponseAct(Context context,
                                        boolean needAuth, boolean shareBitmap) {
        Intent intent = new Intent(context, SinaAuthAndResponseAct.class);
        intent.putExtra("needAuth", needAuth);
        intent.putExtra("shareBitmap",shareBitmap);
        context.startActivity(intent);
    }

    /**
     * Forwards an activity result to the SSO handler and is ignored if authorizeClientSso has not
     * run.
     */
    void authorizeCallBack(int requestCode, int resultCode, Intent data) {
        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    public IWeiboShareAPI getWeiboShareApi() {
        return mShareApi;
    }
}
