package com.rd.buildeducationteacher.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.rd.buildeducationteacher.R;

/**
 * The app's alert box: an optional title (with an optional icon before it), an optional message,
 * an optional text field, and one or two buttons, negative on the left and positive on the right.
 * A button set with setPositiveButton or setNegativeButton calls its listener, if any, and then
 * closes the box. The logic button (seLogicButton) takes the right-hand place and hands the typed
 * text to its listener without closing the box: the listener dismisses it when done.
 */
public class AlertView extends Dialog {

    /** Hears the logic button: the box, the text typed in its field, and that field. */
    public interface OnLogicResultListener {
        void onResult(DialogInterface dialog, String result, TextView textView);
    }

    private final Builder builder;

    private AlertView(Builder builder) {
        super(builder.context, R.style.AlertViewDialogStyle);
        this.builder = builder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.view_alert_view);
        Window window = getWindow();
        if (window != null) {
            int width = getContext().getResources().getDisplayMetrics().widthPixels * 4 / 5;
            window.setLayout(width, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        View titleImg = findViewById(R.id.iv_alert_title_img);
        TextView title = findViewById(R.id.tv_alert_title);
        TextView message = findViewById(R.id.tv_alert_message);
        final EditText edit = findViewById(R.id.et_alert_edit);
        TextView negative = findViewById(R.id.btn_alert_negative);
        TextView positive = findViewById(R.id.btn_alert_positive);

        titleImg.setVisibility(builder.titleImgVisible ? View.VISIBLE : View.GONE);
        title.setText(builder.title);
        title.setVisibility(TextUtils.isEmpty(builder.title) ? View.GONE : View.VISIBLE);
        message.setText(builder.message);
        message.setVisibility(TextUtils.isEmpty(builder.message) ? View.GONE : View.VISIBLE);
        edit.setHint(builder.editHint);
        edit.setVisibility(builder.editVisible ? View.VISIBLE : View.GONE);

        if (builder.negativeText != null) {
            negative.setText(builder.negativeText);
            negative.setOnClickListener(v -> {
                if (builder.negativeListener != null) {
                    builder.negativeListener.onClick(AlertView.this, DialogInterface.BUTTON_NEGATIVE);
                }
                dismiss();
            });
        } else {
            negative.setVisibility(View.GONE);
        }

        if (builder.logicText != null) {
            positive.setText(builder.logicText);
            positive.setOnClickListener(v -> {
                if (builder.logicListener != null) {
                    builder.logicListener.onResult(AlertView.this, edit.getText().toString(), edit);
                } else {
                    dismiss();
                }
            });
        } else if (builder.positiveText != null) {
            positive.setText(builder.positiveText);
            positive.setOnClickListener(v -> {
                if (builder.positiveListener != null) {
                    builder.positiveListener.onClick(AlertView.this, DialogInterface.BUTTON_POSITIVE);
                }
                dismiss();
            });
        } else {
            positive.setVisibility(View.GONE);
        }
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String message;
        private boolean cancelable = true;
        private boolean titleImgVisible;
        private boolean editVisible;
        private String editHint;
        private String negativeText;
        private DialogInterface.OnClickListener negativeListener;
        private String positiveText;
        private DialogInterface.OnClickListener positiveListener;
        private String logicText;
        private OnLogicResultListener logicListener;

        public Builder(Context context) {
            this.context = context;
        }

        /** An empty or null title hides the title line. */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /** An empty or null message hides the message. */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /** Whether back or a tap outside closes the box. */
        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /** Whether the icon before the title shows. */
        public Builder setTitleImgVisible(boolean titleImgVisible) {
            this.titleImgVisible = titleImgVisible;
            return this;
        }

        /** Whether the text field shows. */
        public Builder setEditVisible(boolean editVisible) {
            this.editVisible = editVisible;
            return this;
        }

        public Builder setEditHint(String editHint) {
            this.editHint = editHint;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        /** The right-hand button reporting the field's text; it wins over setPositiveButton. */
        public Builder seLogicButton(String text, OnLogicResultListener listener) {
            this.logicText = text;
            this.logicListener = listener;
            return this;
        }

        public AlertView create() {
            AlertView alertView = new AlertView(this);
            alertView.setCancelable(cancelable);
            alertView.setCanceledOnTouchOutside(cancelable);
            return alertView;
        }
    }
}
