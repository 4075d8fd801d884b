/*
 * Builds a cached, paged request for recommendations in one city and returns it without sending
 * it. Each call to request reads _pt anew from RecommendUtil.
 */
package com.brivazo.common.api.task;

import com.brivazo.common.api.NewsListData;
import com.brivazo.common.api.RecommendUtil;
import com.brivazo.common.data.result.NewsList;
import com.brivazo.gdapi.IPageRequest;
import com.brivazo.gdsdk.api.GDPageRequestTask;
import com.brivazo.gdsdk.api.PageRequest;
import com.brivazo.gdsdk.api.PageRequestImpl;

/**
 * 获取推荐接口
 */
public class GetRecommendTask extends GDPageRequestTask {
    
    private String mCityId;
    
    public GetRecommendTask(String cityId) {
        mCityId = cityId;
    }
    
    @Override
    public PageRequest request() {
        IPageRequest<NewsListData> request = createGDPageRequest("http://api.shop.example/news/recommend",NewsListData.class);
        request.setParam("cityId", mCityId);
        // _pt takes RecommendUtil's refresh time for argument 0, as text via String.valueOf.
        // GetProductsTask passes 2.
        request.setParam("_pt", String.valueOf(RecommendUtil.get().getRefreshTime(0)));
        request.setCache(true);
        // Item and result types are both NewsList, and both the callback and the converter are
        // left null.
        PageRequestImpl<NewsList, NewsList, NewsListData> pageRequest = new PageRequestImpl<NewsList, NewsList, NewsListData>(request);
        pageRequest.setCallback(null);
        pageRequest.setConverter(null);
        return pageRequest;
    }
}
