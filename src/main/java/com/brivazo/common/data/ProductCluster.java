/*
 * Models one product feed entry. The type field selects either a banner carousel, held in
 * bannerList, or a titled group of products, held in list. getProducts hides the product list for
 * banners, and getDemo builds either shape.
 */
package com.brivazo.common.data;

import java.util.ArrayList;
import java.util.List;

public class ProductCluster {

    /**
     * The same numbers as NewsItem.TYPE_BANNER (2) and NewsItem.TYPE_TOPIC (5).
     */
    public static final int TYPE_BANNER = 2;
    public static final int TYPE_PRODUCTS = 5;

    String newsId;
    String rcm;
    int type;
    String title;
    String summary;

    List<ProductItem> list;
    List<Image> bannerList;

    public String getId() {
        return newsId;
    }

    public String getRcm() {
        return rcm;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<Image> getBanners() {
        return bannerList;
    }

    public void setBanners(List<Image> banners) {
        this.bannerList = banners;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }
    /**
     * Returns null for TYPE_BANNER whatever list holds. For any other type, including 0 on a fresh
     * object, it returns list, which may itself be null.
     */
    public List<ProductItem> getProducts() {
        return type == TYPE_BANNER ? null : list;
    }

    /**
     * Only TYPE_BANNER takes the banner branch, which gives three images and no title or products.
     * Any other argument, such as 0 or 5, builds a product group with type forced to
     * TYPE_PRODUCTS, a title, a summary and six demo products.
     */
    public static ProductCluster getDemo(final int type){
        ProductCluster productCluster = new ProductCluster();
        if(type == TYPE_BANNER){
            productCluster.type = type;
            List<Image> images = new ArrayList<>();
            images.add(Image.demo());
            images.add(Image.demo());
            images.add(Image.demo());
            productCluster.bannerList = images;
            return productCluster;
        } else {
            productCluster.type = TYPE_PRODUCTS;
            productCluster.title = "你以为zara只卖便宜货？ZARA女装2015年11月每日单品";
            productCluster.summary = "我们身边常见的这些品牌，诸如Zara、H&M等在你心目中是不是被归位一累了？是的，它们主打基础款式简单、品质确实凑够四行还得多少字，造数据和造人哪个压力更大？我们身边常见的这些品牌，诸如Zara、H&M等在你心目中是不是被归位一累了？是的，它们主打基础款式简单、品质确实凑够四行还得多少字，造数据和造人哪个压力更大？";
            List<ProductItem> productItems = new ArrayList<>();
            productItems.add(ProductItem.getDemo());
            productItems.add(ProductItem.getDemo());
            productItems.add(ProductItem.getDemo());
            productItems.add(ProductItem.getDemo());
            productItems.add(ProductItem.getDemo());
            productItems.add(ProductItem.getDemo());
            productCluster.list = productItems;
        }

        return productCluster;
    }
}
