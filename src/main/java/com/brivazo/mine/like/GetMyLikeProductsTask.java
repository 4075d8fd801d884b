/*
 * Builds a paged request whose response is parsed as ProductListData, with caching switched on,
 * and wraps it in a PageRequestImpl typed for ProductList. Unlike the article task, it sets
 * neither token-expiry handling nor a converter.
 */
package com.brivazo.mine.like;

import com.brivazo.gdapi.IPageRequest;
import com.brivazo.gdsdk.api.GDPageRequestTask;
import com.brivazo.gdsdk.api.PageRequest;
import com.brivazo.gdsdk.api.PageRequestImpl;
import com.brivazo.mine.data.ProductList;
import com.brivazo.mine.data.ProductListData;

public class GetMyLikeProductsTask extends GDPageRequestTask {
    @Override
    public PageRequest request() {
        IPageRequest<ProductListData> r = createGDPageRequest(
            "https://api.shop.example/user/likeItems", ProductListData.class);
        r.setCache(true);

        PageRequestImpl<ProductList, ProductList, ProductListData> pageRequest
            = new PageRequestImpl<>(r);

        return pageRequest;
    }
}
