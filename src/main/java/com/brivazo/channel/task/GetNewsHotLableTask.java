/*
 * Builds a paged news request for one hot keyword label. The label id passed to the constructor is
 * sent as the keywordId parameter.
 */
package com.brivazo.channel.task;

import com.brivazo.channel.task.data.NewsList;
import com.brivazo.channel.task.data.NewsListData;
import com.brivazo.gdapi.IPageRequest;
import com.brivazo.gdsdk.api.GDPageRequestTask;
import com.brivazo.gdsdk.api.PageRequest;
import com.brivazo.gdsdk.api.PageRequestImpl;

public class GetNewsHotLableTask extends GDPageRequestTask {

    private String mLabelId;

    public GetNewsHotLableTask(String labelId){
        mLabelId = labelId;
    }
    @Override
    public PageRequest request() {
        IPageRequest<NewsListData> r = createGDPageRequest("https://api.shop.example/news/newsCollect",
                NewsListData.class);
        r.setParam("keywordId", mLabelId);

        // Only the id parameter is set: unlike the channel tasks, no city id, refresh time or
        // cache flag is added, and the callback and converter stay null.
        PageRequestImpl<NewsList, NewsList, NewsListData> impl =
                new PageRequestImpl<NewsList, NewsList, NewsListData>(r);
        impl.setCallback(null);
        impl.setConverter(null);
        return impl;
    }
}
