/*
 * Builds a paged request to the comment-list endpoint with no parameters. It pairs MyCommentData
 * with CommentList pages and sets the demo value to null before returning the wrapper.
 */
package com.brivazo.common.api.task;

import com.brivazo.common.data.result.CommentList;
import com.brivazo.gdapi.IPageRequest;
import com.brivazo.gdapi.PageResultData;
import com.brivazo.gdsdk.api.GDPageRequestTask;
import com.brivazo.gdsdk.api.PageRequest;
import com.brivazo.gdsdk.api.PageRequestImpl;

public class GetMyCommentsTask extends GDPageRequestTask
{
    /**
     * This is a non-static inner class, so each instance is tied to an enclosing task instance.
     */
    public class MyCommentData extends PageResultData<CommentList>
    {

    }

    @Override
    public PageRequest request()
    {
        IPageRequest<MyCommentData> r = createGDPageRequest("http://moguapp.brivazo.com/user/myComment",
                MyCommentData.class);
        PageRequestImpl<CommentList, CommentList, MyCommentData> pageRequest = new PageRequestImpl<CommentList, CommentList, MyCommentData>(
                r);
        pageRequest.setDemo(null);
        return pageRequest;
    }
}
