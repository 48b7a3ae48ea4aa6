/*
 * The consent dialog for first launch. builder(appName) creates the dialog and wires its four
 * clickable views to the listener, and showDialog shows it. The listener must be set before the
 * user taps, since each tap calls it directly.
 */
package com.android.baseline.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.android.baseline.R;

/**
 * 描述: 首次启动的用户协议与隐私政策确认框
 */
public class PrivacyDialog {
    private final Context context;
    private Dialog dialog;
    private OnPrivacyListener listener;

    public interface OnPrivacyListener {
        void onDisagree();

        void onAgree();

        void onPrivacyPreview();

        void onServicePreview();
    }

    public PrivacyDialog(Context context) {
        this.context = context;
    }

    public PrivacyDialog builder(String appName) {
        dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_privacy);
        // The dialog is not cancelable, so back cannot close it; it only closes when the caller
        // dismisses it from a listener method.
        dialog.setCancelable(false);
        ((TextView) dialog.findViewById(R.id.privacy_message)).setText(context.getString(R.string.privacy_message, appName));
        // The lambdas read the listener field at tap time, so setOnPrivacyListener may be called
        // after builder.
        dialog.findViewById(R.id.privacy_service_tv).setOnClickListener(v -> listener.onServicePreview());
        dialog.findViewById(R.id.privacy_policy_tv).setOnClickListener(v -> listener.onPrivacyPreview());
        dialog.findViewById(R.id.privacy_disagree_btn).setOnClickListener(v -> listener.onDisagree());
        dialog.findViewById(R.id.privacy_agree_btn).setOnClickListener(v -> listener.onAgree());
        return this;
    }

    public void setOnPrivacyListener(OnPrivacyListener listener) {
        this.listener = listener;
    }

    public void showDialog() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
