/*
 * Turns a chat broadcast into a notification: the title, message, type and mobile extras of the
 * intent go to PushUtil.showNotification.
 */
package com.ixtevel.kon.driver.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ixtevel.kon.driver.utils.PushUtil;

public class ChatReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent!=null){
            // Intents with any other action are ignored; this action string is the one
            // GexinSdkMsgReceiver puts on its ordered broadcast for user_sent messages.
            if (intent.getAction().equals("com.ixtevel.kon.driver.notification.chat")){
                Bundle bundle = intent.getExtras();
                if (bundle!=null) PushUtil.showNotification(context,
                        bundle.getString("title"),
                        bundle.getString("message"),
                        bundle.getString("type"),
                        bundle.getString("mobile"));
            }
        }

    }
}
