/*
 * Builds the paged request for a brand's stores. request() creates a request typed to
 * BrandStoreListData and sets the brandId parameter. It then wraps that request in a
 * PageRequestImpl with a null callback, a null converter and a demo page attached.
 */
package com.brivazo.channel.store;

import com.brivazo.gdapi.IPageRequest;
import com.brivazo.gdsdk.api.GDPageRequestTask;
import com.brivazo.gdsdk.api.PageRequest;
import com.brivazo.gdsdk.api.PageRequestImpl;

public class BrandStoreTask extends GDPageRequestTask {
    
    private String mBrandId;
    
    private double mLongitude;
    
    private double mLatitude;
    
    public BrandStoreTask(String brandId, double longitude, double latitude) {
        mBrandId = brandId;
        mLongitude = longitude;
        mLatitude = latitude;
    }
    

    @Override
    public PageRequest request() {
        IPageRequest<BrandStoreListData> r;
        String url = "http://api.store.example/brand/itemList";
        Class<BrandStoreListData> type = BrandStoreListData.class;
        r = createGDPageRequest(url, type);
        r.setParam("brandId",mBrandId);
        
        PageRequestImpl<BrandStoreList, BrandStoreList, BrandStoreListData> pr;
        pr = new PageRequestImpl<BrandStoreList, BrandStoreList, BrandStoreListData>(r);
        pr.setCallback(null);
        pr.setConverter(null);
        // A fresh nine-store demo list is built on every call to request().
        BrandStoreList demo = BrandStoreList.getDemo();
        pr.setDemo(demo);
        return pr;
    }

}
