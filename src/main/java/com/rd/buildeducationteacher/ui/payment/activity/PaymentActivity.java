/*
 * Lists the current class's charges. initData asks HomeLogic for the list, and onResponse,
 * matching on msg.what, refills the shared list and redraws it. Each unpaid row's button asks
 * HomeLogic for CMB pay info. The answer then opens PayH5WebViewActivity with the returned HTML.
 * onRestart calls initData again, so coming back from the pay page, or from any other screen,
 * reloads the list.
 */
package com.rd.buildeducationteacher.ui.payment.activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baseline.framework.logic.InfoResult;
import com.android.baseline.framework.ui.activity.annotations.ViewInject;
import com.android.baseline.framework.ui.adapter.ViewHolder;
import com.android.baseline.framework.ui.adapter.recycler.CommonAdapter;
import com.rd.buildeducationteacher.MyDroid;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.basic.AppBasicActivity;
import com.rd.buildeducationteacher.logic.home.HomeLogic;
import com.rd.buildeducationteacher.model.CmbPayInfo;
import com.rd.buildeducationteacher.model.PaymentInfo;
import com.rd.buildeducationteacher.ui.main.activity.PayH5WebViewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 缴费 (首页菜单 5): 本班的费用及其缴费状态; 未缴的可去缴费 (招商银行的 H5 支付页), 回来时列表刷新.
 */
public class PaymentActivity extends AppBasicActivity {
    @ViewInject(R.id.recycler)
    private RecyclerView recycler;
    /**
     * The adapter is built over this list. It is final and only changed in place (clear, addAll),
     * followed by notifyDataSetChanged.
     */
    private final List<PaymentInfo> payments = new ArrayList<>();
    private CommonAdapter<PaymentInfo> adapter;
    private HomeLogic homeLogic;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_recycler_list;
    }

    @Override
    protected void initView() {
        setTitleBar(true, getString(R.string.payment_title_text), false);
        homeLogic = registLogic(new HomeLogic(this, this));
        adapter = new CommonAdapter<PaymentInfo>(this, payments, R.layout.item_payment_layout) {
            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                final PaymentInfo payment = getItem(position);
                // A row counts as paid only when payStatus is exactly "1". Null or any other value
                // shows "unpaid" and keeps the pay button visible.
                boolean paid = "1".equals(payment.getPayStatus());
                holder.setText(R.id.charge_name_tv, payment.getChargeName());
                holder.setText(R.id.charge_amount_tv, getString(R.string.payment_amount_text, payment.getChargeAmount()));
                holder.setText(R.id.end_time_tv, getString(R.string.payment_end_time_text, payment.getEndTime()));
                holder.setText(R.id.pay_status_tv, getString(paid ? R.string.payment_paid_text : R.string.payment_unpaid_text));
                holder.setVisible(R.id.pay_btn, !paid);
                // The lambda captures this row's payment. The progress it shows is hidden in the
                // getcmbPayInfo branch of onResponse.
                holder.setOnClickListener(R.id.pay_btn, v -> {
                    showProgress(getString(R.string.loading_text));
                    homeLogic.getcmbPayInfo(payment.getChargeID(), payment.getChargeAmount());
                });
            }
        };
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        showProgress(getString(R.string.loading_text));
        homeLogic.getStudentPaymentInfoList(MyDroid.getsInstance().getCurrentClassInfo().getClassID());
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads on every return to this screen. Each return shows the loading progress and
        // replaces the whole list again.
        initData();
    }

    @Override
    public void onResponse(Message msg) {
        super.onResponse(msg);
        if (msg.what == R.id.getStudentPaymentInfoList) {
            // Hidden before checkResponse, so the progress also goes away when the request fails.
            hideProgress();
            if (checkResponse(msg)) {
                payments.clear();
                // The server's list replaces the old one completely, so no row from an earlier
                // load survives.
                payments.addAll(((InfoResult<List<PaymentInfo>>) msg.obj).getData());
                adapter.notifyDataSetChanged();
            }
        } else if (msg.what == R.id.getcmbPayInfo) {
            hideProgress();
            if (checkResponse(msg)) {
                // The pay HTML travels under the "loadurl" key together with "closepage" set to
                // true.
                startActivity(new Intent(this, PayH5WebViewActivity.class)
                        .putExtra("loadurl", ((InfoResult<CmbPayInfo>) msg.obj).getData().getPayHtml())
                        .putExtra("closepage", true));
            }
        }
    }
}
