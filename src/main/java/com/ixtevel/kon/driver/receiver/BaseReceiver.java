/*
 * Declares a single onReceive callback taking a context and an intent.
 */
package com.ixtevel.kon.driver.receiver;

import android.content.Context;
import android.content.Intent;

public interface BaseReceiver {
    void onReceive(Context context, Intent intent);
}
