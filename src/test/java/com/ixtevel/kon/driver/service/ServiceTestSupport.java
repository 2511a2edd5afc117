package com.ixtevel.kon.driver.service;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.ixtevel.kon.driver.model.entity.Token;
import com.ixtevel.kon.driver.utils.PrefJsonUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the service and receiver tests. */
public final class ServiceTestSupport {

    private ServiceTestSupport() {
    }

    /** Signed in as the server stand-in's seed driver 1. */
    public static void signIn(Context context) {
        Token token = new Token();
        token.setAccess_token("token-driver-1");
        token.setUid(1);
        PrefJsonUtil.setToken(context, token);
    }

    /** A GET on the server stand-in as driver 1 (to see what the app sent there). */
    public static String server(String pathAndQuery) {
        try (InputStream in = new URL("http://127.0.0.1:" + StubServer.DEFAULT_PORT + pathAndQuery
                + (pathAndQuery.contains("?") ? "&" : "?") + "access_token=token-driver-1").openStream()) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** A context of another installed app, which holds none of this app's permissions. */
    public static Context otherApp(Context context) throws Exception {
        PackageInfo other = new PackageInfo();
        other.packageName = "com.example.other";
        // its own copy of the app's resources, so what it sends can be shown as a notification
        other.applicationInfo = new ApplicationInfo(context.getApplicationInfo());
        other.applicationInfo.packageName = other.packageName;
        shadowOf(context.getPackageManager()).installPackage(other);
        return context.createPackageContext(other.packageName, 0);
    }

    /** Runs the main looper (where OkHttp's answers and broadcasts arrive) until done, at most 10 s. */
    public static void idleUntil(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("never: " + what);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
