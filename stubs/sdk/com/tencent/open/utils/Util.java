/*
 * Stand-in for com.tencent.open.utils.Util of the Tencent QQ SDK (not served here):
 * isMobileQQSupportShare tells whether the QQ client (package com.tencent.mobileqq) is installed.
 */
package com.tencent.open.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public final class Util {
    private Util() {
    }

    public static boolean isMobileQQSupportShare(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mobileqq", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
