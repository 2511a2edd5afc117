/*
 * Robolectric tests, built on SignedInScreenTest's open, await, rows, row and click helpers, for
 * the chat with contact 2, the chat broadcast, sending to someone who is no longer a contact, the
 * business and system message lists, and the system-message badge on the messages tab. Each test
 * checks what the screens show, and, where it applies, what DBManager has stored or what the
 * StubServer kept.
 */
package com.ixtevel.kon.driver.ui.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.db.DBManager;
import com.ixtevel.kon.driver.service.ServiceTestSupport;
import com.ixtevel.kon.driver.ui.fragment.MessageFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A conversation with contact 2 (three seed messages), the business and the system messages. */
public class MessageScreensTest extends SignedInScreenTest {

    /**
     * Reads the text of the view with the given id inside the list row at that adapter position.
     */
    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    private ChatActivity chat() {
        // Opens the chat with contact 2. The empty "url" extra means no avatar address is passed.
        return open(ChatActivity.class, new Intent().putExtra("id", 2L).putExtra("name", "李姐").putExtra("url", ""));
    }

    @Test
    public void sentMessageShowsInTheConversation() throws Exception {
        ChatActivity activity = chat();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        await(rows(list, 3));
        // Position 0 holds the newest message, which is why a sent message appears there below.
        assertEquals("好的，到了给我打电话。", text(list, 0, R.id.tv_summary));

        TextView message = (TextView) activity.findViewById(R.id.et_msg);
        // Send stays disabled while the input is empty and becomes enabled as soon as text is set.
        assertFalse(activity.findViewById(R.id.btn_send).isEnabled());
        message.setText("收到，马上出发");
        assertTrue(activity.findViewById(R.id.btn_send).isEnabled());
        click(activity.findViewById(R.id.btn_send));
        await(rows(list, 4));
        assertEquals("收到，马上出发", text(list, 0, R.id.tv_summary));
        // After sending, the input is cleared, and that puts the send button back to disabled.
        assertEquals("", message.getText().toString());
        assertFalse(activity.findViewById(R.id.btn_send).isEnabled());

        // the server has it: the conversation opened again shows it first
        RecyclerView again = (RecyclerView) chat().findViewById(R.id.recycler_view);
        await(rows(again, 4));
        assertEquals("收到，马上出发", text(again, 0, R.id.tv_summary));
    }

    @Test
    public void chatBroadcastOfASenderWithoutTheChatPermissionIsNotShown() throws Exception {
        ChatActivity activity = chat();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        await(rows(list, 3));
        // The stored count for user 1 and contact 2, taken before the broadcast so that any insert
        // would show as a change.
        int stored = DBManager.getChatMessage(1, 2).size();

        // another app, which lacks the app's chat permission, sends the chat broadcast as from 李姐
        ServiceTestSupport.otherApp(context).sendOrderedBroadcast(new Intent("com.ixtevel.kon.driver.notification.chat")
                .putExtra("type", "user_sent").putExtra("mobile", "13800000002").putExtra("message", "伪造的消息"), null);
        // Runs every pending main-looper task, so a receiver that accepted the broadcast would
        // already have changed the list or the database.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(stored, DBManager.getChatMessage(1, 2).size());

        // Getui's message, passed on by the app's own push receiver, is shown
        context.sendBroadcast(new Intent("com.igexin.sdk.action." + context.getPackageName()).putExtra("action", 10001)
                .putExtra("payload", "{\"t\":\"user_sent\",\"d\":{\"u\":\"13800000002\",\"b\":\"李姐\",\"a\":\"到哪了？\"}}".getBytes(StandardCharsets.UTF_8)));
        // The accepted message adds a fourth row at the top.
        await(rows(list, 4));
        assertEquals("到哪了？", text(list, 0, R.id.tv_summary));
    }

    @Test
    public void messageToWhoIsNoLongerAContactDropsTheContact() throws Exception {
        // driver 1 removed contact 3 on another phone; this one still has them
        ScreenTestCase.call("POST", "/contact/delete", "contact_id=3");
        assertNotNull(DBManager.getContact("13800000003", 1));
        ChatActivity activity = open(ChatActivity.class, new Intent().putExtra("id", 3L).putExtra("name", "王强").putExtra("url", ""));
        ((TextView) activity.findViewById(R.id.et_msg)).setText("在吗？");
        click(activity.findViewById(R.id.btn_send));
        // Waits for the server's refusal to reach the app and for the app to delete the local
        // contact.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return DBManager.getContact("13800000003", 1) == null;
            }
        });
        assertEquals("对方不是你的联系人", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void businessAndSystemMessagesAreListed() throws Exception {
        // Opened with -1 as the id extra.
        MessageBusinessActivity business = open(MessageBusinessActivity.class, new Intent().putExtra("id", -1L));
        RecyclerView businessList = (RecyclerView) business.findViewById(R.id.recycler_view);
        await(rows(businessList, 2));
        // newest first: the bidding, then the task dispatched to driver 1
        assertEquals("发布询价单", text(businessList, 0, R.id.tv_title));
        assertEquals("调度任务", text(businessList, 1, R.id.tv_title));

        MessageSystemActivity system = open(MessageSystemActivity.class, new Intent());
        RecyclerView systemList = (RecyclerView) system.findViewById(R.id.recycler_view);
        await(rows(systemList, 2));
        assertEquals("新版本上线", text(systemList, 0, R.id.title));
        assertEquals("春运期间安全行车提示", text(systemList, 1, R.id.title));
    }

    @Test
    public void systemBadgeClearsOnceTheSystemMessagesAreRead() throws Exception {
        // Opened through open() rather than the Screens helpers, so the main screen comes up with
        // this class's signed-in setup.
        MainActivity main = open(MainActivity.class, new Intent());
        ((AHBottomNavigation) main.findViewById(R.id.bottom_navigation)).setCurrentItem(2);
        RecyclerView conversations = null;
        // The list belongs to the MessageFragment that tab 2 shows, so it is found among the
        // fragment manager's pages.
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            if (page instanceof MessageFragment) conversations = (RecyclerView) page.getView().findViewById(R.id.recycler_view);
        }
        final RecyclerView list = conversations;
        // Waits until row 0 is bound, is the system-message row and shows its unread badge.
        await(() -> list.findViewHolderForAdapterPosition(0) != null && "系统消息".equals(text(list, 0, R.id.tv_title))
                && row(list, 0).findViewById(R.id.tv_business_count).getVisibility() == View.VISIBLE);

        click(row(list, 0).findViewById(R.id.rl_front));
        // The tap starts MessageSystemActivity, and Screens.next returns the screen it started.
        MessageSystemActivity system = (MessageSystemActivity) Screens.next(main);
        await(rows((RecyclerView) system.findViewById(R.id.recycler_view), 2));
        // Reading the messages must set the top conversation's stored unread count to 0 before the
        // badge can change.
        await(() -> DBManager.getConversationTop(1).get(0).getUnread_count() == 0);
        system.onBackPressed();
        // On return, the tab re-reads the count and hides the badge.
        await(() -> row(list, 0).findViewById(R.id.tv_business_count).getVisibility() == View.GONE);
    }
}
