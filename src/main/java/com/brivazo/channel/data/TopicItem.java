/*
 * Read-only holder for one topic's id, title, description and cover; the fields are
 * package-visible and exposed only through getters.
 */
package com.brivazo.channel.data;

public class TopicItem {
    String topicId;
    String title;
    String descriptionInfo;
    String cover;

    public String getId() {
        return topicId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescriptionInfo() {
        return descriptionInfo;
    }

    public String getCover() {
        return cover;
    }

}
