/*
 * Loads the city list through a GDRequestTask. It hands the request a normal callback and a cache
 * callback, together with a converter from CityData.CityResult to a list of City.
 */
package com.brivazo.channel.task;

import android.util.SparseArray;

import com.brivazo.biz.data.City;
import com.brivazo.channel.task.data.CityData;
import com.brivazo.gdapi.Converter;
import com.brivazo.gdapi.IRequest;
import com.brivazo.gdsdk.api.CacheCallback;
import com.brivazo.gdsdk.api.Callback;
import com.brivazo.gdsdk.api.GDRequestTask;

import java.util.List;

public class GetCityTask extends GDRequestTask{
    private Callback<List<City>> mCallback;
    private CacheCallback<List<City>> mCacheCallback;

    /**
     * Every request() call on this task shares this one converter instance.
     */
    final Converter<CityData.CityResult, List<City>>  converter =  new CityData.CityResult.CityConverter();

    @Override
    public void setParams(SparseArray params) {
        // Null params leave both callbacks null rather than failing.
        if (params != null){
            // key 1000 holds the callback, key 1001 the cache callback
            mCallback = (Callback<List<City>>) params.get(1000);
            mCacheCallback = (CacheCallback<List<City>>) params.get(1001);
        }
    }

    @Override
    public IRequest request() {
        IRequest request = createGDRequest("https://api.shop.example/startup/getCitys",
                CityData.class, true, mCallback, mCacheCallback, converter, false);
        request.request();
        return request;
    }
}
