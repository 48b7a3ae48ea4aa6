/*
 * Asks whether a reminder should go by app notification, by SMS or both, and reports the choice as
 * a code string. builder() must run before showDialog(). It inflates the layout, starts with app
 * selected and SMS not, wires the listeners and sets the content view at three quarters of the
 * display width. Confirm maps the two toggles to a notice type and passes it to the listener.
 */
package com.rd.buildeducationteacher.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.rd.buildeducationteacher.R;

public class ReminderDialog extends Dialog {
    Context context;
    private Button leftBtn;
    private Button rightBtn;
    private ImageView ivAppSelect;
    private ImageView ivSmsSelect;

    public ReminderDialog(Context context) {
        super(context, R.style.ios_dialog_style);
        this.context = context;
        initAttrs();
    }

    private void initAttrs() {
        // The back key and outside taps do not close the dialog; only the two buttons do.
        setCancelable(false);
    }


    public ReminderDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.layout_reminder_dialog, null);

        leftBtn = (Button) view.findViewById(R.id.cancel_btn);
        rightBtn = (Button) view.findViewById(R.id.confirm_btn);
        ivAppSelect = view.findViewById(R.id.iv_app_select);
        ivSmsSelect = view.findViewById(R.id.iv_sms_select);

        ivAppSelect.setSelected(true);
        ivSmsSelect.setSelected(false);

        setListener();

        // The constructor's context must be an Activity for this cast. For example, a display 1080
        // pixels wide gives an 810-pixel dialog, and the int cast drops any fraction.
        int width = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
        setContentView(view, new ViewGroup.LayoutParams((int) (width * 0.75), ViewGroup.LayoutParams.WRAP_CONTENT));

        return this;
    }

    private void setListener() {
        ivAppSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivAppSelect.setSelected(!ivAppSelect.isSelected());
            }
        });

        ivSmsSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivSmsSelect.setSelected(!ivSmsSelect.isSelected());
            }
        });

        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReminderDialog.this.dismiss();
            }
        });
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With neither channel selected, confirm does nothing and the dialog stays open.
                if (!ivAppSelect.isSelected() && !ivSmsSelect.isSelected()) {
                    return;
                }
                ReminderDialog.this.dismiss();
                boolean notice_app_sms = ivAppSelect.isSelected();
                boolean notice_sms = ivSmsSelect.isSelected();

                // Both selected keeps "0", app only gives "1", and SMS only gives "2".
                String noticeType = "0";
                if (ivAppSelect.isSelected() && !ivSmsSelect.isSelected()) {
                    noticeType = "1";
                }
                if (!ivAppSelect.isSelected() && ivSmsSelect.isSelected()) {
                    noticeType = "2";
                }

                if (onDialogListener != null) {
                    onDialogListener.onSureClick(noticeType);
                }
            }
        });
    }

    /**
     * Dismissing a visible dialog before show() makes this call work whether or not the dialog is
     * already on screen.
     */
    public void showDialog() {
        if (this.isShowing()) {
            this.dismiss();
        }
        show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    private OnDialogListener onDialogListener;

    public void setOnDialogListener(OnDialogListener onDialogListener) {
        this.onDialogListener = onDialogListener;
    }

    /**
     * noticeType is "0", "1" or "2", as set in the confirm handler.
     */
    public interface OnDialogListener {
        void onSureClick(String noticeType);
    }
}
