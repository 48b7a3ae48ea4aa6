/*
 * Base screen that wraps each layout in a shared shell with a title bar and fills its annotated
 * view fields; it also handles toasts, a loading dialog, the keyboard and request results.
 * setContentView inflates the shell, the screen's layout and the bar, injects views, then calls
 * afterSetContentView and afterSetData in that order, so subclasses set up their views there.
 * Logics registered through registLogic are unregistered in onDestroy. The screen listens on the
 * default EventBus from its first onStart until onDestroy and passes each Message to onResponse.
 */
package com.android.baseline.framework.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.android.baseline.AppDroid;
import com.android.baseline.R;
import com.android.baseline.framework.logic.EventLogic;
import com.android.baseline.framework.logic.InfoResultLogic;
import com.android.baseline.framework.model.ResultMessage;
import com.android.baseline.framework.ui.activity.annotations.ViewInject;
import com.android.baseline.framework.ui.activity.annotations.ViewUtils;
import com.android.baseline.framework.ui.activity.base.UIInterface;
import com.android.baseline.framework.ui.activity.base.helper.LogicHelper;
import com.android.baseline.framework.ui.view.ToastCommom;
import com.android.baseline.widget.dialog.LoadingDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述: 页面基类: 页面布局放在标题栏 (toolbar) 之下，布局设置后注入 view (afterSetContentView, afterSetData)，
 * 提示，请求 logic 与结果接收 (onDataEven 交给 onResponse)
 */
public class BasicActivity extends RxAppCompatActivity implements UIInterface {
    /**
     * Holds the logics from registLogic so that onDestroy can unregister them all at once.
     */
    private final LogicHelper logicHelper = new LogicHelper();
    private final ToastCommom toast = ToastCommom.createToastConfig();
    /**
     * Built on the first showProgress and dropped by hideProgress, so the first showing after a
     * hide builds a new dialog.
     */
    private LoadingDialog loadingDialog;
    protected Activity mActivity;
    protected ImmersionBar mImmersionBar;

    /**
     * Set in setContentView; null before it.
     */
    protected Toolbar toolbar;
    /**
     * The bar's fields are filled by ViewUtils.inject inside setContentView, so the title setters
     * below need setContentView to have run first.
     */
    @ViewInject(R.id.ll_left)
    protected LinearLayout llLeft;
    @ViewInject(R.id.title_left_btn)
    protected Button leftBtn;
    @ViewInject(R.id.title_txt)
    protected TextView titleTxt;
    @ViewInject(R.id.title_right_btn)
    protected Button rightBtn;
    @ViewInject(R.id.title_right_edit_btn)
    protected Button rightEditBtn;
    /**
     * Being private does not stop injection, which walks each class's declared fields and makes
     * them accessible.
     */
    @ViewInject(R.id.title_right_second_btn)
    private Button rightSecondBtn;
    @ViewInject(R.id.title_share_btn)
    protected Button rightShareBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        AppDroid.getInstance().uiStateHelper.addActivity(this);
        // the status bar takes the title bar's white, its own space kept above the screen
        mImmersionBar = ImmersionBar.with(this);
        // fitsSystemWindows keeps the layout below the status bar, and the dark font stays
        // readable on the white bar.
        mImmersionBar.fitsSystemWindows(true).statusBarColor(R.color.white).statusBarDarkFont(true).init();
    }

    /**
     * The screen's layout goes below the title bar; the bar's views are injected with the screen's.
     */
    @Override
    public void setContentView(int layoutResID) {
        // The shell becomes the content view; the screen's own layout is then inflated into
        // basic_content.
        super.setContentView(R.layout.basic_activity);
        ViewGroup content = findViewById(R.id.basic_content);
        getLayoutInflater().inflate(layoutResID, content);
        toolbar = findViewById(R.id.toolbar);
        // The bar is inflated before inject runs, so its views exist when the annotated fields are
        // looked up; an override must still inflate views with those ids, or the title fields stay
        // unset.
        onCreateCustomToolBar(toolbar);
        ViewUtils.inject(this);
        // Both hooks run after injection, so annotated fields are ready inside them.
        afterSetContentView();
        afterSetData();
    }

    /**
     * Fills the bar with the back button, title and right buttons; back closes the screen as the back key does.
     */
    protected void onCreateCustomToolBar(Toolbar toolbar) {
        View bar = getLayoutInflater().inflate(R.layout.basic_title_bar, toolbar);
        // Both the left area and the left button call onBackPressed, so a subclass's back-key
        // handling applies to them too.
        View.OnClickListener back = v -> onBackPressed();
        bar.findViewById(R.id.ll_left).setOnClickListener(back);
        bar.findViewById(R.id.title_left_btn).setOnClickListener(back);
    }

    protected void afterSetContentView() {
    }

    /** Runs after afterSetContentView: the screen shows what it was given. */
    protected void afterSetData() {
    }

    /**
     * Results reach the screen while it is started, unless a subclass registered it earlier.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // Guarded because EventBus throws when the same subscriber registers twice; the screen
        // stays registered across onStop and is released only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Results reach onResponse; each screen checks its own.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataEven(Message msg) {
        // Runs on the main thread for every Message on the default bus, whoever posts it, so
        // onResponse must tell requests apart, for example by msg.what.
        onResponse(msg);
    }

    public void onResponse(Message msg) {
    }

    protected void setTitleBar(boolean showBack, int title, boolean showRight) {
        setTitleBar(showBack, getString(title), showRight);
    }

    /** The back button, the title, and the right button (title_right_btn). */
    protected void setTitleBar(boolean showBack, String title, boolean showRight) {
        // Hiding llLeft removes the whole back area along with its click target.
        llLeft.setVisibility(showBack ? View.VISIBLE : View.GONE);
        setTitleText(title);
        rightBtn.setVisibility(showRight ? View.VISIBLE : View.GONE);
    }

    /** As above, with the text button (title_right_edit_btn) shown when showRightEdit and the right button when showRight. */
    protected void setTitleBar(boolean showBack, String title, boolean showRightEdit, boolean showRight) {
        // showRight still drives the right button through the three-argument form.
        setTitleBar(showBack, title, showRight);
        rightEditBtn.setVisibility(showRightEdit ? View.VISIBLE : View.GONE);
    }

    public void setTitleText(String title) {
        titleTxt.setText(title);
    }

    protected void setTitleTextColor(int colorRes) {
        // colorRes is a color resource id, resolved through ContextCompat.
        titleTxt.setTextColor(ContextCompat.getColor(this, colorRes));
    }

    protected void setHeadBackgroundColor(int colorRes) {
        toolbar.setBackgroundColor(ContextCompat.getColor(this, colorRes));
    }

    protected void setLeftBackDrawable(int drawableRes) {
        // Sets only the left drawable slot and clears any top, right or bottom drawable.
        leftBtn.setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, 0, 0);
    }

    protected void setRightText(String text) {
        rightBtn.setText(text);
        // Setting any right content also makes the button visible.
        rightBtn.setVisibility(View.VISIBLE);
    }

    protected void setRightText(String text, int colorRes, int backgroundRes) {
        setRightText(text);
        rightBtn.setTextColor(ContextCompat.getColor(this, colorRes));
        rightBtn.setBackgroundResource(backgroundRes);
    }

    protected void setRightDrawable(int drawableRes) {
        rightBtn.setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, 0, 0);
        rightBtn.setVisibility(View.VISIBLE);
    }

    protected void setRightEditText(String text) {
        rightEditBtn.setText(text);
        rightEditBtn.setVisibility(View.VISIBLE);
    }

    protected void setRightSecondText(String text) {
        rightSecondBtn.setText(text);
        rightSecondBtn.setVisibility(View.VISIBLE);
    }

    protected void setRightSecondDrawable(int drawableRes) {
        rightSecondBtn.setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, 0, 0);
        rightSecondBtn.setVisibility(View.VISIBLE);
    }

    /** Clicks of the right button and of the text button. */
    protected void setRightListener(View.OnClickListener listener) {
        // One listener serves both buttons, so it must check v.getId() to tell them apart.
        rightBtn.setOnClickListener(listener);
        rightEditBtn.setOnClickListener(listener);
    }

    protected void setRightSecondListener(View.OnClickListener listener) {
        rightSecondBtn.setOnClickListener(listener);
    }

    protected <T extends EventLogic> T registLogic(EventLogic logic) {
        return logicHelper.registLogic(logic);
    }

    public void showToast(String msg) {
        toast.ToastShow(this, msg);
    }

    protected void showToast(int resId) {
        showToast(getString(resId));
    }

    public void showProgress(String msg) {
        showProgress(msg, true);
    }

    public void showProgress(String msg, boolean cancel) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this).builder();
        }
        // Set on every showing, so an earlier call's cancel flag does not carry over.
        loadingDialog.setCancelable(cancel);
        loadingDialog.updateText(msg);
        loadingDialog.showDialog();
    }

    public void hideProgress() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /** The message of a failure the screen cannot go on from. */
    public void showError(String msg) {
        showToast(msg);
    }

    public void hideSoftKeyBoard() {
        // The decor view's window token covers the whole window, so this works whichever field has
        // focus.
        hideSoftKeyBoard(getWindow().getDecorView());
    }

    public void hideSoftKeyBoard(EditText editText) {
        hideSoftKeyBoard((View) editText);
    }

    private void hideSoftKeyBoard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Empty; the working dialog is handled by showProgress and hideProgress.
     */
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
        return checkResponse(msg, false);
    }

    /**
     * As checkResponse, but the message of a failure goes to finishAlert.
     */
    protected boolean checkResponseFinish(Message msg) {
        return checkResponse(msg, true);
    }

    private boolean checkResponse(Message msg, boolean isFinish) {
        // The shared InfoResultLogic judges the Message; only its success flag and message are
        // used here.
        ResultMessage result = InfoResultLogic.getInstance().checkResponse(msg, "", null, null, true);
        if (!result.isSuccess()) {
            if (isFinish) {
                // finishAlert is empty by default, so with isFinish nothing is shown unless a
                // subclass overrides it.
                finishAlert(result.getMessage());
            } else {
                showToast(result.getMessage());
            }
        }
        return result.isSuccess();
    }

    /**
     * A failure the screen closes on; screens that close show their alert here.
     */
    protected void finishAlert(String msg) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Logics are unregistered first, so results that arrive during teardown are dropped
        // instead of reaching a closing screen.
        logicHelper.unregistAll();
        hideProgress();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
