/*
 * Orders come through this page's own ShopLogic, created after super.initView, rather than through
 * the base's CenterLogic. The reply data is already the order list. A tap opens
 * MyOrderDetailActivity with the order's ID as "orderId".
 */
package com.rd.buildeducationteacher.ui.center;

import android.content.Intent;

import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.logic.shop.ShopLogic;
import com.rd.buildeducationteacher.model.OrderInfo;

import java.util.List;

/**
 * 我的订单: the user's mall orders; a row opens the order's detail.
 */
public class MyOrderActivity extends CenterListActivity<OrderInfo> {
    private ShopLogic shopLogic;

    @Override
    protected String title() {
        return "我的订单";
    }

    @Override
    protected void initView() {
        super.initView();
        shopLogic = registLogic(new ShopLogic(this, this));
    }

    @Override
    protected void load() {
        shopLogic.myOrderList(1, PAGE_SIZE);
    }

    @Override
    protected int responseId() {
        return R.id.myOrderList;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected List<OrderInfo> rows(Object data) {
        return (List<OrderInfo>) data;
    }

    @Override
    protected CharSequence text(OrderInfo item) {
        // The first line shows the order number; the second shows the creation time and the total
        // price.
        return "订单编号: " + item.getOrderNo() + "\n" + item.getCreateTime() + "  ¥" + item.getTotalPrice();
    }

    @Override
    protected void onItemClick(OrderInfo item) {
        startActivity(new Intent(this, MyOrderDetailActivity.class).putExtra("orderId", item.getOrderID()));
    }
}
