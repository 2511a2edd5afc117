/*
 * Runs the older task screens against StubServer through Robolectric: picture types, picture
 * selection, photo submission and goods tracing. Before each test the server is reset, driver 1's
 * token is stored and the cached Volley queue is dropped. Each test then builds its activity from
 * the intent its caller would send. await polls the main looper until a condition holds or ten
 * seconds pass. For selection, a Gallery provider registered under the MediaStore authority
 * answers queries with one path, and picture() writes a small real JPEG to that path. The tracing
 * tests also use DBManager directly, both to watch what the screen stores and to seed a track it
 * should show when its request is refused.
 */
package com.ixtevel.kon.driver.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.db.DBManager;
import com.ixtevel.kon.driver.model.entity.Token;
import com.ixtevel.kon.driver.service.PictureService;
import com.ixtevel.kon.driver.utils.PrefJsonUtil;
import com.ixtevel.kon.driver.utils.StaticParams;
import com.ixtevel.kon.driver.volley.VolleyHttpClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older task screens against the server stand-in, signed in as seed driver 1 (whose task 102
 * holds one pickup picture), each opened from the intent its caller builds.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderTaskScreensTest {

    private Context context;

    @Before
    public void startFromSeed() {
        // The reset comes first so that task 102 and the rest start from seed data in every test,
        // whatever earlier tests changed on the server.
        StubServer.reset();
        context = RuntimeEnvironment.getApplication();
        Token token = new Token();
        token.setAccess_token("token-driver-1");
        token.setUid(1);
        PrefJsonUtil.setToken(context, token);
        // Both preferences and the static field get the token; assertKeptTrackShownWhenRefused
        // later overwrites only the static one.
        StaticParams.access_token = "token-driver-1";
        forgetVolleyQueue();
    }

    /**
     * The Volley queue is kept in a static field and delivers answers on the main looper of the
     * test that made it; each test gets a new one, as each start of the app does.
     */
    private static void forgetVolleyQueue() {
        try {
            Field instance = VolleyHttpClient.class.getDeclaredField("instance");
            instance.setAccessible(true);
            // A null instance makes VolleyHttpClient create a fresh queue the next time one is
            // requested.
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            // If the field can't be found or written, the test fails at once rather than running
            // with an old queue.
            throw new AssertionError(e);
        }
    }

    /**
     * Seed task 102 is the task whose track the tracing tests load, store and reopen.
     */
    private static final long TRACK_TASK = 102L;

    @Test
    public void picTypeShowsTheTaskPicturesByType() {
        Intent intent = new Intent(context, PicTypeActivity.class).putExtra("taskId", 102L);
        final Activity activity = Robolectric.buildActivity(PicTypeActivity.class, intent).setup().get();

        // root_layout becomes visible once the task's pictures have come back, so its visibility
        // is the signal to wait for.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.findViewById(R.id.root_layout).getVisibility() == View.VISIBLE;
            }
        });
        // The seed data gives task 102 one pickup picture and no delivery pictures, so the
        // counters read 1 and 0 and the pickup grid holds one cell.
        assertEquals("已上传：1", ((TextView) activity.findViewById(R.id.pickup_uploaded_count)).getText().toString());
        assertEquals("已上传：0", ((TextView) activity.findViewById(R.id.delivery_uploaded_count)).getText().toString());
        assertEquals(1, ((GridView) activity.findViewById(R.id.pickup_gridview)).getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.add_pickup).getVisibility());
    }

    /** SelectPicActivity for task 102, with the phone's gallery holding the one picture at path. */
    private Activity selectPic(String path) {
        // Registering under MediaStore.AUTHORITY routes the screen's gallery queries to Gallery;
        // the path is set before the activity is built because the screen queries during setup.
        Robolectric.buildContentProvider(Gallery.class).create(MediaStore.AUTHORITY);
        Gallery.picture = path;
        Intent intent = new Intent(context, SelectPicActivity.class)
                .putExtra("type", 2).putExtra("leftCount", 3).putExtra("taskId", 102L);
        return Robolectric.buildActivity(SelectPicActivity.class, intent).setup().get();
    }

    private static View firstPicture(Activity activity) {
        GridView grid = (GridView) activity.findViewById(R.id.select_pic_grid);
        // Building the first cell straight from the adapter gives a wired checkbox without waiting
        // for the GridView to lay itself out.
        return grid.getAdapter().getView(0, null, grid);
    }

    @Test
    public void selectPicHandsThePickedPictureToSubmit() throws Exception {
        final String path = picture("picked.jpg");
        Activity activity = selectPic(path);

        View cell = firstPicture(activity);
        // A single checked picture is enough to make the next button visible.
        cell.findViewById(R.id.pic_checkbox).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.select_pic_next).getVisibility());
        activity.findViewById(R.id.select_pic_next).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SubmitPhotoActivity.class.getName(), next.getComponent().getClassName());
        // leftCount 3 minus the one picked picture gives 2 in the left extra.
        assertEquals(2, next.getIntExtra("left", -1));
        // picList is static on SelectPicActivity, so the picked path is read from it directly.
        assertEquals(path, SelectPicActivity.picList.get(0).getUrl());
    }

    @Test
    public void selectPicDropsAGpsPictureUncheckedBeforeItsAddressArrives() throws Exception {
        final String path = picture("gps.jpg");
        // The GPS tags are EXIF rationals for degrees, minutes and seconds: 30/1,39/1,0/1 is 30°
        // 39′ 0″ N, and 120/1,25/1,0/1 is 120° 25′ 0″ E.
        ExifInterface exif = new ExifInterface(path);
        exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, "30/1,39/1,0/1");
        exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, "N");
        exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, "120/1,25/1,0/1");
        exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, "E");
        // saveAttributes writes the tags into the JPEG file, so the screen reads a picture that
        // carries a position.
        exif.saveAttributes();
        Activity activity = selectPic(path);

        // checked and unchecked again before the address of its GPS position is looked up
        View cell = firstPicture(activity);
        cell.findViewById(R.id.pic_checkbox).performClick();
        cell.findViewById(R.id.pic_checkbox).performClick();
        // Idling after both clicks lets anything the first click queued run; the unchecked picture
        // must still be absent from both lists afterwards.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(SelectPicActivity.selectedPicPath.isEmpty());
        assertTrue("an unchecked picture is kept for upload", SelectPicActivity.picList.isEmpty());
    }

    @Test
    public void submitPhotoHandsThePicturesToTheUploadServiceAndCloses() throws Exception {
        // The one-element array lets the anonymous receiver write a result; -1 means nothing
        // reported yet, since a missing extra would read as 0.
        final int[] reported = {-1};
        // The receiver is registered before the upload starts so that the completion broadcast
        // can't be missed.
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                reported[0] = intent.getIntExtra("success", 0);
            }
        }, new IntentFilter("com.ixtevel.kon.driver.uploadpicturecomplete"));
        Intent intent = new Intent(context, SubmitPhotoActivity.class).putExtra("path", picture("taken.jpg"))
                .putExtra("left", 7).putExtra("type", 2).putExtra("taskId", 102L);
        final Activity activity = Robolectric.buildActivity(SubmitPhotoActivity.class, intent).setup().get();

        // Calling onOptionsItemSelected with a RoboMenuItem acts as a tap on the options menu's
        // upload item.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.submit_photo_upload));
        // Robolectric records started services instead of running them, so the service is built by
        // hand from the recorded intent and started with flags 0 and start id 1.
        Intent upload = shadowOf(activity).getNextStartedService();
        Robolectric.buildService(PictureService.class, upload).create().startCommand(0, 1);

        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return reported[0] != -1;
            }
        });
        // success 1 is what a completed upload reports; by then the activity has closed itself.
        assertEquals(1, reported[0]);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void goodsTracingKeepsTheTaskTrack() {
        Intent intent = new Intent(context, GoodsTracingActivity.class).putExtra("taskId", TRACK_TASK);
        final Activity activity = Robolectric.buildActivity(GoodsTracingActivity.class, intent).setup().get();
        // This DBManager is used only to look at what the screen stored locally.
        final DBManager dbManager = new DBManager(context);

        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Track info appears in the database once the screen has saved the server's
                // answer, so its presence marks the request as done.
                return dbManager.queryTrackInfo(TRACK_TASK) != null;
            }
        });
        assertTrue(dbManager.queryTrack(TRACK_TASK).size() > 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.more_action).getVisibility());
        // the speed of each mark: "0" (the start's popup) and the pickup
        Map<String, String> speeds = ReflectionHelpers.getField(activity, "markSpeed");
        // markSpeed is private and read by reflection; its keys must be exactly "0" and "1", with
        // no further marks.
        assertEquals(new HashSet<>(Arrays.asList("0", "1")), speeds.keySet());
    }

    @Test
    public void goodsTracingShowsTheKeptTrackWhenTheRequestFails() {
        Intent intent = new Intent(context, GoodsTracingActivity.class).putExtra("taskId", TRACK_TASK);
        // This first opening, with the valid token, fills the database with the task's track info
        // before the refused reopening.
        Robolectric.buildActivity(GoodsTracingActivity.class, intent).setup();
        final DBManager dbManager = new DBManager(context);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return dbManager.queryTrackInfo(TRACK_TASK) != null;
            }
        });

        // as the geocoders store the pickup and the delivery found for the addresses
        dbManager.updateTrackInfo(true, TRACK_TASK, 31.2304, 121.4737);
        // The call with true stores the pickup position and the call with false the delivery
        // position.
        dbManager.updateTrackInfo(false, TRACK_TASK, 30.2741, 120.1551);

        // opened again, the request is refused
        assertKeptTrackShownWhenRefused();
    }

    @Test
    public void goodsTracingShowsAKeptLonePointWhenTheRequestFails() {
        // the phone kept one GPS point of the task, and the request is refused
        DBManager.setTrack(TRACK_TASK, Collections.singletonList(
                new String[]{"121.4737", "31.2304", "上海市", "1500000000", "1"}));
        assertKeptTrackShownWhenRefused();
    }

    /**
     * Opens the task's track with a token the server doesn't know: the map and its menu still show
     * what the phone kept.
     */
    private void assertKeptTrackShownWhenRefused() {
        // An unknown token makes the server refuse the request; only the static field changes,
        // while the stored preference keeps driver 1.
        StaticParams.access_token = "token-unknown";
        // A fresh queue is made for this opening as well.
        forgetVolleyQueue();
        Intent intent = new Intent(context, GoodsTracingActivity.class).putExtra("taskId", TRACK_TASK);
        final Activity activity = Robolectric.buildActivity(GoodsTracingActivity.class, intent).setup().get();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // more_action showing is the sign that the screen has handled the refused request
                // and drawn what it kept.
                return activity.findViewById(R.id.more_action).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mam_mapsView).getVisibility());
    }

    private String picture(String name) throws Exception {
        File file = new File(context.getCacheDir(), name);
        FileOutputStream out = new FileOutputStream(file);
        // A 4×4 bitmap compressed to JPEG at quality 90 gives a real image file that ExifInterface
        // can tag and the screens can decode.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)
                .compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        return file.getAbsolutePath();
    }

    /** Runs the main looper until the condition holds (network answers arrive on it). */
    private static void await(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) fail("timed out");
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(5);
            }
        } catch (Exception e) {
            // Any exception from the condition or from sleep becomes an AssertionError, so callers
            // need no throws clause.
            throw new AssertionError(e);
        }
    }

    /** The phone's gallery (MediaStore's image table) with one picture. */
    public static class Gallery extends ContentProvider {
        /**
         * The field is static so that selectPic can set it apart from the provider instance
         * Robolectric creates; every query answers with this same path.
         */
        static String picture;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // addRow needs as many values as there are columns, so this works only when the
            // projection names one column, which the screen then reads as the path.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{picture});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Nothing is written to this gallery: inserts return null, and deletes and updates
            // report zero rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
