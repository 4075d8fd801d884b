/*
 * Model side of the brand-detail fetch. setParams must run first, to pull the brand id and the
 * callback out of the presenter's SparseArray. request then builds the call with brandId and the
 * last city id as parameters, parses the response into BrandDetailData and sends it at once.
 */
package com.brivazo.brand.branddetail;

import android.util.SparseArray;

import com.brivazo.biz.utils.CityUtils;
import com.brivazo.gdapi.IRequest;
import com.brivazo.gdsdk.api.Callback;
import com.brivazo.gdsdk.api.GDRequestTask;

public class BrandDetailTask extends GDRequestTask {

    public static final int PARAMS_BRAND_ID = 1;

    private String mBrandId;
    private Callback<BrandDetail> callback;

    @Override
    public void setParams(SparseArray params) {
        super.setParams(params);
        mBrandId = (String) params.get(PARAMS_BRAND_ID);
        // Key 1000 matches the callback slot used by BrandDetailPresenter.
        callback = (Callback<BrandDetail>) params.get(1000);
    }

    @Override
    public IRequest request() {

        IRequest request = createGDRequest("http://moguapp.brivazo.com/v2/brand/detail",
                BrandDetailData.class, callback, null, false).setParam("brandId", mBrandId).setParam("cityId",
                CityUtils.getLastCityId());
        request.request();
        return null;
    }

}
