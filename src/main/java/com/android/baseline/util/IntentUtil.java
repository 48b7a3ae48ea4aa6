/*
 * Builds an explicit Intent for cls, with the bundle as optional extras, and starts it either as a
 * plain start, for a result, or as the root of a fresh task.
 */
package com.android.baseline.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 描述: 页面跳转
 */
public class IntentUtil {
    public static void startActivity(Activity activity, Class<?> cls, Bundle bundle) {
        activity.startActivity(intent(activity, cls, bundle));
    }

    public static void startActivityForResult(Activity activity, Class<?> cls, int requestCode, Bundle bundle) {
        activity.startActivityForResult(intent(activity, cls, bundle), requestCode);
    }

    public static void startSingleTaskActivity(Context context, Class<?> cls) {
        // Opens the new task with no extras.
        startSingleTaskActivity(context, cls, null);
    }

    /**
     * Opens cls as the only screen of a new task, with the bundle as its extras.
     */
    public static void startSingleTaskActivity(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = intent(context, cls, bundle);
        // CLEAR_TASK only works together with NEW_TASK: the task's existing activities finish and
        // cls becomes its only screen. NEW_TASK also lets a non-Activity Context start it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    private static Intent intent(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        // A null bundle leaves the intent with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        return intent;
    }
}
