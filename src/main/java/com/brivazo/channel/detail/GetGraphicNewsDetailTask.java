/*
 * Request task that fetches a news detail by id and the date sent as recTime, and delivers the raw
 * result as an Object to its callback. The callback comes from the constructor or from setParams.
 * request() builds, sends and returns the request in one call.
 */
package com.brivazo.channel.detail;

import android.util.SparseArray;

import com.brivazo.gdapi.IRequest;
import com.brivazo.gdapi.ResultData;
import com.brivazo.gdsdk.api.Callback;
import com.brivazo.gdsdk.api.GDRequestTask;

public class GetGraphicNewsDetailTask extends GDRequestTask {

    public static class NewsDetailData extends ResultData<Object> {
    }

    public static final String TYPE_NEWS = "1";
    public static final String TYPE_NEWS_IMAGE = "2";

    private String newsId;
    private Callback<Object> callback;

    private long date;

    public GetGraphicNewsDetailTask(String newsId) {
        this(newsId, 0);
    }

    public GetGraphicNewsDetailTask(String newsId, long date) {
        this(newsId, date, null);
    }

    public GetGraphicNewsDetailTask(String newsId, long date, Callback<Object> callback) {
        this.newsId = newsId;
        this.callback = callback;
        this.date = date;
    }

    @Override
    public void setParams(SparseArray params) {
        if (params != null) {
            // Key 1000 carries the callback. When that key is absent, SparseArray.get returns null
            // and the constructor's callback is replaced by null.
            callback = (Callback<Object>) params.get(1000);
        }
    }

    @Override
    public IRequest request() {
        IRequest request = null;
        request = createGDRequest("http://api.example/news/detail",
                NewsDetailData.class,
                callback,
                null,
                false
        );
        // The date is sent as decimal text; the one-argument constructor sends 0.
        request = request.setParam("newsId", newsId)
                .setParam("recTime", String.valueOf(date));
        request.request();
        return request;

    }

}
