/*
 * Builds a cached, paged request for the viewing history, wraps it in PageRequestImpl and returns
 * it without sending it.
 */
package com.brivazo.common.api.task;

import com.brivazo.common.api.ProductListData;
import com.brivazo.common.data.result.ProductList;
import com.brivazo.gdapi.IPageRequest;
import com.brivazo.gdsdk.api.GDPageRequestTask;
import com.brivazo.gdsdk.api.PageRequest;
import com.brivazo.gdsdk.api.PageRequestImpl;

/**
 * 浏览过的商品
 */
public class GetProductHistoryTask extends GDPageRequestTask {

    @Override
    public PageRequest request() {
        IPageRequest<ProductListData> request = createGDPageRequest("http://api.shop.example/user/viewHistory",ProductListData.class);
        request.setCache(true);
        // Item and result types are both ProductList, and the converter is left null.
        // GetProductsTask differs here.
        PageRequestImpl<ProductList, ProductList, ProductListData> pageRequest = new PageRequestImpl<ProductList, ProductList, ProductListData>(request);
        pageRequest.setConverter(null);
        return pageRequest;
    }

}
