/*
 * Holds the sections of the brand discover page as plain public lists: banner and story images,
 * brands, look-book and interactive news items, and goods. Each list starts as null until
 * assigned.
 */
package com.brivazo.brand.discover.data;

import com.brivazo.biz.data.BrandItem;
import com.brivazo.biz.data.NewsItem;
import com.brivazo.brand.BrandGoods;
import com.brivazo.common.data.Image;

import java.util.ArrayList;

public class BrandDiscoverItem {
    public ArrayList<Image>    banner;

    public ArrayList<BrandItem>        brandList;

    public ArrayList<Image>    brandStory;

    public ArrayList<NewsItem> lookBook;

    public ArrayList<BrandGoods> brandAndItemList;

    public ArrayList<NewsItem> interactive;
}
