/*
 * Stand-in for com.igexin.sdk.PushManager of the Getui push SDK, which no registry serves here.
 * initialize(Context) gives the app a client id - made once per install and kept in the stand-in's
 * own preferences - and hands it, as the SDK does, to the app's push receiver: a broadcast with the
 * action ACTION_PREFIX + package name and the extras "action" = 10002, "clientid" = the id. Pushed
 * messages reach the same receiver as that broadcast with "action" = 10001 and the message bytes
 * under "payload"; with no push service here, only a sender of that broadcast (a test, or adb) sends
 * them.
 */
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {
    /** The push receiver's action is this prefix followed by the app's package name. */
    public static final String ACTION_PREFIX = "com.igexin.sdk.action.";
    private static final String PREFS = "getui_stand_in";
    private static final String KEY_CLIENT_ID = "client_id";
    private static final PushManager INSTANCE = new PushManager();

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String clientId = prefs.getString(KEY_CLIENT_ID, null);
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_CLIENT_ID, clientId).apply();
        }
        Intent intent = new Intent(ACTION_PREFIX + context.getPackageName());
        intent.setPackage(context.getPackageName());
        intent.putExtra("action", 10002);
        intent.putExtra("clientid", clientId);
        context.sendBroadcast(intent);
    }
}
