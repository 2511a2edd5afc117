/*
 * Drives HandoverTaskInfoActivity through Robolectric against StubServer. The test stores driver
 * 1's token, drops the cached Volley client and starts the activity with the extras its caller
 * sets. It then waits on the main looper until the task's fields are filled and checks them. Next
 * it taps the accept button, waits for the activity to finish with RESULT_OK, and reads task 101's
 * status back from the server over plain HTTP. That last read confirms the change reached the
 * server and not only the screen.
 */
package com.ixtevel.kon.driver.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.model.entity.Token;
import com.ixtevel.kon.driver.utils.PrefJsonUtil;
import com.ixtevel.kon.driver.utils.StaticParams;
import com.ixtevel.kon.driver.volley.VolleyHttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.Scanner;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older handover screen against the server stand-in, signed in as seed driver 1, opened as
 * the older task list opens it for a pending task (business message 1201 offers task 101).
 */
@RunWith(RobolectricTestRunner.class)
public class HandoverTaskInfoActivityTest {

    @Test
    public void acceptingAPendingTaskConfirmsItsPickup() throws Exception {
        // Resetting first puts task 101 back in its seed state, so the status read at the end
        // reflects only this test's click.
        StubServer.reset();
        Context context = RuntimeEnvironment.getApplication();
        Token token = new Token();
        token.setAccess_token("token-driver-1");
        token.setUid(1);
        // The token goes both into preferences and into the static StaticParams field; the status
        // query at the end passes the same token.
        PrefJsonUtil.setToken(context, token);
        StaticParams.access_token = "token-driver-1";
        // each test gets its own Volley queue, delivering on this test's main looper
        Field instance = VolleyHttpClient.class.getDeclaredField("instance");
        // setAccessible lets the reflective write through whatever access level the field has.
        instance.setAccessible(true);
        // With the instance null, VolleyHttpClient builds a fresh queue the next time one is asked
        // for.
        instance.set(null, null);

        // taskid and orgid go in as strings and msgid as a long; Intent getters of another type
        // would not find them.
        Intent intent = new Intent(context, HandoverTaskInfoActivity.class)
                .putExtra("taskid", "101").putExtra("type", "1").putExtra("chcode", "")
                .putExtra("startMode", 0).putExtra("msgid", 1201L).putExtra("orgid", "101");
        // setup() takes the activity through create, start, resume and visible, so its first
        // requests go out here; their answers arrive later on the main looper.
        final Activity activity = Robolectric.buildActivity(HandoverTaskInfoActivity.class, intent).setup().get();

        final TextView plateNo = (TextView) activity.findViewById(R.id.tvPlateNo);
        final TextView goodsName = (TextView) activity.findViewById(R.id.tvGoodsName);
        // Both labels must be non-empty before asserting, because the server's answer fills them;
        // checking straight after setup would see empty text.
        await(new Condition() {
            public boolean holds() {
                return plateNo.length() > 0 && goodsName.length() > 0;
            }
        });
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_root).getVisibility());
        assertEquals("五金配件", goodsName.getText().toString());
        assertEquals("8.5kg/30.0m³", ((TextView) activity.findViewById(R.id.tvWeightVolume)).getText().toString());
        assertEquals("沪A12345", plateNo.getText().toString());
        assertEquals("确认提货", ((TextView) activity.findViewById(R.id.btnAddHandover)).getText().toString());

        // The click sends the acceptance, and the activity finishing is the sign that its answer
        // came back.
        activity.findViewById(R.id.btnAddHandover).performClick();
        await(new Condition() {
            public boolean holds() {
                return activity.isFinishing();
            }
        });
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The status comes from the server, not the screen, so the check holds only if the request
        // actually changed task 101 there.
        InputStream in = new URL("http://127.0.0.1:" + StubServer.DEFAULT_PORT
                + "/task/task-status?id=101&access_token=token-driver-1").openStream();
        // With the \A delimiter, Scanner returns the whole body as one token.
        String status = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        in.close();
        // Passing the body as the message shows it in full if the check fails.
        assertTrue(status, status.contains("\"status\":20"));
    }

    private interface Condition {
        boolean holds();
    }

    /** Runs the main looper until the condition holds (network answers arrive on it). */
    private static void await(Condition condition) throws InterruptedException {
        // The ten-second deadline caps the wait; each round sleeps at least 5 ms, so there are at
        // most about 2000 rounds.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            // idle() runs the tasks already queued on the main looper, where responses are posted;
            // the sleep gives the network threads time to answer.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }
}
