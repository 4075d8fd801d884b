/*
 * Wraps one page of product items for the paged request code, reports emptiness through
 * isEmptyData and offers a nine-item sample list.
 */
package com.brivazo.mine.data;

import com.brivazo.channel.product.ProductItem;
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
        // A null list and a zero-length list both count as empty, so MyViewHistoryPresenter can
        // test a page without its own null check.
        return list == null || list.size() == 0;
    }

    public static ProductList getDemo() {
        ProductList interestProductList = new ProductList();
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
        interestProductList.setList(list);
        return interestProductList;
    }
}
