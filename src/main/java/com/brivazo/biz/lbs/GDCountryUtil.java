/*
 * Looks up the country for the device's IP address and reports it through
 * CountryCallback.onSuccess. The CHINA constant is reported instead when the response has no
 * usable country or the request fails. CountryCallback.onFailure is never called by this code.
 * isInChina does no request; it returns the logged-in user's flag from GDLoginManager.
 */
package com.brivazo.biz.lbs;

import android.text.TextUtils;

import com.brivazo.biz.login.manager.GDLoginManager;
import com.brivazo.gdapi.IRequest;
import com.brivazo.gdapi.RawRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class GDCountryUtil {
    public static final String CHINA = "中国";
    private static final String COUNTRY = "country";

    public static void getCountry(final CountryCallback callback) {
        IRequest.ICallback requestCallback = new IRequest.ICallback() {
            @Override
            public void onSuccess(Object result) {
                // An unparsable or country-less response yields an empty string, which the check
                // below replaces with CHINA.
                String country = parseResponse((String) result);

                if (callback != null) {
                    if (!TextUtils.isEmpty(country)) {
                        callback.onSuccess(country);
                    } else {
                        callback.onSuccess(CHINA);
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (callback != null) {
                    callback.onSuccess(CHINA);
                }
            }
        };

        String url = "http://int.dpool.sina.com.cn/iplookup/iplookup.php?format=js";
        RawRequest request = new RawRequest(null, url);
        request.setCallback(requestCallback);
        request.request();

    }

    public static boolean isInChina() {
        return GDLoginManager.instance().isChinaUser();
    }

    /**
     * Returns an empty string when the text is not a JSON object or lacks the country key, because
     * getString throws a JSONException that is caught here.
     */
    private static String parseResponse(String result) {
        String mCountry = "";
        try {
            JSONObject obj = new JSONObject(result);
            mCountry = obj.getString(COUNTRY);
        } catch (JSONException e) {
        }
        return mCountry;
    }

    public interface CountryCallback {
        void onSuccess(String country);

        void onFailure();
    }

}
