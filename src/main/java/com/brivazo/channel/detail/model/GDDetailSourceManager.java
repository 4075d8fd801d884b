/*
 * Holds one static String loader for the "/mogu.source" file, whose URL is stored under
 * "init_detail_source". needUpdate replaces the loader whenever a different non-empty URL arrives,
 * while getDetailSourceContent lazily creates a cache-only loader. sListener is kept so that each
 * new loader is built with the current listener.
 */
package com.brivazo.channel.detail.model;

import android.content.Context;
import android.text.TextUtils;

public class GDDetailSourceManager {
    private static DataSuccessListener sListener;
    private static GDDetailSourceLoader<String> mDetailSourceLoader;

    public static void setListener(DataSuccessListener listener){
        sListener = listener;
        if(mDetailSourceLoader!=null){
            mDetailSourceLoader.setListener(listener);
        }
    }
    public static void needUpdate(Context context, String detailSourceUrl){
        if(!TextUtils.isEmpty(detailSourceUrl)) {
            // A new loader is built if there is none, if the current one has no URL, or if its URL
            // differs from detailSourceUrl. The same URL is a no-op.
            if (mDetailSourceLoader == null
                    || mDetailSourceLoader.getUrl()==null
                    || !mDetailSourceLoader.getUrl().equals(detailSourceUrl)) {
                if (mDetailSourceLoader!=null){
                    // Detaching the listener stops a read still running in the old loader from
                    // reporting success.
                    mDetailSourceLoader.setListener(null);
                }
                mDetailSourceLoader = new GDDetailSourceLoader<String>(context, detailSourceUrl, "/mogu.source", "init_detail_source", sListener);
                mDetailSourceLoader.needUpdate();
            }
        }
    }
    public static String getDetailSourceContent(Context context, boolean isNeedReload){
        if(mDetailSourceLoader==null){
            // Uses the stored URL, so this loader only reads the cached file and never downloads.
            mDetailSourceLoader = new GDDetailSourceLoader<String>(context, "/mogu.source", "init_detail_source",sListener);
            mDetailSourceLoader.needUpdate();
        }
        // May return null while loading; callers then wait for the listener's onSuccess.
        return mDetailSourceLoader.getDetailSourceContent(isNeedReload);
    }
}
