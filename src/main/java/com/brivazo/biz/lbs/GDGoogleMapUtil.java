/*
 * Reverse-geocodes a latitude and longitude through the Google geocoding web API and passes a
 * readable address to a MapCallback. Every request outcome ends in MapCallback.onSuccess. The
 * address is "locality province country" from the first result when parsing yields text; otherwise
 * it is built from the caller's province and city. onFailure is never invoked here, and callback
 * must not be null.
 */
package com.brivazo.biz.lbs;

import android.text.TextUtils;

import com.brivazo.gdapi.IRequest;
import com.brivazo.gdapi.RawRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class GDGoogleMapUtil {

    static void getLocation(float latitude, float longitude, final String province,
                            final String city, final MapCallback callback) {
        IRequest.ICallback requestCallback = new IRequest.ICallback() {
            @Override
            public void onSuccess(Object result) {
                String address = parseResponse((String) result);
                if (!TextUtils.isEmpty(address)) {
                    callback.onSuccess(address);
                } else {
                    callback.onSuccess(getDefaultAddress(province, city));
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                callback.onSuccess(getDefaultAddress(province, city));
            }
        };

        // The coordinates are appended in Java's float text form, and English names are requested.
        String url = "https://maps.google.com/maps/api/geocode/json?latlng=" + latitude + ","
                + longitude + "&language=EN&sensor=true";
        RawRequest request = new RawRequest(null, url);
        request.setCallback(requestCallback);
        request.request();

    }

    private static String getDefaultAddress(String province, String city) {

        // A null name, or one containing "Unknown", is treated as absent.
        if (province == null || province.contains("Unknown")) {
            province = "";
        }
        if (city == null || city.contains("Unknown")) {
            city = "";
        }
        String defaultAddress;
        // For example, province "Hebei" with city "Baoding" gives "Hebei Baoding", and an empty
        // province with city "Baoding" gives "Baoding".
        if (province != null && province.length() > 0) {
            defaultAddress = province + " " + city;
        } else {
            defaultAddress = city;
        }
        return defaultAddress;
    }

    private static String parseResponse(String result) {
        String mLocation = "";

        try {

            JSONObject obj = new JSONObject(result);
            // Only the first result is used; an empty results array throws a JSONException, so the
            // method returns an empty string.
            JSONArray address_components = obj.getJSONArray("results").getJSONObject(0)
                    .getJSONArray("address_components");

            String locality = null;
            String country = null;
            String province = null;
            Map<String, String> locationMap = new HashMap<String, String>();
            for (int i = 0; i < address_components.length(); i++) {
                JSONObject jsonObject = address_components.getJSONObject(i);
                // Components are keyed by their first type, so a later component with the same
                // first type overwrites an earlier one.
                locationMap.put(jsonObject.getJSONArray("types").get(0).toString(),
                        jsonObject.getString("long_name"));
            }
            locality = locationMap.get("locality");
            province = locationMap.get("administrative_area_level_1");
            country = locationMap.get("country");
            mLocation = locality + " " + province + " " + country;
        } catch (JSONException e) {
        }
        return mLocation;
    }

    public interface MapCallback {
        void onFailure();

        void onSuccess(String address);
    }
}
