/*
 * Exercises the sign-in screens end to end against StubServer: choosing a login way, password and
 * code login, registration, password reset, phone binding, third-party login, the school picker
 * and the agreement pages. Each test launches one screen, types into it and taps it through
 * AppTestBase helpers. It then follows the started intent or the result code and checks the
 * toasts, ConstantInfo statics and SPUtils values the screen leaves behind. Codes are read back
 * from each screen's latestCode field, and pickSchool waits for the list to be laid out before it
 * taps a row.
 */
package com.valtabex.qq.xiaobaozhijiastudent.ui.activities.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valtabex.qq.xiaobaozhijiastudent.AppTestBase;
import com.valtabex.qq.xiaobaozhijiastudent.MainActivity;
import com.valtabex.qq.xiaobaozhijiastudent.R;
import com.valtabex.qq.xiaobaozhijiastudent.constants.ConstantInfo;
import com.valtabex.qq.xiaobaozhijiastudent.service.manager.DataManager;
import com.valtabex.qq.xiaobaozhijiastudent.utils.CommonRichTextActivity;
import com.valtabex.qq.xiaobaozhijiastudent.utils.EventMessage;
import com.valtabex.qq.xiaobaozhijiastudent.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** Jobs 2-10 of the sign-in screens, run on the server stand-in. */
public class LoginJobsTest extends AppTestBase {

    /** Taps "获取验证码" for the typed phone and returns the code the screen received (its "SMS"). */
    private static String getCode(Activity screen) {
        // The tap only sends the request and the answer arrives asynchronously, so the field is
        // polled rather than read once.
        click(screen, R.id.tv_get_code);
        // A one-element array lets the lambda, which may capture only effectively final locals,
        // hand the value out.
        String[] code = new String[1];
        waitUntil(() -> {
            code[0] = ReflectionHelpers.getField(screen, "latestCode");
            // Both null and empty mean not yet received, so the wait ends only once a non-empty
            // code is stored.
            return code[0] != null && !code[0].isEmpty();
        });
        return code[0];
    }

    /** Waits for the school list to hold count rows, then taps row index and lets its 100 ms pass. */
    private static void pickSchool(SelectSchoolActivity picker, int count, int index) {
        RecyclerView list = picker.findViewById(R.id.rv_select_school);
        // The adapter count and the child count must both match: the adapter can hold rows before
        // the RecyclerView has laid them out, and getChildAt below needs laid-out children.
        waitUntil(() -> list.getAdapter().getItemCount() == count && list.getChildCount() == count);
        list.getChildAt(index).performClick();
        // Callers read the started activity or the result right after this, and those exist only
        // once the delayed action has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static String screenOf(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void loginWayNeedsTheAgreementThenBrowsesOrSignsIn() {
        // whichIntent 2 is the value LaunchTest sees the advert screen pass, so this screen starts
        // as it does at launch.
        SelectLoginWayActivity way = launch(SelectLoginWayActivity.class, new Intent().putExtra("whichIntent", 2));
        // Until the agreement box is ticked, register is refused with a toast and nothing starts.
        click(way, R.id.stv_register);
        assertEquals("请先同意用户协议！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(way).getNextStartedActivity());
        click(way, R.id.tv_user_agreement);
        // The agreement link works without the checkbox being ticked.
        assertEquals("用户协议", shadowOf(way).getNextStartedActivity().getStringExtra("title"));

        click(way, R.id.cb_user_agreement);
        // Browsing without an account goes through the school picker; picking row 1 of the three
        // served schools sets schoolId to 2 and opens MainActivity.
        click(way, R.id.tv_look_look);
        SelectSchoolActivity picker = launch(SelectSchoolActivity.class, shadowOf(way).getNextStartedActivity());
        pickSchool(picker, 3, 1);
        assertEquals(MainActivity.class.getName(), screenOf(shadowOf(picker).getNextStartedActivity()));
        assertEquals(2, ConstantInfo.schoolId);

        click(way, R.id.stv_login);
        ShadowActivity.IntentForResult login = shadowOf(way).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), screenOf(login.intent));
        assertEquals(2, login.intent.getIntExtra("whichIntent", 0));
        // Passing result code 105 back from LoginActivity, the code a successful code login
        // finishes with later, makes this screen finish too.
        shadowOf(way).receiveResult(login.intent, 105, null);
        assertTrue(way.isFinishing());
    }

    @Test
    public void passwordLoginSavesTheLoginAndOpensTheMainScreen() {
        LoginActivity login = launch(LoginActivity.class, new Intent().putExtra("whichIntent", 2));
        // This account and password are the ones later tests also log in with; its userId 1,
        // schoolId 1 and school name are expected in SPUtils.
        type(login, R.id.edt_input_phone, "13800000001");
        type(login, R.id.edt_input_password, "123456");
        click(login, R.id.btn_login);
        assertEquals(MainActivity.class.getName(), screenOf(waitForStart(login)));
        assertEquals("登录成功！", ShadowToast.getTextOfLatestToast());
        // The token must be non-empty and equal to the stored one, so the in-memory login and the
        // saved login agree.
        assertFalse(ConstantInfo.user_token.isEmpty());
        assertEquals(ConstantInfo.user_token, SPUtils.get("token", ""));
        assertEquals(1, SPUtils.get("userId", 0));
        assertEquals(1, SPUtils.get("schoolId", 0));
        assertEquals("东湖大学", SPUtils.get("schoolName", ""));
    }

    @Test
    public void passwordLoginRefusesEmptyFieldsAndAWrongPassword() {
        LoginActivity login = launch(LoginActivity.class, null);
        // Fields are checked in order, phone before password, so each click here raises exactly
        // one message.
        click(login, R.id.btn_login);
        assertEquals("请输入用户名！", ShadowToast.getTextOfLatestToast());
        type(login, R.id.edt_input_phone, "13800000001");
        click(login, R.id.btn_login);
        assertEquals("请输入登录密码！", ShadowToast.getTextOfLatestToast());
        type(login, R.id.edt_input_password, "654321");
        click(login, R.id.btn_login);
        // The wrong password is refused by the server rather than on the screen, hence the wait
        // for the toast; the token stays empty and the screen stays open.
        waitForToast("密码错误");
        assertEquals("", ConstantInfo.user_token);
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void codeLoginCountsDownRefusesAWrongCodeAndLogsInWithTheRightOne() {
        LoginActivity login = launch(LoginActivity.class, null);
        // Switching to code login hides the password row.
        click(login, R.id.tv_code_login);
        assertEquals(View.GONE, login.findViewById(R.id.rl_input_pass).getVisibility());
        click(login, R.id.tv_get_code);
        assertEquals("请先输入您的手机号！", ShadowToast.getTextOfLatestToast());
        type(login, R.id.edt_input_phone, "13800000002");
        String code = getCode(login);
        TextView button = login.findViewById(R.id.tv_get_code);
        // The countdown keeps the button disabled while it runs; after 10 seconds of looper time
        // it reads 50s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("50s", button.getText().toString());
        assertFalse(button.isEnabled());

        // Only the first digit is changed, so the code is wrong in a known way: a leading '9'
        // becomes '0' and anything else becomes '9', e.g. 4821 gives 9821 and 9821 gives 0821.
        type(login, R.id.edt_input_code, (code.charAt(0) == '9' ? "0" : "9") + code.substring(1));
        click(login, R.id.btn_login);
        // The mismatch toast is read right after the click with no wait, so the code is compared
        // without a server round trip.
        assertEquals("验证码不正确", ShadowToast.getTextOfLatestToast());
        type(login, R.id.edt_input_code, code);
        click(login, R.id.btn_login);
        waitUntil(login::isFinishing);
        // Code login finishes with result 105 instead of opening MainActivity; this second account
        // has userId 2.
        assertEquals(105, shadowOf(login).getResultCode());
        assertEquals(2, ConstantInfo.userId);
    }

    @Test
    public void registerWithASchoolFromThePickerSignsIn() {
        RegisterActivity register = launch(RegisterActivity.class, null);
        type(register, R.id.edt_input_phone, "13900000009");
        String code = getCode(register);
        // Request code 100 goes out, and the picker answers with 101 and an intent, which
        // receiveResult hands back as the real round trip would.
        click(register, R.id.tv_select_school);
        ShadowActivity.IntentForResult pick = shadowOf(register).getNextStartedActivityForResult();
        assertEquals(100, pick.requestCode);
        SelectSchoolActivity picker = launch(SelectSchoolActivity.class, pick.intent);
        pickSchool(picker, 3, 1);
        assertTrue(picker.isFinishing());
        assertEquals(101, shadowOf(picker).getResultCode());
        shadowOf(register).receiveResult(pick.intent, 101, shadowOf(picker).getResultIntent());
        // The name of row 1 in the picker is shown here, and registering later stores its
        // schoolId, 2.
        assertEquals("南山理工学院", text(register, R.id.tv_select_school));

        type(register, R.id.edt_input_code, code);
        type(register, R.id.edt_input_password, "abc123");
        type(register, R.id.edt_again_confirm_password, "abc123");
        click(register, R.id.btn_register);
        waitUntil(register::isFinishing);
        assertEquals(105, shadowOf(register).getResultCode());
        assertEquals("注册成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(2, ConstantInfo.schoolId);
        assertEquals(ConstantInfo.user_token, SPUtils.get("token", ""));
        // Logging in through DataManager with the new credentials returns 1000, which shows the
        // account now exists on the server.
        assertEquals(1000, new DataManager(RuntimeEnvironment.getApplication())
                .goToLogin("13900000009", "abc123").blockingFirst().getCode());
    }

    @Test
    public void registerRefusesAMissingCodeEachMissingFieldAndUnequalPasswords() {
        RegisterActivity register = launch(RegisterActivity.class, null);
        click(register, R.id.btn_register);
        // With nothing entered, the code check fires first, so the code is fetched before the
        // other field checks can be reached.
        assertEquals("验证码不正确！", ShadowToast.getTextOfLatestToast());
        type(register, R.id.edt_input_phone, "13900000009");
        type(register, R.id.edt_input_code, getCode(register));
        // Each row gives a phone, a password and a confirmation, then the toast expected; the
        // fourth row already has unequal passwords, yet the school check fires first.
        String[][] steps = {
                {"", "", "", "请输入手机号！"},
                {"13900000009", "", "", "请输入密码！"},
                {"13900000009", "abc123", "", "请再次确认密码！"},
                {"13900000009", "abc123", "abc124", "请选择您所在学校！"}};
        for (String[] step : steps) {
            type(register, R.id.edt_input_phone, step[0]);
            type(register, R.id.edt_input_password, step[1]);
            type(register, R.id.edt_again_confirm_password, step[2]);
            click(register, R.id.btn_register);
            assertEquals(step[3], ShadowToast.getTextOfLatestToast());
        }
        // A hand-made result with id and name extras gets past the school check, leaving the
        // unequal passwords as the last refusal.
        click(register, R.id.tv_select_school);
        shadowOf(register).receiveResult(shadowOf(register).getNextStartedActivityForResult().intent, 101,
                new Intent().putExtra("id", 1).putExtra("name", "东湖大学"));
        click(register, R.id.btn_register);
        assertEquals("两次密码输入不一致！", ShadowToast.getTextOfLatestToast());
        assertFalse(register.isFinishing());
    }

    @Test
    public void forgottenPasswordIsReplacedBySms() {
        ModifyPasswordActivity modify = launch(ModifyPasswordActivity.class, null);
        assertEquals("忘记密码", text(modify, R.id.tv_title));
        type(modify, R.id.edt_input_phone, "13800000001");
        String code = getCode(modify);
        // Dropping the first character makes the code one digit short, so it cannot match.
        type(modify, R.id.edt_input_code, code.substring(1));
        type(modify, R.id.edt_input_password, "654321");
        type(modify, R.id.edt_again_confirm_password, "654321");
        click(modify, R.id.btn_confirm_modify);
        assertEquals("验证码不正确！", ShadowToast.getTextOfLatestToast());
        type(modify, R.id.edt_input_code, code);
        click(modify, R.id.btn_confirm_modify);
        waitForToast("修改密码成功");
        assertTrue(modify.isFinishing());
        DataManager data = new DataManager(RuntimeEnvironment.getApplication());
        // After the reset, the old password gets 1001 from the server and the new one gets 1000.
        assertEquals(1001, data.goToLogin("13800000001", "123456").blockingFirst().getCode());
        assertEquals(1000, data.goToLogin("13800000001", "654321").blockingFirst().getCode());
    }

    @Test
    public void bindingAPhoneAfterWeChatSignsIn() {
        // The openId and unionId extras carry the third-party identity that the phone is bound to.
        BindPhoneActivity bind = launch(BindPhoneActivity.class,
                new Intent().putExtra("openId", "openid_t5").putExtra("unionId", "unionid_t5"));
        assertEquals("绑定手机号", text(bind, R.id.tv_title));
        type(bind, R.id.edt_input_phone, "13800000003");
        type(bind, R.id.edt_input_code, getCode(bind));
        click(bind, R.id.btn_bind);
        assertEquals(MainActivity.class.getName(), screenOf(waitForStart(bind)));
        assertEquals("绑定成功！", ShadowToast.getTextOfLatestToast());
        assertFalse(ConstantInfo.user_token.isEmpty());
        assertEquals(ConstantInfo.user_token, SPUtils.get("token", ""));
        assertEquals(1, ConstantInfo.schoolId);
        assertEquals(3, ConstantInfo.userId);
        assertEquals(3, SPUtils.get("userId", 0));
        // Once bound, threePartLoginApp for the same t5 identity reports status 1.
        assertEquals(1, new DataManager(RuntimeEnvironment.getApplication())
                .threePartLoginApp("t5", 1).blockingFirst().getData().getStatus());
    }

    @Test
    public void weChatLoginOfABoundAccountSavesTheUser() {
        LoginActivity login = launch(LoginActivity.class, null);
        // Posting the authorization event on the default EventBus drives the screen as if a code
        // had come back; the screen must be registered on the bus to receive it.
        EventBus.getDefault().post(new EventMessage<>(EventMessage.EventState.WEXIN_AUTHORIZATION_SUCCESS, "wx-demo-code"));
        assertEquals(MainActivity.class.getName(), screenOf(waitForStart(login)));
        assertEquals(ConstantInfo.user_token, SPUtils.get("token", ""));
        assertEquals(1, ConstantInfo.userId);
        assertEquals(1, SPUtils.get("userId", 0));
    }

    @Test
    public void schoolPickerNarrowsTheListAndReturnsThePick() {
        // With whichIntent 3 the picker finishes with result 111 and writes the pick into
        // ConstantInfo instead of opening MainActivity.
        SelectSchoolActivity picker = launch(SelectSchoolActivity.class, new Intent().putExtra("whichIntent", 3));
        RecyclerView list = picker.findViewById(R.id.rv_select_school);
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        // The typed text narrows the list to a single school, so row 0 is the only match.
        type(picker, R.id.edt_input_search_content, "师范");
        pickSchool(picker, 1, 0);
        assertTrue(picker.isFinishing());
        assertEquals(111, shadowOf(picker).getResultCode());
        assertEquals(3, ConstantInfo.schoolId);
        assertEquals("西林师范大学", ConstantInfo.schoolName);
    }

    @Test
    public void weChatLoginLeavesTheScreenUsable() {
        LoginActivity login = launch(LoginActivity.class, null);
        // The tap must leave the screen open and still answering the login button, with nothing
        // started.
        click(login, R.id.iv_weChat_login);
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
        click(login, R.id.btn_login);
        assertEquals("请输入用户名！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void agreementAndPrivacyPagesOpenWithTheirTitles() {
        // The screens read these statics when the links are clicked, so setting them here gives
        // the asserts known values.
        ConstantInfo.useArgumentUrl = ConstantInfo.BASE_URL + "page/agreement.html";
        ConstantInfo.privacyArgumentUrl = ConstantInfo.BASE_URL + "page/privacy.html";
        LoginActivity login = launch(LoginActivity.class, null);
        click(login, R.id.tv_user_agreement);
        Intent agreement = shadowOf(login).getNextStartedActivity();
        assertEquals("用户协议", agreement.getStringExtra("title"));
        assertEquals(ConstantInfo.useArgumentUrl, agreement.getStringExtra("rich"));
        click(login, R.id.tv_policy);
        CommonRichTextActivity page = launch(CommonRichTextActivity.class, shadowOf(login).getNextStartedActivity());
        assertEquals("隐私政策", text(page, R.id.tv_title));
        WebView web = page.findViewById(R.id.web_rich);
        // The page loads the passed URL into its WebView rather than showing it as text.
        assertEquals(ConstantInfo.privacyArgumentUrl, shadowOf(web).getLastLoadedUrl());
    }
}
