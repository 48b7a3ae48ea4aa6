package com.android.baseline.util;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.baseline.AppDroid;

/**
 * 描述: 退出应用
 * exitApplication is the "press back twice" exit: the first press shows a hint, a second press
 * within two seconds closes every activity. exitApplicationForce closes them at once and ends the
 * process.
 */
public class ExitUtils {
    private static final long EXIT_INTERVAL = 2000;
    private static long lastPressTime;

    /** tip is the hint of the first press; null shows the default one. */
    public static void exitApplication(Activity activity, String tip) {
        long now = System.currentTimeMillis();
        if (now - lastPressTime > EXIT_INTERVAL) {
            lastPressTime = now;
            Toast.makeText(activity, TextUtils.isEmpty(tip) ? "再按一次退出程序" : tip, Toast.LENGTH_SHORT).show();
        } else {
            lastPressTime = 0;
            AppDroid.getInstance().uiStateHelper.finishAll();
        }
    }

    public static void exitApplicationForce(Activity activity) {
        AppDroid.getInstance().uiStateHelper.finishAll();
        activity.finish();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
