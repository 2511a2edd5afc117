/*
 * Checks the location diagnosis screen under three setups of Robolectric's LocationManager: GPS on
 * with a simulated fix, GPS off, and GPS turned on between two checks. locationManager grants both
 * location permissions and returns the system service, which each test configures before check
 * opens the screen. check advances the main looper one second, because the check starts after that
 * delay, and then waits for the result layout. The verdict is read from result_text and from which
 * of success_layout and error_layout is visible.
 */
package com.ixtevel.kon.driver.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixtevel.kon.driver.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The location check: permission, GPS and network, then the server's diagnosis of a fresh fix. */
public class LocationCheckTest extends ScreenTestCase {

    /**
     * Both location permissions are granted before the screen opens, so the permission step of the
     * check passes and only GPS, network and the fix are under test.
     */
    private LocationManager locationManager() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        return (LocationManager) context.getSystemService(android.content.Context.LOCATION_SERVICE);
    }

    private LocationActivity check() {
        // as the home screen's city opens it
        final LocationActivity screen = open(LocationActivity.class, new Intent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the check starts a second later
        // result_layout turning visible marks the end of a check.
        await("the verdict", () -> screen.findViewById(R.id.result_layout).getVisibility() == View.VISIBLE);
        return screen;
    }

    @Test
    public void reportOfAFreshFix() {
        LocationManager manager = locationManager();
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2873);
        fix.setLongitude(121.1689);
        fix.setAccuracy(12);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(fix);

        LocationActivity screen = check();
        assertEquals("定位正常", ((TextView) screen.findViewById(R.id.result_text)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.success_layout).getVisibility());
        String detail = ((TextView) screen.findViewById(R.id.message)).getText().toString();
        // The detail text is also the failure message. It must report both a successful fix (定位成功)
        // and a normal phone time (手机时间正常).
        assertTrue(detail, detail.contains("定位成功") && detail.contains("手机时间正常"));
    }

    @Test
    public void gpsOffIsReported() {
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        LocationActivity screen = check();
        assertEquals("定位异常，请检查定位设置", ((TextView) screen.findViewById(R.id.result_text)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.error_layout).getVisibility());
        // With GPS off, exactly one item is listed in the error list.
        assertEquals(1, ((RecyclerView) screen.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void checkAgainAfterGpsIsTurnedOnIsNormal() {
        LocationManager manager = locationManager();
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        final LocationActivity screen = check();
        assertEquals("定位异常，请检查定位设置", ((TextView) screen.findViewById(R.id.result_text)).getText().toString());

        // the driver turns GPS on (no fix yet) and checks again
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // check_again reruns the check on the same screen. With GPS now on, the verdict is normal
        // even though no fix was simulated.
        click(screen, R.id.check_again);
        await("the second verdict", () -> screen.findViewById(R.id.result_layout).getVisibility() == View.VISIBLE);
        assertEquals("定位正常", ((TextView) screen.findViewById(R.id.result_text)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.success_layout).getVisibility());
    }
}
