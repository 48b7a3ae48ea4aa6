package com.rd.buildeducationteacher.ui.main.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.rd.buildeducationteacher.R;
import com.android.baseline.framework.ui.activity.BasicActivity;

/**
 * Shows the page whose address comes in the "loadURL" extra.
 */
public class PureWebViewActivity extends BasicActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pure_web_view);
        setTitleBar(true, "", false);
        WebView webView = findViewById(R.id.xWebView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("loadURL"));
    }
}
