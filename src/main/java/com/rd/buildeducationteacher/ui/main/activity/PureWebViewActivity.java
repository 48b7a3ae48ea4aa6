/*
 * Shows a web page full screen: the address is read from the launching intent's "loadURL" extra
 * and loaded with JavaScript on, and the title bar's back control closes the screen.
 */
package com.rd.buildeducationteacher.ui.main.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.basic.MyBaseActicity;

/**
 * Shows the page whose address comes in the "loadURL" extra.
 */
public class PureWebViewActivity extends MyBaseActicity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pure_web_view);
        findViewById(R.id.title_bar_back).setOnClickListener(v -> finish());
        WebView webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient makes links open inside this view instead of being handed to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("loadURL"));
    }
}
