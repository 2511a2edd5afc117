package com.ixtevel.kon.driver.service;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;

import com.ixtevel.kon.driver.db.DBManager;
import com.ixtevel.kon.driver.model.entity.LocationData;
import com.ixtevel.kon.driver.receiver.UploadReceiver;
import com.ixtevel.kon.driver.utils.PrefJsonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The upload service sends the locations kept in the database to the server stand-in, clears them
 * once it took them, and sets the alarm that starts it again through UploadReceiver.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadServiceTest {

    @Test
    public void keptLocationsReachTheServerAndTheNextUploadIsSet() {
        StubServer.reset();
        Application app = RuntimeEnvironment.getApplication();
        ServiceTestSupport.signIn(app);
        long time = System.currentTimeMillis() / 1000;
        // a few metres from the seed's last point of driver 1, so the stand-in's speed check takes it
        DBManager.setLocation(new LocationData(null, 1, 30.2815, 120.1349, 5.0, 10f, 0f, 0f, time, 0));

        Robolectric.buildService(UploadService.class).create().startCommand(0, 1);

        ServiceTestSupport.idleUntil("locations sent", () -> DBManager.getLocation().isEmpty());
        String latest = ServiceTestSupport.server("/gps/latest-location");
        assertTrue(latest, latest.contains("\"time\":" + time) && latest.contains("\"latitude\":30.2815"));
        assertEquals(1, PrefJsonUtil.getUpload(app).getUploadNumber());

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        boolean again = false;
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            again |= alarm.operation != null && UploadReceiver.class.getName()
                    .equals(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        }
        assertTrue(again);
    }
}
