/*
 * Response envelope whose payload holds a city list. The nested converter unwraps it to the bare
 * list.
 */
package com.brivazo.channel.task.data;

import com.brivazo.biz.data.City;
import com.brivazo.gdapi.Converter;
import com.brivazo.gdapi.ResultData;

import java.util.List;

public class CityData extends ResultData<CityData.CityResult>{

    public static class CityResult {
        private List<City> data;

        public List<City> getCities() {
            return data;
        }

        /**
         * Gives null for a null payload, otherwise the payload's list as stored.
         */
        public static class CityConverter implements Converter<CityResult,List<City>> {
            @Override
            public List<City> convert(CityResult data) {
                return data!=null ? data.getCities():null;
            }
        }
    }
}
