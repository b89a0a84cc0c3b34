/*
 * Robolectric tests of the order screens: the tabbed order list, order detail, cancel and delete,
 * refunds and returns, and paying again. They run against a server seeded for user 13800000001.
 * Each test is logged in by loggedIn and opens screens with launch or an ActivityController, then
 * waits with waitUntil or waitForToast for asynchronous answers. The helpers work by order id:
 * loaded waits for a tab's list to hold data, orders and ids read its adapter, row scrolls to an
 * id's position and returns the laid-out view, and confirm presses OK on the latest dialog after
 * checking its question. Tests that need a list refresh drive the controller through pause/stop
 * and restart/resume.
 */
package com.valtabex.qq.xiaobaozhijiastudent.ui.activities.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.valtabex.qq.xiaobaozhijiastudent.AppTestBase;
import com.valtabex.qq.xiaobaozhijiastudent.R;
import com.valtabex.qq.xiaobaozhijiastudent.constants.ConstantInfo;
import com.valtabex.qq.xiaobaozhijiastudent.service.manager.DataManager;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.OrderEntity;
import com.valtabex.qq.xiaobaozhijiastudent.ui.activities.firstpage.MerchantDetailActivity;
import com.valtabex.qq.xiaobaozhijiastudent.utils.EventMessage;

import org.greenrobot.eventbus.EventBus;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

/**
 * My orders, order detail, cancel/delete, refunds, returns and paying again, on the server
 * stand-in with the seed user 13800000001 (orders 1-12; 7 is the only unpaid one, by Alipay).
 */
public class OrderJobsTest extends AppTestBase {

    /**
     * The refresh flag and recorded toasts are reset, so an assert on isRefreshOrder or on the
     * latest toast sees only this test's effects.
     */
    @Before
    public void loggedIn() {
        login("13800000001", "123456");
        ConstantInfo.isRefreshOrder = false;
        ShadowToast.reset();
    }

    @Test
    public void myOrdersOpenAtTheAskedTabPageAndOpenTheDetail() {
        MyOrderActivity screen = launch(MyOrderActivity.class, new Intent().putExtra("type", 2));
        assertEquals("我的订单", text(screen, R.id.tv_title));
        // The tab index is the type minus one: type 2 opens tab 1, and elsewhere tab 3 shows type
        // 4; loaded takes the type, not the index.
        assertEquals(1, ((SlidingTabLayout) screen.findViewById(R.id.tabLayout)).getCurrentTab());
        RecyclerView unpaid = loaded(screen, 2);
        assertEquals(1, orders(unpaid).size());
        View row = row(unpaid, 7);
        assertEquals("小宝快餐", text(row, R.id.tv_merchant_name));
        assertEquals("待付款", text(row, R.id.tv_order_state));
        assertEquals("共1件", text(row, R.id.tv_goods_num));
        assertEquals("￥17.0", text(row, R.id.tv_total_money));

        RecyclerView all = loaded(screen, 1);
        // The first page holds 10 orders; scrolling to the end loads the other 2, and a second
        // scroll finds none and shows the no-more-orders toast.
        assertEquals(10, orders(all).size());
        all.scrollBy(0, 100_000);
        waitUntil(() -> orders(all).size() == 12);
        all.scrollBy(0, 100_000);
        waitForToast("没有更多订单了！");

        // A click on the row itself, not on a button, opens the detail for that order id.
        row(unpaid, 7).performClick();
        Intent detail = waitForStart(screen);
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(7, detail.getIntExtra("orderId", 0));

        // Giving the list an orderId makes it open that order's detail on top at once.
        MyOrderActivity withOrder = launch(MyOrderActivity.class, new Intent().putExtra("orderId", 3));
        Intent onTop = shadowOf(withOrder).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), onTop.getComponent().getClassName());
        assertEquals(3, onTop.getIntExtra("orderId", 0));
    }

    @Test
    public void eachTabHoldsItsStatusesAndEachRowTheButtonsOfItsStatus() {
        MyOrderActivity screen = launch(MyOrderActivity.class, new Intent().putExtra("type", 3));
        // The type 3 tab lists orders 3, 6, 10 and 2 in this order; the server's ordering is part
        // of what is checked.
        assertEquals(List.of(3, 6, 10, 2), ids(loaded(screen, 3)));
        SlidingTabLayout tabs = screen.findViewById(R.id.tabLayout);
        tabs.setCurrentTab(3);
        assertEquals(List.of(5, 4, 9), ids(loaded(screen, 4)));

        tabs.setCurrentTab(0);
        RecyclerView all = loaded(screen, 1);
        all.scrollBy(0, 100_000);
        waitUntil(() -> orders(all).size() == 12);
        // Every one of the 12 orders is checked against the button rule of its status, with the
        // status in the failure message; for example, status 10 shows both return detail and
        // delete, while status 1 shows only cancel and pay.
        for (OrderEntity order : orders(all)) {
            int s = order.getOrderStatus().getValue();
            View row = row(all, order.getId());
            String at = "status " + s;
            assertEquals(at, s == 1, shown(row, R.id.stv_cancel_order));
            assertEquals(at, s == 1, shown(row, R.id.stv_go_to_pay));
            assertEquals(at, s == 2 || s == 3, shown(row, R.id.stv_apply_return));
            assertEquals(at, s >= 9 && s <= 11, shown(row, R.id.stv_return_detail));
            assertEquals(at, s == 8 || s == 10 || s == 11 || s == 12, shown(row, R.id.stv_delete_order));
        }
        row(all, 9).findViewById(R.id.stv_return_detail).performClick();
        Intent returnDetail = waitForStart(screen);
        assertEquals(ReturnDetailActivity.class.getName(), returnDetail.getComponent().getClassName());
        assertEquals(9, returnDetail.getIntExtra("orderId", 0));
    }

    @Test
    public void orderDetailShowsTheOrderTrackingAndContacts() {
        OrderDetailActivity screen = detail(1);
        assertEquals("已完成", text(screen, R.id.tv_detail_status));
        assertEquals("小宝快餐", text(screen, R.id.tv_merchant_name));
        // Order 1 has two goods lines, a delivery fee of 2.0 and a total of 21.0, and the refund
        // line repeats that total.
        assertEquals(2, ((RecyclerView) screen.findViewById(R.id.rv_select_goods)).getAdapter().getItemCount());
        assertEquals("¥2.0", text(screen, R.id.tv_delivery_money));
        assertEquals("21.0", text(screen, R.id.tv_total_money));
        assertEquals("退款金额：21.0元", text(screen, R.id.tv_return_money));
        assertEquals("东区 1号楼 3层 302  张小宝 13800000001", text(screen, R.id.delivery_address));
        assertEquals("少放辣", text(screen, R.id.down_order_remark));
        assertEquals("骑手配送", text(screen, R.id.delivery_people));
        assertEquals("刘师傅", text(screen, R.id.delivery_horse_info));
        assertTrue(shown(screen, R.id.rl_delivery_horse));
        assertEquals("支付宝支付", text(screen, R.id.pay_way));
        String orderNo = text(screen, R.id.tv_order_number);
        // The 18-digit order number is kept so the clipboard copy can be compared with it later.
        assertTrue(orderNo.matches("\\d{18}"));
        assertFalse(shown(screen, R.id.ll_bottom));

        // The status is clicked again on each poll until the tracking list is in the view
        // hierarchy, so a click made before the panel can open is retried.
        waitUntil(() -> {
            click(screen, R.id.tv_detail_status);
            return screen.findViewById(R.id.rv_order_follow) != null;
        });
        RecyclerView track = screen.findViewById(R.id.rv_order_follow);
        assertEquals(6, track.getAdapter().getItemCount());
        click(screen, R.id.iv_close);
        // Closing removes the tracking list from the hierarchy, so findViewById returns null
        // rather than a hidden view.
        assertNull(screen.findViewById(R.id.rv_order_follow));

        click(screen, R.id.tv_copy);
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(orderNo, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        click(screen, R.id.tv_contact_business);
        assertEquals("tel:0571-88000001", shadowOf(screen).getNextStartedActivity().getDataString());
        click(screen, R.id.tv_contact_horse);
        assertEquals("tel:13700000001", shadowOf(screen).getNextStartedActivity().getDataString());
        click(screen, R.id.tv_merchant_name);
        Intent shop = shadowOf(screen).getNextStartedActivity();
        assertEquals(MerchantDetailActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals(1, shop.getIntExtra("id", 0));
    }

    @Test
    public void orderDetailOffersTheButtonsAndSectionsOfItsStatus() {
        // order id -> status: 7 unpaid, 3 waiting, 10 preparing, 11 closed, 5 refund in review, 4 refunded
        int[][] cases = {{7, 1}, {3, 2}, {10, 4}, {11, 8}, {5, 9}, {4, 10}};
        for (int[] c : cases) {
            OrderDetailActivity screen = detail(c[0]);
            int s = c[1];
            String at = "status " + s;
            assertEquals(at, s == 1, shown(screen, R.id.ll_order_state_desc));
            assertEquals(at, s >= 4, shown(screen, R.id.rl_delivery));
            assertEquals(at, s >= 9, shown(screen, R.id.srl_return));
            assertEquals(at, s != 4, shown(screen, R.id.ll_bottom));
            if (s != 4) {
                assertEquals(at, s == 1, shown(screen, R.id.stv_cancel_order));
                assertEquals(at, s == 1, shown(screen, R.id.stv_go_to_pay));
                assertEquals(at, s == 2, shown(screen, R.id.stv_apply_return));
                assertEquals(at, s >= 9, shown(screen, R.id.stv_return_detail));
                assertEquals(at, s == 8 || s == 10, shown(screen, R.id.stv_delete_order));
            }
        }
    }

    @Test
    public void theUnpaidDetailCountsDownThePayTime() {
        OrderDetailActivity screen = detail(7);
        // seconds turns the shown "mm:ss" into a count, for example "11:58" gives 718.
        int left = seconds(text(screen, R.id.tv_pay_time));
        // order 7 was placed 3 minutes before the seed was loaded: about 12 of 15 minutes are left
        assertTrue("left " + left, left > 11 * 60 && left <= 12 * 60);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        int later = seconds(text(screen, R.id.tv_pay_time));
        // Idling the main looper for 10 s must lower the count by 9 to 11, allowing one tick
        // either way.
        assertTrue("later " + later, later <= left - 9 && later >= left - 11);
    }

    @Test
    public void theUnpaidDetailStopsItsCountdownWhileAwayAndStartsItAgainOnReturn() {
        ActivityController<OrderDetailActivity> open = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("orderId", 7)).setup();
        OrderDetailActivity screen = open.get();
        waitUntil(() -> !text(screen, R.id.tv_pay_time).isEmpty());
        // Counts onChanged calls on the goods adapter as reloads; the one-element array lets the
        // anonymous observer change it.
        int[] loads = new int[1];
        ((RecyclerView) screen.findViewById(R.id.rv_select_goods)).getAdapter()
                .registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                    @Override
                    public void onChanged() {
                        loads[0]++;
                    }
                });
        // WeChat says paid before the server has it: the reload finds the order still unpaid.
        EventBus.getDefault().post(new EventMessage<>(EventMessage.EventState.WECHAT_PAY_SUCCESS, ""));
        // The pay-success event makes the screen reload exactly once.
        waitUntil(() -> loads[0] == 1);

        // While paused and stopped, 5 s of idling leaves both the shown time and the reload count
        // unchanged.
        open.pause().stop();
        String left = text(screen, R.id.tv_pay_time);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        settle();
        assertEquals(left, text(screen, R.id.tv_pay_time));
        assertEquals(1, loads[0]);

        // Coming back reloads a second time and restarts the countdown, which then drops below the
        // value it had when stopped.
        open.restart().start().resume();
        waitUntil(() -> loads[0] == 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(seconds(text(screen, R.id.tv_pay_time)) < seconds(left));
    }

    @Test
    public void aReturnDetailLeftBeforeItsAnswerTakesNoLateAnswer() {
        // closeBeforeTheAnswer gets a factory that builds the return detail of order 9 already set
        // up.
        closeBeforeTheAnswer(() -> Robolectric.buildActivity(ReturnDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReturnDetailActivity.class).putExtra("orderId", 9)).setup());
    }

    @Test
    public void cancelAndDeleteFromTheListAfterConfirming() {
        MyOrderActivity screen = launch(MyOrderActivity.class, new Intent().putExtra("type", 2));
        RecyclerView unpaid = loaded(screen, 2);
        // Cancel goes through the confirm dialog; afterwards the unpaid tab has no orders left.
        row(unpaid, 7).findViewById(R.id.stv_cancel_order).performClick();
        confirm("您确定要取消订单吗？");
        waitUntil(() -> orders(unpaid).isEmpty());

        RecyclerView all = loaded(screen, 1);
        row(all, 7).findViewById(R.id.stv_delete_order).performClick();
        confirm("您确定要删除该订单吗？");
        waitUntil(() -> !ids(all).contains(7));
        // Order 7 is gone and the list holds 10 again, so it was reloaded from the remaining 11
        // rather than just losing one row.
        assertEquals(10, orders(all).size());
    }

    @Test
    public void cancelAndDeleteFromTheDetailAfterConfirmingThenTheListRefreshes() {
        ActivityController<MyOrderActivity> list = myOrders(1);
        RecyclerView all = loaded(list.get(), 1);
        row(all, 7).performClick();
        Intent open = waitForStart(list.get());
        // The list is stopped while the detail is open; its restart later is what brings the
        // refreshed rows.
        list.pause().stop();
        OrderDetailActivity unpaid = Robolectric.buildActivity(OrderDetailActivity.class, open).setup().get();
        waitUntil(() -> "待付款".equals(text(unpaid, R.id.tv_detail_status)));
        click(unpaid, R.id.stv_cancel_order);
        confirm("您确定要取消订单吗？");
        waitUntil(() -> "已取消".equals(text(unpaid, R.id.tv_detail_status)));
        assertFalse(shown(unpaid, R.id.ll_bottom));
        list.restart().start().resume();
        // The list shows the cancel once it is back in front: its first row now reads as
        // cancelled.
        waitUntil(() -> "已取消".equals(orders(all).get(0).getOrderStatus().getName()));

        row(all, 11).performClick();
        Intent open11 = waitForStart(list.get());
        OrderDetailActivity closed = Robolectric.buildActivity(OrderDetailActivity.class, open11).setup().get();
        waitUntil(() -> "已关闭".equals(text(closed, R.id.tv_detail_status)));
        click(closed, R.id.stv_delete_order);
        confirm("您确定要删除该订单吗？");
        waitUntil(closed::isFinishing);
        // Deleting finishes the detail; its result code is handed to the list as a real return
        // would be, and the list then drops order 11.
        shadowOf(list.get()).receiveResult(open11, shadowOf(closed).getResultCode(), null);
        waitUntil(() -> !ids(all).contains(11));
    }

    @Test
    public void refundBeforeDeliveryIsInstantAndTheListRefreshes() {
        MyOrderActivity screen = launch(MyOrderActivity.class, new Intent().putExtra("type", 3));
        RecyclerView going = loaded(screen, 3);
        // Order 3 is refunded at once with a toast and no form, and leaves the tab.
        row(going, 3).findViewById(R.id.stv_apply_return).performClick();
        waitForToast("退款成功，请及时查看退款金额！");
        waitUntil(() -> ids(going).equals(List.of(6, 10, 2)));
    }

    @Test
    public void applyForAReturnWithAReasonThenTheListRefreshes() {
        ActivityController<MyOrderActivity> list = myOrders(3);
        RecyclerView going = loaded(list.get(), 3);
        // Order 6 instead opens the return form, where a reason must be chosen.
        row(going, 6).findViewById(R.id.stv_apply_return).performClick();
        Intent form = waitForStart(list.get());
        assertEquals(ApplyReturnActivity.class.getName(), form.getComponent().getClassName());
        list.pause().stop();

        ApplyReturnActivity apply = Robolectric.buildActivity(ApplyReturnActivity.class, form).setup().get();
        assertEquals("申请退款", text(apply, R.id.tv_title));
        RecyclerView reasons = apply.findViewById(R.id.rv_return_reason);
        waitUntil(() -> reasons.getAdapter().getItemCount() == 6);
        click(apply, R.id.btn_commit);
        assertEquals("请选择退款原因！", ShadowToast.getTextOfLatestToast());
        // Checking reason 0 and then reason 3 leaves 0 unchecked, so only one reason is held, and
        // it is the one the return detail shows later.
        at(reasons, 0).findViewById(R.id.cb_return).performClick();
        at(reasons, 3).findViewById(R.id.cb_return).performClick();
        assertFalse(((CheckBox) at(reasons, 0).findViewById(R.id.cb_return)).isChecked());
        click(apply, R.id.btn_commit);
        waitForToast("提交申请成功，请耐心等待商家审核～");
        assertTrue(apply.isFinishing());

        list.restart().start().resume();
        // After the form finishes, the restarted list no longer holds 6, and its return detail is
        // in review with the reason chosen at position 3.
        waitUntil(() -> ids(going).equals(List.of(3, 10, 2)));
        ReturnDetailActivity detail = launch(ReturnDetailActivity.class, new Intent().putExtra("orderId", 6));
        waitUntil(() -> "退款审核中".equals(text(detail, R.id.tv_return_status)));
        assertEquals("商品质量问题", text(detail, R.id.tv_return_reason));
    }

    @Test
    public void returnDetailShowsTheRequestAndItsProgress() {
        ReturnDetailActivity refused = launch(ReturnDetailActivity.class, new Intent().putExtra("orderId", 9));
        waitUntil(() -> "退款失败".equals(text(refused, R.id.tv_return_status)));
        assertEquals("商品已配送完成，不符合退款条件", text(refused, R.id.tv_return_other_status));
        assertTrue(shown(refused, R.id.tv_return_other_status));
        RecyclerView steps = refused.findViewById(R.id.rv_return_list);
        assertEquals(3, steps.getAdapter().getItemCount());
        assertEquals("商家拒绝退款", text(at(steps, 2), R.id.tv_return_process));
        // Each step carries a yyyy-MM-dd HH:mm:ss time; the connecting line is shown under the
        // first step but not under the last.
        assertTrue(text(at(steps, 2), R.id.tv_return_time).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertTrue(at(steps, 0).findViewById(R.id.v_return_line).getVisibility() == View.VISIBLE);
        assertFalse(at(steps, 2).findViewById(R.id.v_return_line).getVisibility() == View.VISIBLE);
        assertEquals(2, ((RecyclerView) refused.findViewById(R.id.rv_return_goods)).getAdapter().getItemCount());
        assertEquals("￥13.0", text(refused, R.id.tv_return_money));
        assertEquals("原路退回（支付宝支付）", text(refused, R.id.tv_return_account));
        assertEquals("不想要了", text(refused, R.id.tv_return_reason));
        assertTrue(text(refused, R.id.tv_return_order_number).matches("\\d{18}"));
        assertEquals("￥1.0", text(refused, R.id.tv_delivery_money));
        assertEquals("13.0", text(refused, R.id.tv_total_money));

        ReturnDetailActivity refunded = launch(ReturnDetailActivity.class, new Intent().putExtra("orderId", 4));
        waitUntil(() -> "退款成功".equals(text(refunded, R.id.tv_return_status)));
        assertFalse(shown(refunded, R.id.tv_return_other_status));
    }

    @Test
    public void payingAgainByAlipayEndsUnpaidFromTheListAndTheDetail() {
        MyOrderActivity screen = launch(MyOrderActivity.class, new Intent().putExtra("type", 2));
        RecyclerView unpaid = loaded(screen, 2);
        row(unpaid, 7).findViewById(R.id.stv_go_to_pay).performClick();
        // Paying again by Alipay ends with the failure toast both from the list row and from the
        // detail, and the order stays unpaid.
        waitForToast("支付失败");

        ShadowToast.reset();
        OrderDetailActivity detail = detail(7);
        click(detail, R.id.stv_go_to_pay);
        waitForToast("支付失败");
        assertEquals("待付款", text(detail, R.id.tv_detail_status));
    }

    @Test
    public void payingAgainFromTheListByWeChatOrCcbEndsUnpaidAndCcbReloadsOnReturn() {
        int weChat = placeOrder(1);
        int ccb = placeOrder(3);
        ActivityController<MyOrderActivity> list = myOrders(2);
        RecyclerView unpaid = loaded(list.get(), 2);
        // The unpaid tab lists the newest orders first: the second one placed, then the first,
        // then seed order 7.
        assertEquals(List.of(ccb, weChat, 7), ids(unpaid));

        row(unpaid, weChat).findViewById(R.id.stv_go_to_pay).performClick();
        settle();
        // Paying by WeChat shows no toast and starts no activity from the list.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(list.get()).getNextStartedActivity());

        row(unpaid, ccb).findViewById(R.id.stv_go_to_pay).performClick();
        settle();
        List<OrderEntity> before = orders(unpaid);
        list.pause().resume();
        // before holds the old list object; a different object after pause and resume shows that
        // the adapter got fresh data, even though the ids stay the same.
        waitUntil(() -> orders(unpaid) != before);
        assertEquals(List.of(ccb, weChat, 7), ids(unpaid));
    }

    @Test
    public void refusedRequestsChangeNothing() {
        OrderDetailActivity screen = detail(7);
        // cancelled elsewhere meanwhile: the stand-in refuses the cancel and the pay details; the screen stays as it was
        new DataManager(RuntimeEnvironment.getApplication()).cancelOrder(7).blockingFirst();
        click(screen, R.id.stv_cancel_order);
        confirm("您确定要取消订单吗？");
        click(screen, R.id.stv_go_to_pay);
        settle();
        assertEquals("待付款", text(screen, R.id.tv_detail_status));
        // Neither refusal set the refresh flag, showed a toast or changed the shown status.
        assertFalse(ConstantInfo.isRefreshOrder);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    // ------------------------------------------------------------------ helpers

    /** Places an unpaid order of goods 101 at shop 1 paid by the given way, as CommitOrderActivity does. */
    private static int placeOrder(int payType) {
        DataManager data = new DataManager(RuntimeEnvironment.getApplication());
        // Settles one of goods 101 at shop 1 for 16.0, then commits the settlement with a total of
        // 18.0 including a 2.0 delivery fee, and returns the new order id.
        int settlement = data.goToSettlement(1, "[{\"id\":101,\"number\":1}]", 16.0).blockingFirst().getData();
        return data.commitOrder(0, payType, "", settlement, 18.0, 2.0).blockingFirst().getData().getOrderId();
    }

    /** My orders at the tab of this type, to be paused and resumed. */
    private static ActivityController<MyOrderActivity> myOrders(int type) {
        return Robolectric.buildActivity(MyOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class).putExtra("type", type)).setup();
    }

    private static OrderDetailActivity detail(int orderId) {
        OrderDetailActivity screen = launch(OrderDetailActivity.class, new Intent().putExtra("orderId", orderId));
        waitUntil(() -> !text(screen, R.id.tv_order_number).isEmpty());
        return screen;
    }

    /** The list of the tab of this type, once its first page has come. */
    private static RecyclerView loaded(MyOrderActivity screen, int type) {
        // The one-element array lets the lambda hand out the list it finds.
        RecyclerView[] list = new RecyclerView[1];
        waitUntil(() -> {
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                // Each tab fragment carries its type as an argument; only one that already has a
                // view can give its list.
                if (f.getArguments().getInt("type") == type && f.getView() != null) {
                    list[0] = f.getView().findViewById(R.id.rv_order);
                }
            }
            // The wait ends only once that list's adapter holds rows, so the first page has
            // arrived.
            return list[0] != null && list[0].getAdapter().getItemCount() > 0;
        });
        return list[0];
    }

    @SuppressWarnings("unchecked")
    private static List<OrderEntity> orders(RecyclerView list) {
        return ((BaseQuickAdapter<OrderEntity, ?>) list.getAdapter()).getData();
    }

    private static List<Integer> ids(RecyclerView list) {
        return orders(list).stream().map(OrderEntity::getId).collect(Collectors.toList());
    }

    /** The laid-out row of an order of an order list. */
    private static View row(RecyclerView list, int orderId) {
        int position = ids(list).indexOf(orderId);
        // Fails with the missing id named instead of with an index of -1.
        assertTrue("no order " + orderId, position >= 0);
        return at(list, position);
    }

    /** The laid-out row at an adapter position. */
    private static View at(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // Idling after the scroll lets the RecyclerView lay the row out, so a view holder exists
        // for the position.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }


    private static void confirm(String question) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The question is checked first, so a different dialog fails the test instead of being
        // confirmed.
        assertEquals(question, ((TextView) dialog.findViewById(R.id.tv_pop_content)).getText().toString());
        dialog.findViewById(R.id.tv_pop_confirm).performClick();
        // Idling runs the work the confirm click posted, such as sending the request.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int seconds(String minuteSecond) {
        String[] parts = minuteSecond.split(":");
        return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
    }

    private static boolean shown(Activity screen, int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static boolean shown(View row, int id) {
        return row.findViewById(id).getVisibility() == View.VISIBLE;
    }
}
