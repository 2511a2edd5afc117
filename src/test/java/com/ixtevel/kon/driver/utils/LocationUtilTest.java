/*
 * Feeds a known GPS point into Robolectric's LocationManager and checks that LocationUtil, run
 * with its battery-saving option, gives a registered listener one fix per start(). The permission
 * is granted and the last known GPS location is set before any start, because fixes are built from
 * that last known location. The main looper is idled after each start because fixes arrive as
 * posted messages, not inside start() itself.
 */
package com.ixtevel.kon.driver.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// KonApplication does not compile yet, so the plain Application runs these.
@RunWith(RobolectricTestRunner.class)

public class LocationUtilTest {

    @Test
    public void eachStartOfTheLocationServiceTickGivesANewFix() {
        Application app = RuntimeEnvironment.getApplication();
        // Without this grant, reading the last known location fails and the listener gets null
        // instead of a fix.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location gps = new Location(LocationManager.GPS_PROVIDER);
        gps.setLatitude(31.2304);
        gps.setLongitude(121.4737);
        // A current time keeps this the newest last known location across providers, and the
        // newest one is the one a fix is built from.
        gps.setTime(System.currentTimeMillis());
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, gps);

        final List<BDLocation> fixes = new ArrayList<>();
        LocationUtil locationUtil = new LocationUtil(app);
        locationUtil.setLocationOption(locationUtil.getBatterySavingOption());
        locationUtil.registerListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                fixes.add(location);
            }
        });
        locationUtil.start();
        shadowOf(Looper.getMainLooper()).idle();
        // The count of 2 below needs this second start, and the idle after it, to deliver a fix of
        // its own.
        locationUtil.start();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, fixes.size());
        // The fixes are Baidu coordinates (bd09ll); BaiduToGpsUtil brings them back to the GPS point.
        double[] back = BaiduToGpsUtil.bdToGps(fixes.get(1).getLatitude(), fixes.get(1).getLongitude());
        // The tolerance of 1e-4 degrees allows for the round trip into Baidu coordinates and back
        // being approximate.
        assertEquals(31.2304, back[0], 1e-4);
        assertEquals(121.4737, back[1], 1e-4);
    }
}
