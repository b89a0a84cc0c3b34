package com.valtabex.qq.xiaobaozhijiastudent.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A repeating timer that calls back on the main thread every 150 ms; the form screens use it to
 * light up their button once the fields are filled in. A screen starts its task in onStart or
 * onResume and ends it in onStop. When one such screen opens another, the new one starts its task
 * before the old one stops, so endTask ends the oldest running task, which is the stopping
 * screen's.
 */
public class BaseTimerUtils {

    private static final long PERIOD_MS = 150;

    private static Handler sHandler;
    /**
     * Running tasks in start order, one per callback class (each screen's anonymous callback has
     * its own class), so a screen resumed twice without stopping keeps one task.
     */
    private static final Map<Class<?>, Runnable> sTasks = new LinkedHashMap<>();

    public interface TimerUiCallback {
        /**
         * Runs on the main thread, so it may touch views.
         */
        void onTimeUiCallback();
    }

    public static void initTimer() {
        // Keeps the tasks already running: the opening screen's task ends in its own onStop.
        if (sHandler == null) {
            sHandler = new Handler(Looper.getMainLooper());
        }
    }

    public static void startTimer(final TimerUiCallback callback) {
        // Also runs after destroyTimer, as screens start again in onStart/onResume.
        initTimer();
        final Handler handler = sHandler;
        Runnable old = sTasks.remove(callback.getClass());
        if (old != null) {
            handler.removeCallbacks(old);
        }
        Runnable task = new Runnable() {
            @Override
            public void run() {
                // Reposts itself only while it is still a running task.
                if (sTasks.containsValue(this)) {
                    callback.onTimeUiCallback();
                    handler.postDelayed(this, PERIOD_MS);
                }
            }
        };
        sTasks.put(callback.getClass(), task);
        handler.post(task);
    }

    public static void endTask() {
        Iterator<Runnable> iterator = sTasks.values().iterator();
        if (iterator.hasNext()) {
            Runnable oldest = iterator.next();
            iterator.remove();
            if (sHandler != null) {
                sHandler.removeCallbacks(oldest);
            }
        }
    }

    public static void destroyTimer() {
        // The handler is let go only when no other screen's task still runs on it.
        if (sTasks.isEmpty()) {
            sHandler = null;
        }
    }
}
