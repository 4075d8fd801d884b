package com.brivazo.common.api;

import com.brivazo.channel.data.TopicList;
import com.brivazo.gdapi.PageResultData;

/**
 * 发现页面topic
 * 
 */
public class TopicListData extends PageResultData<TopicList> {
}
