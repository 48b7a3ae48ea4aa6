/*
 * Resets an account's password. submit checks the phone and both password fields in order and, if
 * all checks pass, calls LoginLogic.resetPassword. The reply arrives on the main thread as a
 * Message posted through EventBus to onDataEven. The activity registers with EventBus in onCreate
 * and unregisters in onDestroy, so replies are received only while it exists.
 */
package com.rd.buildeducationteacher.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.widget.EditText;

import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.basic.MyBaseActicity;
import com.rd.buildeducationteacher.constants.Constants;
import com.rd.buildeducationteacher.logic.login.LoginLogic;
import com.rd.buildeducationteacher.util.MethodUtil;
import com.rd.buildeducationteacher.util.MyUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Sets a new password for an account; on success the login screen is told to reset its error count.
 */
public class ForgetPassWordActivity extends MyBaseActicity {
    private EditText phone;
    private EditText password;
    private EditText passwordAgain;
    private LoginLogic loginLogic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        loginLogic = registLogic(new LoginLogic(this, this));
        phone = findViewById(R.id.forget_phone_edit);
        password = findViewById(R.id.forget_password_edit);
        passwordAgain = findViewById(R.id.forget_password_again_edit);
        // Both password fields get the same MyUtil filter with limit 20.
        MyUtil.setEditTextInhibitInputSpeChat(password, 20);
        MyUtil.setEditTextInhibitInputSpeChat(passwordAgain, 20);
        findViewById(R.id.title_bar_back).setOnClickListener(v -> finish());
        findViewById(R.id.forget_submit_btn).setOnClickListener(v -> submit());
        EventBus.getDefault().register(this);
    }

    private void submit() {
        String phoneText = phone.getText().toString().trim();
        // Trimmed, as is the repeat field before the two are compared, so surrounding spaces are
        // ignored.
        String passwordText = password.getText().toString().trim();
        // Only the first failing check shows a toast. For example, a valid phone with the password
        // "12345" gets only the length error, and the match is never checked.
        if (TextUtils.isEmpty(phoneText)) {
            showToast(getString(R.string.please_input_phone));
        } else if (!MyUtil.isMobileNO(phoneText)) {
            showToast(getString(R.string.phone_error));
        } else if (passwordText.length() < 6) {
            showToast(getString(R.string.pwd_length_error));
        } else if (!passwordText.equals(passwordAgain.getText().toString().trim())) {
            showToast(getString(R.string.pwd_not_same));
        } else {
            showProgress(getString(R.string.loading_text));
            loginLogic.resetPassword(phoneText, passwordText);
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataEven(Message msg) {
        // Other messages are ignored. The progress is hidden only for this reply.
        if (msg.what == R.id.resetPassword) {
            hideProgress();
            if (MethodUtil.getInstance(this).checkResponse(msg)) {
                showToast(getString(R.string.pwd_reset_success));
                // The result reaches only a caller that started this screen for a result.
                // LoginErrorDialog uses startActivity, so from there the result is dropped.
                setResult(RESULT_OK, new Intent().putExtra(Constants.REFRESHLIST, true));
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so a destroyed activity no longer receives
        // replies.
        EventBus.getDefault().unregister(this);
    }
}
