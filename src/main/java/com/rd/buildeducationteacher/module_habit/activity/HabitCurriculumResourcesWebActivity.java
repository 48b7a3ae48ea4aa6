/*
 * Shows a course web page in an AppCacheWebView. initView sets up the web view before initData
 * loads the "courseUrl" extra and sets the title from "info". Long-pressing an image opens a
 * bottom dialog that can either save the image or scan it for a code; a scanned result that looks
 * like a web URL opens in a new web page titled "详情". The back key first steps back through the
 * page history and only exits, with RESULT_OK, when there is no history left. onDestroy destroys
 * the web view.
 */
package com.rd.buildeducationteacher.module_habit.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.webkit.WebView;

import com.android.baseline.framework.ui.activity.annotations.ViewInject;
import com.android.baseline.framework.ui.view.PopupWebviewLongClickedDialog;
import com.android.baseline.widget.AppCacheWebView;
import com.rd.buildeducationteacher.ActivityHelper;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.basic.AppBasicActivity;
import com.rd.buildeducationteacher.util.DownLoadImageUtil;
import com.rd.buildeducationteacher.util.RCodeToResultUtils;

/**
 * 习惯养成课程资源-网页介绍
 */
public class HabitCurriculumResourcesWebActivity extends AppBasicActivity {

    @ViewInject(R.id.webview)
    private AppCacheWebView mWebView;
    private Context mContext;
    private String info;
    private String courseUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_habit_curriculum_resources_web_layout;
    }

    @Override
    protected void initView() {
        setTitleBar(true, "", false);
        initWebSetting();
    }

    @Override
    protected void initData() {
        info = getIntent().getStringExtra("info");
        courseUrl = getIntent().getStringExtra("courseUrl");

        if (info != null && !TextUtils.isEmpty(info)) {
            titleTxt.setText(info);
        }
        mWebView.onLoadUrl(courseUrl, true);
    }

    private void initWebSetting() {
        // Exposes this activity to page scripts under the name "android".
        mWebView.getDXHWebView().addJavascriptInterface(HabitCurriculumResourcesWebActivity.this, "android");
        mWebView.getDXHWebView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                // The hit test describes what lies under the press; for image hits, getExtra holds
                // the image URL, which is later used for saving and scanning.
                WebView.HitTestResult result = ((WebView) view).getHitTestResult();
                int type = result.getType();
                String imgurl = result.getExtra();

                // Only a plain image or an image inside a link opens the dialog; any other long
                // press returns false so default handling continues.
                if (type == WebView.HitTestResult.IMAGE_TYPE || type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {

                    // An image hit with no URL also falls through to return false.
                    if (!TextUtils.isEmpty(imgurl)) {

                        PopupWebviewLongClickedDialog mPopupWebviewLongClickedDialog = new PopupWebviewLongClickedDialog(HabitCurriculumResourcesWebActivity.this, R.style.MyDialogStyleBottom);
                        mPopupWebviewLongClickedDialog.setPopupWebviewLongClickedListener(new PopupWebviewLongClickedDialog.PopupWebviewLongClickedListener() {
                            @Override
                            public void SavepicResultListener() {
                                // Saving downloads the image from the URL captured at the moment
                                // of the long press.
                                DownLoadImageUtil.getInstance().downloadByUrl(HabitCurriculumResourcesWebActivity.this, imgurl);
                            }

                            @Override
                            public void RcodeResultListener() {
                                // The same image URL is handed to the code scanner, which reports
                                // back through one of the two callbacks below.
                                RCodeToResultUtils.getInstance().startRcode(HabitCurriculumResourcesWebActivity.this, new RCodeToResultUtils.RCodeToResultListener() {
                                    @Override
                                    public void SuccessResultListener(String recode) {
                                        // Only text that matches Patterns.WEB_URL opens a page;
                                        // any other decoded text is ignored.
                                        if (!TextUtils.isEmpty(recode) && Patterns.WEB_URL.matcher(recode).matches()) {
                                            ActivityHelper.startWebView(recode, "详情", "nobottom");
                                        }
                                    }

                                    // A failed scan does nothing and shows no message.
                                    @Override
                                    public void FailedResultListener() {

                                    }
                                }, imgurl);
                            }
                        });
                        mPopupWebviewLongClickedDialog.setCanceledOnTouchOutside(true);
                        mPopupWebviewLongClickedDialog.show();
                        // Returning true consumes the long press, so the web view's own long-press
                        // handling does not also run.
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void onBackPressed() {
        // While the web view has history, back only navigates within the page.
        if (mWebView.getDXHWebView().canGoBack()) {
            mWebView.getDXHWebView().goBack();// 返回前一个页面
            return;
        }
        exit();
    }

    public void exit() {
        Intent intent = new Intent();
        // The caller that started this page for a result receives RESULT_OK with an empty intent.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroying the web view after the activity teardown releases its resources.
        if (mWebView != null) {
            mWebView.destroy();
        }
    }
}
