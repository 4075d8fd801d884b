/*
 * Builds the paged request used by GDJoinActivity. The response is parsed as NewsListData and the
 * request is wrapped in a PageRequestImpl typed for NewsList results, with callback and converter
 * both set to null.
 */
package com.brivazo.mine.join;

import com.brivazo.channel.task.data.NewsList;
import com.brivazo.channel.task.data.NewsListData;
import com.brivazo.gdapi.IPageRequest;
import com.brivazo.gdsdk.api.GDPageRequestTask;
import com.brivazo.gdsdk.api.PageRequest;
import com.brivazo.gdsdk.api.PageRequestImpl;

public class MineInteractiveListTask extends GDPageRequestTask {
    @Override
    public PageRequest request() {
        IPageRequest<NewsListData> r = createGDPageRequest(
                "https://api.shop.example/user/myActive", NewsListData.class);
        PageRequestImpl<NewsList, NewsList, NewsListData> impl = new PageRequestImpl<NewsList, NewsList, NewsListData>(
                r);
        impl.setCallback(null);
        impl.setConverter(null);
        return impl;
    }
}
