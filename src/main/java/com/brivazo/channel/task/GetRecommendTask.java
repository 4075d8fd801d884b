/*
 * Builds a cached, paged recommendation request for the current city with no channel filter.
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

public class GetRecommendTask extends GDPageRequestTask {

    @Override
    public PageRequest request() {
        IPageRequest<NewsListData> r = createGDPageRequest("https://api.shop.example/news/recommend",
                NewsListData.class);
        r.setParam("cityId", CityUtils.getLastCityId());
        // Refresh-time argument 0 is used here, where the channel variant of this endpoint passes
        // 1.
        r.setParam("_pt", String.valueOf(RecommendUtil.get().getRefreshTime(0)));
        r.setCache(true);

        // The returned wrapper has its callback and converter left null.
        PageRequestImpl<NewsList, NewsList, NewsListData> impl = new PageRequestImpl<NewsList, NewsList, NewsListData>(r);
        impl.setCallback(null);
        impl.setConverter(null);
        return impl;
    }
}
