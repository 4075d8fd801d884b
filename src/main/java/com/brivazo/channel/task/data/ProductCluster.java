/*
 * One row of a product feed: either a banner carousel (TYPE_BANNER) or a titled group of products
 * (TYPE_PRODUCTS). The type decides whether getProducts exposes the product list. The converter in
 * ProductClusterListResult sets the types.
 */
package com.brivazo.channel.task.data;

import com.brivazo.channel.product.ProductItem;
import com.brivazo.common.data.Image;

import java.util.ArrayList;
import java.util.List;

public class ProductCluster {
    /**
     * The only type values set in this code. The converter and the demo builders assign them
     * directly.
     */
    public static final int TYPE_BANNER = 2;
    public static final int TYPE_PRODUCTS = 5;

    String newsId,rcm,title,summary;
    int type;
    List<Image> bannerList;
    List<ProductItem> list;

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
     * Banner clusters always report null here, even when list has been set.
     */
    public List<ProductItem> getProducts() {
        return type==TYPE_BANNER ? null:list;
    }

    /**
     * Any type other than TYPE_BANNER produces a product cluster typed TYPE_PRODUCTS. A banner
     * demo holds three demo images. A product demo holds six demo products with fixed text.
     */
    public static ProductCluster getDemo(int type) {
        ProductCluster demoCluster = new ProductCluster();
        if(type == TYPE_BANNER) {
            demoCluster.type = type;
            List<Image> list = new ArrayList<Image>();
            list.add(Image.demo());
            list.add(Image.demo());
            list.add(Image.demo());
            demoCluster.bannerList = list;
        }else{
            demoCluster.type = TYPE_PRODUCTS;
            demoCluster.title = "你以为zara只卖便宜货？ZARA女装2015年11月每日单品";
            demoCluster.summary = "我们身边常见的这些品牌，诸如Zara、H&M等在你心目中是不是被归位一累了？是的，它们主打基础款式简单、品质确实凑够四行还得多少字，造数据和造人哪个压力更大？我们身边常见的这些品牌，诸如Zara、H&M等在你心目中是不是被归位一累了？是的，它们主打基础款式简单、品质确实凑够四行还得多少字，造数据和造人哪个压力更大？";

            List<ProductItem> list = new ArrayList<ProductItem>();
            list.add(ProductItem.getDemo());
            list.add(ProductItem.getDemo());
            list.add(ProductItem.getDemo());
            list.add(ProductItem.getDemo());
            list.add(ProductItem.getDemo());
            list.add(ProductItem.getDemo());
            demoCluster.list = list;
        }
        return demoCluster;
    }
}
