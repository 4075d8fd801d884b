/*
 * One page of past topics. getList may return null, and isEmptyData treats a null list the same as
 * an empty one.
 */
package com.brivazo.channel.topic.data;

import com.brivazo.gdapi.PageResultData;

import java.util.List;

public class TopicPreviousList extends PageResultData.PageList {

    List<TopicPreviousItem> list;

    public List<TopicPreviousItem> getList() {
        return list;
    }

    public void setList(List<TopicPreviousItem> list) {
        this.list = list;
    }

    @Override
    public boolean isEmptyData() {
        return list == null || list.isEmpty();
    }
}
