package com.ixtevel.kon.driver.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.model.entity.Token;
import com.ixtevel.kon.driver.utils.PrefJsonUtil;

import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test support for the screens: starts a screen the way its caller does, lets OkHttp's answers from
 * the server stand-in reach the main looper, and reads back what the screen shows.
 */
public final class Screens {

    private Screens() {
    }

    public static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Stores seed driver 1's sign-in the way LoginPresenter stores it, valid for a month. */
    public static void signIn() {
        Token token = new Token();
        token.setAccess_token("token-driver-1");
        token.setRefresh_token("refresh-driver-1");
        token.setUid(1);
        token.setExpires(System.currentTimeMillis() / 1000 + 30 * 24 * 3600);
        PrefJsonUtil.setToken(app(), token);
    }

    /**
     * The code the stand-in texts to the mobile, as the user reads it from the SMS: asked for once
     * more (findpass 1 for a password reset), which replaces the code the screen asked for.
     */
    public static String smsCode(String mobile, int findpass) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + StubServer.DEFAULT_PORT + "/auth/reg-code").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(("client_id=kon-driver-android&client_secret=kon-driver-local&mobile=" + mobile
                + "&findpass=" + findpass).getBytes(StandardCharsets.UTF_8));
        try (Reader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(in).getAsJsonObject().get("result").getAsString();
        }
    }

    /** The title of the page a web screen loaded, as the stand-in serves it (without the address's #part). */
    public static String pageTitle(Activity web) throws IOException {
        String url = shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl();
        HttpURLConnection c = (HttpURLConnection) new URL(url.replaceFirst("#.*", "")).openConnection();
        if (c.getResponseCode() != 200) fail(url + " answered " + c.getResponseCode());
        try (Reader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            return new java.util.Scanner(in).useDelimiter("\\A").next().replaceFirst("(?s).*<title>(.*)</title>.*", "$1");
        }
    }

    public static <A extends Activity> A start(Class<A> type) {
        return start(type, new Intent(app(), type));
    }

    public static <A extends Activity> A start(Class<A> type, Intent intent) {
        clicksEnabled();
        ActivityController<A> controller = Robolectric.buildActivity(type, intent).setup();
        idle();
        return controller.get();
    }

    /**
     * ButterKnife's click listeners take one click a frame: a static flag, set again by a message
     * posted to the main looper. A test that ends after a click leaves it cleared (Robolectric
     * drops the message), so a screen starts here with clicks taken, as in a new process.
     */
    static void clicksEnabled() {
        try {
            Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The app's screen the activity opened last, started from the intent it sent. */
    public static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        while (intent != null && intent.getComponent() == null) intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) fail(from.getClass().getSimpleName() + " opened no screen");
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return start(type, intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (answers come from OkHttp's threads), up to 10 s. */
    public static void await(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) fail("waited in vain for " + what);
                idle();
                Thread.sleep(10);
            }
        } catch (Exception e) {
            if (e instanceof RuntimeException) throw (RuntimeException) e;
            throw new AssertionError(e);
        }
    }

    /** Waits for the screen to hold this text (on screen or scrolled off it). */
    public static void awaitText(final Activity activity, final String text) {
        await("\"" + text + "\" on " + activity.getClass().getSimpleName(), new Callable<Boolean>() {
            @Override
            public Boolean call() {
                StringBuilder all = new StringBuilder();
                collect(activity.getWindow().getDecorView(), all, false);
                return all.toString().contains(text);
            }
        });
    }

    /** Waits for a toast with this text. */
    public static void awaitToast(final String text) {
        await("toast \"" + text + "\"", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** The texts the views of the activity's window show on the screen, one a line. */
    public static String texts(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out, true);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out, boolean onScreen) {
        if (view.getVisibility() != View.VISIBLE || (onScreen && !view.getGlobalVisibleRect(new Rect()))) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) out.append(text.toString().trim()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out, onScreen);
        }
    }

    /**
     * Lays the activity's window out on the screen (the test's display qualifiers), draws it into
     * target/screens/name.png and prints the screen's name, the picture's path and the texts it shows.
     */
    public static File show(Activity activity, String name) throws IOException {
        idle();
        View decor = activity.getWindow().getDecorView();
        DisplayMetrics screen = activity.getResources().getDisplayMetrics();
        int width = screen.widthPixels, height = screen.heightPixels;
        decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("== " + activity.getClass().getSimpleName() + " (" + file + ")\n" + texts(activity));
        return file;
    }
}
