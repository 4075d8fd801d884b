/*
 * Fetches one runtime file into the public library directory through the downloader client, then
 * starts the step that file needs. downloadLibrary first asks the client for the file's status and
 * then downloads it. When the download completes, the runtime apk is installed as a plugin and
 * XWalk is preloaded or prepared, while any other file is handed to RuntimeLibDecompressor. The
 * static onDownloading flag makes new calls return while a download is in flight and is cleared on
 * completion or failure.
 */
package com.brivazo.xteam.runtimelibmanager;

import android.content.Context;
import android.os.Environment;

import com.brivazo.downloader.api.DownloadCallback;
import com.brivazo.downloader.api.ErrorType;
import com.brivazo.downloader.api.MGDownloadManager;
import com.brivazo.downloader.api.comdownload.MGComDownloadClient;

import java.io.File;

import brivazo.impl.xwalk.XWalkStatistics;

public class RuntimeLibDownloader {


    /**
     * Set only once the status check allows a download, so a call made while the status check is
     * pending is not blocked.
     */
    private static Boolean onDownloading = false;
    private static Context sContext = null;
    private static File sPublicLibPath = RuntimeLibPathManager.getInstance().getRuntimeLibDirectory();

    /**
     * step1.download Library
     * @param context
     * @param fileId
     * @param fileName
     */
    public static void downloadLibrary(Context context, String fileId, String fileName) {
        if (onDownloading) return;
        if (sPublicLibPath == null) {
            XWalkStatistics.collectXWalkRuntimeDownloading("getExternalStoragePublicDirectory return null");
            return;
        }
        sContext = context;
        File file = new File(sPublicLibPath.getPath() + "/" + fileName);
        // An existing file is treated as already downloaded, and nothing is fetched unless
        // external storage is mounted.
        if (file.exists() || !isExternalStorageWritable()) {
            return;
        }


        //开始异步下载
        final String filePath = sPublicLibPath.getPath() + "/" + fileName;
        MGComDownloadClient client = MGDownloadManager.getInstance(sContext.getApplicationContext()).getComDownloadClient();

        // Captured before the status check, so the reported download time includes the check.
        final long start = System.currentTimeMillis();
        final MGComDownloadClient fclient = client;
        if (client != null) {
            // App type and version are the ThousandSunnyConfig statics, which are empty strings
            // unless assigned before this call.
            client.setApp(ThousandSunnyConfig.APP_TYPE);
            client.setAppVersion(ThousandSunnyConfig.APP_VERSION);
            client.checkFileStatus(fileId, filePath, new MGComDownloadClient.FileStatusCheckListener() {
                @Override
                public void onFileStatusChecked(final String id, final int status) {
                    // Status 1 ends here with no download and no change to onDownloading; status 3
                    // downloads without counting a resumed download.
                    if(status == 1){
                        return;
                    }
                    //统计断点续传
                    final int ffileStatus = status;
                    // The statistic goes to the runtime-lib counter for the apk id and to the
                    // general counter for every other id.
                    if (id.equals(RuntimeLibManager.RUNTIMELIB_DOWNLOAD_ID)) {
                        if(status != 3){
                            XWalkStatistics.collectXWalkRuntimeDownloading("breakresume");
                        }
                    }else{
                        if(status != 3){
                            XWalkStatistics.collectDownloading("breakresume");
                        }
                    }
                    onDownloading = true;
                    fclient.getFile(id, filePath, new DownloadCallback(){

                        @Override
                        public void onDownloadUpdate(String fileID, float progress, long downloadedLength, long totalLength) {

                        }

                        @Override
                        public void onDownloadComplete(String fileID, String filePath) {

                            onDownloading = false;
                            long end = System.currentTimeMillis();
                            long downloadTime = (end - start);
                            if (fileID.equals(RuntimeLibManager.RUNTIMELIB_DOWNLOAD_ID)) {
                                XWalkStatistics.collectXWalkRuntimeDownloading("complete_breakresume");
                                XWalkStatistics.collectXWalkRuntimeDownloadTime("breakResume", downloadTime);
                                // The downloaded apk is installed from the public directory. XWalk
                                // is preloaded only when the plugin is installed, XWalk is enabled
                                // in config and XWalkViewDelegate reports the library ready; every
                                // other case goes to XWalkController.prepareXWalkCore.
                                RuntimeLibManager.getInstance(sContext).installApkAsPlugin(RuntimeLibManager.PLUGIN_SOURCE_DYNAMIC);

                                if (RuntimeLibManager.getInstance(sContext).isRuntimePluginInstalled() && RuntimeLibManager.getInstance(sContext).isEnableXWalk() &&
                                                                   RuntimeLibManager.getInstance(sContext).checkXWalkReadiness(sContext)) {
                                    RuntimeLibManager.getInstance(sContext).preloadXWalk(context);
                                }else{
                                    XWalkController.getInstance(context).prepareXWalkCore(context);
                                }
                            } else {
                                XWalkStatistics.collectDownloading("complete_breakresume");
                                if(ffileStatus != 3){
                                    // Download time is reported as the download part of the
                                    // prepare time, with a decompress time of 0, except when the
                                    // status was 3.
                                    XWalkStatistics.collectPrepareTime(downloadTime,0L);
                                }
                                // Decompression runs on its own thread, so this callback returns
                                // without waiting for it.
                                RuntimeLibDecompressor.getInstance(context).decompressXWalkCore();
                            }
                        }

                        @Override
                        public void onDownloadFail(String fileID,ErrorType errorTpye) {
                            // The flag is cleared before the error is reported, so a later call
                            // can start again.
                            onDownloading = false;
                            if (errorTpye != null) {
                                XWalkStatistics.collectDownloadFailed(errorTpye.message);
                            }
                        }
                    });
                }
            });
        }
    }


    public static boolean isDownloading(){
        return onDownloading;
    }



    /** Check if external storage is writable or not*/
    public static boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        // Only MEDIA_MOUNTED counts as writable; a read-only mount returns false.
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }

    /**
     * 检查外存是否可读
     * @return
     */
    public static boolean isExternalStorageReadable() {
        String state = Environment.getExternalStorageState();
        // Read-only mounts also count as readable.
        if (Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            return true;
        }
        return false;
    }



}
