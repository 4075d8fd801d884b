/*
 * Serializable data holder for one feed entry: a news article, a banner carousel, a
 * recommended-blogger row or a recommended-label row, told apart by the int `type`. Most members
 * are plain accessors, but a few derive values: int flags become booleans, the image list is built
 * lazily from the cover image, and the recommendation lists are returned only when `type` matches.
 * The static factories build filled-in sample items. As a picture-wall item it reports a zero
 * image width and height.
 */
package com.brivazo.biz.data;

import com.brivazo.common.data.Image;
import com.brivazo.common.data.ImageBase;
import com.brivazo.recyclerviewkit.picturewall.BasePictureWallItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class NewsItem extends BasePictureWallItem implements Serializable {

    /**
     * Row kinds stored in `type` and tested by isNews, isBanner, isHotLabels and
     * isRecommendBlogger.
     */
    public static final int TYPE_NEWS = 1;
    public static final int TYPE_BANNER = 2;
    public static final int TYPE_RECOMMEND_BLOGGER = 3;
    public static final int TYPE_RECOMMEND_LABEL = 4;
    public static final int TYPE_TOPIC = 5;
    public static final int TYPE_THIRDLY_BASE_VALUE = 100;
    public static final int TYPE_SECONDARY_BASE_VALUE = 1000;

    // types for api
    public static final int NEWS_TYPE_NORMAL = 1;
    /**
     * Values for `newsType`, a separate axis from the TYPE_ row kinds above.
     */
    public static final int NEWS_TYPE_PIC_WATCHER = 2;
    public static final int NEWS_TYPE_VIDEO = 3;
    public static final int NEWS_TYPE_SPEC_TOPIC = 4;
    public static final int NEWS_TYPE_ACTIVITY_TOPIC = 6;
    public static final int NEWS_TYPE_ACTIVITY_PK = 7;
    public static final int NEWS_TYPE_ACTIVITY_VOTE = 8;
    public static final int NEWS_TYPE_BRAND_STORY = 15;

    /**
     * Defaults to 0, which matches no TYPE_ constant, so every isX check returns false until
     * setType or a factory assigns it.
     */
    int type;//news type to distinguish news,banner,tags and bloggers
    String tabId;
    String newsId;
    int newsType; //1普通文章，2组图，3视频
    String title;
    String summary;
    long time;
    String contentUrl;
    String newsDetailUrl;
    String source;//内容来源
    String coverImg;
    /**
     * May stay null; getImageList fills it from coverImg on first access.
     */
    List<Image> images;
    List<Image> bannerList;
    int views;
    int likes;
    String sourceText;
    List<HotTopic> tagList;
    List<Blogger> bloggerList;

    /**
     * No setter is shown, so getImageCount returns whatever this holds; it is never derived from
     * the size of `images`.
     */
    private int imgCount;
    List<NewsItem> moguSoleList;
    Blogger bloggerInfo;
    VideoInfo videoInfo;
    BrandItem brandInfo;
    ColumnInfo columnInfo;
    String backgroundColor; // 背景颜色
    long recommendTime; // 推荐时间

    String jumpUrl;
    String androidUrl;
    /**
     * shouldShowPicWall returns true only for the value 2.
     */
    int jumpType;//2为图片
    String flashNewsImg;
    String flashNewsShareImg;
    int showType;
    int listStyle;
    String rcm;
    ChannelInfo channelInfo;
    Interactive interactive;
    int index;
    boolean isShowJustNow;
    /**
     * Stored as an int; isMultiPage treats only 1 as true, so 0 or any other value reads as false.
     */
    int multiPage; //1多页
    /**
     * Same rule as multiPage: isForeign returns true only for 1.
     */
    int foreign; //是否海外,1海外

    /**
     * Like state belongs to the item itself; follow state is kept on bloggerInfo instead.
     */
    boolean like;

    private int location;

    public int getType() {
        return type;
    }

    public int getShowType() {
        return showType;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public int getJumpType() {
        return jumpType;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String getRcm() {
        return rcm;
    }

    public void setInteractive(Interactive itr) {
        interactive = itr;
    }

    public void setTabId(String tabId) {
        this.tabId = tabId;
    }

    public String getTabId() {
        return tabId;
    }

    public void setLocation(int itemLocation) {
        location = itemLocation;
    }

    public int getLocation() {
        return location;
    }

    public int getImageCount() {
        return imgCount;
    }

    public void setIndex(int pos) {
        index = pos;
    }

    public int getIndex() {
        return index;
    }

    public void setIsShowJustNow(boolean isShow) {
        isShowJustNow = isShow;
    }

    public boolean isShowJustNow() {
        return isShowJustNow;
    }

    public void setViews(int d){
        views=d;
    }

    public String getAndroidUrl() {
        return androidUrl;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public Interactive getInteractive() {
        return interactive;
    }


    public String getFlashNewsImg() {
        return flashNewsImg;
    }

    public void setFlashNewsImg(String img) {
        flashNewsImg = img;
    }

    public String getFlashNewsShareImg() {
        return flashNewsShareImg;
    }

    public void setFlashNewsShareImg(String shareImg) {
        flashNewsShareImg = shareImg;
    }

    public ChannelInfo getChannelInfo() {
        return channelInfo;
    }

    public void setChannelInfo(ChannelInfo info) {
        channelInfo = info;
    }

    public BrandItem getBrandInfo() {
        return brandInfo;
    }

    public VideoInfo getVideoInfo() {
        return videoInfo;
    }

    public ColumnInfo getColumnInfo() {
        return columnInfo;
    }

    public String getNewsDetailUrl() {
        return newsDetailUrl;
    }

    /**
     * Returns newsId, the value written by setNewsId.
     */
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

    /**
     * Returns `time`; the factories fill it from System.currentTimeMillis, so it holds epoch
     * milliseconds there.
     */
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
     * Lazily builds and caches a list. For example, with images null and coverImg "a", the first
     * call stores and returns [Image("a")]; a later setCoverImage does not update that cached
     * list. If both fields are null it returns null, and an empty list that was set is returned as
     * is.
     */
    public List<Image> getImageList() {
        if (images == null && coverImg != null) {
            images = new ArrayList<Image>();
            images.add(new Image(coverImg));
        }
        return images;
    }

    public String getCoverImage() {
        return coverImg;
    }

    public void setCoverImage(String coverImg) {
        this.coverImg = coverImg;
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
     * False when there is no blogger, otherwise the blogger's liked flag.
     */
    public boolean isFollowed() {
        return (null != bloggerInfo && bloggerInfo.isLiked());
    }

    public boolean isLike() {
        return like;
    }

    public void setLike(boolean isLike) {
        like = isLike;
    }

    /**
     * Does nothing when bloggerInfo is null, so isFollowed stays false in that case.
     */
    public void setFollow(boolean isFollow) {
        if (null != bloggerInfo) {
            bloggerInfo.setLiked(isFollow);
        }
    }

    /**
     * Returns listStyle; the demo factories use 1 and 2.
     */
    public int getStyle() {
        return listStyle;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDate(long date) {
        this.time = date;
    }

    public void setSourceText(String sourceText) {
        this.sourceText = sourceText;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public void setImages(List<Image> images) {
        this.images = images;
    }

    public void setMultiPage(int multiPage) {
        this.multiPage = multiPage;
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

    public List<NewsItem> getMoguSole() {
        return moguSoleList;
    }

    /**
     * Gated on `type`. For example, getDemo(1) fills tagList but leaves type at 0, so this returns
     * null for it.
     */
    public List<HotTopic> getRecommendLabels() {
        return type == TYPE_RECOMMEND_LABEL ? tagList : null;
    }

    /**
     * Returns bloggerList only when type is TYPE_RECOMMEND_BLOGGER, otherwise null.
     */
    public List<Blogger> getRecommendBloggers() {
        return type == TYPE_RECOMMEND_BLOGGER ? bloggerList : null;
    }

    public boolean isNews() {
        return type == TYPE_NEWS;
    }

    public boolean isBanner() {
        return type == TYPE_BANNER;
    }

    public boolean isHotLabels() {
        return type == TYPE_RECOMMEND_LABEL;
    }

    public boolean isRecommendBlogger() {
        return type == TYPE_RECOMMEND_BLOGGER;
    }

    public boolean shouldShowPicWall() {
        return jumpType == 2;
    }

    /**
     * Width and height are both reported as 0, so picture-wall code gets no size from this item.
     */
    @Override
    public int getImageWidth() {
        return 0;
    }

    @Override
    public int getImageHeight() {
        return 0;
    }

    /**
     * Same as getDemo(0), which takes the first branch.
     */
    public static NewsItem getDemo() {
        return getDemo(0);
    }

    /**
     * Builds a sample item chosen by id % 3. `type` is never set, so it stays 0. Java's remainder
     * keeps the sign of id, so a negative id such as -1 gives -1 and falls to the default branch.
     */
    public static NewsItem getDemo(int id) {
        NewsItem item = new NewsItem();
        switch (id % 3) {
            case 0:
                item.newsId = "" + id;
                item.title = "Why I love one-piece swimsuits? It's not because I hate my body.";
                // Puts items with larger ids further in the past: id 0 is 1000 ms before now and
                // id 4 is 5000 ms before now.
                item.time = System.currentTimeMillis() - (id + 1) * 1000;
                item.coverImg = "http://img5.imgtn.bdimg.com/it/u=1889759871,539848706&fm=21&gp=0.jpg";
                item.likes = 56000;
                item.views = 56000;
                item.sourceText = "demo_author_a";
                item.listStyle = 2;
                item.contentUrl = "http://content.example/public/html/222ce4d19c7e71bd43d0dd54bc7b6cf2.html";
                item.newsType = 2;
                break;
            case 1:
                item.newsId = "" + id;
                item.title = "One of my favorite periods of the year to play around with fashion is definitely winter.";
                item.time = System.currentTimeMillis() - (id + 1) * 1000;
                item.contentUrl = "http://content.example/public/html/222ce4d19c7e71bd43d0dd54bc7b6cf2.html";
                // The list is left empty. Because type stays 0, getRecommendLabels still returns
                // null.
                item.tagList = new ArrayList<HotTopic>();
                item.coverImg = "http://img5.imgtn.bdimg.com/it/u=1889759871,539848706&fm=21&gp=0.jpg";
                item.likes = 56000;
                item.views = 56000;
                item.sourceText = "demo_author_b";
                item.listStyle = 1;
                item.newsType = 8;
                break;
            case 2:
                item.newsId = "" + id;
                item.title = "Why I love one-piece swimsuits? It's not because I hate my body.";
                item.time = System.currentTimeMillis() - (id + 1) * 1000;
                item.coverImg = "http://img5.imgtn.bdimg.com/it/u=1889759871,539848706&fm=21&gp=0.jpg";
                item.likes = 56000;
                item.views = 56000;
                item.sourceText = "demo_author_a";
                item.listStyle = 2;
                item.contentUrl = "http://content.example/public/html/222ce4d19c7e71bd43d0dd54bc7b6cf2.html";
                item.newsType = 2;
                break;
            // Reached only when id is negative and the remainder is -1 or -2.
            default:
                item.newsId = "" + id;
                item.title = "Take a SWIG of luxury";
                item.time = System.currentTimeMillis() - (id + 1) * 1000;
                item.coverImg = "http://img5.imgtn.bdimg.com/it/u=1889759871,539848706&fm=21&gp=0.jpg";
                item.likes = 56000;
                item.views = 56000;
                item.sourceText = "demo author c";
                item.listStyle = 2;
                item.contentUrl = "http://content.example/public/html/222ce4d19c7e71bd43d0dd54bc7b6cf2.html";
                item.newsType = 2;
                break;
        }

        return item;
    }

    /**
     * Builds a TYPE_NEWS item timestamped 10 s before now, using the caller's list style and a
     * default blogger.
     */
    public static NewsItem getDefaultNews(int listStyle) {
        NewsItem defaultItem = new NewsItem();
        defaultItem.newsId = "119";
        defaultItem.type = TYPE_NEWS;
        defaultItem.title = "不容错过的全球三大时尚艺术博物馆.";
        defaultItem.time = System.currentTimeMillis() - 10000;

        defaultItem.contentUrl = "http://content.example/public/html/222ce4d19c7e71bd43d0dd54bc7b6cf2.html";
        defaultItem.coverImg = "http://img5.imgtn.bdimg.com/it/u=1889759871,539848706&fm=21&gp=0.jpg";
        defaultItem.views = 389;
        defaultItem.likes = 66;
        defaultItem.sourceText = "VOGUE时尚网";
        defaultItem.listStyle = listStyle;
        defaultItem.flashNewsImg = ImageBase.ImageCore.demo().getUrl();
        Blogger b = Blogger.getDefault();
        // The fixed seed gives the same sequence on every call, so the blogger's liked flag, and
        // therefore isFollowed, is the same each time.
        Random r = new Random(2);
        b.setLiked(r.nextBoolean());
        defaultItem.bloggerInfo = b;
        return defaultItem;
    }

    /**
     * The ten topics include repeated names. Because type is TYPE_RECOMMEND_LABEL,
     * getRecommendLabels returns this list.
     */
    public static NewsItem getDefaultLabels() {
        NewsItem newsItem = new NewsItem();
        newsItem.newsId = "119";
        newsItem.type = TYPE_RECOMMEND_LABEL;
        List<HotTopic> tags = new ArrayList<HotTopic>();
        tags.add(HotTopic.getDemo("香奈儿"));
        tags.add(HotTopic.getDemo("豆蔻"));
        tags.add(HotTopic.getDemo("CK"));
        tags.add(HotTopic.getDemo("豆蔻"));
        tags.add(HotTopic.getDemo("CK"));
        tags.add(HotTopic.getDemo("香奈儿"));
        tags.add(HotTopic.getDemo("豆蔻"));
        tags.add(HotTopic.getDemo("CK"));
        tags.add(HotTopic.getDemo("豆蔻"));
        tags.add(HotTopic.getDemo("CK"));
        newsItem.tagList = tags;
        return newsItem;
    }

    /**
     * Adds five Blogger.getDefault() entries. Because type is TYPE_RECOMMEND_BLOGGER,
     * getRecommendBloggers returns them.
     */
    public static NewsItem getDefaultBloggers() {
        NewsItem newsItem = new NewsItem();
        newsItem.newsId = "119";
        newsItem.type = TYPE_RECOMMEND_BLOGGER;
        List<Blogger> tags = new ArrayList<Blogger>();
        tags.add(Blogger.getDefault());
        tags.add(Blogger.getDefault());
        tags.add(Blogger.getDefault());
        tags.add(Blogger.getDefault());
        tags.add(Blogger.getDefault());
        newsItem.bloggerList = tags;
        return newsItem;
    }

    /**
     * A banner with one demo image. getBanners returns bannerList without checking type.
     */
    public static NewsItem getDefaultBanner() {
        NewsItem newsItem = new NewsItem();
        newsItem.newsId = "119";
        newsItem.type = TYPE_BANNER;
        List<Image> bannerList = new ArrayList<Image>();
        bannerList.add(Image.demo());
        newsItem.bannerList = bannerList;
        newsItem.title = "一梦天下白";
        return newsItem;
    }

    /**
     * Has no setters here, so title and color can only be read through this class.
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

    /**
     * Holds the video length as a long. No unit is set or converted here.
     */
    public static class VideoInfo implements Serializable {
        long videoDuration;

        public long getVideoDuration() {
            return videoDuration;
        }
    }
}
