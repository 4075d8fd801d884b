/*
 * Builds a paged request for liked news with caching and token-expiry handling switched on. It
 * returns NewsList pages with no converter attached.
 */
package com.brivazo.common.api.task;

import com.brivazo.common.api.NewsListData;
import com.brivazo.common.data.result.NewsList;
import com.brivazo.gdapi.IPageRequest;
import com.brivazo.gdsdk.api.GDPageRequestTask;
import com.brivazo.gdsdk.api.PageRequest;
import com.brivazo.gdsdk.api.PageRequestImpl;

public class GetMyLikeArticlesTask extends  GDPageRequestTask {

    @Override
    public PageRequest request()
    {
        IPageRequest<NewsListData> r = createGDPageRequest("http://moguapp.brivazo.com/user/likeNews", 
                NewsListData.class);
        
        r.setCache(true);
        // No request parameters are set, and setCallback is never called, only setConverter.
        r.setHandleTokenExpire(true);

        PageRequestImpl<NewsList, NewsList, NewsListData> impl = new
                PageRequestImpl<NewsList, NewsList, NewsListData>(r);
        impl.setConverter(null);
        return impl;
    }
}
