/*
 * Exercises DBManager's static store calls one data kind per test: contacts, conversations and
 * chat messages, plate numbers, location points and tracks, monthly data usage, and enterprise
 * ids. Each test writes through the setters and reads back through the getters. The checks cover
 * ordering, filtering by user, replacement of a repeated key and deletion. USER and a second user,
 * 8, let each test confirm that the other user's rows stay out of USER's results.
 */
package com.ixtevel.kon.driver.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixtevel.kon.driver.model.entity.ChatMessage;
import com.ixtevel.kon.driver.model.entity.Contact;
import com.ixtevel.kon.driver.model.entity.Conversation;
import com.ixtevel.kon.driver.model.entity.ConversationTimestamp;
import com.ixtevel.kon.driver.model.entity.LocationData;
import com.ixtevel.kon.driver.model.entity.LocationTrack;
import com.ixtevel.kon.driver.model.entity.PlateNumber;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The local store as the screens use it, through DBManager on the database KonApplication opens.
 */
@RunWith(RobolectricTestRunner.class)
public class DBManagerTest {

    private static final long USER = 7L;

    /**
     * Only the id, owner, name, letter, mobile and the 100 + id value vary; contact 4's value,
     * 104, is both the highest and the last stored for USER.
     */
    private static Contact contact(long id, long userId, String name, String letter) {
        return new Contact(id, userId, name, "", "", "", "", "", name, "", "", "1380000000" + id, 0, 1, "",
                letter, 0, 100L + id, name, 0L);
    }

    @Test
    public void contactsComeBackSortedByLetterWithAtFirstAndHashLast() {
        // Contact 5 belongs to user 8 and must not come back. The letters go in out of order, so
        // it is the sort that puts "@" first and "#" last.
        DBManager.setContact(Arrays.asList(contact(1, USER, "王五", "W"), contact(2, USER, "123", "#"),
                contact(3, USER, "客服", "@"), contact(4, USER, "安安", "A"), contact(5, 8L, "别人的", "B")));

        List<String> letters = new ArrayList<>();
        for (Contact c : DBManager.getContact(USER)) {
            letters.add(c.getLetter());
        }
        assertEquals(Arrays.asList("@", "A", "W", "#"), letters);
        assertEquals("安安", DBManager.getContact(4L, USER).getReal_name());
        assertEquals(104L, DBManager.getContactUpdateTime(USER));
        // An id with no contacts gives an empty list, not null.
        assertTrue(DBManager.getContact(99L).isEmpty());
    }

    @Test
    public void aConversationKeepsItsMessagesNewestFirst() {
        DBManager.setConversationTop(USER, Arrays.asList(new Conversation(null, 20L, 0, 2, 0, 502L, "在吗", "", "李四", 1700000300L)));
        // Messages 501 and 502 belong to conversation 20 and 503 to conversation 21; within
        // conversation 20, 502 has the later time, 1700000300.
        DBManager.setChatMessage(Arrays.asList(
                new ChatMessage(null, USER, 501L, 20L, 0, 0L, 0, 0, 1, 1700000100L, "", 0),
                new ChatMessage(null, USER, 502L, 20L, 0, 0L, 0, 0, 1, 1700000300L, "", 0),
                new ChatMessage(null, USER, 503L, 21L, 0, 0L, 0, 0, 1, 1700000200L, "", 0)));
        DBManager.setConversationTimestamp(new ConversationTimestamp(USER, 1700000000L));
        // Setting USER's timestamp twice keeps only the later value, 1700000400; user 8 was never
        // set and reads 0.
        DBManager.setConversationTimestamp(new ConversationTimestamp(USER, 1700000400L));

        // The count 2 and the time 1700000300 match the conversation row stored by
        // setConversationTop for peer 20.
        assertEquals(2, DBManager.getUnreadConversationTopCount(USER, 20L, 0));
        assertEquals(1700000300L, DBManager.getUnreadConversationTopTimestamp(USER, 20L, 0));
        List<ChatMessage> messages = DBManager.getChatMessage(USER, 20L);
        assertEquals(2, messages.size());
        assertEquals(502L, (long) messages.get(0).getMessage_id());
        assertEquals(1700000300L, DBManager.getChatMessageTimestamp(USER, 20L));
        assertEquals(1700000400L, DBManager.getConversationTimestamp(USER));
        assertEquals(0L, DBManager.getConversationTimestamp(8L));

        // Deleting conversation 20's messages leaves conversation 21's single message in place.
        DBManager.deleteChatMessage(USER, 20L);
        assertTrue(DBManager.getChatMessage(USER, 20L).isEmpty());
        assertEquals(1, DBManager.getChatMessage(USER, 21L).size());
    }

    @Test
    public void aPlateUsedAgainIsKeptOnceAndTheDefaultComesFirst() throws InterruptedException {
        DBManager.setPlateNumber(USER, "沪A12345");
        // The sleeps give each save a distinct time, so saving 沪A12345 again makes it the most
        // recent; it is kept once, for a count of 2.
        Thread.sleep(5);
        DBManager.setPlateNumber(USER, "沪B67890");
        Thread.sleep(5);
        DBManager.setPlateNumber(USER, "沪A12345");
        assertEquals(2, DBManager.getPlateNumberCount(USER));
        assertEquals("沪A12345", DBManager.getPlateNumber(USER).get(0).getPlate_number());
        // No plate has its tag set yet, so there is no default.
        assertNull(DBManager.getPlateNumberDefault(USER));

        PlateNumber b = DBManager.getPlateNumber(USER).get(1);
        // Tag 1 makes a plate the default; once saved, 沪B67890 moves to the front, ahead of the
        // more recently used plate.
        b.setTag(1);
        DBManager.setPlateNumber(b);
        assertEquals("沪B67890", DBManager.getPlateNumberDefault(USER));
        assertEquals("沪B67890", DBManager.getPlateNumber(USER).get(0).getPlate_number());
        assertEquals(0, DBManager.getPlateNumberCount(8L));
    }

    @Test
    public void locationPointsWaitUntilSentAndTrackPointsFilterByProvider() {
        // The two points are kept until deleted, and deleteLocation removes by time.
        DBManager.setLocation(new LocationData(null, 1, 31.23, 121.47, 4.0, 8f, 90f, 12.5f, 1700000000L, 0));
        DBManager.setLocation(new LocationData(null, 2, 31.24, 121.48, 0.0, 40f, 0f, 0f, 1700000060L, 0));
        assertEquals(2, DBManager.getLocation().size());
        DBManager.deleteLocation(1700000000L);
        List<LocationData> left = DBManager.getLocation();
        assertEquals(1, left.size());
        assertEquals(1700000060L, (long) left.get(0).getTime());
        // The remaining point's accuracy, 40, shows that its fields came back intact.
        assertEquals(40f, left.get(0).getAccuracy(), 0f);

        // Three track points for task 9, given as strings; the last field differs: 0, 2 and 1.
        DBManager.setTrack(9L, Arrays.asList(new String[]{"121.47", "31.23", "上海", "1700000000", "0"},
                new String[]{"121.48", "31.24", "上海", "1700000060", "2"},
                new String[]{"121.49", "31.25", "上海", "1700000120", "1"}));
        List<LocationTrack> all = DBManager.getTrack(9L, false);
        assertEquals(3, all.size());
        // The newest point, at 1700000120, comes first.
        assertEquals(1700000120L, (long) all.get(0).getTime());
        // The true flag narrows the three points to two.
        assertEquals(2, DBManager.getTrack(9L, true).size());
        // The range 1700000000 to 1700000060 takes in both ends, giving the first two points.
        assertEquals(2, DBManager.getTrack(9L, 1700000000L, 1700000060L, false).size());
        // The count is 1 although three points were stored.
        assertEquals(1, DBManager.getTrackCount());
    }

    @Test
    public void aMonthsDataUsageAndEnterpriseIdsAreStoredOncePerKey() {
        DBManager.setDataUsage(2026, 3, 1024L);
        // A second value for March 2026 replaces the first, so 4096 comes back and only two months
        // are listed; a month never stored reads 0.
        DBManager.setDataUsage(2026, 3, 4096L);
        DBManager.setDataUsage(2026, 4, 10L);
        assertEquals(4096L, DBManager.getDataUsage(2026, 3));
        assertEquals(2, DBManager.getDataUsage().size());
        assertEquals(0L, DBManager.getDataUsage(2025, 1));

        DBManager.setEnterpriseId(USER, Arrays.asList(3L, 5L));
        // The second call adds to USER's ids rather than replacing them: 3 is still found after 5
        // is deleted.
        DBManager.setEnterpriseId(USER, Arrays.asList(5L));
        assertTrue(DBManager.getEnterpriseId(USER, 5L));
        assertFalse(DBManager.getEnterpriseId(8L, 5L));
        DBManager.deleteEnterpriseId(USER, 5L);
        assertFalse(DBManager.getEnterpriseId(USER, 5L));
        assertTrue(DBManager.getEnterpriseId(USER, 3L));
    }
}
