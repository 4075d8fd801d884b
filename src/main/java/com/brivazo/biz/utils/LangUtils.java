/*
 * Language keys and checks shared with CityUtils. isChinese reads the stored font key, while the
 * deprecated helpers test a prefix or read the system locale.
 */
package com.brivazo.biz.utils;

import android.content.Context;
import android.text.TextUtils;

import com.ixronex.utils.ApplicationContextGetter;
import com.ixronex.utils.MGPreferenceManager;

public class LangUtils {
    public static final String KEY_ZH_CN = "zh_cn";

    public static final String KEY_ENGLISH = "en";

    public static final String KEY_CHINAESE = "zh";

    public static final String KEY_FONT = "key_font";

    public static boolean isChinese() {
        String font = MGPreferenceManager.instance().getString(KEY_FONT);
        // Case-insensitive exact match, so zh_CN passes but zh or zh_tw gives false.
        if (font.toLowerCase().equals(KEY_ZH_CN)) {
            return true;
        }
        return false;
    }

    @Deprecated
    public static boolean isChinaLang(String font) {
        // A prefix test, so zh, zh_cn and zh_tw all count as Chinese; null or empty gives false.
        return !TextUtils.isEmpty(font) && font.startsWith(KEY_CHINAESE);
    }

    @Deprecated
    public static String getSystemLocaleString() {
        String localeString = "";

        try {
            Context context = ApplicationContextGetter.instance().get();
            if (context != null) {
                // Any failure here leaves the empty string as the result.
                localeString = context.getResources().getConfiguration().locale.toString();
            }
        } catch (Exception e) {
        }

        return localeString;
    }
}
