/*
 * Builds a paged news-list request for one hot label. The label id is sent as keywordId, and
 * NewsListData is bound to NewsList pages with the callback and converter cleared.
 */
package com.brivazo.common.api.task;

import com.brivazo.common.api.NewsListData;
import com.brivazo.common.data.result.NewsList;
import com.brivazo.gdapi.IPageRequest;
import com.brivazo.gdsdk.api.GDPageRequestTask;
import com.brivazo.gdsdk.api.PageRequest;
import com.brivazo.gdsdk.api.PageRequestImpl;

public class GetNewsHotLableTask extends GDPageRequestTask
{

    private String mLabelId;

    public GetNewsHotLableTask(String labelId)
    {
        mLabelId = labelId;
    }

    @Override
    public PageRequest request()
    {
        IPageRequest<NewsListData> r = createGDPageRequest("http://moguapp.brivazo.com/news/newsCollect",
                NewsListData.class);
        // The parameter name differs from the field: the label id goes out under keywordId.
        r.setParam("keywordId", mLabelId);

        PageRequestImpl<NewsList, NewsList, NewsListData> impl = 
          new PageRequestImpl<NewsList, NewsList, NewsListData>(r);
        impl.setCallback(null);
        impl.setConverter(null);
        
        return impl;
    }

}
