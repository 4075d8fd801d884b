/*
 * Static shortcuts over the network kit: one downloads a URL to a file path, the other uploads a
 * Bitmap to the image-upload endpoint. Both report to a String callback wrapped in
 * CallbackRawWrapper.
 */
package com.brivazo.biz.utils;

import android.graphics.Bitmap;

import com.brivazo.gdapi.FileRequest;
import com.brivazo.gdapi.GDPostImageKit;
import com.brivazo.gdsdk.api.Callback;
import com.brivazo.gdsdk.api.CallbackRawWrapper;

public class GDApiUtil {

    /**
     * 根据url下载文件
     */
    public static void writeFileFromUrl(String url, String filePath,Callback<String> callback) {
        // The request is sent as soon as it is built, and no handle is returned.
        new FileRequest(url, filePath).setCallback(new CallbackRawWrapper<String>(callback)).request();
    }

    /**
     * 上传图片
     * @param bitmap     上传的bitmap
     * @param callback   回调
     */
    public static void postImage(Bitmap bitmap,Callback<String> callback) {
        GDPostImageKit postImageKit = new GDPostImageKit("http://app.api.example/util/uploadImg");
        postImageKit.postImage(bitmap, new CallbackRawWrapper<String>(callback));
    }

}
