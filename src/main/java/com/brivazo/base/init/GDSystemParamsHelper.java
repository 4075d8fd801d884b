/*
 * Supplies the common fields added to each request's parameter map, through one shared instance.
 * Language and SIM country are read once when the instance is built and then reused. Uid, city id,
 * network address, IP and coordinates are read again on every setDefaultParams call.
 */
package com.brivazo.base.init;

import android.text.TextUtils;

import com.ixronex.utils.ApplicationContextGetter;
import com.ixronex.utils.MGInfo;
import com.brivazo.channel.utils.CityIdUtils;
import com.brivazo.framework.lbs.GDLocationManager;
import com.brivazo.gdapi.IDefaultParams;
import com.brivazo.gdsdk.utils.GDPhoneInfoUtils;
import com.brivazo.gdusermanager.user.GDUserManager;

import java.util.HashMap;
import java.util.Map;

public class GDSystemParamsHelper implements IDefaultParams {

    /**
     * Holds only the values read once in the constructor: _lang, and _country when the SIM reports
     * one.
     */
    private final Map<String, String> params;

    private static GDSystemParamsHelper sInstance = null;

    private long lastRefreshTime = 0L;

    private GDSystemParamsHelper() {
        params = new HashMap<>();

        // lang
        params.put("_lang", GDPhoneInfoUtils.getSysLanguage());

        // country
        String country = GDPhoneInfoUtils.getSimCountry();
        // An empty country is not stored, so later calls add no _country at all.
        if (!TextUtils.isEmpty(country)) {
            params.put("_country", country);
        }
    }

    /**
     * Double-checked locking: the constructor runs under the class lock, and only when no instance
     * exists yet.
     */
    public static GDSystemParamsHelper getInstance() {
        if (sInstance == null) {
            synchronized (GDSystemParamsHelper.class) {
                if (sInstance == null) {
                    sInstance = new GDSystemParamsHelper();
                }
            }
        }
        return sInstance;
    }

    @Override
    public void setDefaultParams(Map<String, String> params) {
        // lang
        params.put("_lang", this.params.get("_lang"));

        // country
        String country = this.params.get("_country");
        if (!TextUtils.isEmpty(country)) {
            params.put("_country", country);
        }

        // uid
        if (!GDUserManager.getInstance().isLogin()
                && !TextUtils.isEmpty(GDUserManager.getInstance().getUid())
                && !params.containsKey("_uid")) {
            params.put("_uid", GDUserManager.getInstance().getUid());
        }

        String cityId = CityIdUtils.getCityId(false);
        if (!TextUtils.isEmpty(cityId)) {
            params.put("_cityId", cityId);
        }

        // All location and IP fields are skipped while offline.
        if (MGInfo.isNetworkConnected()) {
            String _location = GDLocationManager.get().getAddress();
            if (!TextUtils.isEmpty(_location)) {
                params.put("_location", _location);
            }

            String _ip = MGInfo.getLocalIpAddress(
                    ApplicationContextGetter.instance().get());
            if (!TextUtils.isEmpty(_ip)) {
                params.put("_ip", _ip);
            }

            double lat = GDLocationManager.get().getLatitude();
            double log = GDLocationManager.get().getLongitude();

            // Written whenever the device is online, whatever coordinates the location manager
            // returns; for example 31.2 and 121.5 give "31.2,121.5".
            params.put("_locationPos", (String.valueOf(lat) + "," + String.valueOf(log)));

        }
    }
}
