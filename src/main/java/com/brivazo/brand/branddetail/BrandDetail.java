/*
 * Holds one brand-detail response: the brand itself, its story and interaction news lists, similar
 * brands, products and brand/goods groups, plus flags that say whether each section has more
 * entries. The fields are package-private, so code in this package can fill them directly, as
 * getDemo does. Outside code reads them through getters that hand back the stored list references,
 * and only the brand/goods list has a setter.
 */
package com.brivazo.brand.branddetail;

import com.brivazo.biz.data.BrandItem;
import com.brivazo.biz.data.NewsItem;
import com.brivazo.brand.BrandGoods;
import com.brivazo.channel.product.ProductItem;

import java.util.ArrayList;
import java.util.List;

public class BrandDetail {
    BrandItem brandInfo; // 品牌信息
    List<NewsItem> brandStory; // 品牌故事
    List<BrandItem> similarBrand; // 相似品牌
    List<NewsItem> interactive; // 品牌互动
    List<ProductItem> itemList;
    List<BrandGoods> brandAndItemBtoList;
    
    /**
     * Section flags default to false and are only read here. getDemo sets none of them, and
     * moreLookBook has no matching list in this class.
     */
    boolean moreBrandAndItem ;
    boolean moreBrandStory; // 品牌故事更多
    boolean moreItem;
    boolean moreLookBook;
    boolean moreInteractive;

    public BrandItem getBrandInfo() {
        return brandInfo;
    }

    public List<NewsItem> getBrandStroy() {
        return brandStory;
    }

    public List<ProductItem> getProducts() {
        return itemList;
    }

    public List<BrandItem> getsimilarBrands() {
        return similarBrand;
    }

    public List<NewsItem> getInteractives() {
        return interactive;
    }

    public List<BrandGoods> getBrandAndItemBtoList() {
        return brandAndItemBtoList;
    }

    public void setBrandAndItemBtoList(List<BrandGoods> brandAndItemBtoList) {
        this.brandAndItemBtoList = brandAndItemBtoList;
    }

    public boolean getMoreInteractive() {
        return moreInteractive;
    }

    public boolean getMoreItem() {
        return moreItem;
    }

    public boolean getMoreLookBook() {
        return moreLookBook;
    }
    public boolean getMoreBrandStory() {
        return moreBrandStory;
    }
    
    public boolean getMoreBrandAndItem() {
        return moreBrandAndItem;
    }
    
    
    /**
     * Builds a sample instance from the demo factories of the item classes: three story entries,
     * four products, three identical similar brands and three interaction entries. The more-flags
     * stay false and brandAndItemBtoList stays null, so callers of getBrandAndItemBtoList on a
     * demo instance get null.
     */
    public static BrandDetail getDemo() {

        BrandDetail b = new BrandDetail();
        b.brandInfo = BrandItem.getDemoBrand("Dior");
        
        List<NewsItem> ns = new ArrayList<NewsItem>();
        ns.add(NewsItem.getDemo());   
        ns.add(NewsItem.getDemo(1)); 
        ns.add(NewsItem.getDemo(2)); 
        b.brandStory = ns;
        
        List<ProductItem> ps ;
        ps = new ArrayList<ProductItem>();
        ps.add(ProductItem.getDemo(1111));
        ps.add(ProductItem.getDemo(2222));
        ps.add(ProductItem.getDemo(3333));
        ps.add(ProductItem.getDemo(4444));
        
        
        b.itemList = ps;
        

        List<BrandItem> bds = new ArrayList<BrandItem>();
        bds.add(BrandItem.getDemoBrand("Dior"));
        bds.add(BrandItem.getDemoBrand("Dior"));
        bds.add(BrandItem.getDemoBrand("Dior"));
        b.similarBrand = bds;
        
        List<NewsItem> interactivity = new ArrayList<NewsItem>();
        interactivity.add(NewsItem.getDemo(1));
        interactivity.add(NewsItem.getDemo(2));
        interactivity.add(NewsItem.getDemo(3));
        b.interactive = interactivity;
        
        return b;
    }
}
