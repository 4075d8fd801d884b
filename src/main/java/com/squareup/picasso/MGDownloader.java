/*
 * Picks, on each request, either a Cronet-based downloader or a URL connection downloader. The
 * choice depends on a static flag loaded from shared preferences, where legacy is the default, and
 * on the Cronet downloader. That downloader is built only after a runtime library observer reports
 * readiness and the Cronet class can be loaded. If building it throws, both the flag and the
 * stored preference switch back to legacy. Each load also sets the Picasso dispatcher's cache
 * service thread count, 4 for Cronet and 2 for legacy, but only when the value changes.
 */
package com.squareup.picasso;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import com.brivazo.utils.MGVegetaGlass;
import com.brivazo.xteam.runtimelibmanager.RuntimeLibStatusNotify;
import com.brivazo.xteam.runtimelibmanager.RuntimeLibStatusObserver;

import java.io.IOException;

public class MGDownloader implements Downloader {

    /**
     * Static, so it is shared by every instance, and each constructor overwrites it from
     * preferences.
     */
    private static boolean useCronet = false;

    private static boolean isCronetReady = false;

    public static final String KEY_PICASSO_SP_NAME = "picasso_data";

    public static final String KEY_USE_LEGACY_DOWNLOADER = "key_use_legacy_downloader";

    private final Context context;

    private final UrlConnectionDownloader mUrlConnectionDownloader;

    private CronetDownloader mCronetDownloader;

    /**
     * Starts at 2 to match legacy mode, so the first legacy load does not call the dispatcher.
     */
    private int mCurrentCacheServiceTheadCount = 2;

    public MGDownloader(Context context) {
        this.context = context.getApplicationContext();
        // default legacy
        useCronet = !getPicassoSharedPreferences(context).getBoolean(KEY_USE_LEGACY_DOWNLOADER, true);
        Log.d("Picasso", useCronet ? "MGDownloader use cronet!!!" : "MGDownloader use legacy!!!");

        // 初始化
        mUrlConnectionDownloader = new UrlConnectionDownloader(context);
        mCronetDownloader = null;
        isCronetReady = false;

        RuntimeLibStatusNotify.registerObserver(new RuntimeLibStatusObserver() {
            @Override
            public void onRuntimeLibReady() {
                if (MGDownloader.hasCronet()) {
                    try {
                        // Runs only after the observer fires; until then mCronetDownloader stays
                        // null and load uses the URL connection downloader.
                        mCronetDownloader = new CronetDownloader(MGDownloader.this.context);
                        isCronetReady = true;
                    } catch (Throwable e) {
                        // 有其他的问题，动态下载的包有问题，强制切回去
                        useCronet = false;
                        // Persisting legacy means later constructors also start with Cronet off.
                        getPicassoSharedPreferences(MGDownloader.this.context).edit()
                                .putBoolean(KEY_USE_LEGACY_DOWNLOADER, true).commit();
                        MGVegetaGlass.instance().event("91025");
                    }
                }
            }
        });
    }

    public static boolean useCronet() {
        // Requires both the preference flag and a successfully built Cronet downloader.
        return useCronet && isCronetReady;
    }

    /**
     * Has no effect; the overload that takes a Context updates both the flag and the stored
     * preference.
     */
    @Deprecated
    public static void changeCronet(boolean isUseCronet) {
    }

    public static void changeCronet(Context context, boolean isUseCronet) {
        useCronet = isUseCronet;
        // Stored inverted, so enabling Cronet writes false under the legacy key; commit writes
        // synchronously.
        getPicassoSharedPreferences(context).edit().putBoolean(KEY_USE_LEGACY_DOWNLOADER, !isUseCronet).commit();
    }

    /**
     * 改变Cronet状态为disable
     */
    public void changeDownloader() {
        // Only acts when Cronet is on, and switches it off for this and later sessions.
        if (!useCronet) {
            return;
        }
        changeCronet(context, false);
        Log.d("Picasso", "changeDownloader() disable cronet!!!");
    }

    @Override
    public Response load(Uri uri, int networkPolicy) throws IOException {
        if (Picasso.with(context).dispatcher != null) {
            if (useCronet && mCronetDownloader != null) {
                if (mCurrentCacheServiceTheadCount != 4) {
                    mCurrentCacheServiceTheadCount = 4;
                    Picasso.with(context).dispatcher.setCacheServiceTheadCount(mCurrentCacheServiceTheadCount);
                }
            } else {
                if (mCurrentCacheServiceTheadCount != 2) {
                    mCurrentCacheServiceTheadCount = 2;
                    Picasso.with(context).dispatcher.setCacheServiceTheadCount(mCurrentCacheServiceTheadCount);
                }
            }
        }
        // Checks for a non-null Cronet downloader rather than isCronetReady; both are set together
        // in the observer.
        return useCronet && mCronetDownloader != null ? mCronetDownloader.load(uri, networkPolicy) : mUrlConnectionDownloader.load(uri, networkPolicy);
    }

    @Override
    public void shutdown() {
        mUrlConnectionDownloader.shutdown();
        if (mCronetDownloader != null) {
            mCronetDownloader.shutdown();
        }
    }


    private static SharedPreferences getPicassoSharedPreferences(Context context) {
        return context.getSharedPreferences(KEY_PICASSO_SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Cronet counts as available when the class org.chromium.net.UrlRequestContext can be loaded.
     */
    private static boolean hasCronet() {
        boolean classExist = true;
        try {
            Class.forName("org.chromium.net.UrlRequestContext");
        } catch (ClassNotFoundException e) {
            classExist = false;
        }
        return classExist;
    }
}
