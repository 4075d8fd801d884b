/*
 * Holds one news post's detail: text, counters, blogger, tags, related posts and products,
 * comments, images and an optional video. Several integer flags are read as booleans that are true
 * only for the value 1. Images arrive as a list of InnerImage, which getImageList turns into Image
 * objects on first use and then caches. toJson serializes the whole object through the Gson
 * instance that BaseApi supplies.
 */
package com.brivazo.common.data.result;

import android.text.TextUtils;

import com.bellano.api.BaseApi;
import com.brivazo.common.data.Blogger;
import com.brivazo.common.data.Comment;
import com.brivazo.common.data.Image;
import com.brivazo.common.data.NewsItem;
import com.brivazo.common.data.ProductItem;
import com.brivazo.common.data.TagItem;

import java.util.ArrayList;
import java.util.List;

public class NewsDetail {
    public static final int SOURCE_TYPE_YUE = 1;
    public static final int SOURCE_TYPE_BIAN = 2;
    public static final int SOURCE_TYPE_PA = 3;
    public static final int NEWS_MOGU = 1;
    public static final int NEWS_THIRD = 2;
    /**
     * Starts at SOURCE_TYPE_YUE (1), so getSourceType returns 1 whenever nothing else assigns this
     * field.
     */
    private int sourceType = SOURCE_TYPE_YUE;
    private String newsId;
    private long time;
    private String title;
    private String summary;
    private String contentUrl;
    private String content;
    private String charset;
    private int comments;
    private String views;
    private int likes;
    private int shares;
    private boolean belongToBlogger;
    private String bloggerId;
    private String cover;
    private String shareImg;
    private String rcm;
    private String shareUrl;// 分享URl
    private String source;
    private String sourceHost;
    private String midImg;
    private String topImg;
    private boolean like;
    private List<Comment> commentList;// 评论列表
    private List<TagItem> tagList;// 相关标签
    private List<ProductItem> relateItem;// 衣单
    private List<NewsItem> relateNews;// 相关帖子list
    private int fromAudit;
    private String lang;
    private int newsType;
    private int foreign;
    private int multiPage;
    /**
     * Filled lazily from newImgList by getImageList; once non-null it is returned as is and never
     * rebuilt.
     */
    private List<Image> mImageList;
    private List<InnerImage> newImgList;
    private int daily;
    private NewsItem.ColumnInfo columnInfo;

    private int type;

    private String dailyNewsTime;
    private String city_lang;


    private VideoInfo videoInfo;

    public String getShareUrl() {
        return shareUrl;
    }

    public String getId() {
        return newsId;
    }

    public int getSourceType() {
        return sourceType;
    }

    public int getNewsType() {
        return newsType;
    }

    public long getDate() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public String getCharset() {
        return charset;
    }

    public void setContentUrl(String url) {
        contentUrl = url;
    }

    public int getCommentsCount() {
        return comments;
    }

    public int getLikesCount() {
        return likes;
    }

    public int getSharesCount() {
        return shares;
    }

    public Blogger getUserInfo() {
        return bloggerInfo;
    }

    private Blogger bloggerInfo;

    public List<TagItem> getTagList() {
        return tagList;
    }

    public boolean isFollowBlogger() {
        // A null blogger counts as not followed instead of throwing; otherwise the blogger's own
        // liked flag answers.
        return bloggerInfo != null ? bloggerInfo.isLiked() : false;
    }

    public boolean isLike() {
        return like;
    }

    public List<ProductItem> getOutfits() {
        return relateItem;
    }

    public void setRelateItems(List<ProductItem> list) {
        relateItem = list;
    }

    public List<NewsItem> getRelatedPosts() {
        return relateNews;
    }

    public List<Comment> getCommentList() {
        return commentList;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getLang() {
        return lang;
    }

    public String getShareImg() {
        return shareImg;
    }

    public String getRcm() {
        return rcm;
    }

    public String getSource() {
        return source;
    }

    public String getSourceHost() {
        return sourceHost;
    }

    public boolean isFromAudit() {
        // Only exactly 1 means true; 0, 2 or any other value gives false, and isMultiPage and
        // isForeign follow the same rule.
        return fromAudit == 1;
    }

    public void setDailyNewsTime( String dailyNewsTime){
        this.dailyNewsTime = dailyNewsTime;
    }

    public void setContentHtml(String content) {
        // content is private with no getter in this class, but toJson includes it in its output.
        this.content = content;
    }

    public boolean isMultiPage() {
        return multiPage == 1;
    }

    public boolean isForeign() {
        return foreign == 1;
    }

    public List<Image> getImageList() {
        // Converts only when the cache is missing and a raw list exists, and returns null if both
        // are null. For example, two entries in newImgList give a two-item list on the first call,
        // and later calls return that same list even if newImgList changes.
        if (mImageList == null && newImgList != null) {
            mImageList = new ArrayList<Image>();
            for (InnerImage img : newImgList) {
                mImageList.add(InnerImage.getImage(img));
            }
        }
        return mImageList;
    }

    public void setDaily(int daily) {
        this.daily = daily;
    }

    public void setCityLang(String city_lang) {
        this.city_lang = city_lang;
    }


    public VideoInfo getVideoInfo() {
        return videoInfo;
    }


    /**
     * Non-static inner class with a private constructor, so outside code cannot construct it and
     * each instance is bound to an enclosing NewsDetail; its fields are package-private with no
     * getters.
     */
    public class VideoInfo {
        int videoDuration;
        String videoHeight;
        String videoClass;
        String transcode;
        String videoSourceUrl;
        String videoWidth;
        String videoTransURL;
        String videoCoverURL;
        String videoSize;
        String videoId;
        String userId;
        String videoName;
        String supplier;
        String desc;

        private VideoInfo() {
        }
    }

    static class InnerImage {
        String imgUrl;
        String descriptionInfo;

        static Image getImage(InnerImage img) {
            // descriptionInfo is copied into both title and summary, so the two read the same
            // text.
            Image result = new Image(img.imgUrl);
            result.setTitle(img.descriptionInfo);
            result.setSummary(img.descriptionInfo);
            return result;
        }
    }

    public boolean hasTopImg() {
        // TextUtils.isEmpty treats null and the empty string alike, so either gives false.
        return !TextUtils.isEmpty(topImg);
    }

    public String toJson() {
        // Serializes current field values, so mImageList appears only if getImageList has already
        // filled it.
        return BaseApi.getInstance().getGson().toJson(this);
    }

    public boolean isHasExtraView() {
        // True when the related-posts list or the related-products list has at least one element;
        // null and empty lists count the same.
        return (relateNews != null && relateNews.size() > 0) || (relateItem != null && relateItem.size() > 0);
    }

}
