package com.ixtevel.kon.driver.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ixtevel.kon.driver.model.entity.Profile;
import com.ixtevel.kon.driver.model.entity.Token;
import com.ixtevel.kon.driver.utils.PrefJsonUtil;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Task screens against the server stand-in: each test starts from its seed, signed in as seed
 * driver 1, and opens a screen from the intent its caller builds.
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
        profile.setReal_name("张伟");
        PrefJsonUtil.setProfile(context, profile);
    }

    <A extends Activity> A open(Class<A> type, Intent intent) {
        return Robolectric.buildActivity(type, intent.setClass(context, type)).setup().get();
    }

    /** Runs the main looper until the condition holds (answers arrive from OkHttp's threads). */
    static void await(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 8000;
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

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
