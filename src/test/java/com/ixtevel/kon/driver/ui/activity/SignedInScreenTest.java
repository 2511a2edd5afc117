package com.ixtevel.kon.driver.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.ixtevel.kon.driver.model.entity.Contact;
import com.ixtevel.kon.driver.model.entity.Token;
import com.ixtevel.kon.driver.model.entity.UserProfile;
import com.ixtevel.kon.driver.model.impl.ContactModelImpl;
import com.ixtevel.kon.driver.model.impl.ProfileModelImpl;
import com.ixtevel.kon.driver.utils.PrefJsonUtil;
import com.smile.lifeful.Lifeful;
import com.smile.lifeful.OnLoadLifefulListener;
import com.smile.lifeful.OnLoadListener;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Screens of a signed-in driver (seed driver 1) against the server stand-in: the token, profile and
 * contacts are stored as sign-in leaves them, through the app's own models.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2800dp")
public abstract class SignedInScreenTest {

    Context context;
    private int answers;

    @Before
    public void signIn() throws Exception {
        Screens.clicksEnabled();
        StubServer.reset();
        context = RuntimeEnvironment.getApplication();
        Token token = new Token();
        token.setAccess_token("token-driver-1");
        token.setUid(1);
        PrefJsonUtil.setToken(context, token);
        Lifeful alive = new Lifeful() {
            @Override
            public boolean isAlive() {
                return true;
            }
        };
        new ProfileModelImpl(context).load(new OnLoadLifefulListener<>(new Counted<UserProfile>(), alive));
        new ContactModelImpl(context).load(new OnLoadLifefulListener<>(new Counted<List<Contact>>(), alive), true);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return answers == 2;
            }
        });
    }

    private class Counted<T> implements OnLoadListener<T> {
        @Override
        public void onSuccess(T success) {
            answers++;
        }

        @Override
        public void onError(String error) {
            fail(error);
        }
    }

    /** Runs the main looper (and the clock, for frames) until done, up to 5 s. */
    static void await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) fail("timed out " + done);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
    }

    /**
     * Clicks, then runs the main looper: ButterKnife's click listeners take no other click until a
     * posted task lets them again.
     */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger's tap on the middle of the view, through the window as the screen gets it. */
    static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        View window = view.getRootView();
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Callable<Boolean> rows(final RecyclerView list, final int count) {
        return new Callable<Boolean>() {
            @Override
            public String toString() {
                return "rows " + (list.getAdapter() == null ? "none" : list.getAdapter().getItemCount() + " laid out " + list.getChildCount() + " h=" + list.getHeight());
            }

            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getItemCount() == count
                        && (count == 0 || list.findViewHolderForAdapterPosition(count - 1) != null);
            }
        };
    }

    static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent.setClass(context, type)).setup().get();
    }

    /**
     * Opens a screen offline and lets its first frames pass, so its pages exist before any server
     * answer, as on a device (Robolectric's paused clock would hand a quick answer over first).
     */
    <T extends Activity> T openOffline(Class<T> type, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        shadowOf(manager).setActiveNetworkInfo(null);
        T activity = open(type, intent);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        shadowOf(manager).setActiveNetworkInfo(network);
        return activity;
    }
}
