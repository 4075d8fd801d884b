/*
 * Builds a cached, paged request for a channel's product clusters in the current city. Unlike the
 * news tasks, it sets a converter from ProductClusterListResult to ProductClusterList on the
 * wrapper it returns.
 */
package com.brivazo.channel.task;

import com.brivazo.biz.utils.CityUtils;
import com.brivazo.channel.task.data.ProductClusterList;
import com.brivazo.channel.task.data.ProductClusterListData;
import com.brivazo.channel.task.data.ProductClusterListResult;
import com.brivazo.channel.task.data.RecommendUtil;
import com.brivazo.gdapi.Converter;
import com.brivazo.gdapi.IPageRequest;
import com.brivazo.gdsdk.api.GDPageRequestTask;
import com.brivazo.gdsdk.api.PageRequest;
import com.brivazo.gdsdk.api.PageRequestImpl;

public class GetProductsTask extends GDPageRequestTask {

    private String mChannelId;

    public GetProductsTask(String channelId){
        mChannelId = channelId;
    }
    @Override
    public PageRequest request() {
        IPageRequest<ProductClusterListData> r = createGDPageRequest("https://api.shop.example/news/channelItemNews",
                ProductClusterListData.class);
        r.setParam("cityId", CityUtils.getLastCityId());
        r.setParam("channelId", mChannelId);
        // Passes 2 to getRefreshTime, where the news tasks pass 0 or 1.
        r.setParam("_pt", String.valueOf(RecommendUtil.get().getRefreshTime(2)));
        r.setCache(true);

        PageRequestImpl<ProductClusterList, ProductClusterListResult, ProductClusterListData> impl =
                new PageRequestImpl<ProductClusterList, ProductClusterListResult, ProductClusterListData>(r);

        // A new converter is created on each request() call and set on the wrapper, while the
        // callback is left null.
        final Converter<ProductClusterListResult, ProductClusterList>
                converter = new ProductClusterListResult.ProductClusterConverter();
        impl.setCallback(null);
        impl.setConverter(converter);
        return impl;
    }
}
