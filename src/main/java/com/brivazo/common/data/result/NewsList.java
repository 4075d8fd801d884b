/*
 * Page of news items with optional banner data for a topic header. Each banner getter prefers the
 * value in topicInfo when it is present and falls back to the page's own field otherwise.
 * isEmptyData looks only at the item list, and the two static methods build fixed sample pages.
 */
package com.brivazo.common.data.result;

import com.brivazo.common.data.NewsItem;
import com.brivazo.gdapi.PageResultData;

import java.util.ArrayList;
import java.util.List;

public class NewsList extends PageResultData.PageList {
    TopicInfo topicInfo;// 長微博topicInfo

    List<NewsItem> list;

    String title;
    String cover;
    String summary;
    String subTitle;
    String shareUrl;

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

    public void setList(List<NewsItem> list) {
        this.list = list;
    }

    public String getBannerTitle() {
        // When topicInfo exists its title is also written back into title, so the field keeps the
        // topic's value after the call. For example, topic title A over field value B returns A
        // and leaves title as A. The subtitle, description, image and share URL getters follow the
        // same pattern.
        if (topicInfo != null) {
            title = topicInfo.getTitle();
        }
        return title;
    }

    /**
     * 获取长微博副标题
     *
     * @return 长微博副标题
     */
    public String getBannerSubTitle() {
        if (topicInfo != null) {
            subTitle = topicInfo.getSubTitle();
        }
        return subTitle;
    }

    /**
     * 获取长微博标题和副标题是否隐藏
     *
     * @return 是否隐藏，1为隐藏
     */
    public int getHideTitle() {
        // Without topicInfo the answer is 0, so the title is treated as not hidden.
        return topicInfo != null ? topicInfo.getHideTitle() : 0;
    }

    public String getBannerTopicId() {
        // Falls back to an empty string, not null, unlike the other banner getters, which return
        // their own field and so can return null.
        return topicInfo != null ? topicInfo.getTopicId() : "";
    }

    public String getBannerDescription() {
        if (topicInfo != null) {
            summary = topicInfo.getSummary();
        }
        return summary;
    }

    public String getBannerImageUrl() {
        if (topicInfo != null) {
            cover = topicInfo.getCover();
        }
        return cover;
    }

    public String getShareUrl() {
        if (topicInfo != null) {
            shareUrl = topicInfo.getShareUrl();
        }
        return shareUrl;
    }

    @Override
    public boolean isEmptyData() {
        // A null list and an empty list both count as no data.
        return list == null || list.size() == 0;
    }

    public static NewsList getRecommendDemo() {
        // Builds an eleven-item sample page from NewsItem defaults; the order of the calls fixes
        // the order of the items.
        NewsList demo = new NewsList();
        List<NewsItem> items = new ArrayList<NewsItem>();
        items.add(NewsItem.getDefaultNews(1));
        items.add(NewsItem.getDefaultNews(2));
        items.add(NewsItem.getDefaultNews(3));
        items.add(NewsItem.getDefaultLabels());
        items.add(NewsItem.getDefaultNews(2));
        items.add(NewsItem.getDefaultBloggers());
        items.add(NewsItem.getDefaultNews(1));
        items.add(NewsItem.getDefaultNews(2));
        items.add(NewsItem.getDefaultNews(3));
        items.add(NewsItem.getDefaultBanner());
        items.add(NewsItem.getDefaultNews(1));
        demo.setList(items);
        return demo;
    }

    public static NewsList getNewsDemo() {
        // Like getRecommendDemo, but with ten items, all from getDefaultNews.
        NewsList demo = new NewsList();
        List<NewsItem> items = new ArrayList<NewsItem>();
        items.add(NewsItem.getDefaultNews(4));
        items.add(NewsItem.getDefaultNews(4));
        items.add(NewsItem.getDefaultNews(4));
        items.add(NewsItem.getDefaultNews(4));

        items.add(NewsItem.getDefaultNews(1));
        items.add(NewsItem.getDefaultNews(1));
        items.add(NewsItem.getDefaultNews(1));
        items.add(NewsItem.getDefaultNews(1));
        items.add(NewsItem.getDefaultNews(4));
        items.add(NewsItem.getDefaultNews(1));
        demo.setList(items);
        return demo;
    }

}
