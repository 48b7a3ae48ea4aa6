/*
 * Shows a notice, questionnaire, activity or advert page in a WebView and connects that page to
 * native title-bar buttons, sharing, file preview and payment. The integer extra notifyType drives
 * everything: initView sets the title and buttons, initData picks the URL and which object the
 * page sees as "android", and onClick branches on it again. Requests go through the registered
 * MsgNewLogic, HomeLogic and BankLogic objects, and their replies are handled in onDataEven, keyed
 * by the same R.id values used as Message.what. Paying an activity fee is a chain: the page's
 * showPaymentView call stores orderId, amount and title, the user picks a pay type, and each pay
 * route ends in activityOrderPayUpdate and a successInfo call back into the page.
 */
package com.rd.buildeducationteacher.ui.messagenew;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.widget.Button;
import android.widget.LinearLayout;

import com.android.baseline.framework.logic.InfoResult;
import com.android.baseline.framework.ui.activity.annotations.ViewInject;
import com.android.baseline.view.PaymenyDialog.PaymentDialog;
import com.android.baseline.widget.webview.XWebView;
import com.rd.buildeducationteacher.ActivityHelper;
import com.rd.buildeducationteacher.MyDroid;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.api.even.PayEvent;
import com.rd.buildeducationteacher.api.even.XingYePayEven;
import com.rd.buildeducationteacher.basic.AppBasicActivity;
import com.rd.buildeducationteacher.constants.UrlParams;
import com.rd.buildeducationteacher.logic.bank.BankLogic;
import com.rd.buildeducationteacher.logic.home.HomeLogic;
import com.rd.buildeducationteacher.logic.message.MsgNewLogic;
import com.rd.buildeducationteacher.model.ActivityInfo;
import com.rd.buildeducationteacher.model.CmbPayInfo;
import com.rd.buildeducationteacher.model.MessageRequestInfo;
import com.rd.buildeducationteacher.model.NotifyInfo;
import com.rd.buildeducationteacher.model.PayPasswordStatusInfo;
import com.rd.buildeducationteacher.model.WechatPay;
import com.rd.buildeducationteacher.model.home.Advertisement;
import com.rd.buildeducationteacher.ui.growthrecord.dialog.ShareDialog;
import com.rd.buildeducationteacher.ui.message.activity.FileReaderActivity;
import com.rd.buildeducationteacher.ui.payment.activity.CmbPayResultWebViewActivity;
import com.rd.buildeducationteacher.ui.payment.dialog.PayDialog;
import com.rd.buildeducationteacher.ui.view.PicturePreviewActivity;
import com.rd.buildeducationteacher.util.AlertDialogUtils;
import com.rd.buildeducationteacher.util.MethodUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener so that the recall button, the title-bar edit button, the right
 * button and the share button all route into one onClick switch on the view id.
 */
public class MessageDetailActivity extends AppBasicActivity implements View.OnClickListener {

    @ViewInject(R.id.xWebView)
    XWebView xWebView;

    private MsgNewLogic msgLogic;
    private NotifyInfo notifyInfo;
    private String mTitle;
    /**
     * Defaults to 1 (notice) until initView reads the intent. Values 1, 2, 3, 4 and 18 are
     * handled; any other value leaves the title empty and makes initData load nothing.
     */
    private int notifyType = 1;
    @ViewInject(R.id.btn_recall)
    Button btnRecall;
    private String notifyUrl;
    /**
     * True when the current user is the sender. It switches the title action between follow-up and
     * submit, and for notices it enables the recall/edit button.
     */
    private boolean isSend = false;
    private HomeLogic homeLogic;
    private BankLogic bankLogic;
    private PaymentDialog paymentDialog;
    private String isShowNavButton = "0";
    // 获取是否设置了支付密码 0没有设置 1设置了
    private String payPasswordStatus = "0";
    // 支付方式 0-微信支付 2-兴业银行卡支付 3-招行银行卡支付 -1无效值
    private String mPayType = "-1";
    // 兴业银行ID
    private String mBankId = "";

    // WebView传进来的参数
    private String orderId = "";
    /**
     * chargeAmount and title, together with orderId, are filled by showPaymentView on the
     * JavaScript bridge thread. They are read later by the payment sheet callbacks and by
     * activityOrderPayUpdate, so a payment always refers to the last order the page announced.
     */
    private String chargeAmount = "";
    private String title = "";
    /**
     * WeChat API handle, created and registered in initView; weChatPay uses it to check that the
     * client is installed and to send the pay request.
     */
    private IWXAPI wxapi;
    // 活动详情传进来的
    private ActivityInfo activityInfo;
    // 广告传进来
    private Advertisement advertisement;
    @ViewInject(R.id.ll_bottom)
    LinearLayout llBottom;
    @ViewInject(R.id.btn_approve_yes)
    Button btnApproveYes;
    @ViewInject(R.id.btn_approve_no)
    Button btnApproveNo;
    /**
     * Password dialog for the bank-card route (pay type "2"); each pay click on that route creates
     * a new one.
     */
    private PayDialog dialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_detail;
    }

    /**
     * initData and onResume use the logic objects, paymentDialog, notifyType and notifyUrl that
     * are set here, so this method must already have run when they are called.
     */
    @Override
    protected void initView() {
        mTitle = "";
        setTitleBar(true, "", false);
        msgLogic = (MsgNewLogic) registLogic(new MsgNewLogic(this, this));
        homeLogic = (HomeLogic) registLogic(new HomeLogic(this, this));
        bankLogic = (BankLogic) registLogic(new BankLogic(this, this));
        paymentDialog = new PaymentDialog(this, R.style.MyDialogStyleBottom);
        // Every dismissal of the payment sheet calls the page's reCircleFun, whether it comes from
        // activityOrderPayUpdate, the leave-confirmation dialog or the user.
        paymentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                reCircleFun();
            }
        });

        wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        wxapi.registerApp("YOUR_WECHAT_APP_ID");
        // All later branches depend on these extras. notifyInfo, activityInfo and advertisement
        // stay null when the caller did not pass them.
        notifyInfo = (NotifyInfo) getIntent().getSerializableExtra("notifyInfo");
        notifyUrl = getIntent().getStringExtra("notifyUrl");
        isSend = getIntent().getBooleanExtra("isSend", false);
        activityInfo = (ActivityInfo) getIntent().getSerializableExtra("activityInfo");
        advertisement = (Advertisement) getIntent().getSerializableExtra("advertisement");
        notifyType = getIntent().getIntExtra("notifyType", 1);
        switch (notifyType) {
            case 1:
                mTitle = "通知详情";
                setTitleText("通知详情");
                rightBtn.setVisibility(View.GONE);
                // Worked cases for a sent notice: recallStatus "1" or auditStatus "2" labels the
                // button as edit. Otherwise, auditStatus "1" hides the button and shows a
                // follow-up action in the title bar, and auditStatus "0" labels it as recall. Any
                // other audit status leaves the button visible with its layout text.
                if (isSend) {
                    btnRecall.setVisibility(View.VISIBLE);
                    btnRecall.setOnClickListener(this);
                    // The label set here is what onClick compares against later: the edit text
                    // opens MessageEditActivity, and any other text triggers reCall.
                    if ("1".equals(notifyInfo.getRecallStatus()) || "2".equals(notifyInfo.getAuditStatus())) {
                        btnRecall.setVisibility(View.VISIBLE);
                        btnRecall.setText("修改");
                    } else if ("1".equals(notifyInfo.getAuditStatus())) {
                        setRightEditText("跟催");
                        setRightListener(this);
                        rightBtn.setVisibility(View.VISIBLE);
                        btnRecall.setVisibility(View.GONE);
                    } else if ("0".equals(notifyInfo.getAuditStatus())) {
                        btnRecall.setVisibility(View.VISIBLE);
                        btnRecall.setText("撤回");
                    }
                } else {
                    // Only a recipient marks the notice read, and only when its status is present
                    // and not "1" (viewed), so reopening a viewed notice sends no request.
                    if (notifyInfo != null) {
                        // 通知状态 1已查看
                        String notifyStatus = notifyInfo.getNotifyStatus();
                        if (notifyStatus != null && !notifyStatus.equals("1")) {
                            // 标记为已读
                            sendNotifyReadRequest();
                        }
                    }
                }
                break;
            // Activity detail: the share and right buttons start hidden, and the page reveals them
            // later through ADJavaScriptInterface.ShowNavButton.
            case 2:
                mTitle = getIntent().getStringExtra("notifyTitle");
                setTitleText(getIntent().getStringExtra("notifyTitle"));
                rightShareBtn.setVisibility(View.INVISIBLE);
                rightShareBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.share, 0);
                rightShareBtn.setOnClickListener(this);
                rightBtn.setVisibility(View.INVISIBLE);
                rightBtn.setText("活动详情");
                rightBtn.setOnClickListener(this);
                break;
            // Questionnaire: the title action is follow-up for the sender and submit for a
            // recipient. The read mark is sent only when the caller sets isQuestionReceived.
            case 3:
                // 问卷调查
                setRightEditText(isSend ? "跟催" : "提交");
                setRightListener(this);
                if (getIntent().getBooleanExtra("isQuestionReceived", false)) {
                    // 标记问卷调查为已读
                    if (notifyInfo != null) {
                        // 通知状态 1已查看
                        String notifyStatus = notifyInfo.getNotifyStatus();
                        if (notifyStatus != null && !notifyStatus.equals("1")) {
                            // 标记为已读
                            sendQuestionReadRequest();
                        }
                    }
                }
                break;
            // Advert page: the share button is visible at once, and showShareDialog needs the
            // advertisement extra for this type.
            case 4:
                mTitle = getIntent().getStringExtra("Title");
                setTitleText(getIntent().getStringExtra("Title"));
                rightShareBtn.setVisibility(View.VISIBLE);
                rightShareBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.share, 0);
                rightShareBtn.setOnClickListener(this);
                break;
            // Type 18 only sets the title; initData loads its URL without enabling JavaScript or
            // exposing a bridge.
            case 18:
                mTitle = getIntent().getStringExtra("Title");
                setTitleText(getIntent().getStringExtra("Title"));
                break;
        }
    }

    /**
     * Runs on every return to the screen, including after the pay-way picker or a pay page closes.
     * It re-invokes the page's reCircleFun and refreshes payPasswordStatus, whose reply arrives in
     * onDataEven under R.id.payPasswordStatus.
     */
    @Override
    protected void onResume() {
        super.onResume();
        reCircleFun();
        bankLogic.payPasswordStatus();

    }

    @Override
    protected void initData() {
        // Types 1, 3 and 4 expose this activity itself to the page as "android", so its
        // @JavascriptInterface methods can be called. Type 2 exposes ADJavaScriptInterface under
        // the same name instead, and that gives the page the payment bridge.
        switch (notifyType) {
            case 1:
                xWebView.loadUrl(notifyUrl);
                xWebView.getSettings().setJavaScriptEnabled(true);
                xWebView.addJavascriptInterface(this, "android");
                break;
            case 2:
                // The activity URL is passed through UrlParams.getActivityDetailParams before
                // loading; the other types load notifyUrl as given.
                xWebView.loadUrl(UrlParams.getActivityDetailParams(this, notifyUrl));
                xWebView.getSettings().setJavaScriptEnabled(true);
                xWebView.addJavascriptInterface(new ADJavaScriptInterface(), "android");
                break;
            case 3:
                xWebView.loadUrl(notifyUrl);
                xWebView.getSettings().setJavaScriptEnabled(true);
                xWebView.addJavascriptInterface(this, "android");
                break;
            case 4:
                xWebView.loadUrl(notifyUrl);
                xWebView.getSettings().setJavaScriptEnabled(true);
                xWebView.addJavascriptInterface(this, "android");
                break;
            case 18:
                xWebView.loadUrl(notifyUrl);
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // For an activity page whose URL contains "/info?id=", the page's refreshFun is called as
        // the screen is destroyed. notifyUrl must be non-null for type 2 to reach this check.
        if (notifyType == 2 && notifyUrl.contains("/info?id=")) {
            refreshFun();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_recall:
                // 撤回或者修改
                if (notifyType == 1) {
                    // The recall button has two roles. When its text is the edit label, it opens
                    // the editor with the notice and closes this screen; otherwise it sends the
                    // recall request, and a successful recall relabels the button to edit.
                    if (btnRecall.getText().equals("修改")) {
                        startActivity(new Intent(this, MessageEditActivity.class)
                                .putExtra("NotifyInfo", notifyInfo));
                        finish();
                    } else {
                        reCall();
                    }
                }
                break;
            // The edit-style title button means different things by type and role. A notice sender
            // opens the receipt list through the router with the notice id, a questionnaire sender
            // opens QuestionReminderActivity, and a recipient of either submits the page form via
            // SubmitJSData.
            case R.id.title_right_edit_btn:
                if (notifyType == 1) {
                    if (isSend) {
                        Bundle bundle = new Bundle();
                        bundle.putString("data_id", notifyInfo.getNotifyID());
                        bundle.putString("questionnairesurvey", "");
                        ActivityHelper.startActivityRouter("/ui/main/returnreceipt", bundle);
                    } else {
                        SubmitJSData();
                    }
                } else if (notifyType == 3) {
                    if (isSend) {
                        startActivity(new Intent(this, QuestionReminderActivity.class).putExtra("notifyInfo", notifyInfo));
                    } else {
                        SubmitJSData();
                    }
                }
                break;
            case R.id.title_right_btn:
                // The activity-detail right button steps the WebView back one page if it has
                // history, then swaps itself for the share button.
                if (xWebView.canGoBack()) {
                    xWebView.goBack(); // goBack()表示返回WebView的上一页面
                }
                rightShareBtn.setVisibility(View.VISIBLE);
                rightBtn.setVisibility(View.INVISIBLE);
                break;
            case R.id.title_share_btn:
                showShareDialog();
                break;
        }
    }

    /**
     * 展示分享弹窗
     */
    private void showShareDialog() {
        // The dialog is built before the type checks. For type 2 without activityInfo, or type 4
        // without advertisement, it is created but never shown; other types share only the title
        // and URL.
        final ShareDialog shareDialog = new ShareDialog(MessageDetailActivity.this,
                mTitle,
                mTitle,
                notifyUrl, true);
        Window window = shareDialog.getWindow();
        if (notifyType == 2) {
            if (activityInfo == null) {
                return;
            }
            shareDialog.setActivity(activityInfo);
        } else if (notifyType == 4) {
            if (advertisement == null) {
                return;
            }
            shareDialog.setAdvertisement(advertisement);
        }
        // The width is set on the window's attribute object to the full screen width, and the
        // sheet is anchored to the bottom before it is shown.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = MethodUtil.getScreenWidth(MessageDetailActivity.this);
        window.setGravity(Gravity.BOTTOM);
        shareDialog.show();
    }

    /**
     * 标记为已读操作
     */
    public void sendNotifyReadRequest() {
        // Builds a one-item list holding the notice id, its type and an empty childID, then wraps
        // it with the current user's id and role. onDataEven re-posts the reply as
        // notifyMarkReadedFromItem.
        List<Map<String, String>> list = new ArrayList<>();
        Map<String, String> map = new HashMap<>();
        map.put("notifyID", notifyInfo.getNotifyID());
        map.put("notifyType", notifyInfo.getNotifyType());
        map.put("childID", "");
        list.add(map);
        String userID = MyDroid.getsInstance().getUserInfo().getUserID();
        String uRole = MyDroid.getsInstance().getUserInfo().getuRole();
        MessageRequestInfo messageRequestInfo = new MessageRequestInfo();
        messageRequestInfo.setUserID(userID);
        messageRequestInfo.setuRole(uRole);
        messageRequestInfo.setNotifyList(list);
        msgLogic.notifyMarkReaded(messageRequestInfo);
    }

    //调用调查问卷Http请求
    public void sendQuestionReadRequest() {
        // Sends the same request body as sendNotifyReadRequest, but through questionMarkReaded;
        // the reply is re-posted as questionMarkReadedFromItem.
        List<Map<String, String>> list = new ArrayList<>();
        Map<String, String> map = new HashMap<>();
        map.put("notifyID", notifyInfo.getNotifyID());
        map.put("notifyType", notifyInfo.getNotifyType());
        map.put("childID", "");
        list.add(map);
        String userID = MyDroid.getsInstance().getUserInfo().getUserID();
        String uRole = MyDroid.getsInstance().getUserInfo().getuRole();
        MessageRequestInfo messageRequestInfo = new MessageRequestInfo();
        messageRequestInfo.setUserID(userID);
        messageRequestInfo.setuRole(uRole);
        messageRequestInfo.setNotifyList(list);
        msgLogic.questionMarkReaded(messageRequestInfo);
    }

    /**
     * 刷新活动详情
     */
    public void refreshFun() {
        // Runs the page's refreshFun by loading a javascript: URL into the same WebView.
        String call = "javascript:refreshFun()";
        xWebView.loadUrl(call);
    }

    /**
     * 提交问卷调查
     */
    public void SubmitJSData() {
        String userID = MyDroid.getsInstance().getUserInfo().getUserID();
        String uRole = MyDroid.getsInstance().getUserInfo().getuRole();
        // The user id and role are placed into the script as single-quoted string arguments. For
        // example, id 42 and role 1 produce javascript:SubmitJSData('42', '1').
        String call = "javascript:SubmitJSData('" + userID + "', '" + uRole + "')";
        xWebView.loadUrl(call);
    }

    /**
     * The page calls bridge methods on a WebView background thread. That is why the methods below
     * that touch views wrap their work in runOnUiThread.
     */
    @JavascriptInterface
    public void ShowJSMessage(String message) {
        showToast(message);
    }

    //图片预览
    @JavascriptInterface
    public void previewImage(String url) {
        PicturePreviewActivity.actionStart(this, url);
    }

    @JavascriptInterface
    public void ShowNavButton() {
        // Shows the right title button and routes its clicks to onClick.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                rightBtn.setVisibility(View.VISIBLE);
                setRightListener(MessageDetailActivity.this);
            }
        });
    }

    @JavascriptInterface
    public void hiddenNavButton() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                rightBtn.setVisibility(View.GONE);
            }
        });
    }

    @JavascriptInterface
    public void ChangeNaviTitle(final String title) {
        // Also updates mTitle, which showShareDialog uses as the share title.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mTitle = title;
                setTitleText(title);
            }
        });
    }

    /**
     * 下载并预览文件
     *
     * @param resUrl 文件地址
     */
    @JavascriptInterface
    public void RequestJsDownloadFile(final String resUrl) {
        // An empty or null URL is ignored before any work is posted.
        if (TextUtils.isEmpty(resUrl)) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // 文件名称，地址不带参数时取到末尾
                    int start = resUrl.lastIndexOf("/") + 1;
                    int end = resUrl.lastIndexOf("?");
                    if (end < start) {
                        end = resUrl.length();
                    }
                    String tempFileName = resUrl.substring(start, end);
                    FileReaderActivity.startFileReaderUrl(MessageDetailActivity.this, resUrl, tempFileName);
                } catch (Exception e) {
                    // Any failure while taking the name or opening the reader is only printed, so
                    // the page gets no error back.
                    e.printStackTrace();
                }
            }
        });
    }

    @JavascriptInterface
    public void SetSubmitView(final String status) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Status "0" shows the submit button; any other value hides it.
                rightEditBtn.setVisibility(status.equals("0") ? View.VISIBLE : View.GONE);
            }
        });
    }

    @JavascriptInterface
    public void SubmitDataSuccess(String status) {
        // Only questionnaires react. The method posts R.id.answerQuestion on EventBus, closes this
        // screen and opens MessageAnswerSuccessActivity with the same type and URL, with isSend
        // forced to true.
        if (notifyType == 3) {//作为问卷调查
            Message msg = new Message();
            msg.what = R.id.answerQuestion;
            EventBus.getDefault().post(msg);
            finish();
            startActivity(new Intent(this, MessageAnswerSuccessActivity.class)
                    .putExtra("notifyType", notifyType)
                    .putExtra("notifyUrl", notifyUrl)
                    .putExtra("isSend", true));
        }
    }

    /**
     * 获取到WebView传递进来的数据
     */
    public class ADJavaScriptInterface {

        @JavascriptInterface
        public void setActivityUrl(String name) {
            Log.e("JavaScriptInterface", name);
        }

        @JavascriptInterface
        public void ShowNavButton(final String type) {
            Log.e("JavaScriptInterface", "ShowNavButton=Share");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 0 显示分享按钮  1 显示右侧按钮
                    if ("0".equals(type)) {
                        rightBtn.setVisibility(View.GONE);
                        rightShareBtn.setVisibility(View.VISIBLE);
                    } else if ("1".equals(type)) {
                        rightBtn.setVisibility(View.VISIBLE);
                        rightShareBtn.setVisibility(View.GONE);
                    }

                }
            });
        }

        @JavascriptInterface
        public void hiddenNavButton() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Unlike the outer hiddenNavButton, this hides the share button. It uses
                    // INVISIBLE, so the title layout keeps its space.
                    rightShareBtn.setVisibility(View.INVISIBLE);
                }
            });
        }

        @JavascriptInterface
        public void ChangeNaviTitle(final String title) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mTitle = title;
                    setTitleText(title);
                }
            });
        }

        @JavascriptInterface
        public void ShowJSMessage(String message) {
            showToast(message);
        }

        @JavascriptInterface
        public void uploaderChildren() {

        }

        @JavascriptInterface
        public void showPaymentView(String json) {

            // Expects a JSON object with id, chargeAmount and title. optString yields an empty
            // string for a missing key; invalid JSON is only printed and no sheet is shown.
            try {
                JSONObject jsonObject = new JSONObject(json);
                orderId = jsonObject.optString("id");
                chargeAmount = jsonObject.optString("chargeAmount");
                title = jsonObject.optString("title");

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (paymentDialog != null) {
                            // The sheet is filled and shown only if it is not already open. A
                            // repeat call while it is open leaves the sheet unchanged, but the
                            // order fields above have already been overwritten.
                            if (!paymentDialog.isShowing()) {
                                paymentDialog.setData(title, chargeAmount);
                                paymentDialog.show();
                                paymentDialog.setOnClickListener(new PaymentDialog.OnClickListener() {
                                    @Override
                                    public void onPayWayClick() {
                                        // Opens the pay-way picker with request code 10;
                                        // onActivityResult turns its answer into mPayType and the
                                        // sheet's label.
                                        Intent intent = new Intent(MessageDetailActivity.this, ActivityPayWayActivity.class);
                                        intent.putExtra("orderId", orderId);
                                        intent.putExtra("chargeAmount", chargeAmount);
                                        intent.putExtra("activityTitle", title);
                                        startActivityForResult(intent, 10);
                                    }

                                    @Override
                                    public void onPayClick() {
                                        reCircleFun();
                                        // mPayType starts at "-1", so paying before a way is
                                        // picked falls to the default toast. Route "0" requests a
                                        // WeChat order (reply R.id.activityPlaceOrder), route "3"
                                        // requests the bank pay page HTML (reply
                                        // R.id.getcmbPayInfoActivity), and route "2" asks for the
                                        // pay password first.
                                        switch (mPayType) {
                                            case "0"://微信支付
                                                getWeChatPayInfoForActivity(orderId, chargeAmount);
                                                break;
                                            case "3"://招行银行卡支付
                                                getCmbPayInfoForActivity(orderId, chargeAmount);
                                                break;
                                            case "2"://兴业银行支付
                                                // The bank-card route also needs a card id, and only
                                                // the XingYePayEven handler sets it.
                                                if (TextUtils.isEmpty(mBankId)) {
                                                    showToast("请选择银行卡");
                                                    return;
                                                }
                                                // payPasswordStatus, refreshed in onResume, tells
                                                // the dialog whether a pay password is set. The
                                                // entered password is sent together with the order
                                                // id and card id.
                                                dialog = new PayDialog(MessageDetailActivity.this, title, chargeAmount, payPasswordStatus);
                                                dialog.setPayDialogCallback(new PayDialog.PayDialogCallback() {
                                                    @Override
                                                    public void onPayDialogCallback(String password) {
                                                        //银行卡支付--活动报名费
                                                        bankPayOrderActivity(orderId, password, mBankId);
                                                    }

                                                });
                                                dialog.show();

                                                break;
                                            default:
                                                showToast("请选择付款方式");
                                                break;
                                        }
                                    }

                                    @Override
                                    public void onDeleteClick() {
                                        // Leaving needs confirmation. Confirm closes both the
                                        // alert and the sheet, and the sheet's dismiss listener
                                        // calls reCircleFun again; cancel closes only the alert.
                                        AlertDialogUtils.show(MessageDetailActivity.this,
                                                "", "您的报名尚未完成，确定要离开此页面吗？", "确定", "取消",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface paramAnonymousDialogInterface, int paramAnonymousInt) {
                                                        reCircleFun();
                                                        paramAnonymousDialogInterface.dismiss();
                                                        paymentDialog.dismiss();
                                                    }
                                                },
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface paramAnonymousDialogInterface, int paramAnonymousInt) {
                                                        paramAnonymousDialogInterface.dismiss();

                                                    }
                                                });
                                    }
                                });
                            }
                        }
                    }
                });

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataEven(Message msg) {
        Message message = new Message();
        message.obj = msg.obj;
        if (!isFinishing()) {
            switch (msg.what) {
                case R.id.notifyMarkReaded:
                    //通知阅读告诉后再去消除红点
                    message.what = R.id.notifyMarkReadedFromItem;
                    EventBus.getDefault().post(message);
                    break;
                case R.id.questionMarkReaded:
                    //通知阅读告诉后再去消除红点
                    message.what = R.id.questionMarkReadedFromItem;
                    EventBus.getDefault().post(message);
                    break;
                case R.id.reCalllNotify:
                    // Recall hides the progress and re-posts the FromItem event before the
                    // response is checked. reCallSuccess then shows the server text and relabels
                    // the button to edit, but only on success.
                    hideProgress();
                    //告诉消息主页撤销了
                    message.what = R.id.reCalllNotifyFromItem;
                    EventBus.getDefault().post(message);
                    reCallSuccess(msg);
                    break;
                case R.id.activityPlaceOrder:
                    if (checkResponse(msg)) {
                        InfoResult result = (InfoResult) msg.obj;
                        WechatPay wechatPay = (WechatPay) result.getData();
                        weChatPay(wechatPay);
                    }
                    break;
                case R.id.activityOrderPayUpdate:
                    // The page's successInfo is called whether or not the update succeeded; only
                    // the toast depends on the response.
                    if (checkResponse(msg)) {
                        showToast("支付成功");
                    }
                    orderPayUpdateSuccess();
                    break;
                case R.id.getcmbPayInfoActivity:
                    if (checkResponse(msg)) {
                        InfoResult infoResult = (InfoResult) msg.obj;
                        CmbPayInfo cmbPayInfo = (CmbPayInfo) infoResult.getData();
                        // Card payment continues in CmbPayResultWebViewActivity with the returned
                        // HTML; nothing opens when the HTML is empty.
                        if (cmbPayInfo != null && !TextUtils.isEmpty(cmbPayInfo.getPayHtml())) {
                            //打开支付WebView页面
                            Intent intent = new Intent(this, CmbPayResultWebViewActivity.class);
                            intent.putExtra("payHtml", cmbPayInfo.getPayHtml());
                            startActivity(intent);
                        }
                    }
                    break;
                // 获得支付密码是否设置
                case R.id.payPasswordStatus:
                    if (checkResponse(msg)) {
                        InfoResult result = (InfoResult) msg.obj;
                        PayPasswordStatusInfo info = (PayPasswordStatusInfo) result.getData();
                        payPasswordStatus = info.getPayPasswordStatus();
                    }
                    break;
                // 银行卡支付--活动报名费
                case R.id.bankPayOrderActivity:
                    // A successful bank-card charge still goes through activityOrderPayUpdate with
                    // type "2", so the order is confirmed the same way as on the other routes.
                    if (checkResponse(msg)) {
                        activityOrderPayUpdate("2");
                    }
                    break;

            }
        }
    }

    public void reCall() {
        // The progress shown here stays until onDataEven hides it under R.id.reCalllNotify.
        showProgress(getString(R.string.loading_text));
        String userID = MyDroid.getsInstance().getUserInfo().getUserID();
        msgLogic.reCalllNotify(userID, notifyInfo.getNotifyID());
    }

    public void reCallSuccess(Message msg) {
        if (checkResponse(msg)) {
            InfoResult infoResult = (InfoResult) msg.obj;
            showToast(infoResult.getDesc());
            btnRecall.setText("修改");
        }
    }

    private void getWeChatPayInfoForActivity(String auditId, String chargeAmount) {
        showProgress(getString(R.string.loading_text));
        // The order id is passed as the first argument, which is named auditId in this method.
        homeLogic.getWeChatPayInfoForActivity(auditId, chargeAmount);
    }

    // 获取商联商户交易流水（活动提交）
    private void getCmbPayInfoForActivity(String orderId, String chargeAmount) {
        showProgress(getString(R.string.loading_text));
        homeLogic.getcmbPayInfoActivity(orderId, chargeAmount);
    }

    // 银行卡支付--活动报名费
    private void bankPayOrderActivity(
            String orderId, String payPassword, String bankId) {
        showProgress(getString(R.string.loading_text));
        this.homeLogic.bankPayOrderActivity(orderId, payPassword, bankId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the pay-way picker (code 10) with RESULT_OK change the chosen type, so
        // a cancelled picker keeps the previous choice. An unknown type gets a choose-a-method
        // label, and onPayClick then refuses it with a toast.
        if (requestCode == 10) {
            if (resultCode == RESULT_OK) {
                mPayType = data.getStringExtra("chosePayType");
                switch (mPayType) {
                    case "0":
                        paymentDialog.setPayWay("微信支付");
                        break;
                    case "3":
                        paymentDialog.setPayWay("招行银行卡支付");
                        break;
                    case "2":
                        paymentDialog.setPayWay("兴业银行卡支付");
                        break;
                    default:
                        paymentDialog.setPayWay("请选择付款方式");
                        break;
                }
            }
        }
    }


    private void weChatPay(WechatPay wechatPay) {
        // Fills a PayReq from the server's prepay data and hands it to the WeChat client.
        // onDataEven(PayEvent) treats code 800 as the continuation of this route.
        if (wxapi.isWXAppInstalled()) {
            PayReq request = new PayReq();

            request.appId = "YOUR_WECHAT_APP_ID";
            request.partnerId = wechatPay.getMch_id();
            request.prepayId = wechatPay.getPrepayid();
            // 商家根据财付通文档填写的数据和签名
            request.packageValue = wechatPay.getPackageStr();
            request.nonceStr = wechatPay.getNonce_str();
            request.timeStamp = wechatPay.getTimeStamp();
            request.sign = wechatPay.getSign();
            wxapi.sendReq(request);
        } else {
            showToast("未安装微信客户端");
        }
    }


    // 兴业银行卡选择结果
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataEven(XingYePayEven even) {
        if (!isFinishing()) {
            // Code 1001 is the card-selected event. It stores the card id and switches the pay
            // type to "2", the same type a picker result of "2" gives, but the picker alone never
            // sets mBankId.
            if (even.getMsgWhat() == 1001) {
                mBankId = even.getBankId();
                paymentDialog.setPayWay("兴业银行卡支付");
                mPayType = "2";
            }
        }
    }

    // 支付结果回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataEven(PayEvent event) {
        // Progress is hidden for any PayEvent. Code 800 maps to pay type "0" and 1100 to "3". A
        // zero error code confirms the order, any other error code shows the event's message, and
        // other event codes are ignored.
        hideProgress();
        if (event.getMsgWhat() == 800) {
            if (event.getErrorCode() == 0) {
                activityOrderPayUpdate("0");
            } else {
                showToast(event.getErrorMsg());
            }
        } else if (event.getMsgWhat() == 1100) {
            if (event.getErrorCode() == 0) {
                activityOrderPayUpdate("3");
            } else {
                showToast(event.getErrorMsg());
            }
        }
    }

    /**
     * 活动订单待支付状态变更
     *
     * @param payType 支付方式
     */
    private void activityOrderPayUpdate(String payType) {
        // Common end of every pay route. It closes the sheet if it is open (its dismiss listener
        // also fires reCircleFun), calls reCircleFun directly, and asks for orderId to be updated
        // with the given pay type; the reply arrives as R.id.activityOrderPayUpdate.
        if (paymentDialog != null && paymentDialog.isShowing()) {
            paymentDialog.dismiss();
        }
        reCircleFun();
        showProgress("正在检查支付结果...");
        homeLogic.activityOrderPayUpdate(orderId, payType);
    }

    private void reCircleFun() {
        // evaluateJavascript must run on the UI thread, so this wrapper posts the call there and
        // can be used from any thread. The value returned by the page is only printed.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    String result = "javascript:reCircleFun()";
                    xWebView.evaluateJavascript(result, new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            System.out.println(value);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void orderPayUpdateSuccess() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Passes the paid order id to the page; for example, orderId 88 gives
                    // javascript:successInfo('88').
                    String result = "javascript:successInfo('" + orderId + "')";
                    xWebView.evaluateJavascript(result, new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            System.out.println(value);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
