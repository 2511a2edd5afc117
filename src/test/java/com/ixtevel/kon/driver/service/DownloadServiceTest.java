/*
 * Fetches the package bytes straight from StubServer, then starts DownloadService with the same
 * URL in its "url" extra. It waits until an activity start is queued, compares the saved file byte
 * for byte, and checks that the start is an ACTION_VIEW of that file. The second test calls
 * onStartCommand with a null intent, as a sticky restart does, and expects START_NOT_STICKY plus
 * stopSelf.
 */
package com.ixtevel.kon.driver.service;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The update download writes the package the server stand-in serves, then opens its installer.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {

    @Test
    public void updatePackageIsWrittenAndOpenedForInstall() throws IOException {
        StubServer.reset();
        String url = "http://127.0.0.1:" + StubServer.DEFAULT_PORT + "/download/driver-2.1.0.apk";
        // The bytes are read before the service runs, giving an independent copy to compare
        // against.
        byte[] served = read(url);
        Application app = RuntimeEnvironment.getApplication();

        Intent intent = new Intent(app, DownloadService.class).putExtra("url", url);
        Robolectric.buildService(DownloadService.class, intent).create().startCommand(0, 1);

        File file = new File(Environment.getExternalStorageDirectory(), "YohoMobile/driver-2.1.0.apk");
        // the installer is asked for from the main looper once the whole package was written and closed
        ServiceTestSupport.idleUntil("installer asked for", () -> shadowOf(app).peekNextStartedActivity() != null);
        // bytes returns null when the file is missing, and Arrays.equals with null is false, so a
        // missing file fails this assertion.
        assertTrue("package written", Arrays.equals(served, bytes(file)));
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(Uri.fromFile(file), install.getData());
    }

    @Test
    public void stickyRestartWithoutIntentStopsInsteadOfCrashing() {
        // after the system kills the sticky service it starts it again with a null intent
        ServiceController<DownloadService> controller = Robolectric.buildService(DownloadService.class).create();
        // onStartCommand is called directly, because the controller's startCommand cannot pass a
        // null intent.
        assertEquals(Service.START_NOT_STICKY, controller.get().onStartCommand(null, Service.START_FLAG_RETRY, 2));
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
    }

    private static byte[] bytes(File file) {
        try {
            return file.isFile() ? Files.readAllBytes(file.toPath()) : null;
        } catch (IOException e) {
            // The IOException becomes an AssertionError, so callers need no throws clause and a
            // read failure shows up as a test failure.
            throw new AssertionError(e);
        }
    }

    private static byte[] read(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            // read returns -1 at end of stream, which ends the loop; each pass copies only the n
            // bytes that were read.
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }
}
