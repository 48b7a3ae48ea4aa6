/*
 * Shows a notification's detail page in a WebView and lets the page's script drive this screen
 * through bridge methods. initView reads the ExtInforinfo passed as "mNotifyInfo" and a "type"
 * string, then sets the title. initData exposes this activity to the page and loads the detail
 * URL. The page reports the audit status through setAuditStatus, and only status "0" reveals and
 * wires the approve and reject buttons, each of which opens MessageApproveHandleActivity with the
 * same extras and an isAgree flag.
 */
package com.rd.buildeducationteacher.ui.messagenew;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.Button;

import com.android.baseline.framework.ui.activity.annotations.ViewInject;
import com.android.baseline.widget.webview.XWebView;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.basic.AppBasicActivity;
import com.rd.buildeducationteacher.model.ExtInforinfo;
import com.rd.buildeducationteacher.ui.message.activity.FileReaderActivity;
import com.rd.buildeducationteacher.ui.view.PicturePreviewActivity;

/*
 * 通知审批详情
 */
public class MessageApproveDetailActivity extends AppBasicActivity
        implements View.OnClickListener {

    @ViewInject(R.id.xWebView)
    XWebView xWebView;

    @ViewInject(R.id.btn_approve_no)
    Button bottomBtnNO;

    @ViewInject(R.id.btn_approve_yes)
    Button bottomBtnYES;

    /**
     * Bar holding the approve and reject buttons; in this class only setAuditStatus changes its
     * visibility.
     */
    @ViewInject(R.id.ll_bottom)
    View approveView;

    private String title;
    private String loadUrl;
    private String notifyStatus;
    private String notifyID;
    private String notifyType;
    private String auditStatus;

    /**
     * Passed through unchanged to MessageApproveHandleActivity, where "1" selects the
     * question-notify audit call.
     */
    private String type;
    private ExtInforinfo mNotifyInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_detail;
    }

    @Override
    protected void initView() {
        setTitleBar(true, "", false);
        // The caller must supply this extra: the following lines dereference it with no null
        // check.
        mNotifyInfo = (ExtInforinfo) getIntent().getSerializableExtra("mNotifyInfo");
        type = getIntent().getStringExtra("type");
        loadUrl = mNotifyInfo.getNotifyDetailUrl();
        title = mNotifyInfo.getNotifyTitle();
        notifyStatus = mNotifyInfo.getNotifyStatus();
        // A missing audit status is stored as "0", the same value setAuditStatus treats as
        // pending.
        auditStatus = mNotifyInfo.getAuditStatus() != null ? mNotifyInfo.getAuditStatus() : "0";
        notifyID = mNotifyInfo.getNotifyID();
        notifyType = mNotifyInfo.getNotifyType();
        rightBtn.setVisibility(View.GONE);

        setTitleText(title);

        setListener();
    }

    @Override
    protected void initData() {
        // Registered before loadUrl so the page's script finds window.android when it loads; only
        // methods marked @JavascriptInterface are reachable from it.
        xWebView.addJavascriptInterface(this, "android");
        xWebView.getSettings().setJavaScriptEnabled(true);
        xWebView.loadUrl(loadUrl);
    }

    private void setListener() {
    }

    @Override
    public void onClick(View v) {
        // Each branch finishes this screen before starting the handler screen, so returning from
        // it does not land back on this page.
        switch (v.getId()) {
            case R.id.btn_approve_no:
                finish();
                startActivity(
                        new Intent(this, MessageApproveHandleActivity.class).putExtra("type", type)
                                .putExtra("isAgree", false)
                                .putExtra("mNotifyInfo", mNotifyInfo));
                break;
            case R.id.btn_approve_yes:
                finish();
                startActivity(
                        new Intent(this, MessageApproveHandleActivity.class).putExtra("type", type)
                                .putExtra("isAgree", true)
                                .putExtra("mNotifyInfo", mNotifyInfo));
                break;
        }
    }

    @JavascriptInterface
    public void ShowJSMessage(String msg) {
        showToast(msg);
    }

    @JavascriptInterface
    public void previewImage(String jsonString) {
        PicturePreviewActivity.actionStart(this, jsonString);
    }

    /***
     * html:   window.android.ChangeNaviTitle(title);
     */
    @JavascriptInterface
    public void ChangeNaviTitle(String mTitle) {
        // Bridge calls arrive on a WebView background thread, so the title change is posted to the
        // UI thread; a null title keeps the current one.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mTitle != null) {
                    setTitleText(mTitle);
                }
            }
        });
    }

    /***
     *  window.android.setAuditStatus(status);
     */
    @JavascriptInterface
    public void setAuditStatus(final String status) {
        // setListener does nothing, so the buttons get listeners only here and only for status
        // "0"; any other value leaves them unwired and the bar hidden.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //待审批时展示审批按钮
                if ("0".equals(status)) {
                    approveView.setVisibility(View.VISIBLE);
                    bottomBtnYES.setOnClickListener(MessageApproveDetailActivity.this);
                    bottomBtnNO.setOnClickListener(MessageApproveDetailActivity.this);
                    //其他状态隐藏审批按钮
                } else {
                    approveView.setVisibility(View.GONE);
                    rightBtn.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * html:   window.android.RequestJsDownloadFile(downloadurl)
     */
    @JavascriptInterface
    public void RequestJsDownloadFile(final String resUrl) {
        if (!TextUtils.isEmpty(resUrl)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        int start = resUrl.lastIndexOf("/") + 1;
                        int end = resUrl.lastIndexOf("?");
                        if (end < start) {
                            end = resUrl.length();
                        }
                        String fileName = resUrl.substring(start, end);
                        FileReaderActivity
                                .startFileReaderUrl(MessageApproveDetailActivity.this, resUrl,
                                        fileName);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
