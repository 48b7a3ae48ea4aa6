package com.android.baseline.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.WindowManager;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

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
    /** dp to whole pixels on this device's screen. */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Width in px of one cell of a grid that fills the screen width: numColumns cells between a
     * left and a right margin, with spacing between neighbouring cells (all three in dp).
     */
    public static int getGridItemWidth(Context context, int numColumns, int marginLeft, int marginRight, int spacing) {
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        int used = dip2px(context, marginLeft) + dip2px(context, marginRight) + dip2px(context, spacing) * (numColumns - 1);
        return (screenWidth - used) / numColumns;
    }

    /**
     * Rewrites a date-time text from one pattern to another, e.g. "2020-05-01 08:30" from
     * "yyyy-MM-dd HH:mm" to "yyyy/MM/dd HH:mm". A text that doesn't fit the first pattern comes back as it was.
     */
    public static String getTime(String time, String fromPattern, String toPattern) {
        try {
            return new SimpleDateFormat(toPattern, Locale.CHINA).format(new SimpleDateFormat(fromPattern, Locale.CHINA).parse(time));
        } catch (ParseException | NullPointerException e) {
            return time;
        }
    }

    /**
     * The value under key of a JSON object reply's data (a parsed map or a JSON text), as text;
     * "" when there is none.
     */
    public static String getValueByJsonObject(Object data, String key) {
        String json = data instanceof String ? (String) data : new Gson().toJson(data);
        try {
            return new JSONObject(json).optString(key);
        } catch (JSONException e) {
            return "";
        }
    }

    /** Dims the activity behind a popup. */
    public static void setWindowAlpha(Context context) {
        setAlpha(context, 0.5f);
    }

    /** Undoes setWindowAlpha. */
    public static void removeWindowAlpha(Context context) {
        setAlpha(context, 1f);
    }

    private static void setAlpha(Context context, float alpha) {
        Activity activity = (Activity) context;
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }
}
