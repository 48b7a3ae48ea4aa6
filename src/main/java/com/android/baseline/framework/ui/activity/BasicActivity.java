package com.android.baseline.framework.ui.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.android.baseline.AppDroid;
import com.android.baseline.R;
import com.android.baseline.framework.logic.EventLogic;
import com.android.baseline.framework.logic.InfoResultLogic;
import com.android.baseline.framework.model.ResultMessage;
import com.android.baseline.framework.ui.activity.annotations.ViewUtils;
import com.android.baseline.framework.ui.activity.base.UIInterface;
import com.android.baseline.framework.ui.activity.base.helper.LogicHelper;
import com.android.baseline.framework.ui.view.ToastCommom;
import com.android.baseline.widget.dialog.LoadingDialog;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述: 页面基类: 布局设置后注入 view (afterSetContentView)，标题栏，提示，请求 logic 与结果接收 (onDataEven)
 */
public class BasicActivity extends RxAppCompatActivity implements UIInterface {
    private final LogicHelper logicHelper = new LogicHelper();
    private final ToastCommom toast = ToastCommom.createToastConfig();
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppDroid.getInstance().uiStateHelper.addActivity(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        ViewUtils.inject(this);
        afterSetContentView();
    }

    protected void afterSetContentView() {
    }

    /**
     * Results reach the screen while it is started, unless a subclass registered it earlier.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataEven(Message msg) {
    }

    protected void setTitleBar(boolean showBack, String title, boolean showRight) {
        View back = findViewById(R.id.title_bar_back);
        if (back != null) {
            back.setVisibility(showBack ? View.VISIBLE : View.GONE);
            back.setOnClickListener(v -> finish());
        }
        TextView titleView = findViewById(R.id.title_bar_title);
        if (titleView != null) {
            titleView.setText(title);
        }
        View right = findViewById(R.id.title_bar_right);
        if (right != null) {
            right.setVisibility(showRight ? View.VISIBLE : View.GONE);
        }
    }

    protected <T extends EventLogic> T registLogic(EventLogic logic) {
        return (T) logicHelper.registLogic(logic);
    }

    public void showToast(String msg) {
        toast.ToastShow(this, msg);
    }

    public void showProgress(String msg) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this).builder();
        }
        loadingDialog.updateText(msg);
        loadingDialog.showDialog();
    }

    public void hideProgress() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void showProgressDialog() {
    }

    @Override
    public void hideProgressDialog() {
    }

    /**
     * True for a successful result; otherwise its message is shown.
     */
    protected boolean checkResponse(Message msg) {
        ResultMessage result = InfoResultLogic.getInstance().checkResponse(msg, "", null, null, true);
        if (!result.isSuccess()) {
            showToast(result.getMessage());
        }
        return result.isSuccess();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        logicHelper.unregistAll();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
