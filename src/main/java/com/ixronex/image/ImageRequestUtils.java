/*
 * Fetches a bitmap on a new thread for each call and delivers the result to the listener on the
 * main thread through a Handler.
 */
package com.ixronex.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.brivazo.gdapi.GDApi;

import java.io.InputStream;
import java.net.URL;

/**
 * Downloads a picture off the main thread and answers on it. Like the requests, it goes to the
 * server that the setting GDApi.SERVER_PROPERTY names, when set, keeping the url's path.
 */
public class ImageRequestUtils {

    public interface OnRequestListener {
        void onSuccess(Bitmap bitmap);

        void onFailed();
    }

    public static void requestBitmap(Context context, final String url, final OnRequestListener listener) {
        // The handler is bound to the main looper, so the listener runs on the main thread
        // whichever thread calls this method.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    String server = System.getProperty(GDApi.SERVER_PROPERTY);
                    // When the server property is set, only the scheme, host and port change,
                    // because getFile keeps both path and query. For example, server S and a url
                    // whose file part is /p/x.jpg?s=1 give S/p/x.jpg?s=1.
                    URL u = new URL(TextUtils.isEmpty(server) ? url : server + new URL(url).getFile());
                    // try-with-resources closes the stream even when decoding throws.
                    try (InputStream in = u.openStream()) {
                        bitmap = BitmapFactory.decodeStream(in);
                    }
                } catch (Exception e) {
                    // Any failure, whether a bad url or a network error, ends as a null bitmap.
                    // Data that cannot be decoded also yields null from decodeStream, and a null
                    // bitmap leads to onFailed.
                    bitmap = null;
                }
                // A final copy is needed so the anonymous Runnable can capture the bitmap.
                final Bitmap result = bitmap;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            listener.onSuccess(result);
                        } else {
                            listener.onFailed();
                        }
                    }
                });
            }
        }, "image").start();
    }
}
