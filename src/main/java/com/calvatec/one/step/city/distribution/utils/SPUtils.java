/*
 * Wraps one private SharedPreferences file named "config" behind static getters, setters and
 * removal for strings and booleans. Each call opens the file again through getSharedPreferences.
 * Writes use apply, so a read straight after sees the new value, while saving to disk happens
 * later and reports no failure.
 */
package com.calvatec.one.step.city.distribution.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static access to the app's one preferences file. Missing strings read as "", missing booleans
 * as false unless the caller gives the default.
 */
public class SPUtils {

    private static final String PREFERENCE_NAME = "config";

    private static SharedPreferences getSharedPreferences(Context context) {
        // Using the application context lets callers pass any context, such as an activity, and
        // still reach the same file.
        return context.getApplicationContext().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static String getSharedStringData(Context context, String key) {
        return getSharedPreferences(context).getString(key, "");
    }

    public static void setSharedStringData(Context context, String key, String value) {
        getSharedPreferences(context).edit().putString(key, value).apply();
    }

    public static boolean getSharedBooleanData(Context context, String key) {
        return getSharedBooleanData(context, key, false);
    }

    public static boolean getSharedBooleanData(Context context, String key, boolean defValue) {
        return getSharedPreferences(context).getBoolean(key, defValue);
    }

    public static void setSharedBooleanData(Context context, String key, boolean value) {
        getSharedPreferences(context).edit().putBoolean(key, value).apply();
    }

    /**
     * Removing a key makes the getters fall back to their defaults again: "" for strings and
     * false, or the caller's default, for booleans.
     */
    public static void RemoveValue(Context context, String key) {
        getSharedPreferences(context).edit().remove(key).apply();
    }
}
