/*
 * Requests the order by its ID through ShopLogic.orderDetailInfor. On the matching reply, show
 * fills the fixed text views and rebuilds the goods list from scratch. The text helper keeps each
 * field to one findViewById and setText call.
 */
package com.rd.buildeducationteacher.ui.center;

import android.os.Message;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.baseline.framework.logic.InfoResult;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.basic.AppBasicActivity;
import com.rd.buildeducationteacher.logic.shop.ShopLogic;
import com.rd.buildeducationteacher.model.GoodsInfo;
import com.rd.buildeducationteacher.model.OrderInfo;

/**
 * An order's detail (the "orderId" extra) from the mall: its state, number, time, receiver, goods
 * and total. An order the server does not give shows the server's message.
 */
public class MyOrderDetailActivity extends AppBasicActivity {
    /**
     * Indexed by the numeric order status: "0" is 待付款 and so on up to "4", which is 已取消.
     */
    private static final String[] STATUS = {"待付款", "待发货", "待收货", "已完成", "已取消"};
    private ShopLogic shopLogic;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_order_detail;
    }

    @Override
    protected void initView() {
        setTitleBar(true, "订单详情", false);
        shopLogic = registLogic(new ShopLogic(this, this));
    }

    @Override
    protected void initData() {
        showProgress(getString(R.string.loading_text));
        shopLogic.orderDetailInfor(getIntent().getStringExtra("orderId"));
    }

    @Override
    public void onResponse(Message msg) {
        if (msg.what != R.id.orderDetailInfor) {
            return;
        }
        hideProgress();
        if (checkResponse(msg)) {
            show((OrderInfo) ((InfoResult) msg.obj).getData());
        }
    }

    private void show(OrderInfo order) {
        // A null status becomes -1, and any number outside 0..4 shows an empty status; e.g. "5"
        // gives "".
        int status = order.getOrderStatus() == null ? -1 : Integer.parseInt(order.getOrderStatus());
        text(R.id.tv_order_status, status >= 0 && status < STATUS.length ? STATUS[status] : "");
        text(R.id.tv_order_no, "订单编号: " + order.getOrderNo());
        text(R.id.tv_create_time, "下单时间: " + order.getCreateTime());
        text(R.id.tv_receiver, order.getReceiverName() + "  " + order.getReceiverPhone());
        text(R.id.tv_address, order.getReceiverAddress());
        LinearLayout goodsView = findViewById(R.id.ll_goods);
        // Cleared first, so a second reply does not add the goods twice.
        goodsView.removeAllViews();
        if (order.getGoodsList() != null) {
            for (GoodsInfo goods : order.getGoodsList()) {
                TextView row = new TextView(this);
                // The padding is 8 raw pixels, not dp.
                row.setPadding(0, 8, 0, 8);
                // Each line shows name, unit price and count, e.g. "书包  ¥59 x2".
                row.setText(goods.getGoodsName() + "  ¥" + goods.getGoodsPrice() + " x" + goods.getGoodsCount());
                goodsView.addView(row);
            }
        }
        // Postage and the amount paid share the last line.
        text(R.id.tv_total_price, "运费 ¥" + order.getPostage() + "  实付 ¥" + order.getTotalPrice());
    }

    private void text(int id, String text) {
        ((TextView) findViewById(id)).setText(text);
    }
}
