/*
 * Tests the two-step phone change: the user proves the old number with an SMS code, then enters a
 * new number and its code. Codes are read from the screen's private latestCode field through
 * reflection, so the test needs no SMS inbox. The happy path starts from the personal info screen,
 * so the 201 result can be passed back and the new number checked both there and in ConstantInfo.
 * The other test checks refusals for an empty code, a wrong code and a number that belongs to
 * another account.
 */
package com.valtabex.qq.xiaobaozhijiastudent.ui.activities.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.valtabex.qq.xiaobaozhijiastudent.AppTestBase;
import com.valtabex.qq.xiaobaozhijiastudent.R;
import com.valtabex.qq.xiaobaozhijiastudent.constants.ConstantInfo;

import org.junit.Test;

import java.lang.reflect.Field;

public class ValidationOldPhoneActivityTest extends AppTestBase {

    /** The code the screen got from the server for the phone of its step, as the SMS brings it. */
    private static String sentCode(Activity screen) {
        // A one-element array lets the lambda hand the code out; the wait ends as soon as the
        // field is non-null.
        String[] code = new String[1];
        waitUntil(() -> {
            try {
                Field f = ValidationOldPhoneActivity.class.getDeclaredField("latestCode");
                f.setAccessible(true);
                return (code[0] = (String) f.get(screen)) != null;
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
        return code[0];
    }

    /**
     * Type the old-phone code, then wait until the new-phone step layout becomes visible, which is
     * how the screen shows that the first step passed.
     */
    private static void passOldPhone(ValidationOldPhoneActivity phone, String code) {
        type(phone, R.id.edt_old_code, code);
        click(phone, R.id.btn_next);
        waitUntil(() -> phone.findViewById(R.id.ll_step_new).getVisibility() == View.VISIBLE);
    }

    @Test
    public void theNewPhoneIsBoundAfterBothCodesAndShowsOnReturn() {
        login("13800000001", "123456");
        // The phone the screens read from ConstantInfo; the personal info screen must show it
        // before the test goes on.
        ConstantInfo.userPhone = "13800000001";
        PersonalInfoActivity info = launch(PersonalInfoActivity.class, null);
        TextView shown = info.findViewById(R.id.tv_set_phone);
        waitUntil(() -> shown.getText().toString().equals("13800000001"));
        click(info, R.id.tv_set_phone);
        Intent open = shadowOf(info).getNextStartedActivity();
        ValidationOldPhoneActivity phone = launch(ValidationOldPhoneActivity.class, new Intent(open));
        assertEquals("13800000001", ((TextView) phone.findViewById(R.id.tv_old_phone)).getText().toString());

        click(phone, R.id.tv_get_old_code);
        passOldPhone(phone, sentCode(phone));
        type(phone, R.id.edt_new_phone, "13900000001");
        click(phone, R.id.tv_get_new_code);
        type(phone, R.id.edt_new_code, sentCode(phone));
        click(phone, R.id.btn_next);
        waitUntil(phone::isFinishing);
        assertEquals(201, shadowOf(phone).getResultCode());
        // The result is handed back by hand, because the two activities are not linked; the info
        // screen then redraws the number.
        shadowOf(info).receiveResult(open, 201, null);
        waitUntil(() -> shown.getText().toString().equals("13900000001"));
        assertEquals("13900000001", ConstantInfo.userPhone);
        login("13900000001", "123456");
    }

    @Test
    public void wrongCodesAndAPhoneOfAnotherAccountAreRefused() {
        login("13800000001", "123456");
        ConstantInfo.userPhone = "13800000001";
        ValidationOldPhoneActivity phone = launch(ValidationOldPhoneActivity.class, null);
        click(phone, R.id.btn_next);
        waitForToast("请输入验证码！");
        click(phone, R.id.tv_get_old_code);
        String code = sentCode(phone);
        // A wrong code that keeps six digits: the real code plus one, wrapped at one million and
        // zero padded, so 999999 becomes 000000 and 012345 becomes 012346.
        type(phone, R.id.edt_old_code, String.format("%06d", (Integer.parseInt(code) + 1) % 1_000_000));
        click(phone, R.id.btn_next);
        waitForToast("验证码不正确！");
        // After the wrong code the new-phone step stays hidden.
        assertEquals(View.GONE, phone.findViewById(R.id.ll_step_new).getVisibility());

        passOldPhone(phone, code);
        // This number belongs to another seeded account, so binding it is refused and the screen
        // stays open.
        type(phone, R.id.edt_new_phone, "13800000002");
        click(phone, R.id.tv_get_new_code);
        type(phone, R.id.edt_new_code, sentCode(phone));
        click(phone, R.id.btn_next);
        waitForToast("该手机号已被其他账号使用");
        assertFalse(phone.isFinishing());
    }
}
