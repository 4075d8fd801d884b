/*
 * Turns one element of a JSON array into a CountryMessageModel through the shared Gson instance of
 * BaseApi.
 */
package com.brivazo.profile.utils;

import com.bellano.api.BaseApi;
import com.brivazo.profile.data.CountryMessageModel;

import org.json.JSONArray;
import org.json.JSONException;

public class JsonToCountryModel {

    /**
     * An out-of-range position makes JSONArray.get throw a JSONException, which is passed on to
     * the caller.
     */
    public static  CountryMessageModel getModel(int position, JSONArray array) throws JSONException {
        BaseApi api = BaseApi.getInstance();
        String str = array.get(position).toString();
        CountryMessageModel model = api.getGson().fromJson(str,CountryMessageModel.class);
        return model;
    }
    
    public static String setCountryOrAreaName(CountryMessageModel mData){
    	 String countryOrAreaName="";
		return countryOrAreaName;
    	
    }
}
