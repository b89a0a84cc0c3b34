/*
 * Drives ReleaseDynamicActivity through its picker and release flow. pick taps the grid's last
 * cell and chooses the picture or video button of the pop-up. It then answers the started picker
 * request with temp files packed as LocalMedia, or with a cancelled result when given zero files.
 * post types the text, taps release, waits for the success toast and reads the first dynamic back
 * from the server. The cases cover nine pictures with one removed, a video toggled full screen, an
 * edited picture post after a cancelled video pick, and an upload refused without login.
 */
package com.valtabex.qq.xiaobaozhijiastudent.ui.activities.firendcircle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;
import com.valtabex.qq.xiaobaozhijiastudent.AppTestBase;
import com.valtabex.qq.xiaobaozhijiastudent.R;
import com.valtabex.qq.xiaobaozhijiastudent.constants.ConstantInfo;
import com.valtabex.qq.xiaobaozhijiastudent.service.manager.DataManager;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.DynamicEntity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;
import stubserver.StubServer;

/** Job 7 with pictures or a video picked through PictureSelector (its answer made here from files). */
public class ReleaseDynamicActivityTest extends AppTestBase {

    /**
     * Set by launch in each test before any helper runs; grid, pick and post all read it.
     */
    private ReleaseDynamicActivity release;

    private GridView grid() {
        // Runs 50 ms of looper time first, so pending adapter and layout work is reflected in the
        // grid's child views before they are counted or tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return release.findViewById(R.id.gv_pic);
    }

    /** Taps the grid's last cell and this choice of its pop-up, then answers the picker with files (none: cancelled). */
    private int pick(int choice, int files) throws Exception {
        java.lang.reflect.Field last = DoubleUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0); // PictureSelector's 800 ms guard, on a clock each test restarts
        // The child index is also passed as the position and the id, so the grid's item listener
        // sees the same cell as the view being tapped.
        int cell = grid().getChildCount() - 1;
        grid().performItemClick(grid().getChildAt(cell), cell, cell);
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup content = release.findViewById(android.R.id.content);
        // The pop-up is the content view's last child once the cell's click has run; choice is the
        // id of its picture or video button.
        content.getChildAt(content.getChildCount() - 1).findViewById(choice).performClick();
        // The picker request just started; its intent and request code are reused below so the
        // result returns to that same request.
        ShadowActivity.IntentForResult picker = shadowOf(release).getNextStartedActivityForResult();
        ArrayList<LocalMedia> media = new ArrayList<>();
        for (int i = 0; i < files; i++) {
            File file = File.createTempFile("picked", ".png");
            // The byte (byte) i gives each file different content, e.g. the third file holds {1,
            // 2, 3, 2}.
            Files.write(file.toPath(), new byte[]{1, 2, 3, (byte) i});
            LocalMedia item = new LocalMedia();
            item.setRealPath(file.getPath());
            item.setCompressPath(file.getPath());
            media.add(item);
        }
        // Zero files means RESULT_CANCELED; otherwise RESULT_OK with the media list that
        // PictureSelector.putIntentResult packs into the data intent.
        shadowOf(release).receiveResult(picker.intent, files == 0 ? Activity.RESULT_CANCELED : Activity.RESULT_OK, PictureSelector.putIntentResult(media));
        return picker.requestCode;
    }

    private DynamicEntity post(String text) {
        ((EditText) release.findViewById(R.id.edt_input_what)).setText(text);
        click(release, R.id.tv_release);
        waitForToast("发布成功,等待平台审核！");
        assertTrue(release.isFinishing());
        // Relies on the new post being the first item the server lists for these arguments.
        return new DataManager(RuntimeEnvironment.getApplication()).getDynamicList(1, 1, 3).blockingFirst().getData().getList().get(0);
    }

    @Test
    public void upToNinePicturesAreRemovableThenUploadedAndPosted() throws Exception {
        login("13800000001", "123456");
        release = launch(ReleaseDynamicActivity.class, null);
        // Picked in two goes: every shown picture is uploaded, and a removal drops its own upload.
        assertEquals(PictureConfig.CHOOSE_REQUEST, pick(R.id.tv_update_pic, 5));
        // A second pick of 4 after the first of 5 gives 5 + 4 = 9 pictures.
        pick(R.id.tv_update_pic, 4);
        assertEquals(9, grid().getAdapter().getCount());
        grid().getChildAt(0).findViewById(R.id.delete_picture).performClick();
        // The cell count is still 9 after a removal, yet the post below carries 8 URLs, so the
        // grid's count is not the number of pictures.
        assertEquals(9, grid().getAdapter().getCount());

        DynamicEntity post = post("运动会照片");
        assertEquals(1, post.getImgType());
        String[] urls = post.getImage().split(",");
        // Nine picked minus one removed leaves 8 URLs, joined by commas in the image field.
        assertEquals(8, urls.length);
        assertTrue(urls[7].startsWith(ConstantInfo.BASE_URL + "files/"));
    }

    @Test
    public void oneVideoPlaysFullScreenUntilBackThenIsUploadedAndPosted() throws Exception {
        login("13800000001", "123456");
        release = launch(ReleaseDynamicActivity.class, null);
        // The video choice answers through its own request code, unlike the picture choice, which
        // uses PictureConfig.CHOOSE_REQUEST.
        assertEquals(166, pick(R.id.tv_update_video, 1));
        assertEquals(View.VISIBLE, release.findViewById(R.id.srl_release_video).getVisibility());
        assertEquals(View.GONE, release.findViewById(R.id.gv_pic).getVisibility());
        ((JzvdStd) release.findViewById(R.id.video_player)).fullscreenButton.performClick();
        // Once the player is full screen, the back press below must return it to the normal screen
        // instead of closing the activity.
        assertEquals(Jzvd.SCREEN_FULLSCREEN, Jzvd.CURRENT_JZVD.screen);
        release.onBackPressed();
        assertFalse(release.isFinishing());
        assertEquals(Jzvd.SCREEN_NORMAL, Jzvd.CURRENT_JZVD.screen);

        DynamicEntity post = post("运动会视频");
        // Within these tests, imgType is 2 for a video post and 1 for a picture post.
        assertEquals(2, post.getImgType());
        assertTrue(post.getImage().startsWith(ConstantInfo.BASE_URL + "files/"));
    }

    @Test
    public void anEditedPicturePostStaysPicturesWhenTheVideoPickIsCancelled() throws Exception {
        login("13800000001", "123456");
        // Asserting the id pins the test to the seeded post it edits, so a change in the seed
        // order fails here rather than later.
        DynamicEntity sunset = new DataManager(RuntimeEnvironment.getApplication()).getDynamicList(1, 1, 4).blockingFirst().getData().getList().get(1);
        assertEquals(8, sunset.getId());
        // The extras open the screen as an editor of post 8, prefilled with its text, its image
        // string and picture type 1.
        release = launch(ReleaseDynamicActivity.class, new Intent().putExtra("id", 8).putExtra("content", sunset.getContent())
                .putExtra("imageOrAudioUrl", sunset.getImage()).putExtra("imageType", 1));
        // A cancelled video pick must leave the picture post untouched, so the image string read
        // back is the original one.
        pick(R.id.tv_update_video, 0);
        DynamicEntity post = post("晚霞太美了！");
        assertEquals(1, post.getImgType());
        assertEquals(sunset.getImage(), post.getImage());
    }

    @Test
    public void anUploadRefusedForNoSignInTakesTheProgressAway() throws Exception {
        // Launched without a login, so the server refuses the upload.
        release = launch(ReleaseDynamicActivity.class, null);
        pick(R.id.tv_update_pic, 1);
        synchronized (StubServer.class) { // the server answers once the progress shows
            click(release, R.id.tv_release);
            // The server cannot answer while this block holds the lock, so the progress dialog is
            // still showing at this point.
            assertTrue(release.mCustomDialogOne.isShowing());
        }
        waitUntil(() -> !release.mCustomDialogOne.isShowing());
        // The refusal only hides the progress; the screen stays open for another try.
        assertFalse(release.isFinishing());
    }
}
