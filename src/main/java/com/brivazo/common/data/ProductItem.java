/*
 * Holds one product entry for a picture wall list: brand, source link and text, price strings,
 * summary, title, image, distance and like and view state. Only the like count, like flag and view
 * time have setters; getDemo fills the other fields directly. The image is built lazily from img
 * on the first getImg call and kept in mImage, which also decides whether the wall sees a size.
 * Price getters prepend priceType when it is set.
 */
package com.brivazo.common.data;

import android.text.TextUtils;

import com.ixronex.utils.ScreenTools;
import com.brivazo.recyclerviewkit.picturewall.BasePictureWallItem;

import java.util.Random;

public class ProductItem extends BasePictureWallItem {

    String brandId;
    String brandName;
    String itemId;
    String sourceUrl;
    String sourceText;

    ImageBase.ImageCore img;
    String price;
    String sourcePrice;
    String summary;
    String title;
    String priceType;

    /**
     * Cache for the Image built from img; getDemo sets it directly instead of img.
     */
    Image mImage;

    boolean like;
    int likes;
    long viewTime;

    String closestStoreDistance;

    String rcm;

    String listId;
    String android_skey;

    public String getRcm() {
        return rcm;
    }


    /**
     * Reports a fixed 170 dip square converted to pixels, but only once mImage exists; before
     * getImg or getDemo has set it, both sizes are 0.
     */
    @Override
    public int getImageHeight() {
        return mImage != null ? ScreenTools.instance().dip2px(170) : 0;
    }

    @Override
    public int getImageWidth() {
        return mImage != null ? ScreenTools.instance().dip2px(170) : 0;
    }

    public String getId() {
        return itemId;
    }

    public String getTitle() {
        return title;
    }


    public String getSummary() {
        return summary;
    }

    public String getPriceType(){
        return priceType;
    }

    /**
     * Prepends priceType when it is non-empty, so priceType "$" and price "1633" give "$1633"; a
     * null or empty priceType returns price unchanged.
     */
    public String getPrice() {
        return !TextUtils.isEmpty(getPriceType()) ? getPriceType() + price : price; 
    }
    /**
     * Unlike getPrice, the prefix also needs a non-empty sourcePrice; a null or empty sourcePrice
     * is returned as it is.
     */
    public String getOriginalPrice() {
        return (!TextUtils.isEmpty(getPriceType())&&!TextUtils.isEmpty(sourcePrice)) ? getPriceType() + sourcePrice : sourcePrice;
    }


    public String getSource() {
        return sourceText;
    }
    public String getBrandId(){
        return brandId;
    }
    public String getBrandName(){
        return brandName;
    }


    /**
     * Builds the Image from img on the first call and caches it, so later calls return the same
     * instance even if img changes; returns null while img is null.
     */
    public Image getImg() {
        if(mImage == null){
            if(img != null) {
                mImage = new Image(img);
            }
        }
        return mImage;
    }


    public String getLink() {
        return sourceUrl;
    }

    public boolean isLiked() {
        return like;
    }

    public void setLiked(boolean liked) {
        this.like = liked;
    }

    public int getLikesCount() {
        return likes;
    }

    public void setLikesCount(int count) {
        this.likes = count;
    }

    public long getViewTime() {
        return viewTime;
    }

    public void setViewTime(long time){
        this.viewTime = time;
    }

    public String getClosestStoreDistance() {
        return closestStoreDistance;
    }

    public String getListId() {
        return listId;
    }

    /**
     * Falls back to title when android_skey is null or empty.
     */
    public String getPoiKeyword() {
        return TextUtils.isEmpty(android_skey) ? title : android_skey;
    }

    /**
     * Builds a sample item with fixed values. The Random is seeded with 2, so every call draws the
     * same number and takes the same branch.
     */
    public static ProductItem getDemo(){
        ProductItem item = new ProductItem();
        int i = new Random(2).nextInt();
        switch (i){
            case 1:
                item.itemId = "1111";
                item.title = "One of my favorite periods ";
                item.summary = "One of my favorite periods ";
                item.price = "1633";
                item.sourcePrice = "1333";
                item.mImage = new Image("http://img5.imgtn.bdimg.com/it/u=466687112,3010492683&fm=206&gp=0.jpg");
                item.sourceUrl = "http://www.baidu.com";
                item.likes = 56000;
                item.like = false;
                item.viewTime = System.currentTimeMillis() - 10000;
                item.closestStoreDistance = "3.5km";
                break;
            default:
                item.itemId = "2222";
                item.summary = "Take a SWIG of luxury";
                item.title = "Take a SWIG of luxury";
                item.price = "1999";
                item.sourcePrice = "999";
                item.mImage = new Image("http://img5.imgtn.bdimg.com/it/u=466687112,3010492683&fm=206&gp=0.jpg");
                item.sourceUrl = "http://www.baidu.com";
                item.likes = 156000;
                item.like = true;
                item.viewTime = System.currentTimeMillis() - 20000;
                item.closestStoreDistance = "3.5km";
        }
        return item;
    }
}
