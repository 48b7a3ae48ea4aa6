package com.rd.buildeducationteacher.ui.activity;

import android.os.Bundle;

import com.rd.buildeducationteacher.ui.main.activity.PureWebViewActivity;

/**
 * 活动详情: the activity's page, whose address comes in the "targetURL" extra.
 */
public class ActivityActivityDetail extends PureWebViewActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("loadURL", getIntent().getStringExtra("targetURL"));
        super.onCreate(savedInstanceState);
    }
}
