package com.valtabex.qq.xiaobaozhijiastudent.utils;

import android.os.SystemClock;

/**
 * Guards a button against repeated taps.
 */
public class TimeIntervalUtil {

    private static final long MIN_CLICK_DELAY_MS = 1000;
    /**
     * -1 until the first accepted click.
     */
    private static long lastClickTime = -1;

    /**
     * True when the click is accepted: the first one, or at least 1 s after the last accepted one.
     * A later tap within that second returns false and should be ignored.
     */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        // A clock behind the stored time (a reset clock) also accepts, so the guard cannot lock.
        if (lastClickTime < 0 || now < lastClickTime || now - lastClickTime >= MIN_CLICK_DELAY_MS) {
            lastClickTime = now;
            return true;
        }
        return false;
    }
}
