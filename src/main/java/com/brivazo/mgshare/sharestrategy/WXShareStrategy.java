/*
 * Shares to WeChat through the Tencent SDK, either as a webpage card or as a raw image. share(bmp)
 * builds a webpage message with the link and a thumbnail no larger than 100 pixels a side.
 * shareBitmap instead compresses the bitmap via CompressTask, and shareCompressResult sends the
 * full JPEG bytes with thumbnail bytes. Both end in shareToWechat, which creates the API object on
 * first use, checks the installed app's supported API value, and picks the timeline or chat scene
 * from mParams.target.
 */
package com.brivazo.mgshare.sharestrategy;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;

import com.ixronex.utils.MGDebug;
import com.ixronex.utils.MGInfo;
import com.brivazo.mgshare.BitmapUtil;
import com.brivazo.mgshare.R;
import com.brivazo.mgshare.sharestrategy.shareparams.ShareParams;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

public class WXShareStrategy extends BitmapShareStrategy {

    private String wxAppId = "";

    private IWXAPI mWxApi = null;

    public WXShareStrategy(ShareParams params, Context context) {
        super(params);
        // The id is read here and again in shareToWechat when the API object is first created.
        wxAppId = MGInfo.getWeixinId();
    }

    @Override
    protected void share(Bitmap bmp, Context context) {
        shareToWechat(buildWechatMessage(mParams.title, mParams.content, bmp,
                mParams.linkUrl), context);
    }

    @Override
    public void shareBitmap(Bitmap bmp, Context context) {
        if (bmp == null) {
            notifyListener(false, 1, "");
            return;
        }

        new CompressTask(context).execute(bmp);
    }

    @Override
    protected ImageMsg doBackground(Bitmap[] params) {
        ImageMsg msg = null;
        if (params != null && params.length > 0 && params[0] != null) {
            ByteArrayOutputStream bitampBaos = new ByteArrayOutputStream();
            Bitmap bitmap = BitmapUtil.FillBitmapBg(params[0], Color.WHITE);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, bitampBaos);
            Bitmap thumbBmp = BitmapUtil.getScaleBitmap(bitmap);
            msg = new ImageMsg(bitampBaos.toByteArray(),
                    BitmapUtil.bmpToByteArray(thumbBmp,true));
        }
        return msg;
    }

    @Override
    protected void shareCompressResult(ImageMsg result, Context context) {
        shareToWechat(buildWechatMessage(result), context);
    }

    private void shareToWechat(WXMediaMessage wxMediaMessage, Context context) {
        boolean is2FriendCycle = isShareToWeixinQuan();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = wxMediaMessage;
        // The API object is created lazily with the application context; with no app id
        // configured, the share stops here and the listener is not notified.
        if (mWxApi == null) {
            wxAppId = MGInfo.getWeixinId();
            if (TextUtils.isEmpty(wxAppId)) {
                MGDebug.e(TAG, "=======no wechat appkey=======");
                return;
            }
            mWxApi = WXAPIFactory.createWXAPI(context.getApplicationContext(),
                    wxAppId, true);
            mWxApi.registerApp(wxAppId);
            if (mWxApi == null) {
                return;
            }
        }
        final int weixinApi = mWxApi.getWXAppSupportAPI();
        // A value of 0 from getWXAppSupportAPI is reported as the share_no_wechat failure.
        if (weixinApi == 0){
            notifyListener(false, 2, context
                    .getString(R.string.share_no_wechat));
        } else {
            if (is2FriendCycle) {
                // Timeline shares need a supported API value of at least 553779201; below that,
                // the same failure is reported and nothing is sent.
                if (weixinApi < 553779201) {
                    notifyListener(false, 2,
                            context.getString(R.string.share_no_wechat));
                    return;
                }
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
            } else {
                req.scene = SendMessageToWX.Req.WXSceneSession;
            }
            mWxApi.sendReq(req);
        }
    }

    /**
     * Only the target "weixinFriendQuan" selects the timeline; null params or any other target go
     * to a chat session.
     */
    private boolean isShareToWeixinQuan() {
        return mParams == null ? false
                : "weixinFriendQuan".equals(mParams.target);
    }

    /**
     * The thumbnail is a white-filled copy of bmp from fillSquareBitmapBg, scaled by
     * scaleImageIfNeed, and the link is sent as a WXWebpageObject.
     */
    private WXMediaMessage buildWechatMessage(final String title, final String content,
                                              Bitmap bmp, final String url) {
        WXMediaMessage msg = new WXMediaMessage();
        msg.title = title;
        msg.description = content;
        Bitmap bgBitmap = BitmapUtil.fillSquareBitmapBg(bmp, Color.WHITE);
        ShareImageParam imageParam = new ShareImageParam(bgBitmap.getWidth(), bgBitmap.getHeight());
        scaleImageIfNeed(imageParam);
        Bitmap thumb = Bitmap
                .createScaledBitmap(bgBitmap, imageParam.width, imageParam.height, false);
        msg.setThumbImage(thumb);

        WXWebpageObject obj = new WXWebpageObject();
        obj.webpageUrl = url;
        msg.mediaObject = obj;
        return msg;
    }

    /**
     * Sends the compressed bytes as the image with the pre-made thumbnail bytes; no title or
     * description is set.
     */
    private WXMediaMessage buildWechatMessage(ImageMsg imageMsg) {
        WXMediaMessage msg = new WXMediaMessage();
        WXImageObject obj = new WXImageObject();

        obj.imageData = imageMsg.bitmapBytes;
        msg.mediaObject = obj;
        msg.thumbData = imageMsg.thumBytes;
        return msg;
    }

    /**
     * Fits the size within 100x100 while keeping the aspect ratio. Example: 400x200 has ratio 2
     * and becomes 100x50, and 150x300 has ratio 0.5 and becomes 50x100. A side truncated to 0, as
     * with 1000x5 becoming 100x0, falls back to 100x100.
     */
    private void scaleImageIfNeed(ShareImageParam param) {
        if (param.width > 100 || param.height > 100) {
            float ratio = (float) param.width / param.height;
            if (ratio > 1) {
                param.width = 100;
                param.height = (int) (param.width / ratio);
            } else {
                param.height = 100;
                param.width = (int) (param.height * ratio);
            }
        }
        if (param.width <= 0 || param.height <= 0) {
            param.width = 100;
            param.height = 100;
        }
    }

    /**
     * Mutable holder so scaleImageIfNeed can change both dimensions in place.
     */
    public static class ShareImageParam {
        int width;
        int height;

        public ShareImageParam(int width, int height) {
            this.height = height;
            this.width = width;
        }
    }
}
