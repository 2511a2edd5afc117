/*
 * Checks which activity PushReceiver starts for each push "type" extra, under Robolectric. The tap
 * helper delivers one broadcast, runs the main looper so onReceive executes, and hands back the
 * started activity, or null when none was started. Whether ServiceTestSupport.signIn stored a
 * token decides between the sign-in screen and the target screens. Constants.WORK_MODE_IS_FRONT is
 * a static flag that changes what a dispatch push does, so tearDown resets it after every test.
 */
package com.ixtevel.kon.driver.receiver;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.ixtevel.kon.driver.base.Constants;
import com.ixtevel.kon.driver.model.entity.ConfigApp;
import com.ixtevel.kon.driver.service.ServiceTestSupport;
import com.ixtevel.kon.driver.ui.activity.ActionActivity;
import com.ixtevel.kon.driver.ui.activity.BiddingActivity;
import com.ixtevel.kon.driver.ui.activity.LoginActivity;
import com.ixtevel.kon.driver.ui.activity.MainActivity;
import com.ixtevel.kon.driver.ui.activity.TaskHandoverActivity;
import com.ixtevel.kon.driver.utils.PrefJsonUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A tapped push notification (its broadcast to PushReceiver) opens the screen its type names. */
@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        Constants.WORK_MODE_IS_FRONT = false;
    }

    /** The screen opened last, over the main screen where there are two. */
    private Intent tap(String type) {
        // The explicit component sends the broadcast straight to PushReceiver, with no intent
        // filter involved; only the "type" extra varies between taps.
        app.sendBroadcast(new Intent(app, PushReceiver.class).putExtra("type", type));
        // Robolectric queues broadcast delivery on the main looper, so nothing has been received
        // until the looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        Intent last = shadowOf(app).getNextStartedActivity();
        // Any starts still queued are dropped, so the next tap sees only its own.
        shadowOf(app).clearNextStartedActivities();
        return last;
    }

    private static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void withoutATokenEveryTypeLeadsToSignIn() {
        // No token was stored, so even this unrelated type is expected to open LoginActivity.
        assertEquals(LoginActivity.class.getName(), screen(tap("gps_error")));
    }

    @Test
    public void dispatchOpensTheHandoverScreenOrInTheForegroundTellsTheRunningScreens() {
        ServiceTestSupport.signIn(app);
        assertEquals(TaskHandoverActivity.class.getName(), screen(tap("task_dispatch")));

        Constants.WORK_MODE_IS_FRONT = true;
        // In foreground mode the dispatch push starts no activity, so tap returns null.
        assertNull(tap("task_dispatch"));
        boolean told = false;
        // The recorded broadcasts include the tap's own broadcast to PushReceiver, so the loop ORs
        // across all of them and looks for any ScheduleNotification action rather than checking
        // one fixed position.
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            told |= "com.ixtevel.kon.driver.ScheduleNotification".equals(i.getAction());
        }
        assertTrue(told);
    }

    @Test
    public void biddingAdAndHandoverOpenTheirScreens() {
        ServiceTestSupport.signIn(app);
        Intent bidding = tap("appstore_rfq_publish");
        assertEquals(BiddingActivity.class.getName(), screen(bidding));
        // The receiver is expected to open BiddingActivity with bidding_status 1; -1 is only the
        // default used when the extra is missing.
        assertEquals(1, bidding.getIntExtra("bidding_status", -1));

        // Ads is an inner class of User, which is an inner class of ConfigApp, so each level needs
        // an instance of the one enclosing it.
        ConfigApp.User.Ads ads = new ConfigApp().new User().new Ads();
        ads.setTitle("加油优惠");
        ads.setTarget("http://127.0.0.1:18086/www/ad.html?source={SOURCE}");
        PrefJsonUtil.setAds(app, ads);
        Intent ad = tap("ads");
        assertEquals(ActionActivity.class.getName(), screen(ad));
        // The {SOURCE} placeholder stored in the ad's target must be replaced with
        // Constants.SOURCE_CODE_FOR_GETUI_AD before the URL reaches ActionActivity.
        assertEquals("http://127.0.0.1:18086/www/ad.html?source=" + Constants.SOURCE_CODE_FOR_GETUI_AD, ad.getStringExtra("url"));

        Intent handover = tap("auto_handover");
        assertEquals(MainActivity.class.getName(), screen(handover));
        // The handover push lands on MainActivity, with the int extra "type" set to 1.
        assertEquals(1, handover.getIntExtra("type", -1));
    }
}
