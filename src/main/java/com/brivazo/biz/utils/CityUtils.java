/*
 * Keeps the user's chosen city and its channel list, and derives the app's content language from
 * the city. setLastCity stores the city id and the whole city as JSON in a private preference
 * file, AES-encrypted under prefixed keys, and mirrors both in static fields. getLastCityId and
 * getChannel check those fields first and fall back to storage. The city's language sets a static
 * status, a GDTextView flag and a preference that initAppLang reads back.
 */
package com.brivazo.biz.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.UiThread;
import android.text.TextUtils;

import com.ixronex.utils.ApplicationContextGetter;
import com.ixronex.utils.MGPreferenceManager;
import com.ixronex.utils.MGSingleInstance;
import com.brivazo.base.log.GDDebug;
import com.brivazo.biz.data.Channel;
import com.brivazo.biz.data.City;
import com.brivazo.gdsdk.utils.GDPhoneInfoUtils;
import com.brivazo.gduikit_text.GDTextView;
import com.brivazo.security.EncryptUtils;

import java.util.List;

public class CityUtils {
    private final static String CITY_DATA_CACHED = "init.city_data_cached";
    private final static String CITY_CUSTOM_CITY_ID = "init.custom_city_id";
    /**
     * In-memory copy of the city id; once it is set, getLastCityId returns it without reading
     * preferences.
     */
    public static String sCityId;
    private final static String CITY_CUSTOM_CHANNEL = "init.custom_city_channel";
    private static List<Channel> sLastChannelList;
    private static List<City> citys;
    private static final String PARIS_CITY_ID = "440";
    private static final String MILAN_CITY_ID = "542";

    public enum CityLangStatue {
        CHINESE,
        ENGLISH
    }

    public static CityLangStatue statue = CityLangStatue.CHINESE;

    public static List<City> getCitys() {
        return citys;
    }

    public static void setCitys(List<City> city) {
        CityUtils.citys = city;
    }

    public static void clearCitys() {
        citys = null;
    }

    private static class CityPreferenceManager {
        private static final String CITY_PREFERENCE_NAME = "mogu.init.sp";

        private SharedPreferences mCityPreference;
        private static CityPreferenceManager sPreference;

        static CityPreferenceManager instance() {
            if (sPreference == null) {
                sPreference = new CityPreferenceManager();
            }
            return sPreference;
        }

        CityPreferenceManager() {
            mCityPreference = ApplicationContextGetter.instance().get()
                    .getSharedPreferences(CITY_PREFERENCE_NAME, Context.MODE_PRIVATE);
        }

        boolean getBoolean(String key, boolean defaultValue) {
            return mCityPreference.getBoolean(key, defaultValue);
        }

        void setBoolean(String key, boolean isBooleanTrue) {
            mCityPreference.edit().putBoolean(key, isBooleanTrue).commit();
        }

        String getString(String key) {
            // setString writes under encrypt<key>_, so init.custom_city_id is looked up as
            // encryptinit.custom_city_id_ and decrypted. If that entry is empty, the bare key is
            // read instead, and an empty string is returned when neither exists.
            String value = mCityPreference.getString("encrypt" + key + "_", "");
            if (TextUtils.isEmpty(value)) {
                value = mCityPreference.getString(key, "");
            } else {
                value = EncryptUtils.decryptAESNative(value);
            }
            return value;
        }

        /**
         * Always writes the encrypted form under the prefixed key; getString prefers that key over
         * any plain entry.
         */
        void setString(String key, String value) {
            value = EncryptUtils.encryptAESNative(value);
            key = "encrypt" + key + "_";
            mCityPreference.edit().putString(key, value).commit();
        }

        void remove(String key) {
            mCityPreference.edit().remove(key).commit();
        }
    }

    /**
     * Synchronized so the lazy fill of sCityId happens only once. With no stored id, the default
     * depends on whether the system language is Chinese; it is cached in sCityId but never saved.
     */
    public synchronized static String getLastCityId() {
        if (TextUtils.isEmpty(sCityId)) {
            sCityId = CityPreferenceManager.instance().getString(CITY_CUSTOM_CITY_ID);

            if (TextUtils.isEmpty(sCityId)) {
                if (GDPhoneInfoUtils.getIsSysChinese()) {
                    sCityId = "13a";
                } else {
                    sCityId = "23c";
                }
            }
        }
        return sCityId;
    }

    /**
     * 有些特殊的场景需要知道当前城市，但如果不存在当前城市的话，不应该给默认值。
     */
    public static String getLastCityWithoutDefault() {
        // Reads storage directly, bypassing sCityId, and returns an empty string when no city was
        // ever saved.
        return CityPreferenceManager.instance().getString(CITY_CUSTOM_CITY_ID);
    }

    public static void setLastCity(City city) {
        if (city != null) {
            sLastChannelList = city.getChannelList();
            sCityId = city.getCityId();
            CityPreferenceManager.instance().setString(CITY_CUSTOM_CITY_ID, city.getCityId());
            // The whole city is saved as JSON so getChannel can rebuild its channel list after a
            // restart.
            CityPreferenceManager.instance().setString(CITY_CUSTOM_CHANNEL, MGSingleInstance.ofGson().toJson(city));
            setLangStatue(city.getContentLanguage());

        }
    }

    @UiThread
    public static List<Channel> getChannel() {

        // An empty cached list is treated as missing and reloaded from the stored JSON. A parse
        // failure is only logged, so the result can still be null.
        if (sLastChannelList == null || sLastChannelList.isEmpty()) {
            String cityJsonStr = CityPreferenceManager.instance().getString(CITY_CUSTOM_CHANNEL);
            if (!TextUtils.isEmpty(cityJsonStr)) {
                try {
                    City city = MGSingleInstance.ofGson().fromJson(cityJsonStr, City.class);
                    if(city != null){
                        sLastChannelList = city.getChannelList();
                    }
                } catch (Exception e) {
                    GDDebug.d("convert city json failed");
                }
            }
        }

        return sLastChannelList;
    }

    public static boolean hasCityCached() {
        return CityPreferenceManager.instance().getBoolean(CITY_DATA_CACHED, false);
    }

    public static void cachedCity() {
        CityPreferenceManager.instance().setBoolean(CITY_DATA_CACHED, true);
    }

    public static void setLangStatue(String citylang) {
        if (!TextUtils.isEmpty(citylang)) {
            // Only zh_cn, compared case-insensitively, selects Chinese; any other non-empty code,
            // such as en or zh, selects English. Empty input changes nothing.
            if (citylang.toLowerCase().equals(LangUtils.KEY_ZH_CN)) {
                statue = CityLangStatue.CHINESE;
                GDTextView.isChineseLang = true;
            } else {
                statue = CityLangStatue.ENGLISH;
                GDTextView.isChineseLang = false;
            }
            // Stored as given, so initAppLang later replays exactly this value.
            MGPreferenceManager.instance().setString(LangUtils.KEY_FONT, citylang);
        }
    }

    public static boolean isChinese() {
        if(statue == CityLangStatue.CHINESE){
            return true;
        }
        return false;
    }


    public static void initAppLang() {
        String lang = MGPreferenceManager.instance().getString(LangUtils.KEY_FONT);
        setLangStatue(lang);
    }

    @Deprecated
    private static boolean isChinaLang() {
        String font = MGPreferenceManager.instance().getString(LangUtils.KEY_FONT);
        if (font.toLowerCase().equals(LangUtils.KEY_ZH_CN)) {
            return true;
        }
        return false;
    }

    @Deprecated
    public static String getTextByCity(String[] strs){
        // Returns strs[0] for Chinese and strs[1] otherwise; any array that is not exactly two
        // elements gives an empty string.
        String data = "";
        if (strs != null && strs.length == 2) {
            if(isChinese()) {
                data = strs[0];
            } else {
                data = strs[1];
            }
        }
        return data;
    }
}
