/*
 * Builds a cached, paged request for one city's channel items and returns it without sending it.
 * ProductClusterConverter turns raw ProductClusterListResult pages into ProductClusterList. The
 * converter is set on the wrapper, while the callback is left null.
 */
package com.brivazo.common.api.task;

import com.brivazo.common.api.ProductClusterListData;
import com.brivazo.common.api.RecommendUtil;
import com.brivazo.common.data.result.ProductClusterList;
import com.brivazo.common.data.result.ProductClusterListResult;
import com.brivazo.gdapi.Converter;
import com.brivazo.gdapi.IPageRequest;
import com.brivazo.gdsdk.api.GDPageRequestTask;
import com.brivazo.gdsdk.api.PageRequest;
import com.brivazo.gdsdk.api.PageRequestImpl;

/**
 * 获取商品接口
 */
public class GetProductsTask extends GDPageRequestTask {

    /**
     * City and channel ids are fixed at construction and sent unchanged on every call to request.
     */
    private String mCityId;
    private String mChannelId;
    
    public GetProductsTask(String cityId, String channelId) {
        mCityId = cityId;
        mChannelId = channelId;
    }
    
    @Override
    public PageRequest request() {
        IPageRequest<ProductClusterListData> request = createGDPageRequest("http://api.shop.example/news/channelItemNews",ProductClusterListData.class);
        request.setParam("cityId", mCityId);
        request.setParam("channelId", mChannelId);
        // _pt carries RecommendUtil's refresh time for argument 2, turned into text by
        // String.valueOf. GetRecommendTask passes 0 instead.
        request.setParam("_pt", String.valueOf(RecommendUtil.get().getRefreshTime(2)));
        request.setCache(true);
        // The first two type arguments match the converter's output and input types.
        PageRequestImpl<ProductClusterList, ProductClusterListResult, ProductClusterListData> pageRequest = new PageRequestImpl<ProductClusterList, ProductClusterListResult, ProductClusterListData>(request);
        Converter<ProductClusterListResult, ProductClusterList> converter = new ProductClusterListResult.ProductClusterConverter();
        pageRequest.setCallback(null);
        pageRequest.setConverter(converter);
        return pageRequest;
    }

}
