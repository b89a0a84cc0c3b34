/*
 * Robolectric tests of the password-change screen, run against the server. Each test logs the seed
 * user in through AppTestBase, then fills the three password fields and presses confirm through
 * fill. It then checks the toast, the next started activity, the stored token and what the server
 * now accepts. loginCode asks the server directly, so a test can see whether a password still
 * works without going through any screen. The success case opens the screen from the system
 * settings screen, so both screens can be checked to finish.
 */
package com.valtabex.qq.xiaobaozhijiastudent.ui.activities.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.valtabex.qq.xiaobaozhijiastudent.AppTestBase;
import com.valtabex.qq.xiaobaozhijiastudent.R;
import com.valtabex.qq.xiaobaozhijiastudent.constants.ConstantInfo;
import com.valtabex.qq.xiaobaozhijiastudent.service.manager.DataManager;
import com.valtabex.qq.xiaobaozhijiastudent.ui.activities.login.SelectLoginWayActivity;
import com.valtabex.qq.xiaobaozhijiastudent.utils.SPUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MyPasswordModifyActivityTest extends AppTestBase {

    /**
     * All three fields are set before every click, so each call replaces whatever the previous
     * call typed; the empty-field test relies on this to walk through one refusal per call.
     */
    private static void fill(Activity screen, String old, String now, String confirm) {
        ((EditText) screen.findViewById(R.id.edt_old_password)).setText(old);
        ((EditText) screen.findViewById(R.id.edt_new_password)).setText(now);
        ((EditText) screen.findViewById(R.id.edt_confirm_new_password)).setText(confirm);
        click(screen, R.id.btn_confirm_modify);
    }

    /**
     * Blocks on the first answer of a direct login request and returns only its code; in these
     * tests 1000 goes with a password the server accepts and 1001 with one it refuses.
     */
    private static int loginCode(String password) {
        return new DataManager(RuntimeEnvironment.getApplication())
                .goToLogin("13800000001", password).blockingFirst().getCode();
    }

    @Test
    public void theNewPasswordFromSettingsLogsOutAndThenLogsIn() {
        login("13800000001", "123456");
        SystemSetActivity settings = launch(SystemSetActivity.class, null);
        click(settings, R.id.tv_modify_password);
        // The intent the settings screen started is copied and used to launch the modify screen,
        // so it opens as the settings screen would open it.
        Intent open = shadowOf(settings).getNextStartedActivity();
        MyPasswordModifyActivity modify = launch(MyPasswordModifyActivity.class, new Intent(open));

        fill(modify, "123456", "654321", "654321");
        waitForToast("修改密码成功");
        Intent next = shadowOf(modify).getNextStartedActivity();
        assertEquals(SelectLoginWayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("whichIntent", 0));
        // A successful change must close both the settings screen and the modify screen, not just
        // the top one.
        assertTrue(settings.isFinishing() && modify.isFinishing());
        assertEquals("", ConstantInfo.user_token);
        assertEquals("", SPUtils.get("token", "x"));
        // The old password is now refused with 1001 and the new one logs in, which proves the
        // server itself stored the change.
        assertEquals(1001, loginCode("123456"));
        login("13800000001", "654321");
    }

    @Test
    public void eachEmptyFieldAndUnequalPasswordsAreRefused() {
        login("13800000001", "123456");
        MyPasswordModifyActivity modify = launch(MyPasswordModifyActivity.class, null);
        // Each call fills one more field than the last, so each toast checks the next rule in
        // turn, ending with two different new passwords.
        fill(modify, "", "", "");
        waitForToast("请输入旧密码");
        fill(modify, "123456", "", "");
        waitForToast("请输入新密码！");
        fill(modify, "123456", "654321", "");
        waitForToast("请再次确认密码！");
        fill(modify, "123456", "654321", "654322");
        waitForToast("两次密码输入不一致，请重新输入");
        // None of the four refusals may open another screen.
        assertNull(shadowOf(modify).getNextStartedActivity());
    }

    @Test
    public void aWrongOldPasswordIsRefusedByTheServer() {
        String token = login("13800000001", "123456").getToken();
        MyPasswordModifyActivity modify = launch(MyPasswordModifyActivity.class, null);
        fill(modify, "111111", "654321", "654321");
        // The screen shows nothing for a refusal: the answer is given time to arrive.
        long end = System.currentTimeMillis() + 1500;
        // waitUntil just returns true once 1500 ms of wall-clock time have passed, giving the
        // refused answer time to come back.
        waitUntil(() -> System.currentTimeMillis() > end);
        assertNull(shadowOf(modify).getNextStartedActivity());
        // The token is unchanged and the old password still logs in with 1000, so a refused change
        // leaves both the session and the server's password as they were.
        assertEquals(token, ConstantInfo.user_token);
        assertEquals(1000, loginCode("123456"));
    }
}
