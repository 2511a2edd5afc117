/*
 * Drives the location presenters from a GPS fix set on Robolectric's LocationManager and covers
 * five paths: the map presenter's converted point, the diagnosis broadcast, a one-key send that
 * must reappear as task 102's last track time, the upload of points stored through DBManager, and
 * the server-clock check. Each test starts from the ServerTestCase setup, which resets the seeded
 * server and signs in before the body runs. Recorder proxies capture presenter callbacks, and
 * their await and first pump the main looper. Effects that reach no view, such as the broadcast
 * list or a preference flag, are polled with until.
 */
package com.ixtevel.kon.driver.presenter;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.baidu.location.BDLocation;
import com.ixtevel.kon.driver.contract.LocationContract;
import com.ixtevel.kon.driver.contract.OneKeySendContract;
import com.ixtevel.kon.driver.contract.SendLocationContract;
import com.ixtevel.kon.driver.contract.TaskTrackContract;
import com.ixtevel.kon.driver.db.DBManager;
import com.ixtevel.kon.driver.model.entity.LocationData;
import com.ixtevel.kon.driver.model.entity.TaskTrack;
import com.ixtevel.kon.driver.utils.BDLocationUtil;
import com.ixtevel.kon.driver.utils.PrefJsonUtil;
import com.ixtevel.kon.driver.utils.PrefUtil;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The device's position: shown, checked by the server, sent once or from the store, and the server clock. */
public class LocationPresentersTest extends ServerTestCase {

    /** The device's last GPS fix, which the location SDK stand-in hands on. */
    private void fix(double latitude, double longitude, float accuracy) {
        // The fine-location grant and the enabled GPS provider are set with the fix, so code that
        // checks either one sees GPS as usable before it reads this location.
        Application app = (Application) context;
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location gps = new Location(LocationManager.GPS_PROVIDER);
        gps.setLatitude(latitude);
        gps.setLongitude(longitude);
        gps.setAccuracy(accuracy);
        // Stamped with the current time, so a reader that checks how recent the fix is finds it
        // fresh.
        gps.setTime(System.currentTimeMillis());
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, gps);
    }

    @Test
    public void gpsPointComesBackFromTheMapsCoordinates() {
        // point holds the arguments of the showGpsLatLng call, latitude first. The 5e-4 degree
        // tolerance is about 55 m north to south and about 48 m east to west at this latitude.
        fix(31.2304, 121.4737, 10);
        Recorder<LocationContract.View> v = view(LocationContract.View.class);
        LocationPresenter presenter = new LocationPresenter();
        presenter.init(context, v.view);
        presenter.location(lifeful, true);
        // await fails early if any other call whose name contains "error" reaches the view first,
        // so a location failure shows up here instead of after the ten-second timeout.
        Object[] point = v.await("showGpsLatLng");
        // the presenter takes the offset at the map point for the one at the GPS point: within some 50 m
        assertEquals(31.2304, (Double) point[0], 5e-4);
        assertEquals(121.4737, (Double) point[1], 5e-4);
    }

    @Test
    public void noFixIsAnError() {
        // No fix is set and location is called with false. The view must then get errorLocation,
        // which await accepts because it is the awaited name.
        Recorder<LocationContract.View> v = view(LocationContract.View.class);
        LocationPresenter presenter = new LocationPresenter();
        presenter.init(context, v.view);
        presenter.location(lifeful, false);
        v.await("errorLocation");
    }

    /**
     * Gets a fix through BDLocationUtil's latLng callback, passes it to DiagnosisPresenter and
     * returns the first broadcast the app has sent. Callers set a fix first, and the until wait
     * fails the test if latLng is not called within ten seconds.
     */
    private Intent diagnosis() {
        // A one-element array lets the anonymous callback hand the fix out, because a captured
        // local must be effectively final.
        final BDLocation[] location = new BDLocation[1];
        new BDLocationUtil(context, new BDLocationUtil.CallBack() {
            @Override
            public void address(double latitude, double longitude, String address, String city) {
            }

            @Override
            public void fail() {
            }

            @Override
            public void latLng(BDLocation fix) {
                location[0] = fix;
            }
        });
        until("no fix", () -> location[0] != null);
        DiagnosisPresenter presenter = new DiagnosisPresenter();
        presenter.init(context);
        presenter.diagnosis(location[0]);
        // The poll below reads this same list object, so it can only end if the list is updated in
        // place when the broadcast is sent.
        final List<Intent> sent = shadowOf((Application) context).getBroadcastIntents();
        until("no check result", () -> !sent.isEmpty());
        // Only the first broadcast is returned, so an earlier broadcast left on the list would be
        // read in place of the check result.
        return sent.get(0);
    }

    @Test
    public void passedCheckClearsTheLocationWarning() {
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posts a notification under id 10000001 before the check. The final assertion passes only
        // if the successful check cancels it and leaves no notification.
        notifications.notify(10000001, new Notification());
        fix(31.2304, 121.4737, 10);
        Intent result = diagnosis();
        assertEquals("com.ixtevel.kon.driver.LocationCheckSuccess", result.getAction());
        // The detail is three lines joined by newlines.
        assertEquals("定位成功\n手机时间正常\n定位精度正常", result.getStringExtra("detail"));
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void failedCheckReportsOnlyWhatFailed() {
        // The 800 m accuracy is the only bad value here, so the detail must name the accuracy
        // alone, with 800 repeated in it.
        fix(31.2304, 121.4737, 800);
        Intent result = diagnosis();
        assertEquals("com.ixtevel.kon.driver.LocationCheckError", result.getAction());
        // getIntExtra falls back to 0 when the extra is absent, so -1 shows the extra was really
        // set.
        assertEquals(-1, result.getIntExtra("result", 0));
        assertEquals("定位精度较差（800米）", result.getStringExtra("detail"));
    }

    /**
     * Loads task 102's track through a new TaskTrackPresenter and returns its last location time.
     * Each call queries again, so until can poll it.
     */
    private long lastPointOfTask102() {
        Recorder<TaskTrackContract.View> v = view(TaskTrackContract.View.class);
        TaskTrackPresenter presenter = new TaskTrackPresenter();
        presenter.init(context, v.view);
        presenter.taskTrack(lifeful, 102, false);
        return ((TaskTrack) v.first("showTaskTrack")).getLastLocTime();
    }

    @Test
    public void oneKeyPointReachesTheTrack() {
        fix(30.2850, 120.1400, 10);
        // In seconds, to match getLastLocTime. The poll accepts a point one second earlier to
        // absorb the truncation of both clocks.
        final long now = System.currentTimeMillis() / 1000;
        Recorder<OneKeySendContract.View> v = view(OneKeySendContract.View.class);
        OneKeySendPresenter presenter = new OneKeySendPresenter();
        presenter.init(context, v.view);
        presenter.send(new BDLocationUtil());
        v.await("success");
        // The send's success callback is not enough on its own: the point must also come back as
        // task 102's latest track time from the server.
        until("point not in the track", () -> lastPointOfTask102() >= now - 1);
    }

    private static LocationData point(double latitude, double longitude, long time) {
        // Every field except position and time is fixed. The time is in seconds, since callers
        // pass offsets from System.currentTimeMillis() / 1000.
        return new LocationData(null, 1, latitude, longitude, 8.0, 15f, 225f, 22f, time, 0);
    }

    @Test
    public void storedPointsInTheWindowAreSentAndCleared() {
        long now = System.currentTimeMillis() / 1000;
        DBManager.setLocation(point(30.2820, 120.1350, now - 120));
        DBManager.setLocation(point(30.2830, 120.1360, now - 60));
        // 40 days is 40 × 24 × 3600 = 3,456,000 s old, far outside the window. Only the two points
        // from the last two minutes are expected to be accepted.
        DBManager.setLocation(point(30.2000, 120.1000, now - 40 * 24 * 3600));
        Recorder<SendLocationContract.View> v = view(SendLocationContract.View.class);
        SendLocationPresenter presenter = new SendLocationPresenter();
        presenter.init(context, v.view);
        presenter.start();
        String answer = (String) v.first("showSend");
        // The answer is passed as the assertion message, so a failure shows the server's reply.
        assertTrue(answer, answer.contains("\"accepted\":2"));
        // After the send the local store must be empty, including the 40-day-old point that was
        // not accepted.
        assertTrue(DBManager.getLocation().isEmpty());
        // The stored upload tally must count only the two accepted points.
        assertEquals(2, PrefJsonUtil.getUpload(context).getUploadNumber());

        // A second start, with the store now empty, must end in networkErrorSend.
        presenter.start();
        v.await("networkErrorSend");
    }

    @Test
    public void clockCloseToTheServersIsTrusted() {
        // The flag is cleared first, so the poll can only pass if gpsTime sets it again after
        // asking the server.
        PrefUtil.setGpsTimeTag(context, false);
        GpsTimePresenter presenter = new GpsTimePresenter();
        presenter.init(context);
        presenter.gpsTime();
        until("clock not trusted", () -> PrefUtil.getGpsTimeTag(context));
    }
}
