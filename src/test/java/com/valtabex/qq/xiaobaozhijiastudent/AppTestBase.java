package com.valtabex.qq.xiaobaozhijiastudent;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valtabex.qq.xiaobaozhijiastudent.constants.ConstantInfo;
import com.valtabex.qq.xiaobaozhijiastudent.service.manager.DataManager;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.LoginEntity;
import com.valtabex.qq.xiaobaozhijiastudent.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import stubserver.StubServer;

/**
 * Base of the tests: the app under Robolectric with its real manifest and resources, talking to
 * the server stand-in on ConstantInfo.BASE_URL, which starts afresh from its seed for each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @Before
    public void freshServer() {
        StubServer.ensureStarted();
        StubServer.reset();
        ConstantInfo.user_token = "";
        ConstantInfo.userId = 0;
        ConstantInfo.schoolId = 0;
        ConstantInfo.schoolName = "";
    }

    @After
    public void crashesAsBefore() {
        Thread.currentThread().setUncaughtExceptionHandler(null);
    }

    /** From here on a crash on the main thread fails the test, as it would end the app. */
    protected static void failOnCrash() {
        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> {
            throw new AssertionError("the app crashed", e);
        });
    }

    /** Runs the main looper for a second of real time, for answers that change nothing on screen. */
    protected static void settle() {
        long end = System.currentTimeMillis() + 1000;
        waitUntil(() -> System.currentTimeMillis() > end);
    }

    /**
     * Opens a screen by the given step and closes it before the server answers what the step
     * asked; the answers then come in, and none may crash the app.
     */
    protected static void closeBeforeTheAnswer(Supplier<ActivityController<?>> open) {
        failOnCrash();
        synchronized (StubServer.class) { // the server answers only once the screen is gone
            open.get().pause().stop().destroy();
        }
        settle();
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static <T extends Activity> T launch(Class<T> screen, Intent extras) {
        Intent intent = extras == null ? new Intent() : extras;
        intent.setClass(RuntimeEnvironment.getApplication(), screen);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    protected static Intent waitForStart(Activity from) {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    protected static void waitForToast(String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    protected static String text(View in, int id) {
        return ((TextView) in.findViewById(id)).getText().toString();
    }

    protected static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    protected static void click(Activity screen, int id) {
        View view = screen.findViewById(id);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in through the app's own service layer, as LoginActivity saves a login. */
    protected static LoginEntity login(String phone, String password) {
        LoginEntity login = new DataManager(RuntimeEnvironment.getApplication())
                .goToLogin(phone, password).blockingFirst().getData();
        ConstantInfo.user_token = login.getToken();
        ConstantInfo.userId = login.getUser().getId();
        ConstantInfo.schoolId = login.getUser().getSchoolId();
        ConstantInfo.schoolName = login.getUser().getSchoolName();
        SPUtils.put("token", ConstantInfo.user_token);
        return login;
    }
}
