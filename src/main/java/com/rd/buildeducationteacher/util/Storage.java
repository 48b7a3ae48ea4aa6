/*
 * Wraps the app's private SharedPreferences file "storage" with typed get and save calls, looked
 * up through the application instance on each call.
 */
package com.rd.buildeducationteacher.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.rd.buildeducationteacher.MyDroid;

/**
 * 本地存储 (登录用户、账号、引导页与隐私协议状态等)
 */
public class Storage {
    private static SharedPreferences preferences() {
        // The same file name is used on every call, so all methods share one store.
        return MyDroid.getsInstance().getSharedPreferences("storage", Context.MODE_PRIVATE);
    }

    /**
     * Returns "" when nothing is stored.
     */
    public static String getString(String key) {
        // A missing key yields "" instead of null.
        return preferences().getString(key, "");
    }

    public static void saveString(String key, String value) {
        // apply() writes to disk in the background. A later get in the same process already sees
        // the new value.
        preferences().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return preferences().getBoolean(key, defValue);
    }

    public static void saveBoolean(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }
}
