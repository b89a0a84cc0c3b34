package com.valtabex.qq.xiaobaozhijiastudent.ui.activities.firstpage;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valtabex.qq.xiaobaozhijiastudent.AppTestBase;
import com.valtabex.qq.xiaobaozhijiastudent.R;
import com.valtabex.qq.xiaobaozhijiastudent.ui.activities.login.SelectLoginWayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Shop page jobs; its static helpers serve the other tests of the home area too. */
public class MerchantDetailActivityTest extends AppTestBase {

    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** ButterKnife takes one click per loop turn, so the looper runs after each. */
    public static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger drag on a view from y0 to y1; the fling then settles. */
    public static void drag(View view, int y0, int y1) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y0, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, y0 + (y1 - y0) * i / 10f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, 100, y1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** As a finger scrolling to the end, which loads the next page. */
    public static void scrollToEnd(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        list.scrollBy(0, 100_000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The layer shown last (AnyLayer adds it to the content view). */
    static View layer(Activity screen) {
        ViewGroup content = screen.findViewById(android.R.id.content);
        return content.getChildAt(content.getChildCount() - 1);
    }

    static MerchantDetailActivity openShop(int id) {
        MerchantDetailActivity shop = launch(MerchantDetailActivity.class, new Intent().putExtra("id", id));
        waitUntil(() -> text(shop, R.id.merchant_state).length() > 0);
        return shop;
    }

    /** goodsRow counts over all categories in order. */
    static void tapGoods(Activity shop, int goodsRow, int control) {
        tap(row(shop.findViewById(R.id.rv_merchant_goods), goodsRow).findViewById(control));
    }

    /** A selected category is the one with a (white) background. */
    private static boolean selected(RecyclerView categories, int position) {
        return row(categories, position).findViewById(R.id.tv_classify_name).getBackground() != null;
    }

    @Test
    public void shopPageFillsTheCartShowsItAndClearsIt() {
        login("13800000001", "123456");
        // 小宝快餐, start price 15; goods row 0 宫保鸡丁饭 16 (category 热销), row 5 冰红茶 3 (饮品).
        MerchantDetailActivity shop = openShop(1);
        tapGoods(shop, 5, R.id.iv_shop_car);
        assertEquals("3.00元", text(shop, R.id.tv_select_goods_price));
        // Under the start price the badge stays hidden and the button shows the start price.
        assertEquals(View.GONE, shop.findViewById(R.id.shop_car_goods_num).getVisibility());
        assertEquals("15.0起送", text(shop, R.id.btn_to_settlement));
        tapGoods(shop, 5, R.id.iv_add_shop_car);
        tapGoods(shop, 0, R.id.iv_shop_car);
        assertEquals("22.00元", text(shop, R.id.tv_select_goods_price));
        assertEquals("3", text(shop, R.id.shop_car_goods_num));
        assertEquals("去结算", text(shop, R.id.btn_to_settlement));
        RecyclerView categories = shop.findViewById(R.id.rv_merchant_goods_classify);
        assertEquals("2", text(row(categories, 2), R.id.stv_select_num));
        tapGoods(shop, 0, R.id.iv_reduce_shop_car);
        assertEquals("6.00元", text(shop, R.id.tv_select_goods_price));

        // The bottom cart icon shares its id with the rows' icons: taken from its field.
        tap(shop.mIvShopCar);
        View layer = layer(shop);
        assertEquals("冰红茶", text(row(layer.findViewById(R.id.rv_shop_car), 0), R.id.tv_shop_car_goods_name));
        tap(layer.findViewById(R.id.tv_clear_shop));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_pop_confirm));
        assertEquals("0.00元", text(shop, R.id.tv_select_goods_price));
        assertNull(layer.getParent());
        tap(shop.mIvShopCar);
        assertEquals("请选择您喜欢的商品！", ShadowToast.getTextOfLatestToast());

        // A category tap scrolls the goods to it; a drag back up highlights the category on top.
        RecyclerView goods = shop.findViewById(R.id.rv_merchant_goods);
        tap(row(categories, 2));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(selected(categories, 2));
        assertTrue(((LinearLayoutManager) goods.getLayoutManager()).findLastVisibleItemPosition() >= 5);
        drag(goods, 100, 3000);
        assertTrue(selected(categories, 0) && !selected(categories, 2));

        tap(shop.findViewById(R.id.tv_merchant));
        assertEquals(View.GONE, shop.findViewById(R.id.ll_order).getVisibility());
        tap(shop.findViewById(R.id.tv_call_phone));
        assertEquals("tel:" + text(shop, R.id.tv_merchant_phone), shadowOf(shop).getNextStartedActivity().getDataString());
    }

    @Test
    public void settleIsRefusedWhileRestingEmptyOrUnderStartPriceElseOpensCheckout() {
        login("13800000001", "123456");
        MerchantDetailActivity resting = openShop(4);
        tapGoods(resting, 0, R.id.iv_shop_car);
        tap(resting.findViewById(R.id.btn_to_settlement));
        assertEquals("商家休息中，不能提交订单！", ShadowToast.getTextOfLatestToast());

        MerchantDetailActivity shop = openShop(1);
        tap(shop.findViewById(R.id.btn_to_settlement));
        assertEquals("您还未选择商品！", ShadowToast.getTextOfLatestToast());
        // Over the start price and back under it: the button shows the start price again.
        tapGoods(shop, 5, R.id.iv_shop_car);
        tapGoods(shop, 0, R.id.iv_shop_car);
        tapGoods(shop, 0, R.id.iv_reduce_shop_car);
        assertEquals("15.0起送", text(shop, R.id.btn_to_settlement));
        tap(shop.findViewById(R.id.btn_to_settlement));
        assertEquals("未满起送价！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(shop).getNextStartedActivity());

        tapGoods(shop, 0, R.id.iv_shop_car);
        tap(shop.findViewById(R.id.btn_to_settlement));
        Intent checkout = waitForStart(shop);
        CommitOrderActivity commit = launch(CommitOrderActivity.class, new Intent(checkout));
        waitUntil(() -> text(commit, R.id.tv_total_money).equals("21.0"));
        // A paid or failed payment answers 201, which closes the shop page.
        shadowOf(shop).receiveResult(checkout, 201, null);
        assertTrue(shop.isFinishing());
    }

    @Test
    public void beforeTheShopAnswersSettleAsksForGoodsAndLeavingIsQuiet() {
        closeBeforeTheAnswer(() -> {
            ActivityController<MerchantDetailActivity> shop = Robolectric.buildActivity(MerchantDetailActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), MerchantDetailActivity.class).putExtra("id", 1)).setup();
            shop.get().findViewById(R.id.btn_to_settlement).performClick();
            assertEquals("您还未选择商品！", ShadowToast.getTextOfLatestToast());
            return shop;
        });
    }

    @Test
    public void addingWithoutLoginAsksToLogIn() {
        MerchantDetailActivity shop = openShop(1);
        tapGoods(shop, 0, R.id.iv_shop_car);
        assertEquals("请先去登录吧！", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(shop).getNextStartedActivity();
        assertEquals(SelectLoginWayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("whichIntent", 0));
    }
}
