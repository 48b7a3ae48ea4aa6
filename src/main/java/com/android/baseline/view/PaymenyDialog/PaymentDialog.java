package com.android.baseline.view.PaymenyDialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.android.baseline.R;
import com.android.baseline.framework.ui.view.PopupBottomCancelBase;

/**
 * 描述: 支付弹框 — the bottom sheet of an activity fee: what is paid and how much, the chosen pay
 * way (tap to choose another), a pay button and a close icon. The taps go to the OnClickListener;
 * the sheet itself stays open (the screen closes it).
 */
public class PaymentDialog extends PopupBottomCancelBase {
    private final TextView tvTitle;
    private final TextView tvAmount;
    private final TextView tvPayWay;
    private OnClickListener onClickListener;

    public PaymentDialog(Context context, int themeResId) {
        super(context, themeResId);
        tvTitle = findViewById(R.id.tv_pay_title);
        tvAmount = findViewById(R.id.tv_pay_amount);
        tvPayWay = findViewById(R.id.tv_pay_way);
        findViewById(R.id.ll_pay_way).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onPayWayClick();
                }
            }
        });
        findViewById(R.id.btn_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onPayClick();
                }
            }
        });
        findViewById(R.id.iv_pay_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onDeleteClick();
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_payment_dialog;
    }

    /** amount in yuan, shown as "¥amount". */
    public void setData(String title, String amount) {
        tvTitle.setText(title);
        tvAmount.setText("¥" + amount);
    }

    public void setPayWay(String payWay) {
        tvPayWay.setText(payWay);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {
        /** 选择付款方式 */
        void onPayWayClick();

        /** 立即支付 */
        void onPayClick();

        /** 关闭 */
        void onDeleteClick();
    }
}
