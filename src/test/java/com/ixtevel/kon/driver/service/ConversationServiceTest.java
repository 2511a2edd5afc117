/*
 * Stores driver 1's token, starts ConversationService, and waits for its first broadcast, which
 * must carry the update.conversation action. The wait loop alternates between idling the main
 * looper and short sleeps, because the service's request can finish off the main thread. It gives
 * up after 5000 ms.
 */
package com.ixtevel.kon.driver.service;

import android.content.Intent;
import android.os.Looper;

import com.ixtevel.kon.driver.model.entity.Token;
import com.ixtevel.kon.driver.utils.PrefJsonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConversationServiceTest {

    @Test
    public void pollAnnouncesUpdatedConversations() throws Exception {
        StubServer.reset();
        Token token = new Token();
        token.setAccess_token("token-driver-1");
        token.setUid(1);
        PrefJsonUtil.setToken(RuntimeEnvironment.getApplication(), token);

        // startCommand(0, 1) passes flags 0 and start id 1 to onStartCommand after onCreate.
        ServiceController<ConversationService> service = Robolectric.buildService(ConversationService.class).create().startCommand(0, 1);
        long end = System.currentTimeMillis() + 5000;
        while (shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty()) {
            // The deadline is checked before each idle, so a service that never broadcasts fails
            // the test instead of hanging it.
            if (System.currentTimeMillis() > end) fail("no broadcast");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Only the first recorded broadcast is checked, so it must be the conversation update.
        Intent update = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals("com.ixtevel.kon.driver.update.conversation", update.getAction());
        // Runs the service's onDestroy, ending its life cycle once the assertion has passed.
        service.destroy();
    }
}
