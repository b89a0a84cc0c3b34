/*
 * Robolectric tests of the personal info screen. They cover showing the user, changing sex with
 * the wheel picker and school through the school list screen, uploading a picked avatar, a refused
 * upload, and leaving before the profile arrives. serverUser reads the user straight from the
 * server, so each change is checked where it was stored and not only on screen. openPersonalInfo
 * logs in and waits for the nick name, so the profile has loaded before a test acts. Events
 * records the state of each bus event posted while it is registered.
 */
package com.valtabex.qq.xiaobaozhijiastudent.ui.activities.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.itheima.wheelpicker.WheelPicker;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.valtabex.qq.xiaobaozhijiastudent.AppTestBase;
import com.valtabex.qq.xiaobaozhijiastudent.R;
import com.valtabex.qq.xiaobaozhijiastudent.constants.ConstantInfo;
import com.valtabex.qq.xiaobaozhijiastudent.service.manager.DataManager;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.UserInfoEntity;
import com.valtabex.qq.xiaobaozhijiastudent.ui.activities.login.SelectSchoolActivity;
import com.valtabex.qq.xiaobaozhijiastudent.utils.EventMessage;
import com.valtabex.qq.xiaobaozhijiastudent.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

public class PersonalInfoActivityTest extends AppTestBase {

    /** Collects the events posted on the bus. */
    public static class Events extends ArrayList<EventMessage.EventState> {
        /**
         * Takes any EventMessage; it stays registered only around the school result, so it records
         * what that result posts.
         */
        @Subscribe
        public void onEvent(EventMessage event) {
            add(event.getState());
        }
    }

    private static UserInfoEntity.UserBean serverUser() {
        // Blocks on the first answer and returns the user part of the profile.
        return new DataManager(RuntimeEnvironment.getApplication()).getUserInfo().blockingFirst().getData().getUser();
    }

    private static PersonalInfoActivity openPersonalInfo() {
        login("13800000001", "123456");
        PersonalInfoActivity info = launch(PersonalInfoActivity.class, null);
        // The nick name appearing shows the profile answer has arrived and filled the screen.
        waitUntil(() -> text(info, R.id.tv_set_nick_name).equals("张小宝"));
        return info;
    }

    @Test
    public void showsTheUserAndSavesTheChosenSexAndSchool() {
        PersonalInfoActivity info = openPersonalInfo();
        assertEquals("男", text(info, R.id.tv_select_sex));
        assertEquals("东湖大学", text(info, R.id.tv_select_school));
        assertEquals("13800000001", text(info, R.id.tv_set_phone));

        // Cleared first, so the wait below sees the flag set by this save and not by an earlier
        // one.
        ConstantInfo.isUpdateUserInfo = false;
        click(info, R.id.tv_select_sex);
        WheelPicker wheel = info.findViewById(R.id.wp_select);
        // Picks the wheel item at position 1 and confirms it; the screen then shows the second sex
        // and the server stores value 2.
        wheel.performItemClick(wheel.getAdapter().getView(1, null, wheel), 1, 1);
        click(info, R.id.tv_confirm);
        assertEquals("女", text(info, R.id.tv_select_sex));
        waitUntil(() -> ConstantInfo.isUpdateUserInfo);
        assertEquals(2, serverUser().getSex().getValue());

        click(info, R.id.tv_select_school);
        Intent pick = shadowOf(info).getNextStartedActivity();
        // Both the intent that opens the school list and the sex result use the same whichIntent
        // value 2; the copy of this intent is what opens the school screen.
        assertEquals(2, pick.getIntExtra("whichIntent", 0));
        SelectSchoolActivity schools = launch(SelectSchoolActivity.class, new Intent(pick));
        RecyclerView list = schools.findViewById(R.id.rv_select_school);
        waitUntil(() -> list.getChildCount() == 3);
        list.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Choosing the second school ends that screen with result code 101, which is passed back
        // with its result intent.
        assertEquals(101, shadowOf(schools).getResultCode());

        Events events = new Events();
        EventBus.getDefault().register(events);
        shadowOf(info).receiveResult(pick, 101, shadowOf(schools).getResultIntent());
        waitUntil(() -> text(info, R.id.tv_select_school).equals("南山理工学院"));
        EventBus.getDefault().unregister(events);
        assertTrue(events.contains(EventMessage.EventState.MODIFY_SCHOOL_SUCCESS));
        // The new school's id 2 and its name are also kept in SPUtils.
        assertEquals(2, SPUtils.get("schoolId", 0));
        assertEquals("南山理工学院", SPUtils.get("schoolName", ""));
    }

    /** The picker's answer: one picked photo. */
    private static Intent pickedPhoto() throws Exception {
        // The temporary file holds a few real bytes and is given as both path and compress path,
        // so the screen finds the file whichever path it reads.
        File photo = File.createTempFile("avatar", ".png");
        photo.deleteOnExit();
        Files.write(photo.toPath(), "a photo".getBytes());
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        media.setCompressPath(photo.getPath());
        return PictureSelector.putIntentResult(new ArrayList<>(Arrays.asList(media)));
    }

    @Test
    public void aPickedAvatarIsUploadedSavedAndShown() throws Exception {
        PersonalInfoActivity info = openPersonalInfo();
        click(info, R.id.rl_select_head_icon);
        Intent picker = shadowOf(info).getNextStartedActivity();
        shadowOf(info).receiveResult(picker, Activity.RESULT_OK, pickedPhoto());

        ImageView head = info.findViewById(R.id.iv_people_head_icon);
        String url = ConstantInfo.BASE_URL + "files/";
        // The upload is done once the server's head image is a link under BASE_URL followed by
        // files/.
        waitUntil(() -> serverUser().getHeadImage().startsWith(url));
        // Glide keeps its request, which names the url it loads, on the view.
        waitUntil(() -> String.valueOf(head.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag))
                .contains(serverUser().getHeadImage()));
    }

    @Test
    public void aRefusedAvatarUploadTakesTheProgressAway() throws Exception {
        PersonalInfoActivity info = openPersonalInfo();
        String head = serverUser().getHeadImage();
        // The login has run out meanwhile: the server refuses the upload.
        String token = ConstantInfo.user_token;
        // The token is swapped so the server refuses the upload, and put back before reading the
        // server.
        ConstantInfo.user_token = "expired";
        // The picker's answer, as aPickedAvatarIsUploadedSavedAndShown gets it.
        info.onActivityResult(PictureConfig.CHOOSE_REQUEST, Activity.RESULT_OK, pickedPhoto());
        // The progress dialog is shown while the upload runs and must close on the refusal,
        // leaving the head image unchanged.
        assertTrue(info.mCustomDialogOne.isShowing());
        waitUntil(() -> !info.mCustomDialogOne.isShowing());
        ConstantInfo.user_token = token;
        assertEquals(head, serverUser().getHeadImage());
    }

    @Test
    public void aProfileLeftBeforeItsAnswerTakesNoLateAnswer() {
        login("13800000001", "123456");
        // Built without an intent; closeBeforeTheAnswer takes the setup controller.
        closeBeforeTheAnswer(() -> Robolectric.buildActivity(PersonalInfoActivity.class).setup());
    }
}
