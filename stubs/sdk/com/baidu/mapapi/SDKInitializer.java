/*
 * Stand-in for com.baidu.mapapi.SDKInitializer of the Baidu map SDK, which no registry serves here.
 * Only what the app calls: initialize(Context) and the two broadcast actions its map screens listen
 * for. The stand-in checks no key and reaches no server, so it never sends those broadcasts.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    public static final String SDK_BROADTCAST_ACTION_STRING_PERMISSION_CHECK_ERROR =
            "permission check error";
    public static final String SDK_BROADCAST_ACTION_STRING_NETWORK_ERROR = "network error";

    private static Context appContext;

    private SDKInitializer() {
    }

    public static void initialize(Context context) {
        appContext = context.getApplicationContext();
    }

    /** The application context given to initialize, or null before it. */
    public static Context getContext() {
        return appContext;
    }
}
