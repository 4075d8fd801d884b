/*
 * Holds one product for picture-wall lists. Most fields are package-private and have no setter, so
 * outside this package they can only be read through getters. The getters build display values:
 * price strings prefixed by priceType, an Image built lazily from the raw img core, and a search
 * keyword that falls back to the title. The image size is a fixed 170dp square once an Image
 * exists. The static getDemo methods build sample items with fixed field values.
 */
package com.brivazo.channel.product;

import android.text.TextUtils;

import com.ixronex.utils.ScreenTools;
import com.brivazo.common.data.Image;
import com.brivazo.common.data.ImageBase;
import com.brivazo.recyclerviewkit.picturewall.BasePictureWallItem;

import java.util.Random;

public class ProductItem extends BasePictureWallItem {

    String itemId;
    String listId;
    String title;
    String summary;

    // 折扣,打折，原价
    String priceType;
    String price;
    String sourcePrice;
    String sourceText;
    String sourceUrl;

    // 品牌
    String brandId;
    String brandName;

    /**
     * The raw image data; getImg turns it into mImage the first time it is asked for.
     */
    ImageBase.ImageCore img;
    /**
     * getImageHeight and getImageWidth only look at this field, so both return 0 until getImg has
     * run or a demo method has set it.
     */
    Image mImage;

    // 有关点赞
    int likes;
    boolean like;

    long viewTime;

    // 商店距离
    String closestStoreDistproductance;
    String rcm;
    boolean isBlackData;
    boolean isRightItem;

    String android_skey;

    public String getRcm() {
        return rcm;
    }

    public void setIsBlackData(boolean isBlackData) {
        this.isBlackData = isBlackData;
    }

    public boolean getIsBlackData() {
        return isBlackData;
    }

    public void setIsRightItem(boolean isBlackData) {
        this.isRightItem = isBlackData;
    }

    public boolean getIsRightItem() {
        return isRightItem;
    }

    @Override
    public int getImageHeight() {
        int height = 0;
        if (mImage != null) {
            // A fixed 170dp converted to pixels for this screen, used for both sides, so every
            // item with an image is square.
            height = ScreenTools.instance().dip2px(170);
        }

        return height;
    }

    @Override
    public int getImageWidth() {
        int width = 0;
        if (mImage != null) {
            width = ScreenTools.instance().dip2px(170);
        }
        return width;
    }

    public String getId() { return itemId; }

    public String getTitle() { return title; }

    public String getSummary() { return summary; }

    public String getPriceType() { return priceType; }

    public String getPrice() {
        // Prefixes the price with priceType when it is non-empty: priceType "X" and price "1633"
        // give "X1633", while an empty priceType gives "1633".
        return !TextUtils.isEmpty(getPriceType()) ? getPriceType() + price : price;
    }

    public String getOriginalPrice() {
        // The prefix is added only when both priceType and sourcePrice are non-empty; otherwise
        // sourcePrice is returned as it is.
        return !TextUtils.isEmpty(getPriceType()) && !TextUtils.isEmpty(sourcePrice) ? getPriceType()
                + sourcePrice : sourcePrice;
    }

    public String getSource() {
        return sourceText;
    }

    public String getBrandId() {
        return brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public Image getImg() {
        // Built once and cached; later calls return the same Image even if img changes.
        if (mImage == null && img != null) {
            mImage = new Image(img);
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

    /**
     * Same value as isLiked.
     */
    public boolean getLiked() {
        return like;
    }

    public int getLikesCount() {
        return likes;
    }

    public void setLikesCount(int likes) {
        this.likes = likes;
    }

    public long getViewTime() {
        return viewTime;
    }

    public void setViewTime(long viewTime) {
        this.viewTime = viewTime;
    }

    public String getListId() {
        return listId;
    }

    public String getPoiKeyword() {
        // Uses android_skey when it is set, otherwise the title; a null or empty key both fall
        // back.
        return TextUtils.isEmpty(android_skey) ? getTitle() : android_skey;
    }

    public static ProductItem getDemo() {
        ProductItem productItem = new ProductItem();
        // With a fixed seed, every call draws the same int, so every call builds the same item.
        int visibility = new Random(2).nextInt();

        switch (visibility) {
            case 1:
                productItem.itemId = "1111";
                productItem.title = "One of my favorite periods ";
                productItem.summary = "One of my favorite periods ";
                productItem.price = "1633";
                productItem.sourcePrice = "1333";
                productItem.mImage = new Image("http://img5.imgtn.bdimg.com/it/u=466687112,3010492683&fm=206&gp=0.jpg");
                productItem.sourceUrl = "http://www.baidu.com";
                productItem.likes = 56;
                productItem.like = false;
                // Dated 10 seconds before creation; the default branch uses 20 seconds.
                productItem.viewTime = System.currentTimeMillis() - 10 * 1000;
                break;

            default:
                productItem.itemId = "2222";
                productItem.summary = "Take a SWIG of luxury";
                productItem.title = "Take a SWIG of luxury";
                productItem.price = "1999";
                productItem.sourcePrice = "999";
                productItem.mImage = new Image("http://img5.imgtn.bdimg.com/it/u=466687112,3010492683&fm=206&gp=0.jpg");
                productItem.sourceUrl = "http://www.baidu.com";
                productItem.likes = 56;
                productItem.like = true;
                productItem.viewTime = System.currentTimeMillis() - 20 * 1000;
                break;
        }
        return productItem;
    }

    public static ProductItem getDemo(int position) {
        ProductItem productItem = new ProductItem();

        // Only the id depends on the position; every other field is the same for all positions.
        productItem.itemId = String.valueOf(position);
        productItem.title = "One of my favorite periods ";
        productItem.summary = "One of my favorite periods ";
        productItem.price = "1633";
        productItem.sourcePrice = "1333";
        productItem.mImage = new Image("http://img5.imgtn.bdimg.com/it/u=466687112,3010492683&fm=206&gp=0.jpg");
        productItem.sourceUrl = "http://www.baidu.com";
        productItem.likes = 56;
        productItem.like = false;
        productItem.viewTime = System.currentTimeMillis() - 10 * 1000;

        return productItem;
    }

}
