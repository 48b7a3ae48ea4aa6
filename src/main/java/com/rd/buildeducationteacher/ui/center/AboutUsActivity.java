/*
 * Shows the installed version name prefixed with "v" straight away, then asks CenterLogic.aboutUs
 * for the text. The text arrives in onResponse and is read from the "content" key of the reply
 * data.
 */
package com.rd.buildeducationteacher.ui.center;

import android.os.Message;
import android.widget.TextView;

import com.android.baseline.framework.logic.InfoResult;
import com.android.baseline.util.APKUtil;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.basic.AppBasicActivity;
import com.rd.buildeducationteacher.logic.center.CenterLogic;

/**
 * 关于我们: the app's version and the server's text about the platform.
 */
public class AboutUsActivity extends AppBasicActivity {
    private CenterLogic centerLogic;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initView() {
        setTitleBar(true, "关于我们", false);
        ((TextView) findViewById(R.id.about_version_tv)).setText("v" + APKUtil.getVerName(this));
        centerLogic = registLogic(new CenterLogic(this, this));
    }

    @Override
    protected void initData() {
        centerLogic.aboutUs();
    }

    @Override
    public void onResponse(Message msg) {
        // No progress dialog is shown, so none needs hiding. Other message IDs and failed replies
        // leave the text view unchanged.
        if (msg.what == R.id.aboutUs && checkResponse(msg)) {
            ((TextView) findViewById(R.id.about_content_tv)).setText(getValueByJsonObject(((InfoResult) msg.obj).getData(), "content"));
        }
    }
}
