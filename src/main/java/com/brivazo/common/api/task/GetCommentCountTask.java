/*
 * Asks for the comment count of one item. The id given at construction is sent as objectId, and
 * the response class CommentCountData carries a CommentCountResult for the callback. request()
 * itself returns null.
 */
package com.brivazo.common.api.task;

import com.brivazo.common.data.result.CommentCountResult;
import com.brivazo.gdapi.IRequest;
import com.brivazo.gdapi.ResultData;
import com.brivazo.gdsdk.api.Callback;
import com.brivazo.gdsdk.api.GDRequestTask;

public class GetCommentCountTask extends GDRequestTask
{

    private String newId;

    private Callback<CommentCountResult> callback;

    /**
     * Gives the generic ResultData a concrete subclass whose class literal can be passed as the
     * response type.
     */
    static class CommentCountData extends ResultData<CommentCountResult>
    {

    }

    public GetCommentCountTask(String newId, Callback<CommentCountResult> callback)
    {
        this.newId = newId;
        this.callback = callback;

    }

    @Override
    public Object request()
    {
        IRequest request = createGDRequest("http://moguapp.brivazo.com/news/getCommentCount",
                CommentCountData.class, callback, null, false);
        request.setParam("objectId", newId);
        request.request();
        return null;
    }
}
