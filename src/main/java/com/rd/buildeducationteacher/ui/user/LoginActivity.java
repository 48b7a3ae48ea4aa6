/*
 * Runs the teacher sign-in screen. It checks the phone and password, asks LoginLogic to log in,
 * and then follows each request's result as an EventBus Message in onDataEven. After the login,
 * the operate-user data is merged into the stored UserInfo and its token into AppUserInfo, before
 * and after the role switch. A failed step clears the saved login user or shows the server text,
 * and repeated 30003 errors raise a dialog. The same handler offers an app update after a version
 * check, with the install continued by onRequestPermissionsResult and onActivityResult.
 */
package com.rd.buildeducationteacher.ui.user;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.baseline.AppDroid;
import com.android.baseline.framework.logic.ErrorException;
import com.android.baseline.framework.logic.InfoResult;
import com.android.baseline.framework.model.VersionInfo;
import com.android.baseline.framework.ui.view.UpdateVersionDialogView;
import com.android.baseline.model.AppUserInfo;
import com.android.baseline.util.APKUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.rd.buildeducationteacher.ActivityHelper;
import com.rd.buildeducationteacher.MyDroid;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.basic.MyBaseActicity;
import com.rd.buildeducationteacher.constants.Constants;
import com.rd.buildeducationteacher.logic.home.HomeLogic;
import com.rd.buildeducationteacher.logic.login.LoginLogic;
import com.rd.buildeducationteacher.logic.operatelogin.OperateLoginLogic;
import com.rd.buildeducationteacher.model.OperateUserInfo;
import com.rd.buildeducationteacher.model.UserInfo;
import com.rd.buildeducationteacher.ui.center.SettingProblemActivity;
import com.rd.buildeducationteacher.ui.main.activity.PureWebViewActivity;
import com.rd.buildeducationteacher.ui.user.dialog.LoginErrorDialog;
import com.rd.buildeducationteacher.util.AlertDialogUtils;
import com.rd.buildeducationteacher.util.MethodUtil;
import com.rd.buildeducationteacher.util.MyUtil;
import com.rd.buildeducationteacher.util.Storage;
import com.rd.buildeducationteacher.util.runtimepermissions.PermissionsManager;
import com.rd.buildeducationteacher.util.runtimepermissions.PermissionsResultAction;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Login screen. When started with the "automaticLogin" extra it fills in the stored account (a
 * login keeps no password, so the user enters it); otherwise it opens the main screen right away
 * if a session exists. A login runs as a chain of results handled in onDataEven: userLogin, then getOperateUserInfo, then usually
 * switchOperateRole, then the main screen.
 */
public class LoginActivity extends MyBaseActicity implements View.OnClickListener {

    public static final String TAG = "LoginActivity";
    private CheckBox checkBox;
    private EditText account;
    private EditText password;
    private TextView forgetPasswordTv;
    private Button loginBtn;
    private String accountText;
    private String passwordText;
    private LoginLogic loginLogic;
    private HomeLogic homeLogic;
    private TextView problem_back_tv;
    private TextView privacyAgreement;
    private OperateLoginLogic operateLoginLogic;
    private boolean automaticLogin;
    /**
     * Counts userLogin failures with error code 30003 since the last reset; onDataEven sets it
     * back to 0 when it reaches 3, and onActivityResult resets it when a returning screen reports
     * REFRESHLIST true.
     */
    private int errorCount;
    private int changeAPIClickCount;
    /**
     * Set only when a version check offers an update; the install-permission result and the return
     * from the unknown-sources settings both call into it.
     */
    private UpdateVersionDialogView updateVersionDialogView;
    /**
     * Requested once in onCreate through PermissionsManager; both callbacks are empty, so a grant
     * or a denial does not change what the screen does.
     */
    private String[] permissions = new String[]{Manifest.permission.INSTALL_PACKAGES};
    /**
     * Request code for the unknown-sources settings screen; onActivityResult checks it before any
     * other result handling.
     */
    private int GET_UNKNOWN_APP_SOURCES = 2009;//跳到设置界面去返回值

    /**
     * Returning false keeps the base class from setting up the status bar, which initView does
     * itself with dark text.
     */
    @Override
    protected boolean isImmersionBarEnabled() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_layout);
        // Clears the launcher icon badge count each time the login screen is created.
        ShortcutBadger.applyCount(LoginActivity.this, 0);
        // Registers with the shared activity tracker, which lets another screen finish this one by
        // class, as MessageAutoActivity does after its own login.
        AppDroid.getInstance().uiStateHelper.addActivity(this);
        homeLogic = (HomeLogic) registLogic(new HomeLogic(this, this));
        operateLoginLogic = (OperateLoginLogic) registLogic(new OperateLoginLogic(this, this));
        automaticLogin = getIntent().getBooleanExtra("automaticLogin", false);
        initView();
        // Subscribes onDataEven to posted Messages; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        getWindow().getDecorView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideSoftKeyBoard();
                changeAPIClickCount = 0;
                // Returning false lets the touch still reach the view beneath after the keyboard
                // is hidden.
                return false;
            }
        });
        requestPermissions();
        // initView must run first, because automaticLogin uses the account field and the
        // loginLogic that initView creates.
        if (automaticLogin) {
            automaticLogin();
        } else {
            validateUserIsLogin();
        }
    }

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

    private void validateUserIsLogin() {
        // If a session already exists, the main screen opens and this one finishes, so back does
        // not return to the login form.
        if (MyDroid.getsInstance().isLogined()) {
            ActivityHelper.startMainActivity(this);
            finish();
        }
    }

    private void automaticLogin() {
        try {
            // Reads the saved phone and password, and the login starts only when both are
            // non-empty; any exception in this block is printed and leaves the form for manual
            // entry.
            accountText = Storage.getString("PHONE");
            passwordText = Storage.getString("PWD");
            account.setText(accountText);
            account.setSelection(accountText.length());
            if (!TextUtils.isEmpty(accountText) && !TextUtils.isEmpty(passwordText)) {
                showProgress(getString(R.string.loading_text));
                loginLogic.userLoginAllRole(accountText, passwordText);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void initView() {
        // LoginLogic is registered here rather than in onCreate, so any login call must come after
        // initView.
        loginLogic = (LoginLogic) registLogic(new LoginLogic(this, this));
        checkBox = findViewById(R.id.check_box);
        account = findViewById(R.id.account_edit);
        password = findViewById(R.id.password_edit);
        forgetPasswordTv = findViewById(R.id.forget_password_tv);
        loginBtn = findViewById(R.id.login_btn);
        problem_back_tv = findViewById(R.id.problem_back_tv);

        privacyAgreement = findViewById(R.id.privacy_agreement_tv);

        forgetPasswordTv.setOnClickListener(this);
        loginBtn.setOnClickListener(this);
        problem_back_tv.setOnClickListener(this);
        // The feedback link shows "v" followed by the installed version name, and tapping it opens
        // the problem-report screen.
        problem_back_tv.setText("v" + APKUtil.getVerName(AppDroid.getInstance()));
        privacyAgreement.setOnClickListener(this);
        try {
            // Prefills the last saved phone and puts the cursor after it; an exception is printed
            // and the field stays as it was.
            String phone = Storage.getString("PHONE");
            if (!TextUtils.isEmpty(phone)) {
                account.setText(phone);
                account.setSelection(phone.length());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        MyUtil.setEditTextInhibitInputSpeChat(password, 20);

        // Uses the base class's ImmersionBar when one exists, else builds one for this activity,
        // to get dark status-bar text.
        if (mImmersionBar != null) {
            mImmersionBar.statusBarDarkFont(true)
                    .init();
        } else {
            ImmersionBar.with(this)
                    .statusBarDarkFont(true)
                    .init();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.forget_password_tv:
                // Started for a result: onActivityResult resets errorCount when the reply carries
                // REFRESHLIST true.
                startActivityForResult(new Intent(this, ForgetPassWordActivity.class), Constants.ADDPARENTREQUESCODE);
                break;
            case R.id.login_btn:
                // The agreement checkbox gates every login attempt; while it is unchecked, only a
                // dismissible alert appears and no request is sent.
                if (!checkBox.isChecked()) {
                    AlertDialogUtils.show(LoginActivity.this, "", "请先阅读并同意协议！", "我知道了", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                } else {
                    checkLogin();
                }

                break;
            case R.id.privacy_agreement_tv:
                getPrivacyAgreement();
                break;
            case R.id.problem_back_tv:
                Intent intent = new Intent(this, SettingProblemActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    private void getPrivacyAgreement() {
        // Opens the privacy agreement page in the in-app web view through its loadURL extra.
        startActivity(new Intent(this, PureWebViewActivity.class)
                .putExtra("loadURL", "https://portal.example/html/ServicePrivacyAgreementForTeacher.html"));
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataEven(Message msg) {
        // Results that arrive after the screen has started finishing are dropped.
        if (isFinishing()) {
            return;
        }
        switch (msg.what) {
            // A Message with what 100 carries a phone string in obj, which fills the account
            // field.
            case 100:
                String responseString = msg.obj.toString();
                account.setText(responseString);
                break;
            case R.id.userLogin:
                try {
                    // On success the progress dialog stays up, because the chain continues with
                    // the operate-user request.
                    if (MethodUtil.getInstance(this).checkResponse(msg)) {
                        InfoResult info = (InfoResult) msg.obj;
                        UserInfo user = (UserInfo) info.getData();
                        operateLoginLogic.getOperateUserInfo();
                    } else {
                        hideProgress();
                        // Only error code 30003 is counted. The third such failure clears the
                        // password, shows LoginErrorDialog and sets the counter back to 0, so the
                        // sixth shows it again; other ErrorException codes show nothing.
                        if (msg.obj instanceof ErrorException) {
                            if (((ErrorException) msg.obj).getErrorCode().equals("30003")) {
                                if (++errorCount >= 3) {
                                    errorCount = 0;
                                    password.setText("");
                                    LoginErrorDialog dialog = new LoginErrorDialog(this);
                                    dialog.setCanceledOnTouchOutside(true);
                                    dialog.show();
                                }
                            }
                        } else {
                            // Any failure object that is not an ErrorException has its Exception
                            // message shown.
                            showToast(((Exception) msg.obj).getMessage());
                        }

                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            case R.id.getOperateUserInfo:
                // A non-empty operate user id with a non-empty post label list leads on to
                // switchOperateRole. A missing id or label list skips the role switch and opens
                // the main screen, but only if the account has a role.
                if (MethodUtil.getInstance(this).checkResponse(msg)) {
                    InfoResult _info = (InfoResult) msg.obj;
                    if (!TextUtils.isEmpty(((OperateUserInfo) _info.getData()).getUserId())) {
                        if (!TextUtils.isEmpty(((OperateUserInfo) _info.getData()).getPostLabelList())) {
                            // The current stored user is updated in place and saved again, and the
                            // same operate token is written to AppUserInfo so both stores hold it
                            // before the role switch.
                            UserInfo tempUserInfo = MyDroid.getsInstance().getUserInfo();
                            tempUserInfo.setOperateUserId(((OperateUserInfo) _info.getData()).getUserId());
                            tempUserInfo.setOperateToken(((OperateUserInfo) _info.getData()).getToken());
                            tempUserInfo.setOfficeLabelList(((OperateUserInfo) _info.getData()).getOfficeLabelList());
                            tempUserInfo.setPostLabelList(((OperateUserInfo) _info.getData()).getPostLabelList());
                            tempUserInfo.setSchoolList(((OperateUserInfo) _info.getData()).getSchoolList());
                            tempUserInfo.setOrgAuth(((OperateUserInfo) _info.getData()).getOrgAuth());
                            tempUserInfo.setCompanyAuth(((OperateUserInfo) _info.getData()).getCompanyAuth());
                            MyDroid.getsInstance().saveLoginUser(tempUserInfo);
                            AppUserInfo mAppUserInfo = AppDroid.getInstance().getAppUserInfo();
                            mAppUserInfo.setOperateToken(((OperateUserInfo) _info.getData()).getToken());
                            AppDroid.getInstance().saveAppUserInfo(mAppUserInfo);
                            // Switches to the user's current role id; the result arrives as
                            // switchOperateRole.
                            operateLoginLogic.switchOperateRole(tempUserInfo.getuRoleID(), null);
                        } else {
                            hideProgress();
                            // When hasOneRoleAtLast is false, the user stays on this screen with a
                            // no-role message instead of the main screen opening.
                            if (!MyDroid.getsInstance().hasOneRoleAtLast()) {
                                hideProgress();
                                showToast("该账号无角色，请联系管理员添加");
                                return;
                            }

                            ActivityHelper.startMainActivity(this);
                        }
                    } else {
                        hideProgress();

                        if (!MyDroid.getsInstance().hasOneRoleAtLast()) {
                            hideProgress();
                            showToast("该账号无角色，请联系管理员添加");
                            return;
                        }

                        ActivityHelper.startMainActivity(this);

                    }
                } else {
                    hideProgress();
                    // A failed operate lookup saves null as the login user, which undoes the
                    // userLogin step.
                    MyDroid.getsInstance().saveLoginUser(null);
                    if (msg.obj instanceof Exception) {
                        showToast(((Exception) msg.obj).getMessage());
                    }
                }
                break;

            case R.id.switchOperateRole:
                // Progress is hidden first because this is the last request in the chain.
                hideProgress();
                if (MethodUtil.getInstance(this).checkResponse(msg)) {
                    InfoResult _info = (InfoResult) msg.obj;
                    // The merge is the same as in getOperateUserInfo, but a full result now opens
                    // the main screen directly.
                    if (!TextUtils.isEmpty(((OperateUserInfo) _info.getData()).getUserId())) {
                        if (!TextUtils.isEmpty(((OperateUserInfo) _info.getData()).getPostLabelList())) {
                            UserInfo tempUserInfo = MyDroid.getsInstance().getUserInfo();
                            tempUserInfo.setOperateUserId(((OperateUserInfo) _info.getData()).getUserId());
                            tempUserInfo.setOperateToken(((OperateUserInfo) _info.getData()).getToken());
                            tempUserInfo.setOfficeLabelList(((OperateUserInfo) _info.getData()).getOfficeLabelList());
                            tempUserInfo.setPostLabelList(((OperateUserInfo) _info.getData()).getPostLabelList());
                            tempUserInfo.setSchoolList(((OperateUserInfo) _info.getData()).getSchoolList());
                            tempUserInfo.setOrgAuth(((OperateUserInfo) _info.getData()).getOrgAuth());
                            tempUserInfo.setCompanyAuth(((OperateUserInfo) _info.getData()).getCompanyAuth());
                            MyDroid.getsInstance().saveLoginUser(tempUserInfo);
                            AppUserInfo mAppUserInfo = AppDroid.getInstance().getAppUserInfo();
                            mAppUserInfo.setOperateToken(((OperateUserInfo) _info.getData()).getToken());
                            AppDroid.getInstance().saveAppUserInfo(mAppUserInfo);
                            ActivityHelper.startMainActivity(this);
                        } else {
                            if (!MyDroid.getsInstance().hasOneRoleAtLast()) {
                                hideProgress();
                                showToast("该账号无角色，请联系管理员添加");
                                return;
                            }

                            ActivityHelper.startMainActivity(this);
                        }
                    } else {
                        if (!MyDroid.getsInstance().hasOneRoleAtLast()) {
                            hideProgress();
                            showToast("该账号无角色，请联系管理员添加");
                            return;
                        }


                        ActivityHelper.startMainActivity(this);
                    }
                } else {
                    // A failed role switch also saves null as the login user, so the whole login
                    // has to be repeated.
                    MyDroid.getsInstance().saveLoginUser(null);
                    if (msg.obj instanceof Exception) {
                        showToast(((Exception) msg.obj).getMessage());
                    }
                }
                break;
            case R.id.checkVersion:
                // Only a successful check reaches updateVersion; a failed one is ignored.
                if (MethodUtil.getInstance(this).checkResponse(msg)) {
                    updateVersion(msg);
                }
                break;
            default:
                break;
        }
    }

    public void checkLogin() {
        // Both fields are trimmed, so surrounding spaces never count toward the length rule.
        accountText = account.getText().toString().trim();
        passwordText = password.getText().toString().trim();
        // Checks run in order and stop at the first failure: empty phone, invalid mobile number,
        // empty password, then length. For example, 12345 has 5 characters and is rejected, while
        // 123456 passes.
        if (TextUtils.isEmpty(accountText)) {
            Toast.makeText(this, getString(R.string.please_input_phone), Toast.LENGTH_SHORT).show();
        } else if (!MyUtil.isMobileNO(accountText)) {
            Toast.makeText(this, getString(R.string.phone_error), Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(passwordText)) {
            Toast.makeText(this, getString(R.string.please_input_password), Toast.LENGTH_SHORT).show();
        } else if (passwordText.length() < 6) {
            Toast.makeText(this, getString(R.string.pwd_length_error), Toast.LENGTH_SHORT).show();
        } else {
            showProgress(getString(R.string.loading_text));
            // SDK setup runs before the login request, so the first accepted login also records
            // the agreement.
            setsdk();
            loginLogic.userLoginAllRole(accountText, passwordText);
        }
    }

    //调用sdk初始化
    public void setsdk() {
        // The first call stores the agreement and initialises the SDK; later calls only log, so
        // initSDK runs only while no agreement is saved.
        if (!MyDroid.isPrivacyAgree()) {//是否同意过
            MyDroid.getsInstance().savePrivacyAgree();
            MyDroid.getsInstance().initSDK();
        } else {
            Log.d("setsdk", "已经同意了授权sdk");
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The return from the unknown-sources settings goes back to the update dialog and skips
        // the result handling below.
        if (requestCode == GET_UNKNOWN_APP_SOURCES) {//8.0安装需要走的代码
            updateVersionDialogView.checkIsAndroidO();
            return;
        }
        // Any other OK result whose data has REFRESHLIST true resets the failed-login counter, for
        // example after the forgot-password screen returns.
        if (resultCode == RESULT_OK && data != null) {
            if (data.getBooleanExtra(Constants.REFRESHLIST, false)) {
                errorCount = 0;
            }
        }
    }

    private void updateVersion(Message msg) {

        // Offers the update whenever the server version string differs from the installed version
        // name. For example, installed 1.2.0 against server 1.2.1 offers it, and an older server
        // string does too, since only equality is tested; null data or a null version shows
        // nothing.
        InfoResult info = (InfoResult) msg.obj;
        VersionInfo versionInfo = (VersionInfo) info.getData();
        if (versionInfo != null) {
            if (versionInfo.getAppVersion() != null && !APKUtil.getVerName(this).equals(versionInfo.getAppVersion())) {
                updateVersion(versionInfo);
            }
        }
    }

    private void updateVersion(VersionInfo versionInfo) {
        // Keeps the dialog view that MyDroid returns, so the permission and settings callbacks can
        // continue the install.
        updateVersionDialogView = MyDroid.getsInstance().updateVersion(this, versionInfo);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards every result to PermissionsManager so the action given in requestPermissions is
        // notified.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
        if (requestCode == UpdateVersionDialogView.INSTALL_PERMISSION_CODE) {
            // A granted first result installs the downloaded file.
            // Otherwise the unknown-sources settings screen opens with GET_UNKNOWN_APP_SOURCES,
            // and its return is handled in onActivityResult.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                updateVersionDialogView.installAPk(this, updateVersionDialogView.getDownLoadfile());
            } else {
                updateVersionDialogView.startApkInstallActivity(this, GET_UNKNOWN_APP_SOURCES);

            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate, so no Message reaches a destroyed screen.
        EventBus.getDefault().unregister(this);
    }
}
