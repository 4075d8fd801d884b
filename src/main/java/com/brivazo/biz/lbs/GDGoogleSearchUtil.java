/*
 * Searches for places near a coordinate through the Google Places nearby-search API and hands the
 * results to an ILocationCallback as GDLocation objects. getSearchResult builds the query URL and
 * issues a RawRequest. On success, parseResponse turns each entry of the results array into a
 * GDLocation with id, coordinates, name, vicinity as the address and an empty phone number. On
 * failure, the request's message is passed to onLocationFailed.
 */
package com.brivazo.biz.lbs;

import android.net.Uri;

import com.ixronex.utils.ApplicationContextGetter;
import com.brivazo.gdapi.IRequest;
import com.brivazo.gdapi.RawRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GDGoogleSearchUtil {

    private static final String GOOGLE_KEY = "YOUR_GOOGLE_API_KEY";
    private static final String BASE_URL = "https://maps.googleapis.com/maps/api/place/nearbysearch/json?";

    /**
     * range is sent as the radius and key, URL-encoded, as the name filter.
     * callback must not be null.
     */
    public static void getSearchResult(double latitude, double longitude, int range,
                                       final String key, final ILocationCallback callback) {
        IRequest.ICallback requestCallback = new IRequest.ICallback() {
            @Override
            public void onSuccess(Object result) {
                // A bad or empty response still reaches onLocationDone, as an empty or partial
                // list, so callers cannot tell "no places" from "unparsable".
                List<GDLocation> list = parseResponse((String) result);
                Utils.d("get google poi count :" + list.size());
                callback.onLocationDone(list);
            }

            @Override
            public void onFailure(int code, String msg) {
                callback.onLocationFailed(msg);
            }
        };
        // The keyword is percent-encoded, e.g. "coffee shop" becomes "coffee%20shop"; range is
        // sent unchanged as the radius.
        String url = BASE_URL + "location=" + latitude + "," + longitude + "&radius=" + range
                + "&name=" + Uri.encode(key) + "&key=" + GOOGLE_KEY;
        RawRequest request = new RawRequest(ApplicationContextGetter.instance().get(), url);
        request.setCallback(requestCallback);
        request.request();
    }

    private static List<GDLocation> parseResponse(String result) {
        List<GDLocation> list = new ArrayList<GDLocation>();
        try {
            JSONObject obj = new JSONObject(result);
            JSONArray resultArray = obj.getJSONArray("results");
            // A missing field in any entry throws and ends the loop, but the entries already
            // parsed stay in the returned list.
            for (int i = 0; i < resultArray.length(); i++) {
                JSONObject resultObject = resultArray.getJSONObject(i);
                GDLocation data = new GDLocation();
                data.setId(resultObject.getString("id"));
                data.setLatitude(resultObject.getJSONObject("geometry").getJSONObject("location").getDouble("lat"));
                data.setLongitude(resultObject.getJSONObject("geometry").getJSONObject("location").getDouble("lng"));
                data.setPoiName(resultObject.getString("name"));
                data.setAddress(resultObject.getString("vicinity"));
                data.setTel("");
                list.add(data);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
}
