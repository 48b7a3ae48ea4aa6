/*
 * A base activity on RxAppCompatActivity that records itself with AppDroid's uiStateHelper,
 * injects views through ViewUtils, sets up the immersion bar and, by default, hides the soft
 * keyboard when the page is touched. Request results are checked through InfoResultLogic in the
 * checkResponse overloads, which all funnel into the five-argument version; it stores the
 * ResultMessage and, on failure, shows its message as a toast or passes it to finishAlert. An
 * optional LoadingView found in the content view backs the onLoading overloads, and a lazily built
 * LoadingDialog backs showProgress and hideProgress. The isPaused flag set in onPause and onResume
 * suppresses toasts while the activity is not in front. onDestroy hides the dialog and unregisters
 * every logic registered through registLogic.
 */
package com.rd.buildeducationteacher.basic;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.android.baseline.AppDroid;
import com.android.baseline.framework.logic.EventLogic;
import com.android.baseline.framework.logic.InfoResultLogic;
import com.android.baseline.framework.model.ResultMessage;
import com.android.baseline.framework.ui.activity.annotations.ViewUtils;
import com.android.baseline.framework.ui.activity.base.UIInterface;
import com.android.baseline.framework.ui.activity.base.helper.LogicHelper;
import com.android.baseline.framework.ui.view.LoadingView;
import com.android.baseline.framework.ui.view.ToastCommom;
import com.android.baseline.widget.dialog.LoadingDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.util.MethodUtil;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyBaseActicity extends RxAppCompatActivity implements UIInterface {
    /**
     * Uses the runtime subclass name, not this class's.
     */
    protected final String TAG = getClass().getSimpleName();
    /**
     * Static, so one toast configuration is shared by every instance of the activity.
     */
    private static ToastCommom mToast;
    private InputMethodManager inputMethodManager;
    protected LayoutInflater mInflater;

    protected boolean isPaused;
    /**
     * 前台错误提示框视图
     */
    private LoadingView mLoadingView;
    /**
     * Logic帮助类
     */
    public LogicHelper logicHelper = new LogicHelper();

    /**
     * 沉浸式工具栏
     */
    protected ImmersionBar mImmersionBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 将当前Activity添加到Activity栈中
        AppDroid.getInstance().uiStateHelper.addActivity(this);
        // Runs before any subclass code that follows super.onCreate.
        ViewUtils.inject(this);
        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
        if (touchOutsideHiddenKeyboard()) {
            // 触摸页面时隐藏软键盘
            getWindow().getDecorView().setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    hideSoftKeyBoard();
                    return false;
                }
            });
        }
    }
    /**
     * Optional: looked up whenever the content view is set, before or after onCreate; without a
     * loading_view, mLoadingView stays null and the onLoading methods cannot be used.
     */
    @Override
    public void onContentChanged() {
        super.onContentChanged();
        if (mLoadingView == null) {
            mLoadingView = (LoadingView) findViewById(R.id.loading_view);
            if (mLoadingView != null) {
                mLoadingView.register(this);
            }
        }
    }

    /**
     * 初始化沉浸式
     * Init immersion bar.
     */
    protected void initImmersionBar() {
        //设置共同沉浸式样式
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.init();
    }
    /**
     * Unchecked cast; the caller's target type must match the logic passed in.
     */
    protected <T extends EventLogic> T registLogic(EventLogic logic) {
        return (T) logicHelper.registLogic(logic);
    }

    /**
     * 支持直接在xml里面配置结果页面的容器
     * */
    public void onLoading() {
        // All onLoading overloads resolve string resources to text and end in
        // mLoadingView.onLoading, with orimsg passed through or null.
        onLoading(R.string.app_name);
    }
    public void onLoading(Object orimsg) {
        onLoading(R.string.app_name, orimsg);
    }

    public void onLoading(int msg) {
        onLoading(getResources().getString(msg));
    }

    public void onLoading(int msg, Object orimsg) {
        onLoading(getResources().getString(msg), orimsg);
    }

    public void onLoading(String msg) {
        mLoadingView.onLoading(msg, null);

    }

    public void onLoading(String msg, Object orimsg) {

        mLoadingView.onLoading(msg, orimsg);

    }

    public void showToast(String msg) {
        // Toasts requested while paused are dropped, not queued.
        if (isPaused)
            return;
        if (mToast == null)
            mToast = ToastCommom.createToastConfig();
        mToast.ToastShow(this, msg);
    }
    LoadingDialog loadingDialog;
    @Override
    public void showProgressDialog() {

    }

    @Override
    public void hideProgressDialog() {

    }

    public void showProgress(String msg) {
        showProgress(msg, true);
    }

    /**
     * cancel controls whether the dialog can be dismissed by the user; the text is updated on each
     * call, even when reusing the dialog.
     */
    public void showProgress(String msg, boolean cancel) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this).builder();
        }
        loadingDialog.setCancelable(cancel);
        loadingDialog.updateText(msg);
        loadingDialog.showDialog();
    }

    public void hideProgress() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            // Cleared so the next showProgress builds a new dialog.
            loadingDialog = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPaused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPaused = false;
    }

    /**
     * 检查结果
     *
     * @param msg
     * @return
     */
    protected boolean checkResponse(Message msg) {
        return checkResponse(msg, null, null, true);
    }

    protected boolean checkResponseFinish(Message msg) {
        return checkResponse(msg, null, null, true, true);
    }

    protected boolean checkResponse(Message msg, boolean isAutoResultMsg) {
        return checkResponse(msg, null, null, isAutoResultMsg);
    }

    protected boolean checkResponse(Message msg, String msgErrorProcess) {
        return checkResponse(msg, null, msgErrorProcess, true);
    }

    protected boolean checkResponse(Message msg, String msgRequest, String msgErrorProcess) {
        return checkResponse(msg, msgRequest, msgErrorProcess, true);
    }

    private ResultMessage resultMessage;

    public ResultMessage getResultMessage() {
        return resultMessage;
    }

    protected boolean checkResponse(Message msg, String msgRequest, String msgErrorProcess,
                                    boolean isAutoResultMsg) {
        // isFinish defaults to false, so failures show a toast instead of calling finishAlert.
        return checkResponse(msg, msgRequest, msgErrorProcess, isAutoResultMsg, false);
    }

    /**
     * 检查结果
     *
     * @param msg
     * @param msgRequest      请求网络错误
     * @param msgErrorProcess
     * @param isAutoResultMsg 是否自动弹出请求错误
     * @return
     */
    protected boolean checkResponse(Message msg, String msgRequest, String msgErrorProcess,
                                    boolean isAutoResultMsg, boolean isFinish) {
        // A null message or a null result from InfoResultLogic counts as failure without any toast
        // or alert, and a null result also replaces the stored resultMessage.
        if (msg == null)
            return false;
        resultMessage = InfoResultLogic.getInstance().checkResponse(msg, "", msgRequest,
                msgErrorProcess, isAutoResultMsg);
        if (resultMessage == null) {
            return false;
        }
        // Runs only when a result exists; the returned value is the result's own success flag.
        doCheckAction(isFinish);
        return resultMessage.isSuccess();
    }

    // 校验失败时提示错误信息或弹框结束
    protected void doCheckAction(boolean... isFinish) {
        // The varargs flag is read only at index 0; no argument behaves as false and shows a
        // toast.
        if (resultMessage != null && resultMessage.isSuccess() == false) {
            if (isFinish != null && isFinish.length > 0 && isFinish[0]) {
                finishAlert(resultMessage.getMessage());
            } else {
                showToast(resultMessage.getMessage());
            }
        }
    }

    /**
     * Empty by default, so with isFinish true a failure shows nothing unless a subclass overrides
     * this.
     */
    protected void finishAlert(String message) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideProgress();
        // Releases every logic registered through registLogic.
        logicHelper.unregistAll();
    }

    // 返回请求结果
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataEven(final Message msg) {
        // EventBus calls this only while the instance is registered, which this class does not do
        // itself; progress is hidden before MethodUtil picks onResponse or onFail.
        hideProgress();
        if (MethodUtil.getInstance(this).checkResponse(msg)) {
            onResponse(msg);
        } else {
            onFail();
        }
    }

    protected void onResponse(Message msg) {

    }

    protected void onFail() {

    }

    /**
     * 隐藏软键盘
     */
    public void hideSoftKeyBoard() {
        if (inputMethodManager == null) {
            // Fetched once and cached for later calls.
            inputMethodManager = (InputMethodManager) getSystemService(MyBaseActicity.INPUT_METHOD_SERVICE);
        }
        // Uses the decor view's window token, so the keyboard is hidden whichever view has focus.
        inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }
    /**
     * 是否使用沉浸式工具栏，默认true
     */
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    /**
     * 是否监听页面空白区域，默认为true
     *
     * @return
     */
    protected boolean touchOutsideHiddenKeyboard() {
        return true;
    }
}
