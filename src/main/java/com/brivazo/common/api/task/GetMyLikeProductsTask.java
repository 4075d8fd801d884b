/*
 * Builds a cached, parameterless paged request for liked items, pairing ProductListData with
 * ProductList pages. Neither callback nor converter is touched before the wrapper is returned.
 */
package com.brivazo.common.api.task;

import com.brivazo.common.api.ProductListData;
import com.brivazo.common.data.result.ProductList;
import com.brivazo.gdapi.IPageRequest;
import com.brivazo.gdsdk.api.GDPageRequestTask;
import com.brivazo.gdsdk.api.PageRequest;
import com.brivazo.gdsdk.api.PageRequestImpl;

public class GetMyLikeProductsTask extends GDPageRequestTask
{

    @Override
    public PageRequest request()
    {
        IPageRequest<ProductListData> r = createGDPageRequest("http://moguapp.brivazo.com/user/likeItems",
                ProductListData.class);
        // Only caching is enabled here; token-expiry handling is not switched on.
        r.setCache(true);
        
        
        PageRequestImpl<ProductList, ProductList, ProductListData> pageRequest = new PageRequestImpl<ProductList, ProductList, ProductListData>(
                r);

        return pageRequest;
    }

}
