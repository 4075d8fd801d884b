/*
 * Keeps one process-wide String loader for the detail source. It replaces the loader whenever a
 * different non-empty url arrives, and otherwise creates one on first read from the url stored in
 * preferences.
 */
package com.brivazo.channel.detail.newsdetail.utils;

import android.content.Context;
import android.text.TextUtils;

public class GDDetailSourceManager {

    /**
     * The listener is stored statically so that loaders created later receive it too.
     */
    public static void setListener(DataSuccessListener listener) {
        sListener = listener;
        if (mDetailSourceLoader != null) {
            mDetailSourceLoader.setListener(listener);
        }
    }

    public static void needUpdate(Context context, String detailSourceUrl) {
        // A new loader is made only for a non-empty url that differs from the current one. The old
        // loader's listener is cleared so that a read still pending on it no longer notifies.
        if (!TextUtils.isEmpty(detailSourceUrl) && (mDetailSourceLoader == null || mDetailSourceLoader.getUrl() == null || !mDetailSourceLoader.getUrl().equals(detailSourceUrl))) {
            if (mDetailSourceLoader != null) {
                mDetailSourceLoader.setListener(null);
            }
            mDetailSourceLoader = new GDDetailSourceLoader<String>(context, detailSourceUrl, "/mogu.source", "init_detail_source", sListener);
            mDetailSourceLoader.needUpdate();
        }
    }

    public static String getDetailSourceContent(Context context, boolean needReload) {
        if (mDetailSourceLoader == null) {
            // Without a url, the loader takes the last url saved under the key, so needUpdate
            // reads the cached file rather than downloading.
            mDetailSourceLoader = new GDDetailSourceLoader<String>(context, "/mogu.source", "init_detail_source", sListener);
            mDetailSourceLoader.needUpdate();
        }
        return mDetailSourceLoader.getDetailSourceContent(needReload);
    }

    private static GDDetailSourceLoader<String> mDetailSourceLoader;
    private static DataSuccessListener sListener;
}
