/*
 * Builds the paged request for a brand's interactive items. It targets the brand interactive
 * endpoint with a brandId parameter and wraps the request in a PageRequestImpl that yields
 * NewsList pages.
 */
package com.brivazo.channel.interactive;

import com.brivazo.channel.task.data.NewsList;
import com.brivazo.channel.task.data.NewsListData;
import com.brivazo.gdapi.IPageRequest;
import com.brivazo.gdsdk.api.GDPageRequestTask;
import com.brivazo.gdsdk.api.PageRequest;
import com.brivazo.gdsdk.api.PageRequestImpl;

public class InteractiveListTask extends GDPageRequestTask {

    private String mBrandId;

    public InteractiveListTask(String brand_id) {
        this.mBrandId = brand_id;
    }

    @Override
    public PageRequest request() {
        IPageRequest<NewsListData> request = this.createGDPageRequest(
                "http://app.example/brand/interactive",
                NewsListData.class);
        request.setParam("brandId", mBrandId);
        PageRequestImpl<NewsList/*自己数据结构*/, NewsList/*列表数据结构*/, NewsListData> impl = new PageRequestImpl<>(request);
        impl.setCallback(null);
        impl.setConverter(null);
        return impl;
    }


}
