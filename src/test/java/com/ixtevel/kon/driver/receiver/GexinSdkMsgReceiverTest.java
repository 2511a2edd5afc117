/*
 * Sends intents shaped like the push SDK's to the app and idles the main looper so the manifest
 * receiver handles them. The test then inspects Robolectric's record of started activities,
 * broadcasts and notifications. push wraps a JSON string as UTF-8 bytes under action 10001, and
 * deliver sets the per-package action on any intent. Each message type is judged by its visible
 * effect: a dialog activity and its extras, a chat or schedule broadcast, a notification found by
 * title or id, or a stored preference. setUp signs the driver in before each test, and tearDown
 * resets the static foreground flag that one test sets.
 */
package com.ixtevel.kon.driver.receiver;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.base.Constants;
import com.ixtevel.kon.driver.model.entity.ConfigApp;
import com.ixtevel.kon.driver.model.entity.GetuiMessage;
import com.ixtevel.kon.driver.service.ServiceTestSupport;
import com.ixtevel.kon.driver.ui.activity.DialogActivity;
import com.ixtevel.kon.driver.ui.activity.LocationActivity;
import com.ixtevel.kon.driver.utils.PrefJsonUtil;
import com.ixtevel.kon.driver.utils.PrefUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Getui's messages, delivered as the SDK delivers them (a broadcast to the manifest's
 * GexinSdkMsgReceiver with "action" 10001 and the JSON bytes under "payload", or 10002 with the
 * client id), reaching their screen, broadcast or notification.
 */
@RunWith(RobolectricTestRunner.class)
public class GexinSdkMsgReceiverTest {

    private Application app;
    /**
     * The shadow of the app's NotificationManager, through which every test reads the posted
     * notifications.
     */
    private ShadowNotificationManager notifications;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        ServiceTestSupport.signIn(app);
    }

    @After
    public void tearDown() {
        // WORK_MODE_IS_FRONT is static, so without this reset the foreground mode set by one test
        // would carry into the next.
        Constants.WORK_MODE_IS_FRONT = false;
    }

    private void deliver(Intent intent) {
        // The action carries the app's package name, which is how it is addressed to this app's
        // receiver.
        intent.setAction("com.igexin.sdk.action." + app.getPackageName());
        app.sendBroadcast(intent);
        // Receivers run on the main looper, and idling it delivers the broadcast before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void push(String json) {
        deliver(new Intent().putExtra("action", 10001).putExtra("payload", json.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * Finds a posted notification by its title extra. If none matches, it fails and reports how
     * many are posted.
     */
    private Notification titled(String title) {
        for (Notification n : notifications.getAllNotifications()) {
            if (title.equals(n.extras.getString(Notification.EXTRA_TITLE))) return n;
        }
        throw new AssertionError("no notification titled " + title + " among " + notifications.size());
    }

    /**
     * Returns the first recorded broadcast with this action, or null when there is none.
     */
    private Intent broadcast(String action) {
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(i.getAction())) return i;
        }
        return null;
    }

    @Test
    public void kickoutOpensTheDialogNamingTheOtherDevice() {
        // The kickout data carries the other phone number and device, and the dialog text must
        // contain both.
        push("{\"t\":\"kickout\",\"d\":{\"u\":\"13800000001\",\"t\":1500000000,\"d\":\"Pixel 9\"}}");

        Intent dialog = shadowOf(app).getNextStartedActivity();
        assertEquals(DialogActivity.class.getName(), dialog.getComponent().getClassName());
        // getIntExtra falls back to -1, so 0 shows that source was set. The upgrade dialog uses 1.
        assertEquals(0, dialog.getIntExtra("source", -1));
        String text = dialog.getStringExtra("msg_2");
        assertTrue(text, text.contains("13800000001") && text.contains("Pixel 9"));
    }

    @Test
    public void upgradeOpensTheDialogWithTheWholeMessage() {
        push("{\"t\":\"upgrade\",\"d\":{\"v\":\"2.1.0\",\"u\":\"http://127.0.0.1:18086/download/driver-2.1.0.apk\"}}");

        Intent dialog = shadowOf(app).getNextStartedActivity();
        assertEquals(DialogActivity.class.getName(), dialog.getComponent().getClassName());
        assertEquals(1, dialog.getIntExtra("source", -1));
        assertTrue(dialog.getStringExtra("title").contains("2.1.0"));
        // The whole parsed message travels as a Serializable extra, and the download link is read
        // back from it.
        GetuiMessage message = (GetuiMessage) dialog.getSerializableExtra("ui_msg");
        assertEquals("http://127.0.0.1:18086/download/driver-2.1.0.apk", message.getD().getU());
    }

    @Test
    public void chatMessageGoesOutAsTheChatBroadcastAndANotification() {
        push("{\"t\":\"user_sent\",\"d\":{\"u\":\"13800000002\",\"b\":\"张师傅\",\"a\":\"到哪了？\"}}");

        Intent chat = broadcast("com.ixtevel.kon.driver.notification.chat");
        assertNotNull(chat);
        assertEquals("到哪了？", chat.getStringExtra("message"));
        assertEquals("13800000002", chat.getStringExtra("mobile"));
        boolean heard = false;
        // Checks that a registered ChatReceiver would get this broadcast, not only that the
        // broadcast was sent.
        for (BroadcastReceiver receiver : shadowOf(app).getReceiversForIntent(chat)) {
            heard |= receiver instanceof ChatReceiver;
        }
        assertTrue(heard);
        // The notification uses the sender's name as its title and the message as its text.
        assertEquals("到哪了？", titled("张师傅").extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void dispatchInTheForegroundOpensTheScheduleDialogInsteadOfNotifying() {
        // With the foreground flag set, a dispatch must raise the schedule broadcast carrying q =
        // 7 and post no notification.
        Constants.WORK_MODE_IS_FRONT = true;
        push("{\"t\":\"task_dispatch\",\"s\":\"新任务\",\"d\":{\"u\":\"1\",\"q\":7}}");

        assertEquals(7, broadcast("com.ixtevel.kon.driver.OpenScheduleDialog").getIntExtra("q", -1));
        assertEquals(0, notifications.size());
    }

    @Test
    public void taskChangesAndBiddingAreNotifiedWithTheirOwnTitles() {
        // Pairs each push type with the title its notification must carry. The notification text
        // is the s field.
        String[][] cases = {
                {"task_dispatch", app.getString(R.string.notice_schedule_dispatch)},
                {"schedule_change", app.getString(R.string.notice_schedule_change)},
                {"task_cancel", app.getString(R.string.notice_schedule_cancel)},
                {"task_update", app.getString(R.string.notice_task_change)},
                {"appstore_rfq_publish", app.getString(R.string.notice_bidding)},
        };
        for (String[] c : cases) {
            // The text is built from the type, so task_dispatch expects "task_dispatch 的内容" as the
            // text under its own title.
            push("{\"t\":\"" + c[0] + "\",\"s\":\"" + c[0] + " 的内容\",\"d\":{\"u\":\"42\"}}");
            assertEquals(c[0] + " 的内容", titled(c[1]).extras.getString(Notification.EXTRA_TEXT));
        }
        // the bidding notice is kept under the id it names
        assertNotNull(notifications.getNotification(42));
    }

    @Test
    public void gpsErrorIsNotifiedOpensTheLocationScreenAndGpsOkTakesItBack() {
        push("{\"t\":\"gps_error\",\"s\":\"GPS未开启\",\"d\":{\"u\":\"1\"}}");
        // The gps_error notice is posted under the fixed location-error id, so it can be looked
        // up, and later cancelled, by that id.
        Notification error = notifications.getNotification(Constants.NOTIFICATION_ID_FOR_LOCATION_ERROR);
        assertNotNull(error);

        // a tap on it goes to PushReceiver, which opens the main screen and the location screen over it
        Intent tap = shadowOf(error.contentIntent).getSavedIntent();
        // Sends the notification's saved tap intent as a broadcast, then drains the looper so the
        // receiver can start the screens.
        app.sendBroadcast(tap);
        shadowOf(Looper.getMainLooper()).idle();
        // Only the next started activity is checked, and it must be LocationActivity.
        assertEquals(LocationActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // A system_notify whose n is gps_ok must cancel that same id.
        push("{\"t\":\"system_notify\",\"s\":\"\",\"d\":{\"n\":\"gps_ok\",\"u\":\"1\"}}");
        assertNull(notifications.getNotification(Constants.NOTIFICATION_ID_FOR_LOCATION_ERROR));
    }

    @Test
    public void adIsStoredAndNotifiedAndARepeatKeepsItsOpenFlag() {
        String ad = "{\"t\":\"system_notify\",\"s\":\"\",\"d\":{\"n\":\"ads\",\"u\":\"1\",\"s\":{\"id\":\"9\",\"title\":\"加油优惠\","
                + "\"type\":\"web\",\"target\":\"http://127.0.0.1:18086/www/ad.html?uid={USERID}\",\"published_time\":\"1500000000\",\"closed_time\":\"1600000000\"}}}";
        // The {USERID} placeholder in the target must be replaced by the signed-in uid 1, and the
        // stored ad must be marked open.
        push(ad);
        ConfigApp.User.Ads stored = PrefJsonUtil.getAds(app);
        assertEquals("http://127.0.0.1:18086/www/ad.html?uid=1", stored.getTarget());
        assertEquals(1, stored.getOpen());
        assertEquals("加油优惠", titled(app.getString(R.string.notice_system)).extras.getString(Notification.EXTRA_TEXT));

        // Marks the stored ad closed, then pushes the same ad again. The open flag must stay at 0,
        // so a repeat does not reopen it.
        stored.setOpen(0);
        PrefJsonUtil.setAds(app, stored);
        push(ad);
        assertEquals(0, PrefJsonUtil.getAds(app).getOpen());
    }

    @Test
    public void wrongClockAndOtherSystemNoticesAreNotified() {
        // mobile_time_error gets its own device-time title, while maintenance falls under the
        // general system-notification title.
        push("{\"t\":\"system_notify\",\"s\":\"手机时间不准\",\"d\":{\"n\":\"mobile_time_error\",\"u\":\"1\"}}");
        assertEquals("手机时间不准", titled(app.getString(R.string.notice_device_time_error)).extras.getString(Notification.EXTRA_TEXT));

        push("{\"t\":\"system_notify\",\"s\":\"系统维护\",\"d\":{\"n\":\"maintenance\",\"u\":\"1\"}}");
        assertEquals("系统维护", titled(app.getString(R.string.notice_system_notification)).extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void payloadThatIsNotJsonOrOfNoKnownTypeIsIgnored() {
        // Neither a payload that fails to parse nor an unknown t may start an activity or post a
        // notification.
        push("not json {");
        push("{\"t\":\"no_such_type\",\"s\":\"x\",\"d\":{\"u\":\"1\"}}");

        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(0, notifications.size());
    }

    @Test
    public void clientIdIsStored() {
        // Action 10002 carries the client id under clientid, and it must end up in preferences.
        deliver(new Intent().putExtra("action", 10002).putExtra("clientid", "cid-123"));

        assertEquals("cid-123", PrefUtil.getClientId(app));
    }
}
