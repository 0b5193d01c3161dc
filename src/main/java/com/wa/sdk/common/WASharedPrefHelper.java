/*
 * Wraps one private SharedPreferences file. newInstance opens any named file through the
 * application context, and newDefaultInstance opens the SDK's own configuration file. Getters
 * return the given default when the key is absent. Each save or remove opens its own editor and
 * applies it, so the disk write happens in the background and several saves make several separate
 * edits.
 */
package com.wa.sdk.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.wa.sdk.core.WASdkProperties;

import java.util.Map;

/**
 * One SharedPreferences file of the SDK. Every write is applied at once, so a read that follows
 * sees it.
 */
public final class WASharedPrefHelper {
    private static final String DEFAULT_SP_NAME = "wa_sdk_config";
    private final SharedPreferences mPreferences;

    private WASharedPrefHelper(Context context, String spName) {
        // MODE_PRIVATE keeps the file readable only by this app.
        mPreferences = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    public static WASharedPrefHelper newInstance(Context context, String spName) {
        // Passing the application context keeps the helper from holding on to an Activity.
        return new WASharedPrefHelper(context.getApplicationContext(), spName);
    }

    /**
     * The SDK's configuration file, opened with the application context the SDK was initialised
     * with.
     */
    public static WASharedPrefHelper newDefaultInstance() {
        // Needs the SDK properties to hold an application context first; with none, newInstance
        // calls getApplicationContext on null and throws.
        return newInstance(WASdkProperties.getInstance().getApplicationContext(), DEFAULT_SP_NAME);
    }

    public String getString(String key, String defValue) {
        return mPreferences.getString(key, defValue);
    }

    public void saveString(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mPreferences.getBoolean(key, defValue);
    }

    public void saveBoolean(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return mPreferences.getInt(key, defValue);
    }

    public void saveInt(String key, int value) {
        mPreferences.edit().putInt(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return mPreferences.getLong(key, defValue);
    }

    public void saveLong(String key, long value) {
        mPreferences.edit().putLong(key, value).apply();
    }

    public Map<String, ?> getAll() {
        return mPreferences.getAll();
    }

    public void remove(String key) {
        mPreferences.edit().remove(key).apply();
    }
}
