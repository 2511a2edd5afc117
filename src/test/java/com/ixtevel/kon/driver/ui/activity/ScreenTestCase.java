package com.ixtevel.kon.driver.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.ixtevel.kon.driver.model.entity.Profile;
import com.ixtevel.kon.driver.model.entity.Token;
import com.ixtevel.kon.driver.utils.PrefJsonUtil;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test support for the screens of issue 10: each test starts from the server stand-in's seed,
 * signed in as seed driver 1 (token and profile, as the sign-in stores them), runs a screen from the intent its caller sends and waits on the main
 * looper for OkHttp's answers.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTestCase {

    Context context;

    @Before
    public void startFromSeed() {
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

    <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent.setClass(context, type)).setup().get();
    }

    /** Runs the main looper until the condition holds (up to 20 s). */
    static void await(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 20000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(5);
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
}
