/*
 * Fetches the brands for a city and channel. setParams takes the city id, channel id and callback
 * from keys 1 to 3. request() then sends the two ids and uses ListConverter to turn the
 * BrandListResult into a BrandList.
 */
package com.brivazo.common.api.task;

import android.util.SparseArray;

import com.brivazo.common.data.BrandList;
import com.brivazo.common.data.result.BrandListResult;
import com.brivazo.gdapi.ResultData;
import com.brivazo.gdsdk.api.Callback;
import com.brivazo.gdsdk.api.GDRequestTask;

/**
 * 根据频道获取品牌列表
 *
 */
public class BrandByChannelTask extends GDRequestTask{
    
    public static final int PARAMS_CITY_ID = 1;
    public static final int PARAMS_CHANNEL_ID = 2;

    public static final int PARAMS_CALLBACK = 3;
    static class BrandListData extends ResultData<BrandListResult> {
    }
    private Callback<BrandList> callback;
    private String cityId;
    private String channelId;
    
    /**
     * Protected and not final, so a subclass can point the same request at another endpoint.
     */
    protected String url = "http://api.app.example/brand/globalBrand";
    
    @Override
    public void setParams(SparseArray params) {
        this.cityId = (String) params.get(PARAMS_CITY_ID);
        this.channelId = (String) params.get(PARAMS_CHANNEL_ID);
        // An absent key yields null, so a missing callback means the request is built without one.
        this.callback = (Callback) params.get(PARAMS_CALLBACK);
    }
    
    @Override
    public Object request() {
        createGDRequest(url, BrandListData.class, callback,
                new BrandListResult.ListConverter())
                .setParam("cityId", cityId)
                .setParam("channelId", channelId)
                .request();
        return null;
    }
}
