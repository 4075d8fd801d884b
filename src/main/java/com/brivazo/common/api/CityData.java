/*
 * Models the city response: ResultData carries a CityResult, getCities exposes its data list, and
 * CityConverter unwraps that list for callers.
 */
package com.brivazo.common.api;

import com.brivazo.common.data.City;
import com.brivazo.gdapi.Converter;
import com.brivazo.gdapi.ResultData;

import java.util.List;

/**
 * 城市
 */
public class CityData extends ResultData<CityData.CityResult> {

    public static class CityResult {
        private List<City> data;
        public List<City> getCities() {
            return data;
        }
        public static class CityConverter implements Converter<CityResult, List<City>> {
            @Override
            public List<City> convert(CityResult result) {
                // A null result gives null instead of throwing; a non-null one may still hold a
                // null list.
                return (result != null) ? result.getCities() : null;
            }
        }
    }
}
