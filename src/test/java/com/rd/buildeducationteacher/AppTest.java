package com.rd.buildeducationteacher;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.rd.buildeducationteacher.ui.main.activity.MainActivity;
import com.rd.buildeducationteacher.ui.user.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the server stand-in on a free loopback port and points the app at it; drives screens the
 * way the app opens them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected StubServer server;
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        // requests run one at a time as the screens send them, so their answers come back in that order
        rx.plugins.RxJavaHooks.setOnIOScheduler(scheduler -> rx.schedulers.Schedulers.immediate());
        io.reactivex.plugins.RxJavaPlugins.setIoSchedulerHandler(scheduler -> io.reactivex.schedulers.Schedulers.trampoline());
        server = StubServer.start(0);
        System.setProperty("app.server", server.url());
    }

    @After
    public void stopServer() {
        for (ActivityController<?> controller : controllers) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already destroyed by the screen itself
            }
        }
        server.stop();
        rx.plugins.RxJavaHooks.reset();
        io.reactivex.plugins.RxJavaPlugins.reset();
    }

    protected <T extends Activity> T launch(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
        controllers.add(controller);
        return controller.setup().get();
    }

    /** The screen comes to the front again, as when the one above it closes. */
    protected void back(Activity screen) {
        controllers.stream().filter(controller -> controller.get() == screen).findFirst().get().pause().resume();
    }

    /** The next screen the app started (permission requests aside), still queued. */
    protected static Intent peekStarted() {
        ShadowApplication instrumentation = shadowOf(RuntimeEnvironment.getApplication());
        Intent next = instrumentation.peekNextStartedActivity();
        while (next != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
            instrumentation.getNextStartedActivity();
            next = instrumentation.peekNextStartedActivity();
        }
        return next;
    }

    protected static boolean opened(Class<?> cls) {
        Intent next = peekStarted();
        return next != null && next.getComponent().getClassName().equals(cls.getName());
    }

    /** Opens the screen the app started last, as Android would. */
    protected Activity follow() {
        Intent next = peekStarted();
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null) {
            fail("nothing was opened");
        }
        try {
            return launch(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds (requests run on background threads). */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }

    /** Logs a seeded account in (password 123456) from the login screen; the main screen is then started. */
    protected void logInAs(String phone) {
        LoginTest.logIn(this, launch(LoginActivity.class, new Intent()), phone, "123456");
        waitUntil(() -> opened(MainActivity.class));
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    protected boolean sent(String path) {
        return server.requests().stream().anyMatch(r -> r[0].equals(path));
    }
}
