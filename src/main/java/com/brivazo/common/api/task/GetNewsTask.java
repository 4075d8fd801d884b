/*
 * Builds a cached paged news request for one channel in a city. Besides cityId and channelId it
 * sends _pt, a refresh time read from RecommendUtil when the request is built.
 */
package com.brivazo.common.api.task;

import com.brivazo.common.api.NewsListData;
import com.brivazo.common.api.RecommendUtil;
import com.brivazo.common.data.result.NewsList;
import com.brivazo.gdapi.IPageRequest;
import com.brivazo.gdsdk.api.GDPageRequestTask;
import com.brivazo.gdsdk.api.PageRequest;
import com.brivazo.gdsdk.api.PageRequestImpl;

public class GetNewsTask extends  GDPageRequestTask {
    private String mCityId;
    private String mChannelId;
    
    public GetNewsTask(String cityId, String channelId)
    {
        mCityId = cityId;
        mChannelId = channelId;
    }

    @Override
    public PageRequest request()
    {
        IPageRequest<NewsListData> r = createGDPageRequest("http://moguapp.brivazo.com/news/channelNews", 
                NewsListData.class);
        r.setParam("cityId", mCityId);
        r.setParam("channelId", mChannelId);
        // The time is fetched each time request() runs, so a rebuilt request carries the value
        // current at that moment. The argument 1 is passed through as it stands.
        r.setParam("_pt", String.valueOf(RecommendUtil.get().getRefreshTime(1)));
        r.setCache(true);
        
        PageRequestImpl<NewsList, NewsList, NewsListData> impl = 
          new PageRequestImpl<NewsList, NewsList, NewsListData>(r);
        impl.setCallback(null);
        impl.setConverter(null);

        return impl;
    }
}
