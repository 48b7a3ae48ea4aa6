package com.android.baseline.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 描述: 服务器地址和应用版本
 * The server address is one setting, the system property "app.server" (default http://127.0.0.1:8765/);
 * the operate and manager services live under it.
 */
public class APKUtil {
    private static final String TARGET_URL = "target_url_test";

    public static String BASE_URL() {
        String server = System.getProperty("app.server", "http://127.0.0.1:8765/");
        if (AppStorage.getBoolean(TARGET_URL)) {
            server = System.getProperty("app.server.test", server);
        }
        return server.endsWith("/") ? server : server + "/";
    }

    public static String BASE_OPERATE_URL() {
        return BASE_URL() + "operate/";
    }

    public static String BASE_MANAGER_URL() {
        return BASE_URL() + "manager/";
    }

    /**
     * true points the app at the test server ("app.server.test").
     */
    public static void saveTargetUrl(boolean isTest) {
        AppStorage.saveBoolean(TARGET_URL, isTest);
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getVerName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
