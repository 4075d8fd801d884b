/*
 * Models one page of the brand venue listing: an optional top block with title, image and
 * recommended brands, plus the paged list of brands. Each brand is also a picture wall item whose
 * image size depends on whether it has a logo.
 */
package com.brivazo.brand.data;

import com.ixronex.utils.ScreenTools;
import com.brivazo.gdapi.PageResultData;
import com.brivazo.recyclerviewkit.picturewall.BasePictureWallItem;

import java.util.List;

public class BrandVenueData extends PageResultData.PageList {

    public TopBrand topBrand;

    public List<BrandData> list;

    @Override
    public boolean isEmptyData() {
        return list == null || list.isEmpty();
    }

    public static class TopBrand {
        public String title;
        public String img;
        public List<BrandData> recommendBrand;
    }

    public static class BrandData extends BasePictureWallItem {
        public String brandId;

        public String logo;
        public String title;

        public String letter;
        public String summary;
        public String background;
        public String ios_key;
        public String android_key;
        public String brandNewsImg;

        public String rcm;

        @Override
        public int getImageHeight() {
            // A brand with a logo reports a square 170 dp image in pixels; without a logo both
            // sides are 0.
            return logo != null ? ScreenTools.instance().dip2px(170) : 0;
        }

        @Override
        public int getImageWidth() {
            return logo != null ? ScreenTools.instance().dip2px(170) : 0;
        }
    }
}
