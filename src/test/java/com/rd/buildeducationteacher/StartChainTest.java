/*
 * Drives the app's start-up screens under Robolectric, using AppTest helpers that launch
 * activities and follow the intents they start. A first launch shows the privacy dialog. Its links
 * open a web page, and its agree button leads through the guides to login and sets the guides-skip
 * flag. A later launch skips both and opens login after a delay; those checks depend on state left
 * by the earlier steps of the same test. Other tests check that leaving the splash early or
 * disagreeing opens nothing, and that a stored login sends LoginActivity straight to MainActivity.
 */
package com.rd.buildeducationteacher;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.rd.buildeducationteacher.ui.main.activity.MainActivity;
import com.rd.buildeducationteacher.ui.main.activity.PureWebViewActivity;
import com.rd.buildeducationteacher.ui.splash.GuidesActivity;
import com.rd.buildeducationteacher.ui.splash.SplashActivity;
import com.rd.buildeducationteacher.ui.user.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Launch: privacy dialog, guides, login; a later launch goes to login by itself. */
public class StartChainTest extends AppTest {
    @Test
    public void firstLaunchShowsPrivacyThenGuidesThenLogin() {
        SplashActivity splash = launch(SplashActivity.class, new Intent());
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());

        privacy.findViewById(R.id.privacy_service_tv).performClick();
        // The started intent is kept before follow() so its target class and loadURL extra can
        // still be asserted after the web page has opened.
        Intent service = peekStarted();
        follow();
        assertEquals(PureWebViewActivity.class.getName(), service.getComponent().getClassName());
        assertEquals("https://school.example/html/ServiceAgreementForTeacher.html", service.getStringExtra("loadURL"));
        privacy.findViewById(R.id.privacy_policy_tv).performClick();
        // The policy link is checked on the opened WebView's last loaded URL rather than on the
        // intent, so it also proves the page passed the URL on.
        Activity web = follow();
        assertEquals("https://school.example/html/privacyPointForTeacher.html",
                shadowOf((android.webkit.WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());

        privacy.findViewById(R.id.privacy_agree_btn).performClick();
        // Agreeing must close the dialog before the guides screen is followed.
        assertFalse(privacy.isShowing());
        Activity guides = follow();
        assertTrue(guides instanceof GuidesActivity);
        click(guides, R.id.guide_content_button);
        assertTrue(follow() instanceof LoginActivity);
        assertTrue(MyDroid.getsInstance().isGuidesSkip());

        // the next launch goes to login after two seconds, without the dialog
        SplashActivity again = launch(SplashActivity.class, new Intent());
        // Nothing is started at once; the start of login waits on the main looper, so it appears
        // only after the looper is idled by 2000 ms.
        assertNull(peekStarted());
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        assertTrue(opened(LoginActivity.class));
    }

    @Test
    public void leavingTheSplashBeforeTwoSecondsOpensNothing() {
        launch(SplashActivity.class, new Intent());
        ShadowDialog.getLatestDialog().findViewById(R.id.privacy_agree_btn).performClick();
        click(follow(), R.id.guide_content_button);
        // Clearing the queue left by the first run means the null check below can only fail on
        // something the second splash starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        ActivityController<SplashActivity> again = Robolectric.buildActivity(SplashActivity.class, new Intent()).setup();
        // The splash is backed out and destroyed before the two seconds pass, so idling the looper
        // afterwards must not start any activity.
        again.get().onBackPressed();
        again.pause().stop().destroy();
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        assertNull(peekStarted());
    }

    @Test
    public void disagreeingClosesTheApp() {
        SplashActivity splash = launch(SplashActivity.class, new Intent());
        ShadowDialog.getLatestDialog().findViewById(R.id.privacy_disagree_btn).performClick();
        // Disagreeing finishes the splash without starting any activity.
        assertTrue(splash.isFinishing());
        assertNull(peekStarted());
    }

    @Test
    public void storedLoginGoesStraightToMain() {
        LoginActivity login = launch(LoginActivity.class, new Intent());
        LoginTest.logIn(this, login, "13800000001", "123456");
        // Launched after a stored login, this second LoginActivity finishes itself and opens
        // MainActivity.
        LoginActivity next = launch(LoginActivity.class, new Intent());
        assertTrue(next.isFinishing());
        assertTrue(opened(MainActivity.class));
    }
}
