/*
 * One page of hot products: a list of ProductItem on top of the paging fields of
 * PageResultData.PageList.
 */
package com.brivazo.brand.hotproduct;

import com.brivazo.channel.product.ProductItem;
import com.brivazo.gdapi.PageResultData;

import java.util.ArrayList;
import java.util.List;

public class HotProducts extends PageResultData.PageList {

    /**
     * Package-private, and it can be null when a response has no list.
     */
    List<ProductItem> list;

    public List<ProductItem> getList() {
        return list;
    }

    public void setList(List<ProductItem> list) {
        this.list = list;
    }

    @Override
    public boolean isEmptyData() {
        // A null list and an empty list both count as no data.
        return list == null || list.size() == 0;
    }


    /**
     * Builds a sample page of nine ProductItem.getDemo() entries, which fill four full rows and
     * one half row in two columns.
     */
    public static HotProducts getDemo(){
        HotProducts demo = new HotProducts();
        List<ProductItem> list = new ArrayList<>();
        list.add(ProductItem.getDemo());
        list.add(ProductItem.getDemo());
        list.add(ProductItem.getDemo());
        list.add(ProductItem.getDemo());
        list.add(ProductItem.getDemo());
        list.add(ProductItem.getDemo());
        list.add(ProductItem.getDemo());
        list.add(ProductItem.getDemo());
        list.add(ProductItem.getDemo());
        demo.setList(list);
        return demo;
    }
}
