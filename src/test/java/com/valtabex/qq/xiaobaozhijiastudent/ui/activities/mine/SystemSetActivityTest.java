/*
 * Tests the settings screen end to end as a signed-in user: resetting the password with an SMS
 * code, sending feedback, and cancelling the account. Each test logs in, launches the settings
 * activity and drives its views through the base class helpers, then checks toasts, whether
 * screens are finishing, and the login state in ConstantInfo. The two flows that end the session
 * share assertLoggedOutTo. The reset test reads the code the screen received through reflection,
 * so the code it types matches the one the server issued.
 */
package com.valtabex.qq.xiaobaozhijiastudent.ui.activities.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.valtabex.qq.xiaobaozhijiastudent.AppTestBase;
import com.valtabex.qq.xiaobaozhijiastudent.R;
import com.valtabex.qq.xiaobaozhijiastudent.constants.ConstantInfo;
import com.valtabex.qq.xiaobaozhijiastudent.service.manager.DataManager;
import com.valtabex.qq.xiaobaozhijiastudent.ui.activities.login.ModifyPasswordActivity;
import com.valtabex.qq.xiaobaozhijiastudent.ui.activities.login.SelectLoginWayActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

public class SystemSetActivityTest extends AppTestBase {

    /**
     * Reflective read that turns the checked IllegalAccessException into an AssertionError, so it
     * can be called inside a lambda and a failure still fails the test.
     */
    private static Object get(Field field, Object of) {
        try {
            return field.get(of);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The screen being left must have started the login-way screen with whichIntent 2, emptied the
     * token and be finishing; waitForStart is given the screen the start is expected from.
     */
    private static void assertLoggedOutTo(Activity from) {
        Intent next = waitForStart(from);
        assertEquals(SelectLoginWayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("whichIntent", 0));
        assertEquals("", ConstantInfo.user_token);
        assertTrue(from.isFinishing());
    }

    @Test
    public void thePasswordIsResetBySmsFromSettings() throws Exception {
        login("13800000001", "123456");
        SystemSetActivity settings = launch(SystemSetActivity.class, null);
        click(settings, R.id.tv_reset_password);
        // The reset screen is not launched for real, so the intent the settings screen tried to
        // start is captured and launched by hand. The launch gets a copy, so the captured intent
        // can later be passed back to receiveResult unchanged.
        Intent open = shadowOf(settings).getNextStartedActivity();
        ModifyPasswordActivity reset = launch(ModifyPasswordActivity.class, new Intent(open));
        assertEquals("修改密码", ((TextView) reset.findViewById(R.id.tv_title)).getText().toString());

        type(reset, R.id.edt_input_phone, "13800000001");
        click(reset, R.id.tv_get_code);
        Field sent = ModifyPasswordActivity.class.getDeclaredField("latestCode");
        sent.setAccessible(true);
        // Polls until the private latestCode field holds six digits, which means the code request
        // has come back; String.valueOf turns a still-null field into "null", which fails the
        // match instead of throwing.
        waitUntil(() -> String.valueOf(get(sent, reset)).matches("\\d{6}"));
        type(reset, R.id.edt_input_code, (String) get(sent, reset));
        type(reset, R.id.edt_input_password, "888888");
        type(reset, R.id.edt_again_confirm_password, "888888");
        click(reset, R.id.btn_confirm_modify);
        waitForToast("修改密码成功");
        assertTrue(reset.isFinishing());
        assertEquals(1001, shadowOf(reset).getResultCode());
        // The activities are not linked, so the 1001 result is handed to the settings screen by
        // hand, and that is what makes it log out.
        shadowOf(settings).receiveResult(open, 1001, null);
        assertLoggedOutTo(settings);
        // Logging in with the new password shows the change reached the server.
        login("13800000001", "888888");
    }

    @Test
    public void feedbackIsSentAndAnEmptyOneRefused() {
        login("13800000001", "123456");
        SystemSetActivity settings = launch(SystemSetActivity.class, null);
        click(settings, R.id.btn_feedback);
        // An empty feedback is refused with a toast and the screen stays open; once text is typed
        // the same button succeeds and finishes the screen.
        waitForToast("请输入反馈内容！");
        assertFalse(settings.isFinishing());
        type(settings, R.id.edt_feedback, "希望多一些夜宵店铺");
        click(settings, R.id.btn_feedback);
        waitForToast("提交反馈成功！");
        assertTrue(settings.isFinishing());
    }

    @Test
    public void aCancelledAccountCanNoLongerLogIn() {
        login("13800000001", "123456");
        SystemSetActivity settings = launch(SystemSetActivity.class, null);
        click(settings, R.id.tv_cancel_account);
        // Confirms in the popup that the cancel row opens.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_pop_confirm).performClick();
        assertLoggedOutTo(settings);
        // A direct login through the data layer, bypassing the UI, now gets code 1001 and a
        // message that the account does not exist.
        var again = new DataManager(RuntimeEnvironment.getApplication())
                .goToLogin("13800000001", "123456").blockingFirst();
        assertEquals(1001, again.getCode());
        assertEquals("该账号不存在", again.getMessage());
    }
}
