/*
 * Returns the index of the city to select first. A null or empty list gives -1. The last entry
 * marked default wins. Without any marked default, the last entry whose lowercased name matches
 * the locale's home city wins. That is Beijing on a Chinese system and New York otherwise, in
 * Chinese or pinyin. Otherwise the result is 0.
 */
package com.brivazo.channel.utils;

import com.brivazo.biz.data.City;
import com.brivazo.gdsdk.utils.GDPhoneInfoUtils;

import java.util.List;

public class ChannelUtils {
    public static int getDefaultCity(List<City> data) {
        if (data == null || data.size() < 1) {
            return -1;
        }
        int index = 0;
        int localCity = 0;
        boolean hasMarkedDefault = false;
        boolean isChinese = GDPhoneInfoUtils.getIsSysChinese();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isDefault()) {
                hasMarkedDefault = true;
                index = i;
            }
            // 中文名或拼音均可匹配
            String cityName = data.get(i).getCityName().toLowerCase();
            if (isChinese) {
                if (cityName.equals(CITY_BJ_ZH) || cityName.equals(CITY_BJ_CN)) {
                    localCity = i;
                }
            } else {
                if (cityName.equals(CITY_NY_ZH) || cityName.equals(CITY_NY_CN)) {
                    localCity = i;
                }
            }
        }
        // Example: with [Shanghai, Beijing, Shenzhen(default)] on a Chinese system, localCity ends
        // at 1, but the default flag returns 2.
        return hasMarkedDefault ? index : localCity;
    }


    public static String CITY_BJ_ZH = "北京";
    public static String CITY_NY_ZH = "纽约";
    public static String CITY_BJ_CN = "beijing";
    public static String CITY_NY_CN = "newyork";

}
