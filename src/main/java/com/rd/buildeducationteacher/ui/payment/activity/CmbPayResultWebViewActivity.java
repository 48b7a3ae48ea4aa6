package com.rd.buildeducationteacher.ui.payment.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.api.even.PayEvent;
import com.rd.buildeducationteacher.basic.MyBaseActicity;

import org.greenrobot.eventbus.EventBus;

/**
 * 招行一网通支付: shows the bank's pay page ("payHtml"). When the user leaves it, the screen that
 * opened it is told (PayEvent 1100) to ask the server whether the order was paid.
 */
public class CmbPayResultWebViewActivity extends MyBaseActicity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pure_web_view);
        findViewById(R.id.title_bar_back).setOnClickListener(v -> finish());
        WebView webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadDataWithBaseURL(null, getIntent().getStringExtra("payHtml"), "text/html", "utf-8", null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().post(new PayEvent(1100, 0, ""));
    }
}
