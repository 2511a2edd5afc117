/*
 * Drives the contact and group presenters against seeded server data and checks what they report
 * to a recording view and, in places, what they leave in DBManager's local store. Each test builds
 * a presenter, binds it with init to a Recorder's view and the shared context, makes one call with
 * the shared lifeful, then reads or awaits a named callback. Where one presenter writes and
 * another reads, the read gets a fresh presenter and recorder so its callbacks cannot mix with the
 * write's.
 */
package com.ixtevel.kon.driver.presenter;

import com.ixtevel.kon.driver.contract.ContactContract;
import com.ixtevel.kon.driver.contract.ContactCountContract;
import com.ixtevel.kon.driver.contract.ContactDeleteContract;
import com.ixtevel.kon.driver.contract.ContactInviteContract;
import com.ixtevel.kon.driver.contract.GroupContract;
import com.ixtevel.kon.driver.contract.GroupCreateContract;
import com.ixtevel.kon.driver.contract.GroupDeleteContract;
import com.ixtevel.kon.driver.contract.GroupMemberActionContract;
import com.ixtevel.kon.driver.contract.RemarkNameContract;
import com.ixtevel.kon.driver.db.DBManager;

import org.junit.Test;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Contacts, remark names and groups, against the server stand-in's seed (driver 1: contacts 2, 3, 4; group 701). */
public class ContactPresentersTest extends ServerTestCase {

    /**
     * Starts a count presenter on its own recorder; callers read the first showContactCount call,
     * whose argument the tests cast to an int array holding the count at index 0.
     */
    private Recorder<ContactCountContract.View> count() {
        Recorder<ContactCountContract.View> v = view(ContactCountContract.View.class);
        ContactCountPresenter presenter = new ContactCountPresenter();
        presenter.init(context, v.view);
        presenter.start(lifeful);
        return v;
    }

    /**
     * Returns the recorder without waiting, so each caller picks which callback, success or error,
     * must arrive for that attempt.
     */
    private Recorder<GroupDeleteContract.View> deleteGroup(long id) {
        Recorder<GroupDeleteContract.View> v = view(GroupDeleteContract.View.class);
        GroupDeletePresenter presenter = new GroupDeletePresenter();
        presenter.init(context, v.view);
        presenter.delete(lifeful, id);
        return v;
    }

    @Test
    public void deletedContactLeavesTheCount() {
        // The count is taken before deleting rather than fixed; with the seeded contacts 2, 3 and
        // 4 it should go from 3 to 2.
        int before = ((int[]) count().first("showContactCount"))[0];
        Recorder<ContactDeleteContract.View> v = view(ContactDeleteContract.View.class);
        ContactDeletePresenter presenter = new ContactDeletePresenter();
        presenter.init(context, v.view);
        presenter.delete(lifeful, 3);
        // Waiting for the delete to be confirmed keeps the second count from being read before the
        // deletion lands.
        v.await("showContactDelete");
        assertEquals(before - 1, ((int[]) count().first("showContactCount"))[0]);
    }

    @Test
    public void remarkNameIsAccepted() {
        Recorder<RemarkNameContract.View> v = view(RemarkNameContract.View.class);
        RemarkNamePresenter presenter = new RemarkNamePresenter();
        presenter.init(context, v.view);
        presenter.edit(lifeful, 2, "娜姐");
        v.await("showRemarkName");
    }

    @Test
    public void createdGroupTakesMembersAndANewName() {
        Recorder<GroupCreateContract.View> created = view(GroupCreateContract.View.class);
        GroupCreatePresenter create = new GroupCreatePresenter();
        create.init(context, created.view);
        create.create(lifeful, "苏州线");
        // The new group's id comes back as a Long and drives every member action below, so it must
        // be a real positive id.
        long id = (Long) created.first("showGroupCreate");
        assertTrue(id > 0);

        Recorder<GroupMemberActionContract.View> v = view(GroupMemberActionContract.View.class);
        GroupMemberActionPresenter action = new GroupMemberActionPresenter();
        action.init(context, v.view);
        // Contact 3 is added and then removed again before the rename; awaiting each callback on
        // the shared recorder keeps the three requests in order.
        action.add(lifeful, id, Collections.singletonList(3L));
        v.await("showAdd");
        action.remove(lifeful, id, 3);
        v.await("showRemove");
        action.modify(lifeful, id, "苏州专线");
        v.await("showModify");
    }

    @Test
    public void deletedGroupCannotBeDeletedAgain() {
        // Group 701 is deleted twice, each time with a fresh recorder: the first attempt must
        // succeed and the second must end in the error callback.
        deleteGroup(701).await("showGroupDelete");
        deleteGroup(701).await("errorGroupDelete");
    }

    @Test
    public void groupsOfTheDriver() {
        Recorder<GroupContract.View> v = view(GroupContract.View.class);
        GroupPresenter presenter = new GroupPresenter();
        presenter.init(context, v.view);
        presenter.group(lifeful);
        assertEquals(1, ((List<?>) v.first("showGroup")).size());
    }

    @Test
    public void contactsAreStoredWithTheirSearchKeys() {
        Recorder<ContactContract.View> v = view(ContactContract.View.class);
        ContactPresenter presenter = new ContactPresenter();
        presenter.init(context, v.view);
        presenter.contact(lifeful);
        v.await("showContact");
        // After the sync the store holds one row per seeded contact of driver 1, and the lookup by
        // key "wq" from offset 0 must return the matching contact first.
        assertEquals(3, DBManager.getContact(1).size());
        assertEquals("王强", DBManager.getContact(1, "wq", 0).get(0).getReal_name());
    }

    @Test
    public void invitedAndAddedUsersBecomeContacts() {
        Recorder<ContactInviteContract.View> v = view(ContactInviteContract.View.class);
        ContactInvitePresenter presenter = new ContactInvitePresenter();
        presenter.init(context, v.view);
        presenter.invite(lifeful, "13800000006", "一起跑苏州线");
        v.await("showInvite");
        presenter.add(lifeful, 5, null);
        v.await("showAdd");

        // The store is checked only after a full contact sync, by which time both user 5 and user
        // 6 must be stored as contacts of driver 1.
        Recorder<ContactContract.View> contacts = view(ContactContract.View.class);
        ContactPresenter contact = new ContactPresenter();
        contact.init(context, contacts.view);
        contact.contact(lifeful);
        contacts.await("showContact");
        assertNotNull(DBManager.getContact(5, 1));
        assertNotNull(DBManager.getContact(6, 1));
    }
}
