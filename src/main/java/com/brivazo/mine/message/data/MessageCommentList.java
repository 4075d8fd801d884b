/*
 * Page of comment messages for the paged result MessageCommentData. It holds the item list and
 * reports emptiness through isEmptyData; getDemo builds a sample page.
 */
package com.brivazo.mine.message.data;

import com.brivazo.gdapi.PageResultData;

import java.util.ArrayList;
import java.util.List;

public class MessageCommentList extends PageResultData.PageList {
    List<MessageCommentItem> msgList;

    public List<MessageCommentItem> getMsgList() {
        return msgList;
    }

    public void setMsgList(List<MessageCommentItem> msgList) {
        this.msgList = msgList;
    }

    /**
     * A list that was never set (null) and a list with no items both count as empty.
     */
    @Override
    public boolean isEmptyData() {
        return msgList == null || msgList.size() == 0;
    }

    /**
     * Each getDemo call creates a new item, so the sample page holds eight separate objects with
     * the same content.
     */
    public static MessageCommentList getDemo() {
        MessageCommentList mcl = new MessageCommentList();
        List<MessageCommentItem> msl = new ArrayList<>();

        msl.add(MessageCommentItem.getDemo());
        msl.add(MessageCommentItem.getDemo());
        msl.add(MessageCommentItem.getDemo());
        msl.add(MessageCommentItem.getDemo());
        msl.add(MessageCommentItem.getDemo());
        msl.add(MessageCommentItem.getDemo());
        msl.add(MessageCommentItem.getDemo());
        msl.add(MessageCommentItem.getDemo());
        mcl.setMsgList(msl);
        return mcl;
    }
}
