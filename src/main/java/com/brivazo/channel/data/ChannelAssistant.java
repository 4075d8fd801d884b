/*
 * Builds the paged topic request for a channel and tag by handing both ids to GDTopicTask.
 */
package com.brivazo.channel.data;

import com.brivazo.common.api.task.GDTopicTask;
import com.brivazo.gdsdk.api.PageRequest;

public class ChannelAssistant {

    public static PageRequest<TopicList> getTopicRequestByChannel(String channelID, String tagId) {
        return new GDTopicTask(channelID, tagId).request();
    }
}
