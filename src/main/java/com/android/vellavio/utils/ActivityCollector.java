/*
 * Holds a static list of activities that add and remove themselves. finishAll finishes each listed
 * activity not already finishing, then empties the list; killMyPid ends the process.
 */
package com.android.vellavio.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理打开的 Activity
 */
public class ActivityCollector {
    private static final List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public static void finishAll() {
        // Looping over a copy means removeActivity calls made while finishing cannot disturb the
        // loop.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }

    /**
     * Ends the app's process.
     */
    public static void killMyPid() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
