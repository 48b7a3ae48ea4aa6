/*
 * Walks the app's first-run path in one Robolectric test and prints the visible text of each
 * screen: the launcher, the privacy dialog, the guide, a login with typed values, and then three
 * tabs of the main screen. Each next screen is taken from the shadow application's
 * started-activity queue and built with setup. It does not go through AppTest's controller list,
 * so no screen is paused or destroyed afterwards. Printing walks each view tree depth-first and
 * skips anything not visible.
 */
package com.rd.buildeducationteacher;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app (README: "Start the app"): the server stand-in on 127.0.0.1:8765 unless -Dapp.server
 * names one, then the launcher, the first-launch screens, a login with a seeded account and the
 * main screen's tabs, printing what each screen shows. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppWalkthrough {
    @Test
    public void run() throws Exception {
        StubServer server = null;
        // Only a server started here is stopped at the end. A server named by the property is left
        // running.
        if (System.getProperty("app.server") == null) {
            server = StubServer.start(8765);
            // Set before any screen opens, so the app's requests go to this address.
            System.setProperty("app.server", server.url());
        }
        System.out.println("server: " + System.getProperty("app.server"));
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // The package's launch intent names the launcher activity explicitly, so open can resolve
        // its class.
        Activity splash = open(RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg));
        // The privacy dialog is taken as the latest recorded dialog, which the launcher showed
        // during setup.
        Dialog privacy = ShadowDialog.getLatestDialog();
        print("dialog", privacy.getWindow().getDecorView());
        privacy.findViewById(R.id.privacy_agree_btn).performClick();
        Activity guides = next();
        guides.findViewById(R.id.guide_content_button).performClick();
        Activity login = next();
        ((EditText) login.findViewById(R.id.account_edit)).setText("13800000001");
        ((EditText) login.findViewById(R.id.password_edit)).setText("123456");
        ((CheckBox) login.findViewById(R.id.check_box)).setChecked(true);
        System.out.println("-- typed 13800000001 / 123456, ticked the agreement, tapped 登录");
        login.findViewById(R.id.login_btn).performClick();
        // Waits for the login answer to start the next screen. peekStarted skips any permission
        // requests in the queue.
        AppTest.waitUntil(() -> AppTest.peekStarted() != null);
        Activity main = next();
        // Waits until the main screen's message badge is shown before the tabs are visited.
        AppTest.waitUntil(() -> main.findViewById(R.id.tv_message_badge).isShown());
        for (int tab : new int[]{R.id.tab_message, R.id.tab_address_book, R.id.tab_me}) {
            main.findViewById(tab).performClick();
            // A condition that is always true still runs the main looper once, so the tab switch
            // is applied before printing.
            AppTest.waitUntil(() -> true);
            print("tab " + ((TextView) main.findViewById(tab)).getText(), main.getWindow().getDecorView());
        }
        if (server != null) {
            server.stop();
        }
    }

    private static Activity next() throws ClassNotFoundException {
        Intent intent = AppTest.peekStarted();
        // The peeked intent is consumed here, so the next call reads the screen after it.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return open(intent);
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        // Resolves the activity class from the intent's explicit component.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        print(cls.getSimpleName(), activity.getWindow().getDecorView());
        return activity;
    }

    private static void print(String screen, View root) {
        StringBuilder sb = new StringBuilder("== " + screen + " ==");
        collect(root, sb);
        System.out.println(sb);
    }

    private static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty field falls back to its hint, so empty inputs still print what they ask
            // for.
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                // Edit fields are printed in brackets to tell input apart from labels.
                sb.append("\n  ").append(view instanceof EditText ? "[" + shown + "]" : shown);
            }
        }
        // Children are visited after the view's own text, so a parent's text prints before its
        // children's.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }
}
