/*
 * Stores a signed-in driver, and optionally a service status, in preferences. It then sends
 * BOOT_COMPLETED to the app's own package and drains the main looper so the manifest receiver
 * runs. With status 1, the next two started services must be LocationService and then
 * UploadService, in that order. With no stored status, nothing starts.
 */
package com.ixtevel.kon.driver.receiver;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.ixtevel.kon.driver.entity.AccessToken;
import com.ixtevel.kon.driver.entity.ServiceStatus;
import com.ixtevel.kon.driver.service.LocationService;
import com.ixtevel.kon.driver.service.UploadService;
import com.ixtevel.kon.driver.utils.sp.AccessTokenUtil;
import com.ixtevel.kon.driver.utils.sp.ServiceStatusUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** After boot, a signed-in driver whose tracking was on gets the location and upload services back. */
@RunWith(RobolectricTestRunner.class)
public class BootBroadcastReceiverTest {

    /** Boots with a signed-in driver and this stored service status (none when null). */
    private static Application boot(ServiceStatus status) {
        Application app = RuntimeEnvironment.getApplication();
        AccessToken token = new AccessToken();
        token.setUid(1);
        AccessTokenUtil.writeAccessToken(app, token);
        if (status != null) ServiceStatusUtil.writeServiceStatus(app, status);
        // Clears services started during setup, so getNextStartedService sees only what the boot
        // broadcast started.
        shadowOf(app).clearStartedServices();

        // setPackage limits the broadcast to this app's receivers.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        // Delivery runs on the main looper, so it is idled before the caller reads the started
        // services.
        shadowOf(Looper.getMainLooper()).idle();
        return app;
    }

    @Test
    public void bootRestartsLocationAndUploadForASignedInDriverWithTrackingOn() {
        ServiceStatus status = new ServiceStatus();
        status.setServiceStatus(1);
        Application app = boot(status);

        assertEquals(LocationService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(UploadService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void bootStartsNothingWhenNoServiceStatusIsStored() {
        assertNull(shadowOf(boot(null)).getNextStartedService());
    }
}
