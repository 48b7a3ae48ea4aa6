/*
 * Shows short toasts and keeps the last one, so a new message cancels the previous one from the
 * same instance instead of queueing behind it.
 */
package com.android.baseline.framework.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 描述: 提示 (同一时间只显示一个)
 */
public class ToastCommom {
    private Toast toast;

    public static ToastCommom createToastConfig() {
        return new ToastCommom();
    }

    public void ToastShow(Context context, String msg) {
        // Null and empty messages are ignored, and any toast already showing stays up.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        if (toast != null) {
            toast.cancel();
        }
        // The application context is used so the toast does not hold the calling screen.
        toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        toast.show();
    }

    public void show(Context context, String msg) {
        ToastShow(context, msg);
    }
}
