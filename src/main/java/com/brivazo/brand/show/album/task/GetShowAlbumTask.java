/*
 * Builds and sends the album request for a news id and a recTime value, which defaults to 0.
 * Callbacks come from the constructor or from setParams under keys 1000 and 1001. request picks
 * one of two paths. Without a cache callback it sends a plain request. With one it sends a
 * cache-enabled request in cache mode 1 with the same parameters. Responses are parsed as
 * NewsDetailData.
 */
package com.brivazo.brand.show.album.task;

import android.util.SparseArray;

import com.brivazo.channel.task.data.NewsDetail;
import com.brivazo.gdapi.IRequest;
import com.brivazo.gdapi.ResultData;
import com.brivazo.gdsdk.api.CacheCallback;
import com.brivazo.gdsdk.api.Callback;
import com.brivazo.gdsdk.api.GDRequestTask;

public class GetShowAlbumTask extends GDRequestTask {

    public static final String TYPE_NEWS = "1";
    public static final String TYPE_NEWS_IMAGE = "2";

    private String newsId;
    private long date;
    private Callback<NewsDetail> callback;
    private CacheCallback<NewsDetail> cacheCallback;

    public GetShowAlbumTask(String newsId) {
        this(newsId,0);
    }

    public GetShowAlbumTask(String newsId, long date) {
        this(newsId, date, null, null );
    }

    public GetShowAlbumTask(String newsId, long date, Callback<NewsDetail> callback, CacheCallback<NewsDetail> cacheCallback) {
        super();
        this.newsId = newsId;
        this.callback = callback;
        this.cacheCallback = cacheCallback;
        this.date = date;
    }
    @Override
    public void setParams(SparseArray params) {
        if(params!=null){
            // 1000: callback key, 1001: cache callback key
            callback = (Callback<NewsDetail>) params.get(1000);
            cacheCallback = (CacheCallback<NewsDetail>) params.get(1001);
        }
    }



    @Override
    public IRequest request(){
        IRequest request ;
        if(this.cacheCallback == null){
            request = createGDRequest("http://api.shopapp.example/v2/news/imgList",
                    NewsDetailData.class, callback,null, false)
                    .setParam("newsId",newsId)
                    .setParam("recTime",String.valueOf(this.date));
            request.request();
        }else{
            request = createGDRequest("http://api.shopapp.example/v2/news/imgList",
                    NewsDetailData.class, true, callback, cacheCallback,null, false)
                    .setCacheMode(1)
                    .setParam("newsId",newsId)
                    .setParam("recTime",String.valueOf(this.date));
            request.request();
        }
        // The request is returned after it has been started, so the caller holds the live request
        // object.
        return request;
    }

    /**
     * The concrete subclass gives the request a class object with NewsDetail fixed as the result
     * type.
     */
    public static class NewsDetailData extends ResultData<NewsDetail>{

    }
}
