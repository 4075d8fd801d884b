/*
 * Topic header data. NewsList's banner getters prefer these values over their own fields.
 */
package com.brivazo.channel.task.data;

public class TopicInfo {
    String title,topicId,cover,descriptionInfo;
    String subTitle,shareUrl;
    String summary;
    /**
     * Passed unchanged through NewsList.getHideTitle.
     */
    int hideTitle;
    String shareImg;

    public String getTopicId(){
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
    public int getHideTitle(){
        return hideTitle;
    }

    /**
     * 话题分享图片
     */
    public String getShareImg(){
        return shareImg;
    }

}
