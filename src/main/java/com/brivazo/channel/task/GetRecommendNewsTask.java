/*
 * Builds a cached, paged recommendation request scoped to a channel and the current city,
 * returning the wrapper with callback and converter left null.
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

public class GetRecommendNewsTask extends GDPageRequestTask {

    private String mChannelId;

    /**
     * The channel id is fixed at construction, so each channel needs its own task instance.
     */
    public GetRecommendNewsTask(String channelId){
        mChannelId = channelId;
    }

    @Override
    public PageRequest request() {
        IPageRequest<NewsListData> r = createGDPageRequest("https://api.shop.example/news/recommend",
                NewsListData.class);
        r.setParam("cityId", CityUtils.getLastCityId());
        // Uses the same endpoint as GetRecommendTask, but this task adds channelId and passes 1
        // rather than 0 to getRefreshTime for _pt.
        r.setParam("channelId", mChannelId);
        r.setParam("_pt", String.valueOf(RecommendUtil.get().getRefreshTime(1)));
        r.setCache(true);

        PageRequestImpl<NewsList, NewsList, NewsListData> impl = new PageRequestImpl<NewsList, NewsList, NewsListData>(r);
        impl.setCallback(null);
        impl.setConverter(null);
        return impl;
    }
}
