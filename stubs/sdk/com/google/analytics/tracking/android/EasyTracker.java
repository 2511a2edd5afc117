/*
 * Stand-in for com.google.analytics.tracking.android.EasyTracker of Google Analytics v3, which no
 * registry serves here; an analytics service, so a plain stand-in that records and sends nothing.
 */
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

public class EasyTracker {
    private static EasyTracker instance;

    private EasyTracker() {
    }

    public static synchronized EasyTracker getInstance(Context context) {
        if (instance == null) {
            instance = new EasyTracker();
        }
        return instance;
    }

    public void activityStart(Activity activity) {
    }

    public void activityStop(Activity activity) {
    }

    public void set(String key, String value) {
    }

    public void send(Map<String, String> params) {
    }
}
