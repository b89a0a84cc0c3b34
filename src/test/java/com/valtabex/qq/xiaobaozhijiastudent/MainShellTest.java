/*
 * Checks MainActivity's tab shell. On launch the fragment manager holds exactly one
 * FirstPageFragment. After a login, tapping the radio buttons switches which tab fragment is
 * visible, and a tab visited again shows the same instance as before. The first back press toasts
 * and keeps the screen, and the second finishes it along with a screen opened beneath it. The
 * shown helper scans the manager's fragments for the single un-hidden tab.
 */
package com.valtabex.qq.xiaobaozhijiastudent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.valtabex.qq.xiaobaozhijiastudent.ui.activities.login.SelectLoginWayActivity;
import com.valtabex.qq.xiaobaozhijiastudent.ui.fragments.DynamicFragment;
import com.valtabex.qq.xiaobaozhijiastudent.ui.fragments.FirstPageFragment;
import com.valtabex.qq.xiaobaozhijiastudent.ui.fragments.MineFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Job 11: the main shell's tabs and its double back press. */
public class MainShellTest extends AppTestBase {

    /** The one tab fragment that is shown now (headless helper fragments aside). */
    private static Fragment shown(MainActivity main) {
        Fragment visible = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            boolean tab = f instanceof FirstPageFragment || f instanceof DynamicFragment || f instanceof MineFragment;
            if (tab && !f.isHidden()) {
                // Asserting that nothing was found yet makes the helper fail when two tab
                // fragments are visible at once, so every call also checks that the other tabs are
                // hidden.
                assertEquals("one tab shown", null, visible);
                visible = f;
            }
        }
        return visible;
    }

    @Test
    public void theMainScreenOpensWithOneHomeFragment() {
        MainActivity main = launch(MainActivity.class, null);
        int homes = 0;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Counting, rather than stopping at the first match, lets the assertion below catch a
            // home fragment that was added twice.
            homes += f instanceof FirstPageFragment ? 1 : 0;
        }
        assertEquals(1, homes);
    }

    @Test
    public void tabsSwitchKeepingEachFragmentAndTwoBackPressesCloseEveryScreen() {
        login("13800000001", "123456");
        // This screen is opened first so it stays under MainActivity; the last assertion then
        // shows that the second back press finishes it as well.
        SelectLoginWayActivity under = launch(SelectLoginWayActivity.class, null);
        MainActivity main = launch(MainActivity.class, null);
        assertTrue(shown(main) instanceof FirstPageFragment);
        click(main, R.id.rb_dynamic);
        Fragment dynamic = shown(main);
        assertTrue(dynamic instanceof DynamicFragment);
        click(main, R.id.rb_mine);
        assertTrue(shown(main) instanceof MineFragment);
        click(main, R.id.rb_dynamic);
        // assertSame, not instanceof: returning to the dynamic tab must show the very fragment
        // made on the first visit, not a new one.
        assertSame(dynamic, shown(main));

        main.onBackPressed();
        assertEquals("再次点击退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // The second press comes straight after the first, with no looper time between them.
        main.onBackPressed();
        assertTrue(main.isFinishing());
        assertTrue(under.isFinishing());
    }
}
