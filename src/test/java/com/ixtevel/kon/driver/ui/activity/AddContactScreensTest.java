/*
 * Drives the contact-adding screens in Robolectric with helpers inherited from SignedInScreenTest.
 * Each activity is opened by the test from an intent it captured, and results are handed back by
 * hand with receiveResult, so each step of a flow can be checked on its own. The flows are: a
 * typed number from ContactAddActivity to ContactInviteActivity and back; mobile-number validation
 * in MobileAddActivity; and picking from the phone's contacts in MobileContactsActivity. The
 * picker reads PhoneBook, registered under the contacts authority, and returns the chosen Contact
 * list in the "parcelable" extra, which ContactAddActivity then invites. The database check uses
 * DBManager.getContact with uid 1.
 */
package com.ixtevel.kon.driver.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.db.DBManager;
import com.ixtevel.kon.driver.model.entity.Contact;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

import static com.ixtevel.kon.driver.ui.activity.ContactScreensTest.finishing;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Adding a contact by mobile number or from the phone's contacts, and inviting. */
public class AddContactScreensTest extends SignedInScreenTest {

    @Test
    public void addByNumberInvitesAndTheNewContactIsStored() throws Exception {
        ContactAddActivity add = open(ContactAddActivity.class, new Intent());
        TextView mobile = (TextView) add.findViewById(R.id.et_mobile);
        // A seven-digit number leaves the invite button disabled; the eleven-digit number below
        // enables it.
        mobile.setText("1380000");
        assertFalse(add.findViewById(R.id.btn_invite).isEnabled());
        mobile.setText("13800000006");
        click(add.findViewById(R.id.btn_invite));
        // ContactAddActivity starts the invite screen for a result, passing the number in the
        // "mobile" extra.
        ShadowActivity.IntentForResult next = shadowOf(add).getNextStartedActivityForResult();
        assertEquals("13800000006", next.intent.getStringExtra("mobile"));

        ContactInviteActivity invite = open(ContactInviteActivity.class, next.intent);
        click(invite.findViewById(R.id.tv_menu));
        // finishing yields a condition that becomes true once the activity finishes; await waits
        // on it.
        await(finishing(invite));
        assertEquals(Activity.RESULT_OK, shadowOf(invite).getResultCode());
        assertEquals("邀请已发送！", ShadowToast.getTextOfLatestToast());
        // user 6 is an app user: the invite made them driver 1's contact, synced into the database
        assertNotNull(DBManager.getContact("13800000006", 1));

        // A RESULT_OK from the invite screen is expected to empty the number field.
        shadowOf(add).receiveResult(next.intent, Activity.RESULT_OK, null);
        assertEquals("", mobile.getText().toString());
    }

    @Test
    public void mobileInputRejectsABadNumberAndReturnsAGoodOne() throws Exception {
        MobileAddActivity activity = open(MobileAddActivity.class, new Intent());
        TextView mobile = (TextView) activity.findViewById(R.id.et_phone);
        mobile.setText("12345");
        click(activity.findViewById(R.id.tv_menu));
        assertEquals("请输入正确的手机号码！", ShadowToast.getTextOfLatestToast());
        // After the rejection toast, the screen stays open for another attempt.
        assertFalse(activity.isFinishing());

        mobile.setText("13900000009");
        click(activity.findViewById(R.id.tv_menu));
        await(finishing(activity));
        // A valid number is returned to the caller in the "mobile" extra.
        assertEquals("13900000009", shadowOf(activity).getResultIntent().getStringExtra("mobile"));
    }

    /** A 1x1 PNG: each contact's photo. */
    private static final byte[] PHOTO = android.util.Base64.decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==", 0);

    /**
     * The phone's address book: three numbers, one of them (13800000002) already a contact, one
     * (13800000006) an app user who is not.
     */
    public static class PhoneBook extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            if (uri.getPath().endsWith(ContactsContract.Contacts.Photo.CONTENT_DIRECTORY)) {
                MatrixCursor photo = new MatrixCursor(projection);
                photo.addRow(new Object[]{PHOTO});
                return photo;
            }
            MatrixCursor cursor = new MatrixCursor(projection);
            // Numbers arrive with spaces and a +86 prefix; the picker is expected to return them
            // as plain 11-digit strings.
            cursor.addRow(new Object[]{31L, "孙浩", "138 0000 0006"});
            cursor.addRow(new Object[]{32L, "李娜", "+86 138 0000 0002"});
            cursor.addRow(new Object[]{33L, "吴磊", "13900000033"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // The test only reads from this provider, so type, insert, delete and update are
            // inert.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void aTappedPhoneContactIsPicked() throws Exception {
        // Registering under ContactsContract.AUTHORITY sends the activity's contact queries to
        // PhoneBook.
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        MobileContactsActivity pick = open(MobileContactsActivity.class, new Intent());
        RecyclerView list = (RecyclerView) pick.findViewById(R.id.select_view);
        // rows(list, 4) is a condition that waits for the adapter to show all four items.
        await(rows(list, 4));
        // Tapping the name view is enough to pick the row; the confirm button's count becomes 1.
        tap(row(list, 1).findViewById(R.id.tv_name));
        assertEquals("确定(1)", ((TextView) pick.findViewById(R.id.btn_ok)).getText().toString());
        click(pick.findViewById(R.id.btn_ok));
        List<Contact> picked = shadowOf(pick).getResultIntent().getParcelableArrayListExtra("parcelable");
        // Row 1 in sorted order is the 13800000006 entry.
        assertEquals("13800000006", picked.get(0).getMobile());
    }

    @Test
    public void phoneContactsArePickedAndInvited() throws Exception {
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        ContactAddActivity add = open(ContactAddActivity.class, new Intent());
        click(add.findViewById(R.id.tv_mobile));
        ShadowActivity.IntentForResult next = shadowOf(add).getNextStartedActivityForResult();
        // The picker is opened in add-contact mode, which is why an existing contact cannot be
        // picked.
        assertTrue(next.intent.getBooleanExtra("is_add_contact", false));

        MobileContactsActivity pick = open(MobileContactsActivity.class, next.intent);
        final RecyclerView list = (RecyclerView) pick.findViewById(R.id.select_view);
        // 李娜, 孙浩, 吴磊 by pinyin, then the count row
        await(rows(list, 4));
        assertEquals("李娜", ((TextView) row(list, 0).findViewById(R.id.tv_name)).getText().toString());
        click(row(list, 0).findViewById(R.id.root));   // already a contact: not picked
        click(row(list, 1).findViewById(R.id.root));
        click(row(list, 2).findViewById(R.id.root));
        click(pick.findViewById(R.id.btn_ok));
        List<Contact> picked = shadowOf(pick).getResultIntent().getParcelableArrayListExtra("parcelable");
        // Two contacts come back, in row order; the existing contact's click added nothing.
        assertEquals(2, picked.size());
        assertEquals("13800000006", picked.get(0).getMobile());
        assertEquals("13900000033", picked.get(1).getMobile());

        // The picker's result intent is delivered to ContactAddActivity, which starts inviting the
        // picked numbers.
        shadowOf(add).receiveResult(next.intent, Activity.RESULT_OK, shadowOf(pick).getResultIntent());
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "邀请成功！".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // each number is invited: the app user became a contact, synced into the database
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return DBManager.getContact("13800000006", 1) != null;
            }
        });
        // Only the app user becomes a contact; the other invited number leaves no contact for
        // driver 1.
        assertNull(DBManager.getContact("13900000033", 1));
    }
}
