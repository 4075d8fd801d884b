/*
 * A read-only bean: the three strings have getters and no setters, so their values can only come
 * from code that fills the fields directly.
 */
package com.brivazo.channel.topic.data;

/**
 * One earlier topic of v2/topic/list: its cover and where a tap leads.
 */
public class TopicPreviousItem {

    private String topicId;
    private String coverImg;
    private String jumpUrl;

    public String getTopicId() {
        return topicId;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }
}
