/*
 * Builds the paged request for the list of likes. It uses the same MessageCommentData item type
 * and MessageCommentList page type as the comment list task and differs only in its endpoint,
 * which is written inline.
 */
package com.brivazo.mine.message.tasks;

import com.brivazo.gdapi.IPageRequest;
import com.brivazo.gdsdk.api.GDPageRequestTask;
import com.brivazo.gdsdk.api.PageRequest;
import com.brivazo.gdsdk.api.PageRequestImpl;
import com.brivazo.mine.message.data.MessageCommentData;
import com.brivazo.mine.message.data.MessageCommentList;

/**
 * Description :我的消息-赞列表
 */

public class GetMessageGoodTask extends GDPageRequestTask {
    @Override
    public PageRequest request() {
        IPageRequest<MessageCommentData> request = createGDPageRequest("http://app.example/notify/likeComments", MessageCommentData.class);
        PageRequestImpl<MessageCommentList, MessageCommentList, MessageCommentData> pageRequest = new PageRequestImpl<>(request);
        // As in the comment list task, neither a callback nor a converter is attached here.
        pageRequest.setCallback(null);
        pageRequest.setConverter(null);
        return pageRequest;
    }
}
