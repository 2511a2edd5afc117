/*
 * Robolectric tests for the contact and group pickers. Each one taps rows, waits for the picked
 * strip or the OK count to update, then waits for the picker to finish and reads the result intent
 * its caller would get: a list of contacts, one contact's id and mobile, one group's id, or a list
 * of groups. The finishing condition comes from ContactScreensTest, and the other helpers come
 * from SignedInScreenTest.
 */
package com.ixtevel.kon.driver.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.model.entity.Contact;
import com.ixtevel.kon.driver.model.entity.Group;

import org.junit.Test;

import java.util.List;

import static com.ixtevel.kon.driver.ui.activity.ContactScreensTest.finishing;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Picking contacts and groups for a caller (seed driver 1: contacts 2, 3, 4; group 701). */
public class PickScreensTest extends SignedInScreenTest {

    @Test
    public void severalContactsArePickedAndOneDroppedAgain() throws Exception {
        ContactsSelectActivity activity = open(ContactsSelectActivity.class, new Intent());
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.select_view);
        RecyclerView picked = (RecyclerView) activity.findViewById(R.id.selected_view);
        // Waits for the four rows, and OK stays disabled until at least one contact is picked.
        await(rows(list, 4));
        assertFalse(activity.findViewById(R.id.btn_ok).isEnabled());
        click(row(list, 0));
        click(row(list, 1));
        click(row(list, 2));
        // Each tap on the main list adds that contact to the picked strip below.
        await(rows(picked, 3));
        // a tap in the strip of picked contacts drops that one
        click(row(picked, 1));
        await(rows(picked, 2));
        // The OK label carries the current number of picks in brackets.
        assertEquals("确定(2)", ((TextView) activity.findViewById(R.id.btn_ok)).getText().toString());

        click(activity.findViewById(R.id.btn_ok));
        // The result is read only once the picker is finishing, because the result intent is set
        // when OK is handled.
        await(finishing(activity));
        List<Contact> result = shadowOf(activity).getResultIntent().getParcelableArrayListExtra("parcelable");
        assertEquals(2, result.size());
        // The result lists the picks in the order they were made, with contact 2 first and contact
        // 4 second.
        assertEquals(2L, (long) result.get(0).getContact_id());
        assertEquals(4L, (long) result.get(1).getContact_id());
    }

    @Test
    public void oneContactOrOneGroupIsPicked() throws Exception {
        // The "get_contact" flag makes the screen return the tapped contact instead of opening it.
        ContactSelectActivity contact = open(ContactSelectActivity.class, new Intent().putExtra("get_contact", true));
        RecyclerView contacts = (RecyclerView) contact.findViewById(R.id.recycler_view);
        await(rows(contacts, 4));
        // Row 1 is contact 3, so the result carries contact 3's id and mobile.
        click(row(contacts, 1));
        await(finishing(contact));
        assertEquals(3L, shadowOf(contact).getResultIntent().getLongExtra("id", 0));
        assertEquals("13800000003", shadowOf(contact).getResultIntent().getStringExtra("mobile"));

        GroupSelectActivity group = open(GroupSelectActivity.class, new Intent());
        RecyclerView groups = (RecyclerView) group.findViewById(R.id.select_view);
        await(rows(groups, 2));
        // The tap goes to the swipe row's front layer, which is the view that takes the click.
        click(row(groups, 0).findViewById(R.id.rl_front_swipe));
        await(finishing(group));
        assertEquals(Activity.RESULT_OK, shadowOf(group).getResultCode());
        assertEquals(701L, shadowOf(group).getResultIntent().getLongExtra("id", 0));
    }

    @Test
    public void severalGroupsArePicked() throws Exception {
        // Creates a second group first, so the picker lists three rows, and the new group comes
        // after the seeded one.
        GroupNameActivity name = open(GroupNameActivity.class, new Intent());
        ((TextView) name.findViewById(R.id.et_group)).setText("苏州线");
        click(name.findViewById(R.id.tv_menu));

        GroupsSelectActivity activity = open(GroupsSelectActivity.class, new Intent());
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.select_view);
        await(rows(list, 3));
        click(row(list, 0).findViewById(R.id.rl_front_swipe));
        click(row(list, 1).findViewById(R.id.rl_front_swipe));
        await(rows((RecyclerView) activity.findViewById(R.id.selected_view), 2));
        click(activity.findViewById(R.id.btn_ok));
        await(finishing(activity));
        List<Group> result = shadowOf(activity).getResultIntent().getParcelableArrayListExtra("parcelable");
        assertEquals(2, result.size());
        // The picked groups come back in the order they were tapped.
        assertEquals("长三角车队", result.get(0).getName());
        assertEquals("苏州线", result.get(1).getName());
    }
}
