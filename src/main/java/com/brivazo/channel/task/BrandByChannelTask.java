/*
 * Fetches the global brand list for a channel. The channel id and result callback are supplied
 * through setParams before request() sends the call.
 */
package com.brivazo.channel.task;

import android.util.SparseArray;

import com.brivazo.biz.utils.CityUtils;
import com.brivazo.brand.data.BrandList;
import com.brivazo.channel.task.data.BrandListResult;
import com.brivazo.gdapi.IRequest;
import com.brivazo.gdapi.ResultData;
import com.brivazo.gdsdk.api.Callback;
import com.brivazo.gdsdk.api.GDRequestTask;

public class BrandByChannelTask extends GDRequestTask {

    /**
     * Protected and non-final so a subclass can swap the endpoint while reusing setParams and
     * request.
     */
    protected String url = "https://api.shop.example/brand/globalBrand";

    public static final int PARAMS_CITY_ID = 1;
    public static final int PARAMS_CHANNEL_ID = 2;
    public static final int PARAMS_CALLBACK = 3;

    private String channelId;
    private Callback<BrandList> callback;

    static class BrandListData extends ResultData<BrandListResult> {}

    @Override
    public void setParams(SparseArray params) {
        // These are unchecked casts: a value of another type at these keys throws
        // ClassCastException here.
        channelId = (String) params.get(PARAMS_CHANNEL_ID);
        callback = (Callback<BrandList>) params.get(PARAMS_CALLBACK);
    }

    @Override
    public IRequest request() {
        // The city id comes from CityUtils.getLastCityId() each time request() runs, not from
        // params.
        IRequest request = createGDRequest(url, BrandListData.class, callback,
                new BrandListResult.ListConverter()).setParam("cityId", CityUtils.getLastCityId()).setParam(
                "channelId", channelId);
        request.request();
        return request;
    }
}
