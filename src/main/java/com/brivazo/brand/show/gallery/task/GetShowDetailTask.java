/*
 * Builds the paged request for a brand's look-book list: a request to a fixed endpoint typed by
 * NewsListData, carrying the stored brand id as its brandId parameter, wrapped in a
 * PageRequestImpl that request() returns to its caller.
 */
package com.brivazo.brand.show.gallery.task;

import com.brivazo.channel.task.data.NewsList;
import com.brivazo.channel.task.data.NewsListData;
import com.brivazo.gdapi.IPageRequest;
import com.brivazo.gdsdk.api.GDPageRequestTask;
import com.brivazo.gdsdk.api.PageRequest;
import com.brivazo.gdsdk.api.PageRequestImpl;

public class GetShowDetailTask extends GDPageRequestTask {

    private String mBrandId;
    public GetShowDetailTask(String brandId) {
        this.mBrandId = brandId;
    }

    @Override
    public PageRequest request() {
        IPageRequest<NewsListData> iPageRequest = createGDPageRequest("http://app.example/v2/brand/lookBook", NewsListData.class);
        iPageRequest.setParam("brandId", mBrandId);
        PageRequestImpl<NewsList, NewsList, NewsListData> pageRequest = new PageRequestImpl<>(iPageRequest);
        pageRequest.setCallback(null);
        pageRequest.setConverter(null);
        return pageRequest;
    }
}
