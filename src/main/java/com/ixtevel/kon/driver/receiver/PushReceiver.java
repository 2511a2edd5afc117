/*
 * Routes a notification tap to the right screen, choosing by the "type" extra, which uses the same
 * strings GexinSdkMsgReceiver assigns as notification types. Before any route it checks the stored
 * token and sends a user with no access token to LoginActivity. Most routes start MainActivity
 * with NEW_TASK, SINGLE_TOP and CLEAR_TOP, and use startActivities to place a detail screen on top
 * of it. The task_dispatch route depends on the static Constants.WORK_MODE_IS_FRONT flag, and the
 * ads route reads the ad stored by PrefJsonUtil.
 */
package com.ixtevel.kon.driver.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixtevel.kon.driver.base.Constants;
import com.ixtevel.kon.driver.base.Type;
import com.ixtevel.kon.driver.model.entity.ConfigApp;
import com.ixtevel.kon.driver.model.entity.Token;
import com.ixtevel.kon.driver.ui.activity.ActionActivity;
import com.ixtevel.kon.driver.ui.activity.BiddingActivity;
import com.ixtevel.kon.driver.ui.activity.LocationActivity;
import com.ixtevel.kon.driver.ui.activity.LoginActivity;
import com.ixtevel.kon.driver.ui.activity.MainActivity;
import com.ixtevel.kon.driver.ui.activity.TaskHandoverActivity;
import com.ixtevel.kon.driver.utils.PrefJsonUtil;

public class PushReceiver extends BroadcastReceiver{

    @Override
    public void onReceive(Context context, Intent intent) {
        String type = intent.getStringExtra("type");
        Intent[] intents;
        Token token = PrefJsonUtil.getToken(context);
        // Returning here means none of the routes below run until a token with an access token has
        // been saved.
        if (token == null || token.getAccess_token() == null) {
            Intent nIntent = new Intent(context, LoginActivity.class);
            // NEW_TASK is needed to start from a receiver's context; CLEAR_TOP with SINGLE_TOP
            // brings an existing instance forward instead of stacking another.
            nIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(nIntent);
            return;
        }
        switch (type) {
            case "task_dispatch":
                // When the UI is in front, a broadcast is sent so the running screens react;
                // otherwise MainActivity and TaskHandoverActivity are started together.
                if (Constants.WORK_MODE_IS_FRONT) {
                    Intent scheduleIntent = new Intent();
                    scheduleIntent.setAction("com.ixtevel.kon.driver.ScheduleNotification");
                    context.sendBroadcast(scheduleIntent);
                } else {
                    Intent aIntent = new Intent(context, MainActivity.class);
                    aIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    Intent bIntent = new Intent(context, TaskHandoverActivity.class);
                    // With startActivities the array is a back stack: TaskHandoverActivity is
                    // shown, and Back returns to MainActivity; only the first intent carries the
                    // task flags.
                    intents = new Intent[]{aIntent, bIntent};
                    context.startActivities(intents);
                }
                break;
            case "gps_error":
                Intent gpsIntent = new Intent(context, MainActivity.class);
                gpsIntent.putExtra("position", 0);
                gpsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                Intent locIntent = new Intent(context, LocationActivity.class);
                intents = new Intent[]{gpsIntent, locIntent};
                context.startActivities(intents);
                break;
            case "appstore_rfq_publish":
                Intent mIntent = new Intent(context, MainActivity.class);
                mIntent.putExtra("position", 0);
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                Intent bdIntent = new Intent(context, BiddingActivity.class);
                bdIntent.putExtra("bidding_status", Type.TYPE_FOR_BIDDING_ONGOING);
                intents = new Intent[]{mIntent, bdIntent};
                context.startActivities(intents);
                break;
            case "ads":
                Intent adIntent = new Intent(context, MainActivity.class);
                adIntent.putExtra("work", false);
                adIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                Intent actIntent = new Intent(context, ActionActivity.class);
                ConfigApp.User.Ads ads = PrefJsonUtil.getAds(context);
                if (ads != null) {
                    // If no ad is stored, ActionActivity still starts, but without url or title
                    // extras; otherwise the {SOURCE} placeholder in the stored target is replaced
                    // by a fixed code.
                    actIntent.putExtra("url", ads.getTarget().replace("{SOURCE}", "010614"));
                    actIntent.putExtra("title", ads.getTitle());
                }
                intents = new Intent[]{adIntent, actIntent};
                context.startActivities(intents);
                break;
            case "auto_handover":
                Intent handoverIntent = new Intent(context, MainActivity.class);
                // Auto handover opens only MainActivity, with type 1 as its single extra.
                handoverIntent.putExtra("type", 1);
                handoverIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(handoverIntent);
                break;
            default:
                // Any unmatched type, including one with no matching case here, just brings
                // MainActivity to the front.
                Intent iIntent = new Intent(context, MainActivity.class);
                iIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(iIntent);
                break;
        }
    }
}
