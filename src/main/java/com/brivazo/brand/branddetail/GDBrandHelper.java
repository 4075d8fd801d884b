/*
 * Turns a BrandDetail into the ordered row list the adapter shows, one GDBrandDetailData per row
 * with the type code the adapter switches on, and gives the index lookups the adapter uses for
 * exposure logging. Static flags hold the "more" switches of the last detail converted; they are
 * shared by all callers and read through the getters.
 */
package com.brivazo.brand.branddetail;

import android.text.TextUtils;

import com.brivazo.biz.data.NewsItem;
import com.brivazo.brand.data.GDBrandDetailData;
import com.brivazo.channel.product.ProductItem;

import java.util.ArrayList;
import java.util.List;

public class GDBrandHelper {

    /**
     * A null detail leaves these flags at their previous values.
     */
    private static boolean isShowMoreView = false;
    private static boolean isShowMoreLookBookView = false;
    private static boolean isShowMoreItemView = false;
    private static boolean isShowMoreBrandStory = false;

    /**
     * Rows come out in this order: image and description, story head and carousel, interactive
     * head and cards, brand information, location head and row, product head and cells,
     * similar-brand head and banner. Head rows carry the brand info as their data.
     */
    public static List<GDBrandDetailData> convertData(BrandDetail data) {
        List<GDBrandDetailData> brandList = new ArrayList<GDBrandDetailData>();

        if(data != null){
            isShowMoreView = data.getMoreInteractive();
            isShowMoreLookBookView = data.getMoreLookBook();
            isShowMoreItemView = data.getMoreItem();
            isShowMoreBrandStory = data.getMoreBrandStory();
        }

        if (data == null) {
            return brandList;
        }

        if (data.getBrandInfo() != null) {
            // 品牌信息
            brandList.add(new GDBrandDetailData(data.getBrandInfo(), 0));
            brandList.add(new GDBrandDetailData(data.getBrandInfo(), 1));
        }


        List<NewsItem> sourceStorys = data.getBrandStroy();
        if (sourceStorys != null && sourceStorys.size() > 0) {
            // 品牌故事
            brandList.add(new GDBrandDetailData(data.getBrandInfo(), 11));
            brandList.add(new GDBrandDetailData(sourceStorys, 2));
        }

        List<NewsItem> interactives = data.getInteractives();
        if (interactives != null && interactives.size() > 0) {
            // 互动
            brandList.add(new GDBrandDetailData(data.getBrandInfo(), 13));
            for (int i = 0;i<interactives.size();i++) {
                NewsItem item =  interactives.get(i);
                // The index counts every interactive, including ones of an unhandled news type
                // that add no row. Example: news types [6,9,8] give rows with indices 0 and 2.
                item.setIndex(i);
                if (item.getNewsType() == 6) {
                    //话题
                    brandList.add(new GDBrandDetailData(item, 5));
                } else if (item.getNewsType() == 8) {
                    //投票
                    brandList.add(new GDBrandDetailData(item, 4));
                } else if(item.getNewsType() == 7){
                  // PK
                    brandList.add(new GDBrandDetailData(item, 6));
                }
            }
        }

        if (data.getBrandInfo() != null && !TextUtils.isEmpty(data.getBrandInfo().getBrandImage())) {
            //品牌介绍
            brandList.add(new GDBrandDetailData(data.getBrandInfo(), 3));
        }

        // The location head and row are added even when brand info is null.
        brandList.add(new GDBrandDetailData(data.getBrandInfo(), 14));
        brandList.add(new GDBrandDetailData(data.getBrandInfo(), 7));

        if(data.getProducts() != null && data.getProducts().size() > 0){
            brandList.add(new GDBrandDetailData(data.getBrandInfo(), 15));
            brandList.addAll(convertData(data.getProducts()));
        }

        // 同系列品牌
        if (data.getsimilarBrands() != null && data.getsimilarBrands().size() > 0) {
            brandList.add(new GDBrandDetailData(data.getBrandInfo(), 16));
            brandList.add(new GDBrandDetailData(data.getsimilarBrands(), 10));
        }
        return brandList;
    }

    /**
     * Marks even positions as left and odd as right, then pads an odd count with one blank item so
     * the two-column grid ends on a full row. Example: 5 products give 6 rows, the last one blank.
     */
    public static List<GDBrandDetailData> convertData(List<ProductItem> data) {
        List<GDBrandDetailData> brandList = new ArrayList<GDBrandDetailData>();
        if (data != null) {
            for (int i = 0; i <= data.size() - 1; i++) {
                ProductItem tempData = data.get(i);
                if (i % 2 == 0) {
                    tempData.setIsRightItem(false);
                } else {
                    tempData.setIsRightItem(true);
                }
                GDBrandDetailData gdData = new  GDBrandDetailData<ProductItem>(tempData, 8);
                brandList.add(gdData);
            }
            if (brandList.size() > 0 && brandList.size() % 2 != 0) {
                ProductItem tempItem = new ProductItem();
                tempItem.setIsBlackData(true);
                GDBrandDetailData gdData = new  GDBrandDetailData<ProductItem>(tempItem, 8);
                brandList.add(gdData);
            }
        }
        return brandList;
    }

    public static boolean isShowInteractivesMoreView(){
        return isShowMoreView;
    }

    public static boolean isShowMoreItemView(){
        return isShowMoreItemView;
    }

    public static boolean isShowMoreLookBookView(){
        return isShowMoreLookBookView;
    }

    public static boolean isShowMoreBrandStoryView(){
        return isShowMoreBrandStory;
    }

    /**
     * Counts interactive rows (types 4, 5, 6) strictly before position; position 0, a negative
     * one, or one past the list size returns 0, while position equal to the size counts the whole
     * list.
     */
    public static int getInteractivesIndex(List<GDBrandDetailData> list,int position){
        int index = 0;
        if(list == null || list.size() < 1 || position > list.size() || position < 1){
            return index;
        }

        for(int i = 0;i< position;i++){
            int type = list.get(i).getType();
            if(type == 6
                    || type == 4
                    || type == 5){
                index++;
            }
        }
        return index;
    }

    /**
     * Returns the ordinal, among rows of the given type, of the first one whose product id equals
     * item's; a miss also returns 0, the same as the first match. item must be non-null.
     */
    public static int getTypeIndex(List<GDBrandDetailData> list,ProductItem item,int type){
        int index = 0;
        if(list == null || list.size() <1){
            return index;
        }

        for(int i = 0,size = list.size();i < size;i++){
            if(list.get(i).getType() == type){
                ProductItem productItem = (ProductItem) list.get(i).getData();
                if(productItem != null && TextUtils.equals(productItem.getId(), item.getId())) {
                    return index;
                }
                index++;
            }
        }
        return 0;
    }
}
