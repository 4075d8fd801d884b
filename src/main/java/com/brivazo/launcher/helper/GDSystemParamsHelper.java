/*
 * Supplies parameters that are added to outgoing API requests and is registered with GDApi by
 * ApiHelper. A lazily created singleton reads the SIM country once, at construction.
 * setDefaultParams then fills the caller's map with the language, that country, a uid for users
 * who are not logged in, and the last city id. When the network is connected it also adds the
 * address, local IP and coordinates. Existing entries with the same keys are overwritten, except
 * _uid, which is only added when absent.
 */
package com.brivazo.launcher.helper;

import android.text.TextUtils;

import com.ixronex.utils.ApplicationContextGetter;
import com.ixronex.utils.MGInfo;
import com.brivazo.biz.lbs.GDLocationManager;
import com.brivazo.biz.utils.CityUtils;
import com.brivazo.gdapi.IDefaultParams;
import com.brivazo.gdsdk.utils.GDPhoneInfoUtils;
import com.brivazo.gdusermanager.user.GDUserManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 提供对全局请求有影响的参数
 *
 */
public class GDSystemParamsHelper implements IDefaultParams {
    private static GDSystemParamsHelper sInstance = null;
    private long lastRefreshTime = 0;

    /**
     * Values computed once at construction; only _country is read back later, while the language
     * is re-queried on every call.
     */
    private final Map<String, String> params = new HashMap<>();

    private GDSystemParamsHelper() {
        params.put("_lang", GDPhoneInfoUtils.getSysLanguage());
        String country = GDPhoneInfoUtils.getSimCountry();
        if (!TextUtils.isEmpty(country)) {
            params.put("_country", country);
        }
    }

    /**
     * Creates the instance on first use under a class lock, and rechecks for null inside the lock
     * so that only one thread constructs it.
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
        params.put("_lang", GDPhoneInfoUtils.getSysLanguage());
        String country = this.params.get("_country");
        if (!TextUtils.isEmpty(country)) {
            params.put("_country", country);
        }

        // The uid is sent only when no user is logged in but a uid exists, as after a guest login,
        // and it never replaces a caller-supplied _uid.
        if (!GDUserManager.getInstance().isLogin() && !TextUtils.isEmpty(GDUserManager.getInstance().getUid()) && !params.containsKey("_uid")) {
            params.put("_uid", GDUserManager.getInstance().getUid());
        }

        String lastCityId = CityUtils.getLastCityId();
        if (!TextUtils.isEmpty(lastCityId)) {
            params.put("_cityId", lastCityId);
        }

        // Offline, the address, IP and coordinate fields are all left out.
        if (MGInfo.isNetworkConnected()) {

            String address = GDLocationManager.get().getAddress();
            if (!TextUtils.isEmpty(address)) {
                params.put("_location", address);
            }

            String localIpAddress = MGInfo.getLocalIpAddress(ApplicationContextGetter.instance().get());
            if (!TextUtils.isEmpty(localIpAddress)) {
                params.put("_ip", localIpAddress);
            }

            double lat = GDLocationManager.get().getLatitude();
            double lng = GDLocationManager.get().getLongitude();
            // Written whatever values the location manager returns, as "lat,lng"; for example,
            // 31.2 and 121.5 give "31.2,121.5".
            params.put("_locationPos", String.valueOf(lat) + "," + String.valueOf(lng));
        }
    }

}
