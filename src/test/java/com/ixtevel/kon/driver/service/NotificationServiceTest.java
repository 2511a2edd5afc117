/*
 * Checks NotificationService against StubServer. The first test waits for a foreground
 * notification, then expects LocationService and UploadService among the started services and a
 * positive track count saved in preferences. The second test waits for the service's private
 * "list" to fill, then sends the OneKeyHandover broadcast twice. The copy sent from another app's
 * context must leave task 101 at status 10, and the copy the app sends itself must move it to 20.
 * idleUntil keeps the main looper running throughout, so the service's callbacks are delivered.
 */
package com.ixtevel.kon.driver.service;

import android.app.Application;
import android.content.Intent;

import com.ixtevel.kon.driver.db.DBManager;
import com.ixtevel.kon.driver.utils.PrefJsonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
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
        // Starts made before this point are cleared, so only the services NotificationService
        // starts are counted.
        shadowOf(app).clearStartedServices();

        ServiceController<NotificationService> service = Robolectric.buildService(NotificationService.class).create().startCommand(0, 1);

        ServiceTestSupport.idleUntil("in the foreground", () -> shadowOf(service.get()).getLastForegroundNotification() != null);
        Set<String> started = new HashSet<>();
        // getAllStartedServices reads the recorded starts without removing them; a set is used
        // because the same service may be started more than once.
        for (Intent intent : shadowOf(app).getAllStartedServices()) {
            started.add(intent.getComponent().getClassName());
        }
        assertTrue(started.toString(), started.contains(LocationService.class.getName()) && started.contains(UploadService.class.getName()));
        // The track count is expected to be saved from the server's task counts before the service
        // goes foreground.
        assertTrue(PrefJsonUtil.getTaskCount(app).getTrack() > 0);
    }

    @Test
    public void oneKeyHandoverIsTakenFromTheAppButNotFromAnotherApp() throws Exception {
        StubServer.reset();
        Application app = RuntimeEnvironment.getApplication();
        ServiceTestSupport.signIn(app);
        // The enterprise id list is stored in the database before the service starts.
        DBManager.setEnterpriseId(1, Collections.singletonList(801L));
        ServiceController<NotificationService> service = Robolectric.buildService(NotificationService.class).create().startCommand(0, 1);
        ServiceTestSupport.idleUntil("in the foreground", () -> shadowOf(service.get()).getLastForegroundNotification() != null);
        // The handover broadcast would find no tasks before the list loads, so the test reads the
        // private field "list" by reflection and waits until it is non-empty.
        ServiceTestSupport.idleUntil("the task list", () -> !ReflectionHelpers.<List<?>>getField(service.get(), "list").isEmpty());

        // another app, which lacks the app's chat permission, sends a location at task 101's pickup
        Intent atPickup = new Intent("com.ixtevel.kon.driver.OneKeyHandover").putExtra("lat", 31.2873).putExtra("lng", 121.1689);
        ServiceTestSupport.otherApp(app).sendBroadcast(atPickup);
        long after = System.currentTimeMillis() + 1000;
        // There is no event to wait for when nothing should happen, so the test lets one second of
        // looper time pass before checking.
        ServiceTestSupport.idleUntil("a second", () -> System.currentTimeMillis() > after);
        // Status 10 still stands, so the broadcast from the other package changed nothing.
        assertTrue(ServiceTestSupport.server("/task/task-status?id=101").contains("\"status\":10"));

        // the same, as OneKeyService.success sends it, hands task 101 over
        app.sendBroadcast(atPickup);
        // The same intent sent by the app itself is expected to move task 101 to status 20.
        ServiceTestSupport.idleUntil("task 101 picked up", () -> ServiceTestSupport.server("/task/task-status?id=101").contains("\"status\":20"));
    }
}
