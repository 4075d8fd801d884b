/*
 * Callback through which GDImageRequestUtils reports a bitmap load's result.
 */
package com.brivazo.biz.http.image;

import android.graphics.Bitmap;

public interface GDImageRequestCallback {
    void onSuccess(Bitmap bitmap);

    void onFailed();
}
