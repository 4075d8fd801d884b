/*
 * Plain holder of a topic's header data, with getters only. NewsList reads the id, title,
 * subtitle, summary, cover, share URL and hide flag for its banner getters; descriptionInfo is not
 * read there.
 */
package com.brivazo.common.data.result;

public class TopicInfo {
    String topicId;// 长微博id
    String title;
    String descriptionInfo;
    String cover;
    String subTitle;// 长微博 副标题
    String summary;
    String shareUrl;// 长微博 shareurl
    int hideTitle;// 长微博 是否隐藏title和副title

    public String getTopicId() {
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

    public String getSubTitle() {
        return subTitle;
    }

    public String getSummary() {
        return summary;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public int getHideTitle() {
        return hideTitle;
    }
}
