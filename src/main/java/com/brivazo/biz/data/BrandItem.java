/*
 * Models one row of a brand listing. The row is a banner, a large banner or a brand entry
 * depending on the type int, and it also carries alphabet-grouping data (letter, alphabetType),
 * follow and collection state, and optional banner images or a news banner. Most fields are
 * package-private and read through getters; some have setters so list-building code can change
 * them after creation. Static factories build demo banners, demo brands and a placeholder that is
 * marked by typeId rather than by type.
 */
package com.brivazo.biz.data;

import android.text.TextUtils;

import com.brivazo.common.data.Image;

import java.util.ArrayList;
import java.util.List;

public class BrandItem {

    public static final String TYPE_ID_ALL = "-1";
    /**
     * mockMoreItem stamps this id on its placeholder. It lives in typeId, a String, not in the int
     * type field.
     */
    public static final String TYPE_ID_MOCK = "mock";

    public static final int ALPHA_VIEW = 0;
    public static final int BRAND_VIEW = 1;

    /**
     * Values for the int type field. TYPE_BIG_BANNER is 1, the same number as BRAND_VIEW, so these
     * constants and the ALPHA_VIEW/BRAND_VIEW pair are separate numbering sets that cannot be told
     * apart once stored in one int.
     */
    public static final int TYPE_BANNER = 0;
    public static final int TYPE_BIG_BANNER = 1;
    public static final int TYPE_BRAND = 6;
    public static final int TYPE_EMPTY = 1000;

    /**
     * Holds one of the TYPE_* values. A freshly built instance has 0, which equals TYPE_BANNER.
     */
    int type;
    String brandId;
    String title;
    String summary;
    String android_skey;
    String logo;
    String background;
    String listBackground;
    String brandNewsImg;
    /**
     * Follower count kept as a String; the demo brand stores "123333".
     */
    String followers;

    String rcm;

    boolean follow;
    boolean collection;
    String typeId; //"-1"代表全部品牌
    String letter;
    int alphabetType;
    String tagId;

    /**
     * Null until setBanners runs. Only the two banner demo factories fill it here.
     */
    List<Image> banners;
    NewsItem newsBanner;

    String enSummary;

    public int getAlphabetType() {
        return alphabetType;
    }

    public void setAlphabetType(int alphabetType) {
        this.alphabetType = alphabetType;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getTypeId() {
        return typeId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getBrandId() {
        return brandId;
    }

    public String getFollowers() {
        return followers;
    }

    public void setFollowers(String followers) {
        this.followers = followers;
    }

    public boolean getFollowStatus() {
        return follow;
    }

    public boolean getCollectionStatus() {
        return collection;
    }

    public void setFollowStatus(boolean followStatus) {
        this.follow = followStatus;
    }

    public void setCollectionStatus(boolean collection) {
        this.collection = collection;
    }

    public String getRcm() {
        return rcm;
    }

    /**
     * Returns the same brandId as getBrandId.
     */
    public String getId() {
        return brandId;
    }

    public String getTitle() {
        return title;
    }

    public void settitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public String getLogo() {
        return logo;
    }

    public String getBackground() {
        return background;
    }

    public String getListBackground() {
        return listBackground;
    }

    public String getBrandImage() {
        return brandNewsImg;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public String getTagId() {
        return tagId;
    }

    public String getEnSummary() {
        return this.enSummary;
    }

    public void setEnSummary(String enSummary) {
        this.enSummary = enSummary;
    }

    public List<Image> getBanners() {
        return this.banners;
    }

    public void setBanners(List<Image> banners) {
        this.banners = banners;
    }

    public NewsItem getNewsBanner() {
        return this.newsBanner;
    }

    public void setNewsBanner(NewsItem newsBanner) {
        this.newsBanner = newsBanner;
    }

    /**
     * Prefers android_skey and falls back to title when TextUtils.isEmpty reports it null or
     * empty. For example, android_skey "" and title "CoachA" give "CoachA". If both are null, the
     * result is null.
     */
    public String getPoiKeyword() {
        return TextUtils.isEmpty(android_skey) ? title : android_skey;
    }

    /**
     * Puts four Image.demo() entries in a new list under TYPE_BANNER. No id or title is set, so
     * getPoiKeyword returns null for it.
     */
    public static BrandItem getDemoBanner() {
        BrandItem temp = new BrandItem();
        temp.type = TYPE_BANNER;
        List<Image> images = new ArrayList<>();
        images.add(Image.demo());
        images.add(Image.demo());
        images.add(Image.demo());
        images.add(Image.demo());
        temp.setBanners(images);
        return temp;
    }

    /**
     * The title is "Coach" joined to the letter with no space, so letter "B" gives "CoachB". The
     * letter is also stored for alphabet grouping, and follow starts true.
     */
    public static BrandItem getDemoBrand(String letter) {
        BrandItem temp = new BrandItem();
        temp.type = TYPE_BRAND;
        temp.summary = "克里斯汀·迪奥（英语：Christian Dior），简称迪奥（Dior），是著名法国时尚消费品牌。亦为全球最大的高级时尚品牌控股公司：LVMH 酩悦轩尼诗路易威登集团的母公司（Moët Hennessy - Louis Vuitton, LVMH Group）路威酩轩集团，是一法国酒业与高价奢侈品制造集团。Dior 握有 LVMH Group 42.38% 的普通股及 59.3% 的表决权。\n" +
                "迪奥公司由法国时装设计师克里斯汀·迪奥（Christian Dior，1905年1月21日－1957年10月24日）创立，总部设在巴黎。主要经营女装、男装、首饰、香水、化妆品,童装等高档消费品。其男装品牌现已独立为迪奥男装。[1] ";
        temp.title = "Coach" + letter;
        temp.logo = "http://image.tianjimedia.com/uploadImages/2015/129/56/J63MI042Z4P8.jpg";
        temp.background = "http://image.tianjimedia.com/uploadImages/2015/129/56/J63MI042Z4P8.jpg";
        temp.letter = letter;
        temp.followers = "123333";
        temp.follow = true;
        temp.logo = "http://img3.imgtn.bdimg.com/it/u=1929484358,1016684017&fm=21&gp=0.jpg";
        temp.brandNewsImg = "http://image.tianjimedia.com/uploadImages/2015/129/56/J63MI042Z4P8.jpg";


        return temp;
    }

    /**
     * Builds a TYPE_BIG_BANNER row with a single Image.demo() banner.
     */
    public static BrandItem getDemoBigBrand(String letter) {
        BrandItem temp = new BrandItem();
        temp.type = TYPE_BIG_BANNER;
        List<Image> images = new ArrayList<>();
        images.add(Image.demo());
        temp.setBanners(images);
        return temp;
    }

    /**
     * Only typeId is set, to TYPE_ID_MOCK. type stays 0, which equals TYPE_BANNER, and banners
     * stay null, so code that must recognise this placeholder has to check typeId rather than
     * type.
     */
    public static BrandItem mockMoreItem() {
        BrandItem temp = new BrandItem();
        temp.setTypeId(TYPE_ID_MOCK);
        return temp;
    }
}
