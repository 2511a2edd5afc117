/*
 * Exercises the contact screens for seed driver 1 against the test server and the local database
 * that DBManager reads. Most tests open the contacts screen offline, press its refresh menu item
 * to load the three contacts, then act on rows. Position 0 of that list is a search row, so
 * contact rows start at 1, and a count row follows them. Deletions and remark edits made on
 * another screen (search, contact page, remark editor) must reach the list behind it without a new
 * refresh. Activities the screens start are read from the shadow's next started intent and opened
 * by hand.
 */
package com.ixtevel.kon.driver.ui.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.db.DBManager;
import com.ixtevel.kon.driver.widget.SearchView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The contact list, its search, remark names and deleting, for seed driver 1 (contacts 2, 3 and 4). */
public class ContactScreensTest extends SignedInScreenTest {

    /**
     * Reads the tv_name text of a row. In the contacts list, position 0 is the search row, so
     * names begin at 1; search result lists have no such row and start at 0.
     */
    private static String name(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.tv_name)).getText().toString();
    }

    /** The list, refreshed from the server. */
    private RecyclerView contactList(ContactsActivity activity) throws Exception {
        // Clicking refresh_contact through the shadow runs the menu handler without touching the
        // toolbar. The list then has to reach five rows before it is returned.
        shadowOf(activity).clickMenuItem(R.id.refresh_contact);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        // the search row, three contacts and the count row
        await(rows(list, 5));
        return list;
    }

    @Test
    public void contactsAreSortedUnderLettersAndTheSideBarJumpsToOne() throws Exception {
        ContactsActivity activity = openOffline(ContactsActivity.class, new Intent());
        RecyclerView list = contactList(activity);
        // Names come back grouped by the pinyin initial of the surname: 李 (L), 王 (W), 赵 (Z).
        assertEquals("李姐", name(list, 1));
        assertEquals("王强", name(list, 2));
        assertEquals("赵调度", name(list, 3));

        View sideBar = activity.findViewById(R.id.side_bar);
        long now = SystemClock.uptimeMillis();
        // A touch one pixel above the side bar's bottom edge lands on its last letter. The letter
        // dialog then shows Z, the letter touched.
        sideBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, sideBar.getHeight() - 1, 0));
        assertEquals("Z", ((TextView) activity.findViewById(R.id.letter_dialog)).getText().toString());

        // the friends tab: only the two who have driver 1 too (2 and 4)
        click(activity.findViewById(R.id.rl_friends));
        // The friends page is picked out of the screen's fragments by a source argument of 1.
        // Pages with no arguments, or with another source, are skipped.
        for (android.support.v4.app.Fragment page : activity.getSupportFragmentManager().getFragments()) {
            if (page.getArguments() != null && page.getArguments().getInt("source") == 1) {
                RecyclerView friends = (RecyclerView) page.getView().findViewById(R.id.recycler_view);
                // Four rows: the search row, the two friends and the count row. That puts 赵调度, the
                // second friend, at position 2.
                await(rows(friends, 4));
                assertEquals("赵调度", name(friends, 2));
                return;
            }
        }
        // Reached only when no fragment has source 1, so a missing friends tab fails the test
        // instead of passing silently.
        throw new AssertionError("no friends tab");
    }

    @Test
    public void searchFindsByNameAndPinyin() throws Exception {
        ContactsSearchActivity activity = open(ContactsSearchActivity.class, new Intent().putExtra("is_two_way", 0));
        SearchView search = (SearchView) activity.findViewById(R.id.search_view);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.listView);

        // 王 matches by character and zhao by pinyin, each leaving one row at position 0. A name
        // that nobody has leaves zero rows.
        search.setText("王");
        await(rows(list, 1));
        assertEquals("王强", name(list, 0));
        search.setText("zhao");
        await(rows(list, 1));
        assertEquals("赵调度", name(list, 0));
        search.setText("无此人");
        await(rows(list, 0));
    }

    @Test
    public void searchFindsByDigitsOfTheMobile() throws Exception {
        ContactsSearchActivity activity = open(ContactsSearchActivity.class, new Intent().putExtra("is_two_way", 0));
        SearchView search = (SearchView) activity.findViewById(R.id.search_view);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.listView);

        // A run of digits from inside the mobile number 13800000003 finds contact 3. The row's
        // tv_search line shows the number that matched.
        search.setText("00003");
        await(rows(list, 1));
        assertEquals("王强", name(list, 0));
        assertEquals("号码：13800000003", ((TextView) row(list, 0).findViewById(R.id.tv_search)).getText().toString());
    }

    @Test
    public void remarkNameShowsInTheList() throws Exception {
        ContactsActivity contacts = openOffline(ContactsActivity.class, new Intent());
        RecyclerView list = contactList(contacts);
        // Position 2 is the second contact, 王强 (user 3). Its edit icon starts the remark editor
        // with user_id 3.
        click(row(list, 2).findViewById(R.id.iv_edit));
        Intent edit = shadowOf(contacts).getNextStartedActivity();
        assertEquals(3L, edit.getLongExtra("user_id", 0));

        RemarkNameEditActivity activity = open(RemarkNameEditActivity.class, edit);
        // no name yet: nothing to save
        assertFalse(activity.findViewById(R.id.tv_menu).isEnabled());
        ((TextView) activity.findViewById(R.id.et_name)).setText("阿强");
        // Saving finishes the editor, and the list re-sorts. The contact renamed 阿强 (initial A)
        // moves ahead of 李姐 (L) to position 1.
        click(activity.findViewById(R.id.tv_menu));
        await(finishing(activity));
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return "阿强".equals(name(list, 1));
            }
        });
    }

    @Test
    public void deletedContactLeavesTheListAndTheDatabase() throws Exception {
        ContactsActivity activity = openOffline(ContactsActivity.class, new Intent());
        RecyclerView list = contactList(activity);
        // Deleting 王强 (user 3) first asks for confirmation in a bottom dialog, and its positive
        // button confirms.
        click(row(list, 2).findViewById(R.id.iv_delete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_bottom_alert_positive));
        // Four rows remain, and 赵调度 moves up into position 2.
        await(rows(list, 4));
        assertEquals("赵调度", name(list, 2));
        // Contact 3 of driver 1 is gone from the database, and driver 1 has two contacts left.
        assertNull(DBManager.getContact(3, 1));
        assertTrue(DBManager.getContact(1).size() == 2);
    }

    @Test
    public void contactDeletedFromSearchLeavesTheList() throws Exception {
        ContactsActivity contacts = openOffline(ContactsActivity.class, new Intent());
        RecyclerView list = contactList(contacts);
        // The search row at position 0 opens the search screen, whose intent is read off the
        // contacts shadow.
        click(row(list, 0).findViewById(R.id.ll_search));
        ContactsSearchActivity search = open(ContactsSearchActivity.class, shadowOf(contacts).getNextStartedActivity());
        RecyclerView found = (RecyclerView) search.findViewById(R.id.listView);
        ((SearchView) search.findViewById(R.id.search_view)).setText("王");
        await(rows(found, 1));
        click(row(found, 0).findViewById(R.id.iv_delete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_bottom_alert_positive));
        // The search list empties. The contacts list behind it must then drop to four rows as
        // well, with no refresh clicked.
        await(rows(found, 0));
        // the list behind the search hears of it
        await(rows(list, 4));
        assertEquals("赵调度", name(list, 2));
    }

    @Test
    public void contactPageChatsCallsAndDeletes() throws Exception {
        ContactsActivity contacts = openOffline(ContactsActivity.class, new Intent());
        RecyclerView list = contactList(contacts);
        // Clicking row 1's ll_front_swipe starts the contact page for 李姐 (user 2).
        click(row(list, 1).findViewById(R.id.ll_front_swipe));
        Intent page = shadowOf(contacts).getNextStartedActivity();

        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.CALL_PHONE);
        ContactInfoActivity activity = open(ContactInfoActivity.class, page);
        assertEquals("李姐", ((TextView) activity.findViewById(R.id.tv_remark_name_1)).getText().toString());
        // contact 2 has driver 1 too: a two-way contact, whom the page chats with
        click(activity.findViewById(R.id.iv_icon_3));
        Intent chat = shadowOf(activity).getNextStartedActivity();
        // Chat goes through MainActivity with the contact's id 2 rather than through a screen of
        // its own.
        assertEquals(MainActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(2L, chat.getLongExtra("id", 0));

        // A second page opened from the same intent is used for the deletion: iv_icon_2 asks to
        // delete and the dialog's positive button confirms.
        activity = open(ContactInfoActivity.class, page);
        click(activity.findViewById(R.id.iv_icon_2));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_bottom_alert_positive));
        await(finishing(activity));
        // Contact 2 of driver 1 is gone from the database once the page finishes.
        assertNull(DBManager.getContact(2, 1));
        // the list hears of it
        await(rows(list, 4));
    }

    @Test
    public void contactPageShowsTheRemarkAndReachesRemarkAndCall() throws Exception {
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.CALL_PHONE);
        ContactInfoActivity activity = open(ContactInfoActivity.class, new Intent().putExtra("user_id", 2L));
        TextView remark = (TextView) activity.findViewById(R.id.tv_remark_name_2);
        assertEquals("备注：李姐", remark.getText().toString());
        // isShown together with a non-empty global visible rect checks that the remark line really
        // appears on screen, not just that its text is set.
        assertTrue(remark.isShown() && remark.getGlobalVisibleRect(new Rect()));

        ImageView call = (ImageView) activity.findViewById(R.id.iv_icon_4);
        assertTrue(call.isShown() && call.getDrawable() != null);
        tap(call);
        // The call icon starts an intent whose data is a tel: URI with contact 2's mobile number.
        assertEquals("tel:13800000002", shadowOf(activity).getNextStartedActivity().getDataString());
        ImageView edit = (ImageView) activity.findViewById(R.id.iv_icon_1);
        assertTrue(edit.isShown() && edit.getDrawable() != null);
        tap(edit);
        Intent remarkEdit = shadowOf(activity).getNextStartedActivity();
        assertEquals(RemarkNameEditActivity.class.getName(), remarkEdit.getComponent().getClassName());
        assertEquals(2L, remarkEdit.getLongExtra("user_id", 0));
    }

    @Test
    public void fixedLineCardDialsTheNumber() throws Exception {
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_PHONE_STATE);
        // The page is given a name and a number but no user_id. Its iv_icon_6 then starts
        // ACTION_DIAL with the number exactly as given, dash included.
        ContactInfoActivity activity = open(ContactInfoActivity.class,
                new Intent().putExtra("name", "公司座机").putExtra("mobile", "021-62345678"));
        click(activity.findViewById(R.id.iv_icon_6));
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:021-62345678", dial.getDataString());
    }

    /**
     * Shared await condition that turns true once the activity is finishing; GroupScreensTest
     * imports it as well.
     */
    static Callable<Boolean> finishing(final android.app.Activity activity) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        };
    }
}
