/*
 * Loads the page named by the "targetURL" extra, which ActivityActivity sets from a row's detail
 * URL, into the XWebView under the activity detail title.
 */
package com.rd.buildeducationteacher.ui.activity;

import com.android.baseline.framework.ui.activity.annotations.ViewInject;
import com.android.baseline.widget.webview.XWebView;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.basic.AppBasicActivity;

/**
 * 活动详情: 打开 "targetURL" 的活动页.
 */
public class ActivityActivityDetail extends AppBasicActivity {
    @ViewInject(R.id.xWebView)
    private XWebView xWebView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view_layout;
    }

    @Override
    protected void initView() {
        setTitleBar(true, getString(R.string.activity_detail_text), false);
    }

    @Override
    protected void initData() {
        xWebView.loadUrl(getIntent().getStringExtra("targetURL"));
    }
}
