/*
 * Prepares bitmaps for sharing: flattening onto a background color, padding to a square, scaling
 * down by the longer side and encoding to PNG bytes. All drawing goes through fill, which always
 * returns a new ARGB_8888 bitmap and leaves the source untouched.
 */
package com.brivazo.mgshare;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.io.ByteArrayOutputStream;

/**
 * 分享前的图片处理
 */
public class BitmapUtil {

    /**
     * 透明的地方填上底色 (JPEG 没有透明)
     */
    public static Bitmap FillBitmapBg(Bitmap bmp, int color) {
        return fill(bmp, bmp.getWidth(), bmp.getHeight(), color);
    }

    /**
     * 补成正方形, 原图居中, 空白填底色
     */
    public static Bitmap fillSquareBitmapBg(Bitmap bmp, int color) {
        // Example: 300x200 gives a 300x300 canvas with the image drawn at (0, 50).
        int side = Math.max(bmp.getWidth(), bmp.getHeight());
        return fill(bmp, side, side, color);
    }

    private static Bitmap fill(Bitmap bmp, int width, int height, int color) {
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        // The color is laid down first, so transparent pixels of bmp show it after the draw.
        canvas.drawColor(color);
        canvas.drawBitmap(bmp, (width - bmp.getWidth()) / 2f, (height - bmp.getHeight()) / 2f, null);
        return out;
    }

    /**
     * 微信缩略图: 长边不超过 MGShareManager.MAXRESOLUTION
     */
    public static Bitmap getScaleBitmap(Bitmap bmp) {
        return compressBitmapSize(bmp, MGShareManager.MAXRESOLUTION);
    }

    /**
     * 长边超过 maxSize 像素时等比缩小
     */
    public static Bitmap compressBitmapSize(Bitmap bmp, int maxSize) {
        int max = Math.max(bmp.getWidth(), bmp.getHeight());
        if (max <= maxSize) {
            // The same object comes back when no scaling is needed, so a caller must not recycle
            // it as if it were a copy.
            return bmp;
        }
        // Integer math scales by maxSize/max: 1000x500 at 200 gives 200x100, and Math.max keeps a
        // 1000x2 image from a zero height (it becomes 200x1).
        return Bitmap.createScaledBitmap(bmp, Math.max(1, bmp.getWidth() * maxSize / max),
                Math.max(1, bmp.getHeight() * maxSize / max), true);
    }

    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality 100 has no effect; recycling waits until compress has
        // read the pixels.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        if (needRecycle) {
            bmp.recycle();
        }
        return out.toByteArray();
    }
}
