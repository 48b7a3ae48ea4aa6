/*
 * Shows a titled screen with a caching web view that loads the logged-in user's "new life" page,
 * with this activity exposed to page scripts under the name "android". The URL is set only when
 * the user is logged in and flagged for it; otherwise nothing is loaded.
 */
package com.rd.buildeducationteacher.ui.main.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.android.baseline.framework.ui.activity.BasicActivity;
import com.android.baseline.widget.AppCacheWebView;
import com.rd.buildeducationteacher.MyDroid;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.model.UserInfo;

public class JianYeJiaActivity extends BasicActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jianyejia_layout);
        initView();
    }

    private String url;
    private AppCacheWebView mWebView;

    private void initView() {
        setTitleBar(true, getResources().getString(R.string.jianye_jia_message), false);

        mWebView = (AppCacheWebView) findViewById(R.id.web_view);
        mWebView.getDXHWebView().addJavascriptInterface(this, "android");

        if (MyDroid.getsInstance().isLogined()) {
            UserInfo userInfo = MyDroid.getsInstance().getUserInfo();
            if (userInfo.isNewLife()) {
                url = userInfo.getNewLifeUrl();
            }
        }

        // The stored URL is passed through getUserIDURoleFromVersion, and that result is what gets
        // loaded.
        if (!TextUtils.isEmpty(url)) {
            String urlFromVersion = MyDroid.getsInstance().getUserIDURoleFromVersion(url);
            mWebView.onLoadUrl(urlFromVersion);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The web view is torn down after the base class finishes its own destruction.
        mWebView.destroy();
    }
}
