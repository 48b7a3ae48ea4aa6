/*
 * Drives the login screens of the app against the server field inherited from AppTest, and checks
 * toasts, dialogs, started screens and the requests that server recorded. The static logIn helper
 * is shared with the other test classes. It fills both fields, ticks the check box and taps the
 * login button, then waits until either a screen is started or a toast appears. Callers must
 * therefore inspect the started screen or the latest toast themselves. Most tests chain a login
 * with follow() to reach the main screen before testing session loss, password reset or a post
 * switch.
 */
package com.rd.buildeducationteacher;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.rd.buildeducationteacher.ui.main.activity.MainActivity;
import com.rd.buildeducationteacher.ui.user.ForgetPassWordActivity;
import com.rd.buildeducationteacher.ui.user.LoginActivity;
import com.rd.buildeducationteacher.ui.user.MessageAutoActivity;
import com.rd.buildeducationteacher.ui.user.dialog.LoginErrorDialog;
import com.rd.buildeducationteacher.ui.view.ValidationCode;
import com.rd.buildeducationteacher.util.Storage;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Logging in with password or captcha, resetting the password, and losing the session. */
public class LoginTest extends AppTest {

    static void logIn(AppTest test, Activity login, String phone, String password) {
        // Clearing the toast record first makes the wait below meaningful. Otherwise a toast left
        // by an earlier attempt would satisfy it at once, and repeated calls, as in the
        // wrong-password test, would not wait for the new reply.
        ShadowToast.reset();
        type(login, R.id.account_edit, phone);
        type(login, R.id.password_edit, password);
        ((CheckBox) login.findViewById(R.id.check_box)).setChecked(true);
        click(login, R.id.login_btn);
        // Returns on whichever outcome shows first: a started screen on success or a toast on
        // refusal. It does not tell them apart, so the assertion is left to the caller.
        waitUntil(() -> peekStarted() != null || ShadowToast.getTextOfLatestToast() != null);
    }

    @Test
    public void emptyFieldsAreRefusedWithoutAsking() {
        LoginActivity login = launch(LoginActivity.class, new Intent());
        ((CheckBox) login.findViewById(R.id.check_box)).setChecked(true);
        // With the box ticked and both fields empty, the tap is refused with the phone prompt.
        // Filling only the phone moves the refusal to the password prompt.
        click(login, R.id.login_btn);
        assertEquals(login.getString(R.string.please_input_phone), ShadowToast.getTextOfLatestToast());
        type(login, R.id.account_edit, "13800000001");
        click(login, R.id.login_btn);
        assertEquals(login.getString(R.string.please_input_password), ShadowToast.getTextOfLatestToast());
        // No request reached the server in either case, so both checks happen on the device.
        assertTrue(server.requests().isEmpty());
    }

    @Test
    public void wrongPasswordShowsTheServersTextAndTheThirdOffersAReset() {
        LoginActivity login = launch(LoginActivity.class, new Intent());
        logIn(this, login, "13800000001", "654321");
        // On a wrong password the toast carries the server's own message text as it stands.
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(MyDroid.getsInstance().isLogined());
        logIn(this, login, "13800000001", "654321");
        // Two failures do not yet show LoginErrorDialog. The third does, and it also empties the
        // password field.
        assertFalse(ShadowDialog.getLatestDialog() instanceof LoginErrorDialog);
        logIn(this, login, "13800000001", "654321");
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginErrorDialog);
        assertEquals("", ((TextView) login.findViewById(R.id.password_edit)).getText().toString());
    }

    @Test
    public void teacherLogsInAndReachesMain() {
        LoginActivity login = launch(LoginActivity.class, new Intent());
        logIn(this, login, "13800000001", "123456");
        assertTrue(opened(MainActivity.class));
        assertTrue(MyDroid.getsInstance().isLogined());
        assertEquals("", Storage.getString("PWD"));   // the password is not kept on the device
        // After login the app fetches the user by its app token. The plain teacher account never
        // calls changeAppPost, unlike the operate account in the next test.
        assertTrue(sent("mng/loginuser/getUserByAppToken"));
        assertFalse(sent("mng/loginuser/changeAppPost"));
        Activity main = follow();
        // The main screen's header shows the same user name the app holds after login.
        assertEquals(MyDroid.getsInstance().getUserInfo().getUserName(), ((TextView) main.findViewById(R.id.personal_header_tv)).getText().toString());
    }

    @Test
    public void operateAccountSwitchesToItsPost() {
        LoginActivity login = launch(LoginActivity.class, new Intent());
        // The second account is an operate account: its login leads to a changeAppPost request
        // naming post001, and the user info then holds an operate token.
        logIn(this, login, "13800000002", "123456");
        // logIn returns on any started screen or toast, so this waits for the main screen itself
        // before reading the requests.
        waitUntil(() -> opened(MainActivity.class));
        assertTrue(server.requests().stream().anyMatch(r -> r[0].equals("mng/loginuser/changeAppPost") && r[1].contains("post001")));
        assertTrue(MyDroid.getsInstance().getUserInfo().getOperateToken() != null);
    }

    @Test
    public void captchaLoginChecksTheCodeOnTheDevice() throws Exception {
        MessageAutoActivity auto = launch(MessageAutoActivity.class, new Intent());
        type(auto, R.id.Message_phone_edit, "13800000001");
        type(auto, R.id.password_edit, "123456");
        type(auto, R.id.message_auth_code_edit, "0000");
        click(auto, R.id.message_register_btn);
        // A wrong code is refused on the device with the auto_code_error toast, and no request is
        // sent.
        assertEquals(auto.getString(R.string.auto_code_error), ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests().isEmpty());

        // The code the ValidationCode view expects is read from its private field by reflection,
        // then typed so that the login goes through.
        Field code = ValidationCode.class.getDeclaredField("code");
        code.setAccessible(true);
        type(auto, R.id.message_auth_code_edit, (String) code.get(auto.findViewById(R.id.validation_code)));
        click(auto, R.id.message_register_btn);
        waitUntil(() -> opened(MainActivity.class));
        assertTrue(MyDroid.getsInstance().isLogined());
    }

    @Test
    public void resetPasswordThenLogInWithTheNewOne() {
        LoginActivity login = launch(LoginActivity.class, new Intent());
        // The forgot-password link opens ForgetPassWordActivity. Submitting a phone and two
        // matching passwords finishes it.
        click(login, R.id.forget_password_tv);
        Activity forget = follow();
        assertTrue(forget instanceof ForgetPassWordActivity);
        type(forget, R.id.forget_phone_edit, "13800000001");
        type(forget, R.id.forget_password_edit, "abc12345");
        type(forget, R.id.forget_password_again_edit, "abc12345");
        click(forget, R.id.forget_submit_btn);
        waitUntil(forget::isFinishing);

        // Logging in on the original login screen with the new password reaches the main screen,
        // so the reset took effect on the server.
        logIn(this, login, "13800000001", "abc12345");
        assertTrue(opened(MainActivity.class));
    }

    @Test
    public void expiredSessionShowsTheDialogAndReturnsToLogin() {
        LoginActivity login = launch(LoginActivity.class, new Intent());
        logIn(this, login, "13800000001", "123456");
        // Tokens are expired on the server before the main screen is driven. The dialog with
        // token_fail appears, the session is dropped, and the dialog's login button starts
        // LoginActivity.
        server.expireTokens();
        MainActivity main = (MainActivity) follow();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.token_fail), ((TextView) dialog.findViewById(R.id.dialog_tip)).getText().toString());
        assertFalse(MyDroid.getsInstance().isLogined());
        dialog.findViewById(R.id.dialog_login).performClick();
        assertTrue(opened(LoginActivity.class));
    }

    @Test
    public void loginElsewhereAsksForThePasswordWithTheStoredAccount() throws Exception {
        LoginActivity login = launch(LoginActivity.class, new Intent());
        logIn(this, login, "13800000001", "123456");
        // A second login for the same account is posted straight to the server, outside the app,
        // while this session is open.
        logInFromAnotherDevice("13800000001", "123456");
        MainActivity main = (MainActivity) follow();
        waitUntil(() -> opened(LoginActivity.class));
        Intent again = peekStarted();
        // The login screen started again carries automaticLogin=true and is prefilled with the
        // stored account. The user stays logged out until the password is typed again.
        assertTrue(again.getBooleanExtra("automaticLogin", false));
        Activity relogin = follow();
        assertEquals("13800000001", ((TextView) relogin.findViewById(R.id.account_edit)).getText().toString());
        assertFalse(MyDroid.getsInstance().isLogined());
        logIn(this, relogin, "13800000001", "123456");
        assertTrue(opened(MainActivity.class));
        assertTrue(MyDroid.getsInstance().isLogined());
    }

    /**
     * Posts the account and password as a JSON body to the teacher login path with a plain
     * HttpURLConnection. The values are concatenated unescaped, so they must not contain quotes or
     * backslashes. Only a 200 status is checked, and the reply body is not read.
     */
    private void logInFromAnotherDevice(String phone, String password) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + "basis/front/teacher/login/v4").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        // The output stream is closed before getResponseCode, which ends the body before the reply
        // is read.
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("{\"account\":\"" + phone + "\",\"password\":\"" + password + "\"}").getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, connection.getResponseCode());
    }
}
