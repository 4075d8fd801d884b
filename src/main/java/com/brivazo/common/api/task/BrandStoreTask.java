/*
 * Builds a paged request for a brand's item list from values taken at construction, and returns
 * the configured PageRequestImpl without sending it.
 */
package com.brivazo.common.api.task;

import com.brivazo.common.api.BrandStoreListData;
import com.brivazo.common.data.result.BrandStoreList;
import com.brivazo.gdapi.IPageRequest;
import com.brivazo.gdsdk.api.GDPageRequestTask;
import com.brivazo.gdsdk.api.PageRequest;
import com.brivazo.gdsdk.api.PageRequestImpl;

/**
 * 品牌点
 *
 */
public class BrandStoreTask extends GDPageRequestTask {
    
    private String mBrandId;
    private double mLongitude;
    private double mLatitude;

    public BrandStoreTask(String mBrandId, double mLongitude, double mLatitude) {
        super();
        this.mBrandId = mBrandId;
        this.mLongitude = mLongitude;
        this.mLatitude = mLatitude;
    }

    @Override
    public PageRequest request() {
        // The reply is parsed as BrandStoreListData, whose payload type matches the wrapper's
        // BrandStoreList type arguments.
        IPageRequest<BrandStoreListData> r = createGDPageRequest("http://api.app.example/brand/itemList", BrandStoreListData.class);
        r.setParam("brandId", mBrandId);    
        PageRequestImpl<BrandStoreList, BrandStoreList, BrandStoreListData> impl = new PageRequestImpl<BrandStoreList, BrandStoreList, BrandStoreListData>(r);
        impl.setCallback(null);
        impl.setConverter(null);
        // The wrapper also carries the list from BrandStoreList.getDemo(), set after the null
        // callback and converter.
        BrandStoreList demo  = BrandStoreList.getDemo();
        impl.setDemo(demo);
        return impl;
    }
}
