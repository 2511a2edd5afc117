/*
 * Tests the conversation presenters: the list, one chat, business messages, sending, marking read,
 * hiding and answering request messages. Each test binds a presenter to a Recorder's view and
 * checks a named callback, and most also check the rows left in DBManager's local store. The
 * helpers can be chained: loading the list first fills the store that the chat, read and hide
 * checks rely on, and a pending message is stored before it is sent so the send's outcome can be
 * read back from that row.
 */
package com.ixtevel.kon.driver.presenter;

import com.ixtevel.kon.driver.contract.ConversationActionContract;
import com.ixtevel.kon.driver.contract.ConversationContract;
import com.ixtevel.kon.driver.contract.ConversationDetailContract;
import com.ixtevel.kon.driver.contract.ConversationReadContract;
import com.ixtevel.kon.driver.contract.ConversationSendContract;
import com.ixtevel.kon.driver.db.DBManager;
import com.ixtevel.kon.driver.model.entity.BusinessMessage;
import com.ixtevel.kon.driver.model.entity.ChatMessage;
import com.ixtevel.kon.driver.model.entity.Conversation;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The message list, one chat, the business messages, sending, reading, hiding and the actions a
 * request message offers, against the server stand-in's seed (driver 1 chats with 2, 4, 5 and 6;
 * message 1104 asks to add him, 1106 invites him to drive for enterprise 802, 2801 is its contact request).
 */
public class ConversationPresentersTest extends ServerTestCase {

    /**
     * Opponent id passed for the business-message stream in place of a contact id.
     */
    private static final long BUSINESS = -1;

    /**
     * Fetches the list with the arguments 0, 0 and false and returns its first shown page; several
     * tests call it only for the rows it leaves in the store.
     */
    private List<?> conversations() {
        Recorder<ConversationContract.View> v = view(ConversationContract.View.class);
        ConversationPresenter presenter = new ConversationPresenter();
        presenter.init(context, v.view);
        presenter.conversation(lifeful, 0, 0, false);
        return (List<?>) v.first("showConversation");
    }

    /**
     * Every call passes the same fixed arguments, so two calls differ only by opponent and by what
     * the store already holds.
     */
    private Recorder<ConversationDetailContract.View> chat(long opponent) {
        Recorder<ConversationDetailContract.View> v = view(ConversationDetailContract.View.class);
        ConversationDetailPresenter presenter = new ConversationDetailPresenter();
        presenter.init(context, v.view);
        presenter.chat(lifeful, 1, 10, 0, opponent, false, true, true);
        return v;
    }

    @Test
    public void systemAndBusinessEntriesLeadTheStoredList() {
        List<Integer> types = new ArrayList<>();
        for (Object c : conversations()) types.add(((Conversation) c).getType());
        // Type 2 must come first and type 1 second, ahead of the chats, with six entries both on
        // screen and in the store.
        assertEquals(2, (int) types.get(0));
        assertEquals(1, (int) types.get(1));
        assertEquals(6, types.size());
        assertEquals(6, DBManager.getConversationTop(1).size());
    }

    @Test
    public void chatComesFromTheStoreWhileTheListHasNothingNewer() {
        // The list is loaded first so the store knows each chat's latest message. The first chat
        // with 4 arrives through showConversationChat; the second, with nothing newer in the list,
        // arrives through the store callback and reports 1105 as its message id.
        conversations();
        assertEquals(1, ((List<?>) chat(4).first("showConversationChat")).size());
        Recorder<ConversationDetailContract.View> again = chat(4);
        assertEquals(1, ((List<?>) again.first("showConversationChatDB")).size());
        assertEquals(1105L, again.first("showMsgId"));
    }

    @Test
    public void businessMessagesJoinTheGoodsOfABidding() {
        Recorder<ConversationDetailContract.View> v = view(ConversationDetailContract.View.class);
        ConversationDetailPresenter presenter = new ConversationDetailPresenter();
        presenter.init(context, v.view);
        presenter.business(lifeful, 1, 10, 0, BUSINESS, false, true, true);
        List<?> list = (List<?>) v.first("showConversationBusiness");
        assertEquals(2, list.size());
        // The first message carries the goods name of its bidding, and both seeded business
        // messages are stored for driver 1.
        assertEquals("钢材，线材", ((BusinessMessage) list.get(0)).getGoods_name());
        assertEquals(2, DBManager.getBusinessMessage(1).size());
    }

    /**
     * Saves the outgoing message before sending, with no id yet and the current Unix time in
     * seconds, so the send's result can be read back from that stored row.
     */
    private ChatMessage pending(long contact) {
        ChatMessage tag = new ChatMessage(null, 1L, 0L, contact, 100, 0L, 0, 0, 1, System.currentTimeMillis() / 1000, "", 1);
        DBManager.setChatMessage(tag);
        return tag;
    }

    private Recorder<ConversationSendContract.View> send(long contact, ChatMessage tag, int position) {
        Recorder<ConversationSendContract.View> v = view(ConversationSendContract.View.class);
        ConversationSendPresenter presenter = new ConversationSendPresenter();
        presenter.init(context, v.view);
        // The position travels with the request so a failure can name the message's place; it
        // returns as the error's third argument.
        presenter.send(lifeful, contact, "收到，马上出发", tag, position);
        return v;
    }

    @Test
    public void sentMessageGetsTheServersIdAndShowsInTheChat() {
        ChatMessage tag = pending(2);
        // The success argument is the raw reply text, which the assertion prints if it lacks
        // message_id.
        String answer = (String) send(2, tag, 0).first("showConversationSend");
        assertTrue(answer, answer.contains("message_id"));
        // The stored row for contact 2 now has fail tag 0 and the server's id, and a fresh chat
        // load must show that same id first.
        ChatMessage stored = DBManager.getSingleChatMessage(1, 2);
        assertEquals(0, (int) stored.getFail_tag());
        assertTrue(stored.getMessage_id() > 0);
        List<?> chat = (List<?>) chat(2).first("showConversationChat");
        assertEquals(stored.getMessage_id(), ((ChatMessage) chat.get(0)).getMessage_id());
    }

    @Test
    public void refusedMessageIsMarkedFailedAndNamesItsPlace() {
        ChatMessage tag = pending(5);
        // Contact 5 refuses the message: the error reports contact 5 and position 3, and the
        // stored row gets fail tag 1.
        Object[] error = send(5, tag, 3).await("errorConversationSend");
        assertEquals(5L, error[1]);
        assertEquals(3, error[2]);
        assertEquals(1, (int) DBManager.getSingleChatMessage(1, 5).getFail_tag());
    }

    @Test
    public void readChatLosesItsUnreadCount() {
        conversations();
        // Loading the list stores one unread message for chat 2; reading clears it, and a second
        // list load must not bring it back.
        assertEquals(1, DBManager.getUnreadConversationTopCount(1, 2, 0));
        Recorder<ConversationReadContract.View> v = view(ConversationReadContract.View.class);
        ConversationReadPresenter presenter = new ConversationReadPresenter();
        presenter.init(context, v.view);
        presenter.markRead(lifeful, 2, 0);
        v.await("showConversationRead");
        assertEquals(0, DBManager.getUnreadConversationTopCount(1, 2, 0));
        conversations();
        assertEquals(0, DBManager.getUnreadConversationTopCount(1, 2, 0));
    }

    @Test
    public void hiddenChatLeavesTheList() {
        ConversationHidePresenter presenter = new ConversationHidePresenter();
        // This presenter takes no view, so the test polls: each round reloads the list until
        // conversation 2 is no longer stored, leaving five of the six.
        presenter.init(context);
        presenter.hide(2);
        until("conversation 2 still listed", () -> conversations() != null && DBManager.getConversationTop(1, 2) == null);
        assertEquals(5, DBManager.getConversationTop(1).size());
    }

    @Test
    public void requestMessagesAreAnsweredOnce() {
        Recorder<ConversationActionContract.View> v = view(ConversationActionContract.View.class);
        ConversationActionPresenter presenter = new ConversationActionPresenter();
        presenter.init(context, v.view);
        // Each answer echoes the user id it was given, here 4, 5 and 6. Answering 1104 a second
        // time must end in the error callback carrying the already-handled text.
        presenter.addContact(lifeful, 1104, 4);
        assertEquals(4, v.first("showAddContact"));
        presenter.inviteEmployee(lifeful, 1106, 5);
        assertEquals(5, v.first("showInviteEmployee"));
        presenter.addEnterprise(lifeful, 2801, 6);
        assertEquals(6, v.first("showAddEnterprise"));

        presenter.addContact(lifeful, 1104, 4);
        assertTrue(((String) v.first("errorConversationAction")).contains("已处理"));
    }
}
