/*
 * Checks the nickname round trip. After login, PersonalInfoActivity shows the server's nickname
 * and opens ModifyNicknameActivity, which refuses a blank name and otherwise finishes with result
 * 201 and sets ConstantInfo.isUpdateUserInfo. Feeding that result back makes the info screen show
 * the new name.
 */
package com.valtabex.qq.xiaobaozhijiastudent.ui.activities.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.valtabex.qq.xiaobaozhijiastudent.AppTestBase;
import com.valtabex.qq.xiaobaozhijiastudent.R;
import com.valtabex.qq.xiaobaozhijiastudent.constants.ConstantInfo;

import org.junit.Test;

public class ModifyNicknameActivityTest extends AppTestBase {

    /** Also: an empty name is refused first. */
    @Test
    public void aNewNicknameIsSavedAndShowsOnReturn() {
        login("13800000001", "123456");
        PersonalInfoActivity info = launch(PersonalInfoActivity.class, null);
        TextView name = info.findViewById(R.id.tv_set_nick_name);
        waitUntil(() -> name.getText().toString().equals("张小宝"));
        click(info, R.id.tv_set_nick_name);
        Intent open = shadowOf(info).getNextStartedActivity();
        // The screen is launched from a copy of the started intent, which keeps open itself for
        // receiveResult below.
        ModifyNicknameActivity nickname = launch(ModifyNicknameActivity.class, new Intent(open));
        EditText input = nickname.findViewById(R.id.edt_nickname);

        // A name of only spaces counts as empty, so it is refused like a blank field.
        input.setText("  ");
        click(nickname, R.id.btn_save);
        waitForToast("请输入昵称！");
        assertFalse(nickname.isFinishing());

        // The flag is cleared first, so the assert below proves that the save set it.
        ConstantInfo.isUpdateUserInfo = false;
        input.setText("小宝同学");
        click(nickname, R.id.btn_save);
        waitUntil(nickname::isFinishing);
        assertEquals(201, shadowOf(nickname).getResultCode());
        assertTrue(ConstantInfo.isUpdateUserInfo);
        shadowOf(info).receiveResult(open, 201, null);
        waitUntil(() -> name.getText().toString().equals("小宝同学"));
    }
}
