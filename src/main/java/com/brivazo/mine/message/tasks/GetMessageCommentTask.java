/*
 * Builds the paged request for the message centre's comment list. It passes the endpoint constant
 * and MessageCommentData to createGDPageRequest, then wraps the result in a PageRequestImpl typed
 * on MessageCommentList.
 */
package com.brivazo.mine.message.tasks;

import com.brivazo.gdapi.IPageRequest;
import com.brivazo.gdsdk.api.GDPageRequestTask;
import com.brivazo.gdsdk.api.PageRequest;
import com.brivazo.gdsdk.api.PageRequestImpl;
import com.brivazo.mine.message.data.MessageCommentData;
import com.brivazo.mine.message.data.MessageCommentList;

/**
 * Description :我的消息-评论列表
 */

public class GetMessageCommentTask extends GDPageRequestTask {
    private static final String URL = "http://app.example/notify/comments";

    @Override
    public PageRequest request() {
        IPageRequest<MessageCommentData> request = createGDPageRequest(URL, MessageCommentData.class);
        PageRequestImpl<MessageCommentList, MessageCommentList, MessageCommentData> pageRequest = new PageRequestImpl<>(request);
        // Callback and converter are both set to null, so this task attaches no handler or
        // conversion step of its own.
        pageRequest.setCallback(null);
        pageRequest.setConverter(null);
        return pageRequest;
    }
}
