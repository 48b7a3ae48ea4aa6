package com.android.baseline.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * 描述: 带缓存和进度条的网页 — a web view (getDXHWebView) with a thin progress bar over its top.
 * Scripts and DOM storage are on, pages open inside it, and onLoadUrl(url, true) shows the cached
 * copy of a page when there is one (else loads it). Pages reach the screen's bridge as "android"
 * once the screen adds it to getDXHWebView().
 */
public class AppCacheWebView extends FrameLayout {
    private final WebView webView;
    private final ProgressBar progressBar;
    private boolean showProgressBar = true;
    private WebChromeClient outerChromeClient;

    public AppCacheWebView(Context context) {
        this(context, null);
    }

    public AppCacheWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        webView = new WebView(context);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                progressBar.setVisibility(showProgressBar && newProgress < 100 ? View.VISIBLE : View.GONE);
                if (outerChromeClient != null) {
                    outerChromeClient.onProgressChanged(view, newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (outerChromeClient != null) {
                    outerChromeClient.onReceivedTitle(view, title);
                }
            }
        });
        addView(webView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        progressBar.setVisibility(View.GONE);
        addView(progressBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (3 * getResources().getDisplayMetrics().density)));
    }

    public WebView getDXHWebView() {
        return webView;
    }

    public void setShowProgressBar(boolean show) {
        this.showProgressBar = show;
        if (!show) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /** The caller's chrome client hears the progress and titles too. */
    public void setWebChromeClient(WebChromeClient client) {
        this.outerChromeClient = client;
    }

    public void onLoadUrl(String url) {
        onLoadUrl(url, false);
    }

    /** useCache: show the cached copy of the page when there is one. */
    public void onLoadUrl(String url, boolean useCache) {
        webView.getSettings().setCacheMode(useCache ? WebSettings.LOAD_CACHE_ELSE_NETWORK : WebSettings.LOAD_DEFAULT);
        webView.loadUrl(url);
    }

    /** Frees the web view; call when the screen closes. */
    public void destroy() {
        removeView(webView);
        webView.stopLoading();
        webView.destroy();
    }
}
