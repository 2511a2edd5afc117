/*
 * Launches activities through several overload families. Most of them go through two private
 * helpers: intent builds the Intent with an optional Bundle, and launch picks startActivity or
 * startActivityForResult by comparing requestCode with NO_REQUEST. The start and startFromBottom
 * paths call ActivityTransitionUtil after launching. startNoAnimation suppresses the transition
 * instead.
 */
package com.ixtevel.kon.driver.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * 打开界面：start 从右侧进入，startFromBottom 从底部进入，startNoAnimation 无动画。
 * 带 requestCode 的以 startActivityForResult 打开。
 */
public class StartActivityUtil {

    /**
     * Sentinel meaning no result is wanted; passing -1 as a requestCode therefore behaves as a
     * plain start.
     */
    private static final int NO_REQUEST = -1;

    public static void start(Activity activity, Class<?> cls) {
        start(activity, cls, null, NO_REQUEST);
    }

    public static void start(Activity activity, Class<?> cls, Bundle bundle) {
        start(activity, cls, bundle, NO_REQUEST);
    }

    public static void start(Activity activity, Class<?> cls, int requestCode) {
        start(activity, cls, null, requestCode);
    }

    public static void start(Activity activity, Class<?> cls, Bundle bundle, int requestCode) {
        launch(activity, intent(activity, cls, bundle), requestCode);
        ActivityTransitionUtil.startActivityTransition(activity);
    }

    /**
     * 带上 extras 中的参数
     */
    public static void start(Activity activity, Class<?> cls, Intent extras) {
        // getExtras may return null, which intent() treats as no bundle.
        start(activity, cls, extras.getExtras());
    }

    public static void start(Activity activity, Intent intent) {
        launch(activity, intent, NO_REQUEST);
        ActivityTransitionUtil.startActivityTransition(activity);
    }

    /**
     * 结果回到 fragment 的 onActivityResult
     */
    public static void start(Activity activity, Fragment fragment, Class<?> cls, int requestCode) {
        // The fragment starts the activity, so its own onActivityResult receives the result; this
        // overload cannot pass a bundle.
        fragment.startActivityForResult(new Intent(activity, cls), requestCode);
        ActivityTransitionUtil.startActivityTransition(activity);
    }

    /**
     * 不在界面中（如 Application Context）时以新任务打开
     */
    public static void start(Context context, Class<?> cls) {
        if (context instanceof Activity) {
            start((Activity) context, cls);
        } else {
            // Outside an activity there is no task to join, so Android requires
            // FLAG_ACTIVITY_NEW_TASK; this path makes no transition call.
            context.startActivity(new Intent(context, cls).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    public static void startFromBottom(Activity activity, Class<?> cls) {
        startFromBottom(activity, cls, null, NO_REQUEST);
    }

    public static void startFromBottom(Activity activity, Class<?> cls, Bundle bundle) {
        startFromBottom(activity, cls, bundle, NO_REQUEST);
    }

    public static void startFromBottom(Activity activity, Class<?> cls, Bundle bundle, int requestCode) {
        startFromBottom(activity, intent(activity, cls, bundle), requestCode);
    }

    public static void startFromBottom(Activity activity, Intent intent) {
        startFromBottom(activity, intent, NO_REQUEST);
    }

    public static void startFromBottom(Activity activity, Intent intent, int requestCode) {
        launch(activity, intent, requestCode);
        ActivityTransitionUtil.startActivityFromBottom(activity);
    }

    public static void startNoAnimation(Activity activity, Class<?> cls) {
        activity.startActivity(new Intent(activity, cls));
        // overridePendingTransition must directly follow startActivity; 0, 0 removes both the
        // enter and the exit animation.
        activity.overridePendingTransition(0, 0);
    }

    private static Intent intent(Activity activity, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(activity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        return intent;
    }

    private static void launch(Activity activity, Intent intent, int requestCode) {
        // Only -1 selects startActivity; any other value, including other negatives, goes to
        // startActivityForResult.
        if (requestCode == NO_REQUEST) {
            activity.startActivity(intent);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
