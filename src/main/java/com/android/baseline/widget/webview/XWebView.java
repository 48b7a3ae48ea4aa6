package com.android.baseline.widget.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 描述: 网页控件 — the app's web view (the X5 core is not rebuilt, so this is the system WebView).
 * Scripts and DOM storage are on; pages open inside it. The OnPageLoadListener hears a page start,
 * its progress, its title, its end and errors; a WebViewClient set by the caller still gets its
 * calls, the listener hears them too. Pages reach the screen's bridge as "android" once the
 * screen adds it.
 */
public class XWebView extends WebView {
    private OnPageLoadListener onPageLoadListener;
    private WebViewClient outerClient;

    public XWebView(Context context) {
        this(context, null);
    }

    public XWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        super.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (outerClient != null) {
                    return outerClient.shouldOverrideUrlLoading(view, url);
                }
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (outerClient != null) {
                    outerClient.onPageStarted(view, url, favicon);
                }
                if (onPageLoadListener != null) {
                    onPageLoadListener.onPageStarted(view, url);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (outerClient != null) {
                    outerClient.onPageFinished(view, url);
                }
                if (onPageLoadListener != null) {
                    onPageLoadListener.onPageFinished(view);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (outerClient != null) {
                    outerClient.onReceivedError(view, request, error);
                }
                if (onPageLoadListener != null && request.isForMainFrame()) {
                    onPageLoadListener.onReceivedError(view);
                }
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (onPageLoadListener != null) {
                    onPageLoadListener.onPageLoad(view, newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (onPageLoadListener != null) {
                    onPageLoadListener.onReceivedTitle(title);
                }
            }
        });
    }

    /** The caller's client gets the page calls beside the OnPageLoadListener. */
    @Override
    public void setWebViewClient(WebViewClient client) {
        this.outerClient = client;
    }

    public void setOnPageLoadListener(OnPageLoadListener onPageLoadListener) {
        this.onPageLoadListener = onPageLoadListener;
    }

    public interface OnPageLoadListener {
        void onPageStarted(WebView view, String url);

        /** percent is 0..100. */
        void onPageLoad(WebView view, int percent);

        void onPageFinished(WebView view);

        void onReceivedError(WebView view);

        void onReceivedTitle(String title);
    }
}
