/*
 * A spinner with a message in a plain Dialog. builder() creates the dialog and the text view, so
 * it must be called before setCancelable, updateText, showDialog or dismiss.
 */
package com.android.baseline.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 描述: 请求中的转圈提示框
 */
public class LoadingDialog {
    private final Context context;
    private Dialog dialog;
    private TextView text;

    public LoadingDialog(Context context) {
        this.context = context;
    }

    public LoadingDialog builder() {
        LinearLayout layout = new LinearLayout(context);
        // 16dp in px, used around the content and between the spinner and the text.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        text = new TextView(context);
        text.setPadding(padding, 0, 0, 0);
        layout.addView(text);
        // A plain Dialog with the default theme and the context given to the constructor.
        dialog = new Dialog(context);
        dialog.setContentView(layout);
        return this;
    }

    public void setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
    }

    public void updateText(String msg) {
        text.setText(msg);
    }

    public void showDialog() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
