/*
 * Opens a payment page in an XWebView, using the URL passed as the "loadurl" extra, and sets the
 * title bar from the page's own title. Links using an Alipay scheme are handed to an external app
 * through an ACTION_VIEW intent, with an install prompt if none can open them. http(s) links load
 * in the same view and every other link is swallowed. When the "closepage" extra is true, the
 * activity finishes once the user returns to it.
 */
package com.rd.buildeducationteacher.ui.main.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.baseline.framework.ui.activity.annotations.ViewInject;
import com.android.baseline.widget.webview.XWebView;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.basic.AppBasicActivity;

/**
 * 支付宝支付
 */

public class PayH5WebViewActivity extends AppBasicActivity {
    @ViewInject(R.id.xWebView)
    private XWebView xWebView;
    private String mLoadURL;
    /**
     * Set from the "closepage" extra. When true, onRestart closes this page as soon as the user
     * comes back to it, for example after leaving to the Alipay app.
     */
    private boolean mCloseCurrectPage;

    @Override
    protected void initView() {
        setTitleBar(true, "", false);
    }

    @Override
    protected void initData() {
        mCloseCurrectPage = getIntent().getBooleanExtra("closepage", false);
        mLoadURL = getIntent().getStringExtra("loadurl");
        if (TextUtils.isEmpty(mLoadURL)) {
            showError("加载地址不能为空");
        }
        initWebView();
    }

    private void initWebView() {
        xWebView.loadUrl(mLoadURL);
        xWebView.setOnPageLoadListener(new XWebView.OnPageLoadListener() {
            @Override
            public void onPageStarted(WebView view, String url) {

            }

            @Override
            public void onPageLoad(WebView view, int percent) {

            }

            @Override
            public void onPageFinished(final WebView view) {
                // Title changes are posted with runOnUiThread, so setTitleText runs on the main
                // thread whichever thread calls the listener.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // An empty page title leaves the current title in place; initView starts
                        // it as an empty string.
                        if (!TextUtils.isEmpty(view.getTitle())) {
                            setTitleText(view.getTitle());
                        }
                    }
                });
            }

            @Override
            public void onReceivedError(WebView view) {

            }

            @Override
            public void onReceivedTitle(final String title) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.isEmpty(title)) {
                            setTitleText(title);
                        }
                    }
                });
            }
        });
        xWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                final Activity context = PayH5WebViewActivity.this;
                //支付宝协议的链接交给支付宝客户端打开，未安装时提示安装
                if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                    try {
                        context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                    } catch (Exception e) {
                        new AlertDialog.Builder(PayH5WebViewActivity.this)
                                .setMessage("未检测到支付宝客户端，请安装后重试。")
                                .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                        context.startActivity(new Intent("android.intent.action.VIEW", alipayUrl));
                                    }
                                }).setNegativeButton("取消", null).show();
                    }
                    return true;
                }
                else if (url.startsWith("http") || url.startsWith("https")) {
                    view.loadUrl(url);
                    return true;
                }

                // Any other scheme is dropped: it is neither loaded nor forwarded.
                return true;
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view_layout;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        //判断是否设置了关闭当前界面
        if (mCloseCurrectPage) {
            finish();
        }

    }
}
