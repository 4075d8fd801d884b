/*
 * Builds the paged request for the system notification list. It passes MessageNotificationData to
 * createGDPageRequest and wraps the result in a PageRequestImpl typed on MessageNotificationList,
 * with no callback or converter set.
 */
package com.brivazo.mine.message.tasks;

import com.brivazo.gdapi.IPageRequest;
import com.brivazo.gdsdk.api.GDPageRequestTask;
import com.brivazo.gdsdk.api.PageRequest;
import com.brivazo.gdsdk.api.PageRequestImpl;
import com.brivazo.mine.message.data.MessageNotificationData;
import com.brivazo.mine.message.data.MessageNotificationList;

/**
 * Description :系统通知列表
 */

public class GetMessageNotificationTask extends GDPageRequestTask {
    private static final String URL = "http://app.example/notify/notice";

    @Override
    public PageRequest request() {
        // Uses its own item and page types, unlike the comment and like tasks, which share
        // MessageCommentData.
        IPageRequest<MessageNotificationData> request = createGDPageRequest(URL, MessageNotificationData.class);
        PageRequestImpl<MessageNotificationList, MessageNotificationList, MessageNotificationData> pageRequest = new PageRequestImpl<>(request);
        pageRequest.setCallback(null);
        pageRequest.setConverter(null);
        return pageRequest;
    }
}
