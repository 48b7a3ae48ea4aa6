package com.rd.buildeducationteacher.ui.message.activity;

import android.view.View;
import android.webkit.JavascriptInterface;

import com.android.baseline.framework.ui.activity.annotations.ViewInject;
import com.android.baseline.widget.webview.XWebView;
import com.rd.buildeducationteacher.MyDroid;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.api.even.PalmOfficeEven;
import com.rd.buildeducationteacher.basic.AppBasicActivity;
import com.rd.buildeducationteacher.constants.UrlParams;

import org.greenrobot.eventbus.EventBus;

/**
 * 调查问卷: a questionnaire's page (H5). Until it is filled in, and while it has not expired,
 * "提交" has the page send the answers; the page reports back through the "android" interface.
 * Extras: url (the page), mWriteStatus ("1" filled in), mExpire ("1" expired).
 */
public class QuestionnaireActivity extends AppBasicActivity implements View.OnClickListener {
    @ViewInject(R.id.xWebView)
    XWebView xWebView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_questionnaire;
    }

    @Override
    protected void initView() {
        setTitleBar(true, "调查问卷", false);
        if (!"1".equals(getIntent().getStringExtra("mWriteStatus")) && !"1".equals(getIntent().getStringExtra("mExpire"))) {
            setRightEditText("提交");
            setRightListener(this);
        }
    }

    @Override
    protected void initData() {
        xWebView.getSettings().setJavaScriptEnabled(true);
        xWebView.addJavascriptInterface(this, "android");
        xWebView.loadUrl(UrlParams.getMessageQuestionParams(this, getIntent().getStringExtra("url")));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.title_right_edit_btn) {
            xWebView.loadUrl("javascript:SubmitJSData('" + MyDroid.getsInstance().getUserInfo().getUserID() + "', '"
                    + MyDroid.getsInstance().getUserInfo().getuRole() + "')");
        }
    }

    @JavascriptInterface
    public void ShowJSMessage(String message) {
        showToast(message);
    }

    /** The answers were saved: the lists reload, and the page closes. */
    @JavascriptInterface
    public void SubmitDataSuccess(String status) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showToast("提交成功");
                EventBus.getDefault().post(new PalmOfficeEven(999));
                finish();
            }
        });
    }
}
