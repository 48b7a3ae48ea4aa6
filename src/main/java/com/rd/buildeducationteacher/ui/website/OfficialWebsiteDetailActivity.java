/*
 * Shows one news item, passed in the intent as a HomeListInfo, as a web page in an XWebView, with
 * a bar for praising, collecting and sharing it. initData reads the item, asks ClassMomentsLogic
 * for custom URL schemes, loads the page and fills the bar. The logic's replies come back through
 * onResponse, which appends the schemes to the shared list that the WebView client checks, or
 * flips the item's status fields and then redraws the bar. Page JavaScript can call into the
 * activity through the object registered as "android" to show a toast, preview an image or change
 * the title.
 */
package com.rd.buildeducationteacher.ui.website;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.baseline.framework.logic.InfoResult;
import com.android.baseline.framework.ui.activity.annotations.ViewInject;
import com.android.baseline.widget.webview.XWebView;
import com.rd.buildeducationteacher.MyDroid;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.api.even.OfficialWebsiteEven;
import com.rd.buildeducationteacher.basic.AppBasicActivity;
import com.rd.buildeducationteacher.constants.UrlParams;
import com.rd.buildeducationteacher.logic.classmoments.ClassMomentsLogic;
import com.rd.buildeducationteacher.model.HomeListInfo;
import com.rd.buildeducationteacher.ui.growthrecord.dialog.ShareDialog;
import com.rd.buildeducationteacher.ui.view.ActionItem;
import com.rd.buildeducationteacher.ui.view.PicturePreviewActivity;
import com.rd.buildeducationteacher.ui.view.praise.PraiseCollectView;
import com.rd.buildeducationteacher.util.MethodUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 官网资讯详情
 */
public class OfficialWebsiteDetailActivity extends AppBasicActivity {

    @ViewInject(R.id.xWebView)
    XWebView xWebView;
    @ViewInject(R.id.rcv_praise_collect)
    PraiseCollectView rcvPraiseCollect;
    /**
     * Custom URL prefixes from the server, appended in onResponse; links tapped before that reply
     * is handled are checked against an empty list.
     */
    private List<String> schemas = new ArrayList<>();

    /**
     * The item being shown; praise, collect and share read it, and onResponse updates its status
     * and count fields in place so setPraiseData can redraw from it.
     */
    private HomeListInfo homeListInfo;
    private ClassMomentsLogic classMomentsLogic;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_official_website_detail;
    }

    @Override
    protected void initView() {
        setTitleBar(true, "详情", false);
        classMomentsLogic = (ClassMomentsLogic) registLogic(new ClassMomentsLogic(this, this));
        setListener();
    }

    @Override
    protected void initData() {
        // The item must be in the intent under "HomeListInfo"; the methods below use it without a
        // null check.
        homeListInfo = (HomeListInfo) getIntent().getSerializableExtra("HomeListInfo");
        // The result comes back through onResponse under R.id.customizeSchema, not from this call.
        classMomentsLogic.getCustomizeSchema();
        initWebView();
        setPraiseData();
    }


    private void setListener() {
        rcvPraiseCollect.setmItemClickListener(new PraiseCollectView.OnItemClickListener() {
            @Override
            public void onItemClick(ActionItem mAction, int position) {

                // Type 4 toggles praise, 1 toggles collection and 2 opens the share dialog; any
                // other type does nothing.
                switch (mAction.mItemType) {
                    case 4:// 点赞
                        praise();
                        break;
                    case 1:// 收藏
                        collect();
                        break;
                    case 2:// 转发
                        transparent();
                        break;
                }

            }
        });
    }


    /**
     * 初始化webview
     */
    private void initWebView() {
        // The type is appended with "&", so the detail URL is expected to already carry a query
        // string; e.g. ".../news?id=7" with type "2" becomes ".../news?id=7&newsType=2".
        String url = homeListInfo.getNewsDetailUrl() + "&newsType=" + homeListInfo.getNewsType();
        //注册js调用
        xWebView.addJavascriptInterface(this, "android");
        xWebView.getSettings().setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an https page still load some http content, such as images.
            xWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // The final URL comes from UrlParams, and its host is kept so the client below can tell
        // same-site links from others.
        String params = UrlParams.getOfficialWebsiteParams(this, url);
        final String pageHost = Uri.parse(params).getHost();
        xWebView.loadUrl(params);
        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false for a null URL leaves it to the WebView's default handling.
                if (url == null) return false;

                try {
                    // Schema prefixes are checked first, so a matching custom prefix wins even
                    // over a same-host link.
                    for (String schema : schemas) {
                        if (url.startsWith(schema)) {
                            //如果是schema中的某一个，调起承载的组件并返回true
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(intent);
                            return true;
                        }
                    }
                } catch (Exception e) { //防止crash (如果手机上没有安装处理某个scheme开头的url的APP, 会导致crash)
                    return true;
                }
                Uri uri = Uri.parse(url);
                String scheme = uri.getScheme();
                // Only http or https links to the host of the first page stay in this view; a link
                // to another host, or one with any other scheme, falls through to an external app.
                if (pageHost != null && pageHost.equalsIgnoreCase(uri.getHost())
                        && ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))) {
                    view.loadUrl(url);
                    return true;
                }
                // If no app can open the link, the exception is swallowed and the link is still
                // consumed, so the page stays where it is.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } catch (Exception e) {
                    return true;
                }
                return true;
            }
        };
        xWebView.setWebViewClient(webViewClient);
    }

    /**
     * Redraws the bar from homeListInfo; the status fields are compared with "1", so they must not
     * be null, and any other value shows the off state.
     */
    protected void setPraiseData() {
        rcvPraiseCollect.setCollectStatus(homeListInfo.getCollectionStatus().equals("1"));
        rcvPraiseCollect.setPraiseNum(String.valueOf(homeListInfo.getFavourNum()));
        if (homeListInfo.getFavourStatus().equals("1")) {
            rcvPraiseCollect.setPraiseStatus(true);
        } else {
            rcvPraiseCollect.setPraiseStatus(false);
        }
    }

    /**
     * 转发
     */
    private void transparent() {
        // The empty type is replaced with "1" on the shared item itself, so later collect and
        // praise requests send "1" as well.
        if (TextUtils.isEmpty(homeListInfo.getNewsType())) {
            homeListInfo.setNewsType("1");
        }
        ShareDialog shareDialog = new ShareDialog(this);
        // When the app is muted, the dialog is built with the extra true flag instead; either way
        // it spans the screen width and sits at the bottom.
        if (MyDroid.getsInstance().isMuted()) {
            shareDialog = new ShareDialog(this, true);
        }
        shareDialog.setHomeListInfo(homeListInfo);
        shareDialog.setType(homeListInfo.getNewsType());
        shareDialog.getWindow().getAttributes().width = MethodUtil.getScreenWidth(this);
        shareDialog.getWindow().setGravity(Gravity.BOTTOM);
        shareDialog.show();
    }

    /**
     * 收藏，取消收藏
     */
    private void collect() {
        // The current status chooses the request: "1" cancels, "0" adds, and any other value sends
        // nothing; the status itself only changes when onResponse handles the reply.
        showProgress(getString(R.string.loading_text));
        if ("1".equals(homeListInfo.getCollectionStatus())) {
            classMomentsLogic.cancelCollection(MyDroid.getsInstance().getUserInfo().getUserID(), homeListInfo.getNewsID(), MyDroid.getsInstance().getUserInfo().getuRole(), homeListInfo.getNewsType());
        } else if ("0".equals(homeListInfo.getCollectionStatus())) {
            classMomentsLogic.addCollection(MyDroid.getsInstance().getUserInfo().getUserID(), homeListInfo.getNewsID(), MyDroid.getsInstance().getUserInfo().getuRole(), homeListInfo.getNewsType());
        }
    }

    /**
     * 点赞
     */
    private void praise() {
        // Same pattern for praise: "0" sends a praise and "1" cancels it; the count and status
        // change only in onResponse.
        showProgress(getString(R.string.loading_text));
        if ("0".equals(homeListInfo.getFavourStatus())) {
            showProgress(getString(R.string.loading_text), true);
            classMomentsLogic.praiseToServer(MyDroid.getsInstance().getUserInfo().getUserID(), homeListInfo.getNewsID(), MyDroid.getsInstance().getUserInfo().getuRole(), homeListInfo.getNewsType());
        } else if ("1".equals(homeListInfo.getFavourStatus())) {
            classMomentsLogic.cancelPraiseToServer(MyDroid.getsInstance().getUserInfo().getUserID(), homeListInfo.getNewsID(), MyDroid.getsInstance().getUserInfo().getuRole(), homeListInfo.getNewsType());
        }
    }


    @Override
    public void onResponse(Message msg) {
        super.onResponse(msg);
        // Every reply, including failed ones and the schema list, posts an OfficialWebsiteEven
        // with 999 and hides the progress before its type is examined.
        EventBus.getDefault().post(new OfficialWebsiteEven(999));
        hideProgress();
        switch (msg.what) {
            case R.id.customizeSchema:
                if (this.checkResponse(msg)) {
                    InfoResult infoResult = (InfoResult) msg.obj;
                    // Non-null data is cast to a list of strings and appended, so a second schema
                    // reply adds to the first rather than replacing it.
                    if (!(infoResult.getData() == null)) {
                        schemas.addAll((List<String>) infoResult.getData());
                    }
                }
                break;
            case R.id.addCollection:
                if (this.checkResponse(msg)) {
                    homeListInfo.setCollectionStatus("1");
                    setPraiseData();
                }
                break;
            case R.id.cancelCollection:
                if (this.checkResponse(msg)) {
                    homeListInfo.setCollectionStatus("0");
                    setPraiseData();
                }
                break;
            case R.id.praiseToServer:
                if (this.checkResponse(msg)) {
                    homeListInfo.setFavourStatus("1");
                    // The count is parsed as a decimal integer and moved by one, e.g. "12" becomes
                    // "13" here and "11" on cancel, so it must be numeric.
                    String favourNum = String.valueOf(Integer.parseInt(homeListInfo.getFavourNum()) + 1);
                    homeListInfo.setFavourNum(favourNum);
                    setPraiseData();
                }
                break;
            case R.id.cancelPraiseToServer:
                if (this.checkResponse(msg)) {
                    homeListInfo.setFavourStatus("0");
                    String favourNum = String.valueOf(Integer.parseInt(homeListInfo.getFavourNum()) - 1);
                    homeListInfo.setFavourNum(favourNum);
                    setPraiseData();
                }
                break;

        }
    }

    /**
     * 以下是原生与js交互的方法
     */
    @android.webkit.JavascriptInterface
    public void ShowJSMessage(final String msg) {
        showToast(msg);
    }

    /**
     * 图片预览。
     */
    @android.webkit.JavascriptInterface
    public void previewImage(String url) {
        // Opens the preview for the single URL the page passes.
        PicturePreviewActivity.actionStart(this, url);
    }


    /**
     * 修改title
     */
    @android.webkit.JavascriptInterface
    public void ChangeNaviTitle(final String mTitle) {
        // Bridge calls arrive off the UI thread, so the title change is posted to it; a null title
        // is ignored.
        this.runOnUiThread(new Runnable() {

            public void run() {
                if (mTitle != null) {
                    setTitleText(mTitle);
                }

            }
        });

    }
}
