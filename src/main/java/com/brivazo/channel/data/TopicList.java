/*
 * One page of topics that extends the paged-result list type and counts a null list as empty.
 */
package com.brivazo.channel.data;

import com.brivazo.gdapi.PageResultData;

import java.util.List;

public class TopicList extends PageResultData.PageList {
    List<TopicItem> list;

    public List<TopicItem> getList() {
        return list;
    }

    public boolean isEmptyData() {
        return null == list || list.isEmpty();
    }

}
