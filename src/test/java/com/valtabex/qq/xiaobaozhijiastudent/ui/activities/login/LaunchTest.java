/*
 * Drives the launch path under Robolectric: the package's launcher intent must resolve to
 * StartActivity, which hands off to AdvertiseActivity and finishes. The advert screen then moves
 * on to SelectLoginWayActivity when no token is saved, or to MainActivity when one is. One test
 * removes the advert route from StubServer's static ROUTES map and checks that the hand-off still
 * happens, with no image extra.
 */
package com.valtabex.qq.xiaobaozhijiastudent.ui.activities.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.valtabex.qq.xiaobaozhijiastudent.AppTestBase;
import com.valtabex.qq.xiaobaozhijiastudent.MainActivity;
import com.valtabex.qq.xiaobaozhijiastudent.constants.ConstantInfo;
import com.valtabex.qq.xiaobaozhijiastudent.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Map;

import stubserver.StubServer;

public class LaunchTest extends AppTestBase {

    @Test
    public void launcherShowsTheAdvertThenTheLoginWayWithoutASavedLogin() {
        // The launcher intent comes from the package manager, so the manifest wiring is tested
        // rather than StartActivity being named directly.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(StartActivity.class.getName(), launch.getComponent().getClassName());
        StartActivity start = Robolectric.buildActivity(StartActivity.class, launch).setup().get();

        Intent advert = waitForStart(start);
        assertEquals(AdvertiseActivity.class.getName(), advert.getComponent().getClassName());
        // The image extra is checked only by its prefix, so any advert path on the configured base
        // URL passes.
        assertTrue(advert.getStringExtra("image").startsWith(ConstantInfo.BASE_URL));
        assertTrue(start.isFinishing());

        AdvertiseActivity advertise = Robolectric.buildActivity(AdvertiseActivity.class, advert).setup().get();
        // Waiting for ConstantInfo.customer to fill shows that the screen's request has answered;
        // the 4-second idle then lets the screen move on by itself.
        waitUntil(() -> !ConstantInfo.customer.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent next = shadowOf(advertise).getNextStartedActivity();
        assertEquals(SelectLoginWayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("whichIntent", 0));
    }

    @Test
    public void aFailedAdvertRequestStillLeavesTheLaunchScreen() {
        // The stand-in then answers the advert with 404, so the request fails.
        Map<String, ?> routes = ReflectionHelpers.getStaticField(StubServer.class, "ROUTES");
        // ROUTES is read by reflection, and removing this key leaves the advert request with no
        // route; the asserts below expect the same hand-off, with a null image.
        routes.remove("GET index/getAdvert");
        StartActivity start = launch(StartActivity.class, null);
        Intent advert = waitForStart(start);
        assertEquals(AdvertiseActivity.class.getName(), advert.getComponent().getClassName());
        assertNull(advert.getStringExtra("image"));
        assertTrue(start.isFinishing());
    }

    @Test
    public void skippingTheAdvertWithASavedLoginOpensTheMainScreen() {
        // With a token saved, the skip button goes straight to MainActivity instead of the
        // login-way screen.
        SPUtils.put("token", "saved-token");
        AdvertiseActivity advertise = launch(AdvertiseActivity.class, null);
        click(advertise, com.valtabex.qq.xiaobaozhijiastudent.R.id.stv_skip_advertise);
        assertEquals(MainActivity.class.getName(),
                shadowOf(advertise).getNextStartedActivity().getComponent().getClassName());
    }
}
