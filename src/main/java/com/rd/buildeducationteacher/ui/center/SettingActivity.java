/*
 * Settings screen with two actions: a row that opens the password change screen, and a logout
 * button. Logout takes two steps. The click shows a progress dialog and asks the server to log
 * out. The reply then arrives in onResponse, which hides the dialog. Only when the reply checks
 * out does it clear the stored login, finish every open activity and open the login screen.
 */
package com.rd.buildeducationteacher.ui.center;

import android.content.Intent;
import android.os.Message;

import com.android.baseline.AppDroid;
import com.android.baseline.util.IntentUtil;
import com.rd.buildeducationteacher.MyDroid;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.basic.AppBasicActivity;
import com.rd.buildeducationteacher.logic.center.CenterLogic;
import com.rd.buildeducationteacher.ui.user.LoginActivity;

/**
 * 设置: changing the password, and logging out (the server ends the session, the stored login is
 * cleared and the app returns to the login screen).
 */
public class SettingActivity extends AppBasicActivity {
    private CenterLogic centerLogic;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {
        setTitleBar(true, "设置", false);
        centerLogic = registLogic(new CenterLogic(this, this));
        findViewById(R.id.setting_password_tv).setOnClickListener(v -> startActivity(new Intent(this, ChangePasswordActivity.class)));
        findViewById(R.id.setting_logout_btn).setOnClickListener(v -> {
            showProgress(getString(R.string.loading_text));
            centerLogic.userLogout();
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onResponse(Message msg) {
        if (msg.what == R.id.userLogout) {
            hideProgress();
            // On a failed reply the progress is still hidden, but the user stays logged in on this
            // screen.
            if (checkResponse(msg)) {
                MyDroid.getsInstance().saveLoginUser(null);
                AppDroid.getInstance().uiStateHelper.finishAll();
                IntentUtil.startSingleTaskActivity(this, LoginActivity.class);
            }
        }
    }
}
