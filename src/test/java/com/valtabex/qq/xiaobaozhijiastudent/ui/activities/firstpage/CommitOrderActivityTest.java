/*
 * Tests the checkout screen and the address list it opens, against the seeded server. checkout
 * settles two goods through DataManager and opens CommitOrderActivity with the returned id.
 * payWith opens the pay-way layer, picks a wheel position, confirms, then taps pay. tap, row and
 * layer come from MerchantDetailActivityTest. The cases cover the remark limit and a missing
 * address, adding, deleting and picking an address, a refused delete and an early leave, and the
 * WeChat, Alipay and ccbPay routes, each ending with an unpaid order.
 */
package com.valtabex.qq.xiaobaozhijiastudent.ui.activities.firstpage;

import static com.valtabex.qq.xiaobaozhijiastudent.ui.activities.firstpage.MerchantDetailActivityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valtabex.qq.xiaobaozhijiastudent.AppTestBase;
import com.valtabex.qq.xiaobaozhijiastudent.R;
import com.valtabex.qq.xiaobaozhijiastudent.service.manager.DataManager;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.MyAddressEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.OrderEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.ThreeLevelEntity;
import com.valtabex.qq.xiaobaozhijiastudent.ui.activities.mine.MyAddressListActivity;
import com.valtabex.qq.xiaobaozhijiastudent.ui.activities.mine.MyOrderActivity;
import com.valtabex.qq.xiaobaozhijiastudent.utils.TimeIntervalUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

public class CommitOrderActivityTest extends AppTestBase {

    /**
     * A new DataManager on each call; it reaches the server with whichever login the test has
     * made.
     */
    private static DataManager server() {
        return new DataManager(RuntimeEnvironment.getApplication());
    }

    /**
     * TimeIntervalUtil keeps lastClickTime in a static field, so a value left by an earlier test
     * in the same process would carry into this test's pay tap; it is set to -1 before each test.
     */
    @Before
    public void acceptTheNextPayTap() throws Exception {
        java.lang.reflect.Field last = TimeIntervalUtil.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, -1);
    }

    /** Checkout of 宫保鸡丁饭 x1 and 冰红茶 x2 at 小宝快餐 (22 + delivery 2), settled by the service layer. */
    private static ActivityController<CommitOrderActivity> checkout() {
        // Goods 101 with number 1 and 106 with number 2, with 22.0 as the goods sum; the
        // settlement id returned is what CommitOrderActivity takes as its "id" extra.
        int id = server().goToSettlement(1, "[{\"id\":101,\"number\":1},{\"id\":106,\"number\":2}]", 22.0)
                .blockingFirst().getData();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommitOrderActivity.class).putExtra("id", id);
        ActivityController<CommitOrderActivity> controller = Robolectric.buildActivity(CommitOrderActivity.class, intent).setup();
        // 22 for the goods plus 2 for delivery gives the total 24.0; waiting for it means the
        // settlement has filled the screen before any test reads it.
        waitUntil(() -> text(controller.get(), R.id.tv_total_money).equals("24.0"));
        return controller;
    }

    /**
     * The wheel is a ListView, and the position doubles as the item id; no row view is passed.
     */
    private static void pick(View wheel, int position) {
        ((ListView) wheel).performItemClick(null, position, position);
    }

    /**
     * Order matters: layer is fetched again at each step because the pay-way layer is the last
     * view added once its row is tapped.
     */
    private static void payWith(CommitOrderActivity commit, int position) {
        tap(commit.findViewById(R.id.rl_pay_way));
        pick(layer(commit).findViewById(R.id.wp_select), position);
        tap(layer(commit).findViewById(R.id.tv_confirm));
        tap(commit.findViewById(R.id.btn_confirm_pay));
    }

    /** After the toast MyOrderActivity opens the order, still to pay; the checkout answers 201. */
    private static OrderEntity openedUnpaidOrder(CommitOrderActivity commit) {
        // The order is read back through its "orderId" extra; order status value 1 is the state
        // that these tests call unpaid.
        waitForToast("支付失败");
        Intent next = shadowOf(commit).getNextStartedActivity();
        assertEquals(MyOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(201, shadowOf(commit).getResultCode());
        assertTrue(commit.isFinishing());
        OrderEntity order = server().getOrderDetailData(next.getIntExtra("orderId", 0)).blockingFirst().getData();
        assertEquals(1, order.getOrderStatus().getValue());
        return order;
    }

    @Test
    public void checkoutShowsTheSettlementCountsTheRemarkAndRefusesWithoutAddress() {
        login("13800000003", "123456");
        CommitOrderActivity commit = checkout().get();
        // Delivery shows as ￥2.0, and row 1 carries the quantity 2 that the settlement JSON gave
        // the second goods.
        assertEquals("￥2.0", text(commit, R.id.tv_platform_money));
        assertEquals("x2", text(row(commit.findViewById(R.id.rv_select_goods), 1), R.id.tv_goods_num));
        assertEquals(View.VISIBLE, commit.findViewById(R.id.tv_no_address).getVisibility());
        ((EditText) commit.findViewById(R.id.edt_remark_content)).setText(new String(new char[50]).replace('\0', '好'));
        // The text set just above is a char[50] of '\0' turned into fifty 好, exactly the limit:
        // the counter reads 50/50 and the toast names the maximum.
        assertEquals("50/50", text(commit, R.id.tv_remark_num));
        assertEquals("最多输入50个字！", ShadowToast.getTextOfLatestToast());

        // Position 1 on the wheel is 支付宝; with no address on this account, the pay tap is refused
        // by toast.
        payWith(commit, 1);
        assertEquals("支付宝", text(commit, R.id.tv_pay_way));
        assertEquals("请先选择地址！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addressesAreAddedDeletedAndPickedForTheCheckout() {
        // This account has a saved address, unlike the one in the first test, so the checkout
        // fills it in.
        login("13800000001", "123456");
        CommitOrderActivity commit = checkout().get();
        assertEquals("东区 1号楼 3层 302", text(commit, R.id.tv_detail_address));
        tap(commit.findViewById(R.id.rl_select_address));
        Intent open = shadowOf(commit).getNextStartedActivity();
        // The checkout opens the list with type 1, which the list treats as picking an address for
        // the order.
        assertEquals(1, open.getIntExtra("type", 0));

        // Robolectric only records the started intent, so the test launches the list itself with a
        // copy of it.
        MyAddressListActivity list = launch(MyAddressListActivity.class, new Intent(open));
        RecyclerView rows = list.findViewById(R.id.rv_address);
        // Both the two seeded rows and the area list must have arrived before the area list is
        // swapped out below.
        waitUntil(() -> rows.getAdapter().getItemCount() == 2
                && !((List<?>) ReflectionHelpers.getField(list, "mThreeLevelList")).isEmpty());
        // The area list answering only after 新增 opened fills the wheels then.
        List<ThreeLevelEntity> areas = ReflectionHelpers.getField(list, "mThreeLevelList");
        // The loaded areas are kept in areas and an empty list is put in place, so the add layer
        // opens with no areas until getThreeLevelSuccess hands them in.
        ReflectionHelpers.setField(list, "mThreeLevelList", new ArrayList<>());
        tap(list.findViewById(R.id.btn_add_address));
        View add = layer(list);
        list.getThreeLevelSuccess(areas);
        ((EditText) add.findViewById(R.id.edt_add_name)).setText("王同学");
        ((EditText) add.findViewById(R.id.edt_add_phone)).setText("13900000009");
        pick(add.findViewById(R.id.wp_level_one), 1);
        pick(add.findViewById(R.id.wp_level_two), 1);
        pick(add.findViewById(R.id.wp_level_three), 2);
        pick(add.findViewById(R.id.wp_level_one), 1); // the same area again keeps the levels below
        ((EditText) add.findViewById(R.id.edt_add_detail)).setText("603");
        tap(add.findViewById(R.id.tv_confirm));
        // The add succeeded once the list reloads with three rows; deleting row 0 then brings it
        // back to two.
        waitUntil(() -> rows.getAdapter().getItemCount() == 3);
        tap(row(rows, 0).findViewById(R.id.tv_delete_address));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_pop_confirm));
        waitUntil(() -> rows.getAdapter().getItemCount() == 2);
        tap(row(rows, 1));
        // Tapping a row in pick mode sets result code 101, which the checkout receives below
        // together with the list's result intent.
        assertEquals(101, shadowOf(list).getResultCode());

        shadowOf(commit).receiveResult(open, 101, shadowOf(list).getResultIntent());
        // The settlement asked again for that address joins name and phone with two spaces.
        waitUntil(() -> text(commit, R.id.tv_address_name_phone).equals("王同学  13900000009"));
        assertEquals("西区 6号楼 3层 603", text(commit, R.id.tv_detail_address));
    }

    @Test
    public void addressListEndsTheProgressOfADeleteRefusedAndIsQuietWhenLeftEarly() {
        login("13800000001", "123456");
        // Left before its addresses and areas come.
        closeBeforeTheAnswer(() -> Robolectric.buildActivity(MyAddressListActivity.class).setup());

        // A second list, left open this time, for the refused delete.
        MyAddressListActivity list = launch(MyAddressListActivity.class, null);
        RecyclerView rows = list.findViewById(R.id.rv_address);
        waitUntil(() -> rows.getAdapter().getItemCount() == 2);
        // Deleted meanwhile on another phone: the server refuses the delete.
        MyAddressEntity gone = ((BaseQuickAdapter<MyAddressEntity, ?>) rows.getAdapter()).getItem(0);
        // The address in row 0 is deleted straight through the server first, so the screen's own
        // delete of that id is refused.
        server().deleteAddress(gone.getId()).blockingFirst();
        tap(row(rows, 0).findViewById(R.id.tv_delete_address));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_pop_confirm));
        // Passing means the refusal hides the progress dialog rather than leaving it up.
        waitUntil(() -> !list.mCustomDialogOne.isShowing());
    }

    @Test
    public void weChatPayEndsUnpaidAndTheCheckoutStays() {
        login("13800000001", "123456");
        CommitOrderActivity commit = checkout().get();
        // No pay way is chosen, so the default applies, which the server then records as 微信支付.
        tap(commit.findViewById(R.id.btn_confirm_pay));
        waitUntil(() -> !commit.mCustomDialogOne.isShowing());
        OrderEntity newest = server().getMyOrderList(1, 2).blockingFirst().getData().getList().get(0);
        assertEquals("微信支付", newest.getPayName());
        assertEquals(1, newest.getOrderStatus().getValue());
        // Nothing is started: the checkout stays on screen with the order unpaid.
        assertNull(shadowOf(commit).getNextStartedActivity());
    }

    @Test
    public void alipayEndsUnpaidAndOpensTheOrder() {
        login("13800000001", "123456");
        CommitOrderActivity commit = checkout().get();
        payWith(commit, 1);
        assertEquals("支付宝支付", openedUnpaidOrder(commit).getPayName());
    }

    @Test
    public void ccbPayAsksTheServerOnReturnAndOpensTheUnpaidOrder() {
        login("13800000001", "123456");
        ActivityController<CommitOrderActivity> controller = checkout();
        // Position 2 on the wheel is 龙支付.
        payWith(controller.get(), 2);
        // Once the progress hides, no screen has opened yet; the outcome is only asked for when
        // the screen comes back.
        waitUntil(() -> !controller.get().mCustomDialogOne.isShowing());
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        // Back from the bank app, the screen asks the stand-in, which says unpaid.
        controller.pause().stop().restart().start().resume();
        // The lifecycle steps stand for leaving to another app and returning, which makes the
        // screen ask the server for the payment state.
        assertEquals("龙支付", openedUnpaidOrder(controller.get()).getPayName());
    }
}
