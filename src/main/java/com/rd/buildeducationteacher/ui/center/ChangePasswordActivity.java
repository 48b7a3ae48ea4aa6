/*
 * Checks that both fields are filled, then sends the pair through CenterLogic.changePassword.
 * onResponse waits for the changePassword reply, hides progress and, on success, shows a toast and
 * closes the page. Nothing loads on start, so initData is empty.
 */
package com.rd.buildeducationteacher.ui.center;

import android.os.Message;
import android.text.TextUtils;
import android.widget.TextView;

import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.basic.AppBasicActivity;
import com.rd.buildeducationteacher.logic.center.CenterLogic;

/**
 * 修改密码: the old password and the new one go to the server, which keeps the new one.
 */
public class ChangePasswordActivity extends AppBasicActivity {
    private CenterLogic centerLogic;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_password;
    }

    @Override
    protected void initView() {
        setTitleBar(true, "修改密码", false);
        centerLogic = registLogic(new CenterLogic(this, this));
        findViewById(R.id.password_submit_btn).setOnClickListener(v -> {
            String oldPassword = ((TextView) findViewById(R.id.password_old_edit)).getText().toString();
            String newPassword = ((TextView) findViewById(R.id.password_new_edit)).getText().toString();
            // Only emptiness is checked: whitespace counts as input, and neither password is
            // trimmed.
            if (TextUtils.isEmpty(oldPassword) || TextUtils.isEmpty(newPassword)) {
                showToast(getString(R.string.password_empty));
                return;
            }
            showProgress(getString(R.string.loading_text));
            centerLogic.changePassword(oldPassword, newPassword);
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onResponse(Message msg) {
        if (msg.what == R.id.changePassword) {
            // Progress is hidden before the check, so a failed reply also dismisses the dialog and
            // leaves the page open for another try.
            hideProgress();
            if (checkResponse(msg)) {
                showToast(getString(R.string.password_changed));
                finish();
            }
        }
    }
}
