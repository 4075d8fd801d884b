/*
 * Loads JSON text from the app's assets and turns arrays of region records into country lists or a
 * flat code-to-name map. Each record has "name" and "code" and may have a nested "children" array.
 * getJson comes first, and the string it returns is the input the parsing methods take. Every
 * method catches its own checked exception, prints the stack trace and returns whatever it built
 * before the failure. Callers therefore get a possibly empty or partial result, never an
 * exception.
 */
package com.brivazo.profile.utils;

import android.content.Context;
import android.content.res.AssetManager;

import com.brivazo.profile.myinfo.address.data.CityModel;
import com.brivazo.profile.myinfo.address.data.CountryModel;
import com.brivazo.profile.myinfo.address.data.ProvinceModel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppJsonFileReader {

    /**
     * Lines are appended without their line breaks, which JSON parsing tolerates because breaks
     * are only whitespace between tokens. If the asset cannot be opened or read, the text read so
     * far is returned, possibly an empty string. The parsers below then fail on it and return
     * empty results.
     */
    public static String getJson(Context context, String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assetManager = context.getAssets();
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    /**
     * Each array element must carry "name", "code" and "index" readable as strings, and a model is
     * added only after all three are set. Example: for three elements where the second lacks
     * "index", getString throws on it and the loop stops. The returned list then holds just the
     * first country.
     */
    public static List<CountryModel> setListCountry(String json) {
        List<CountryModel> data = new ArrayList<CountryModel>();
        try {
            JSONArray jsonArray = new JSONArray(json);
            int len = jsonArray.length();
            for (int i = 0; i < len; i++) {
                JSONObject jsonObj = jsonArray.getJSONObject(i);
                CountryModel mCountryModel = new CountryModel();
                mCountryModel.setName(jsonObj.getString("name"));
                mCountryModel.setCode(jsonObj.getString("code"));
                mCountryModel.setIndex(jsonObj.getString("index"));
                data.add(mCountryModel);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return data;
    }

    /**
     * Country fields are read as in setListCountry, and the list gets at most one CountryModel per
     * array element. Any JSONException, including one raised while handling "children", ends the
     * loop and returns the countries added so far.
     */
    public static List<CountryModel> setListCountryAndArea(String json) {
        List<CountryModel> data = new ArrayList<CountryModel>();
        try {
            JSONArray jsonArray = new JSONArray(json);
            int len = jsonArray.length();
            for (int i = 0; i < len; i++) {
                JSONObject jsonObj = jsonArray.getJSONObject(i);
                CountryModel mCountryModel = new CountryModel();
                mCountryModel.setName(jsonObj.getString("name"));
                mCountryModel.setCode(jsonObj.getString("code"));
                mCountryModel.setIndex(jsonObj.getString("index"));

                if (!jsonObj.isNull(jsonObj.getString("children"))) {
                    JSONArray jsonArrayP = new JSONArray(jsonObj.getString("children"));
                    for (int j = 0; j < jsonArrayP.length(); j++) {
                        JSONObject jsonObjP = jsonArrayP.getJSONObject(i);
                        ProvinceModel mProvinceModel = new ProvinceModel();
                        mProvinceModel.setName(jsonObjP.getString("name"));
                        mProvinceModel.setId(jsonObjP.getString("code"));
                        if (!jsonObjP.isNull(jsonObj.getString("children"))) {
                            JSONArray jsonArrayC = new JSONArray(jsonObj.getString("children"));
                            for (; j < jsonArrayC.length(); j++) {
                                JSONObject jsonObjC = jsonArrayP.getJSONObject(i);
                                CityModel mCityModel = new CityModel();
                                mCityModel.setName(jsonObjC.getString("name"));
                                mCityModel.setId(jsonObjC.getString("code"));
                            }
                        }
                    }
                }

                data.add(mCountryModel);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return data;
    }

    /**
     * Flattens up to three levels (top entries, their children, and the children's children) into
     * one map from "code" to "name". All levels share one key space, so a repeated code is
     * overwritten by the later put, in the order entry, child, grandchildren. Example:
     * [{"code":"A","name":"X","children":[{"code":"A","name":"Y"}]}] yields A→Y.
     */
    public static Map<String, String> getListCountryAndArea(String json) {
        Map<String, String> data = new HashMap<String, String>();
        try {
            JSONArray jsonArray = new JSONArray(json);
            int len = jsonArray.length();
            for (int i = 0; i < len; i++) {
                JSONObject jsonObj = jsonArray.getJSONObject(i);
                data.put(jsonObj.getString("code"), jsonObj.getString("name"));
                // isNull is true both for a missing key and an explicit JSON null, so entries
                // without children skip the nested loop instead of throwing.
                if (!jsonObj.isNull("children")) {
                    // getString returns the nested array's JSON text, which is parsed again into a
                    // JSONArray here.
                    JSONArray jsonArrayP = new JSONArray(jsonObj.getString("children"));
                    for (int j = 0; j < jsonArrayP.length(); j++) {
                        JSONObject jsonObjP = jsonArrayP.getJSONObject(j);
                        data.put(jsonObjP.getString("code"), jsonObjP.getString("name"));
                        if (!jsonObjP.isNull("children")) {
                            JSONArray jsonArrayC = new JSONArray(jsonObjP.getString("children"));
                            for (int k = 0; k < jsonArrayC.length(); k++) {
                                JSONObject jsonObjC = jsonArrayC.getJSONObject(k);
                                data.put(jsonObjC.getString("code"), jsonObjC.getString("name"));
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // A parse error keeps the entries put before it, and that partial map is returned.
            e.printStackTrace();
        }

        return data;
    }

}
