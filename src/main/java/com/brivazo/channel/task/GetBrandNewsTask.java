/*
 * Builds a paged request for one brand's news, keyed by the brand id given at construction.
 */
package com.brivazo.channel.task;

import com.brivazo.channel.task.data.NewsList;
import com.brivazo.channel.task.data.NewsListData;
import com.brivazo.gdapi.IPageRequest;
import com.brivazo.gdsdk.api.GDPageRequestTask;
import com.brivazo.gdsdk.api.PageRequest;
import com.brivazo.gdsdk.api.PageRequestImpl;

public class GetBrandNewsTask extends GDPageRequestTask {

    private String mBrandId;

    public GetBrandNewsTask(String brandId){
        mBrandId = brandId;
    }
    @Override
    public PageRequest request() {
        IPageRequest<NewsListData> r = createGDPageRequest("https://api.shop.example/v2/brand/getBrandNews", NewsListData.class);
        r.setParam("brandId", mBrandId);

        // Unlike the single-request tasks, request() here does not call request() on what it
        // builds. It returns the wrapper with callback and converter left null.
        PageRequestImpl<NewsList, NewsList, NewsListData> impl = new PageRequestImpl<NewsList, NewsList, NewsListData>(r);
        impl.setCallback(null);
        impl.setConverter(null);
        return impl;
    }
}
