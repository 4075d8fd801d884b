/*
 * Page of notification items, carried by the paged result MessageNotificationData. It holds the
 * item list, reports emptiness through isEmptyData, and can build a sample page.
 */
package com.brivazo.mine.message.data;

import com.brivazo.gdapi.PageResultData;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知列表
 * */
public class MessageNotificationList extends PageResultData.PageList{
    List<MessageNotificationItem> msgList;

    public void setMsgList(List<MessageNotificationItem> list) {
        this.msgList = list;
    }

    public List<MessageNotificationItem> getMsgList() {
        return msgList;
    }

    /**
     * Adds eight new demo items to a new ArrayList, one per call, so every entry is its own object
     * with identical content.
     */
    public static MessageNotificationList getDemo(){
        MessageNotificationList mnl = new MessageNotificationList();
        List<MessageNotificationItem> msl = new ArrayList<MessageNotificationItem>();

        msl.add(MessageNotificationItem.getDemo());
        msl.add(MessageNotificationItem.getDemo());
        msl.add(MessageNotificationItem.getDemo());
        msl.add(MessageNotificationItem.getDemo());
        msl.add(MessageNotificationItem.getDemo());
        msl.add(MessageNotificationItem.getDemo());
        msl.add(MessageNotificationItem.getDemo());
        msl.add(MessageNotificationItem.getDemo());
        mnl.setMsgList(msl);

        return mnl;
    }

    /**
     * The page is empty when the list was never set or has no items, so a response without the
     * list field counts as empty rather than failing on a null list.
     */
    @Override
    public boolean isEmptyData() {
        return msgList == null || msgList.size() == 0;
    }
}
