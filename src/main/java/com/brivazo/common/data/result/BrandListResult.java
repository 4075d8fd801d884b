/*
 * Raw brand list response whose ListConverter yields a single BrandList for display. The converter
 * adds the banner items into the response's own list and hands that same list to the BrandList, so
 * converting one response twice would insert its banners again.
 */
package com.brivazo.common.data.result;

import android.support.annotation.NonNull;

import com.brivazo.common.data.BrandItem;
import com.brivazo.common.data.BrandList;
import com.brivazo.common.data.Image;
import com.brivazo.common.data.NewsItem;
import com.brivazo.gdapi.Converter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds the brand list, the news banners placed inside it and the banners at its head.
 *
 * ListConverter merges them into one list of brand items:
 *  brands get type 6,
 *  mid banners become news items wrapped in brand items of type 1, inserted at their position,
 *  top banners become images of one brand item of type 0 at the head.
 * */
public class BrandListResult {

    List<BrandItem> list;
    List<MinBanner> midBannerList;
    List<InnerImage> topBannerList;

    static class MinBanner implements Comparable<MinBanner>{

        String title;
        String img;
        String newsId;
        long onlineTime;
        int views;
        String sourceText;
        boolean like;
        int pos;
        int likes;


        /**
         * Banners with a negative pos come first, then ascending pos; ties, and pairs where both
         * are negative, are ordered by title. For example pos 5, 2 "b", -1, 2 "a" sort to -1, 2
         * "a", 2 "b", 5.
         */
        @Override
        public int compareTo(@NonNull BrandListResult.MinBanner another) {

            int r;
            if(pos<0 && another.pos<0){
                r = title.compareTo(another.title);
            }else if(pos<0){
                r = -1;
            }else if(another.pos<0){
                r = 1;
            }else if(pos == another.pos){
                r = title.compareTo(another.title);
            }else{
                r = pos - another.pos;
            }
            return r;
        }

    }



    static class InnerImage{
        String link;
        String picture;
        String title;
        /**
         * Copies picture, title and link into a new Image.
         */
        static Image getImage(InnerImage img){
            Image result = new Image(img.picture);
            result.setTitle(img.title);
            result.setLink(img.link);
            return result;
        }
    }

    public static class ListConverter implements Converter<BrandListResult,BrandList>{

        @Override
        public BrandList convert(BrandListResult result) {
            // Returns null when there is no brand list, even if banners are present.
            if(result.list == null){
                return null;
            }else{
                for(BrandItem b: result.list){
                    b.setType(6);
                }
                if(result.midBannerList!= null ){
                    // Banners are inserted from the last sorted one back to the first, so each
                    // insert only shifts items after it and earlier positions stay valid. Brands A
                    // B C D with banners at 1 and 3: inserting at 3 gives A B C x D, then at 1
                    // gives A y B C x D.
                    Collections.sort(result.midBannerList);
                    int l = result.midBannerList.size();
                    for(int i = l -1;i>=0;i--){
                        MinBanner b = result.midBannerList.get(i);
                        // Clamps pos into 0..size, so a negative pos goes to the head and a
                        // too-large one appends; with size 4, pos 9 becomes 4. Size is read again
                        // each pass as the list grows.
                        int pos = b.pos> result.list.size()?result.list.size():(b.pos<0?0:b.pos);
                        NewsItem n = new NewsItem();
                        n.setTitle(b.title);
                        n.setLike(b.like);
                        n.setLikes(b.likes);
                        n.setSourceText(b.sourceText);
                        n.setDate(b.onlineTime);
                        n.setNewsId(b.newsId);
                        n.setViews(b.views);
                        List<Image> imgs = new ArrayList<Image>();
                        imgs.add(new Image(b.img));
                        n.setImages(imgs);
                        BrandItem item = new BrandItem();
                        item.setType(1);
                        item.setNewsBanner(n);
                        result.list.add(pos,item);
                    }
                }
                // Added after the mid banners so the top banner item ends at index 0, ahead of any
                // banner placed at 0.
                if(result.topBannerList!= null && result.topBannerList.size()>0){
                    BrandItem item = new BrandItem();
                    item.setType(0);
                    List<Image> banners = new ArrayList<Image>();
                    for(InnerImage img:result.topBannerList){
                        banners.add(InnerImage.getImage(img));
                    }
                    item.setBanners(banners);
                    result.list.add(0,item);
                }
                BrandList r = new BrandList();
                r.setList(result.list);
                return r;
            }
        }
    }

}
