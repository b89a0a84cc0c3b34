/*
 * Tests the friend circle tab of the main screen: the two post lists and their paging, likes,
 * comments and replies, editing, deleting, reporting and hiding posts, sharing, new posts, the
 * message badge and message list, and picture and video viewing. show builds MainActivity through
 * a Robolectric controller kept in a field, so tests can pause and resume it to make the tab
 * reload, then switches to the tab and returns its type 1 list; open does the same after a login
 * and also waits for the notice dialog. Rows are found by position or by post text, scrolling each
 * into place so the RecyclerView binds it. tap idles the main looper and returns the newest layer
 * in the content view, which is how popups and panels are reached. Seeded data is changed directly
 * through DataManager calls that block on their first result.
 */
package com.valtabex.qq.xiaobaozhijiastudent.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.valtabex.qq.xiaobaozhijiastudent.AppTestBase;
import com.valtabex.qq.xiaobaozhijiastudent.MainActivity;
import com.valtabex.qq.xiaobaozhijiastudent.R;
import com.valtabex.qq.xiaobaozhijiastudent.constants.ConstantInfo;
import com.valtabex.qq.xiaobaozhijiastudent.service.manager.DataManager;
import com.valtabex.qq.xiaobaozhijiastudent.ui.activities.firendcircle.DynamicAdapter;
import com.valtabex.qq.xiaobaozhijiastudent.ui.activities.firendcircle.DynamicMessageActivity;
import com.valtabex.qq.xiaobaozhijiastudent.ui.activities.firendcircle.DynamicShieldActivity;
import com.valtabex.qq.xiaobaozhijiastudent.ui.activities.firendcircle.ReleaseDynamicActivity;
import com.valtabex.qq.xiaobaozhijiastudent.ui.widgets.SampleCoverVideo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The friend circle's jobs from its tab on the main screen, as user 13800000001 (张小宝). */
public class DynamicTest extends AppTestBase {

    /**
     * Text of the seeded post most tests act on; as the tests show, it belongs to another user,
     * starts with no likes and has a single picture.
     */
    private static final String CAT = "宿舍楼下的猫咪又胖了";
    /**
     * Kept so tests can pause and resume the main screen, which makes the tab reload its data.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    private RecyclerView open() {
        login("13800000001", "123456");
        RecyclerView all = show();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null); // the school's notice, over the main screen
        return all;
    }

    /** The main screen on the friend circle tab, as whoever is signed in (or a guest). */
    private RecyclerView show() {
        // A static flag that outlives a single screen, cleared before each build.
        ConstantInfo.isReleaseSuccess = false;
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        click(main, R.id.rb_dynamic);
        return list(1);
    }

    /**
     * Returns null when the tab's fragment was never created, so callers then fail with a
     * NullPointerException.
     */
    private Fragment dynamic() {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof DynamicFragment) {
                return f;
            }
        }
        return null;
    }

    private View tab(int id) {
        return dynamic().getView().findViewById(id);
    }

    /**
     * Waits until a child SingleDynamicFragment with a matching "type" argument has a view whose
     * list has a DynamicAdapter and at least one item. Type 1 backs the first tab and type 2 the
     * second; if several fragments share a type, the last one found wins.
     */
    private RecyclerView list(int type) {
        RecyclerView[] list = new RecyclerView[1];
        waitUntil(() -> {
            for (Fragment f : dynamic().getChildFragmentManager().getFragments()) {
                if (f instanceof SingleDynamicFragment && f.getArguments().getInt("type") == type && f.getView() != null) {
                    list[0] = f.getView().findViewById(R.id.rv_dynamic);
                }
            }
            return list[0] != null && list[0].getAdapter() instanceof DynamicAdapter && list[0].getAdapter().getItemCount() > 0;
        });
        return list[0];
    }

    private static View row(RecyclerView list, int position) {
        // RecyclerView only has view holders for rows it has laid out, so the row is scrolled into
        // place and the looper idled 50 ms before it is looked up.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The row of the post with this text; null when no row has it. */
    private static View row(RecyclerView list, String content) {
        // Visits every adapter position by scrolling to it; the match is fetched again so the
        // caller gets the view bound after the final scroll.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (content.equals(text(row(list, i), R.id.dy_tv_release_content))) {
                return row(list, i);
            }
        }
        return null;
    }

    private static int shown(View in, int id) {
        return in.findViewById(id).getVisibility();
    }

    private static List<String> comments(View row) {
        // Idling first lets a comment that was just sent be drawn; a hidden comment list gives an
        // empty result, and only rows the nested list has laid out are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        RecyclerView list = row.findViewById(R.id.rv_comment);
        List<String> texts = new ArrayList<>();
        for (int i = 0; list.getVisibility() == View.VISIBLE && i < list.getChildCount(); i++) {
            texts.add(text(list.getChildAt(i), R.id.tv_comment_content));
        }
        return texts;
    }

    /** Taps the view; returns the layer (popup or panel) shown last over the main screen. */
    private View tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Popups and panels are read as the last child of the activity's content view.
        ViewGroup content = main.findViewById(android.R.id.content);
        return content.getChildAt(content.getChildCount() - 1);
    }

    /** Types into the dialog shown last (unless null) and taps its view. */
    private Dialog dialog(String text, int tap) {
        // The dialog shown most recently, so callers must first tap whatever opens it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (text != null) {
            ((EditText) dialog.findViewById(R.id.edt_comment)).setText(text);
        }
        tap(dialog.findViewById(tap));
        return dialog;
    }

    private static DataManager data() {
        return new DataManager(RuntimeEnvironment.getApplication());
    }

    private <T extends Activity> T next(Class<T> screen) {
        return launch(screen, shadowOf(main).getNextStartedActivity());
    }

    private static ViewPager browser() {
        // The picture browser is the ViewPager that is the first child of the latest dialog's
        // content view.
        return (ViewPager) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void tabsListThePostsPaged() {
        RecyclerView all = open();
        SlidingTabLayout tabs = (SlidingTabLayout) tab(R.id.tabLayout);
        assertEquals("综合", tabs.getTitleView(0).getText().toString());
        assertEquals("本校", tabs.getTitleView(1).getText().toString());
        assertEquals("南山理工学院", text(row(all, 0), R.id.dy_tv_release_school));
        // The first page holds 10 posts; the first scroll to the end loads 5 more (15), and the
        // next finds none and shows the no-more-posts toast.
        assertEquals(10, all.getAdapter().getItemCount());
        all.scrollBy(0, 100_000);
        waitUntil(() -> all.getAdapter().getItemCount() == 15);
        all.scrollBy(0, 100_000);
        waitForToast("没有更多动态了！");
        tabs.setCurrentTab(1);
        // The second tab is backed by the type 2 list, whose first post is CAT.
        assertEquals(CAT, text(row(list(2), 0), R.id.dy_tv_release_content));
    }

    @Test
    public void aGuestSeesThePostsAndNoUnreadBadge() {
        // Set up before the screen is built, and no one is logged in, so the posts still load and
        // the unread badge stays hidden.
        failOnCrash();
        RecyclerView all = show();
        settle();
        assertEquals(10, all.getAdapter().getItemCount());
        assertEquals(View.GONE, tab(R.id.stv_message_num).getVisibility());
    }

    @Test
    public void leavingWhileThePostsLoadIsNoCrash() {
        RecyclerView all = open();
        // The lambda starts a refresh of the list and returns the controller for
        // closeBeforeTheAnswer to act on.
        closeBeforeTheAnswer(() -> {
            ((SmartRefreshLayout) all.getParent()).autoRefresh();
            shadowOf(Looper.getMainLooper()).idle();
            return controller;
        });
    }

    @Test
    public void likeTogglesAndTheLikersLineIsCutPastElevenNames() {
        List<String> likers = new ArrayList<>();
        // Registers eleven new users with numbers ending 10 to 20. The code comes back in the
        // sendVerificationCode response and is fed to registerApp, whose token becomes the current
        // login, so each like on post 9 is made as that user.
        for (int i = 10; i < 21; i++) {
            String phone = "139000000" + i;
            String code = (String) data().sendVerificationCode(phone, 1).blockingFirst().getData();
            ConstantInfo.user_token = data().registerApp(code, phone, "123456", 1, 1).blockingFirst().getData().getToken();
            data().gotoThumbsUp(9).blockingFirst();
            likers.add("用户00" + i);
        }
        String tea = "求推荐学校附近好吃的奶茶店";
        RecyclerView all = open();
        // Eleven likers show as a plain comma list. With the signed-in user as the twelfth, only
        // the first ten names show, followed by a twelve-people suffix; unliking restores the full
        // list.
        assertEquals(String.join(",", likers), text(row(all, tea), R.id.tv_thumb_people));
        tap(row(all, tea).findViewById(R.id.dy_cb_thumb));
        waitForToast("点赞成功！");
        assertEquals(String.join(",", likers.subList(0, 10)) + "等12人觉得很赞", text(row(all, tea), R.id.tv_thumb_people));
        tap(row(all, tea).findViewById(R.id.dy_cb_thumb));
        waitForToast("取消点赞成功！");
        assertEquals(String.join(",", likers), text(row(all, tea), R.id.tv_thumb_people));
        // CAT has no likes, so its like row stays hidden.
        assertEquals(View.GONE, shown(row(all, CAT), R.id.ll_thumb));
    }

    @Test
    public void likersShowAgainOnARowOnceUnlikedToNone() {
        RecyclerView all = open();
        // Like then unlike leaves CAT with no likers; the like from another account must still
        // show after a refresh, with only that user's name.
        tap(row(all, CAT).findViewById(R.id.dy_cb_thumb));
        waitForToast("点赞成功！");
        tap(row(all, CAT).findViewById(R.id.dy_cb_thumb));
        waitForToast("取消点赞成功！");
        login("13800000002", "123456");
        data().gotoThumbsUp(12).blockingFirst();
        // Signing back in before the refresh makes the list load as the first user.
        login("13800000001", "123456");
        ((SmartRefreshLayout) all.getParent()).autoRefresh();
        waitUntil(() -> row(all, CAT) != null && shown(row(all, CAT), R.id.ll_thumb) == View.VISIBLE);
        assertEquals(View.VISIBLE, shown(row(all, CAT), R.id.tv_thumb_people));
        assertEquals("李晓雨", text(row(all, CAT), R.id.tv_thumb_people));
    }

    @Test
    public void commentAndReplyShowUnderTheirOwnPost() {
        RecyclerView all = open();
        tap(row(all, CAT).findViewById(R.id.dy_iv_comment));
        // Sending an empty comment keeps the dialog open and shows a toast asking for content.
        assertTrue(dialog(null, R.id.tv_send).isShowing());
        assertEquals("请先输入评论内容吧！", ShadowToast.getTextOfLatestToast());
        dialog("好可爱", R.id.tv_send);
        waitForToast("评论成功！");
        assertEquals(List.of("张小宝：好可爱"), comments(row(all, CAT)));

        // The reply redraws the replied row, not the row commented on last.
        View ball = row(all, "篮球赛决赛今晚七点，来给我们班加油");
        assertEquals(List.of("李晓雨：加油！", "王大力 回复 李晓雨：谢谢支持"), comments(ball));
        // Tapping the first comment opens a reply dialog addressed to that comment's author.
        tap(((ViewGroup) ball.findViewById(R.id.rv_comment)).getChildAt(0).findViewById(R.id.tv_comment_content));
        dialog("一定到", R.id.tv_send);
        waitUntil(() -> comments(ball).size() == 3);
        assertEquals("张小宝 回复 李晓雨：一定到", comments(ball).get(2));
    }

    @Test
    public void ownPostIsEditedInTheReleaseScreenOrDeletedAfterItsConfirm() {
        RecyclerView all = open();
        // For one's own post the menu has no report row; edit opens the release screen filled with
        // the post's text.
        View menu = tap(row(all, "考研第一天打卡").findViewById(R.id.dy_look_more));
        assertEquals(View.GONE, shown(menu, R.id.tv_report));
        tap(menu.findViewById(R.id.tv_editor));
        ReleaseDynamicActivity release = next(ReleaseDynamicActivity.class);
        EditText input = release.findViewById(R.id.edt_input_what);
        assertEquals("考研第一天打卡", input.getText().toString());
        input.setText("考研第二天打卡");
        click(release, R.id.tv_release);
        waitForToast("发布成功,等待平台审核！");
        // Pause and resume make the tab reload; the edited post goes back into review, so the list
        // still has 10 posts but none with the old text.
        controller.pause().resume();
        waitUntil(() -> all.getAdapter().getItemCount() == 10 && row(all, "考研第一天打卡") == null);

        int at = all.getChildAdapterPosition(row(all, "晚霞太美了"));
        row(all, at + 1); // the post below seen too, then back up to delete this one
        // The inner tap opens the row's menu and returns it; the outer tap hits its delete row,
        // and dialog then confirms and returns the text of the confirm popup.
        tap(tap(row(all, at).findViewById(R.id.dy_look_more)).findViewById(R.id.tv_delete));
        assertEquals("删除后无法恢复，确定删除吗？", text(dialog(null, R.id.tv_pop_confirm).getWindow().getDecorView(), R.id.tv_pop_content));
        waitUntil(() -> all.getAdapter().getItemCount() == 9);
        // The row that moved up into its place likes its own post.
        tap(row(all, at).findViewById(R.id.dy_cb_thumb));
        waitForToast("点赞成功！");
        // Content and likers line are joined so that one assert checks both belong to the row now
        // at this position.
        assertEquals("出闲置：九成新台灯一个，20元自提 张小宝", text(row(all, at), R.id.dy_tv_release_content) + " " + text(row(all, at), R.id.tv_thumb_people));
        assertNull(row(all, "晚霞太美了"));
    }

    @Test
    public void anothersPostIsReportedOrHiddenForGoodAfterItsConfirm() {
        RecyclerView all = open();
        View menu = tap(row(all, CAT).findViewById(R.id.dy_look_more));
        // For another user's post the menu has no edit row, only report and hide.
        assertEquals(View.GONE, shown(menu, R.id.tv_editor));
        tap(menu.findViewById(R.id.tv_report));
        DynamicShieldActivity report = next(DynamicShieldActivity.class);
        RecyclerView reasons = report.findViewById(R.id.rv_shield_reason);
        waitUntil(() -> reasons.getAdapter().getItemCount() == 6);
        click(report, R.id.btn_commit);
        // Committing with no reason ticked and no text is refused with a toast.
        assertEquals("请选择举报理由，或是输入举报内容！", ShadowToast.getTextOfLatestToast());
        tap(row(reasons, 0).findViewById(R.id.cb_return));
        tap(row(reasons, 4).findViewById(R.id.cb_return));
        // Only one reason stays ticked: ticking the fifth clears the first.
        assertFalse(((Checkable) row(reasons, 0).findViewById(R.id.cb_return)).isChecked());
        ((EditText) report.findViewById(R.id.edt_report_reason)).setText("盗图");
        click(report, R.id.btn_commit);
        waitForToast("举报动态成功，平台会尽快处理！");
        assertTrue(report.isFinishing());

        // The menu from before the report is tapped again, since it stays attached while the
        // report screen is open.
        tap(menu.findViewById(R.id.tv_shield));
        assertEquals("确定要屏蔽该动态吗？", text(dialog(null, R.id.tv_pop_confirm).getWindow().getDecorView(), R.id.tv_pop_content));
        waitUntil(() -> all.getAdapter().getItemCount() == 9);
        ((SmartRefreshLayout) all.getParent()).autoRefresh();
        // After hiding, the list drops to 9; a refresh fills it back to 10 without CAT, so the
        // hide holds on the server.
        waitUntil(() -> all.getAdapter().getItemCount() == 10);
        assertNull(row(all, CAT));
    }

    @Test
    public void shareSendsThePostToTheWeChatStandInWhichSharesNothing() {
        RecyclerView all = open();
        // Counts the WXAPI log entries already present, so only the two made by these taps are
        // checked.
        int sent = ShadowLog.getLogsForTag("WXAPI").size();
        View panel = tap(row(all, CAT).findViewById(R.id.dy_iv_share));
        tap(panel.findViewById(R.id.tv_wechat_friend));
        tap(panel.findViewById(R.id.tv_wechat_friend_circle));
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
        // Each share target adds one log entry and a toast says the app is not installed; the
        // first entry notes the request was not sent.
        assertEquals(sent + 2, ShadowLog.getLogsForTag("WXAPI").size());
        assertTrue(ShadowLog.getLogsForTag("WXAPI").get(sent).msg.contains("Req not sent"));
        tap(panel.findViewById(R.id.tv_cancel_pop));
        // Cancel detaches the panel from its parent.
        assertNull(panel.getParent());
    }

    @Test
    public void textPostIsRefusedWhenEmptyThenSentForReviewAndTheListReloads() {
        RecyclerView all = open();
        // Post 12 is CAT, as the previous like test shows; this like is made directly, so the tab
        // shows it only after the reload that pause and resume trigger.
        data().gotoThumbsUp(12).blockingFirst();
        tap(tab(R.id.iv_release));
        ReleaseDynamicActivity release = next(ReleaseDynamicActivity.class);
        click(release, R.id.tv_release);
        // Releasing with no text is refused with a toast and the screen stays open.
        assertEquals("无内容暂不能发布!", ShadowToast.getTextOfLatestToast());
        ((EditText) release.findViewById(R.id.edt_input_what)).setText("图书馆几点关门？");
        click(release, R.id.tv_release);
        waitForToast("发布成功,等待平台审核！");
        assertTrue(release.isFinishing());
        // Reading the newest post straight from the data layer confirms the new text reached the
        // server.
        assertEquals("图书馆几点关门？", data().getDynamicList(1, 1, 3).blockingFirst().getData().getList().get(0).getContent());
        controller.pause().resume();
        waitUntil(() -> row(all, CAT) != null && shown(row(all, CAT), R.id.ll_thumb) == View.VISIBLE);
        assertEquals("张小宝", text(row(all, CAT), R.id.tv_thumb_people));
    }

    @Test
    public void messagesOnMyPostsArePagedAndTheBadgeCountsTheUnreadOnes() {
        // Two other users each like posts 5 and 11, then each leaves one comment, so the signed-in
        // user has new messages when the tab opens.
        for (String other : new String[]{"13800000002", "13800000003"}) {
            login(other, "123456");
            data().gotoThumbsUp(5).blockingFirst();
            data().gotoThumbsUp(11).blockingFirst();
        }
        login("13800000002", "123456");
        data().addDynamicComment("好人一生平安", 5, 1).blockingFirst();
        login("13800000003", "123456");
        data().addDynamicComment("我也去过", 2, 1).blockingFirst();
        open();
        waitUntil(() -> tab(R.id.stv_message_num).getVisibility() == View.VISIBLE);
        assertEquals("11", ((TextView) tab(R.id.stv_message_num)).getText().toString());
        tap(tab(R.id.iv_message));
        RecyclerView list = next(DynamicMessageActivity.class).findViewById(R.id.rv_dynamic_message);
        // The message list's first page holds 10 entries, and scrolling loads one more.
        waitUntil(() -> list.getAdapter() instanceof BaseQuickAdapter && list.getAdapter().getItemCount() == 10);
        View reply = row(list, 0);
        // The newest message is the last comment, shown as a reply on a picture post with no
        // video; the third row is a like.
        assertEquals("回复张小宝：我也去过", text(reply, R.id.dy_tv_message_content));
        assertEquals("东区食堂新开的麻辣烫真不错，推荐！", text(reply, R.id.tv_dynamic_content));
        assertEquals(View.VISIBLE, shown(reply, R.id.sl_pic_video));
        assertEquals(View.GONE, shown(reply, R.id.iv_video));
        assertEquals("点赞了我", text(row(list, 2), R.id.dy_tv_message_content));
        list.scrollBy(0, 100_000);
        waitUntil(() -> list.getAdapter().getItemCount() == 11);
        list.scrollBy(0, 100_000);
        waitForToast("没有更多动态消息了！");
        controller.pause().resume();
        // Reading the messages and coming back clears the unread badge.
        waitUntil(() -> tab(R.id.stv_message_num).getVisibility() == View.GONE);
    }

    @Test
    public void picturesOpenAtTheTappedOneAndAVideoGoesFullScreenUntilBack() {
        RecyclerView all = open();
        // CAT has one picture, so the second single-picture view is hidden; tapping the first
        // opens a one-page browser at index 0.
        assertEquals(View.GONE, shown(row(all, CAT), R.id.dy_iv_single_two));
        tap(row(all, CAT).findViewById(R.id.dy_iv_single_one));
        assertEquals(1, browser().getAdapter().getCount());
        assertEquals(0, browser().getCurrentItem());
        View two = row(all, "社团招新啦，摄影社欢迎你");
        // A two-picture post does not use the grid, while the three-picture post uses only the
        // grid; tapping its third picture opens the browser at index 2.
        assertEquals(View.GONE, shown(two, R.id.rv_more_pic));
        View grid = row(all, "出闲置：九成新台灯一个，20元自提");
        assertEquals(View.GONE, shown(grid, R.id.dy_ll_single_pic));
        ViewGroup pictures = grid.findViewById(R.id.rv_more_pic);
        assertEquals(3, pictures.getChildCount());
        tap(pictures.getChildAt(2));
        assertEquals(3, browser().getAdapter().getCount());
        assertEquals(2, browser().getCurrentItem());

        View row = row(all, "运动会开幕式的视频");
        SampleCoverVideo player = row.findViewById(R.id.video_item_player);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // The start button needs a down and an up touch to register as a click.
            player.getStartButton().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 5, 5, 0));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, player.getCurrentState());
        assertTrue(GSYVideoManager.isFullState(main));
        // Back leaves full screen and puts the player back into the row's card; the full-screen
        // button enters it again, and the second back does not finish the main screen.
        main.onBackPressed();
        assertFalse(GSYVideoManager.isFullState(main));
        assertSame(row.findViewById(R.id.cv_video), player.getParent());
        tap(player.getFullscreenButton());
        assertTrue(GSYVideoManager.isFullState(main));
        main.onBackPressed();
        assertFalse(GSYVideoManager.isFullState(main));
        assertFalse(main.isFinishing());
    }
}
