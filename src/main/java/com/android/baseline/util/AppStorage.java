/*
 * Stores app-wide strings and booleans in one private preferences file, read fresh on each call. A
 * missing key reads as "" or false, so an unset value cannot be told apart from a stored empty or
 * false one.
 */
package com.android.baseline.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.baseline.AppDroid;

/**
 * 描述: 应用级的键值存储 (SharedPreferences)
 */
public class AppStorage {
    private static final String NAME = "app_storage";

    /**
     * Opens the named preferences file in private mode through the app context.
     */
    static SharedPreferences preferences(String name) {
        return AppDroid.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        return preferences(NAME).getString(key, "");
    }

    public static void saveString(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // sees the new value.
        preferences(NAME).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key) {
        return preferences(NAME).getBoolean(key, false);
    }

    public static void saveBoolean(String key, boolean value) {
        preferences(NAME).edit().putBoolean(key, value).apply();
    }
}
