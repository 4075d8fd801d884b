/*
 * Loads the city list. The caller first supplies callbacks through setParams; request() then
 * builds a request from the CityData class, both callbacks and the city converter, fires it and
 * returns null.
 */
package com.brivazo.common.api.task;

import android.util.SparseArray;

import com.brivazo.common.api.CityData;
import com.brivazo.common.data.City;
import com.brivazo.gdapi.Converter;
import com.brivazo.gdsdk.api.CacheCallback;
import com.brivazo.gdsdk.api.Callback;
import com.brivazo.gdsdk.api.GDRequestTask;

import java.util.List;

public class GetCityTask extends GDRequestTask
{
    private Callback<List<City>> mCallback;
    private CacheCallback<List<City>> mCacheCallback;

    @SuppressWarnings("rawtypes")
	final Converter converter = new CityData.CityResult.CityConverter();

    @Override
    public void setParams(SparseArray params) {
        // A null array leaves both callbacks unset, so request() still runs but passes null
        // handlers.
        if (params != null) {
            mCallback = (Callback<List<City>>) params.get(1000);
            mCacheCallback = (CacheCallback<List<City>>) params.get(1001);        
        }
    }
    
    @SuppressWarnings("unchecked")
	@Override
    public Object request()
    {
        createGDRequest("http://moguapp.brivazo.com/startup/getCitys", CityData.class, true, mCallback, 
                mCacheCallback, converter, false).request();
        return null;
    }
}
