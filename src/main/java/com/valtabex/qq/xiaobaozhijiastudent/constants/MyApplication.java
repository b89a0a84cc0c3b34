package com.valtabex.qq.xiaobaozhijiastudent.constants;

import android.app.Application;
import android.content.Context;

/**
 * Application class: keeps the application context for code that has no activity at hand
 * (toasts, preferences, the WeChat API) and the screen size MainActivity measures.
 */
public class MyApplication extends Application {

    private static Context context;

    /**
     * Set by MainActivity.init from the window metrics; 0 until then.
     */
    public static int screenWidth;
    public static int screenHeight;

    @Override
    public void onCreate() {
        super.onCreate();
        // The application context lives as long as the process, so holding it statically leaks
        // no activity.
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
