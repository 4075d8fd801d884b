/*
 * Reads and writes a shared JSON config file that holds an array of objects, each tagged by an
 * "app" field, and works only with the entry whose "app" equals ThousandSunnyConfig.APP_TYPE. That
 * entry is cached in mJSONObject. The typed getters reload it when the cache is null, and on any
 * failure they return a default: null, false or -1. put changes the cached entry, then save
 * rewrites the file, keeping the other apps' entries. mIsReady records whether the last read of
 * the file succeeded.
 */
package com.brivazo.xteam.runtimelibmanager;

import android.content.Context;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThousandSunnyConfigParser {
	private static String TAG = ThousandSunnyConfigParser.class.getSimpleName();

	/**
	 * Created by the first getInstance call. Later calls return it whatever context they pass.
	 */
	private static ThousandSunnyConfigParser sInstance = null;
	/**
	 * Static, so it is shared across instances. No method in this class clears it.
	 */
	private static boolean mIsXWalkCrashed = false;

	private ThousandSunnyConfigParser(Context context) {
		mContext = context;
		this.FIRST_INDEPENDENCE = false;
		// Field initializers run before this body, so their null defaults below don't overwrite
		// the entry loaded here.
		mJSONObject = getJSONObject();
	}

	private ThousandSunnyConfigParser(Context context, AppTSConfig appTSConfig) {
		mContext = context;
		this.FIRST_INDEPENDENCE = false;
		mJSONObject = getJSONObject();
		this.appTSConfig = appTSConfig;
	}

	private AppTSConfig appTSConfig = null;
	private Context mContext = null;
	private JSONObject mJSONObject = null;
	/**
	 * Set by each getJSONArray call, including the one that save makes internally.
	 */
	private boolean mIsReady = false;
	private boolean FIRST_INDEPENDENCE = false;

	public boolean isReady() {
		return mIsReady;
	}

	public static ThousandSunnyConfigParser getInstance(Context context) {
		if (sInstance == null) {
			// The application context is stored, not the caller's context, so the singleton holds
			// a context that lives as long as the app.
			sInstance = new ThousandSunnyConfigParser(
					context.getApplicationContext());
		}
		return sInstance;
	}

	/**
	 * Re-reads the entry from disk and clears FIRST_INDEPENDENCE, so a missing file does not lead
	 * getJSONArray into updateXWalkconfig.
	 */
	public void forceUpdateObject() {
		mJSONObject = getJSONObject();
		FIRST_INDEPENDENCE = false;
	}

	public boolean forceUpdate() {
		Log.d(TAG, "forceUpdate: false");
		return false;
	}

	public boolean isXWalkCrashed() {
		return mIsXWalkCrashed;
	}

	public void setXWalkCrashed() {
		mIsXWalkCrashed = true;
	}

	/**
	 * The first element whose "app" matches wins. For example, with [{"app":"a"},{"app":"b"}] and
	 * APP_TYPE "b", the second element is returned. An element without "app" throws, which ends
	 * the search and returns null unless a match came before it.
	 */
	public JSONObject getJSONObject() {
		JSONObject result = null;
		JSONArray arrayJSONObject = getJSONArray();
		if (arrayJSONObject == null) {
			return result;
		}
		try {
			for (int i = 0; i < arrayJSONObject.length(); i++) {
				JSONObject tmp = arrayJSONObject.getJSONObject(i);
				String app_type = tmp.getString("app");
				if (app_type.equals(ThousandSunnyConfig.APP_TYPE)) {
					result = tmp;
					break;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * If the reload still leaves the cache null, the NullPointerException is caught and null is
	 * returned.
	 */
	public String getString(String str) {
		Log.d(TAG, "getString" + str);
		String result = null;
		if (mJSONObject == null) {
			forceUpdateObject();
		}
		try {
			Log.d(TAG, "getString result: " + mJSONObject.getString(str));
			result = mJSONObject.getString(str);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public boolean getBoolean(String str) {
		Log.d(TAG, "getBoolean" + str);
		boolean result = false;
		if (mJSONObject == null) {
			forceUpdateObject();
		}
		try {
			Log.d(TAG, "getBoolean result: " + mJSONObject.getBoolean(str));
			result = mJSONObject.getBoolean(str);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Reads the value as a string and parses it. "42" gives 42, while "" or "abc" gives -1, so a
	 * stored -1 looks the same as a failure.
	 */
	public int getInt(String str) {
		int result = -1;
		if (mJSONObject == null) {
			forceUpdateObject();
		}
		try {
			String value = mJSONObject.getString(str);
			if (value != null && !value.equals("")) {
				result = Integer.valueOf(value);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public long getLong(String str) {
		long result = -1;
		if (mJSONObject == null) {
			forceUpdateObject();
		}
		try {
			String value = mJSONObject.getString(str);
			if (value != null && !value.equals("")) {
				result = Long.valueOf(value);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * The new value is written to disk at once through save, under this instance's lock.
	 */
	public synchronized void put(String name, Object value) {
		if (mJSONObject == null) {
			forceUpdateObject();
		}
		try {
			mJSONObject.put(name, value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		save();
	}

	public JSONArray getJSONArray() {
		JSONArray arrayJSONObject = null;
		// Here the method returns null without changing mIsReady.
		if (mContext == null || ThousandSunnyConfig.TS_CONFIG_FILE_PATH == null
				|| ThousandSunnyConfig.APP_TYPE.isEmpty())
			return arrayJSONObject;
		try {
			String config_file_name = ThousandSunnyConfig.TS_CONFIG_FILE_PATH
					+ ThousandSunnyConfig.TS_CONFIG_FILE_NAME;
			if (FileService.fileIsExists(config_file_name)) {
				File jsonFile = new File(config_file_name);
				FileInputStream fis = new FileInputStream(jsonFile);
				InputStream is = new BufferedInputStream(fis);
				int size = is.available();
				byte[] buffer = new byte[size];
				is.read(buffer);
				is.close();
				String json = new String(buffer, "UTF-8");
				Log.d(TAG, "Successfullly read JOSN file!");
				// Set before parsing. A parse error falls through to the reset to false below.
				mIsReady = true;
				arrayJSONObject = new JSONArray(json);
				return arrayJSONObject;
			}

			// Reached only when the file does not exist.
			if (this.FIRST_INDEPENDENCE) {
				updateXWalkconfig();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		mIsReady = false;
		return arrayJSONObject;
	}

	public void save() {
		save(mJSONObject);
	}

	/**
	 * Merges with the file on disk. If the file holds [A, old entry of this app, C], it becomes
	 * [A, C, json]. If the file is missing, it becomes [json]. An entry without "app" throws
	 * before the stream is opened, so the file is left unwritten.
	 */
	public void save(JSONObject json) {
		if (json == null) {
			return;
		}
		if (ThousandSunnyConfig.TS_CONFIG_FILE_PATH == null) {
			return;
		}
		FileOutputStream fos = null;
		try {
			JSONArray newArray = new JSONArray();
			JSONArray originArray = getJSONArray();
			if (originArray != null) {
				for (int i = 0; i < originArray.length(); ++i) {
					JSONObject tempJObj = originArray.getJSONObject(i);
					if (!tempJObj.getString("app").equals(
							ThousandSunnyConfig.APP_TYPE)) {
						newArray.put(tempJObj);
					}
				}
			}
			newArray.put(json);
			String config_file_name = ThousandSunnyConfig.TS_CONFIG_FILE_PATH
					+ ThousandSunnyConfig.TS_CONFIG_FILE_NAME;
			File jsonFile = new File(config_file_name);
			fos = new FileOutputStream(jsonFile);
			fos.write(newArray.toString().getBytes());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 更新xWalk配置信息
	 * 
	 */
	public void updateXWalkconfig() {
		appTSConfig.getConfigFile();
	}

	/**
	 * Checks only that the file exists, not whether it parses.
	 */
	public static boolean isThousandSunnyConfigExist() {
		String config_file_name = ThousandSunnyConfig.TS_CONFIG_FILE_PATH
				+ ThousandSunnyConfig.TS_CONFIG_FILE_NAME;
		return FileService.fileIsExists(config_file_name);
	}

	public class AppTSConfig {
		public String getConfigFile() {
			return null;
		}
	}
}
