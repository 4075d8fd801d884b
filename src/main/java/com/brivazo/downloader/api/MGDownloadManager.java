/*
 * An eagerly created singleton holding one shared file download client. getInstance ignores its
 * context argument, so every caller gets the same instance.
 */
package com.brivazo.downloader.api;

import android.content.Context;

import com.brivazo.downloader.api.filedownload.MGFileDownloadClient;

/**
 * Hands out the app's download client.
 */
public class MGDownloadManager {

    private static final MGDownloadManager sInstance = new MGDownloadManager();

    private final MGFileDownloadClient mFileClient = new MGFileDownloadClient();

    public static MGDownloadManager getInstance(Context context) {
        return sInstance;
    }

    public MGFileDownloadClient getFileDownloadClient() {
        return mFileClient;
    }
}
