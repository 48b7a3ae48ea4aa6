/*
 * The Advertisement extra is read in initView, and initData loads its link from that field. With
 * no extra or no title, the title falls back to "详情". With no link, the web view loads nothing.
 * The share button passes the same object, possibly null, to ShareDialog.
 */
package com.rd.buildeducationteacher.ui.main.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.basic.AppBasicActivity;
import com.rd.buildeducationteacher.model.home.Advertisement;
import com.rd.buildeducationteacher.ui.growthrecord.dialog.ShareDialog;

/**
 * The page of a banner or article ("Advertisement" extra): its title, its linked page, and a
 * share button that opens the share sheet for it.
 */
public class AdvertisementDetailActivity extends AppBasicActivity {
    private Advertisement advertisement;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_advertisement_detail;
    }

    @Override
    protected void initView() {
        advertisement = (Advertisement) getIntent().getSerializableExtra("Advertisement");
        setTitleBar(true, advertisement == null || advertisement.getTitle() == null ? "详情" : advertisement.getTitle(), true);
        setRightText("分享");
        setRightListener(v -> {
            ShareDialog dialog = new ShareDialog(this);
            dialog.setAdvertisement(advertisement);
            dialog.show();
        });
    }

    @Override
    protected void initData() {
        WebView webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this web view instead of handing it
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        if (advertisement != null && advertisement.getLinkUrl() != null) {
            webView.loadUrl(advertisement.getLinkUrl());
        }
    }
}
