/*
 * Raw product cluster page from the response. Its converter flattens the optional banner and the
 * cluster list into one ProductClusterList, copying hasNew and the paging state.
 */
package com.brivazo.channel.task.data;

import com.brivazo.common.data.Image;
import com.brivazo.gdapi.Converter;
import com.brivazo.gdapi.PageResultData;

import java.util.ArrayList;
import java.util.List;

public class ProductClusterListResult extends PageResultData.PageList {
    boolean hasNew;
    InnerBanner banner;
    List<ProductCluster> list;

    /**
     * Only bannerList is read by the converter. type is not consulted.
     */
    static class InnerBanner {
        int type;
        List<Image> bannerList;
    }

    public ProductClusterListResult() {
        super();
    }

    /**
     * Empty only when both the list and the banner are missing. An empty but non-null list still
     * counts as data.
     */
    @Override
    public boolean isEmptyData() {
        return list==null && banner==null;
    }

    public static class ProductClusterConverter implements Converter<ProductClusterListResult,ProductClusterList> {
        @Override
        public ProductClusterList convert(ProductClusterListResult data) {
            // Null input gives null. Otherwise there is always a list, possibly empty.
            ProductClusterList item = null;
            if(data!=null) {
                item = new ProductClusterList();
                List<ProductCluster> temp = new ArrayList<ProductCluster>();
                // A banner without a bannerList adds nothing. A present one becomes the first
                // cluster, typed 2.
                if(data.banner!=null && data.banner.bannerList!=null) {
                    ProductCluster cluster = new ProductCluster();
                    cluster.setType(2);
                    cluster.setBanners(data.banner.bannerList);
                    temp.add(cluster);
                }

                if(data.list!=null) {
                    for(ProductCluster obj:data.list) {
                        // Overwrites the server-sent type of each cluster with 5, so all of them
                        // report their products through getProducts.
                        obj.setType(5);
                    }
                    temp.addAll(data.list);
                }
                item.hasNew = data.hasNew;
                item.list = temp;
                // Copies end, first-page and mpage so the result keeps the same paging position as
                // the response.
                item.setEnd(data.isEnd());
                item.setFirstPage(data.isFirstPage());
                item.setMpage(data.getMpage());
            }
            return item;
        }
    }
}
