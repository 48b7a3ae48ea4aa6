/*
 * Pays one mall order by WeChat or by CMB card. Each button shows progress and asks ShopLogic for
 * pay info. A WeChat answer is turned into a PayReq and sent to the WeChat app. A CMB answer opens
 * CmbPayResultWebViewActivity with the pay HTML. The result comes back as a PayEvent to
 * onDataEven, which asks the server through orderPayUpdate. That answer shows success and closes
 * the screen.
 */
package com.rd.buildeducationteacher.ui.payment.activity;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.widget.TextView;

import com.android.baseline.framework.logic.InfoResult;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.api.even.PayEvent;
import com.rd.buildeducationteacher.basic.AppBasicActivity;
import com.rd.buildeducationteacher.logic.shop.ShopLogic;
import com.rd.buildeducationteacher.model.CmbPayInfo;
import com.rd.buildeducationteacher.model.WechatPay;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选择支付方式 for a mall order ("orderID", "price"): pays it by WeChat or by CMB card, then asks
 * the server whether the order was paid.
 */
public class PaymentMethodActivity extends AppBasicActivity {
    private ShopLogic shopLogic;
    private IWXAPI wxapi;
    /**
     * Read from the "orderID" and "price" extras in initData. Both click handlers and the payment
     * check use them.
     */
    private String orderID;
    private String price;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_way;
    }

    @Override
    protected void initView() {
        setTitleBar(true, "选择支付方式", false);
        shopLogic = registLogic(new ShopLogic(this, this));
        wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        findViewById(R.id.ll_pay_wechat).setOnClickListener(v -> {
            showProgress(getString(R.string.loading_text));
            shopLogic.getWeiChatPayInfo(orderID, price);
        });
        findViewById(R.id.ll_pay_cmb).setOnClickListener(v -> {
            showProgress(getString(R.string.loading_text));
            shopLogic.getcmbPayInfoMall(orderID, price);
        });
    }

    @Override
    protected void initData() {
        orderID = getIntent().getStringExtra("orderID");
        price = getIntent().getStringExtra("price");
        ((TextView) findViewById(R.id.tv_pay_title)).setText("订单 " + orderID);
        ((TextView) findViewById(R.id.tv_pay_amount)).setText("¥" + price);
    }

    @Override
    public void onResponse(Message msg) {
        // Runs for every message, so any reply, handled or not, hides the progress.
        hideProgress();
        // Thanks to &&, checkResponse runs only on the message whose what matches, so other
        // replies are never checked here.
        if (msg.what == R.id.getWeiChatPayInfo && checkResponse(msg)) {
            weChatPay((WechatPay) ((InfoResult) msg.obj).getData());
        } else if (msg.what == R.id.getcmbPayInfoMall && checkResponse(msg)) {
            CmbPayInfo cmbPayInfo = (CmbPayInfo) ((InfoResult) msg.obj).getData();
            // When the info is null or its HTML is empty, nothing opens and no message is shown.
            if (cmbPayInfo != null && !TextUtils.isEmpty(cmbPayInfo.getPayHtml())) {
                startActivity(new Intent(this, CmbPayResultWebViewActivity.class).putExtra("payHtml", cmbPayInfo.getPayHtml()));
            }
        } else if (msg.what == R.id.orderPayUpdate && checkResponse(msg)) {
            showToast("支付成功");
            finish();
        }
    }

    private void weChatPay(WechatPay wechatPay) {
        // Without WeChat installed only a toast appears. No request is sent and no PayEvent
        // follows.
        if (!wxapi.isWXAppInstalled()) {
            showToast("未安装微信客户端");
            return;
        }
        // Every field of the request except appId comes from the server's WechatPay reply.
        PayReq request = new PayReq();
        request.appId = "YOUR_WECHAT_APP_ID";
        request.partnerId = wechatPay.getMch_id();
        request.prepayId = wechatPay.getPrepayid();
        request.packageValue = wechatPay.getPackageStr();
        request.nonceStr = wechatPay.getNonce_str();
        request.timeStamp = wechatPay.getTimeStamp();
        request.sign = wechatPay.getSign();
        wxapi.sendReq(request);
    }

    /** 支付结果 (800 WeChat, 1100 CMB): the server says whether the order is paid. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataEven(PayEvent event) {
        // A non-zero error code only shows its message. The order is not checked with the server.
        if (event.getErrorCode() != 0) {
            showToast(event.getErrorMsg());
            return;
        }
        showProgress("正在检查支付结果...");
        // Event 800 sends "0" and any other event sends "3". For example,
        // CmbPayResultWebViewActivity posts 1100 with error code 0 whenever it is destroyed, so
        // leaving the CMB page always triggers a check with "3".
        shopLogic.orderPayUpdate(orderID, event.getMsgWhat() == 800 ? "0" : "3");
    }
}
