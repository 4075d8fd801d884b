/*
 * Models one entry of a mixed feed. The type field picks whether the entry is news, a banner, a
 * row of recommended bloggers or labels, or a topic, and only the payload for that type is read.
 * For news entries, listStyle picks the card layout and newsType picks the kind of content;
 * shouldShowPicWall is true only for picture content. It extends BasePictureWallItem but reports a
 * zero image size. getImageList builds a one-image list from the cover when no list is set. Static
 * factories build demo entries of each type.
 */
package com.brivazo.common.data;

import com.brivazo.recyclerviewkit.picturewall.BasePictureWallItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class NewsItem extends BasePictureWallItem implements Serializable {

    /**
     * Values for the type field. isNews, isBanner, isHotLabels and isRecommendBlogger each test
     * one of them, and TYPE_TOPIC has no check here.
     */
    public static final int TYPE_NEWS = 1;
    public static final int TYPE_BANNER = 2;
    public static final int TYPE_RECOMMEND_BLOGGER = 3;
    public static final int TYPE_RECOMMEND_LABEL = 4;
    public static final int TYPE_TOPIC = 5;

    public static final int STYLE_COVER_LEFT = 1;       // 标题加大图左右
    public static final int STYLE_COVER_LARGE = 2;      // 大图无title
    public static final int STYLE_COVER_LARGE_MORE = 3; // 大图更多内容
    public static final int STYLE_NEWS_FLASH = 4;       // 新闻快报

    /**
     * Values for newsType, which is separate from type; the numbers overlap with the TYPE_ values,
     * so compare each field only with its own set.
     */
    public static final int NEWS_TYPE_NORMAL = 1;
    public static final int NEWS_TYPE_PIC_WATCHER = 2;
    public static final int NEWS_TYPE_VIDEO = 3;
    public static final int NEWS_TYPE_SPEC_TOPIC = 4;

    String newsId;
    String title;
    String summary;
    String sourceText;
    long time;
    int views;
    int likes;
    int listStyle;
    Blogger bloggerInfo;
    /**
     * The reader's like on this item, kept apart from the follow state, which lives on
     * bloggerInfo.
     */
    boolean like;
    String source;
    String rcm;
    ImageBase.ImageCore cover;
    String contentUrl;
    List<Image> images;
    /**
     * Int flag read by isMultiPage; only 1 means multi-page.
     */
    int multiPage;
    int foreign;
    boolean isShowJustNow;
    String flashNewsImg;
    String flashNewsShareImg;
    int type;
    int newsType;
    VideoInfo videoInfo;
    ColumnInfo columnInfo;
    List<Image> bannerList;
    List<HotTopic> tagList;
    List<Blogger> bloggerList;
    boolean belongToBlogger;
    long recommendTime;

    public int getType() {
        return this.type;
    }

    public String getRcm() {
        return this.rcm;
    }

    /**
     * Returns 0 instead of a measured size, since no width or height is kept on this item.
     */
    @Override
    public int getImageWidth() {
        return 0;
    }

    @Override
    public int getImageHeight() {
        return 0;
    }

    public boolean isShowJustNow() {
        return isShowJustNow;
    }

    public void setIsShowJustNow(boolean isShowJustNow) {
        this.isShowJustNow = isShowJustNow;
    }

    public void setViews(int views) {
        this.views = views;
    }

    public String getFlashNewsImg() {
        return flashNewsImg;
    }

    public void setFlashNewsImg(String flashNewsImg) {
        this.flashNewsImg = flashNewsImg;
    }

    public String getFlashNewsShareImg() {
        return flashNewsShareImg;
    }

    public void setFlashNewsShareImg(String flashNewsShareImg) {
        this.flashNewsShareImg = flashNewsShareImg;
    }

    public VideoInfo getVideoInfo() {
        return videoInfo;
    }

    public ColumnInfo getColumnInfo() {
        return columnInfo;
    }

    public String getId() {
        return newsId;
    }

    public int getNewsType() {
        return newsType;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getSourceText() {
        return sourceText;
    }

    public long getDate() {
        return time;
    }

    public int getViewsCount() {
        return views;
    }

    public int getLikesCount() {
        return likes;
    }

    /**
     * On the first call with no list, wraps the cover in a one-element list and caches it in
     * images, so later calls return that same list. Stays null when both images and cover are
     * null. A list given through setImages, even an empty one, is returned as is and the cover is
     * ignored.
     */
    public List<Image> getImageList() {
        if (images == null && cover != null) {
            images = new ArrayList<>();
            images.add(new Image(cover));
        }
        return images;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public String getSource() {
        return source;
    }

    public Blogger getBlogger() {
        return bloggerInfo;
    }

    /**
     * Follow state is read from the blogger, so an item with no bloggerInfo is never followed.
     */
    public boolean isFollowed() {
        return bloggerInfo != null && bloggerInfo.isLiked();
    }

    public boolean isLike() {
        return like;
    }

    public void setLike(boolean isLike) {
        like = isLike;
    }

    /**
     * Does nothing when bloggerInfo is null, so isFollowed then stays false.
     */
    public void setFollow(final boolean isFollow) {
        if (bloggerInfo != null) {
            bloggerInfo.setLiked(isFollow);
        }
    }

    public int getStyle() {
        return listStyle;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setNewsId(String id) {
        newsId = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDate(long date) {
        time = date;
    }

    public void setSourceText(String sourceText) {
        this.sourceText = sourceText;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public void setImages(List<Image> newImages) {
        this.images = newImages;
    }

    public void setMultiPage(int pageNum) {
        multiPage = pageNum;
    }

    public boolean isMultiPage() {
        return multiPage == 1;
    }

    public void setForeign(int foreign) {
        this.foreign = foreign;
    }

    public boolean isForeign() {
        return foreign == 1;
    }

    public List<Image> getBanners() {
        return bannerList;
    }

    /**
     * Returns tagList only for TYPE_RECOMMEND_LABEL entries and null otherwise, even when tagList
     * is set. For example, getDemo(1) fills an empty tagList but leaves type at 0, so this returns
     * null.
     */
    public List<HotTopic> getRecommendLabels() {
        if (this.type == TYPE_RECOMMEND_LABEL) {
            return tagList;
        }
        return null;
    }

    /**
     * Same gate as getRecommendLabels: bloggerList is returned only when type is
     * TYPE_RECOMMEND_BLOGGER.
     */
    public List<Blogger> getRecommendBloggers() {
        if (this.type == TYPE_RECOMMEND_BLOGGER) {
            return bloggerList;
        }
        return null;
    }

    public boolean isNews() {
        return this.type == TYPE_NEWS;
    }

    public boolean isBanner() {
        return this.type == TYPE_BANNER;
    }

    public boolean isHotLabels() {
        return this.type == TYPE_RECOMMEND_LABEL;
    }

    public boolean isRecommendBlogger() {
        return this.type == TYPE_RECOMMEND_BLOGGER;
    }

    public boolean shouldShowPicWall() {
        return newsType == NEWS_TYPE_PIC_WATCHER;
    }

    /**
     * Serializable because Java serialization of a NewsItem must also write every non-transient
     * object it refers to.
     */
    public static class VideoInfo implements Serializable {

        long videoDuration;

        public long getVideoDuration() {
            return videoDuration;
        }
    }

    /**
     * Column label and its color, both kept as plain strings.
     */
    public static class ColumnInfo implements Serializable {
        String title;
        String color;

        public String getColor() {
            return color;
        }

        public String getTitle() {
            return title;
        }
    }

    public static NewsItem getDemo() {
        return getDemo(0);
    }

    /**
     * type % 3 picks one of three samples. 1 gives a STYLE_COVER_LEFT card with an empty tagList,
     * while 2 and 0 give STYLE_COVER_LARGE cards. Negative input leaves a remainder of -1 or -2
     * and falls to default. The item's type field is never set, so it stays 0 and isNews() is
     * false. The time is now minus (type + 1) seconds: type 4 takes case 1, gets id "4" and a time
     * 5000 ms ago.
     */
    public static NewsItem getDemo(final int type) {
        final NewsItem news = new NewsItem();
        switch (type % 3) {

            case 1:
                news.newsId = type + "";
                news.title = "One of my favorite periods of the year to play around with fashion is definitely winter.";
                news.time = System.currentTimeMillis() - (type + 1) * 1000;
                news.contentUrl = "http://content.example/public/html/222ce4d19c7e71bd43d0dd54bc7b6cf2.html";
                news.tagList = new ArrayList<HotTopic>();
                news.cover = ImageBase.ImageCore.demo();
                news.likes = 56000;
                news.views = 56000;
                news.sourceText = "kayturc";
                news.listStyle = STYLE_COVER_LEFT;
                break;
            case 2:
                news.newsId = type + "";
                news.title = "Why I love one-piece swimsuits? It's not because I hate my body.";
                news.time = System.currentTimeMillis() - (type + 1) * 1000;
                news.cover = ImageBase.ImageCore.demo();
                news.likes = 56000;
                news.views = 56000;
                news.sourceText = "lindatol";
                news.listStyle = STYLE_COVER_LARGE;
                news.contentUrl = "http://content.example/public/html/222ce4d19c7e71bd43d0dd54bc7b6cf2.html";
                break;
            case 0:
            default:
                news.newsId = type + "";
                news.title = "Take a SWIG of luxury";
                news.time = System.currentTimeMillis() - (type + 1) * 1000;
                news.cover = ImageBase.ImageCore.demo();
                news.likes = 56000;
                news.views = 56000;
                news.sourceText = "the fashannmonster";
                news.listStyle = STYLE_COVER_LARGE;
                news.contentUrl = "http://content.example/public/html/222ce4d19c7e71bd43d0dd54bc7b6cf2.html";
                break;
        }

        return news;
    }


    /**
     * The argument sets listStyle, not type; type is always TYPE_NEWS. A new Random with the fixed
     * seed 2 is made on each call, so every call gives the blogger the same liked value.
     */
    public static NewsItem getDefaultNews(final int type) {
        NewsItem newsItem = new NewsItem();
        newsItem.newsId = "119";
        newsItem.type = TYPE_NEWS;
        newsItem.title = "不容错过的全球三大时尚艺术博物馆.";
        newsItem.time = System.currentTimeMillis() - 10 * 1000;
        newsItem.contentUrl = "http://content.example/public/html/222ce4d19c7e71bd43d0dd54bc7b6cf2.html";
        newsItem.cover = ImageBase.ImageCore.demo();
        newsItem.views = 389;
        newsItem.likes = 66;
        newsItem.sourceText = "VOGUE时尚网";
        newsItem.listStyle = type;
        newsItem.flashNewsImg = ImageBase.ImageCore.demo().getUrl();
        Blogger blogger = Blogger.getDefault();
        Random random = new Random(2);
        blogger.setLiked(random.nextBoolean());

        newsItem.bloggerInfo = blogger;

        return newsItem;
    }

    /**
     * Ten label entries that all share the id "110" while their names repeat, so ids are not
     * unique in this list.
     */
    public static NewsItem getDefaultLabels() {
        NewsItem newsItem = new NewsItem();
        newsItem.newsId = "119";
        newsItem.type = TYPE_RECOMMEND_LABEL;
        List<HotTopic> hotTopics = new ArrayList<>();
        hotTopics.add(HotTopic.getDemo("香奈儿"));
        hotTopics.add(HotTopic.getDemo("豆蔻"));
        hotTopics.add(HotTopic.getDemo("CK"));
        hotTopics.add(HotTopic.getDemo("豆蔻"));
        hotTopics.add(HotTopic.getDemo("CK"));
        hotTopics.add(HotTopic.getDemo("香奈儿"));
        hotTopics.add(HotTopic.getDemo("豆蔻"));
        hotTopics.add(HotTopic.getDemo("CK"));
        hotTopics.add(HotTopic.getDemo("豆蔻"));
        hotTopics.add(HotTopic.getDemo("CK"));
        newsItem.tagList = hotTopics;

        return newsItem;
    }


    /**
     * Five recommended bloggers, each a separate Blogger.getDefault() instance.
     */
    public static NewsItem getDefaultBloggers() {
        NewsItem newsItem = new NewsItem();
        newsItem.newsId = "119";
        newsItem.type = TYPE_RECOMMEND_BLOGGER;

        List<Blogger> recommendBlogger = new ArrayList<>();
        recommendBlogger.add(Blogger.getDefault());
        recommendBlogger.add(Blogger.getDefault());
        recommendBlogger.add(Blogger.getDefault());
        recommendBlogger.add(Blogger.getDefault());
        recommendBlogger.add(Blogger.getDefault());

        newsItem.bloggerList = recommendBlogger;

        return newsItem;
    }

    /**
     * One banner image plus a title; the type is set so that isBanner() is true.
     */
    public static NewsItem getDefaultBanner() {
        NewsItem newsItem = new NewsItem();
        newsItem.newsId = "119";
        newsItem.type = TYPE_BANNER;

        List<Image> bannders = new ArrayList<>();
        bannders.add(Image.demo());

        newsItem.bannerList = bannders;

        newsItem.title = "一梦天下白";

        return newsItem;
    }
}
