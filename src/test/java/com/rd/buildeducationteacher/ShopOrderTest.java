/*
 * Drives the shop's order confirmation and payment screens against AppTest's server. confirm logs
 * in, parses each goods string with Gson into GoodsInfo and starts ConfirmOrderActivityNew with
 * the list; the screen groups goods into rows of one RecyclerView, each group with its own address
 * and delivery way, and shows a running total. pickAddress opens a group's address picker, checks
 * how many addresses it lists, taps the first and hands the picker's result back to the confirm
 * screen by hand. The row and text helpers find a group's row and read text from screens and rows.
 */
package com.rd.buildeducationteacher;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.rd.buildeducationteacher.model.GoodsInfo;
import com.rd.buildeducationteacher.ui.center.MyOrderDetailActivity;
import com.rd.buildeducationteacher.ui.payment.activity.CmbPayResultWebViewActivity;
import com.rd.buildeducationteacher.ui.payment.activity.PaymentMethodActivity;
import com.rd.buildeducationteacher.ui.shop.activity.ConfirmOrderActivityNew;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shop order: confirming an order's goods, sizes, delivery ways and addresses, and submitting it to payment. */
public class ShopOrderTest extends AppTest {
    /**
     * Single-quoted keys and values parse because Gson's fromJson reads leniently; two books at
     * 64.00 with drawType 0.
     */
    private static final String BOOKS = "{goodsID:'g01',goodsName:'儿童绘本套装',goodsPrice:'64.00',goodsCount:'2',drawType:'0'}";

    @Test
    public void confirmingGroupsTheGoodsTakesAddressesAndWaysAndTotalsThem() {
        Activity confirm = confirm(BOOKS, "{goodsID:'g02',goodsName:'园服',goodsPrice:'89.00',goodsCount:'1',drawType:'2',goodsPackageName:'110码'}");
        // The uniform, with drawType 2 and a size, lands in the second group apart from the books.
        View uniform = row(confirm, 1);
        assertEquals("园服  110码  ¥89.00 x1", ((TextView) ((ViewGroup) uniform.findViewById(R.id.ll_goods)).getChildAt(0)).getText().toString());
        assertEquals("快递配送  运费 ¥6.00", text(uniform, R.id.tv_post_way));
        assertEquals("合计: ¥231.0", text(confirm, R.id.tv_price));   // 64 x2 + 89 + postage 8 and 6

        pickAddress(confirm, 0, 2);
        // The address picked through the first group also fills the second group, whose row shows
        // it.
        waitUntil(() -> "北京市海淀区学院路1号 3单元201".equals(text(row(confirm, 1), R.id.tv_address_detail)));

        row(confirm, 1).findViewById(R.id.rl_cost_price).performClick();
        // Choosing the other way in the cost dialog lowers the total by 6.0, from 231.0 to 225.0,
        // and clears that group's address.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_way_other).performClick();
        assertEquals("合计: ¥225.0", text(confirm, R.id.tv_price));
        assertEquals("请选择收货地址", text(row(confirm, 1), R.id.tv_address_user));
        pickAddress(confirm, 1, 1);   // home delivery lists only the address it reaches
        waitUntil(() -> "示例实验幼儿园 本部 传达室".equals(text(row(confirm, 1), R.id.tv_address_detail)));
        assertEquals("送货上门", text(row(confirm, 1), R.id.tv_post_way));

        // Tapping the first group's select-all control lowers the total by 3.0, from 225.0 to
        // 222.0.
        row(confirm, 0).findViewById(R.id.rb_all_select).performClick();
        assertEquals("合计: ¥222.0", text(confirm, R.id.tv_price));
    }

    @Test
    public void submittingStoresTheOrderAndItsPaymentLeavesItUnpaid() {
        Activity confirm = confirm(BOOKS);
        click(confirm, R.id.tv_submit_order);
        // Submitting without an address is refused with a toast, and no submitOrder request
        // reaches the server.
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
        assertFalse(sent("mall/front/shop/submitOrder"));

        pickAddress(confirm, 0, 2);
        waitUntil(() -> "北京市海淀区学院路1号 3单元201".equals(text(row(confirm, 0), R.id.tv_address_detail)));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        click(confirm, R.id.tv_submit_order);
        waitUntil(() -> opened(PaymentMethodActivity.class));
        String order = server.requests().stream().filter(r -> r[0].equals("mall/front/shop/submitOrder")).findFirst().get()[1];
        // The stored order's total is 64 x2 plus postage 8, that is 136.0, and it carries the
        // first address a01.
        assertTrue(order, order.contains("\"totalPrice\":\"136.0\"") && order.contains("\"addressID\":\"a01\""));

        Activity pay = follow();
        assertEquals("¥136.0", text(pay, R.id.tv_pay_amount));
        click(pay, R.id.ll_pay_wechat);
        // Tapping the WeChat option ends in a toast that the client is not installed.
        waitUntil(() -> "未安装微信客户端".equals(ShadowToast.getTextOfLatestToast()));
        click(pay, R.id.ll_pay_cmb);
        waitUntil(() -> opened(CmbPayResultWebViewActivity.class));
        // Running the bank's result screen through its whole lifecycle without paying makes the
        // pay screen report the order as unpaid.
        Robolectric.buildActivity(CmbPayResultWebViewActivity.class, peekStarted()).setup().pause().stop().destroy();
        waitUntil(() -> "订单未支付".equals(ShadowToast.getTextOfLatestToast()));

        // The order id comes from the pay screen's "orderID" extra, and the stored order shows the
        // awaiting-payment status.
        Activity detail = launch(MyOrderDetailActivity.class, new Intent().putExtra("orderId", pay.getIntent().getStringExtra("orderID")));
        waitUntil(() -> "待付款".equals(text(detail, R.id.tv_order_status)));
    }

    /** The order screen, after logging in, started with the goods list as its Intent carries it. */
    private Activity confirm(String... goods) {
        logInAs("13800000001");
        // Clearing started activities after login keeps the main screen's start from being taken
        // by the follow() in pickAddress.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        ArrayList<GoodsInfo> list = new ArrayList<>();
        for (String g : goods) {
            list.add(new Gson().fromJson(g, GoodsInfo.class));
        }
        Activity confirm = launch(ConfirmOrderActivityNew.class, new Intent().putExtra("mGoodsInfoList", list));
        // The total appears only after the screen has loaded, so this waits for it before any test
        // reads prices.
        waitUntil(() -> text(confirm, R.id.tv_price).length() > 0);
        return confirm;
    }

    /** Taps a group's address, checks how many addresses the picker lists and picks the first. */
    private void pickAddress(Activity confirm, int group, int listed) {
        row(confirm, group).findViewById(R.id.activity_my_order_detail_address_rl).performClick();
        Activity picker = follow();
        RecyclerView addresses = picker.findViewById(R.id.rv_address);
        waitUntil(() -> addresses.getAdapter().getItemCount() > 0);
        assertEquals(listed, addresses.getAdapter().getItemCount());
        row(addresses, 0).performClick();
        // The result is delivered by hand, passing the picker's own intent as the request along
        // with its result code and intent.
        shadowOf(confirm).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private static View row(Activity screen, int position) {
        return row((RecyclerView) screen.findViewById(R.id.activity_my_center_order_detail_rv), position);
    }

    private static View row(RecyclerView list, int position) {
        // Scrolling and then running 100 ms of the main looper lays the row out, so its holder
        // exists before it is read.
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
