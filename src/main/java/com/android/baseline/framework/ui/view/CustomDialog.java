/*
 * Wraps a plain Dialog whose content is a layout chosen by the caller. Each method passes straight
 * through to that dialog, and getDialog exposes it for any setting not wrapped here.
 */
package com.android.baseline.framework.ui.view;

import android.app.Dialog;
import android.content.Context;

/**
 * 描述: 内容为自定义布局的对话框
 */
public class CustomDialog {
    private final Dialog dialog;

    public CustomDialog(Context context) {
        dialog = new Dialog(context);
    }

    public void setContentView(int layoutId) {
        dialog.setContentView(layoutId);
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
    }

    public void setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public Dialog getDialog() {
        return dialog;
    }
}
