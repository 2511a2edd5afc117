package com.ixtevel.kon.driver.service;

import android.content.Context;
import android.os.Looper;

import com.ixtevel.kon.driver.model.entity.Token;
import com.ixtevel.kon.driver.utils.PrefJsonUtil;

import java.util.function.BooleanSupplier;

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
