/*
 * Answers language questions from two sources: the language value stored in preferences under
 * KEY_FONT, and the system locale. getTextByCity uses that stored value to pick between a Chinese
 * text and one for any other language.
 */
package com.brivazo.gdsdk.utils;

import android.text.TextUtils;

import com.ixronex.utils.ApplicationContextGetter;
import com.ixronex.utils.MGPreferenceManager;

/**
 * 语言类utils
 */
public class LangUtils {

    /**
     * 存储字体使用的key
     */
    public static final String KEY_FONT = "key_font";

    /**
     * 中文语言的字母表示
     */
    public static final String KEY_CHINAESE = "zh";

    /**
     * 中文语言的字母表示
     */
    public static final String KEY_ZH_CN = "zh_cn";

    /**
     * 英文语言表示
     */
    public static final String KEY_ENGLISH = "en";

    /**
     * 获取app的语言是否是中文
     * @return
     */
    public static boolean isChinaLang() {
        // The stored value must be non-null. Any value starting with zh matches, for example zh_CN
        // or zh_TW.
        return MGPreferenceManager.instance().getString(KEY_FONT).startsWith(KEY_CHINAESE);
    }
    /**
     * 获取app的语言是否是中文
     * @return
     */
    public static boolean isChinese() {
        // Case-insensitive and narrower than isChinaLang: zh_CN matches, but zh_TW and a bare zh
        // do not.
        return MGPreferenceManager.instance().getString(KEY_FONT).toLowerCase().startsWith(KEY_ZH_CN);
    }

    /**
     * 判断语言是否是中文
     */
    public static boolean isChinaLang(String lang) {
        return !TextUtils.isEmpty(lang) && lang.startsWith(KEY_CHINAESE);
    }

    /**
     * 获取当前客户端全局系统语言
     * @return
     */
    public static String getSystemLocaleString(){
        String loc = "";
        try {
            // Any exception leaves the empty string as the result.
            loc = ApplicationContextGetter.instance().get().getResources().getConfiguration().locale.toString();
        } catch (Exception e) {

        }
        return loc;
    }

    /**
     * 根据语言获得对应文本，[0]为中文，[1]为其他语言
     */
    public static String getTextByCity(String[] local) {
        String actualStr = "";
        // Null arrays and arrays whose length is not exactly two give the empty string.
        if(local != null && local.length == 2) {
            if (isChinaLang()) {
                actualStr = local[0];
            } else {
                actualStr = local[1];
            }
        }
        return actualStr;
    }
}
