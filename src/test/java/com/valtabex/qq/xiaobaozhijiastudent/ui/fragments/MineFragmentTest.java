/*
 * Tests the Mine tab: the user header, the order badges, the screen and type extra each row opens,
 * the customer service dial, the badge refresh after orders change, and logout. openMineTab logs
 * in and builds MainActivity through a controller kept in shell, so tests can pause and resume it.
 * It switches to the tab, waits for the tab's view to show a user name and for the notice dialog,
 * then drains the starts the main screen made itself. That way, later getNextStartedActivity calls
 * see only the starts made by taps.
 */
package com.valtabex.qq.xiaobaozhijiastudent.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.valtabex.qq.xiaobaozhijiastudent.AppTestBase;
import com.valtabex.qq.xiaobaozhijiastudent.MainActivity;
import com.valtabex.qq.xiaobaozhijiastudent.R;
import com.valtabex.qq.xiaobaozhijiastudent.constants.ConstantInfo;
import com.valtabex.qq.xiaobaozhijiastudent.service.manager.DataManager;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.OrderEntity;
import com.valtabex.qq.xiaobaozhijiastudent.ui.activities.login.SelectLoginWayActivity;
import com.valtabex.qq.xiaobaozhijiastudent.ui.activities.mine.MyAddressListActivity;
import com.valtabex.qq.xiaobaozhijiastudent.ui.activities.mine.MyCircleDynamicActivity;
import com.valtabex.qq.xiaobaozhijiastudent.ui.activities.mine.MyOrderActivity;
import com.valtabex.qq.xiaobaozhijiastudent.ui.activities.mine.PersonalInfoActivity;
import com.valtabex.qq.xiaobaozhijiastudent.ui.activities.mine.SystemSetActivity;
import com.valtabex.qq.xiaobaozhijiastudent.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class MineFragmentTest extends AppTestBase {

    /**
     * The controller, kept so a test can pause and resume the main screen to make the tab reload.
     */
    private ActivityController<MainActivity> shell;

    /** Logs in and opens the Mine tab of the main screen. */
    private View openMineTab() {
        login("13800000001", "123456");
        ConstantInfo.isUpdateUserInfo = true;
        shell = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = shell.get();
        click(main, R.id.rb_mine);
        View[] tab = new View[1];
        waitUntil(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                // The ternary keeps an earlier MineFragment view when a later fragment is of
                // another type.
                tab[0] = f instanceof MineFragment ? f.getView() : tab[0];
            }
            // the school's notice pops up over the main screen too
            return tab[0] != null && text(tab[0], R.id.tv_user_name).length() > 0 && ShadowDialog.getLatestDialog() != null;
        });
        // Robolectric removes each start it returns here, so looping until null empties the queue.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the main screen's own starts
        }
        return tab[0];
    }

    /** Idling lets ButterKnife's click debouncing take clicks again. */
    private static void tap(View tab, int id) {
        tab.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void mineTabShowsTheUserAndOrderBadgesAndOpensItsRows() {
        // Set before the tab opens; the dial intent must carry this number.
        ConstantInfo.customer = "400-800-1234";
        View tab = openMineTab();
        MainActivity main = shell.get();
        assertEquals("张小宝", text(tab, R.id.tv_user_name));
        // The name row must carry a drawable on its right side.
        assertNotNull(((TextView) tab.findViewById(R.id.tv_user_name)).getCompoundDrawables()[2]);
        assertEquals("东湖大学", text(tab, R.id.tv_user_school));
        assertEquals("13800000001", ConstantInfo.userPhone);
        // The seed's orders of this user: 1 to pay, 4 going, 3 refunds.
        waitUntil(() -> text(tab, R.id.stv_wait_num).equals("1"));
        assertEquals("4", text(tab, R.id.stv_going_num));
        assertEquals("3", text(tab, R.id.stv_sale_num));

        // Rows and screens pair by index: the first four rows open their own screens with no type,
        // so 0, and the four order rows all open MyOrderActivity (index capped at 4) with type i -
        // 3. For example, i = 4 gives all orders as type 1, and i = 6 gives the going row as type
        // 3.
        int[] rows = {R.id.rl_icon, R.id.tv_my_dynamic, R.id.tv_my_address, R.id.iv_set,
                R.id.rl_all_order, R.id.ll_wait_pay, R.id.ll_going, R.id.ll_back_money};
        Class<?>[] screens = {PersonalInfoActivity.class, MyCircleDynamicActivity.class,
                MyAddressListActivity.class, SystemSetActivity.class, MyOrderActivity.class};
        for (int i = 0; i < rows.length; i++) {
            tap(tab, rows[i]);
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[Math.min(i, 4)].getName(), next.getComponent().getClassName());
            assertEquals(Math.max(0, i - 3), next.getIntExtra("type", 0));
        }
        tap(tab, R.id.tv_my_custom_service);
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-800-1234", dial.getDataString());

        // Paying orders cancelled elsewhere: the badge hides when the tab shows again.
        DataManager data = new DataManager(RuntimeEnvironment.getApplication());
        // Cancels every order the first page of this list returns, made directly through the data
        // layer rather than the tab.
        for (OrderEntity unpaid : data.getMyOrderList(1, 2).blockingFirst().getData().getList()) {
            data.cancelOrder(unpaid.getId()).blockingFirst();
        }
        // Pause and resume show the tab again so the badges reload; the paying badge hides while
        // the going badge stays.
        shell.pause().resume();
        waitUntil(() -> tab.findViewById(R.id.stv_wait_num).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.stv_going_num).getVisibility());
    }

    @Test
    public void logoutAfterTheConfirmClearsTheLoginAndClosesEveryScreen() {
        View tab = openMineTab();
        MainActivity main = shell.get();
        tap(tab, R.id.stv_exit_login);
        // Cancelling the confirm dialog keeps the login.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_pop_cancel).performClick();
        assertFalse(ConstantInfo.user_token.isEmpty());
        tap(tab, R.id.stv_exit_login);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_pop_confirm).performClick();
        assertEquals("", ConstantInfo.user_token);
        // The defaults "x" and -1 make the asserts prove the stored values were overwritten with
        // "" and 0, not merely missing.
        assertEquals("", SPUtils.get("token", "x"));
        assertEquals(0, SPUtils.get("userId", -1));
        assertTrue(main.isFinishing());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SelectLoginWayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("whichIntent", 0));
    }
}
