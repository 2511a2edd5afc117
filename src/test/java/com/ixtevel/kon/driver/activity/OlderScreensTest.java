/*
 * Opens five older activities through Robolectric with the extras their callers use, with no
 * network involved. The calling screen dials a chosen number. The scan error screen echoes the
 * title and comment it was given. The agreement screen loads a bundled asset page. The user guide
 * returns OK and clears a static flag. The image pager starts at the picture index it was passed.
 * The tests share only the application context fetched before each one, and the static
 * StaticParams.isReg, which one test sets and expects cleared.
 */
package com.ixtevel.kon.driver.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.entity.PictureInfo;
import com.ixtevel.kon.driver.utils.StaticParams;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older screens that need no server, each opened from the intent its caller builds.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderScreensTest {

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void callingDialsTheChosenNumber() {
        // Three numbers go in, but only the schedule number is dialled below.
        Intent intent = new Intent(context, CallingActivity.class)
                .putExtra("schedule", "0571-8888 6666").putExtra("pickup", "13800000001").putExtra("delivery", "13800000002");
        Activity activity = Robolectric.buildActivity(CallingActivity.class, intent).setup().get();
        assertEquals("提货电话：13800000001", ((TextView) activity.findViewById(R.id.calling_pickup)).getText().toString());

        activity.findViewById(R.id.calling_schedule).performClick();

        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The schedule number is passed as "0571-8888 6666", and the dialled URI holds digits
        // only, "tel:057188886666", so the dash and the space are stripped.
        assertEquals("tel:057188886666", call.getDataString());
        // The screen closes itself right after starting the call.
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
        // Only the URL handed to the WebView is checked; Robolectric's WebView doesn't render the
        // page.
        assertEquals("file:///android_asset/agreement.html", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void userGuideReturnsOkWhenTheOneKeyIsTapped() {
        // isReg is set to true first because the guide's button is expected to clear it; if it
        // were already false, the last assertion would prove nothing.
        StaticParams.isReg = true;
        Activity activity = Robolectric.buildActivity(UserGuideActivity.class).setup().get();

        activity.findViewById(R.id.one_key).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        assertEquals(false, StaticParams.isReg);
    }

    @Test
    public void imagePagerOpensAtTheTappedPicture() {
        // Gson builds two PictureInfo objects from JSON; wrapping them in a new ArrayList lets the
        // list go into the intent as a Serializable extra.
        PictureInfo[] pictures = new Gson().fromJson("[{\"type\":1,\"picture_url\":{\"large\":\"http://127.0.0.1:18086/www/img/photo301.png\"}},"
                + "{\"type\":1,\"picture_url\":{\"large\":\"http://127.0.0.1:18086/www/img/photo303.png\"}}]", PictureInfo[].class);
        Intent intent = new Intent(context, ImagePagerActivity.class)
                .putExtra("image_urls", new ArrayList<>(Arrays.asList(pictures))).putExtra("image_index", 1).putExtra("type", 1);
        Activity activity = Robolectric.buildActivity(ImagePagerActivity.class, intent).setup().get();

        // Index 1 is the second picture, and the counter shows a one-based position over the
        // total: 1 + 1 = 2 of 2.
        assertEquals("2/2", ((TextView) activity.findViewById(R.id.image_pager_index)).getText().toString());
    }
}
