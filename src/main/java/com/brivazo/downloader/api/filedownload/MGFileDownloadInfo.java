/*
 * An immutable value holder whose package-visible fields MGFileDownloadClient reads directly. The
 * md5 argument is accepted but not stored.
 */
package com.brivazo.downloader.api.filedownload;

/**
 * What to download (url), where to save it (filePath) and the id the callback reports.
 */
public class MGFileDownloadInfo {

    final String fileId;
    final String url;
    final String filePath;

    public MGFileDownloadInfo(String fileId, String url, String filePath, String md5) {
        this.fileId = fileId;
        this.url = url;
        this.filePath = filePath;
    }
}
