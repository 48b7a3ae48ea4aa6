/*
 * Entry screen that picks the first destination. On a first launch, before the guides are seen, it
 * shows a privacy dialog once, and agreeing navigates at once. Otherwise it waits ANIM_TIME and
 * then opens the guides or login. onPause cancels a pending navigation and re-arms isExecute, so
 * the next onResume schedules it again. It also resets the font scale and initialises the chat
 * handler on the main looper.
 */
package com.rd.buildeducationteacher.ui.splash;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;

import com.android.baseline.AppDroid;
import com.android.baseline.util.APKUtil;
import com.android.baseline.widget.dialog.PrivacyDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.rd.buildeducationteacher.ChatHelper;
import com.rd.buildeducationteacher.MyDroid;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.basic.MyBaseActicity;
import com.rd.buildeducationteacher.ui.main.activity.PureWebViewActivity;
import com.rd.buildeducationteacher.ui.user.LoginActivity;
import com.rd.buildeducationteacher.util.runtimepermissions.PermissionsManager;
import com.rd.buildeducationteacher.util.runtimepermissions.PermissionsResultAction;

/**
 * 闪屏页
 */
public class SplashActivity extends MyBaseActicity {
    /**
     * Delay in milliseconds before navigating on launches after the first.
     */
    private final static int ANIM_TIME = 2000;
    private PrivacyDialog privacyDialog;
    /**
     * Runtime permissions requested by requestPermissions. Results are passed to
     * PermissionsManager in onRequestPermissionsResult.
     */
    private String permissions[] = {
            "android.permission.READ_PHONE_STATE",
            "android.permission.READ_EXTERNAL_STORAGE"
    };
    /**
     * isPrivacy is set on agreement, isExecute limits openMainPage to one pending call, and isAlert limits
     * the privacy dialog to one showing across resumes.
     */
    private boolean isPrivacy = false;
    private boolean isExecute = true;
    private boolean isAlert = true;
    private final Handler handler = new Handler();
    /**
     * A single Runnable instance lets onPause cancel exactly the pending navigation.
     */
    private final Runnable gotoRunnable = new Runnable() {
        @Override
        public void run() {
            gotoActivity();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before setContentView, so the layout inflates at font scale 1 whatever the system
        // setting.
        initFontSize();
        setContentView(R.layout.activity_splash);
        ChatHelper.getInstance().initHandler(getMainLooper());
        if (AppDroid.getInstance().isDebug()) {
            APKUtil.saveTargetUrl(true);
        }
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After agreement isPrivacy is true, so a later resume takes the delayed branch instead of
        // showing the dialog again.
        if (!MyDroid.getsInstance().isGuidesSkip() && !isPrivacy) {//第一次启动app
            if (isAlert) {
                setPrivacyDialog();
            }
        } else {
            if (isExecute) {
                openMainPage();
                isExecute = false;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // isExecute being false means a navigation is pending. For example, leaving at 1.5 s
        // cancels it, and returning restarts the full 2 s wait.
        if (!isExecute) {
            handler.removeCallbacks(gotoRunnable);
            isExecute = true;
        }
    }

    /**
     * 请求手机权限
     */
    private void requestPermissions() {
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, permissions, new PermissionsResultAction() {

            @Override
            public void onGranted() {
            }

            @Override
            public void onDenied(String permission) {
            }
        });
    }

    /**
     * 解决系统字体或字号发生变化引起的程序字体大小比例也发生变化的问题
     */
    private void initFontSize() {
        Resources res = getResources();
        Configuration config = res.getConfiguration();
        config.fontScale = 1;//1为标准大小，所有需要还原的只要在此修改即可
        res.updateConfiguration(config, res.getDisplayMetrics());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    private void setPrivacyDialog() {
        // Cleared before the dialog is shown, so resuming from a preview page does not open a
        // second dialog.
        isAlert = false;
        privacyDialog = new PrivacyDialog(this).builder("示例应用");
        privacyDialog.showDialog();
        privacyDialog.setOnPrivacyListener(new PrivacyDialog.OnPrivacyListener() {
            @Override
            public void onDisagree() {
                // Disagreeing closes the splash without navigating.
                finish();
            }

            @Override
            public void onAgree() {
                isPrivacy = true;
                privacyDialog.dismiss();
                // Agreeing navigates at once with no delay. Because the guides are not yet marked
                // seen, this opens GuidesActivity.
                gotoActivity();
            }

            @Override
            public void onPrivacyPreview() {
                // Preview pages open in PureWebViewActivity through the "loadURL" extra. Returning
                // from one triggers onResume, and isAlert keeps the dialog from being shown again.
                startActivity(new Intent(SplashActivity.this, PureWebViewActivity.class)
                    .putExtra("loadURL", "https://school.example/html/privacyPointForTeacher.html"));
            }

            @Override
            public void onServicePreview() {
                startActivity(new Intent(SplashActivity.this, PureWebViewActivity.class)
                    .putExtra("loadURL", "https://school.example/html/ServiceAgreementForTeacher.html"));
            }
        });
    }

    private void openMainPage() {
        handler.postDelayed(gotoRunnable, ANIM_TIME);
    }

    private void gotoActivity() {
        // Both branches finish the splash, so Back does not return to it.
        if (!MyDroid.getsInstance().isGuidesSkip()) {//第一次启动app
            startActivity(new Intent(this, GuidesActivity.class));
            finish();
        } else {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
    }

}
