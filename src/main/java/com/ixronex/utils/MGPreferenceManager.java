/*
 * A lazily created singleton over one private SharedPreferences file that is built from the stored
 * application context. Every write uses apply, so it shows up in later reads at once while
 * reaching disk in the background. Lists are stored as Gson JSON strings.
 */
package com.ixronex.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * The app's general preferences. Missing keys read as "", 0 or the given default.
 */
public class MGPreferenceManager {

    private static final String PREF_NAME = "mg_preference";
    private static final String KEY_TOKEN = "mg_token";
    /**
     * Created on the first instance() call, which needs ApplicationContextGetter to be set by
     * then.
     */
    private static MGPreferenceManager sInstance;

    private final SharedPreferences mPreferences;

    private MGPreferenceManager(Context context) {
        mPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized, so concurrent first calls still build only one instance.
     */
    public static synchronized MGPreferenceManager instance() {
        if (sInstance == null) {
            sInstance = new MGPreferenceManager(ApplicationContextGetter.instance().get());
        }
        return sInstance;
    }

    /**
     * A random key made on first use and kept, for encrypting values stored elsewhere.
     */
    public static synchronized String getToken() {
        // Synchronized on the class, like instance(), so two threads can't each store a different
        // first token.
        String token = instance().getString(KEY_TOKEN);
        if (TextUtils.isEmpty(token)) {
            token = UUID.randomUUID().toString();
            instance().setString(KEY_TOKEN, token);
        }
        return token;
    }

    public String getString(String key) {
        // Returns "" for a missing key, so use contains to tell a missing key apart from a stored
        // empty string.
        return mPreferences.getString(key, "");
    }

    public void setString(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }

    public int getInt(String key) {
        return mPreferences.getInt(key, 0);
    }

    public void setInt(String key, int value) {
        mPreferences.edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mPreferences.getBoolean(key, defValue);
    }

    public void setBoolean(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return mPreferences.getLong(key, defValue);
    }

    public void setLong(String key, long value) {
        mPreferences.edit().putLong(key, value).apply();
    }

    /** The stored list, or null when none is stored. */
    public List<String> getList(String key) {
        // The null default marks an absent key, which plain getString would hide behind "".
        String json = mPreferences.getString(key, null);
        return json == null ? null
                : new ArrayList<String>(Arrays.asList(MGSingleInstance.ofGson().fromJson(json, String[].class)));
    }

    public void setList(String key, List<String> list) {
        // Stored as a JSON array string, for example ["a","b"], which getList reads back with the
        // shared Gson.
        setString(key, MGSingleInstance.ofGson().toJson(list));
    }

    public boolean contains(String key) {
        return mPreferences.contains(key);
    }

    public void remove(String key) {
        mPreferences.edit().remove(key).apply();
    }
}
