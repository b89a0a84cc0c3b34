/*
 * Tests the screens the home tab opens, against the seeded server. These are
 * MerchantListActivity's search inside a category and its cover-only mode when started with a
 * position, and SearchGoodsActivity's matching merchants with their goods nested in each row. They
 * also cover an early leave from the search and MessageActivity's paging, with its rows opening an
 * order or a text. waitForRows waits for a BaseQuickAdapter with the expected count; row, tap and
 * scrollToEnd come from MerchantDetailActivityTest.
 */
package com.valtabex.qq.xiaobaozhijiastudent.ui.activities.firstpage;

import static com.valtabex.qq.xiaobaozhijiastudent.ui.activities.firstpage.MerchantDetailActivityTest.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valtabex.qq.xiaobaozhijiastudent.AppTestBase;
import com.valtabex.qq.xiaobaozhijiastudent.R;
import com.valtabex.qq.xiaobaozhijiastudent.constants.ConstantInfo;
import com.valtabex.qq.xiaobaozhijiastudent.ui.activities.mine.OrderDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The screens the home tab opens: a category's merchants, search and messages. */
public class HomeScreensTest extends AppTestBase {

    /** Waits until the list, past its skeleton, holds n rows. */
    private static void waitForRows(RecyclerView list, int n) {
        // The instanceof check stops the wait from ending on the skeleton adapter shown before the
        // data, whose count could already equal n.
        waitUntil(() -> list.getAdapter() instanceof BaseQuickAdapter && list.getAdapter().getItemCount() == n);
    }

    @Test
    public void categoryListSearchesItsMerchantsByName() {
        // Only the school id is set, with no login: the lists below are asked for by school.
        ConstantInfo.schoolId = 1;
        MerchantListActivity screen = launch(MerchantListActivity.class, new Intent().putExtra("name", "美食").putExtra("id", 1));
        RecyclerView list = screen.findViewById(R.id.rv_merchant);
        // Category 1 of school 1 holds four merchants in the seed.
        waitForRows(list, 4);
        EditText search = screen.findViewById(R.id.edt_input_search_content);
        search.setText("拉面");
        // Fires the keyboard's search action on the field, as pressing the search key would.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitForRows(list, 1);
        // The start price and delivery fee are separated by four spaces.
        assertEquals("起送12.0    配送1.5起", text(row(list, 0), R.id.tv_food_delivery_money));
        tap(row(list, 0));
        // A tap on the row opens the shop with that merchant's id, 2.
        assertEquals(2, shadowOf(screen).getNextStartedActivity().getIntExtra("id", 0));
        // Emptying the field lists the category again; searching for nothing is refused.
        search.setText("");
        waitForRows(list, 4);
        // With the field now empty, the search action is refused by toast instead of asking the
        // server.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入搜索内容！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void categoryStartedWithAPositionShowsOnlyItsCover() {
        // With a "position" extra, the screen hides its refresh layout and shows only the cover
        // image.
        MerchantListActivity screen = launch(MerchantListActivity.class, new Intent().putExtra("position", 1)
                .putExtra("image", ConstantInfo.BASE_URL + "img/cat_food.png"));
        assertEquals(View.GONE, screen.findViewById(R.id.smartLayout).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_cover_image).getVisibility());
    }

    @Test
    public void searchShowsMatchingMerchantsWithTheirGoods() {
        ConstantInfo.schoolId = 1;
        SearchGoodsActivity screen = launch(SearchGoodsActivity.class, null);
        RecyclerView list = screen.findViewById(R.id.rv_search);
        // An empty search is refused by toast before any request is made.
        tap(screen.findViewById(R.id.tv_search));
        assertEquals("请先输入搜索内容", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.edt_search)).setText("奶茶");
        tap(screen.findViewById(R.id.tv_search));
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        View merchant = row(list, 0);
        RecyclerView goods = merchant.findViewById(R.id.rv_merchant_below_goods);
        // The one matching merchant nests three goods; row 1 shows the price ￥13.0.
        assertEquals(3, goods.getAdapter().getItemCount());
        assertEquals("￥13.0", text(row(goods, 1), R.id.tv_goods_price));
        tap(merchant);
        assertEquals(5, shadowOf(screen).getNextStartedActivity().getIntExtra("id", 0));
        // Clearing shows the school's merchants again (first page).
        tap(screen.findViewById(R.id.iv_delete_all));
        // Ten rows is the first page of the school's merchants.
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
    }

    @Test
    public void leavingTheSearchBeforeItAnswersIsQuiet() {
        ConstantInfo.schoolId = 1;
        // The search is started inside closeBeforeTheAnswer, so its request is still unanswered
        // when the screen is destroyed.
        closeBeforeTheAnswer(() -> {
            ActivityController<SearchGoodsActivity> screen = Robolectric.buildActivity(SearchGoodsActivity.class).setup();
            ((EditText) screen.get().findViewById(R.id.edt_search)).setText("奶茶");
            screen.get().findViewById(R.id.tv_search).performClick();
            return screen;
        });
    }

    @Test
    public void messagesPageAndOpenTheirOrderOrText() {
        login("13800000001", "123456");
        MessageActivity screen = launch(MessageActivity.class, null);
        RecyclerView list = screen.findViewById(R.id.rv_message);
        // 3 system and 12 order messages: pages of 10 and 5, then no more.
        waitForRows(list, 10);
        scrollToEnd(list);
        waitForRows(list, 15);
        // The second scroll finds no further page, and the screen says so by toast.
        scrollToEnd(list);
        waitForToast("没有更多消息了！");
        // Row 0 is an order message, which opens OrderDetailActivity for order 7.
        assertEquals("订单消息", text(row(list, 0), R.id.tv_message_type));
        tap(row(list, 0));
        Intent order = shadowOf(screen).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(7, order.getIntExtra("orderId", 0));
        // Scans for the first system message among the rows; if none were loaded, row would time
        // out rather than the loop running past the end.
        int system = 0;
        while (!text(row(list, system), R.id.tv_message_type).equals("系统消息")) {
            system++;
        }
        tap(row(list, system));
        Intent rich = shadowOf(screen).getNextStartedActivity();
        // A system message opens the text screen with type 2 and its shown content as the "rich"
        // extra.
        assertEquals(2, rich.getIntExtra("type", 0));
        assertEquals(text(row(list, system), R.id.tv_message_content), rich.getStringExtra("rich"));
    }
}
