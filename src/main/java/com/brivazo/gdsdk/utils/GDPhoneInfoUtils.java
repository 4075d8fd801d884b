/*
 * Reads SIM details through the TelephonyManager from the application context, and reports a
 * language id from a static flag. Each SIM getter returns an empty string when its lookup throws.
 */
package com.brivazo.gdsdk.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.ixronex.utils.ApplicationContextGetter;

public class GDPhoneInfoUtils {
	public static boolean isChineseSysLanguage = true;
	/**
	 * 获取sim卡的MCC码
	 */
	public static String getSimMCCCode() {
		String simMcc = "";
		try {
			TelephonyManager telmanager = (TelephonyManager) ApplicationContextGetter.instance().get().getSystemService(Context.TELEPHONY_SERVICE); // 取出sim卡的信息
			String imsi = telmanager.getSimOperator();
			// The MCC is the first three digits of the operator code; a shorter or null operator
			// string throws, which leaves the result empty.
			simMcc = imsi.substring(0,3);
		} catch (Exception e) {
		}
		return simMcc;
	}
	/**
	 * 获取系统语言
	 */
	public static String getSysLanguage(){
		String lanId;
		// Returns "0" while isChineseSysLanguage is true, its default, and "1" otherwise. No
		// locale is read here; the result changes only when the public field is assigned.
		if (getIsSysChinese()){
			lanId = "0";
		} else {
			lanId = "1";
		}
		return lanId;
	}

	public static String getSerialNumber() {
		String sn = "";
		try {
			TelephonyManager telmanager = (TelephonyManager) ApplicationContextGetter.instance().get().getSystemService(Context.TELEPHONY_SERVICE); // 取出sim卡的信息
			sn = telmanager.getSimSerialNumber();
		} catch (Exception e) {
		}
		return sn;
	}

	public static String getSimCountry() {
		String sc = "";
		try {
			TelephonyManager telmanager = (TelephonyManager) ApplicationContextGetter.instance().get().getSystemService(Context.TELEPHONY_SERVICE); // 取出sim卡的信息
			sc = telmanager.getSimCountryIso();
		} catch (Exception e) {
		}
		return sc;
	}

	public static boolean getIsSysChinese(){
		return isChineseSysLanguage;
	}
}
