/*
 * Reads the phone's contacts once READ_CONTACTS is granted, sorts them by pinyin under letter
 * headers with a side bar of letters, and returns the ticked entries through the OK button. The
 * permission dispatcher runs showAll, which passes the result of readContacts to showContacts. A
 * refusal closes the screen, and a permanent refusal offers the settings dialog. Ticks live in
 * selectedList, which the adapter receives along with list, and resetOk keeps the button's label
 * and enabled state in step with it. In add-contact mode, taps on numbers already stored for the
 * current user are ignored.
 */
package com.ixtevel.kon.driver.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration;

import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.db.DBManager;
import com.ixtevel.kon.driver.model.entity.Contact;
import com.ixtevel.kon.driver.model.entity.Letter;
import com.ixtevel.kon.driver.ui.activity.base.BaseActivity;
import com.ixtevel.kon.driver.ui.adapter.BaseRecyclerAdapter;
import com.ixtevel.kon.driver.ui.adapter.MobileContactsAdapter;
import com.ixtevel.kon.driver.utils.ContactsUtil;
import com.ixtevel.kon.driver.utils.DialogUtil;
import com.ixtevel.kon.driver.utils.GetContactLetterUtil;
import com.ixtevel.kon.driver.utils.PinyinComparator;
import com.ixtevel.kon.driver.utils.ToastUtil;
import com.ixtevel.kon.driver.utils.UserUtil;
import com.ixtevel.kon.driver.widget.LoadingView;
import com.ixtevel.kon.driver.widget.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * 手机通讯录: lists the phone's contacts under letters and returns the picked ones under
 * "parcelable". With "is_add_contact", numbers already among the user's contacts show as added
 * and cannot be picked.
 */
@RuntimePermissions
public class MobileContactsActivity extends BaseActivity implements SideBar.OnTouchingLetterChangedListener,
        BaseRecyclerAdapter.OnItemClickListener {

    private Context context;
    private Activity activity;
    private RecyclerView selectView;
    private LinearLayoutManager layout;
    private Button btnOk;
    private LoadingView loadingView;
    private SideBar sideBar;
    private MobileContactsAdapter adapter;
    private boolean isAdd;
    /**
     * The current user's id. It is used to look up stored contacts in add-contact mode and is
     * handed to the adapter.
     */
    private long userId;

    private List<Contact> list = new ArrayList<>();
    /**
     * Declared as an ArrayList because putParcelableArrayListExtra takes one.
     */
    private ArrayList<Contact> selectedList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_contacts);
        context = getApplicationContext();
        activity = this;
        initView();
    }

    private void initView() {
        setGoogleTag("/in/androidD/contact/mobile");
        setToolbar((Toolbar) findViewById(R.id.toolbar), R.string.scr_title_mobile_contacts);

        selectView = (RecyclerView) findViewById(R.id.select_view);
        btnOk = (Button) findViewById(R.id.btn_ok);
        loadingView = (LoadingView) findViewById(R.id.loading_view);
        sideBar = (SideBar) findViewById(R.id.side_bar);
        sideBar.setTextView((TextView) findViewById(R.id.tv_letter));
        sideBar.setOnTouchingLetterChangedListener(this);

        isAdd = getIntent().getBooleanExtra("is_add_contact", false);
        userId = UserUtil.getUserId(context);

        // Stays disabled until something is ticked; resetOk enables it.
        btnOk.setEnabled(false);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards against a press with nothing ticked. Otherwise the result is set and the
                // screen is left through onBackPressed.
                if (selectedList.isEmpty()) {
                    ToastUtil.showShortToast(context, R.string.toast_select_contact);
                } else {
                    Intent intent = new Intent();
                    intent.putParcelableArrayListExtra("parcelable", selectedList);
                    setResult(RESULT_OK, intent);
                    onBackPressed();
                }
            }
        });

        // Generated by PermissionsDispatcher. It calls showAll at once if READ_CONTACTS is held;
        // otherwise it requests the permission and routes the answer to the annotated methods
        // below.
        MobileContactsActivityPermissionsDispatcher.showAllWithPermissionCheck(this);
    }

    /**
     * Reads every phone number of the phone's contacts, one entry per distinct number.
     */
    private List<Contact> readContacts() {
        List<Contact> contacts = new ArrayList<>();
        Set<String> mobiles = new HashSet<>();
        // Only the contact id, display name and number columns are read, so indexes 0, 1 and 2
        // below refer to them in that order.
        Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
        if (cursor == null) {
            return contacts;
        }
        try {
            while (cursor.moveToNext()) {
                // Keeps digits only, so spaces, dashes, brackets and a plus sign are dropped. A
                // null number becomes empty and is skipped below.
                String mobile = cursor.getString(2) == null ? "" : cursor.getString(2).replaceAll("[^0-9]", "");
                // A number written with the country code is kept as the plain 11-digit number.
                if (mobile.length() == 13 && mobile.startsWith("86")) {
                    // Thirteen digits starting with "86" lose those two, leaving 11 digits. A
                    // 12-digit string starting with 86 is kept whole.
                    mobile = mobile.substring(2);
                }
                // Set.add returns false for a number already seen. A number stored on two
                // contacts, or twice on one, therefore appears only once, under the first row the
                // cursor returns.
                if (mobile.length() == 0 || !mobiles.add(mobile)) {
                    continue;
                }
                // A contact with no name is listed under its number.
                String name = TextUtils.isEmpty(cursor.getString(1)) ? mobile : cursor.getString(1);
                Contact contact = new Contact();
                contact.setContact_id(cursor.getLong(0));
                contact.setName(name);
                contact.setMobile(mobile);
                contact.setLetter(ContactsUtil.getLetterByName(name));
                contacts.add(contact);
            }
        } finally {
            // The finally block closes the cursor even if reading a row throws.
            cursor.close();
        }
        return contacts;
    }

    private void showContacts(List<Contact> contacts) {
        list.clear();
        list.addAll(contacts);
        // With no contacts, the empty view replaces the list and the side bar is hidden. No
        // adapter is created in that case.
        if (list.isEmpty()) {
            loadingView.noData(LoadingView.TYPE_CONTACTS, false);
            sideBar.setVisibility(View.GONE);
            return;
        }
        loadingView.setGone();
        // Sorting happens before the letters are gathered, so the side bar and the headers follow
        // the sorted order.
        Collections.sort(list, new PinyinComparator());

        // The letters are shown on the side bar only when there is at least one.
        List<Letter> letters = GetContactLetterUtil.getContactsLetter(list);
        if (letters != null && letters.size() > 0) {
            sideBar.setLetters(letters);
            sideBar.setVisibility(View.VISIBLE);
            sideBar.invalidate();
        }

        // trailing placeholder item rendered as the count footer
        Contact footer = new Contact();
        footer.setLetter("footer");
        // Appended after sorting, so it stays the final row.
        list.add(footer);

        adapter = new MobileContactsAdapter(activity, context, list, selectedList);
        adapter.setAdd(isAdd);
        adapter.setUserId(userId);
        adapter.setOnItemClickListener(this);
        // The sticky headers take their grouping from the adapter.
        selectView.addItemDecoration(new StickyHeaderDecoration(adapter));
        layout = new LinearLayoutManager(this);
        selectView.setLayoutManager(layout);
        selectView.setAdapter(adapter);
    }

    private void resetOk() {
        if (selectedList.isEmpty()) {
            btnOk.setText(R.string.dialog_ok);
            btnOk.setEnabled(false);
        } else {
            // For example, three ticked contacts give the ok_count text formatted with 3.
            btnOk.setText(context.getString(R.string.ok_count, selectedList.size()));
            btnOk.setEnabled(true);
        }
    }

    @Override
    public void onItemClick(int position) {
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, int position) {
        Contact contact = list.get(position);
        // In add-contact mode, a number already stored for this user cannot be ticked.
        if (isAdd && DBManager.getContact(contact.getMobile(), userId) != null) {
            return;
        }
        // A tap toggles the contact's tick, and only the tapped row is redrawn.
        if (selectedList.contains(contact)) {
            selectedList.remove(contact);
        } else {
            selectedList.add(contact);
        }
        adapter.notifyItemChanged(position);
        resetOk();
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        // Scrolls the first row whose letter starts with the touched letter's first character to
        // the top. When nothing matches, the list stays where it is.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getLetter().charAt(0) == s.charAt(0)) {
                layout.scrollToPositionWithOffset(i, 0);
                return;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the answer to the generated dispatcher, which then calls showAll or the refusal
        // handlers.
        MobileContactsActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @NeedsPermission(Manifest.permission.READ_CONTACTS)
    void showAll() {
        showContacts(readContacts());
    }

    @OnShowRationale(Manifest.permission.READ_CONTACTS)
    void showRationaleForAnyOne(PermissionRequest request) {
        DialogUtil.showRationaleDialog(activity, getString(R.string.scr_permission_rationale_contacts), request);
    }

    @OnPermissionDenied(Manifest.permission.READ_CONTACTS)
    void deniedAnyOne() {
        // Without the contacts permission there is nothing to show, so the screen closes.
        finish();
    }

    @OnNeverAskAgain(Manifest.permission.READ_CONTACTS)
    void onAnyOneNeverAskAgain() {
        DialogUtil.showSettingDialog(activity, getString(R.string.scr_permission_never_ask_again_contacts), true);
    }
}
