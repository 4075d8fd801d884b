/*
 * Converts a brand list response into a BrandList by rewriting the response's own item list in
 * place. Every server item gets type 6. Each mid banner is wrapped as a type-1 item and inserted
 * near its requested position. A non-empty top banner set becomes one type-0 carousel item at the
 * head. When the response has no item list, the result is null and the banners are ignored.
 */
package com.brivazo.channel.task.data;

import android.support.annotation.NonNull;

import com.brivazo.biz.data.BrandItem;
import com.brivazo.biz.data.NewsItem;
import com.brivazo.brand.data.BrandList;
import com.brivazo.common.data.Image;
import com.brivazo.gdapi.Converter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BrandListResult {
    List<BrandItem> list;
    List<MinBanner> midBannerList;
    List<InnerImage> topBannerList;

    /**
     * Order matters: the mid banners are inserted first, and the top carousel is prepended last,
     * so the carousel ends up ahead of every banner.
     */
    public static class ListConverter implements Converter<BrandListResult,BrandList> {
        @Override
        public BrandList convert(BrandListResult data) {
            BrandList item = null;
            if(data.list!=null) {
                for(BrandItem o:data.list) {
                    o.setType(6);
                }

                if(data.midBannerList!=null) {
                    // Sorting puts negative positions first, then ascending positions, with ties
                    // broken by title. Walking that order backwards inserts higher positions
                    // before lower ones, so each pos refers to an index in the original list. With
                    // items [a,b,c,d] and banners at 1 and 3: inserting at 3 gives [a,b,c,X,d],
                    // then inserting at 1 gives [a,Y,b,c,X,d].
                    Collections.sort(data.midBannerList);
                    int size = data.midBannerList.size();
                    for(int i=size-1;i>=0;i--) {
                        MinBanner obj = data.midBannerList.get(i);
                        int pos = obj.pos;
                        // A position past the end appends the banner. For example, pos 9 on a
                        // 4-item list becomes 4.
                        if(pos>data.list.size()) {
                            //现在找出最后一个位置来加
                            pos = data.list.size();
                        }
                        // Negative positions clamp to the front. Because they sort first and are
                        // inserted last, they end up at the very head in ascending title order.
                        if(pos<0) {
                            pos = 0;
                        }

                        NewsItem newsItem = new NewsItem();
                        newsItem.setTitle(obj.title);
                        newsItem.setLike(obj.like);
                        newsItem.setLikes(obj.likes);
                        newsItem.setSourceText(obj.sourceText);
                        newsItem.setDate(obj.onlineTime);
                        newsItem.setNewsId(obj.newsId);
                        newsItem.setViews(obj.views);
                        List<Image> images = new ArrayList<Image>();
                        images.add(new Image(obj.img));
                        newsItem.setImages(images);

                        BrandItem brandItem = new BrandItem();
                        brandItem.setType(1);
                        brandItem.setNewsBanner(newsItem);
                        data.list.add(pos, brandItem);
                    }
                }

                // Requires at least one image, so an empty list adds no carousel item.
                if(data.topBannerList!=null && data.topBannerList.size()>0) {
                    BrandItem brandItem = new BrandItem();
                    brandItem.setType(0);
                    List<Image> banners = new ArrayList<Image>();
                    for(InnerImage img: data.topBannerList) {
                        banners.add(InnerImage.getImage(img));
                    }
                    brandItem.setBanners(banners);
                    data.list.add(0,brandItem);
                }

                item = new BrandList();
                item.setList(data.list);
            }
            return item;
        }
    }

    /**
     * Raw top-banner image from the response.
     */
    static class InnerImage {

        String picture,title,link;

        /**
         * Maps picture to the image URL and copies title and link.
         */
        static Image getImage(InnerImage minBanner) {
            Image item = new Image(minBanner.picture);
            item.setTitle(minBanner.title);
            item.setLink(minBanner.link);
            return item;
        }
    }

    /**
     * Raw mid-banner entry, later turned into a NewsItem wrapped in a type-1 BrandItem.
     */
    static class MinBanner implements Comparable<MinBanner> {
        int pos;
        String title,newsId,img;
        int views,likes;
        boolean like;
        long onlineTime;
        String sourceText;

        /**
         * Orders any negative pos before every non-negative pos. Otherwise it orders by ascending
         * pos, and title decides when both positions are negative or the positions are equal.
         */
        @Override
        public int compareTo(@NonNull MinBanner another) {
            if(this.pos<0 && another.pos<0)
                return this.title.compareTo(another.title);
            else if(this.pos<0){
                return -1;
            }else if(another.pos<0){
                return 1;
            }
            else{
                if(this.pos == another.pos)
                    return this.title.compareTo(another.title);
                else
                    return this.pos-another.pos;
            }
        }
    }
}
