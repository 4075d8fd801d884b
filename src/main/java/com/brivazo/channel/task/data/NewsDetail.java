/*
 * Detail model of one news post. Gson turns it back into JSON through BaseApi's shared instance.
 * Images arrive as raw newImgList entries, and getImageList converts them once and caches them in
 * mImageList. The count methods build on that cached list plus the related products. Several int
 * fields act as flags, where only the value 1 means true.
 */
package com.brivazo.channel.task.data;

import android.text.TextUtils;

import com.bellano.api.BaseApi;
import com.brivazo.biz.data.Blogger;
import com.brivazo.biz.data.BrandItem;
import com.brivazo.biz.data.NewsItem;
import com.brivazo.channel.comment.Comment;
import com.brivazo.channel.detail.TagItem;
import com.brivazo.channel.product.ProductItem;
import com.brivazo.common.data.Image;

import java.util.ArrayList;
import java.util.List;

public class NewsDetail {
    public static final int NEWS_MOGU = 1;
    public static final int NEWS_THIRD = 2;

    /**
     * Allowed values of sourceType.
     */
    public static final int SOURCE_TYPE_YUE = 1;
    public static final int SOURCE_TYPE_BIAN = 2;
    public static final int SOURCE_TYPE_PA = 3;

    private int newsType;



    public class VideoInfo{
        String userId;
        String videoHeight;
        String videoWidth;
        String videoSize;
        String videoCoverURL;
        String videoId;
        String videoName;
        String videoTransURL;
        String videoClass;
        String videoSourceUrl;
        String transcode;
        String supplier;
        String desc;
        int videoDuration;

        /**
         * VideoInfo is a non-static inner class, so each instance belongs to an enclosing
         * NewsDetail. Its private constructor means only NewsDetail's own code, or reflection, can
         * create one.
         */
        private VideoInfo() {
        }
    }

    /**
     * Raw image entry. descriptionInfo is used as both the title and the summary of the resulting
     * Image.
     */
    static class InnerImage {
        String imgUrl,descriptionInfo;

        static Image getImage(InnerImage minBanner) {
            Image item = new Image(minBanner.imgUrl);
            item.setTitle(minBanner.descriptionInfo);
            item.setSummary(minBanner.descriptionInfo);
            return item;
        }
    }

    private String newsId, rcm;

    /**
     * Defaults to SOURCE_TYPE_YUE when nothing else sets it.
     */
    private int sourceType = SOURCE_TYPE_YUE;

    /**
     * 标识帖子所属类型
     */
    private int daily;

    private String dailyNewsTime;

    /**
     * 视频信息
     */
    private VideoInfo videoInfo;

    /**
     *  图片列表
     */
    private List<InnerImage> newImgList;

    private String charset, lang;
    private String source, sourceHost;

    private int multiPage;

    private String topImg;// 日报大图
    private String content;
    private boolean belongToBlogger;
    private String bloggerId;
    private String contentUrl;
    private String title;
    private String summary;
    private long time;
    private int type;
    private int foreign = 0;
    private boolean like;
    private int comments, shares, likes;
    private String views;
    private int fromAudit;

    /**
     * 关联帖子
     */
    private List<NewsItem> relateNews;

    /**
     * 关联商品
     */
    private List<ProductItem> relateItem;

    private List<Comment> commentList;

    private List<TagItem> tagList;
    private Blogger bloggerInfo;

    private BrandItem brandInfo;

    private NewsItem.ColumnInfo columnInfo;

    /**
     * 分享内容、图片、城市标识
     */
    private String shareUrl , shareImg , city_lang;

    private int countWithCover;



    public int getNewsType() {
        return newsType;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getId() {
        return newsId;
    }

    public int getSourceType() {
        return sourceType;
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
        this.contentUrl = url;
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

    public List<TagItem> getTagList() {
        return tagList;
    }

    /**
     * False when there is no blogger info. Otherwise it reports the blogger's liked state.
     */
    public boolean isFollowBlogger() {
        return bloggerInfo != null ? bloggerInfo.isLiked() : false;
    }

    public boolean isLike() {
        return like;
    }

    public void setLike(boolean isLike) {
        this.like = isLike;
    }

    public List<ProductItem> getOutfits() {
        return relateItem;
    }

    public void setRelateItems(List<ProductItem> relateItems) {
        this.relateItem = relateItems;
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

    /**
     * Only the value 1 counts as from audit.
     */
    public boolean isFromAudit() {
        return fromAudit == 1;
    }

    public void setDailyNewsTime(String dailyNewsTime) {
        this.dailyNewsTime = dailyNewsTime;
    }

    public void setContentHtml(String content)
    {
        this.content = content;
    }

    public String getContentHtml() {
        return content;
    }

    public BrandItem getBrandInfo() {
        return brandInfo;
    }

    /**
     * Only the value 1 means multi-page.
     */
    public boolean isMultiPage() {
        return multiPage == 1;
    }

    /**
     * Starts at 0, and only the value 1 means foreign.
     */
    public boolean isForeign() {
        return foreign == 1;
    }

    public String getCover() {
        return topImg;
    }

    /**
     * Cache of converted images. Gson still includes this field when toJson runs, since it is not
     * transient.
     */
    private List<Image> mImageList;

    /**
     * Builds the cache only on the first call where newImgList is non-null. Later calls return the
     * cached list, so changes to newImgList after that are not reflected. Returns null while
     * newImgList is null.
     */
    public List<Image> getImageList() {
        if(mImageList == null && newImgList != null) {
            mImageList = new ArrayList<Image>();
            for(InnerImage image: newImgList) {
                mImageList.add(InnerImage.getImage(image));
            }
        }
        return  mImageList;
    }

    public void setDaily(int daily) {
        this.daily = daily;
    }

    public void setCityLang(String cityLang) {
        this.city_lang = cityLang;
    }

    public VideoInfo getVideoInfo() {
        return videoInfo;
    }

    public boolean hasTopImg() {
        return !TextUtils.isEmpty(topImg);
    }

    /**
     * Zero when there are no images, otherwise the size of the cached image list.
     */
    public int getCount() {
        return getImageList() == null ? 0 : getImageList().size();
    }

    /**
     * Adds one slot when there is at least one related product. For example, 3 images and 2
     * products give 4, and 3 images with no products give 3.
     */
    public int getCountWithItem() {
        return getCount() + ((getOutfits() == null || getOutfits().isEmpty()) ? 0 : 1);
    }

    /**
     * Always one more than getCount, even without a top image. For example, 0 images gives 1.
     */
    public int getCountWithCover() {
        return getCount() + 1;
    }

    public String toJson() {
        return BaseApi.getInstance().getGson().toJson(this);
    }

    /**
     * True when either related posts or related products is non-empty.
     */
    public boolean isHasExtraView() {
        return (relateNews != null && relateNews.size() > 0) || (relateItem != null && relateItem.size() > 0);
    }


}
