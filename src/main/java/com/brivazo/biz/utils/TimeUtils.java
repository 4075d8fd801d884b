/*
 * Formats timestamps for display. Recent times become labels such as a minute or hour count, and
 * older times fall back to date patterns taken from string resources. Other helpers apply
 * fixed-pattern formatting, turn year, month and day into text or epoch millis, map a month and
 * day to a star-sign index, and compute an age from a year. A resource pattern is chosen either by
 * comparing the current year with the target year or by the device locale's language and country.
 * Each SimpleDateFormat is created per call and uses the default time zone.
 */
package com.brivazo.biz.utils;

import android.text.TextUtils;

import com.ixronex.utils.ApplicationContextGetter;
import com.brivazo.biz.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /**
     * 毫秒级
     * */
    public static final long  SECOND_MIL      = 1000;
    /**
     * Number of milliseconds in one minute (60000); the hour and day constants build on it.
     */
    public static final long  MINUTE_MIL      = 60 * SECOND_MIL;
    public static final long  HOUR_MIL      = 60 * MINUTE_MIL;
    public static final long  DAY_MIL      = 24 * HOUR_MIL;

    /**
     * Gives whole minutes below one hour and whole hours below one day, because integer division
     * truncates; a span of 24 hours or more falls back to getDateWithLang. For example, 5400 s
     * elapsed becomes 90 minutes, then 1 hour, giving "1" plus the hour string. A future time, or
     * under 60 s elapsed, gives "1" plus the minute string.
     */
    public static String dateYmdToMdyBySystem(long createTime) {
        long now = System.currentTimeMillis();
        long span = (now - createTime) / 1000;
        String result = null;
        if (span >= 0 && span / 60 > 0) {
            span = span / 60;
            if (span / 60 <= 0) {
                result = span
                        + ApplicationContextGetter.instance().get().getString(
                                R.string.comment_msg_m);
            } else {
                span = span / 60;
                if (span / 24 <= 0) {
                    result = span
                            + ApplicationContextGetter.instance().get().getString(
                                    R.string.comment_msg_h);
                } else {
                    result = getDateWithLang(createTime);
                }
            }
        } else {
            result = "1"
                    + ApplicationContextGetter.instance().get().getString(
                            R.string.comment_msg_m);
        }
        return result;
    }

    /**
     * Follows the same thresholds as dateYmdToMdyBySystem, but its suffixes come from the
     * time_minute and time_hour resources.
     */
    public static String dateYmdToMdy(long createTime) {
        long now = System.currentTimeMillis();
        long span = (now - createTime) / 1000;
        String result = null;
        if (span >= 0 && span / 60 > 0) {
            span = span / 60;
            if (span / 60 <= 0) {
                result = span
                        + ApplicationContextGetter.instance().get().getResources()
                        .getString(R.string.time_minute);
            } else {
                span = span / 60;
                if (span / 24 <= 0) {
                    result = span
                            + ApplicationContextGetter.instance().get().getResources()
                            .getString(R.string.time_hour);
                } else {
                    result = getDateWithLang(createTime);
                }
            }
        } else {
            result = "1"
                    + ApplicationContextGetter.instance().get().getResources()
                    .getString(R.string.time_minute);
        }
        return result;
    }

    /**
     * 根据年月日获得long(1970组时间戳)
     * */
    public static long getLongFromYMD(int year, int month, int day){
        String mDate;
        Date dt2;
        long time = 0;
        try{
            mDate = getStringFromYMD(year,month,day);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            dt2 = sdf.parse(mDate);
            time = dt2.getTime();
        }catch (ParseException e){
            e.printStackTrace();
        }
        return time;
    }

    /**
     * 根据年月日获得时间文本串
     * */
    public static String getStringFromYMD(int year, int month, int day){
        // Years from 1900 to 2050 are accepted, and month 0 and day 0 also pass this check.
        // Anything outside these ranges gives null.
        if(year < 1900 || year > 2050 || month < 0 || month > 12 || day < 0 || day > 31){
            return null;
        }
        String mDate = "";
        // Month and day are zero-padded to two digits, so month 5 and day 7 become "05-07", and
        // the year is put in front last.
        if(month < 10){
            mDate = mDate + "0" + month;
        }else{
            mDate = mDate + month;
        }

        if(day < 10){
            mDate = mDate + "-0" + day;
        }else{
            mDate = mDate + "-" + day;
        }
        mDate = year + "-" + mDate;
        return mDate;
    }


    @Deprecated
    public static String getDataFromLong(long createTime){
        Date mDate = new Date(createTime);
        SimpleDateFormat sdf = new SimpleDateFormat(ApplicationContextGetter.instance().get().getString(getCurrentTimeFormatWithSystemLang()));
        return sdf.format(mDate);
    }

    public static String getDateFromMMddyy(Long createTime) {
        String result = null;
        // The Long is unboxed here; any value below 1 gives null instead of a formatted date.
        if (createTime < 1) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat("MM.dd.yyyy");
        result = format.format(createTime);
        return result;
    }

    public static String getDateFromyyMMdd(Long createTime){
        String result = null;
        if (createTime < 1) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
        result = format.format(createTime);
        return result;
    }

    /**
     * Returns an empty string for values below 1. Otherwise it picks the pattern without the year
     * when the timestamp falls in the current calendar year, and the default pattern if it does
     * not.
     */
    public static String getDateWithLang(Long createTime) {
        String result = "";
        if (createTime < 1) {
            return result;
        }
        // 非当年,显示年份
        int timeFormat = R.string.common_data_format_default;

        // The same Calendar first supplies the current year and is then moved to createTime, so
        // the order of these reads matters.
        Calendar cal = Calendar.getInstance();
        int nowYear = cal.get(Calendar.YEAR);

        cal.setTimeInMillis(createTime);
        int dateYear = cal.get(Calendar.YEAR);
        // 当年，不显示年份
        if (nowYear == dateYear) {
            timeFormat = R.string.common_data_format_without_year;
        }
        SimpleDateFormat format = new SimpleDateFormat(ApplicationContextGetter
                .instance().get().getString(timeFormat));
        result = format.format(createTime);
        return result;
    }

    /**
     * Uses the split-by-line resource variants chosen by the device locale, and gives an empty
     * string for values below 1.
     */
    public static String getDateWithLangSplitByLine(Long createTime) {
        String result = "";
        if (createTime < 1) {
            return result;
        }
        SimpleDateFormat format = new SimpleDateFormat(ApplicationContextGetter.instance().get()
                .getString(TimeUtils.getCurrentTimeFormatWithSystemLangSplitByLine()));
        result = format.format(createTime);
        return result;
    }

    /**
     * 根据指定日期返回星座GetConstellationIndexByDate
     *
     * @param month 月
     * @param day 日
     * @return 星座序号
     */
    public static int getConstellationIndexByDate(int month, int day) {

        // The month is 1-based. Invalid input gives 0, and index 0 also covers both ends of the
        // year. A day before the month's cutoff keeps the previous index; for example, month 3 day
        // 20 gives 2 and day 21 gives 3.
        int constellationIndex = 0;
        if (month >= 1 && month <= 12 && day >= 1 && day <= 31) {
            switch (month) {
                case 1:
                    if (day < 20)
                        constellationIndex = 0;// 摩羯
                    else
                        constellationIndex = 1;// 水瓶
                    break;
                case 2:
                    if (day < 19)
                        constellationIndex = 1;
                    else
                        constellationIndex = 2;// 双鱼
                    break;
                case 3:
                    if (day < 21)
                        constellationIndex = 2;
                    else
                        constellationIndex = 3;// 白羊
                    break;
                case 4:
                    if (day < 20)
                        constellationIndex = 3;
                    else
                        constellationIndex = 4;// 金牛
                    break;
                case 5:
                    if (day < 21)
                        constellationIndex = 4;
                    else
                        constellationIndex = 5;// 双子
                    break;
                case 6:
                    if (day < 21)
                        constellationIndex = 5;
                    else
                        constellationIndex = 6;// 巨蟹
                    break;
                case 7:
                    if (day < 22)
                        constellationIndex = 6;
                    else
                        constellationIndex = 7;// 狮子
                    break;
                case 8:
                    if (day < 23)
                        constellationIndex = 7;
                    else
                        constellationIndex = 8;// 处女
                    break;
                case 9:
                    if (day < 23)
                        constellationIndex = 8;
                    else
                        constellationIndex = 9;// 天秤
                    break;
                case 10:
                    if (day < 23)
                        constellationIndex = 9;
                    else
                        constellationIndex = 10;// 天蝎
                    break;
                case 11:
                    if (day < 22)
                        constellationIndex = 10;
                    else
                        constellationIndex = 11;// 射手
                    break;
                case 12:
                    if (day < 22)
                        constellationIndex = 11;
                    else
                        constellationIndex = 0;// 摩羯
                    break;
            }
        }

        return constellationIndex;
    }

    /**
     * Only the years are compared, not month or day. A birth year equal to or later than the
     * current year gives 0.
     */
    public static int getYearsOld(int years) {
        Calendar cal = Calendar.getInstance();
        int yearnow = cal.get(Calendar.YEAR);
        int yeasOld = 0;
        if (yearnow > years) {
            yeasOld = yearnow - years;
        } else {
            yeasOld = 0;
        }
        return yeasOld;

    }

    /**
     * Returns today's day of the month as two digits in the default time zone.
     */
    public static String getToady() {
        Date curDate = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("dd");
        String dateString = sdf.format(curDate);
        return dateString;
    }

    /**
     * Returns the weekday abbreviation in upper case, the month, and the day. When
     * CityUtils.isChinese() is true, the month is a number followed by the month character;
     * otherwise it is an English month abbreviation. Input below 1, or any exception, leaves all
     * three entries null.
     */
    public static String[] getDailyDate(Long createTime) {
        String[] array = new String[3];
        try {
            if (createTime < 1) {
                return array;
            }
            SimpleDateFormat format;
            if (CityUtils.isChinese()) {
                format = new SimpleDateFormat("EEE-M月-dd", Locale.ENGLISH);
            } else {
                format = new SimpleDateFormat("EEE-MMM-dd", Locale.ENGLISH);
            }
            String result = format.format(createTime);
            String[] timeStr = result.split("-");
            array[0] = timeStr[0].toUpperCase();
            array[1] = timeStr[1];
            array[2] = timeStr[2].toUpperCase();
        } catch (Exception e) {
        }
        return array;

    }

    /**
     * Returns the year, month and day as separate zero-padded strings. Upper-casing has no effect
     * on digits, and input below 1 gives three nulls.
     */
    public static String[] getDataArray(Long createTime) {
        String[] array = new String[3];
        try {
            if (createTime < 1) {
                return array;
            }
            SimpleDateFormat format;
            format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            String result = format.format(createTime);
            String[] timeStr = result.split("-");
            array[0] = timeStr[0].toUpperCase();
            array[1] = timeStr[1].toUpperCase();
            array[2] = timeStr[2].toUpperCase();
        } catch (Exception e) {
        }
        return array;

    }
    /**
     * Falls back to the default pattern unless both country and language are non-empty. French or
     * Italian language, or country GB, is checked first, then country US, then Chinese, which also
     * maps to the default. For example, en-US picks the us pattern, fr-CA and en-GB pick the
     * en_fr_it pattern, and de-DE keeps the default.
     */
    private static int getCurrentTimeFormatWithSystemLang() {
        int rid = R.string.common_data_format_default;
        String country = ApplicationContextGetter.instance().get().getResources()
                .getConfiguration().locale.getCountry();
        String language = ApplicationContextGetter.instance().get().getResources()
                .getConfiguration().locale.getLanguage();
        if (!TextUtils.isEmpty(country) && !TextUtils.isEmpty(language)) {
            if (language.startsWith("fr") || language.startsWith("it") || country.equals("GB")) {
                rid = R.string.common_data_format_en_fr_it;
            } else if (country.startsWith("US")) {
                rid = R.string.common_data_format_us;
            } else if (language.startsWith("zh")) {
                rid = R.string.common_data_format_default;
            }
        }
        return rid;

    }

    /**
     * Uses the same locale order as getCurrentTimeFormatWithSystemLang, but returns the
     * split-by-line resource variants.
     */
    private static int getCurrentTimeFormatWithSystemLangSplitByLine() {
        int rid = R.string.common_data_format_default_split_by_line;
        String country = ApplicationContextGetter.instance().get().getResources()
                .getConfiguration().locale.getCountry();
        String language = ApplicationContextGetter.instance().get().getResources()
                .getConfiguration().locale.getLanguage();
        if (!TextUtils.isEmpty(country) && !TextUtils.isEmpty(language)) {
            if (language.startsWith("fr") || language.startsWith("it") || country.equals("GB")) {
                rid = R.string.common_data_format_en_fr_it_split_by_line;
            } else if (country.startsWith("US")) {
                rid = R.string.common_data_format_us_split_by_line;
            } else if (language.startsWith("zh")) {
                rid = R.string.common_data_format_default_split_by_line;
            }
        }
        return rid;

    }

    /**
     * @param date 时间戳(毫秒)
     * @return yyyy-MM-dd
     */
    public static String getDataFromYMD(long date) {
        // Formats with the default time zone, so the same millisecond value can give a different
        // day on devices in other zones.
        Date mDate = new Date(date);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(mDate);
    }
}
