/*
 * Builds the paged request for one news item's comments, sending the news id as objectId. It wraps
 * the request in a PageRequestImpl that yields NewsCommentList pages, and the activity hands the
 * result to GDPagePresenter to run.
 */
package com.brivazo.channel.comment;

import com.brivazo.gdapi.IPageRequest;
import com.brivazo.gdsdk.api.GDPageRequestTask;
import com.brivazo.gdsdk.api.PageRequest;
import com.brivazo.gdsdk.api.PageRequestImpl;

public class GetCommentsTask extends GDPageRequestTask {
    private String mNewsId;

    public GetCommentsTask(String newsId) {
        mNewsId = newsId;
    }

    @Override
    public PageRequest request() {
        IPageRequest<CommentsListData> r = createGDPageRequest("http://comments.example/comment/commentList", CommentsListData.class);
        r.setParam("objectId", mNewsId);
        PageRequestImpl<NewsCommentList, NewsCommentList, CommentsListData> request = new PageRequestImpl<NewsCommentList, NewsCommentList, CommentsListData>(r);
        // No callback or converter is set here; the activity receives pages through the GDCallback
        // it gives the presenter.
        request.setCallback(null);
        request.setConverter(null);
        return request;
    }

}
