/*
 * Base of the share channels: it holds the ShareParams, declares share and shareBitmap, and
 * reports results through MGShareUtils together with the params' target. Channels that compress
 * images override doBackground and shareCompressResult, then run CompressTask. That task calls
 * them on a worker thread and afterwards on the main thread, in that order.
 */
package com.brivazo.mgshare.sharestrategy;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.brivazo.mgshare.MGShareUtils;
import com.brivazo.mgshare.sharestrategy.shareparams.ShareParams;

/**
 * 一个分享渠道. 结果码: -1 成功, 0 取消, 1 失败, 2 没有安装客户端; 结果交给 MGShareUtils 登记的监听.
 * 图片分享先在后台压缩 (CompressTask: doBackground), 再回到主线程分享 (shareCompressResult).
 */
public abstract class ShareStrategy {
    static final String TAG = "ShareStrategy";

    /**
     * May be null; notifyListener then reports an empty target.
     */
    protected ShareParams mParams;

    public ShareStrategy(ShareParams params) {
        mParams = params;
    }

    public abstract void share(Context context);

    /**
     * 分享一张图片; 支持图片的渠道覆盖它.
     */
    public void shareBitmap(Bitmap bmp, Context context) {
    }

    protected void notifyListener(boolean isSuccess, int code, String desc) {
        MGShareUtils.notifyShareResultByCallback(code, desc, mParams == null ? "" : mParams.target);
    }

    protected ImageMsg doBackground(Bitmap[] params) {
        return null;
    }

    protected void shareCompressResult(ImageMsg result, Context context) {
    }

    /**
     * Inner, not static, so it calls the enclosing strategy's overrides and keeps that strategy
     * alive until the task ends.
     */
    class CompressTask extends AsyncTask<Bitmap, Void, ImageMsg> {
        private final Context mContext;

        CompressTask(Context context) {
            mContext = context;
        }

        @Override
        protected ImageMsg doInBackground(Bitmap... params) {
            return doBackground(params);
        }

        @Override
        protected void onPostExecute(ImageMsg result) {
            // Runs on the main thread with whatever doBackground returned, null included.
            shareCompressResult(result, mContext);
        }
    }

    /**
     * 压缩后的图片和缩略图
     */
    static class ImageMsg {
        /**
         * Full image bytes for the share; thumBytes holds the smaller thumbnail.
         */
        byte[] bitmapBytes;
        byte[] thumBytes;

        ImageMsg(byte[] bitmapBytes, byte[] thumBytes) {
            this.bitmapBytes = bitmapBytes;
            this.thumBytes = thumBytes;
        }
    }
}
