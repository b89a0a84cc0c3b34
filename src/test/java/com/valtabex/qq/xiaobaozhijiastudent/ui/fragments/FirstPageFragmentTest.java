/*
 * Tests the home tab of the main screen: the notice dialog, the banner, the category row, the
 * unread badge, paging and pull-to-refresh of the merchant list, the two-level filter, and the
 * screens that merchant and category taps start. The row, tap, scrollToEnd and drag helpers come
 * statically from MerchantDetailActivityTest. A second test checks that a token the server does
 * not know leaves the badge empty without a crash.
 */
package com.valtabex.qq.xiaobaozhijiastudent.ui.fragments;

import static com.valtabex.qq.xiaobaozhijiastudent.ui.activities.firstpage.MerchantDetailActivityTest.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.valtabex.qq.xiaobaozhijiastudent.AppTestBase;
import com.valtabex.qq.xiaobaozhijiastudent.MainActivity;
import com.valtabex.qq.xiaobaozhijiastudent.R;
import com.valtabex.qq.xiaobaozhijiastudent.constants.ConstantInfo;
import com.valtabex.qq.xiaobaozhijiastudent.ui.activities.firstpage.MerchantListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class FirstPageFragmentTest extends AppTestBase {

    private static int count(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    @Test
    public void homeTabShowsTheSchoolPagesItsMerchantsAndFilters() {
        login("13800000001", "123456");
        MainActivity main = launch(MainActivity.class, null);
        // The home page is whichever FirstPageFragment is not hidden; if none is found, page stays
        // null and the test fails on the next lookup.
        View page = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FirstPageFragment && !f.isHidden()) {
                page = f.getView();
            }
        }
        RecyclerView merchants = page.findViewById(R.id.rv_recommend_goods);
        RecyclerView classify = page.findViewById(R.id.first_classify_recycle);
        // The banner pages through the ViewPager that is its first child.
        ViewPager banner = (ViewPager) ((ViewGroup) page.findViewById(R.id.banner)).getChildAt(0);
        // Waits until the merchants, the categories, the banner and the notice dialog have all
        // loaded.
        waitUntil(() -> count(merchants) == 10 && count(classify) == 5 && banner.getAdapter() != null
                && ShadowDialog.getLatestDialog() != null);
        assertEquals("开学季公告", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_pop_title));
        assertEquals(3, banner.getAdapter().getCount());
        View badge = page.findViewById(R.id.stv_message_num);
        waitUntil(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("15", text(page, R.id.stv_message_num));

        // 12 merchants of school 1 come as 10 + 2, then no more; a pull at the top reloads page 1.
        scrollToEnd(merchants);
        waitUntil(() -> count(merchants) == 12);
        scrollToEnd(merchants);
        waitForToast("没有更多商家了！");
        merchants.scrollToPosition(0);
        // The pull must start with the list at its top, or the drag scrolls it instead of
        // refreshing.
        waitUntil(() -> !merchants.canScrollVertically(-1));
        drag(page.findViewById(R.id.smartLayout), 50, 400);
        // A refresh reloads only page 1, so the count falls back from 12 to 10.
        waitUntil(() -> count(merchants) == 10);

        // Filter 美食 -> 快餐简餐 leaves 小宝快餐 and 深夜食堂.
        tap(page.findViewById(R.id.cb_all_classify));
        // The filter panel shows while the filter is open and hides again after the second-level
        // pick.
        assertEquals(View.VISIBLE, page.findViewById(R.id.v_all_classify).getVisibility());
        RecyclerView one = page.findViewById(R.id.rv_filter_one);
        waitUntil(() -> count(one) == 5);
        tap(row(one, 0));
        tap(row(page.findViewById(R.id.rv_filter_two), 0));
        assertEquals("快餐简餐", text(page, R.id.cb_all_classify));
        assertEquals(View.GONE, page.findViewById(R.id.v_all_classify).getVisibility());
        waitUntil(() -> count(merchants) == 2);
        tap(row(merchants, 1));
        // The second merchant of the filtered result starts its screen with id 4.
        assertEquals(4, shadowOf(main).getNextStartedActivity().getIntExtra("id", 0));

        tap(row(classify, 1));
        Intent category = shadowOf(main).getNextStartedActivity();
        assertEquals(MerchantListActivity.class.getName(), category.getComponent().getClassName());
        assertEquals("甜品饮品", category.getStringExtra("name"));
        // A category tap starts the merchant list with that category's name and id.
        assertEquals(2, category.getIntExtra("id", 0));
    }

    @Test
    public void aLoginTheServerNoLongerKnowsGetsNoUnreadCountAndNoCrash() {
        // A token the server does not know; failOnCrash and settle let the screen finish loading,
        // and the badge text must stay empty.
        ConstantInfo.user_token = "expired";
        failOnCrash();
        MainActivity main = launch(MainActivity.class, null);
        settle();
        assertEquals("", text(main, R.id.stv_message_num));
    }
}
