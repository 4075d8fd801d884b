/*
 * Base for channels that need the picture itself. share(Context) downloads the image URL, then
 * passes the bitmap to the subclass's share(Bitmap, Context).
 */
package com.brivazo.mgshare.sharestrategy;

import android.content.Context;
import android.graphics.Bitmap;

import com.ixronex.image.ImageRequestUtils;
import com.brivazo.mgshare.sharestrategy.shareparams.ShareParams;

/**
 * 带图的分享: 先下载 mParams.imgUrl, 再用这张图分享; 下载失败按失败 (1) 通知.
 */
public abstract class BitmapShareStrategy extends ShareStrategy {

    public BitmapShareStrategy(ShareParams params) {
        super(params);
    }

    protected abstract void share(Bitmap bmp, Context context);

    @Override
    public void share(final Context context) {
        ImageRequestUtils.requestBitmap(context, mParams.imgUrl, new ImageRequestUtils.OnRequestListener() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                // The context captured by share(Context) is reused here, so it must still be
                // usable when the download finishes.
                share(bitmap, context);
            }

            @Override
            public void onFailed() {
                notifyListener(false, 1, "");
            }
        });
    }
}
