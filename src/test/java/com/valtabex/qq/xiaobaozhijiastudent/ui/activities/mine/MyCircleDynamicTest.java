/*
 * Checks the my-posts screen against StubServer data for two logged-in accounts: the review, pass
 * and refused counts, the posts each tab lists, text and comment folding in a row, the refused
 * row's layout, and sharing from that row. row waits until the list has a DynamicAdapter with the
 * expected count, then scrolls and returns the bound row, so asserts run on settled data. Two
 * tests cover tab switching: an empty tab must clear the previous rows, and a tab left while its
 * request is held must not add posts to the next tab.
 */
package com.valtabex.qq.xiaobaozhijiastudent.ui.activities.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valtabex.qq.xiaobaozhijiastudent.AppTestBase;
import com.valtabex.qq.xiaobaozhijiastudent.R;
import com.valtabex.qq.xiaobaozhijiastudent.service.manager.DataManager;
import com.valtabex.qq.xiaobaozhijiastudent.ui.activities.firendcircle.DynamicAdapter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import stubserver.StubServer;

/** Job 9 (my posts by review state) and the row rules seen there: text fold, comments, refusal. */
public class MyCircleDynamicTest extends AppTestBase {

    private MyCircleDynamicActivity screen;

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The row at this position, once the list shows this many. */
    private View row(int position, int count) {
        RecyclerView list = screen.findViewById(R.id.rv_my_circle);
        // Requiring a DynamicAdapter as well as the exact count keeps a different or stale adapter
        // from ending the wait.
        waitUntil(() -> list.getAdapter() instanceof DynamicAdapter && list.getAdapter().getItemCount() == count);
        list.scrollToPosition(position);
        // The scroll takes effect on a later layout pass, so the looper is idled before the holder
        // is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void countsEachStateAndTheThreeTabsListThosePostsFoldingLongTextAndComments() {
        login("13800000001", "123456");
        DataManager data = new DataManager(RuntimeEnvironment.getApplication());
        // Eleven lines go past the 10-line fold, and the eleven comments below go past the 10
        // shown before expanding.
        String content = "1\n2\n3\n4\n5\n6\n7\n8\n9\n10\n11";
        data.addDynamic(0, content, "", "", 3).blockingFirst();
        for (int i = 1; i <= 11; i++) {
            data.addDynamicComment("评论" + i, 18, 1).blockingFirst();
        }
        screen = launch(MyCircleDynamicActivity.class, null);
        assertEquals("我的动态", text(R.id.tv_title));
        waitUntil(() -> screen.findViewById(R.id.stv_review_num).getVisibility() == View.VISIBLE);
        // For this account the tabs count 2 under review, 4 passed and 1 refused.
        assertEquals("2 4 1", text(R.id.stv_review_num) + " " + text(R.id.stv_pass_num) + " " + text(R.id.stv_no_pass_num));
        assertEquals("考研第一天打卡", text(row(0, 4), R.id.dy_tv_release_content));
        assertEquals("今天图书馆人好少，终于抢到靠窗的位置了", text(row(3, 4), R.id.dy_tv_release_content));
        click(screen, R.id.rb_review);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.stv_review_indicator).getVisibility());
        assertEquals("新学期新气象，等待审核中的一条动态", text(row(1, 2), R.id.dy_tv_release_content));
        View row = row(0, 2);
        TextView text = row.findViewById(R.id.dy_tv_release_content);
        TextView fold = row.findViewById(R.id.dy_tv_hide_show_content);
        assertEquals(content, text.getText().toString());
        // Folded text is capped at 10 lines under the expand label; tapping it lifts the cap to
        // Integer.MAX_VALUE.
        assertEquals("全文 10", fold.getText() + " " + text.getMaxLines());
        fold.performClick();
        assertEquals("收起 " + Integer.MAX_VALUE, fold.getText() + " " + text.getMaxLines());
        TextView all = row.findViewById(R.id.tv_look_all);
        // Comments show 10 of 11 until the look-all toggle is tapped: expanding shows all 11 and
        // tapping again goes back to 10.
        assertEquals("查看全部 10", all.getText() + " " + comments(row(0, 2)));
        all.performClick();
        assertEquals("收起 11", all.getText() + " " + comments(row(0, 2)));
        all.performClick();
        assertEquals("查看全部 10", all.getText() + " " + comments(row(0, 2)));
        assertEquals("张小宝：评论1", text(((ViewGroup) row.findViewById(R.id.rv_comment)).getChildAt(0), R.id.tv_comment_content));

        click(screen, R.id.rb_no_pass);
        View refused = row(0, 1);
        assertEquals("低价代写作业，联系微信xxxx", text(refused, R.id.dy_tv_release_content));
        assertEquals("内容含有广告信息，审核未通过", text(refused, R.id.tv_refuse_reason));
        assertEquals(View.VISIBLE, refused.findViewById(R.id.sll_no_pass_text).getVisibility());
        // A refused row shows its reason and hides the likes and comments; the like box is
        // INVISIBLE rather than GONE, so it keeps its space.
        assertEquals(View.GONE, refused.findViewById(R.id.ll_thumb_comments).getVisibility());
        assertEquals(View.INVISIBLE, refused.findViewById(R.id.dy_cb_thumb).getVisibility());

        // Sharing from here reaches the WeChat stand-in too: the screen set up its WeChat link.
        int sent = ShadowLog.getLogsForTag("WXAPI").size();
        refused.findViewById(R.id.dy_iv_share).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup layers = screen.findViewById(android.R.id.content);
        // The share sheet is the last child added to the content view, and its friend button is
        // tapped there.
        layers.getChildAt(layers.getChildCount() - 1).findViewById(R.id.tv_wechat_friend).performClick();
        assertEquals(sent + 1, ShadowLog.getLogsForTag("WXAPI").size());
    }

    @Test
    public void anEmptyTabDrawsNoRowsOfThePreviousTab() {
        login("13800000002", "123456");
        screen = launch(MyCircleDynamicActivity.class, null);
        row(0, 5);
        click(screen, R.id.rb_review);
        // This account's review tab is empty, so its prompt appears; the extra idle lets any
        // leftover layout run before the children are counted.
        waitUntil(() -> screen.findViewById(R.id.ll_all_order_prompt).getVisibility() == View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.rv_my_circle)).getChildCount());
    }

    @Test
    public void aTabLeftBeforeItsPostsArriveAddsNoneToTheNextTab() {
        login("13800000001", "123456");
        screen = launch(MyCircleDynamicActivity.class, null);
        row(0, 4);
        // Both clicks happen while the server is held, so the review tab's answer arrives only
        // after the refused tab is active.
        synchronized (StubServer.class) { // both tabs' requests wait for the server
            screen.findViewById(R.id.rb_review).performClick();
            screen.findViewById(R.id.rb_no_pass).performClick();
        }
        assertEquals("低价代写作业，联系微信xxxx", text(row(0, 1), R.id.dy_tv_release_content));
        // After settling, the count is checked again in case the late review answer was added to
        // this tab.
        settle();
        assertEquals(1, ((RecyclerView) screen.findViewById(R.id.rv_my_circle)).getAdapter().getItemCount());
    }

    private static int comments(View row) {
        // Tapping a toggle rebinds the row, so the looper is idled before the laid-out comment
        // rows are counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return ((RecyclerView) row.findViewById(R.id.rv_comment)).getChildCount();
    }
}
