/*
 * Wraps one private SharedPreferences file named after the package and exposes typed get and set
 * pairs. Each setter writes with apply, so the value can be read at once while the disk write
 * happens later.
 */
package com.jalrinor.doublegold.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * The preference store behind Session. Every activity reads and writes the same file, so values
 * persist across launches.
 */
public class Utils {
    private SharedPreferences mPreferences;

    public Utils(Activity activity) {
        mPreferences = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
    }

    public void setPreference(String key, int value) {
        mPreferences.edit().putInt(key, value).apply();
    }

    /**
     * Returns defValue only when the key is absent; a key stored under another type throws
     * ClassCastException.
     */
    public int getPreference(String key, int defValue) {
        return mPreferences.getInt(key, defValue);
    }

    public void setPreference(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }

    public boolean getPreference(String key, boolean defValue) {
        return mPreferences.getBoolean(key, defValue);
    }

    public void setPreference(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }

    public String getPreference(String key, String defValue) {
        return mPreferences.getString(key, defValue);
    }

    /**
     * Delegates to the boolean overload, so both names read and write the same entries.
     */
    public void setbooleanPreference(String key, boolean value) {
        setPreference(key, value);
    }

    public boolean getbooleanPreference(String key, boolean defValue) {
        return getPreference(key, defValue);
    }

    /**
     * Longs have only this pair; reading a long key with the int overload of getPreference throws.
     */
    public void setlongPreference(String key, long value) {
        mPreferences.edit().putLong(key, value).apply();
    }

    public long getlongPreference(String key, long defValue) {
        return mPreferences.getLong(key, defValue);
    }
}
