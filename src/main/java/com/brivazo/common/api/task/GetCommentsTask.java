/*
 * Builds a paged comment-list request for a single item. The stored id is sent as objectId, and
 * the CommentsListData response is paired with NewsCommentList pages in the returned
 * PageRequestImpl.
 */
package com.brivazo.common.api.task;

import com.brivazo.common.api.CommentsListData;
import com.brivazo.common.data.result.NewsCommentList;
import com.brivazo.gdapi.IPageRequest;
import com.brivazo.gdsdk.api.GDPageRequestTask;
import com.brivazo.gdsdk.api.PageRequest;
import com.brivazo.gdsdk.api.PageRequestImpl;

public class GetCommentsTask extends GDPageRequestTask
{

    private String mNewsId;

    public GetCommentsTask(String newsId)
    {
        this.mNewsId = newsId;
    }

    @Override
    public PageRequest request()
    {
        IPageRequest<CommentsListData> r = createGDPageRequest("http://moguapp.brivazo.com/comment/commentList",
                CommentsListData.class);
        r.setParam("objectId", mNewsId);

        // Callback and converter are cleared, so this task attaches no conversion step of its own.
        PageRequestImpl<NewsCommentList, NewsCommentList, CommentsListData> impl = new PageRequestImpl<NewsCommentList, NewsCommentList, CommentsListData>(
                r);
        impl.setCallback(null);
        impl.setConverter(null);

        return impl;
    }
}
