/*
 * Builds a paged news request for one topic, sending the constructor's topic id as topicId.
 */
package com.brivazo.channel.task;

import com.brivazo.channel.task.data.NewsList;
import com.brivazo.channel.task.data.NewsListData;
import com.brivazo.gdapi.IPageRequest;
import com.brivazo.gdsdk.api.GDPageRequestTask;
import com.brivazo.gdsdk.api.PageRequest;
import com.brivazo.gdsdk.api.PageRequestImpl;

public class GetNewsTopicTask extends GDPageRequestTask {

    private String mTopicId;

    public GetNewsTopicTask(String topicId){
        mTopicId = topicId;
    }
    @Override
    public PageRequest request() {
        IPageRequest<NewsListData> r = createGDPageRequest("https://api.shop.example/news/topicNews",
                NewsListData.class);
        r.setParam("topicId", mTopicId);

        // No cache flag, city or refresh time is set here, and the callback and converter are left
        // null on the returned wrapper.
        PageRequestImpl<NewsList, NewsList, NewsListData> impl = new PageRequestImpl<NewsList, NewsList, NewsListData>(r);
        impl.setCallback(null);
        impl.setConverter(null);
        return impl;
    }
}
