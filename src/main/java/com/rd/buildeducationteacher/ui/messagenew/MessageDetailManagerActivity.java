/*
 * Shows one message in a web view and lets that page talk back to the app. initData reads the list
 * position, a numeric type and the NotifyInfo or SystemNotifyInfo extras. setMessageDetail then
 * picks, for that type, the page URL, the title, the submit button and which JavaScript bridge to
 * register under the name "android". When an item of type 1, 3 or 4 still has status "0", a
 * one-item read request goes through MessagePresenter, and its success callbacks post EventBus
 * events carrying the same position so another screen can update that row. The presenter is
 * created in initView, so initView must run before initData.
 */
package com.rd.buildeducationteacher.ui.messagenew;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.baseline.widget.webview.XWebView;
import com.google.gson.Gson;
import com.rd.buildeducationteacher.MyDroid;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.api.even.MessageNoticeEvent;
import com.rd.buildeducationteacher.api.even.MessageQuestionEvent;
import com.rd.buildeducationteacher.basic.ManagerBaseActivity;
import com.rd.buildeducationteacher.constants.UrlParams;
import com.rd.buildeducationteacher.model.MessageManagerRequestInfo;
import com.rd.buildeducationteacher.model.NotifyInfo;
import com.rd.buildeducationteacher.model.SystemNotifyInfo;
import com.rd.buildeducationteacher.ui.message.activity.FileReaderActivity;
import com.rd.buildeducationteacher.ui.messagenew.contract.MessageDetailContract;
import com.rd.buildeducationteacher.ui.messagenew.presenter.MessagePresenter;
import com.rd.buildeducationteacher.ui.view.PicturePreviewActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MessageDetailManagerActivity extends ManagerBaseActivity implements MessageDetailContract.View {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.layout_right)
    LinearLayout llRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.xWebView)
    XWebView xWebView;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;

    /**
     * Created in initView; the read-marking helpers called from setMessageDetail depend on it.
     */
    private MessagePresenter messagePresenter;

    private NotifyInfo notifyInfo;
    /**
     * Chooses the branch in setMessageDetail; a missing extra gives 0, which matches no case, so
     * no page is loaded.
     */
    private int notifyType;
    private SystemNotifyInfo systemNotifyInfo;
    /**
     * List index of this message, taken from the "Position" extra (0 when absent) and echoed back
     * in every EventBus event and in the success screen's extras.
     */
    private int position = 0;

    @Override
    public void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_home_web);
    }

    @Override
    public void initView() {
        messagePresenter = new MessagePresenter(this, this);
    }

    @Override
    public void initData() {
        position = getIntent().getIntExtra("Position", 0);
        notifyType = getIntent().getIntExtra("NotifyType", 0);
        notifyInfo = (NotifyInfo) getIntent().getSerializableExtra("NotifyInfo");
        systemNotifyInfo = (SystemNotifyInfo) getIntent().getSerializableExtra("SystemNotifyInfo");

        setMessageDetail();
    }

    @Override
    public void setListener() {

    }

    /**
     * Each case pairs a URL helper with a bridge. For example, type 1 with status "0" marks the
     * notice read, then loads the notice URL and registers NoticeJavaScriptInterface; type 4 shows
     * the submit button like type 3 but loads the statistics URL instead of the detail URL. Types
     * 1 to 6 register a bridge, type 18 registers none, and any other type loads nothing.
     */
    private void setMessageDetail() {
        switch (notifyType) {
            case 1:
                tvTitle.setText(getString(R.string.message_detail));
                // Only an unread item ("0") triggers the read request; any other status just loads
                // the page.
                if (notifyInfo.getNotifyStatus().equals("0")) {
                    setNoticeRead();
                }
                xWebView.loadUrl(UrlParams.getMessageNoticeParams(this, notifyInfo.getNotifyDetailUrl()));
                xWebView.addJavascriptInterface(new NoticeJavaScriptInterface(), "android");
                break;
            case 2:
                tvTitle.setText(getString(R.string.message_detail));
                xWebView.loadUrl(UrlParams.getMessageNoticeParams(this, notifyInfo.getNotifyDetailUrl()));
                xWebView.addJavascriptInterface(new NoticeJavaScriptInterface(), "android");
                break;
            case 3:
                // Types 3 and 4 show the submit text in the header; the page can later hide or
                // show its container through SetSubmitView.
                tvRight.setVisibility(View.VISIBLE);
                tvRight.setText(getString(R.string.app_submit));
                if (notifyInfo.getNotifyStatus().equals("0")) {
                    setQuestionRead();
                }
                xWebView.loadUrl(UrlParams.getMessageQuestionParams(this, notifyInfo.getNotifyDetailUrl()));
                xWebView.addJavascriptInterface(new QuestionJavaScriptInterface(), "android");
                break;
            case 4:
                tvRight.setVisibility(View.VISIBLE);
                tvRight.setText(getString(R.string.app_submit));
                if (notifyInfo.getNotifyStatus().equals("0")) {
                    setQuestionRead();
                }

                xWebView.loadUrl(UrlParams.getMessageQuestionParams(this, notifyInfo.getNotifyDetailStatisticsUrl()));
                xWebView.addJavascriptInterface(new QuestionJavaScriptInterface(), "android");
                break;
            // The approval types set no title here; the page sets it through
            // ApproveJavaScriptInterface.ChangeNaviTitle.
            case 5:
                xWebView.loadUrl(UrlParams.getMessageApproveParams(this, systemNotifyInfo.getExtInfor().getNotifyDetailUrl()));
                xWebView.addJavascriptInterface(new ApproveJavaScriptInterface(), "android");
                break;
            case 6:
                xWebView.loadUrl(UrlParams.getMessageApproveParams(this, systemNotifyInfo.getExtInfor().getNotifyDetailUrl()));
                xWebView.addJavascriptInterface(new ApproveJavaScriptInterface(), "android");
                break;
            case 18:
                tvTitle.setText(getString(R.string.message_detail));
                // An empty detail URL on the system item falls back to notifyInfo's detail URL
                // built with the notice parameters; a non-empty one is loaded as is, without added
                // parameters.
                if (TextUtils.isEmpty(systemNotifyInfo.getDetailUrl())) {
                    xWebView.loadUrl(UrlParams.getMessageNoticeParams(this, notifyInfo.getNotifyDetailUrl()));
                } else {
                    xWebView.loadUrl(systemNotifyInfo.getDetailUrl());
                }
                break;
        }
    }

    /**
     * Bridge for notice pages: the page calls RequestJsDownloadFile to open a file URL in
     * FileReaderActivity.
     */
    public class NoticeJavaScriptInterface {
        @JavascriptInterface
        public void RequestJsDownloadFile(final String url) {
            // Methods marked @JavascriptInterface are called on a WebView background thread, so
            // starting activities or touching views is posted to the UI thread.
            MessageDetailManagerActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    FileReaderActivity.startFileReader(MessageDetailManagerActivity.this, url);
                }
            });
        }
    }

    /**
     * Bridge for question pages; the page drives the header title, the visibility of the submit
     * button and the outcome of a submission.
     */
    public class QuestionJavaScriptInterface {
        @JavascriptInterface
        public void ChangeNaviTitle(final String str) {
            MessageDetailManagerActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tvTitle.setText(str);
                }
            });
        }

        @JavascriptInterface
        public void SetSubmitView(final String str) {
            MessageDetailManagerActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // "0" shows the submit container llRight; any other value hides it.
                    llRight.setVisibility(str.equals("0") ? View.VISIBLE : View.GONE);
                }
            });
        }

        @JavascriptInterface
        public void ShowJSMessage(String str) {
            // Ends the progress started by the submit tap and shows the page's text as a toast.
            MessageDetailManagerActivity.this.dismissProgress();
            MessageDetailManagerActivity.this.showToast(str);
        }

        /**
         * The page calls this after its SubmitJSData has finished: the item is reported as
         * written, the success screen opens and this screen closes.
         */
        @JavascriptInterface
        public void SubmitDataSuccess(final String str) {
            MessageDetailManagerActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MessageDetailManagerActivity.this.dismissProgress();
                    // Posts SET_WRITE with the original position so the subscriber can mark that
                    // row before this screen goes away.
                    EventBus.getDefault().post(new MessageQuestionEvent(MessageQuestionEvent.SET_WRITE, position));
                    startActivity(new Intent(MessageDetailManagerActivity.this, MessageQuestionSuccessActivity.class)
                            .putExtra("NotifyInfo", notifyInfo)
                            .putExtra("NotifyType", notifyType)
                            .putExtra("Position", position)
                    );
                    // Finishing removes this detail screen, so going back from the success screen
                    // skips it.
                    MessageDetailManagerActivity.this.finish();
                }
            });
        }
    }

    /**
     * Bridge for approval pages: title changes, file opening, showing or hiding llBottom, and
     * image preview.
     */
    public class ApproveJavaScriptInterface {

        @JavascriptInterface
        public void ChangeNaviTitle(final String str) {
            MessageDetailManagerActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tvTitle.setText(str);
                }
            });
        }

        @JavascriptInterface
        public void RequestJsDownloadFile(final String url) {
            MessageDetailManagerActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    FileReaderActivity.startFileReader(MessageDetailManagerActivity.this, url);
                }
            });
        }

        @JavascriptInterface
        public void setAuditStatus(final String tAuditStatus) {
            MessageDetailManagerActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Using "0".equals means a null status hides the bar instead of throwing.
                    if ("0".equals(tAuditStatus)) {
                        llBottom.setVisibility(View.VISIBLE);
                    } else {
                        llBottom.setVisibility(View.GONE);
                    }
                }
            });
        }

        @JavascriptInterface
        public void previewImage(String url) {
            PicturePreviewActivity.actionStart(MessageDetailManagerActivity.this, url);
        }
    }

    @OnClick({R.id.layout_left, R.id.layout_right, R.id.btn_agree, R.id.btn_agree_not})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_left:
                onBackPressed();
                break;
            // Shows progress first; ShowJSMessage, SubmitDataSuccess or failed dismisses it once
            // an answer arrives.
            case R.id.layout_right:
                showProgress();
                submitJSData();
                break;

            // Both approval buttons open MessageApproveOpinionActivity with the same system item;
            // only isAgree differs (true here, false for btn_agree_not).
            case R.id.btn_agree:
                startActivity(new Intent(this, MessageApproveOpinionActivity.class)
                        .putExtra("SystemNotifyInfo", (Serializable) systemNotifyInfo)
                        .putExtra("isAgree", true));
                break;
            case R.id.btn_agree_not:
                startActivity(new Intent(this, MessageApproveOpinionActivity.class)
                        .putExtra("SystemNotifyInfo", (Serializable) systemNotifyInfo)
                        .putExtra("isAgree", false));
                break;
        }
    }

    /**
     * Calls the page's global SubmitJSData function with the user ID and role as quoted strings;
     * for user ID 42 and role 2 the loaded URL is javascript:SubmitJSData('42', '2'). The page
     * reports back through QuestionJavaScriptInterface.
     */
    public void submitJSData() {
        xWebView.loadUrl("javascript:SubmitJSData('" + MyDroid.getInstance().getAppUserInfo().getUserID() + "', '" + MyDroid.getInstance().getAppUserInfo().getuRole() + "')");
    }

    /**
     * Wraps the single item in a list and sends it as a JSON array string such as "[{...}]", so
     * one notice fills notifyList in the same shape as several.
     */
    private void setNoticeRead() {

        List<NotifyInfo> list = new ArrayList<>();
        list.add(notifyInfo);

        MessageManagerRequestInfo requestBodyInfo = new MessageManagerRequestInfo();
        requestBodyInfo.setUserID(MyDroid.getInstance().getAppUserInfo().getUserID());
        requestBodyInfo.setuRole(MyDroid.getInstance().getAppUserInfo().getuRole());
        requestBodyInfo.setNotifyList(new Gson().toJson(list));
        messagePresenter.setNoticeRead(requestBodyInfo);
    }

    /**
     * Same request shape as setNoticeRead but sent through the presenter's setQuestionRead, for
     * types 3 and 4.
     */
    private void setQuestionRead() {

        List<NotifyInfo> list = new ArrayList<>();
        list.add(notifyInfo);
        MessageManagerRequestInfo requestBodyInfo = new MessageManagerRequestInfo();
        requestBodyInfo.setUserID(MyDroid.getInstance().getAppUserInfo().getUserID());
        requestBodyInfo.setuRole(MyDroid.getInstance().getAppUserInfo().getuRole());
        requestBodyInfo.setNotifyList(new Gson().toJson(list));
        messagePresenter.setQuestionRead(requestBodyInfo);
    }

    /**
     * Presenter callback after the notice read request; SET_READ with the position lets the
     * subscriber mark that row read.
     */
    @Override
    public void setNoticeReadSuccess() {

        EventBus.getDefault().post(new MessageNoticeEvent(MessageNoticeEvent.SET_READ, position));
    }

    /**
     * Posts the same single-row event as setNoticeReadSuccess.
     */
    @Override
    public void setAllNoticeReadSuccess() {
        EventBus.getDefault().post(new MessageNoticeEvent(MessageNoticeEvent.SET_READ, position));
    }

    @Override
    public void setQuestionReadSuccess() {
        // Question counterpart, posting MessageQuestionEvent.SET_READ for the same position.
        EventBus.getDefault().post(new MessageQuestionEvent(MessageQuestionEvent.SET_READ, position));
    }

    @Override
    public void setAllQuestionReadSuccess() {
    }

    /**
     * Shared error path for presenter requests; it also ends any progress left over from the
     * submit tap.
     */
    @Override
    public void failed(String msg) {
        dismissProgress();
        showToast(msg);
    }

}
