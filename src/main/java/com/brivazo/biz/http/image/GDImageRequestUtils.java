/*
 * Forwards a bitmap request to ImageRequestUtils.requestBitmap and relays the success or failure
 * to a GDImageRequestCallback, so callers depend only on this package's callback type.
 */
package com.brivazo.biz.http.image;

import android.content.Context;
import android.graphics.Bitmap;

import com.ixronex.image.ImageRequestUtils;

public class GDImageRequestUtils {
    public static void request(Context context, String url, final GDImageRequestCallback callback) {
        ImageRequestUtils.requestBitmap(context, url, new ImageRequestUtils.OnRequestListener() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                // A null callback is allowed; the result is then dropped.
                if (callback != null) {
                    callback.onSuccess(bitmap);
                }
            }

            @Override
            public void onFailed() {
                if (callback != null) {
                    callback.onFailed();
                }
            }
        });
    }
}
