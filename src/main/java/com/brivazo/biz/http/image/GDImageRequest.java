/*
 * Registers image-load listeners and provides two bitmap helpers. initWebImageStatistics attaches
 * a failure listener to the Picasso instance and a load-timing listener to GDImageView; each
 * builds a map with the URL and the current connectivity type. The other two helpers work on
 * bitmaps: requestAssetFile decodes a bundled asset, and getCornerBitmap masks a bitmap to rounded
 * corners. When getCornerBitmap succeeds it recycles its input, so callers must use only the
 * bitmap it returns.
 */
package com.brivazo.biz.http.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.text.TextUtils;

import com.ixronex.image.WebImageView;
import com.bellano.api.BaseApi;
import com.squareup.picasso.Downloader;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.io.InputStream;
import java.net.UnknownHostException;
import java.util.HashMap;

public class GDImageRequest {
    public static void initWebImageStatistics(Context context) {
        Picasso picasso = Picasso.with(context);
        picasso.setOnLoadFailedListener(new Picasso.OnLoadFailedListener() {
            int lastCronetConnectionErrorCode = 0;

            @Override
            public void onLoadFailed(String url, Exception e) {
                // Failures without a URL are ignored, because there is nothing to key the record
                // on.
                if (TextUtils.isEmpty(url)) {
                    return;
                }

                // Stays null when the failure should not be recorded, which the check below the
                // map relies on.
                String errorCode = null;

                if (e == null) {
                    errorCode = "unknown";
                } else if (e instanceof Downloader.ResponseException) {
                    Downloader.ResponseException responseException = (Downloader.ResponseException) e;
                    // An HTTP status becomes the code, e.g. a 404 response gives "404".
                    errorCode = Integer.toString(responseException.responseCode);
                } else if (e instanceof Downloader.ContentException) {
                    Downloader.ContentException contentException = (Downloader.ContentException) e;
                    errorCode = contentException.content;
                } else if (e instanceof UnknownHostException) {
                    String message = e.getMessage();
                    // Host failures with this exact message leave errorCode null and are skipped;
                    // any other host failure keeps its class name and message.
                    if (!message.contains("No address associated with hostname")) {
                        errorCode = e.getClass().getName() + " : " + e.getMessage();
                    }
                } else {
                    errorCode = e.getClass().getName() + " : " + e.getMessage();
                }

                if (errorCode != null) {
                    HashMap<String, Object> eventParams = new HashMap<String, Object>();
                    eventParams.put("url", url);
                    eventParams.put("network", BaseApi.getInstance().getConnectivityType());
                    eventParams.put("code", errorCode);
                }
            }
        });
        // Runs after each WebImageView load and gathers the URL, the time it took and the
        // connectivity type as strings.
        GDImageView.setLoadFromListener(new WebImageView.OnLoadFromListener() {
            @Override
            public void loadFrom(String url, long processTime) {
                HashMap<String, String> params = new HashMap<>();
                params.put("url", url);
                params.put("time", String.valueOf(processTime));
                params.put("network", Integer.toString(BaseApi.getInstance().getConnectivityType()));
            }
        });
    }

    /**
     * Returns null when the asset cannot be opened or decoded; the stream is closed in every case.
     */
    public static Bitmap requestAssetFile(String filename, Context context) {
        Bitmap bitmap = null;
        InputStream inputStream = null;
        try {
            inputStream = context.getAssets().open(filename);
            bitmap = BitmapFactory.decodeStream(inputStream);
        } catch (IOException e) {
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
        return bitmap;
    }

    /**
     * Returns null for a null or empty source, returns src unchanged if the mask bitmap cannot be
     * allocated, and otherwise returns a new rounded bitmap after recycling src.
     */
    public static Bitmap getCornerBitmap(Bitmap src, int cornerRadius) {
        if (src == null) {
            return null;
        }

        int width = src.getWidth();
        int height = src.getHeight();

        if (width <= 0 || height <= 0) {
            return null;
        }

        Bitmap alphaBitmap = null;
        try {
            // An OutOfMemoryError is caught so that a low-memory device degrades to square corners
            // instead of crashing.
            alphaBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        } catch (Exception | OutOfMemoryError e) {
        }

        if (alphaBitmap == null) {
            return src;
        }

        // 设置四个圆角
        Canvas alphaCanvas = new Canvas(alphaBitmap);
        Paint alphaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        alphaPaint.setColor(Color.RED);
        RectF rect = new RectF(0, 0, width, height);
        // The mask's colour does not matter; only its alpha is used, which is opaque inside the
        // rounded rectangle and transparent in the corners.
        alphaCanvas.drawRoundRect(rect, cornerRadius, cornerRadius, alphaPaint);
        // DST_IN keeps the already drawn source pixels only where the mask is opaque, so the
        // corner pixels become transparent.
        alphaPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        Bitmap ret = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(ret);
        canvas.drawBitmap(src, 0, 0, null);
        canvas.drawBitmap(alphaBitmap, 0, 0, alphaPaint);
        // Both inputs are released here, so callers must not use src after a successful call.
        src.recycle();
        alphaBitmap.recycle();
        return ret;
    }

}
