/*
 * Stand-in for me.imid.swipebacklayout.lib.Utils of SwipeBackLayout (not served here):
 * convertActivityToTranslucent makes the activity's window translucent where the platform offers it
 * (Activity.setTranslucent, API 30 on), so the screen beneath shows while it slides away.
 */
package me.imid.swipebacklayout.lib;

import android.app.Activity;

import java.lang.reflect.InvocationTargetException;

public final class Utils {
    private Utils() {
    }

    public static void convertActivityToTranslucent(Activity activity) {
        try {
            Activity.class.getMethod("setTranslucent", boolean.class).invoke(activity, true);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            // Older platforms: the window stays opaque, the slide still works.
        }
    }
}
