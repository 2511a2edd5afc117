/*
 * Keeps a single process-wide list of open activities so that exit can finish them all in one
 * call.
 */
package com.ixtevel.kon.driver.application;

import android.app.Activity;
import android.os.Build;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 记下打开的页面，退出应用时（exit）全部关闭
 */
public class ExitApplication {

    private static ExitApplication instance;

    private final List<Activity> activityList = new LinkedList<>();

    /**
     * Created lazily under synchronization, so one instance serves the whole process.
     */
    public static synchronized ExitApplication getInstance() {
        if (instance == null) {
            instance = new ExitApplication();
        }
        return instance;
    }

    /**
     * Before adding, entries already finishing are pruned, as are destroyed ones on API 17 and up
     * where isDestroyed exists, so closed activities are not kept.
     */
    public void addActivity(Activity activity) {
        Iterator<Activity> iterator = activityList.iterator();
        while (iterator.hasNext()) {
            Activity old = iterator.next();
            if (old.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                    && old.isDestroyed())) {
                iterator.remove();
            }
        }
        activityList.add(activity);
    }

    /**
     * Activities already finishing are skipped, and the list is emptied afterwards so a later exit
     * starts from nothing.
     */
    public void exit() {
        for (Activity activity : activityList) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activityList.clear();
    }
}
