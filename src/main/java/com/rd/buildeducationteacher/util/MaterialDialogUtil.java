/*
 * Builds Material dialogs that are shown at once and returned to the caller. Both wire "确定" to an
 * optional View.OnClickListener.
 */
package com.rd.buildeducationteacher.util;

import android.content.Context;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * 提示框
 */
public class MaterialDialogUtil {
    /**
     * A message with one "确定" button that runs the listener.
     */
    public static MaterialDialog showAlert(Context context, String message, View.OnClickListener listener) {
        // show() displays the dialog and returns it, so a caller can dismiss it later.
        return new MaterialDialog.Builder(context)
                .content(message)
                .positiveText("确定")
                .onPositive((dialog, which) -> {
                    if (listener != null) {
                        // The listener receives null for its view, so listeners must not use that
                        // argument.
                        listener.onClick(null);
                    }
                })
                .show();
    }

    /**
     * A question with "确定" and "取消"; only "确定" runs the listener.
     */
    public static MaterialDialog getConfirmDialog(Context context, String message, View.OnClickListener listener) {
        // No callback is set for "取消".
        return new MaterialDialog.Builder(context)
                .content(message)
                .positiveText("确定")
                .negativeText("取消")
                .onPositive((dialog, which) -> {
                    if (listener != null) {
                        // As in showAlert, the view passed is null.
                        listener.onClick(null);
                    }
                })
                .show();
    }
}
