/*
 * Static helpers that set the enter and exit animations for the next activity change, so each one
 * must run right after startActivity or finish to take effect. The start and finish pairs mirror
 * each other: start slides the new screen in from the right, and finish slides it back out to the
 * right.
 */
package com.ixtevel.kon.driver.utils;

import android.app.Activity;

import com.ixtevel.kon.driver.R;

public class ActivityTransitionUtil {

    public static void startActivityTransition(Activity activity) {
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    public static void finishActivityTransition(Activity activity) {
        activity.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }

    public static void startActivityFromBottom(Activity activity) {
        activity.overridePendingTransition(R.anim.in_from_bottom, R.anim.out_to_top);
    }

    public static void finishActivityFromTop(Activity activity) {
        activity.overridePendingTransition(R.anim.in_from_top, R.anim.out_to_bottom);
    }

    /**
     * Uses the same animation pair as finishActivityFromTop, just as finishActivityFromBottom
     * repeats startActivityFromBottom.
     */
    public static void startActivityFromTop(Activity activity) {
        activity.overridePendingTransition(R.anim.in_from_top, R.anim.out_to_bottom);
    }

    public static void finishActivityFromBottom(Activity activity) {
        activity.overridePendingTransition(R.anim.in_from_bottom, R.anim.out_to_top);
    }
}
