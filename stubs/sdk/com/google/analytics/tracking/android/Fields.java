/*
 * Stand-in for com.google.analytics.tracking.android.Fields of Google Analytics v3 (not served here):
 * the hit parameter names the older screens use.
 */
package com.google.analytics.tracking.android;

public final class Fields {
    public static final String HIT_TYPE = "&t";
    public static final String SCREEN_NAME = "&cd";
    public static final String EVENT_CATEGORY = "&ec";
    public static final String EVENT_ACTION = "&ea";
    public static final String EVENT_VALUE = "&ev";

    private Fields() {
    }
}
