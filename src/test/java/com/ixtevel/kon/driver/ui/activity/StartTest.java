package com.ixtevel.kon.driver.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.EditText;

import com.ixtevel.kon.driver.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import stubserver.StubServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start, as a phone does it: the application from the manifest, its launcher activity, the
 * permissions it asks for granted as a user would, on to sign-in and the main screen, all against
 * the server stand-in. Prints each screen with its texts and writes its picture to target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartTest {

    @Before
    public void startServer() {
        StubServer.reset();
    }

    @Test
    public void launchSignInAndMain() throws Exception {
        Intent launcher = Screens.app().getPackageManager().getLaunchIntentForPackage(Screens.app().getPackageName());
        assertNotNull(launcher);
        Activity launch = Screens.start(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher);
        grantAsked(launch);
        Screens.show(launch, "1-launch");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));

        Activity login = Screens.next(launch);
        assertTrue(login instanceof LoginActivity);
        Screens.show(login, "2-login");
        ((EditText) login.findViewById(R.id.et_name)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_pwd)).setText("driver123");
        login.findViewById(R.id.btn_sign).performClick();
        Screens.await("sign-in", login::isFinishing);

        Activity main = Screens.next(login);
        assertTrue(main instanceof MainActivity);
        Screens.awaitText(main, "2条询价");
        Screens.show(main, "3-main");

        // Started again, the stored account goes through sign-in straight to the main screen.
        launch = Screens.start(launch.getClass(), launcher);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        login = Screens.next(launch);
        assertTrue(login.isFinishing());
        main = Screens.next(login);
        assertTrue(main instanceof MainActivity);
        Screens.awaitText(main, "2条询价");
        Screens.show(main, "4-main-stored-account");
    }

    /** Answers the permission request as a user who allows everything. */
    private static void grantAsked(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null) return;
        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        Screens.idle();
    }
}
