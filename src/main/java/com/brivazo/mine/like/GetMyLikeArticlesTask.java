/*
 * Builds a paged request whose response is parsed as NewsListData, with caching and token-expiry
 * handling switched on. The request is wrapped in a PageRequestImpl typed for NewsList, with the
 * converter set to null.
 */
package com.brivazo.mine.like;

import com.brivazo.channel.task.data.NewsList;
import com.brivazo.channel.task.data.NewsListData;
import com.brivazo.gdapi.IPageRequest;
import com.brivazo.gdsdk.api.GDPageRequestTask;
import com.brivazo.gdsdk.api.PageRequest;
import com.brivazo.gdsdk.api.PageRequestImpl;

public class GetMyLikeArticlesTask extends GDPageRequestTask {
    @Override
    public PageRequest request() {

        IPageRequest<NewsListData> r = createGDPageRequest(
                "https://api.shop.example/user/likeNews", NewsListData.class);

        r.setCache(true);
        r.setHandleTokenExpire(true);
        PageRequestImpl<NewsList, NewsList, NewsListData> impl = new PageRequestImpl<NewsList, NewsList, NewsListData>(
                r);
        impl.setConverter(null);
        return impl;
    }
}
