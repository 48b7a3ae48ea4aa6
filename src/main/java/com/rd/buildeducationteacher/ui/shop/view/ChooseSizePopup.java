/*
 * Shows a full-screen popup that hosts a web page for editing a cart item, and bridges that page's
 * JavaScript to native code. The caller sets the item with setGoodsInfo and then calls show(),
 * which builds the popup and loads the edit page through initView. The page calls
 * RequestJsEditGoodsInfo, and the item's IDs and count are pushed back into it through
 * SubmitJSEditGoodsInfo. When editing finishes, the page sends JSON to
 * RequestJSEditGoodsCompletion, which posts a CartGoodsEven on EventBus and dismisses the popup.
 * goodsInfo, mWebView and mPopView are shared across these calls.
 */
package com.rd.buildeducationteacher.ui.shop.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.android.baseline.framework.ui.view.MPopView;
import com.android.baseline.framework.ui.view.ToastCommom;
import com.android.baseline.util.APKUtil;
import com.android.baseline.widget.AppCacheWebView;
import com.google.gson.Gson;
import com.rd.buildeducationteacher.MyDroid;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.api.even.CartGoodsEven;
import com.rd.buildeducationteacher.constants.Constants;
import com.rd.buildeducationteacher.model.GoodsInfo;
import com.rd.buildeducationteacher.model.UserInfo;
import com.rd.buildeducationteacher.util.ProgressDialogUtil;

import org.greenrobot.eventbus.EventBus;

public class ChooseSizePopup {

    /**
     * Item being edited. Set it before the page asks for it, or that request sends nothing. It
     * must also be set before completion, because its cart ID is read there with no null check.
     */
    private GoodsInfo goodsInfo;

    private MPopView mPopView;
    private Activity mContext;
    private View targetView;

    private AppCacheWebView mWebView;//WebView组件
    /**
     * Created on the constructing thread's looper. It moves JavaScript bridge calls, which arrive
     * off the UI thread, onto that thread before the WebView is touched.
     */
    private Handler mHandler = new Handler();

    private ProgressDialogUtil progressDialogUtil;

    public ChooseSizePopup(Activity context, View target) {
        mContext = context;
        targetView = target;
        progressDialogUtil = new ProgressDialogUtil(context);
    }

    public void setGoodsInfo(GoodsInfo g) {
        this.goodsInfo = g;
    }

    public void show() {
        // The view, popup and WebView are built on the first show() and again after dismiss()
        // destroys the WebView; other calls reuse them.
        if (mPopView == null) {
            View v = mContext.getLayoutInflater().inflate(R.layout.activity_choose_size_layout, null);
            // Tapping the root view dismisses only the PopupWindow and keeps the WebView alive, so
            // the next show() reuses the loaded page. dismiss() instead destroys it.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mPopView != null) {
                        mPopView.dismiss();
                    }
                }
            });
            mPopView = new MPopView(v, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
            // Undoes the window dimming from show(), whichever path closes the popup.
            mPopView.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    APKUtil.removeWindowAlpha(mContext);
                }
            });
            initView(v);
        }

        APKUtil.setWindowAlpha(mContext);
        mPopView.showAtLocation(targetView, Gravity.BOTTOM, 0, 0);
    }

    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    private void initView(View view) {
        mWebView = (AppCacheWebView) view.findViewById(R.id.webview);
        mWebView.setShowProgressBar(false);
        // Exposes this object's @JavascriptInterface methods to the page under the name "android".
        mWebView.getDXHWebView().addJavascriptInterface(this, "android");
        // A transparent page background lets the dimmed activity show through behind the web
        // content.
        mWebView.getDXHWebView().setBackgroundColor(0);

        // With no logged-in user, the cart path constant is loaded; otherwise the user's
        // edit-product URL is used. Either URL passes through getUserIDURoleFromVersion before
        // loading.
        String url = Constants.PATH_SHOP_CART;
        if (MyDroid.getsInstance().getUserInfo() != null) {
            url = MyDroid.getsInstance().getUserInfo().getEditProductUrl();
        }
        mWebView.onLoadUrl(MyDroid.getsInstance().getUserIDURoleFromVersion(url));

        // The dialog is hidden once load progress reaches 90, and hideProgress is called again on
        // each later progress update.
        progressDialogUtil.showProgress();
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress >= 90) {
                    progressDialogUtil.hideProgress();
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    private void dismiss() {
        if (mPopView != null) {
            // Blanks and destroys the WebView before closing. Clearing mPopView makes the next
            // show() inflate a new view and WebView.
            mWebView.onLoadUrl("");
            mWebView.destroy();
            mPopView.dismiss();
            mPopView = null;
        }
    }

    @JavascriptInterface
    public void RequestJsEditGoodsInfo() {
        SubmitJsCollectGoods(goodsInfo);
    }

    @JavascriptInterface
    public void RequestJSHideH5View() {
        // Bridge calls run on a background thread, so dismissing the popup is posted to the UI
        // thread.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        });
    }

    @JavascriptInterface
    public void ShowJSMessage(final String message) {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastCommom.createToastConfig().show(mContext, message);
            }
        });
    }

    @JavascriptInterface
    public void RequestJSEditGoodsCompletion(final String jsonGood) {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Empty JSON skips the event but still closes the popup. The image URL is copied
                // from the goods URL. The cart ID is overwritten with the stored item's, since the
                // edited JSON is not used as its source.
                if (!TextUtils.isEmpty(jsonGood)) {
                    GoodsInfo g = new Gson().fromJson(jsonGood, GoodsInfo.class);
                    if (g != null) {
                        g.setGoodsImageUrl(g.getGoodsURL());
                        g.setShoppingCarID(goodsInfo.getShoppingCarID());
                        EventBus.getDefault().post(new CartGoodsEven(g));
                    }
                }
                dismiss();
            }
        });
    }

    /**
     * js调用提交商品收藏
     */
    private void SubmitJsCollectGoods(final GoodsInfo goodsInfo) {
        // Example: user ID 7, role 2, goods 15, count 3 and package 4 produce
        // javascript:SubmitJSEditGoodsInfo('7', '2', '15', '3', '4'). With no item or no user,
        // nothing is sent.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (goodsInfo == null) {
                    return;
                }

                if (MyDroid.getsInstance().getUserInfo() != null) {
                    UserInfo user = MyDroid.getsInstance().getUserInfo();
                    mWebView.getDXHWebView().loadUrl("javascript:SubmitJSEditGoodsInfo('" + user.getUserID() + "', '"
                            + user.getuRole() +
                            "', '" + goodsInfo.getGoodsID() + "', '" + goodsInfo.getGoodsCount() + "', '" +
                            goodsInfo.getGoodsPackageID() + "')");
                }
            }
        });
    }
}
