/*
 * Holds one static list of open activities that callers add to and remove from, so
 * finishAllActivity can finish every activity still listed and then empty the list. The list is
 * shared by all callers through the single instance and through the static method alike.
 */
package com.megvii.landmarklib.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用程序Activity管理类: the open activities, so that all of them can be finished at once.
 */
public class AppManager {
    private static final List<Activity> activityStack = new ArrayList<>();
    private static final AppManager instance = new AppManager();

    private AppManager() {
    }

    public static AppManager getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * 结束所有Activity
     */
    public static void finishAllActivity() {
        // Iterating over a copy keeps the loop valid if an activity removes itself from the list
        // while it is being finished.
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activityStack.clear();
    }
}
