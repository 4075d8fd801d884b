/*
 * Loads the detail of one news item from either the regular endpoint or the spider-source
 * endpoint. The constructors fix the type, id, source flag and date, and setParams may later
 * replace both callbacks. request() uses a plain request when no cache callback is set, and a
 * cached request with cache mode 1 otherwise. Either way the same three parameters are sent and
 * null is returned.
 */
package com.brivazo.common.api.task;

import android.util.SparseArray;

import com.brivazo.common.data.result.NewsDetail;
import com.brivazo.gdapi.IRequest;
import com.brivazo.gdapi.ResultData;
import com.brivazo.gdsdk.api.CacheCallback;
import com.brivazo.gdsdk.api.Callback;
import com.brivazo.gdsdk.api.GDRequestTask;

public class GetNewsDetailTask extends GDRequestTask
{

    /**
     * Concrete response class that serves as the parse target for NewsDetail.
     */
    public static class NewsDetailData extends ResultData<NewsDetail>
    {

    }

    private Callback<NewsDetail> callback;

    private CacheCallback<NewsDetail> cacheCallback;

    /**
     * Values for the type argument, which is sent as newsType.
     */
    public static final String TYPE_NEWS = "1"; // 图文文章
    public static final String TYPE_NEWS_IMAGE = "2"; // 组图文章
    private String newsId;

    private String type;
    private long date;

    // 是否是爬虫源新闻
    private boolean isSpiderSource;

    /**
     * Leaves both callbacks null, so request() takes the uncached branch unless setParams supplies
     * a cache callback.
     */
    public GetNewsDetailTask(String type, String newsId, boolean isSpiderSource, long date)
    {
        this(type, newsId, isSpiderSource, date, null, null);
    }

    public GetNewsDetailTask(String type, String newsId, long date)
    {
        // isSpiderSource defaults to false here, so the regular endpoint and the newsId key are
        // used.
        this(type, newsId, false, date, null, null);
    }

    public GetNewsDetailTask(String type, String newsId, long date, Callback<NewsDetail> callback)
    {
        this(type, newsId, false, date, callback, null);
    }

    public GetNewsDetailTask(String type, String newsId, boolean isSpiderSource, long date,
            Callback<NewsDetail> callback, CacheCallback<NewsDetail> cacheCallback)
    {
        this.type = type;
        this.newsId = newsId;
        this.callback = callback;
        this.cacheCallback = cacheCallback;
        this.isSpiderSource = isSpiderSource;
        this.date = date;
    }

    @Override
    public void setParams(SparseArray params)
    {
        // A null array keeps the callbacks given at construction. A non-null one overwrites both,
        // even with null for missing keys.
        if (params != null)
        {
            callback = (Callback<NewsDetail>) params.get(1000);
            cacheCallback = (CacheCallback<NewsDetail>) params
                    .get(1001);
        }
    }

    @SuppressWarnings("unchecked")
	@Override
    public Object request()
    {
        // Only cacheCallback decides the branch. For example, with a spider source and no cache
        // callback, spiderId carries the id and no cache mode is set.
        if (cacheCallback == null)
        {
            IRequest request = createGDRequest(isSpiderSource ? "http://moguapp.brivazo.com/news/spiderNewsDetail"
                    : "http://moguapp.brivazo.com/news/detail",
                    NewsDetailData.class, callback, null, false);
            request.setParam(isSpiderSource ? "spiderId" : "newsId", newsId);
            request.setParam("newsType", type);
            // date is sent as its decimal string, so 0 becomes "0"; it is sent in both branches,
            // even when zero.
            request.setParam("recTime", String.valueOf(date));
            request.request();
        } else
        {
            IRequest request = createGDRequest(isSpiderSource ? "http://moguapp.brivazo.com/news/spiderNewsDetail"
                    : "http://moguapp.brivazo.com/news/detail",
                    NewsDetailData.class, true, callback, cacheCallback, null,
                    false);
            request.setCacheMode(1);
            request.setParam(isSpiderSource ? "spiderId" : "newsId", newsId);
            request.setParam("newsType", type);
            request.setParam("recTime", String.valueOf(date));
            request.request();
        }
        return null;

    }

}
