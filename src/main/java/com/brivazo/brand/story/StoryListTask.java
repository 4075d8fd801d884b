/*
 * Builds the paged request for a brand's stories: request() targets the brandStory endpoint with
 * responses parsed as NewsListData, then wraps it in a PageRequestImpl with no callback or
 * converter.
 */
package com.brivazo.brand.story;

import android.text.TextUtils;

import com.brivazo.channel.task.data.NewsList;
import com.brivazo.channel.task.data.NewsListData;
import com.brivazo.gdapi.IPageRequest;
import com.brivazo.gdsdk.api.GDPageRequestTask;
import com.brivazo.gdsdk.api.PageRequest;
import com.brivazo.gdsdk.api.PageRequestImpl;

public class StoryListTask extends GDPageRequestTask {

    private String mBrandId;

    public StoryListTask(String brandId){
        mBrandId = brandId;
    }

    @Override
    public PageRequest request() {
        IPageRequest<NewsListData> r = createGDPageRequest("http://app.example/v2/brand/brandStory", NewsListData.class);
        // With a null or empty id the request goes out with no brandId parameter.
        if (!TextUtils.isEmpty(mBrandId)){
            r.setParam("brandId",mBrandId);
        }
        PageRequestImpl<NewsList,NewsList,NewsListData> impl = new PageRequestImpl<>(r);
        impl.setCallback(null);
        impl.setConverter(null);

        return impl;
    }
}
