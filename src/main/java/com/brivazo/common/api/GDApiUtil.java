/*
 * Static helpers that hand work to request objects and adapt the caller's Callback with
 * CallbackRawWrapper. writeFileFromUrl passes a URL and file name to a FileRequest. postImage
 * sends a Bitmap through a GDPostImageKit bound to a fixed upload address.
 */
package com.brivazo.common.api;

import android.graphics.Bitmap;

import com.brivazo.gdapi.FileRequest;
import com.brivazo.gdapi.GDPostImageKit;
import com.brivazo.gdsdk.api.Callback;
import com.brivazo.gdsdk.api.CallbackRawWrapper;

public class GDApiUtil {

    public static void writeFileFromUrl(String url, String fileName,
            Callback<String> callback) {
        new FileRequest(url, fileName)
                .setCallback(new CallbackRawWrapper<>(callback))
                .request();
    }

    public static void postImage(Bitmap bitmap, Callback<String> callback) {
        // A new kit is built on every call, and the upload address is written here as a literal
        // rather than taken from GDConstants.Host.
        GDPostImageKit kit = new GDPostImageKit("http://content.example/util/uploadImg");
        kit.postImage(bitmap, new CallbackRawWrapper<>(callback));
    }
}
