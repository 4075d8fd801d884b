/*
 * One page of news items with an optional TopicInfo header. The banner getters read from the topic
 * when present and otherwise fall back to the page's own fields. Static builders produce fixed
 * demo lists from NewsItem defaults.
 */
package com.brivazo.channel.task.data;

import com.brivazo.biz.data.NewsItem;
import com.brivazo.gdapi.PageResultData;

import java.util.ArrayList;
import java.util.List;

public class NewsList extends PageResultData.PageList {
    String title,subTitle,summary,cover,shareUrl;
    List<NewsItem> list;
    TopicInfo topicInfo;
    int updates;

    public TopicInfo getTopicInfo() {
        return topicInfo;
    }

    public List<NewsItem> getList() {
        return list;
    }

    public int getUpdatesCount() {
        return updates;
    }

    public void setList(List<NewsItem> blogs) {
        this.list = blogs;
    }

    /**
     * With a topic present, the topic's title overwrites the local title field and is returned.
     * Without one, the local field is returned. The subtitle, description, image and share URL
     * getters below follow the same pattern.
     */
    public String getBannerTitle() {
        if(topicInfo!=null)
            return (title = topicInfo.getTitle());
        return title;
    }

    public String getBannerSubTitle() {
        if(topicInfo!=null)
            return (subTitle = topicInfo.getSubTitle());
        return subTitle;
    }

    /**
     * 0 when there is no topic.
     */
    public int getHideTitle(){
        return topicInfo!=null ? topicInfo.getHideTitle():0;
    }

    /**
     * Empty string when there is no topic.
     */
    public String getBannerTopicId(){
        return topicInfo!=null ? topicInfo.getTopicId():"";
    }

    public String getBannerDescription() {
        if(topicInfo!=null)
            return (summary = topicInfo.getSummary());
        return summary;
    }

    public String getBannerImageUrl() {
        if(topicInfo!=null)
            return (cover = topicInfo.getCover());
        return cover;
    }

    /**
     * Returns the topic's shareImg value, or an empty string without a topic. The local shareUrl
     * field is not consulted here.
     */
    public String getBannerShareUrl() {
        return topicInfo!=null ? topicInfo.getShareImg() : "";
    }

    public String getShareUrl() {
        if(topicInfo!=null)
            return (shareUrl = topicInfo.getShareUrl());
        return shareUrl;
    }

    /**
     * Empty when the list is null or has no items.
     */
    @Override
    public boolean isEmptyData() {
        return list==null || list.size()==0;
    }

    /**
     * Eleven default entries, mixing default news items with single label, blogger and banner
     * entries.
     */
    public static NewsList getRecommendDemo() {
        NewsList item = new NewsList();
        List<NewsItem> items = new ArrayList<NewsItem>();
        items.add(NewsItem.getDefaultNews(2));
        items.add(NewsItem.getDefaultNews(1));
        items.add(NewsItem.getDefaultNews(1));
        items.add(NewsItem.getDefaultLabels());
        items.add(NewsItem.getDefaultNews(1));
        items.add(NewsItem.getDefaultBloggers());
        items.add(NewsItem.getDefaultNews(2));
        items.add(NewsItem.getDefaultNews(1));
        items.add(NewsItem.getDefaultNews(1));
        items.add(NewsItem.getDefaultBanner());
        items.add(NewsItem.getDefaultNews(2));
        item.setList(items);
        return item;
    }

    /**
     * Ten default news entries using NewsItem's default builder.
     */
    public static NewsList getNewsDemo() {
        NewsList item = new NewsList();
        List<NewsItem> items = new ArrayList<NewsItem>();
        items.add(NewsItem.getDefaultNews(4));
        items.add(NewsItem.getDefaultNews(4));
        items.add(NewsItem.getDefaultNews(4));
        items.add(NewsItem.getDefaultNews(4));
        items.add(NewsItem.getDefaultNews(2));
        items.add(NewsItem.getDefaultNews(2));
        items.add(NewsItem.getDefaultNews(2));
        items.add(NewsItem.getDefaultNews(2));
        items.add(NewsItem.getDefaultNews(4));
        items.add(NewsItem.getDefaultNews(2));
        item.setList(items);
        return item;
    }
}
