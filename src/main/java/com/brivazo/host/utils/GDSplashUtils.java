/*
 * Keeps each city's splash image data in preferences and its image files on disk in step with the
 * latest server list. updateSplashImage first trims the list by dropping expired entries and
 * keeping at most three, then compares its JSON with the JSON stored for that city. On a change it
 * stores the new JSON, removes the files and download flags of images no longer listed, and
 * downloads the new ones. A completed download sets a per-file flag that readFileInfo reports.
 * getShowSplash later reads the stored JSON and picks the entry to display, and file names and
 * flag keys both derive from getFileIdByUrl.
 */
package com.brivazo.host.utils;

import android.content.Context;
import android.text.TextUtils;

import com.ixronex.utils.ApplicationContextGetter;
import com.ixronex.utils.EncryptUtil;
import com.ixronex.utils.MGPreferenceManager;
import com.ixronex.utils.MGSingleInstance;
import com.google.gson.Gson;
import com.brivazo.biz.constant.GDConstants;
import com.brivazo.downloader.api.ClientConfig;
import com.brivazo.downloader.api.DownloadCallback;
import com.brivazo.downloader.api.ErrorType;
import com.brivazo.downloader.api.MGDownloadManager;
import com.brivazo.downloader.api.filedownload.MGFileDownloadClient;
import com.brivazo.downloader.api.filedownload.MGFileDownloadInfo;
import com.brivazo.host.data.SplashList;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * splash 启动配置工具类
 */
public class GDSplashUtils {

    //城市最大URL图数量(三条)
    public static final int MAX_CITY_URL_NUM = 3;

    /**
     * 更新城市图
     *
     * @param splashList
     */
    public static void updateSplashImage(SplashList splashList) {
        if (splashList != null) {
            // filterSplashList changes and returns the same list object, so the stored JSON
            // reflects the trimmed data.
            SplashList updataSplashList = filterSplashList(splashList);
            handleInvalidInfo(updataSplashList);
        }
    }

    /**
     * splash数据筛选(过滤过期和筛选出最多3条图)
     *
     * @param list
     * @return
     */
    public static SplashList filterSplashList(SplashList list) {
        if (list == null)//无数据
            return null;
        if (list.data == null || list.data.isEmpty())//无图数据
            return list;
        // Removal goes through the iterator so the list can shrink while it is being walked.
        Iterator<SplashList.SplashData> iterator = list.data.iterator();
        while (iterator.hasNext()) {
            SplashList.SplashData s = iterator.next();
            if (isExpired(s)) {
                iterator.remove();
            }
        }
        // Five entries with one expired leave four, of which the first three in server order are
        // kept.
        if (!list.data.isEmpty() && list.data.size() > MAX_CITY_URL_NUM) {
            list.data = list.data.subList(0, MAX_CITY_URL_NUM);
        }
        return list;
    }

    /**
     * 处理失效信息
     *
     * @param newList
     */
    public static void handleInvalidInfo(SplashList newList) {
        if (newList == null)//无数据
            return;

        // cityId is part of the preference key, so a list without one cannot be stored and is
        // dropped.
        if (TextUtils.isEmpty(newList.cityId))//有数据但cityid为空
            return;

        Gson gson = MGSingleInstance.ofGson();
        String updataData = gson.toJson(newList);
        String oldData = MGPreferenceManager.instance().getString("init_splash" + newList.cityId);

        // Only a change in the serialized JSON triggers any work; a list identical to the stored
        // one causes no deletes and no downloads.
        if (!updataData.trim().equals(oldData.trim())) {//数据不同更新
            updateSplashInfo(newList.cityId, updataData);

            List<String> urlList = new ArrayList<>();//图片地址
            if (newList.data != null && !newList.data.isEmpty()) {
                for (SplashList.SplashData s : newList.data) {
                    if (!TextUtils.isEmpty(s.img4android.imageUrl)) {
                        urlList.add(s.img4android.imageUrl);
                    }
                }
            }

            // Old entries whose URL is gone lose their download flag and their file. URLs present
            // in both lists are removed from urlList so they are not downloaded again: old [a, b]
            // and new [b, c] delete a, keep b and download only c.
            SplashList old = gson.fromJson(oldData, SplashList.class);
            if (old != null && !TextUtils.isEmpty(old.cityId) && old.data != null && !old.data.isEmpty()) {
                for (SplashList.SplashData s : old.data) {
                    if (!urlList.contains(s.img4android.imageUrl)) {
                        deletFileInfo(getFileIdByUrl(s.img4android.imageUrl));//删信息
                        deleteLocalImage(s.img4android.imageUrl);//删图片
                    } else {
                        urlList.remove(s.img4android.imageUrl);
                    }
                }
            }

            //更新新数据
            for (String s : urlList) {
                // Each URL left here is new for this city and is fetched into the splash folder.
                downloadFile(s);
            }
        }
    }

    /**
     * 更新数据
     *
     * @param cityId
     * @param jsonStr
     */
    private static void updateSplashInfo(String cityId, String jsonStr) {
        if (!TextUtils.isEmpty(cityId)) {
            // The key is "init_splash" followed by the city id; handleInvalidInfo and
            // getShowSplash read the same key.
            MGPreferenceManager.instance().setString("init_splash" + cityId, jsonStr);
        }
    }

    /**
     * 删除本地图片
     *
     * @param imageUrl
     */
    private static void deleteLocalImage(String imageUrl) {
        if (!TextUtils.isEmpty(imageUrl)) {
            // Same path that downloadFile writes to: the splash folder plus the file id.
            File file = new File(GDConstants.Guide.SPLASH_IMAGE_FILE_NAME + File.separator
                    + getFileIdByUrl(imageUrl));
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * 批量下载用
     *
     * @param url
     */
    public static void downloadFile(String url) {
        Context context = ApplicationContextGetter.instance().get();
        MGFileDownloadClient fileDownloadClient = MGDownloadManager.getInstance(context)
                .getFileDownloadClient();
        ClientConfig mConfig = new ClientConfig(false, 1001);
        fileDownloadClient.setClientConfig(mConfig);
        String fileId = getFileIdByUrl(url);
        // The file is named by its file id, so deleteLocalImage and the download flag can find it
        // from the URL alone.
        MGFileDownloadInfo info = new MGFileDownloadInfo(fileId, url, GDConstants.Guide.SPLASH_IMAGE_FILE_NAME
                + File.separator + fileId, "");
        fileDownloadClient.getFile(info, new DownloadCallback() {

            @Override
            public void onDownloadUpdate(String fileId, float percent, long speed, long currentSize) {

            }

            @Override
            public void onDownloadComplete(String fileId, String path) {
                // Only a finished download sets the flag; progress and failures are ignored, so a
                // failed image has no flag.
                saveFileInfo(fileId);
            }

            @Override
            public void onDownloadFail(String fileId, ErrorType errorType) {

            }
        });
    }

    /**
     * 保存文件信息
     *
     * @param fileId
     */
    private static void saveFileInfo(String fileId) {
        // The flag key uses the "init_splash_file" prefix, kept apart from the per-city list key.
        MGPreferenceManager.instance().setBoolean(("init_splash_file" + fileId), true);
    }

    /**
     * 读取文件信息
     *
     * @param fileId
     */
    public static boolean readFileInfo(String fileId) {
        return MGPreferenceManager.instance().getBoolean(("init_splash_file" + fileId), false);
    }

    /**
     * 删除文件信息
     *
     * @param fileId
     */
    public static void deletFileInfo(String fileId) {
        MGPreferenceManager.instance().remove("init_splash_file" + fileId);
    }

    /**
     * 是否过期(仅用于更新)
     *
     * @param splashData
     * @return
     */
    public static boolean isExpired(SplashList.SplashData splashData) {
        long currentTime = System.currentTimeMillis();
        // expireTime is compared with the epoch-millisecond clock, so an entry expiring exactly
        // now still counts as not expired.
        return splashData.img4android.expireTime < currentTime;
    }

    /**
     * 获取可显示的数据
     *
     * @param cityId
     * @return
     */
    public static SplashList.SplashData getShowSplash(String cityId) {
        // Returns null for an empty city id, or when nothing is stored, parsed or listed for that
        // city.
        if (cityId.isEmpty())
            return null;

        String splash = MGPreferenceManager.instance().getString("init_splash" + cityId);
        if (TextUtils.isEmpty(splash))
            return null;

        Gson gson = MGSingleInstance.ofGson();
        SplashList list = gson.fromJson(splash, SplashList.class);
        if (list == null)
            return null;

        if (TextUtils.isEmpty(list.cityId))
            return null;

        if (list.data == null || list.data.isEmpty())
            return null;

        List<SplashList.SplashData> qualifiedSplashList = new ArrayList<>();//可用的splashList
        //筛选下，不合格的图删除本地文件
        Iterator<SplashList.SplashData> iterator = list.data.iterator();
        while (iterator.hasNext()) {
            SplashList.SplashData s = iterator.next();
            // An entry qualifies only with an image URL and non-negative expire and show times. An
            // entry that fails this and still has a URL gets its local file deleted, while a valid
            // entry outside its time window is only skipped.
            if (!TextUtils.isEmpty(s.img4android.imageUrl) && s.img4android.expireTime >= 0
                    && s.img4android.showTime >= 0) {
                long now = System.currentTimeMillis();
                //未过期，且已到生效时间
                if (s.img4android.expireTime > now && now > s.img4android.effectTime) {
                    return s;
                }
            } else {
                if (!TextUtils.isEmpty(s.img4android.imageUrl)) {
                    deleteLocalImage(s.img4android.imageUrl);
                }
            }
        }
        return null;
    }

    /**
     * 根据图片地址获取文件ID
     *
     * @param imageUrl
     * @return
     */
    public static String getFileIdByUrl(String imageUrl) {
        // The file id is the MD5 of the full URL plus everything from its last dot onward, so a
        // URL ending in a.jpg gives the hash followed by ".jpg" and the stored file keeps its
        // extension.
        return EncryptUtil.instance().strToMD5(imageUrl)
                + imageUrl.substring(imageUrl.lastIndexOf("."));
    }
}
