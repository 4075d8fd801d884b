/*
 * Formats timestamps for display and works out dates, age and zodiac index. The relative-time
 * methods show minutes or hours since a millisecond timestamp and fall back to a locale-dependent
 * date pattern from one day on. Those patterns are string resources chosen from the system
 * locale's language and country. The unit arrays are loaded when the class initialises, so the
 * application context must be ready before first use.
 */
package com.brivazo.gdsdk.utils;

import android.text.TextUtils;

import com.ixronex.utils.ApplicationContextGetter;
import com.brivazo.gdsdk.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
	public final static long SECOND_MIL = 1000;
	public final static long MINUTE_MIL = 1000 * 60;
	/**
	 * HOUR_MIL and DAY_MIL are computed in int before widening to long. 86,400,000 fits in an int,
	 * so the values are exact.
	 */
	public final static long HOUR_MIL = 1000 * 60 * 60;
	public final static long DAY_MIL = 1000 * 60 * 60 * 24;

	// 获取国际化时间单位
	private static final String[] minuteUnits = ApplicationContextGetter.instance().get().getResources().getStringArray(R.array.time_minute);

	/**
	 * Like minuteUnits, these are used only if the resource array has exactly two entries. With
	 * any other length, getTextByCity returns an empty unit.
	 */
	private static final String[] hourUnits = ApplicationContextGetter.instance().get().getResources().getStringArray(R.array.time_hour);

	/**
	 * Units here come from the comment_msg_m and comment_msg_h strings, which resolve by system
	 * locale. dateYmdToMdy instead uses the preference-based arrays.
	 */
	public static String dateYmdToMdyBySystem(long date) {
		String mdyDate = "";
		long now = System.currentTimeMillis();
		// time counts whole seconds elapsed. Future timestamps and anything under 60 s show as 1
		// minute. Example: 90 s gives 1 minute, 7,200 s gives 2 hours, and 86,400 s or more falls
		// through to the date.
		long time = (now - date) / 1000;
		if (time < 0 || (time / 60) <= 0) {
			mdyDate = 1 + ApplicationContextGetter.instance().get().getString(R.string.comment_msg_m);
		} else if (time / 60 > 0 && (time / 60) / 60 <= 0) {
			mdyDate = (time / 60) + ApplicationContextGetter.instance().get().getString(R.string.comment_msg_m);
		} else if (((time / 60) / 60) > 0 && (((time / 60) / 60) / 24) <= 0) {
			mdyDate = ((time / 60) / 60) + ApplicationContextGetter.instance().get().getString(R.string.comment_msg_h);
		} else {
			mdyDate = getDateWithLang(date);
		}
		return mdyDate;
	}

	/**
	 * Same thresholds as dateYmdToMdyBySystem, but each unit is picked from minuteUnits or
	 * hourUnits by the stored language preference.
	 */
	public static String dateYmdToMdy(long date) {
		String string = "";
		long now = System.currentTimeMillis();
		long time = (now - date) / 1000;
		if (time < 0 || (time / 60) <= 0) {
			string = 1 + LangUtils.getTextByCity(minuteUnits);
		} else if (time / 60 > 0 && (time / 60) / 60 <= 0) {
			string = (time / 60) + LangUtils.getTextByCity(minuteUnits);
		} else if (((time / 60) / 60) > 0 && (((time / 60) / 60) / 24) <= 0) {
			string = ((time / 60) / 60) + LangUtils.getTextByCity(hourUnits);
		} else {
			string = getDateWithLang(date);
		}
		return string;
	}

	/**
	 * Returns 0 when parsing fails. Fields out of range make getStringFromYMD return null, and
	 * parse(null) throws a NullPointerException that this catch does not cover. Parsing is lenient
	 * and uses the default time zone, so month 00 rolls back to December of the previous year.
	 */
	public static long getLongFromYMD(int year, int month, int day) {
		long lDate = 0;
		try {
			String mDate = getStringFromYMD(year, month, day);
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Date dt2 = sdf.parse(mDate);
			lDate = dt2.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return lDate;
	}

	/**
	 * 由yyyy mm dd 获得 yyyy-mm-dd
	 * 
	 * @param y
	 * @param m
	 * @param d
	 * @return
	 */
	public static String getStringFromYMD(int y, int m, int d) {
		String mDate = null;
		// Accepts years 1900 to 2050, months 0 to 12 and days 0 to 31, with no check against real
		// month lengths, so day 31 in month 2 passes. Single digits get a leading zero: m=3
		// becomes 03.
		if ((y >= 1900 && y <= 2050) && (m >= 0 && m <= 12) && (d >= 0 && d <= 31)) {
			String mMouth = m + "";
			if (m < 10) {
				mMouth = "0" + m;
			}
			String mDay = d + "";
			if (d < 10) {
				mDay = "0" + d;
			}
			mDate = y + "-" + mMouth + "-" + mDay;
		}
		return mDate;
	}

	/**
	 * unix时间戳转化时间 匹配语言 @deprecated
	 * 
	 * @param date
	 * @return
	 */
	@Deprecated
	public static String getDataFromLong(long date) {
		Date mDate = new Date(date);
		// The pattern comes from getCurrentTimeFormatWithSystemLang. Unlike getDateWithLang, there
		// is no guard for values below 1.
		SimpleDateFormat sdf = new SimpleDateFormat(ApplicationContextGetter.instance().get().getString(getCurrentTimeFormatWithSystemLang()));
		return sdf.format(mDate);
	}

	/**
	 * 格式 :04.03.2013
	 * 
	 * @param dateLong
	 * @return
	 */
	public static String getDateFromMMddyy(Long dateLong) {
		String dateStr = null;
		// dateLong must be non-null, since it is unboxed here. Zero or negative values return
		// null.
		if (dateLong < 1)
			return dateStr;
		SimpleDateFormat format = new SimpleDateFormat("MM.dd.yyyy");
		// DateFormat.format(Object) reads the Long as epoch milliseconds, in the default locale
		// and time zone.
		dateStr = format.format(dateLong);
		return dateStr;
	}

	/**
	 * 格式 : 2009.04.04
	 * 
	 * @param dateLong
	 * @return
	 */
	public static String getDateFromyyMMdd(Long dateLong) {
		String dateStr = null;
		// Same guard, also returning null. Only the field order differs from getDateFromMMddyy.
		if (dateLong < 1)
			return dateStr;
		SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
		dateStr = format.format(dateLong);
		return dateStr;
	}

	/**
	 * 根据语言 获取时间
	 * 
	 * @param dateLong
	 * @return
	 */
	public static String getDateWithLang(Long dateLong) {
		String time = "";
		// Values below 1 return the empty string, not null.
		if (dateLong < 1)
			return time;
		SimpleDateFormat format = new SimpleDateFormat(ApplicationContextGetter.instance().get().getString(getCurrentTimeFormatWithSystemLang()));
		time = format.format(dateLong);

		return time;
	}

	/**
	 * 根据语言 获取时间
	 * 
	 * @param dateLong
	 * @return
	 */
	public static String getDateWithLangSplitByLine(Long dateLong) {
		String time = "";
		if (dateLong < 1)
			return time;
		// Same as getDateWithLang, but with the split-by-line family of patterns.
		SimpleDateFormat format = new SimpleDateFormat(ApplicationContextGetter.instance().get()
				.getString(getCurrentTimeFormatWithSystemLangSplitByLine()));
		time = format.format(dateLong);
		return time;
	}

	/**
	 * 根据生日获得星座index 0~11
	 * 
	 * @param mouth
	 * @param day
	 * @return
	 */
	public static int getConstellationIndexByDate(int mouth, int day) {
		// Invalid input returns 0, the same index that a late-December or early-January birthday
		// gets, so 0 alone does not signal an error.
		if (mouth < 1 || mouth > 12 || day < 1 || day > 31) {
			return 0;
		}
		int constellation = 0;
		// Each month splits at its cutoff day: before it, the previous sign's index; from it on,
		// the next. Example: (3, 20) gives 2 and (3, 21) gives 3, and December wraps to 0 from the
		// 22nd. Day numbers are not checked against month length.
		switch (mouth) {
		case 1:
			if (day >= 20)
				constellation = 1; // 水瓶座
			else
				constellation = 0;
			break;
		case 2:
			if (day >= 19)
				constellation = 2; // 双鱼座
			else
				constellation = 1;
			break;
		case 3:
			if (day >= 21)
				constellation = 3; // 白羊座
			else
				constellation = 2;
			break;
		case 4:
			if (day >= 20)
				constellation = 4; // 金牛座
			else
				constellation = 3;
			break;
		case 5:
			if (day >= 21)
				constellation = 5; // 双子座
			else
				constellation = 4;
			break;
		case 6:
			if (day >= 21)
				constellation = 6; // 巨蟹座
			else
				constellation = 5;
			break;
		case 7:
			if (day >= 22)
				constellation = 7; // 狮子座
			else
				constellation = 6;
			break;
		case 8:
			if (day >= 23)
				constellation = 8; // 处女座
			else
				constellation = 7;
			break;
		case 9:
			if (day >= 23)
				constellation = 9; // 天秤座
			else
				constellation = 8;
			break;
		case 10:
			if (day >= 23)
				constellation = 10; // 天蝎座
			else
				constellation = 9;
			break;
		case 11:
			if (day >= 22)
				constellation = 11; // 射手座
			else
				constellation = 10;
			break;
		case 12:
			if (day >= 22)
				constellation = 0; // 摩羯座
			else
				constellation = 11;
			break;
		}
		return constellation;
	}

	/**
	 * 由生日获得年龄
	 * 
	 * @param brithYear
	 * @return
	 */
	public static int getYearsOld(int brithYear) {
		// Only calendar years are compared, and the birthday itself is ignored, so the result may
		// be one more than the exact age. A birth year equal to or after the current year gives 0.
		Calendar cd = Calendar.getInstance();
		int year = cd.get(Calendar.YEAR);// 获取年
		if (year > brithYear)
			return year - brithYear;
		return 0;
	}

	/**
	 * 获得今天
	 * 
	 * @return
	 */
	public static String getToady() {
		// Day of month only, as two digits in the default time zone.
		Date now = new Date();
		SimpleDateFormat format = new SimpleDateFormat("dd");
		String date = format.format(now);
		return date;
	}

	/**
	 * 获得时间数组
	 * 
	 * @param dateLong
	 * @return
	 */
	public static String[] getDailyDate(Long dateLong) {
		// The array always has three elements. Entries stay null when dateLong is below 1 or
		// formatting fails. A null dateLong also ends in the catch, because unboxing it throws
		// inside the try.
		String[] array = new String[3];
		try {
			if (dateLong < 1)
				return array;
			SimpleDateFormat format = null;
			// Chinese phones get a numeric month followed by 月, others an English month
			// abbreviation. Locale.ENGLISH keeps the weekday in English either way. Example:
			// Fri-3月-07 is stored as FRI, 3月, 07, and only entries 0 and 2 are upper-cased.
			if (GDPhoneInfoUtils.isPhoneChinese())
				format = new SimpleDateFormat("EEE-M月-dd", Locale.ENGLISH);
			else
				format = new SimpleDateFormat("EEE-MMM-dd", Locale.ENGLISH);
			String[] timeStr = format.format(dateLong).split("-");// Fri-12-27
			array[0] = timeStr[0].toUpperCase();
			array[1] = timeStr[1];
			array[2] = timeStr[2].toUpperCase();
		} catch (Exception e) {

		}
		return array;
	}

	/**
	 * 获得当前系统时间的格式
	 * 
	 * @return
	 */
	private static int getCurrentTimeFormatWithSystemLang() {
		// currentLanguage holds the country code. If either code is empty, the default pattern is
		// used. French, Italian or country GB pick en_fr_it, and language is checked first, so
		// fr_US also gets en_fr_it. Country US picks us, and everything else, zh included, keeps
		// the default. Example: en_GB gives en_fr_it and de_DE gives the default.
		int rid = R.string.common_data_format_default;
		String currentLanguage = ApplicationContextGetter.instance().get().getResources().getConfiguration().locale.getCountry();
		String language = ApplicationContextGetter.instance().get().getResources().getConfiguration().locale.getLanguage();
		if (TextUtils.isEmpty(currentLanguage) || TextUtils.isEmpty(language)) {
			return rid;
		}
		if (language.startsWith("fr") || language.startsWith("it") || currentLanguage.equals("GB")) {
			rid = R.string.common_data_format_en_fr_it;
		} else if (currentLanguage.startsWith("US")) {
			rid = R.string.common_data_format_us;
		} else if (language.startsWith("zh")) {
			rid = R.string.common_data_format_default;
		}
		return rid;
	}

	/**
	 * 获得当前系统时间的格式
	 * 
	 * @return
	 */
	private static int getCurrentTimeFormatWithSystemLangSplitByLine() {
		// Mirrors getCurrentTimeFormatWithSystemLang with the split-by-line resources, so a change
		// to one selection rule must be made in both.
		int rid = R.string.common_data_format_default_split_by_line;
		String currentLanguage = ApplicationContextGetter.instance().get().getResources().getConfiguration().locale.getCountry();
		String language = ApplicationContextGetter.instance().get().getResources().getConfiguration().locale.getLanguage();
		if (TextUtils.isEmpty(currentLanguage) || TextUtils.isEmpty(language)) {
			return rid;
		}
		if (language.startsWith("fr") || language.startsWith("it") || currentLanguage.equals("GB")) {
			rid = R.string.common_data_format_en_fr_it_split_by_line;
		} else if (currentLanguage.startsWith("US")) {
			rid = R.string.common_data_format_us_split_by_line;
		} else if (language.startsWith("zh")) {
			rid = R.string.common_data_format_default_split_by_line;
		}
		return rid;
	}

	/**
	 * 由时间戳获得 yyyy-MM-dd
	 * 
	 * @param date
	 * @return
	 */
	public static String getDataFromYMD(long date) {
		// Formats in the default time zone, so the same timestamp can give different days on
		// devices in different zones.
		Date mDate = new Date(date);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		return sdf.format(mDate);
	}
}
