package com.ixtevel.kon.driver.service;

import android.app.Application;
import android.content.Intent;

import com.ixtevel.kon.driver.utils.PrefJsonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.HashSet;
import java.util.Set;

import stubserver.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The notification service asks the server stand-in for the task counts; with tasks to track it
 * starts the location and upload services and stays in the foreground with its notification.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {

    @Test
    public void trackedTasksStartLocationAndUploadInTheForeground() {
        StubServer.reset();
        Application app = RuntimeEnvironment.getApplication();
        ServiceTestSupport.signIn(app);
        shadowOf(app).clearStartedServices();

        ServiceController<NotificationService> service = Robolectric.buildService(NotificationService.class).create().startCommand(0, 1);

        ServiceTestSupport.idleUntil("in the foreground", () -> shadowOf(service.get()).getLastForegroundNotification() != null);
        Set<String> started = new HashSet<>();
        for (Intent intent : shadowOf(app).getAllStartedServices()) {
            started.add(intent.getComponent().getClassName());
        }
        assertTrue(started.toString(), started.contains(LocationService.class.getName()) && started.contains(UploadService.class.getName()));
        assertTrue(PrefJsonUtil.getTaskCount(app).getTrack() > 0);
    }
}
