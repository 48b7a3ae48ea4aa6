/*
 * Signs in with phone and password once a locally drawn image code has been typed back correctly.
 * login() checks the fields and compares the typed code against ValidationCode without sending it,
 * then calls LoginLogic.userLoginAllRole. The userLogin result arrives as an EventBus Message in
 * onDataEven, which either closes LoginActivity and opens the main screen or shows the reply and
 * draws a new code.
 */
package com.rd.buildeducationteacher.ui.user;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.android.baseline.AppDroid;
import com.android.baseline.framework.logic.InfoResult;
import com.android.baseline.framework.ui.activity.BasicActivity;
import com.android.baseline.framework.ui.activity.annotations.ViewInject;
import com.android.baseline.framework.ui.activity.annotations.event.OnClick;
import com.rd.buildeducationteacher.ActivityHelper;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.logic.login.LoginLogic;
import com.rd.buildeducationteacher.ui.view.ValidationCode;
import com.rd.buildeducationteacher.util.MethodUtil;
import com.rd.buildeducationteacher.util.MyUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 验证码登录
 */
public class MessageAutoActivity extends BasicActivity implements View.OnClickListener {


    /**
     * The fields are filled from the layout by their ViewInject ids; validationView draws the code
     * the user must type into authCode.
     */
    @ViewInject(R.id.Message_phone_edit)
    private EditText phone;
    @ViewInject(R.id.message_auth_code_edit)
    private EditText authCode;
    @ViewInject(R.id.password_edit)
    private EditText password;
    @ViewInject(R.id.validation_code)
    private ValidationCode validationView;
    private LoginLogic loginLogic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_auto_layout);
    }

    @Override
    protected void afterSetContentView() {
        super.afterSetContentView();
        setTitleBar(true, getString(R.string.message_auto), false);
        loginLogic = (LoginLogic) registLogic(new LoginLogic(this, this));
        MyUtil.setEditTextInhibitInputSpeChat(phone);
        MyUtil.setEditTextInhibitInputSpeChat(password, 20);
    }

    @Override
    @OnClick({R.id.validation_code_refresh_iv, R.id.message_register_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.validation_code_refresh_iv:
                validationView.refresh();
                break;
            case R.id.message_register_btn:
                login();
                break;
            default:
                break;
        }
    }

    public void login() {
        String userPhone = phone.getText().toString().trim();
        String userPwd = password.getText().toString().trim();
        // Checks stop at the first failure, in this order: phone empty or invalid, password empty
        // or under 6 characters after trimming, code empty, code mismatch.
        if (TextUtils.isEmpty(userPhone)) {
            showToast(getString(R.string.please_input_phone));
        } else if (!MyUtil.isMobileNO(userPhone)) {
            showToast(getString(R.string.phone_error));
        } else if (TextUtils.isEmpty(userPwd)) {
            showToast(getString(R.string.please_input_password));
        } else if (userPwd.length() < 6) {
            Toast.makeText(this, getString(R.string.pwd_length_error), Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(authCode.getText().toString().trim())) {
            showToast(getString(R.string.please_input_auth_code));
        } else if (!validationView.isEqualsIgnoreCase(authCode.getText().toString().trim())) {
            showToast(getString(R.string.auto_code_error));
            validationView.refresh();
        } else {
            showProgress(getString(R.string.loading_text));
            loginLogic.userLoginAllRole(userPhone, userPwd);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataEven(Message msg) {
        if (isFinishing()) {
            return;
        }
        switch (msg.what) {
            case R.id.userLogin:
                // Progress is hidden for either outcome.
                hideProgress();
                try {
                    if (MethodUtil.getInstance(this).checkResponse(msg)) {
                        InfoResult info = (InfoResult) msg.obj;
                        // Closes the tracked LoginActivity, opens the main screen and finishes
                        // itself, so back leads to neither login screen.
                        AppDroid.getInstance().uiStateHelper.finishActivity(LoginActivity.class);
                        showToast(info.getDesc());
                        ActivityHelper.startMainActivity(this);
                        finish();
                    } else {
                        // A failure shows the text of an InfoResult and draws a new code; if obj
                        // is another type, the cast throws and the catch below still refreshes the
                        // code.
                        showToast(((InfoResult) msg.obj).getDesc());
                        validationView.refresh();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    validationView.refresh();
                }
                break;
            default:
                break;
        }
    }
}
