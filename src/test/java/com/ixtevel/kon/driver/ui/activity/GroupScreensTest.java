/*
 * Tests the group screens: the groups page of the contacts screen, the name screen reached after
 * picking members, and the group editor for seed group 701. Creating a group is a chain of
 * activity results. The add menu starts the contact picker for a result, the test feeds back two
 * picked contacts, the screen starts the name screen for a result, and once that finishes with OK
 * the test feeds its result back and the groups list reloads. Robolectric delivers none of these
 * results by itself, so each one is handed over through receiveResult.
 */
package com.ixtevel.kon.driver.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.db.DBManager;
import com.ixtevel.kon.driver.model.entity.Contact;
import com.ixtevel.kon.driver.ui.fragment.GroupFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static com.ixtevel.kon.driver.ui.activity.ContactScreensTest.finishing;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Groups: made from picked contacts on the contacts screen's groups tab, renamed and deleted. */
public class GroupScreensTest extends SignedInScreenTest {

    private static String name(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.tv_name)).getText().toString();
    }

    @Test
    public void groupIsMadeFromPickedContactsAndNeedsAName() throws Exception {
        // The screen is opened with source 2, and its groups page is then looked up among its
        // fragments.
        ContactsActivity contacts = openOffline(ContactsActivity.class, new Intent().putExtra("source", 2));
        shadowOf(contacts).clickMenuItem(R.id.refresh_contact);
        RecyclerView groups = groupList(contacts);
        // Two rows, with the seed group first. After the new group is created there are three rows
        // and the new one sits at position 1.
        await(rows(groups, 2));
        assertEquals("长三角车队", name(groups, 0));

        shadowOf(contacts).clickMenuItem(R.id.add_contact);
        ShadowActivity.IntentForResult pick = shadowOf(contacts).getNextStartedActivityForResult();
        assertEquals(ContactsSelectActivity.class.getName(), pick.intent.getComponent().getClassName());
        ArrayList<Contact> picked = new ArrayList<>();
        // Contacts 2 and 4 of driver 1 are read from the local database and returned as the
        // "parcelable" list extra of the picker's result.
        picked.add(DBManager.getContact(2, 1));
        picked.add(DBManager.getContact(4, 1));
        shadowOf(contacts).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("parcelable", picked));

        // Receiving the picked contacts makes the screen start the name screen for a result.
        ShadowActivity.IntentForResult naming = shadowOf(contacts).getNextStartedActivityForResult();
        GroupNameActivity name = open(GroupNameActivity.class, naming.intent);
        TextView text = (TextView) name.findViewById(R.id.et_group);
        View save = name.findViewById(R.id.tv_menu);
        // Save is disabled while the name is empty. Typing a name and then clearing it checks that
        // save turns off again, not only that it starts off.
        assertFalse(save.isEnabled());
        text.setText("苏州线");
        text.setText("");
        assertFalse(save.isEnabled());
        text.setText("苏州线");
        click(save);
        await(finishing(name));
        // The name screen must finish with RESULT_OK. Its OK is then passed back to the contacts
        // screen with null data.
        assertEquals(Activity.RESULT_OK, shadowOf(name).getResultCode());

        shadowOf(contacts).receiveResult(naming.intent, Activity.RESULT_OK, null);
        await(rows(groups, 3));
        assertEquals("苏州线", name(groups, 1));
        // The new group's count label shows its two members.
        assertEquals("2人", ((TextView) row(groups, 1).findViewById(R.id.tv_count)).getText().toString());
    }

    /**
     * Returns the list inside the GroupFragment among the screen's fragments, or throws an
     * AssertionError when no such page is attached.
     */
    private static RecyclerView groupList(ContactsActivity contacts) {
        for (Fragment page : contacts.getSupportFragmentManager().getFragments()) {
            if (page instanceof GroupFragment) return (RecyclerView) page.getView().findViewById(R.id.recycler_view);
        }
        throw new AssertionError("no groups page");
    }

    @Test
    public void groupIsRenamedAndDeleted() throws Exception {
        Intent intent = new Intent().putExtra("id", 701L).putExtra("name", "长三角车队");
        GroupEditActivity activity = open(GroupEditActivity.class, intent);
        RecyclerView members = (RecyclerView) activity.findViewById(R.id.recycler_view);
        // two members, then the add and remove cells
        await(rows(members, 4));
        // The toolbar title carries the member count, 2.
        assertEquals("编辑分组(2)", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());

        View ok = activity.findViewById(R.id.btn_ok);
        // The OK button stays hidden until the name text is changed.
        assertEquals(View.GONE, ok.getVisibility());
        ((TextView) activity.findViewById(R.id.et_name)).setText("长三角专线");
        assertEquals(View.VISIBLE, ok.getVisibility());
        click(ok);
        // Only the toast text confirms that the rename went through.
        await(new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "修改分组名称成功！".equals(ShadowToast.getTextOfLatestToast());
            }
        });

        // Deleting needs the dialog's confirmation. The editor then finishes with RESULT_OK, and
        // its result intent carries the deleted group's id, 701.
        click(activity.findViewById(R.id.btn_delete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_bottom_alert_positive));
        await(finishing(activity));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("删除分组成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(activity).getResultIntent().getLongExtra("id", 0) == 701L);
    }

    @Test
    public void groupDeletedInDeleteModeClosesTheScreen() throws Exception {
        GroupEditActivity activity = open(GroupEditActivity.class, new Intent().putExtra("id", 701L).putExtra("name", "长三角车队"));
        RecyclerView members = (RecyclerView) activity.findViewById(R.id.recycler_view);
        await(rows(members, 4));
        // the remove cell turns delete mode on: members only, each with its badge
        click(row(members, 3).findViewById(R.id.iv_user));
        // In delete mode two rows remain: the add and remove cells are gone.
        await(rows(members, 2));

        // Deleting while in delete mode still goes through the confirmation dialog and closes the
        // editor with RESULT_OK.
        click(activity.findViewById(R.id.btn_delete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_bottom_alert_positive));
        await(finishing(activity));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
