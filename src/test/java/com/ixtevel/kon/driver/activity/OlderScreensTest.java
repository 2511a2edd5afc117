package com.ixtevel.kon.driver.activity;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.MatrixCursor;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.entity.PictureInfo;
import com.ixtevel.kon.driver.model.entity.Token;
import com.ixtevel.kon.driver.utils.PrefJsonUtil;
import com.ixtevel.kon.driver.utils.StaticParams;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older screens, each opened from the intent its caller builds, against the server stand-in
 * (signed in as seed driver 1, whose task 102 holds one pickup picture).
 * Uses android.app.Application until app.KonApplication compiles.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OlderScreensTest {

    private Context context;

    @Before
    public void startFromSeed() {
        StubServer.reset();
        context = RuntimeEnvironment.getApplication();
        Token token = new Token();
        token.setAccess_token("token-driver-1");
        token.setUid(1);
        PrefJsonUtil.setToken(context, token);
        StaticParams.access_token = "token-driver-1";
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
        }
    }

    @Test
    public void callingDialsTheChosenNumber() {
        Intent intent = new Intent(context, CallingActivity.class)
                .putExtra("schedule", "0571-8888 6666").putExtra("pickup", "13800000001").putExtra("delivery", "13800000002");
        Activity activity = Robolectric.buildActivity(CallingActivity.class, intent).setup().get();
        assertEquals("提货电话：13800000001", ((TextView) activity.findViewById(R.id.calling_pickup)).getText().toString());

        activity.findViewById(R.id.calling_schedule).performClick();

        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:057188886666", call.getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void scanErrorShowsTheMessageItWasGiven() {
        Intent intent = new Intent(context, ScanErrorActivity.class)
                .putExtra("errorTitle", "二维码无效").putExtra("errorComment", "请扫描任务交接二维码");
        Activity activity = Robolectric.buildActivity(ScanErrorActivity.class, intent).setup().get();

        assertEquals("二维码无效", ((TextView) activity.findViewById(R.id.tvErrorTip)).getText().toString());
        assertEquals("请扫描任务交接二维码", ((TextView) activity.findViewById(R.id.tvErrorComment)).getText().toString());
        activity.findViewById(R.id.back_button).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void agreementLoadsTheShippedPage() {
        Activity activity = Robolectric.buildActivity(AgreementActivity.class).setup().get();

        WebView page = (WebView) activity.findViewById(R.id.agreement);
        assertEquals("file:///android_asset/agreement.html", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void userGuideReturnsOkWhenTheOneKeyIsTapped() {
        StaticParams.isReg = true;
        Activity activity = Robolectric.buildActivity(UserGuideActivity.class).setup().get();

        activity.findViewById(R.id.one_key).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        assertEquals(false, StaticParams.isReg);
    }

    @Test
    public void picTypeShowsTheTaskPicturesByType() {
        Intent intent = new Intent(context, PicTypeActivity.class).putExtra("taskId", 102L);
        final Activity activity = Robolectric.buildActivity(PicTypeActivity.class, intent).setup().get();

        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.findViewById(R.id.root_layout).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("已上传：1", ((TextView) activity.findViewById(R.id.pickup_uploaded_count)).getText().toString());
        assertEquals("已上传：0", ((TextView) activity.findViewById(R.id.delivery_uploaded_count)).getText().toString());
        assertEquals(1, ((GridView) activity.findViewById(R.id.pickup_gridview)).getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.add_pickup).getVisibility());
    }

    @Test
    public void imagePagerOpensAtTheTappedPicture() {
        PictureInfo[] pictures = new Gson().fromJson("[{\"type\":1,\"picture_url\":{\"large\":\"http://127.0.0.1:18086/www/img/photo301.png\"}},"
                + "{\"type\":1,\"picture_url\":{\"large\":\"http://127.0.0.1:18086/www/img/photo303.png\"}}]", PictureInfo[].class);
        Intent intent = new Intent(context, ImagePagerActivity.class)
                .putExtra("image_urls", new ArrayList<>(Arrays.asList(pictures))).putExtra("image_index", 1).putExtra("type", 1);
        Activity activity = Robolectric.buildActivity(ImagePagerActivity.class, intent).setup().get();

        assertEquals("2/2", ((TextView) activity.findViewById(R.id.image_pager_index)).getText().toString());
    }

    @Test
    public void selectPicHandsThePickedPictureToSubmit() throws Exception {
        String path = picture("picked.jpg");
        MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
        cursor.addRow(new Object[]{path});
        shadowOf(context.getContentResolver()).setCursor(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor);
        Intent intent = new Intent(context, SelectPicActivity.class)
                .putExtra("type", 2).putExtra("leftCount", 3).putExtra("taskId", 102L);
        Activity activity = Robolectric.buildActivity(SelectPicActivity.class, intent).setup().get();

        GridView grid = (GridView) activity.findViewById(R.id.select_pic_grid);
        View cell = grid.getAdapter().getView(0, null, grid);
        cell.findViewById(R.id.pic_checkbox).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.select_pic_next).getVisibility());
        activity.findViewById(R.id.select_pic_next).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SubmitPhotoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("left", -1));
        assertEquals(path, SelectPicActivity.picList.get(0).getUrl());
    }

    @Test
    public void submitPhotoUploadsAndReportsTheCount() throws Exception {
        final int[] reported = {-1};
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                reported[0] = intent.getIntExtra("success", 0);
            }
        }, new IntentFilter("com.ixtevel.kon.driver.uploadpicturecomplete"));
        Intent intent = new Intent(context, SubmitPhotoActivity.class).putExtra("path", picture("taken.jpg"))
                .putExtra("left", 7).putExtra("type", 2).putExtra("taskId", 102L);
        final Activity activity = Robolectric.buildActivity(SubmitPhotoActivity.class, intent).setup().get();

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.submit_photo_upload));

        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return reported[0] != -1;
            }
        });
        assertEquals(1, reported[0]);
        assertTrue(activity.isFinishing());
    }

    private String picture(String name) throws Exception {
        File file = new File(context.getCacheDir(), name);
        FileOutputStream out = new FileOutputStream(file);
        android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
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
            throw new AssertionError(e);
        }
    }
}
