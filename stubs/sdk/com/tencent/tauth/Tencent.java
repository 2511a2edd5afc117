/*
 * Stand-in for com.tencent.tauth.Tencent of the Tencent QQ SDK, which no registry serves here; a
 * share service, so a plain stand-in. With no SDK to hand the share to QQ, shareToQQ and
 * shareToQzone report a cancelled share to their listener, on the main looper (the app passes none).
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class Tencent {
    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        reportCancelled(listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        reportCancelled(listener);
    }

    private static void reportCancelled(final IUiListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onCancel();
            }
        });
    }
}
