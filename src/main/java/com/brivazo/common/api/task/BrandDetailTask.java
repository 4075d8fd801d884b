/*
 * Builds a paged request for one brand's details in a city. setParams first passes the array to
 * the base task, then reads the brand and city ids from keys 1 and 2.
 */
package com.brivazo.common.api.task;

import android.util.SparseArray;

import com.brivazo.common.api.BrandDetailData;
import com.brivazo.common.data.result.BrandDetail;
import com.brivazo.gdapi.IPageRequest;
import com.brivazo.gdsdk.api.GDPageRequestTask;
import com.brivazo.gdsdk.api.PageRequest;
import com.brivazo.gdsdk.api.PageRequestImpl;

/**
 * 品牌详情
 *
 */
public class BrandDetailTask extends GDPageRequestTask {
    
    public static final int PARAMS_BRAND_ID = 1;
    public static final int PARAMS_CITY_ID = 2;
    
    private String mBrandId;
    private String mCityId;

    @Override
    public void setParams(SparseArray<Object> params) {
        // The base class receives the same array before the ids are read.
        super.setParams(params);
        mBrandId = (String) params.get(PARAMS_BRAND_ID);
        mCityId = (String) params.get(PARAMS_CITY_ID);
    }

    @Override
    public PageRequest request() {
        IPageRequest<BrandDetailData> r = createGDPageRequest("http://api.app.example/brand/getBrandInfo", BrandDetailData.class);
        r.setParam("brandId", mBrandId);    
        r.setParam("cityId", mCityId);
        // The request is wrapped rather than sent here. The wrapper gets a null callback and a
        // null converter, and the caller receives it as the PageRequest.
        PageRequestImpl<BrandDetail, BrandDetail, BrandDetailData> impl = new PageRequestImpl<BrandDetail, BrandDetail, BrandDetailData>(r);
        impl.setCallback(null);
        impl.setConverter(null);
        return impl;
    }
}
