/*
 * Builds a cached, paged news request for a channel in the current city, returning the wrapper
 * with callback and converter left null.
 */
package com.brivazo.channel.task;

import com.brivazo.biz.utils.CityUtils;
import com.brivazo.channel.task.data.NewsList;
import com.brivazo.channel.task.data.NewsListData;
import com.brivazo.channel.task.data.RecommendUtil;
import com.brivazo.gdapi.IPageRequest;
import com.brivazo.gdsdk.api.GDPageRequestTask;
import com.brivazo.gdsdk.api.PageRequest;
import com.brivazo.gdsdk.api.PageRequestImpl;

public class GetNewsTask extends GDPageRequestTask {

    private String mChannelId;

    public GetNewsTask(String channelId){
        mChannelId = channelId;
    }
    @Override
    public PageRequest request() {
        IPageRequest<NewsListData> r = createGDPageRequest("https://api.shop.example/news/channelNews",
                NewsListData.class);
        // The city id is read from CityUtils when request() runs, so a city change applies to the
        // next request built.
        r.setParam("cityId", CityUtils.getLastCityId());
        r.setParam("channelId", mChannelId);
        // The _pt value is RecommendUtil's refresh time for argument 1. GetRecommendNewsTask also
        // passes 1, while GetRecommendTask passes 0 and GetProductsTask passes 2.
        r.setParam("_pt", String.valueOf(RecommendUtil.get().getRefreshTime(1)));
        r.setCache(true);

        PageRequestImpl<NewsList, NewsList, NewsListData> impl = new PageRequestImpl<NewsList, NewsList, NewsListData>(r);
        impl.setCallback(null);
        impl.setConverter(null);
        return impl;
    }
}
