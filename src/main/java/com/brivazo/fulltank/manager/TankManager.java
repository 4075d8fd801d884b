/*
 * A lazily created, synchronized singleton that fixes its cache folder from the application
 * context on first use. clearCache deletes the files directly inside that folder.
 */
package com.brivazo.fulltank.manager;

import android.content.Context;

import java.io.File;

/**
 * The part of the missing fulltank module that the home calls: the module's cache, the files it keeps
 * in the app's cache folder "fulltank", and clearing it.
 */
public class TankManager {

    private static TankManager sInstance;

    private final File mCacheDir;

    private TankManager(Context context) {
        // Only the first call's context is used; the contexts passed on later calls are ignored.
        mCacheDir = new File(context.getApplicationContext().getCacheDir(), "fulltank");
    }

    public static synchronized TankManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new TankManager(context);
        }
        return sInstance;
    }

    public void clearCache() {
        File[] files = mCacheDir.listFiles();
        // listFiles returns null when the folder does not exist, so clearing before anything is
        // cached does nothing. A subfolder is removed only if it is empty.
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
