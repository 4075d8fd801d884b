/*
 * Reports progress, completion with the saved path, or failure with an ErrorType.
 */
package com.brivazo.downloader.api;

/**
 * Told on the main thread how a download goes; fileId is the one the download was given.
 */
public interface DownloadCallback {

    /**
     * currentLength and totalLength measure how much of the file has arrived so far.
     */
    void onDownloadUpdate(String fileId, float progress, long currentLength, long totalLength);

    void onDownloadComplete(String fileId, String filePath);

    void onDownloadFail(String fileId, ErrorType error);
}
