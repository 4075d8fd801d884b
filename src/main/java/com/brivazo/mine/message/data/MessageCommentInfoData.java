/*
 * Single-result wrapper around a MessageCommentInfoDataItem; getDemo fills it with that item's
 * demo result as sample data.
 */
package com.brivazo.mine.message.data;

import com.brivazo.gdapi.ResultData;

public class MessageCommentInfoData extends ResultData<MessageCommentInfoDataItem> {

    public static final MessageCommentInfoData getDemo() {
        MessageCommentInfoData demo = new MessageCommentInfoData();
        demo.setResult(MessageCommentInfoDataItem.getDemo());
        return demo;
    }

}
