/*
 * Downloads a text resource from a url into a file in app storage, converts it, and caches the
 * result in memory. needUpdate compares the url with the one last saved in preferences under a
 * key. A new url is downloaded and then read. An unchanged url is only read from the file, and
 * only if nothing is cached yet. Reading runs on a new thread, stores the converted value, saves
 * the url after a download and then calls the listener; a volatile flag keeps needUpdate from
 * starting a second load while one is in flight.
 */
package com.brivazo.channel.detail.newsdetail.utils;

import android.content.Context;

import com.ixronex.utils.MGPreferenceManager;
import com.brivazo.biz.utils.GDApiUtil;
import com.brivazo.gdapi.Converter;
import com.brivazo.gdsdk.api.Callback;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

class GDDetailSourceLoader<T> {

    private Context mContext;
    private String mUrl;
    private String mFileName;
    private String mKey;
    /**
     * Set before any download or read starts, and cleared on every finishing path, failures
     * included.
     */
    private volatile boolean mIsLoading;
    private T mDetailSourceContent;
    private Converter<String, T> mConverter;
    private DataSuccessListener mListener;

    GDDetailSourceLoader(Context context, String detailSourceContentUrl, String fileName, String key, DataSuccessListener listener) {
        mContext = context.getApplicationContext();
        mUrl = detailSourceContentUrl;
        mFileName = fileName;
        mKey = key;
        mListener = listener;
    }

    /**
     * The url is read from preferences under the same key that needUpdate checks, so the two match
     * and needUpdate only reads the saved file. If nothing is stored, the url is null and
     * needUpdate does nothing.
     */
    GDDetailSourceLoader(Context context, String fileName, String key, DataSuccessListener listener) {
        mContext = context.getApplicationContext();
        mUrl = MGPreferenceManager.instance().getString(key);
        mFileName = fileName;
        mKey = key;
        mListener = listener;
    }

    /**
     * 设置数据加载成功的监听器
     *
     * @param listener 监听器
     */
    void setListener(DataSuccessListener listener) {
        mListener = listener;
    }

    void setConverter(Converter converter) {
        mConverter = converter;
    }

    /**
     * 检查详情源是否需要加载
     */
    void needUpdate() {

        if (mUrl != null) {
            // 首先从sp中读取出上次加载的url
            String originDetailSourceUrl = MGPreferenceManager.instance().getString(mKey);

            // 如果是新的url，则需要重新下载
            if (!mUrl.equals(originDetailSourceUrl)) {
                if (!mIsLoading) {
                    mIsLoading = true;
                    // The path joins the files directory string directly to the file name, so the
                    // name needs its own leading separator, as in "/mogu.source".
                    GDApiUtil.writeFileFromUrl(mUrl, mContext.getFilesDir().getPath() + mFileName, new Callback<String>() {
                        @Override
                        public void onSuccess(String s) {
                            // A null download result leaves the stored url unchanged, so the next
                            // needUpdate call tries the download again.
                            if (s != null) {
                                readDetailSourceContent(true, mUrl);
                            } else {
                                mIsLoading = false;
                            }
                        }

                        @Override
                        public void onFailure(int i, String s) {
                            mIsLoading = false;
                        }
                    });
                }
            } else if (mDetailSourceContent == null && !mIsLoading) {
                // url未变但内容尚未加载，则从本地文件读取
                mIsLoading = true;
                readDetailSourceContent(false, null);
            }
        }
    }

    /**
     * 返回已加载的内容，如果为空且needReload为true，则从本地文件读取
     *
     * @param needReload 内容为空时是否读取本地文件
     * @return 已加载的内容，未加载时为null
     */
    public T getDetailSourceContent(boolean needReload) {
        // Returns null while nothing is cached, even when it starts a reload; the content arrives
        // later and the listener is told then.
        T result = null;
        if (mDetailSourceContent != null) {
            result = mDetailSourceContent;
        } else if (needReload) {
            mIsLoading = true;
            readDetailSourceContent(false, null);
        }
        return result;
    }

    /**
     * 返回当前详情源的资源url
     *
     * @return 资源url
     */
    String getUrl() {
        return mUrl;
    }

    private void readDetailSourceContent(final boolean needUpdateSource, final String source) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                String content = "";
                InputStream in = null;
                try {
                    in = new FileInputStream(mContext.getFilesDir().getPath() + mFileName);
                    InputStreamReader inputStreamReader = new InputStreamReader(in);
                    BufferedReader reader = new BufferedReader(inputStreamReader);
                    String line;
                    // 分行读取
                    while ((line = reader.readLine()) != null) {
                        // Each line gets a trailing newline, so a two-line file becomes "a\nb\n",
                        // and an empty file gives the converter an empty string.
                        content += line + "\n";
                    }
                    mDetailSourceContent = getConverter().convert(content);

                    if (needUpdateSource) {
                        // The url is saved only after conversion succeeds, so a failed read keeps
                        // the old url and the next needUpdate downloads again.
                        MGPreferenceManager.instance().setString(mKey, source);
                    }

                    mIsLoading = false;
                    if (mListener != null) {
                        // The listener runs on this background thread, not on the main thread.
                        mListener.onSuccess();
                    }
                } catch (Exception e) {
                    mIsLoading = false;
                    e.printStackTrace();
                } finally {
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }).start();
    }

    /**
     * If no converter was set, this lazily creates one that casts the raw text to T, which returns
     * the text unchanged for the String loaders the manager creates.
     */
    private Converter<String, T> getConverter() {
        if (mConverter == null) {
            mConverter = new Converter<String, T>() {
                @Override
                public T convert(String s) {
                    return (T) s;
                }
            };
        }
        return mConverter;
    }

}
