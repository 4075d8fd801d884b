/*
 * Downloads a source file from a URL into the app's files directory, reads it on a background
 * thread and converts the text into a T that callers can fetch. The URL of the last successful
 * load is stored in MGPreferenceManager under mKey. needUpdate compares the current URL with that
 * stored value to decide whether to download again or only read the cached file. mIsLoading stops
 * a second download or read from starting in needUpdate; it is set before work begins and cleared
 * on each success and failure path. The listener's onSuccess runs on the worker thread after
 * parsing.
 */
package com.brivazo.channel.detail.model;

import android.content.Context;

import com.ixronex.utils.MGPreferenceManager;
import com.brivazo.common.api.GDApiUtil;
import com.brivazo.gdapi.Converter;
import com.brivazo.gdsdk.api.Callback;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * GDDetailSourceLoader 详情聚类源的下载解析管理者
 */
class GDDetailSourceLoader<T> {
    private DataSuccessListener mListener;
    private Context mContext;
    private String mUrl, mFileName, mKey;
    private T mDetailSourceContent;
    private volatile boolean mIsLoading;
    private Converter<String, T> mConverter;

    /**
     * 初始化聚类源，需传递一个http的url
     * @param context 上下文
     * @param detailSourceContentUrl 聚类源的url
     * @param fileName 保存聚类源的文件名
     * @param key 保存聚类源url的key
     */
    GDDetailSourceLoader(Context context, String detailSourceContentUrl,
                         String fileName, String key, DataSuccessListener listener) {
        // Keeps the application context rather than the one passed in, so no Activity is held by
        // the loader.
        mContext = context.getApplicationContext();
        this.mUrl = detailSourceContentUrl;
        this.mFileName = fileName;
        this.mKey = key;
        this.mListener = listener;
    }

    /**
     * 初始化聚类源，不需传url，用已经下载好的缓存
     * @param context 上下文
     * @param fileName 保存聚类源的文件名
     * @param key 保存聚类源url的key
     */
    GDDetailSourceLoader(Context context, String fileName, String key, DataSuccessListener listener) {
        mContext = context.getApplicationContext();
        // With the URL taken from preferences, needUpdate sees it as unchanged and only reads the
        // cached file. If nothing was stored, mUrl is null and needUpdate does nothing.
        this.mUrl = MGPreferenceManager.instance().getString(key);
        this.mFileName = fileName;
        this.mKey = key;
        this.mListener = listener;
    }

    void setListener(DataSuccessListener listener) {
        this.mListener = listener;
    }
    /**
     * Raw Converter. If none is set, getConverter falls back to returning the text itself.
     */
    void setConverter(Converter converter) {
        this.mConverter = converter;
    }

    /**
     * 判断cache里的聚类源是否有改变
     */
    void needUpdate(){
        if(mUrl!=null) {
            String originDetailSourceUrl = MGPreferenceManager.instance().getString(mKey);
            // A URL that differs from the stored one means the cached file is outdated, so it is
            // downloaded again.
            if (!mUrl.equals(originDetailSourceUrl)) {
                if (!mIsLoading) {
                    mIsLoading = true;
                    // The file name is appended directly to the files-dir path, so it must start
                    // with a separator, as "/mogu.source" does.
                    GDApiUtil.writeFileFromUrl(mUrl, mContext.getFilesDir().getPath() + mFileName, new Callback<String>() {
                        @Override
                        public void onSuccess(String data) {
                            if (data != null) {
                                // The new URL is passed along and saved only after the file has
                                // been read and converted. If that fails, the next needUpdate
                                // downloads again.
                                readDetailSourceContent(true, mUrl);
                            } else {
                                mIsLoading = false;
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, String msg) {
                            mIsLoading = false;
                        }
                    });
                }
            } else if (mDetailSourceContent == null && !mIsLoading) {
                mIsLoading = true;
                readDetailSourceContent(false, null);
            }
        }
    }

    /**
     * 给外部提供获取聚类源的方法
     * @param needReload 需不需要重新加载
     * @return 返回过滤源数组(mogu.source)
     */
    public T getDetailSourceContent(boolean needReload){
        // Returns synchronously only when content is already parsed. With needReload set, it
        // starts an asynchronous read and still returns null; the result arrives later through the
        // listener.
        if(mDetailSourceContent != null) {
            return mDetailSourceContent;
        } else if(needReload){
            mIsLoading = true;
            readDetailSourceContent(false,null);
        }
        return null;
    }
    String getUrl(){
        return mUrl;
    }

    /**
     * 读文件数据，并解析
     */
    private void readDetailSourceContent(final boolean needUpdateSource, final String source) {
        // A new thread is started for each read, so the caller never blocks on file I/O.
        new Thread(new Runnable() {
            @Override
            public void run() {
                InputStream fs = null;
                try {
                    String content = "";
                    fs = new FileInputStream(mContext.getFilesDir().getPath() + mFileName);
                    InputStreamReader inputreader = new InputStreamReader(fs);
                    BufferedReader buffreader = new BufferedReader(inputreader);
                    String line;
                    while ((line = buffreader.readLine()) != null) {
                        // Each line gets a trailing "\n", so a two-line file "a","b" becomes
                        // "a\nb\n".
                        content += line + "\n";
                    }
                    // The parsed value is assigned from this worker thread, and later calls to
                    // getDetailSourceContent return it.
                    mDetailSourceContent = getConverter().convert(content);
                    if (needUpdateSource) {
                        MGPreferenceManager.instance().setString(mKey, source);
                    }
                    mIsLoading = false;
                    if(mListener != null){
                        mListener.onSuccess();
                    }
                } catch (Exception e) {
                    // Any exception, such as a missing file or a conversion error, clears the
                    // loading flag and leaves the content null so a later call can retry.
                    mIsLoading = false;
                    e.printStackTrace();
                } finally {
                    if (fs != null) {
                        try {
                            fs.close();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                    }
                }
            }
        }).start();

    }

    /**
     * The default converter casts the raw text to T, which fits only when T is String, as it is
     * for the manager's loader.
     */
    private Converter<String, T> getConverter(){
        if(mConverter == null) {
            mConverter = new Converter<String, T>() {
                @Override
                public T convert(String string) {
                    return (T)string;
                }
            };
        }
        return mConverter;
    }
}
