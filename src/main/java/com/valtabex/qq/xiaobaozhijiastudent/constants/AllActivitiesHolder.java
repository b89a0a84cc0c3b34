package com.valtabex.qq.xiaobaozhijiastudent.constants;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The open activities, added and removed by BaseActivity, so a logout, a password change or a
 * double back press can close them all at once.
 */
public class AllActivitiesHolder {

    private static final List<Activity> sActivities = new ArrayList<>();

    public static void addAct(Activity activity) {
        if (!sActivities.contains(activity)) {
            sActivities.add(activity);
        }
    }

    public static void removeAct(Activity activity) {
        sActivities.remove(activity);
    }

    public static void finishAllAct() {
        // A copy is walked because a finished activity removes itself in onDestroy.
        List<Activity> activities = new ArrayList<>(sActivities);
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        sActivities.clear();
    }
}
