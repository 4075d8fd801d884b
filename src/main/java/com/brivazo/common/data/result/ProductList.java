/*
 * Page of product items. isEmptyData treats a null or empty list as empty, and getDemo builds a
 * fixed sample page.
 */
package com.brivazo.common.data.result;

import com.brivazo.common.data.ProductItem;
import com.brivazo.gdapi.PageResultData;

import java.util.ArrayList;
import java.util.List;

public class ProductList extends PageResultData.PageList {
    List<ProductItem> list;

    public List<ProductItem> getList() {
        return list;
    }

    public void setList(List<ProductItem> list) {
        this.list = list;
    }

    @Override
    public boolean isEmptyData() {
        return list == null || list.size() == 0;
    }

    public static ProductList getDemo() {
        // Nine entries, each from its own ProductItem.getDemo call, stored through setList so the
        // list replaces any previous one.
        ProductList demo = new ProductList();
        List<ProductItem> list = new ArrayList<ProductItem>();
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
