/*
 * Robolectric tests for the one-key footprint sharing. The screen gets its targets through
 * simulated contact, group and enterprise picker results, start and stop are checked against the
 * StubServer's footprint status, and the OneKeyService the screen starts is run by hand with a
 * simulated GPS fix to check the reported place and the re-armed alarm. Two further tests open a
 * shared track, check its point count and time range, and replay it from the newest point.
 */
package com.ixtevel.kon.driver.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.model.entity.Contact;
import com.ixtevel.kon.driver.receiver.OneKeyReceiver;
import com.ixtevel.kon.driver.service.OneKeyService;
import com.ixtevel.kon.driver.utils.DateFormatUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * One-key sharing of the footprint: targets from a contact and a group, start (the service sends
 * the driver's place), a shared track, stop.
 */
public class OneKeyScreensTest extends ScreenTestCase {

    @Test
    public void shareToContactAndGroupThenStop() throws Exception {
        final OneKeyActivity screen = open(OneKeyActivity.class, new Intent());
        final TextView start = (TextView) screen.findViewById(R.id.tv_start);
        final RecyclerView targets = (RecyclerView) screen.findViewById(R.id.recycler_view);
        // The loading view hides once the current footprint status has arrived, and only then is
        // the start label settled.
        await("the footprint status", () -> screen.findViewById(R.id.loading_view).getVisibility() == View.GONE);
        assertEquals("开始上报", start.getText().toString());

        // as the contact picker and the group picker answer
        Contact contact = new Contact();
        contact.setContact_id(4L);
        contact.setMobile("13800000004");
        contact.setName("赵调度");
        ArrayList<Contact> picked = new ArrayList<>();
        picked.add(contact);
        // Request code 8 is answered as the contact picker does, with the chosen contacts under
        // "parcelable". Request code 9 is answered as the group picker does, with group 701's id.
        screen.onActivityResult(8, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("parcelable", picked));
        screen.onActivityResult(9, Activity.RESULT_OK, new Intent().putExtra("id", 701L));
        // The contact result is applied at once, but the group's members arrive from the server,
        // so the wait lasts until the list holds 3 + 2 rows.
        await("the group's members", () -> targets.getAdapter().getItemCount() == 3 + 2);

        ((EditText) screen.findViewById(R.id.et_plate)).setText("沪A12345");
        start.performClick();
        // Status 1 on the server, together with a group member's mobile, shows that the start
        // request carried the group's targets.
        await("the sharing started", () -> server("/gps/footprint-status").contains("\"status\":1")
                && server("/gps/footprint-status").contains("13800000003"));
        String status = server("/gps/footprint-status");
        // The status is passed as the message, so a failure prints what the server actually holds.
        assertTrue(status, status.contains("13800000002") && status.contains("13800000004") && status.contains("沪A12345"));
        assertEquals("停止上报", start.getText().toString());
        // the screen starts the service once the targets' answer reaches it
        final Intent[] started = new Intent[1];
        // started() drains Robolectric's queue of started services, so each poll checks the
        // services started since the last one.
        await("the one-key service started", () -> (started[0] = started(OneKeyService.class)) != null);
        Intent service = started[0];

        // the service reports where the driver is and re-arms its alarm
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.7021);
        fix.setLongitude(120.5733);
        fix.setTime(System.currentTimeMillis());
        // Sets the fix that the shadow location manager reports for the GPS provider.
        shadowOf(manager).simulateLocation(fix);
        // The service is run by hand with the intent the screen built: create, then one start
        // command with flags 0 and start id 1.
        Robolectric.buildService(OneKeyService.class, service).create().startCommand(0, 1);
        // sent as GPS coordinates again, back from the Baidu ones the location SDK gives
        await("the one-key report", () -> Math.abs(new JsonParser().parse(server("/gps/latest-location"))
                .getAsJsonObject().get("latitude").getAsDouble() - 30.7021) < 0.001);
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The next alarm's PendingIntent must target OneKeyReceiver, the receiver that wakes the
        // service for its next report.
        assertEquals(OneKeyReceiver.class.getName(), shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation)
                .getSavedIntent().getComponent().getClassName());

        // With sharing on, the same button stops it, and the server's status goes back to 0.
        start.performClick();
        await("the sharing stopped", () -> start.getText().toString().equals("开始上报"));
        assertTrue(server("/gps/footprint-status").contains("\"status\":0"));
    }

    @Test
    public void shareToAnEnterprisePickedFromTheChooser() throws Exception {
        final OneKeyActivity screen = open(OneKeyActivity.class, new Intent());
        final RecyclerView targets = (RecyclerView) screen.findViewById(R.id.recycler_view);
        await("the footprint status", () -> screen.findViewById(R.id.loading_view).getVisibility() == View.GONE);
        ((EditText) screen.findViewById(R.id.et_plate)).setText("沪A12345");
        // The user icon on the first target row opens a choice dialog, and clickInDialog picks the
        // enterprise option.
        targets.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_user).performClick();
        clickInDialog("企业");

        // the chooser lists the enterprises that know the plate
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        // 14 is the request code the screen uses when it starts the enterprise chooser.
        assertEquals(14, pick.requestCode);
        // The chooser is opened with the screen's own intent, so it receives the plate typed
        // above.
        EnterprisesSelectActivity chooser = open(EnterprisesSelectActivity.class, pick.intent);
        final RecyclerView enterprises = (RecyclerView) chooser.findViewById(R.id.select_view);
        await("the plate's enterprises", () -> enterprises.getAdapter().getItemCount() == 1);
        enterprises.findViewHolderForAdapterPosition(0).itemView.performClick();
        click(chooser, R.id.btn_ok);
        // Robolectric does not carry results between activities on its own, so the chooser's
        // result intent is handed back to the screen here.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        // One enterprise row is added to the two rows already there.
        assertEquals(1 + 2, targets.getAdapter().getItemCount());

        click(screen, R.id.tv_start);
        await("the sharing started", () -> server("/gps/footprint-status").contains("顺达物流有限公司"));
    }

    @Test
    public void playFromTheNewestRowEndsAndTheListCloses() {
        // Opens the track that driver 2 shared under share id 1401.
        final OneKeyTrackActivity track = open(OneKeyTrackActivity.class, new Intent().putExtra("id", 2L).putExtra("share_id", 1401L));
        await("the shared track", () -> track.findViewById(R.id.loading_view).getVisibility() == View.GONE);
        // Shows the list of track points, which is needed before a row can be tapped.
        click(track, R.id.fab_location);
        final RecyclerView rows = (RecyclerView) track.findViewById(R.id.recycler_view);
        await("the rows", () -> rows.findViewHolderForAdapterPosition(0) != null);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        click(track, R.id.iv_play);
        // Half a second of looper time lets the list's collapse animation finish before the run is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // after the list's collapse
        // the newest point has nothing after it: the run ends at once
        final ImageView play = (ImageView) track.findViewById(R.id.iv_play);
        // The play button's image switching back to the broadcast drawable marks that the replay
        // has finished.
        await("the run's end", () -> shadowOf(play.getDrawable()).getCreatedFromResId() == R.drawable.transport_location_popups_broadcast);
        click(track, R.id.iv_cancel);
        // Cancel hides the layer that holds the list and the player.
        assertEquals(View.GONE, track.findViewById(R.id.ll_layer).getVisibility());
    }

    /** The intent that started this service (among all the screen started). */
    private Intent started(Class<?> type) {
        // Each call takes the next started service off the queue, so intents that do not match are
        // consumed too. Null means the queue is empty.
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (intent.getComponent().getClassName().equals(type.getName())) return intent;
        }
        return null;
    }

    @Test
    public void sharedTrackShownAndReplayable() throws Exception {
        // driver 2 shares a footprint with driver 1; the chat's quick-task row opens it so
        final OneKeyTrackActivity track = open(OneKeyTrackActivity.class, new Intent().putExtra("id", 2L).putExtra("share_id", 1401L));
        final View locate = track.findViewById(R.id.fab_location);
        final View loading = track.findViewById(R.id.loading_view);
        await("the shared track", () -> loading.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, locate.getVisibility());
        locate.performClick();
        // Six points in the label means every point in the server's share 1401 was loaded.
        assertEquals("6个定位点", ((TextView) track.findViewById(R.id.tv_count)).getText().toString());
        assertEquals(View.VISIBLE, track.findViewById(R.id.iv_play).getVisibility());
        // from the oldest point to the newest
        long oldest = Long.MAX_VALUE, newest = 0;
        // Each element of locList is an array whose fourth entry, index 3, is the point's time in
        // milliseconds. The loop keeps the smallest and the largest.
        for (JsonElement point : new JsonParser().parse(server("/gps/footprint-detail?share_id=1401")).getAsJsonObject().getAsJsonArray("locList")) {
            oldest = Math.min(oldest, point.getAsJsonArray().get(3).getAsLong());
            newest = Math.max(newest, point.getAsJsonArray().get(3).getAsLong());
        }
        // Uses the same formatter and pattern as the screen, so the start and end labels must
        // equal the oldest and newest times exactly.
        assertEquals(DateFormatUtil.formatDate("MM-dd HH:mm:ss", oldest), ((TextView) track.findViewById(R.id.tv_start_time)).getText().toString());
        assertEquals(DateFormatUtil.formatDate("MM-dd HH:mm:ss", newest), ((TextView) track.findViewById(R.id.tv_end_time)).getText().toString());
    }
}
