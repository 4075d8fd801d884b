/*
 * Flattens a brand detail response into typed rows for the detail adapter, where the integer in
 * each GDBrandDetailData marks the row kind. A first page gets brand rows of types 0 to 3 ahead of
 * the products, and later pages get only products. Products are paired two per row, and each pair
 * is followed by a type 5 row.
 */
package com.brivazo.channel.brand;

import android.text.TextUtils;

import com.brivazo.channel.brand.data.GDBrandDetailData;
import com.brivazo.common.data.ProductItem;
import com.brivazo.common.data.result.BrandDetail;

import java.util.ArrayList;
import java.util.List;

public class GDBrandHelper {

    public static List<GDBrandDetailData> convertData(BrandDetail brandDetail) {
        List<GDBrandDetailData> brandDetailDataList = new ArrayList<GDBrandDetailData>();

        // On the first page, type 0 is added only when there is brand info, while type 1 is added
        // even when brand info is null. Type 2 needs a non-empty brand image, and type 3 needs a
        // non-empty series list.
        if (brandDetail.isFirstPage()) {
            if (brandDetail.getBrandInfo() != null) {
                brandDetailDataList.add(
                    new GDBrandDetailData(brandDetail.getBrandInfo(), 0));
            }
            brandDetailDataList.add(
                new GDBrandDetailData(brandDetail.getBrandInfo(), 1));

            if (brandDetail.getBrandInfo() != null && !TextUtils.isEmpty(
                brandDetail.getBrandInfo().getBrandImage())) {
                brandDetailDataList.add(
                    new GDBrandDetailData(brandDetail.getBrandInfo(), 2));
            }
            if (brandDetail.getBbrandSeries() != null && !brandDetail.getBbrandSeries().isEmpty()) {
                brandDetailDataList.add(
                    new GDBrandDetailData(brandDetail.getBbrandSeries(), 3));
            }
        }
        if (brandDetail.getProducts() != null) {
            brandDetailDataList.addAll(GDBrandHelper.convertData(brandDetail.getProducts()));
        }

        return brandDetailDataList;
    }

    // 每两个商品组成一行，每行后跟一条类型 5 的数据
    public static List<GDBrandDetailData> convertData(List<ProductItem> list) {
        List<GDBrandDetailData> dataList = new ArrayList<GDBrandDetailData>();
        if (list != null) {
            int total = list.size();
            ProductItem[] productItems = null;
            // Trace for products a, b, c: i=0 starts pair [a, null]; i=1 fills in b and adds rows
            // 4 and 5. i=2 starts [c, null], and as the last index it adds rows 4 and 5 with a
            // null second slot. The 4 and 5 rows of a pair share one array, and an empty or null
            // list gives no rows.
            for (int i = 0; i < total; i++) {
                if (i % 2 == 0) {
                    productItems = new ProductItem[2];
                    productItems[0] = list.get(i);
                    if (i == total - 1) {
                        dataList.add(
                            new GDBrandDetailData(productItems, 4));
                        dataList.add(
                            new GDBrandDetailData(productItems, 5));
                    }
                } else {
                    productItems[1] = list.get(i);
                    dataList.add(new GDBrandDetailData(productItems, 4));
                    dataList.add(new GDBrandDetailData(productItems, 5));
                }
            }
        }

        return dataList;
    }

}
