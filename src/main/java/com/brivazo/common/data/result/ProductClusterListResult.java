/*
 * Page of product clusters with an optional banner block, plus a converter that flattens both into
 * one ProductClusterList. The banner becomes a single leading cluster and every listed cluster is
 * retagged, so readers of the converted page see one sequence.
 */
package com.brivazo.common.data.result;

import com.brivazo.common.data.Image;
import com.brivazo.common.data.ProductCluster;
import com.brivazo.gdapi.Converter;
import com.brivazo.gdapi.PageResultData;

import java.util.ArrayList;
import java.util.List;

public class ProductClusterListResult extends PageResultData.PageList {
    InnerBanner banner;// 新品快报photoList
    boolean hasNew;
    List<ProductCluster> list;

    @Override
    public boolean isEmptyData() {
        // Empty only when both parts are null; a non-null but empty list still counts as data,
        // unlike in ProductClusterList.
        return list == null && banner == null;
    }

    static class InnerBanner {
        int type;
        List<Image> bannerList;// 新品快报photoList
    }

    public static class ProductClusterConverter implements Converter<ProductClusterListResult, ProductClusterList> {

        @Override
        public ProductClusterList convert(ProductClusterListResult t) {
            ProductClusterList model;
            // A null input yields null, not an empty page.
            if (t == null) {
                model = null;
            } else {
                model = new ProductClusterList();
                List<ProductCluster> temp = new ArrayList<ProductCluster>();
                // For example, a banner with three images and four clusters gives five entries:
                // the banner cluster with type 2 first, then the four clusters with type 5.
                if (t.banner != null && t.banner.bannerList != null) {
                    ProductCluster bannerCluster = new ProductCluster();
                    bannerCluster.setType(2);
                    bannerCluster.setBanners(t.banner.bannerList);
                    temp.add(bannerCluster);
                }
                if (t.list != null) {
                    for (ProductCluster cluster : t.list) {
                        // Changes the input's own cluster objects, which are then shared with the
                        // new list instead of being copied.
                        cluster.setType(5);
                    }
                    temp.addAll(t.list);
                }
                model.hasNew = t.hasNew;
                model.list = temp;
                // Paging state is copied so the converted page keeps the input's end flag,
                // first-page flag and getMpage value.
                model.setEnd(t.isEnd());
                model.setFirstPage(t.isFirstPage());
                model.setMpage(t.getMpage());
            }
            return model;
        }

    }


}
