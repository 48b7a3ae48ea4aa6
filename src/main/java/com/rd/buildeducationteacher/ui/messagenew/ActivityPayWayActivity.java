/*
 * Lets the user pick how to pay an activity's fee and returns the choice to the caller. initData
 * shows the title and amount from the extras, and a tap on either pay row returns RESULT_OK with
 * "chosePayType" and closes.
 */
package com.rd.buildeducationteacher.ui.messagenew;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.basic.AppBasicActivity;

/**
 * 选择付款方式 for an activity's fee ("activityTitle", "chargeAmount"): answers the chosen way as
 * "chosePayType" (0 WeChat, 3 CMB card).
 */
public class ActivityPayWayActivity extends AppBasicActivity implements View.OnClickListener {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_way;
    }

    @Override
    protected void initView() {
        setTitleBar(true, "选择付款方式", false);
        findViewById(R.id.ll_pay_wechat).setOnClickListener(this);
        findViewById(R.id.ll_pay_cmb).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        ((TextView) findViewById(R.id.tv_pay_title)).setText(getIntent().getStringExtra("activityTitle"));
        ((TextView) findViewById(R.id.tv_pay_amount)).setText("¥" + getIntent().getStringExtra("chargeAmount"));
    }

    @Override
    public void onClick(View v) {
        // Any view other than the WeChat row maps to "3"; only the two pay rows call this, so the
        // CMB row yields "3".
        setResult(RESULT_OK, new Intent().putExtra("chosePayType", v.getId() == R.id.ll_pay_wechat ? "0" : "3"));
        finish();
    }
}
