/*
 * Checks PictureService. Each test queues one picture for a task, starts the service, and waits
 * for the completion broadcast. A receiver registered in setUp splits the broadcasts: the
 * completion action goes to complete, and every per-picture broadcast goes to results. JUnit makes
 * a new instance for each test, so both start empty. Task 101 must give status 2, a success total
 * of 1, and an upload that StubServer then serves back. Task 99999 must give status 3 and a fail
 * total of 1.
 */
package com.ixtevel.kon.driver.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.ixtevel.kon.driver.model.entity.PicBase;
import com.ixtevel.kon.driver.model.entity.PicInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A queued picture goes to the server stand-in one at a time; each result is broadcast with its
 * status (2 done, 3 failed) and the batch ends with the totals.
 */
@RunWith(RobolectricTestRunner.class)
public class PictureServiceTest {

    private Context context;
    /**
     * One intent per picture, in arrival order; the tests read index 0 as the only picture.
     */
    private final List<Intent> results = new ArrayList<>();
    /**
     * Set once, by the completion broadcast; upload waits until it is non-null.
     */
    private Intent complete;

    @Before
    public void setUp() {
        StubServer.reset();
        context = RuntimeEnvironment.getApplication();
        ServiceTestSupport.signIn(context);
        IntentFilter filter = new IntentFilter("com.ixtevel.kon.driver.UploadPicture");
        filter.addAction("com.ixtevel.kon.driver.uploadpicturecomplete");
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only the completion action is singled out; any other action passing the filter
                // counts as a per-picture result.
                if (intent.getAction().equals("com.ixtevel.kon.driver.uploadpicturecomplete")) complete = intent;
                else results.add(intent);
            }
        }, filter);
    }

    private void upload(long taskId) throws IOException {
        File file = new File(context.getCacheDir(), "queued.jpg");
        // Robolectric runs on the desktop JVM, so ImageIO can write a real 40x30 JPEG for the
        // service to read from disk.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", file);
        PicBase picture = new PicBase();
        picture.setUrl(file.getAbsolutePath());
        picture.setTime(System.currentTimeMillis());
        picture.setLat(31.2873);
        picture.setLng(121.1689);
        // The picture enters the queue with status 0; the result broadcast reports 2 or 3.
        picture.setStatus(0);
        ArrayList<PicBase> queue = new ArrayList<>();
        queue.add(picture);
        Intent intent = new Intent(context, PictureService.class);
        intent.putParcelableArrayListExtra("parcelable", queue);
        // task_id is a long array, one id per queued picture.
        intent.putExtra("task_id", new long[]{taskId});
        intent.putExtra("type", 1);
        Robolectric.buildService(PictureService.class, intent).create().startCommand(0, 1);
        // The completion broadcast comes after the per-picture results, so once it arrives,
        // results is complete.
        ServiceTestSupport.idleUntil("uploadpicturecomplete", () -> complete != null);
    }

    @Test
    public void queuedPictureReachesTheServerAndIsDone() throws IOException {
        upload(101);

        assertEquals(1, results.size());
        assertEquals(2, results.get(0).getIntExtra("status", -1));
        assertEquals(1, complete.getIntExtra("success", -1));
        PicInfo info = results.get(0).getParcelableExtra("pic_info");
        // picture_id from the returned PicInfo names the stored upload on StubServer.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + StubServer.DEFAULT_PORT
                + "/upload/" + info.getPicture_id()).openConnection();
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            // At least one byte must come back, so the server stored a non-empty file.
            assertTrue(in.read() >= 0);
        }
    }

    @Test
    public void pictureTheServerRefusesIsFailed() throws IOException {
        // StubServer is expected to refuse this task id.
        upload(99999);

        assertEquals(3, results.get(0).getIntExtra("status", -1));
        assertEquals(1, complete.getIntExtra("fail", -1));
    }
}
