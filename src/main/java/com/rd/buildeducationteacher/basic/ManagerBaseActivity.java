/*
 * A base activity that fixes portrait orientation, records itself with AppDroid's uiStateHelper
 * and sets up the status bar in onCreate, then calls the subclass hooks in a fixed order:
 * setContentView, ButterKnife binding, initView, initData, setListener. EventBus registration is
 * opt-in through isRegisterEventBus and is undone in onDestroy along with dismissing the loading
 * dialog and removing the activity from uiStateHelper. It also offers long toasts, one lazily
 * built loading dialog, app-exit helpers and hiding the keyboard on touch.
 */
package com.rd.buildeducationteacher.basic;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.android.baseline.AppDroid;
import com.android.baseline.util.ExitUtils;
import com.android.baseline.util.InputUtils;
import com.android.baseline.widget.dialog.LoadingDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.rd.buildeducationteacher.R;

import org.greenrobot.eventbus.EventBus;

public abstract class ManagerBaseActivity extends AppCompatActivity {

  protected Context context;
  private LoadingDialog loadingDialog;

  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Replaced with an empty Bundle so the abstract setContentView(Bundle) never receives null.
    if (savedInstanceState == null) {
      savedInstanceState = new Bundle();
    }
    context = this;
    // 将当前Activity添加到Activity栈中
    AppDroid.getInstance().uiStateHelper.addActivity(this);
    // 固定竖屏
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    // 注册eventbus
    if (isRegisterEventBus()) {
      // onDestroy repeats the isRegisterEventBus check to unregister, so an override must return
      // the same value for the whole life of the activity.
      EventBus.getDefault().register(this);
    }
    if (isImmersionBarEnabled()) {
      // The transparent style only sets the status bar font colour, while the default style also
      // sets colours and fitsSystemWindows.
      if (isImmersionBarTransparent()) {
        initImmersionBarTransparent(isTextDark());
      } else {
        initImmersionBar();
      }
    }
    // ButterKnife binds after the content view exists and before initView, so bound fields are
    // usable in initView, initData and setListener.
    setContentView(savedInstanceState);
    ButterKnife.bind(this);
    initView();
    initData();
    setListener();
  }

  protected void initImmersionBar() {
    ImmersionBar.with(this)
            .statusBarColor(R.color.colorPrimary)
            .fitsSystemWindows(true)
            .navigationBarColor(android.R.color.white)
            .autoDarkModeEnable(true, 0.2f)
            .init();
  }

  protected void initImmersionBarTransparent(boolean darkTheme) {
    ImmersionBar.with(this)
            .statusBarDarkFont(darkTheme, 0.2f)
            .init();
  }

  /**
   * 是否使用沉浸式工具栏，默认true
   *
   * @return true表示启动；false表示关闭。
   */
  public boolean isImmersionBarEnabled() {
    return true;
  }

  /**
   * 沉浸式工具栏是否是全透明的，默认false
   *
   * @return true表示是；false表示否。
   */
  public boolean isImmersionBarTransparent() {
    return false;
  }

  /**
   * 沉浸式工具栏状态栏中的文字颜色是否是深色的，默认true
   *
   * @return true表示是；false表示否。
   */
  public boolean isTextDark() {
    return true;
  }

  // ========================= Toast ====================================

  /**
   * 显示Toast
   *
   * @param msg
   */
  public void showToast(String msg) {
    Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
  }

  // ================================ 加载窗 ====================================
  public void showProgress() {
    // One dialog is built lazily and reused until dismissProgress drops it.
    if (loadingDialog == null) {
      loadingDialog = new LoadingDialog(this).builder();
    }
    loadingDialog.showDialog();
  }

  public void showProgress(String msg) {
    if (loadingDialog == null) {
      loadingDialog = new LoadingDialog(this).builder();
    }
    loadingDialog.updateText(msg);
    loadingDialog.showDialog();
  }

  public void showProgressUpdate(String msg) {
    if (loadingDialog != null) {
      loadingDialog.updateText(msg);
    }
  }

  /**
   * 取消对话框显示
   */
  public void dismissProgress() {
    if (loadingDialog != null) {
      loadingDialog.dismiss();
      // Cleared so the next showProgress builds a fresh dialog.
      loadingDialog = null;
    }
  }

  public void exitApp() {
    ExitUtils.exitApplication(this,null);
  }

  /**
   * 强制退出应用
   */
  public void exitApplicationForce() {
    ExitUtils.exitApplicationForce(this);
  }

  // =============================================================

  /**
   * 隐藏软键盘
   *
   * @param event
   * @return
   */
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Only for touches that reach the activity; the keyboard is hidden when the focused view is
    // attached to a window, and the event still goes to super.
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
        InputUtils.hideSoftInputFromWindow(ManagerBaseActivity.this, getCurrentFocus());
      }
    }
    return super.onTouchEvent(event);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Dismissing here keeps the dialog from outliving its window.
    dismissProgress();
    // 将当前Activity移除
    AppDroid.getInstance().uiStateHelper.finishActivity(this);
    // 注销eventbus
    if (isRegisterEventBus()) {
      EventBus.getDefault().unregister(this);
    }
  }

  public boolean isRegisterEventBus() {
    return false;
  }

  /**
   * 抽象方法，用于设置布局，在执行onCreate方法时会自动调用
   *
   * @param savedInstanceState
   */
  public abstract void setContentView(Bundle savedInstanceState);

  /**
   * 抽象方法，用于初始化视图，在执行onCreate方法时会自动调用
   */
  public abstract void initView();

  public void initData() {
  }

  /**
   * 设置监听，在执行onCreate方法时会自动调用
   */
  public void setListener() {
  }
}
