/*
 * Page of product clusters plus a hasNew flag. ProductClusterListResult's converter produces it
 * and fills list and hasNew directly.
 */
package com.brivazo.common.data.result;

import com.brivazo.common.data.ProductCluster;
import com.brivazo.gdapi.PageResultData;

import java.util.ArrayList;
import java.util.List;

public class ProductClusterList extends PageResultData.PageList {
    boolean hasNew;
    List<ProductCluster> list;

    @Override
    public boolean isEmptyData() {
        // A null list and an empty list both count as empty.
        return list == null || list.size() == 0;
    }

    public List<ProductCluster> getList() {
        return list;
    }

    public boolean isHasNew() {
        return hasNew;
    }

    public static ProductClusterList getDemo() {
        // Seven sample clusters. The arguments 2 and 5 match the type values the converter gives
        // to the banner cluster and to regular clusters, in the same order.
        ProductClusterList demo = new ProductClusterList();
        List<ProductCluster> temp = new ArrayList<ProductCluster>();
        temp.add(ProductCluster.getDemo(2));
        temp.add(ProductCluster.getDemo(2));
        temp.add(ProductCluster.getDemo(5));
        temp.add(ProductCluster.getDemo(5));
        temp.add(ProductCluster.getDemo(5));
        temp.add(ProductCluster.getDemo(5));
        temp.add(ProductCluster.getDemo(5));

        demo.list = temp;
        return demo;
    }
}
