/*
 * Keeps a per-city splash ad configuration in preferences and mirrors its images on disk.
 * updateSplashImage first drops expired entries and keeps at most MAX_CITY_URL_NUM.
 * handleInvalidInfo then compares the result's JSON with the copy stored under "init_splash" plus
 * the city id. When they differ, it stores the new JSON, deletes the files and download markers of
 * URLs that were dropped, and downloads URLs that are new. Each image file is named by
 * getFileIdByUrl, and a finished download is marked under "init_splash_file" plus that id.
 * getShowSplash reads the stored JSON back for the splash screen.
 */
package com.brivazo.mine.guide;

import android.content.Context;
import android.text.TextUtils;

import com.ixronex.utils.EncryptUtil;
import com.ixronex.utils.MGPreferenceManager;
import com.ixronex.utils.MGSingleInstance;
import com.google.gson.Gson;
import com.brivazo.common.GDConstants;
import com.brivazo.downloader.api.ClientConfig;
import com.brivazo.downloader.api.DownloadCallback;
import com.brivazo.downloader.api.ErrorType;
import com.brivazo.downloader.api.MGDownloadManager;
import com.brivazo.downloader.api.filedownload.MGFileDownloadClient;
import com.brivazo.downloader.api.filedownload.MGFileDownloadInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GDSplashUtils {
    /**
     * The most entries kept per city after expired ones are removed.
     */
    public static final int MAX_CITY_URL_NUM = 3;
    public static void updateSplashImage(Context context, SplashList newSplashInfo){
        SplashList filterSplashList;
        // A null configuration is ignored, leaving the stored data and files as they were.
        if(newSplashInfo != null){
            filterSplashList = filterSplashList(newSplashInfo);
            handleInvalidInfo(filterSplashList, context);
        }
    }

    /**
     * 过滤掉失效的，最多三条
     * @param newSplashInfo
     * @return
     */
    public static SplashList filterSplashList(SplashList newSplashInfo){
        if(newSplashInfo == null){
            return null;
        }
        if(newSplashInfo.data == null || newSplashInfo.data.isEmpty()){
            //为空，表示没有要显示的
        } else {
            Iterator<SplashList.SplashData> iterator = newSplashInfo.data.iterator();
            while (iterator.hasNext()){
                SplashList.SplashData splashInfo = iterator.next();
                if(isExpired(splashInfo)){
                    //过期的，直接抛弃
                    iterator.remove();
                }
            }
            if(!newSplashInfo.data.isEmpty()){
                if(newSplashInfo.data.size() > MAX_CITY_URL_NUM){
                    // subList returns a view of the list backed by the original, keeping the first
                    // MAX_CITY_URL_NUM entries.
                    newSplashInfo.data = newSplashInfo.data.subList(0,MAX_CITY_URL_NUM);
                }
            }
        }
        return newSplashInfo;
    }

    /**
     * 处理广告图片 1、相较于以前的有所更新时，进行处理  2、下载更新文件
     * @param newSplashInfo
     */
    public static void handleInvalidInfo(SplashList newSplashInfo, Context context ) {
        if(newSplashInfo == null || TextUtils.isEmpty(newSplashInfo.cityId)){
            return;
        }
        //新的启动页信息
        Gson gson = MGSingleInstance.ofGson();
        String newSplashInfoStr = gson.toJson(newSplashInfo);
        String oldSplashInfoStr = MGPreferenceManager.instance().getString("init_splash"+newSplashInfo.cityId);//保存上次的启动页数据
        if(newSplashInfoStr.trim().equals(oldSplashInfoStr.trim())){
            //数据一致
        }else{
            //数据不一致
            updateSplashInfo(newSplashInfo.cityId,newSplashInfoStr);
            //找到新的urllist里没有下载的URL
            List<String> newUrlList = new ArrayList<>();
            if(newSplashInfo.data == null || newSplashInfo.data.isEmpty()){
                //新的信息文件为空，所以不用下载
            }else{
                //有文件就下载
                for(SplashList.SplashData data : newSplashInfo.data){
                    // Each entry must have a non-null img4android. Entries with an empty image URL
                    // are not downloaded.
                    if(!TextUtils.isEmpty(data.img4android.imageUrl)){
                        newUrlList.add(data.img4android.imageUrl);
                    }
                }
            }
            //找到旧的不在新的urllist里的，需要删除。
            SplashList oldSplashInfo = gson.fromJson(oldSplashInfoStr, SplashList.class);
            if(oldSplashInfo != null && !TextUtils.isEmpty(oldSplashInfo.cityId)){
                if(oldSplashInfo.data == null || oldSplashInfo.data.isEmpty()){
                    //旧的文件为空，所以无需处理
                } else {
                    for(SplashList.SplashData data : oldSplashInfo.data){
                        if(!newUrlList.contains(data.img4android.imageUrl)){
                            deletFileInfo(getFileIdByUrl(data.img4android.imageUrl));
                            deleteLocalImage(data.img4android.imageUrl);
                        }else{
                            newUrlList.remove(data.img4android.imageUrl);
                        }
                    }
                }
            }
            //下载文件
            for(String url : newUrlList){
                downloadFile(url,context);
            }
        }
    }

    /**
     * 更新广告数据
     * @param cityId
     * @param splashInfoStr
     */
    private static void updateSplashInfo(String cityId, String splashInfoStr){
        if(!TextUtils.isEmpty(cityId)){
            MGPreferenceManager.instance().setString("init_splash"+cityId, splashInfoStr);
        }
    }

    /**
     * 根据URL删除本地的图片
     * @param url
     */
    private static void deleteLocalImage(String url){
        if(TextUtils.isEmpty(url)){
            return;
        }
        // The same path that downloadFile writes to and that GDSplashView reads from.
        File file = new File(GDConstants.Guide.SPLASH_IMAGE_FILE_NAME + File.separator + getFileIdByUrl(url));
        if(file.exists()){
            file.delete();
        }
    }


    /**
     * 通过url下载文件
     * @param url
     * @param context
     */
    public static void downloadFile(String url,Context context){
        final MGFileDownloadClient fileDownloadClient = MGDownloadManager.getInstance(context).getFileDownloadClient();
        // 设置client config （可选）
        ClientConfig mConfig = new ClientConfig(false, 1001);
        fileDownloadClient.setClientConfig(mConfig);

        // fileId is used as the task id and as the file name. The completion handler marks the
        // task id it receives, which readFileInfo later looks up by the same file id.
        String fileId = getFileIdByUrl(url);

        MGFileDownloadInfo info = new MGFileDownloadInfo(fileId, url, GDConstants.Guide.SPLASH_IMAGE_FILE_NAME + File.separator + fileId, "");
        fileDownloadClient.getFile(info, new DownloadCallback() {
            @Override
            public void onDownloadUpdate(String taskId, float progress, long currentSize, long totalSize) {
            }
            @Override
            public void onDownloadComplete(String taskId, String result) {
                saveFileInfo(taskId);
            }
            @Override
            public void onDownloadFail(String taskId, ErrorType errorType) {
            }
        });
    }

    /**
     * 保存文件信息
     * @param fileId
     */
    private static void saveFileInfo(String fileId){
        MGPreferenceManager.instance().setBoolean("init_splash_file" + fileId,true);
    }

    /**
     * 获取文件信息是否存在
     * @param fileId
     * @return
     */
    public static boolean readFileInfo(String fileId){
        return MGPreferenceManager.instance().getBoolean("init_splash_file" + fileId,false);
    }

    /**
     * Clears the download marker, so readFileInfo reports false for this file until it is
     * downloaded again.
     */
    public static void deletFileInfo(String fileId){
        MGPreferenceManager.instance().remove("init_splash_file" + fileId);
    }

    /**
     * 是否已过期
     * @return
     */
    public static boolean isExpired(SplashList.SplashData splashData){
        // expireTime is compared with epoch milliseconds. An entry whose expireTime equals the
        // current time is not yet expired.
        long nowTime = System.currentTimeMillis();
        return splashData.img4android.expireTime < nowTime;
    }

    /**
     * 获取当前需要显示的启动页数据
     * @param cityID 当前城市ID
     * @return 如果存在有效的启动页，则显示，否则为null
     */
    public static SplashList.SplashData getShowSplash(String cityID){
        String splashListStr;
        SplashList splashList;
        SplashList.SplashData result = null;
        if(cityID.isEmpty()){
            return null;
        }
        //读取数据
        splashListStr = MGPreferenceManager.instance().getString("init_splash"+cityID);
        // No configuration has been stored for this city yet.
        if(TextUtils.isEmpty(splashListStr)){
            //此时是未初始化时的状态
            return null;
        }
        final Gson gson = MGSingleInstance.ofGson();
        splashList = gson.fromJson(splashListStr, SplashList.class);
        if (splashList != null && !TextUtils.isEmpty(splashList.cityId) && splashList.data != null && !splashList.data.isEmpty()){
            //符合条件
            //筛选出还在展示时间的项
            List<SplashList.SplashData> showSplashList = new ArrayList<>();
            for (SplashList.SplashData data:splashList.data) {
                // An entry needs both URLs and non-negative expire and show times. An entry that
                // fails has its local image deleted, but it stays in the stored JSON.
                if(!TextUtils.isEmpty(data.img4android.imageUrl) && !TextUtils.isEmpty(data.img4android.linkUrl) && data.img4android.expireTime >= 0 && data.img4android.showTime >= 0){
                    //符合初步条件
                    long nowTime = System.currentTimeMillis();
                    // The window is exclusive at both ends: effectTime < now < expireTime. The
                    // first entry inside it, in stored order, is returned, even if later entries
                    // also qualify.
                    if(data.img4android.expireTime > nowTime && nowTime > data.img4android.effectTime){//只有当前时间大于设置的生效时间，过期时间大于当前时间，才能展示
                        //在展示时间内
                        result = data;
                        break;//只用展示一个
                    } else {
                        //不在展示时间内，不返回该结果
                    }
                }else {//数据不合要求，需要删除掉
                    if(!TextUtils.isEmpty(data.img4android.imageUrl)){
                        deleteLocalImage(data.img4android.imageUrl);
                    }
                }
            }
        }
        return result;
    }


    /**
     * The MD5 of the URL plus the text from the last dot onward. For example, a URL ending in
     * "/a.gif" gives the MD5 string followed by ".gif". The URL must contain a dot for substring
     * to succeed.
     */
    public static String getFileIdByUrl(String url) {
        return EncryptUtil.instance().strToMD5(url) + url.substring(url.lastIndexOf("."));
    }
}
