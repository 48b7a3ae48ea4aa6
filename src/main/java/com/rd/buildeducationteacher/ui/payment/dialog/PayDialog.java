/*
 * A bottom dialog that shows a title and a ¥ amount and collects a payment password of exactly 6
 * characters. The password is passed to the callback set through setPayDialogCallback. All of the
 * state is fixed in the constructor, and onCreate reads it to decide whether input is allowed at
 * all.
 */
package com.rd.buildeducationteacher.ui.payment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.rd.buildeducationteacher.R;

/**
 * 银行卡支付: shows what is paid and asks for the 6-digit payment password, which it hands to the
 * callback. Without a payment password set ("0") it asks the user to set one first.
 */
public class PayDialog extends Dialog {
    private final String title;
    private final String amount;
    private final String payPasswordStatus;
    private PayDialogCallback payDialogCallback;

    public PayDialog(Context context, String title, String amount, String payPasswordStatus) {
        super(context, R.style.MyDialogStyleBottom);
        this.title = title;
        this.amount = amount;
        this.payPasswordStatus = payPasswordStatus;
    }

    public void setPayDialogCallback(PayDialogCallback payDialogCallback) {
        this.payDialogCallback = payDialogCallback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pay);
        ((TextView) findViewById(R.id.tv_pay_title)).setText(title);
        ((TextView) findViewById(R.id.tv_pay_amount)).setText("¥" + amount);
        final EditText password = findViewById(R.id.et_pay_password);
        final TextView hint = findViewById(R.id.tv_pay_hint);
        // Any status other than "1", null included, shows the prompt and disables the input.
        if (!"1".equals(payPasswordStatus)) {
            hint.setText("请先设置支付密码");
            password.setEnabled(false);
        }
        findViewById(R.id.btn_pay_confirm).setOnClickListener(v -> {
            // In that same case, confirm does nothing and the dialog stays open.
            if (!"1".equals(payPasswordStatus)) {
                return;
            }
            // Counts characters, not digits. For example, 5 characters show the hint and keep the
            // dialog open.
            if (password.getText().length() != 6) {
                hint.setText("请输入6位支付密码");
                return;
            }
            // Dismissed before the callback runs. With no callback set, the entered password is
            // simply dropped.
            dismiss();
            if (payDialogCallback != null) {
                payDialogCallback.onPayDialogCallback(password.getText().toString());
            }
        });
    }

    public interface PayDialogCallback {
        void onPayDialogCallback(String password);
    }
}
