/*
 * Registers a ScreenReceiver on the application, sends ACTION_SCREEN_ON, and expects
 * NotificationService to be started; after unregisterScreenReceiver, the same broadcast must start
 * nothing.
 */
package com.ixtevel.kon.driver.receiver;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.ixtevel.kon.driver.service.NotificationService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Screen on starts the notification service's check again; after unregistering nothing does. */
@RunWith(RobolectricTestRunner.class)
public class ScreenReceiverTest {

    @Test
    public void screenOnStartsTheNotificationServiceWhileRegistered() {
        Application app = RuntimeEnvironment.getApplication();
        ScreenReceiver receiver = new ScreenReceiver();
        receiver.registerScreenReceiver(app);
        // Any service started while registering is cleared first, so the assertion below sees only
        // the start caused by the broadcast.
        shadowOf(app).clearStartedServices();

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(NotificationService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        receiver.unregisterScreenReceiver(app);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idle();
        // With the receiver unregistered, the broadcast has no listener and the started-service
        // queue stays empty.
        assertNull(shadowOf(app).getNextStartedService());
    }
}
