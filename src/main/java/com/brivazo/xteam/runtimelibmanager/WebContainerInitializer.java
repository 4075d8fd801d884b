/*
 * Base class that apps extend to set up the web container. The two-argument constructor copies the
 * subclass's app type and version name into ThousandSunnyConfig's static fields, then calls
 * onCreate. The one-argument constructor only stores the context. Two private helpers read and
 * write the last seen version code under "appInfo" in private shared preferences.
 */
package com.brivazo.xteam.runtimelibmanager;

import android.content.Context;

public abstract class WebContainerInitializer {
	public static boolean updated = false;
	protected Context context = null;
	protected WebComponentManagerInterface webComponentManagerInterface;
	public static final String APP_INFO = "appInfo";
	public static final String VERSION_CODE = "versionCode";
	protected static boolean isNewApp = false;

	public static boolean isNewApp() {
		return isNewApp;
	}

	public WebContainerInitializer(Context context) {
		this.context = context;
	}

	public WebContainerInitializer(Context context,
								   WebComponentManagerInterface webComponentManagerInterface) {
		this.context = context;
		this.webComponentManagerInterface = webComponentManagerInterface;
		// 初始化appType，appVersion
		ThousandSunnyConfig.APP_TYPE = getAppType();
		// Null becomes "" because ThousandSunnyConfigParser calls isEmpty and equals on APP_TYPE.
		// With an empty type, that parser reads no config at all.
		if (ThousandSunnyConfig.APP_TYPE == null) {
			ThousandSunnyConfig.APP_TYPE = "";
		}
		ThousandSunnyConfig.APP_VERSION = getAppVersionName();
		if (ThousandSunnyConfig.APP_VERSION == null) {
			ThousandSunnyConfig.APP_VERSION = "";
		}
		// This runs inside the superclass constructor, before the subclass's field initializers,
		// so an override sees those fields at their defaults.
		onCreate();
	}

	/**
	 * @see ThousandSunnyConfig.APP_VERSION
	 * @return
	 */
	public abstract String getAppVersionName();

	public abstract String getAppVersionCode(Context context);

	/**
	 * @see ThousandSunnyConfig.APP_TYPE
	 * @return
	 */
	public abstract String getAppType();

	/**
	 * Called at the end of the constructor that takes a
	 * WebComponentManagerInterface.
	 */
	public abstract void onCreate();

	private String getLastVersion() {
		// Returns "" when no version code has been stored yet.
		return context.getSharedPreferences(APP_INFO, Context.MODE_PRIVATE)
				.getString(VERSION_CODE, "");
	}

	private void updateLastVesion() {
		// commit writes synchronously and returns only after the preference is saved.
		context.getSharedPreferences(APP_INFO, Context.MODE_PRIVATE).edit()
				.putString(VERSION_CODE, getAppVersionCode(context)).commit();
	}
}
