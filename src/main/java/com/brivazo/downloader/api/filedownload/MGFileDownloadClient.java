/*
 * getFile builds a FileRequest from the info's url and path, sends it, and turns the outcome into
 * the callback's terms. Both success and failure are tagged with the info's fileId.
 * setClientConfig does nothing.
 */
package com.brivazo.downloader.api.filedownload;

import com.brivazo.downloader.api.ClientConfig;
import com.brivazo.downloader.api.DownloadCallback;
import com.brivazo.downloader.api.ErrorType;
import com.brivazo.gdapi.FileRequest;
import com.brivazo.gdapi.IRequest;

/**
 * Downloads a file with a plain HTTP GET in the background and reports on the main thread.
 */
public class MGFileDownloadClient {

    public void setClientConfig(ClientConfig config) {
    }

    public void getFile(final MGFileDownloadInfo info, final DownloadCallback callback) {
        new FileRequest(info.url, info.filePath).setCallback(new IRequest.ICallback<String>() {
            @Override
            public void onSuccess(String path) {
                // path comes from the FileRequest, whose handle returns the filePath it was given.
                callback.onDownloadComplete(info.fileId, path);
            }

            @Override
            public void onFailure(int code, String msg) {
                // 0: the server could not be reached; otherwise the file could not be written
                callback.onDownloadFail(info.fileId, code == 0 ? ErrorType.NETWORK : ErrorType.FILE);
            }
        }).request();
    }
}
