/*
 * Request task for a typed NewsDetail, fetched by news id and the date sent as recTime. Without a
 * cache callback it sends a plain request that reports only to callback. With one it uses the
 * cache-aware overload, sets cache mode 1 and passes both callbacks. setParams can replace both
 * callbacks before request() runs, and that decides which branch is taken.
 */
package com.brivazo.channel.detail;

import android.util.SparseArray;

import com.brivazo.channel.task.data.NewsDetail;
import com.brivazo.gdapi.IRequest;
import com.brivazo.gdapi.ResultData;
import com.brivazo.gdsdk.api.CacheCallback;
import com.brivazo.gdsdk.api.Callback;
import com.brivazo.gdsdk.api.GDRequestTask;

public class GetNewsDetailTask extends GDRequestTask {

    public static class NewsDetailData extends ResultData<NewsDetail> {
    }

    public static final String TYPE_NEWS = "1";
    public static final String TYPE_NEWS_IMAGE = "2";

    private String newsId;
    private Callback<NewsDetail> callback;
    private CacheCallback<NewsDetail> cacheCallback;

    private long date;

    public GetNewsDetailTask(String newsId) {
        this(newsId, 0);
    }

    public GetNewsDetailTask(String newsId, long date) {
        this(newsId, date, null, null);
    }

    public GetNewsDetailTask(String newsId, long date, Callback<NewsDetail> callback, CacheCallback<NewsDetail> cacheCallback) {
        this.newsId = newsId;
        this.callback = callback;
        this.cacheCallback = cacheCallback;
        this.date = date;
    }

    @Override
    public void setParams(SparseArray params) {
        if (params != null) {
            // Keys 1000 and 1001 hold the two callbacks. Both fields are overwritten even when a
            // key is missing, so params lacking 1001 set cacheCallback to null and send request()
            // down the uncached branch.
            callback = (Callback<NewsDetail>) params.get(1000);

             cacheCallback = (CacheCallback<NewsDetail>) params.get(1001);
        }
    }

    @Override
    public IRequest request() {
        IRequest request = null;
        // A null cacheCallback selects the uncached request; it is null after the one- and
        // two-argument constructors.
        if (cacheCallback == null) {
            request = createGDRequest("http://api.example/news/detail",
                    NewsDetailData.class,
                    callback,
                    null,
                    false
            );
            request = request.setParam("newsId", newsId)
                    .setParam("recTime", String.valueOf(date));
            request.request();
        } else {
            request = createGDRequest("http://api.example/news/detail",
                    NewsDetailData.class,
                    true,
                    callback,
                    cacheCallback,
                    null,
                    false
            );
            request = request.setCacheMode(1)
                    .setParam("newsId", newsId)
                    .setParam("recTime", String.valueOf(date));
            request.request();
        }
        return request;
    }

}
