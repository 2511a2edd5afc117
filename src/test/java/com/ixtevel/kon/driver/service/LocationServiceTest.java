/*
 * Follows one GPS fix from LocationService to StubServer. It signs in, grants fine-location
 * permission and enables the GPS provider, then starts the service. It checks that an alarm to
 * LocationReceiver is scheduled and waits for a GPS update request before simulating a fix. The
 * test then finds the UploadService start among the queued starts and runs that service itself,
 * since Robolectric does not run started services. Finally it polls the server's latest-location
 * endpoint until both coordinates appear.
 */
package com.ixtevel.kon.driver.service;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.ixtevel.kon.driver.receiver.LocationReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A GPS fix the location service collects goes to the database and on to the server by UploadService. */
@RunWith(RobolectricTestRunner.class)
public class LocationServiceTest {

    @Test
    public void collectedLocationReachesTheServer() throws Exception {
        StubServer.reset();
        Application app = RuntimeEnvironment.getApplication();
        ServiceTestSupport.signIn(app);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Without an enabled GPS provider in the shadow LocationManager, the service's request for
        // updates would have nothing to attach to.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        Robolectric.buildService(LocationService.class, new Intent(app, LocationService.class)).create().startCommand(0, 1);
        // it comes back through LocationReceiver 20 s later
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Only the next scheduled alarm is inspected, so the LocationReceiver alarm must be the
        // one the shadow returns first.
        assertEquals(LocationReceiver.class.getName(), shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation)
                .getSavedIntent().getComponent().getClassName());
        // the service's tick asks GPS for updates; a fix arrives
        ServiceTestSupport.idleUntil("a request for GPS fixes",
                () -> shadowOf(manager).getLocationRequests(LocationManager.GPS_PROVIDER).iterator().hasNext());
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.6543);
        fix.setLongitude(120.4321);
        fix.setAccuracy(10);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(fix);
        // Idling delivers the simulated fix to the listener on the main looper.
        shadowOf(Looper.getMainLooper()).idle();

        // the first fix starts the upload service
        Intent upload;
        // The empty loop pops queued service starts until it finds UploadService, or the queue
        // runs out and upload is null.
        while ((upload = shadowOf(app).getNextStartedService()) != null
                && !upload.getComponent().getClassName().equals(UploadService.class.getName())) {
        }
        assertNotNull("no upload started", upload);
        // The captured intent is used as-is, so the service runs with whatever extras
        // LocationService gave it.
        Robolectric.buildService(UploadService.class, upload).create().startCommand(0, 1);
        // Matching the text 30.6543 in the JSON is enough to show that this fix, and not an older
        // point, was sent.
        ServiceTestSupport.idleUntil("the fix among the sent locations", () -> latest().contains("30.6543"));
        assertTrue(latest().contains("120.4321"));
    }

    private static String latest() {
        return ServiceTestSupport.server("/gps/latest-location");
    }
}
