/*
 * A page of product clusters plus a hasNew flag, in the shape consumed by callers. It is filled by
 * ProductClusterListResult's converter or by getDemo.
 */
package com.brivazo.channel.task.data;

import com.brivazo.gdapi.PageResultData;

import java.util.ArrayList;
import java.util.List;

public class ProductClusterList extends PageResultData.PageList {
    boolean hasNew;
    List<ProductCluster> list;

    public ProductClusterList() {
        super();
    }

    /**
     * Empty when the cluster list is null or has no items.
     */
    @Override
    public boolean isEmptyData() {
        return list==null || list.size()==0;
    }


    public List<ProductCluster> getList() {
        return list;
    }

    public boolean isHasNew() {
        return hasNew;
    }

    /**
     * Seven clusters: two banners followed by five product groups.
     */
    public static ProductClusterList getDemo() {
        ProductClusterList item = new ProductClusterList();

        List<ProductCluster> temp = new ArrayList<ProductCluster>();
        temp.add(ProductCluster.getDemo(2));
        temp.add(ProductCluster.getDemo(2));
        temp.add(ProductCluster.getDemo(5));
        temp.add(ProductCluster.getDemo(5));
        temp.add(ProductCluster.getDemo(5));
        temp.add(ProductCluster.getDemo(5));
        temp.add(ProductCluster.getDemo(5));
        item.list = temp;
        return item;
    }
}
