package com.ixtevel.kon.driver.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.view.ViewGroup;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ixtevel.kon.driver.model.entity.PicBase;
import com.ixtevel.kon.driver.model.entity.Profile;
import com.ixtevel.kon.driver.model.entity.Token;
import com.ixtevel.kon.driver.utils.PrefJsonUtil;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Scanner;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import stubserver.StubServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Screens against the server stand-in: each test starts from its seed, signed in as seed driver 1
 * (token and profile, as the sign-in stores them), opens a screen from the intent its caller builds
 * and waits on the main looper for OkHttp's answers.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTestCase {

    Context context;

    @Before
    public void startFromSeed() {
        Screens.clicksEnabled();
        StubServer.reset();
        context = RuntimeEnvironment.getApplication();
        Token token = new Token();
        token.setAccess_token("token-driver-1");
        token.setUid(1);
        PrefJsonUtil.setToken(context, token);
        Profile profile = new Profile();
        profile.setMobile("13800000001");
        profile.setNickname("老张");
        PrefJsonUtil.setProfile(context, profile);
    }

    <A extends Activity> A open(Class<A> type, Intent intent) {
        return Robolectric.buildActivity(type, intent.setClass(context, type)).setup().get();
    }

    /** Runs the main looper until the condition holds (answers arrive from OkHttp's threads). */
    static void await(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 20000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) fail("never: " + what);
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The intent the screen started last. */
    static Intent started(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        return intent;
    }

    /** A GET on the server stand-in as driver 1 (to see what the app changed there). */
    static String server(String pathAndQuery) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + StubServer.DEFAULT_PORT + pathAndQuery
                + (pathAndQuery.contains("?") ? "&" : "?") + "access_token=token-driver-1").openConnection();
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    /** The task's status as the stand-in holds it. */
    static long statusOf(long taskId) throws Exception {
        return call("GET", "/task/task-status?id=" + taskId, null).getAsJsonObject().get("status").getAsLong();
    }

    /** A request to the stand-in as driver 1 (a form body for POST). */
    static JsonElement call(String method, String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + StubServer.DEFAULT_PORT + path
                + (path.contains("?") ? "&" : "?") + "access_token=token-driver-1").openConnection();
        c.setRequestMethod(method);
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            c.getOutputStream().write(form.getBytes("UTF-8"));
        }
        try (InputStreamReader in = new InputStreamReader(c.getInputStream(), "UTF-8")) {
            return new JsonParser().parse(in);
        }
    }

    /** What the gallery screen (started with select) hands back: the caller's extras and one chosen picture. */
    Intent chosen(Intent select) throws IOException {
        File file = new File(context.getCacheDir(), "chosen.jpg");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", file);
        PicBase picture = new PicBase();
        picture.setUrl(file.getAbsolutePath());
        picture.setTime(System.currentTimeMillis());
        ArrayList<PicBase> chosen = new ArrayList<>();
        chosen.add(picture);
        return new Intent().putExtras(select.getExtras()).putParcelableArrayListExtra("parcelable", chosen);
    }

    /** Places the device (Robolectric's location service) where the app's location stand-in reads it. */
    void hereAt(double lat, double lng) {
        shadowOf((Application) context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    /** Clicks the view showing this text in the newest dialog. */
    static void clickInDialog(String label) {
        shadowOf(Looper.getMainLooper()).idle();
        View view = findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), label);
        if (view == null) fail("no " + label + " in the dialog");
        // the row or button that holds the label takes the click
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View findText(View view, String label) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && label.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), label);
                if (found != null) return found;
            }
        }
        return null;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
