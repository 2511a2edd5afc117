/*
 * Shows the signed-in user's contacts from the local database in a list grouped by letter, with
 * sticky headers and a letter side bar, and lets the user open, invite, rename or delete a
 * contact. initView reads the source argument, registers a receiver for contact add, delete and
 * edit broadcasts, and wires the adapter, decoration and side bar before loading rows through
 * getContacts. Every one of those broadcasts reloads the whole list. Deletion takes two steps:
 * onDeleteClick remembers the row and asks for confirmation, then the presenter's callbacks update
 * the database, the list and the loading dialog. The receiver is unregistered in onDestroyView.
 */
package com.ixtevel.kon.driver.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration;

import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.contract.ContactDeleteContract;
import com.ixtevel.kon.driver.db.DBManager;
import com.ixtevel.kon.driver.model.entity.Contact;
import com.ixtevel.kon.driver.model.entity.Letter;
import com.ixtevel.kon.driver.presenter.ContactDeletePresenter;
import com.ixtevel.kon.driver.receiver.ActionReceiver;
import com.ixtevel.kon.driver.receiver.BaseReceiver;
import com.ixtevel.kon.driver.ui.activity.ContactAddActivity;
import com.ixtevel.kon.driver.ui.activity.ContactInfoActivity;
import com.ixtevel.kon.driver.ui.activity.ContactInviteActivity;
import com.ixtevel.kon.driver.ui.activity.ContactsSearchActivity;
import com.ixtevel.kon.driver.ui.activity.RemarkNameEditActivity;
import com.ixtevel.kon.driver.ui.adapter.ContactsAdapter;
import com.ixtevel.kon.driver.utils.ErrorHandleUtil;
import com.ixtevel.kon.driver.utils.GetContactLetterUtil;
import com.ixtevel.kon.driver.utils.StartActivityUtil;
import com.ixtevel.kon.driver.utils.ToastUtil;
import com.ixtevel.kon.driver.utils.UserUtil;
import com.ixtevel.kon.driver.widget.LoadingView;
import com.ixtevel.kon.driver.widget.SideBar;
import com.ixtevel.kon.driver.widget.dialog.BottomAlertDialog;
import com.ixtevel.kon.driver.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class ContactsFragment extends BaseFragment implements BaseReceiver,
        ContactsAdapter.OnItemActionClickListener, ContactDeleteContract.View, LoadingView.OnAddListener {
    @Bind(R.id.recycler_view) RecyclerView recyclerView;
    @Bind(R.id.letter_dialog) TextView letterDialog;
    @Bind(R.id.side_bar) SideBar sideBar;
    @Bind(R.id.loading_view) LoadingView loadingView;

    private Activity activity;
    private Context context;
    private ActionReceiver receiver;
    private ContactsAdapter adapter;
    private LinearLayoutManager layout;
    /**
     * Shared with the adapter and only changed in place, each change followed by a notify call.
     * When it is not empty, index 0 is a header placeholder, the last index is a footer
     * placeholder, and the contacts lie in between.
     */
    private List<Contact> list = new ArrayList<>();
    private long userId;
    /**
     * Set from the fragment arguments; 1 selects two-way contacts, and any other value selects the
     * full contact list.
     */
    private int source;
    /**
     * Row of the contact awaiting deletion, set in onDeleteClick and read again in
     * showContactDelete after the presenter reports success.
     */
    private int position;
    private LoadingDialog dialog;
    private ContactDeletePresenter presenter;

    /**
     * Stores source in the arguments rather than a field, so the value survives when the system
     * recreates the fragment.
     */
    public static ContactsFragment newInstance(int source) { //1 双向联系人
        ContactsFragment contactsFragment = new ContactsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("source", source);
        contactsFragment.setArguments(bundle);
        return contactsFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contacts, container, false);
        ButterKnife.bind(this, view);
        activity = getActivity();
        // The application context is used for both registerReceiver and unregisterReceiver, which
        // must be called on the same context.
        context = activity.getApplicationContext();
        presenter = new ContactDeletePresenter();
        presenter.initView(context, this);
        return view;
    }

    @Override
    public void initView() {
        // Uses context, activity and the bound views, so it must run after onCreateView has bound
        // them.
        source = getArguments().getInt("source");
        userId = UserUtil.getUserId(context);
        dialog = new LoadingDialog(activity);

        receiver = new ActionReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.ixtevel.kon.driver.contact.add");
        filter.addAction("com.ixtevel.kon.driver.contact.delete");
        filter.addAction("com.ixtevel.kon.driver.contact.edit");
        // Paired with unregisterReceiver in onDestroyView; a second call to initView for the same
        // view would register another receiver that is never removed.
        context.registerReceiver(receiver, filter);

        adapter = new ContactsAdapter(context, activity, list);
        // The decoration draws the group headers from the adapter's data, so it shares the same
        // list.
        StickyHeaderDecoration decoration = new StickyHeaderDecoration(adapter);
        adapter.setOnItemActionListener(this);
        recyclerView.addItemDecoration(decoration);
        layout = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layout);
        recyclerView.setAdapter(adapter);

        sideBar.setTextView(letterDialog);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = getPositionForSection(s.charAt(0));
                // getPositionForSection returns -1 when no row starts with the touched letter, in
                // which case the list is not scrolled.
                if(position != -1){
                    layout.scrollToPositionWithOffset(position, 0);
                }
            }
        });
        loadingView.setOnAddListener(this);

        getContacts();
    }

    @Override
    public void onAdd() {
        StartActivityUtil.start(activity, ContactAddActivity.class);
    }

    public void scrollToTop() {
        recyclerView.scrollToPosition(0);
    }

    public void refresh() {
        getContacts();
        recyclerView.scrollToPosition(0);
    }

    /**
     * Rebuilds the list from the database. For example, three stored contacts give a list of five
     * rows: the header at 0, the contacts at 1 to 3 and the footer at 4. Zero contacts leave the
     * list empty and show the loading view's no-data state, with arguments chosen by source.
     */
    public void getContacts() {
        list.clear();
        Contact header = new Contact();
        Contact footer = new Contact();
        header.setLetter("header");
        footer.setLetter("footer");

        List<Contact> contacts = new ArrayList<>();
        if(1 == source){
            contacts.addAll(DBManager.getDoubleContact(userId));
        }else{
            contacts.addAll(DBManager.getContact(userId));
        }

        if(contacts.size() == 0) {
            if(1 == source) loadingView.noData(23, false);
            else loadingView.noData(13, true);
            adapter.notifyDataSetChanged();
        } else {
            loadingView.setGone();
            list.addAll(contacts);
            // Runs before the header and footer are added, so the side bar letters come only from
            // real contacts.
            initSideBar();

            list.add(0, header);
            list.add(footer);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 初始化右侧SideBar
     */
    private void initSideBar() {
        List<Letter> letters = GetContactLetterUtil.getContactsLetter(list);
        if(letters != null) {
            sideBar.setLetters(letters);
        }
        sideBar.invalidate();
    }

    /**
     * Scans every row, including the header and footer placeholders whose letters are "header" and
     * "footer". It compares the first character of each letter and returns the first matching
     * index, or -1.
     */
    public int getPositionForSection(char section) {
        //根据联系人列表来判断首字母首次出现的位置
        for (int i = 0; i < list.size(); i++) {
            char sortChar = list.get(i).getLetter().charAt(0);
            if(sortChar == section) return i;
        }
        return -1;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts without an action are ignored; every handled action triggers the same full
        // reload.
        if(intent == null || intent.getAction() == null) return;
        switch (intent.getAction()) {
            case "com.ixtevel.kon.driver.contact.add":
                getContacts();
                break;
            case "com.ixtevel.kon.driver.contact.delete":
                getContacts();
                break;
            case "com.ixtevel.kon.driver.contact.edit":
                getContacts();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        context.unregisterReceiver(receiver);
    }

    @Override
    public void onItemClick(int position) {
        // Closes any swiped-open row before leaving the screen. The position indexes the list,
        // header included, so it maps directly onto adapter rows.
        adapter.mItemManger.closeAllItems();
        Bundle bundle = new Bundle();
        bundle.putLong("user_id", list.get(position).getContact_id());
        bundle.putString("name", list.get(position).getName());
        bundle.putString("mobile", list.get(position).getMobile());
        StartActivityUtil.start(activity, ContactInfoActivity.class, bundle);
    }

    @Override
    public void onAddClick(int position) {
        adapter.mItemManger.closeAllItems();
        Bundle bundle = new Bundle();
        bundle.putString("mobile", list.get(position).getMobile());
        StartActivityUtil.startFromBottom(activity, ContactInviteActivity.class, bundle);
    }

    @Override
    public void onEditClick(int position) {
        adapter.mItemManger.closeAllItems();
        Bundle bundle = new Bundle();
        bundle.putLong("user_id", list.get(position).getContact_id());
        bundle.putString("remark_name", list.get(position).getRemark_name());
        bundle.putString("mobile", list.get(position).getMobile());
        StartActivityUtil.startFromBottom(activity, RemarkNameEditActivity.class, bundle);
    }

    @Override
    public void onDeleteClick(final int position) {
        // Kept in a field because the confirm button callback and the later success callback both
        // need it.
        this.position = position;
        new BottomAlertDialog.Builder(activity)
                .setTitle(R.string.dialog_contact_delete_title)
                .setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        adapter.mItemManger.closeAllItems();
                        dialogInterface.dismiss();
                    }
                })
                .setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        // Only sends the request. The outcome arrives through showContactDelete,
                        // errorContactDelete, failContactDelete or networkErrorContactDelete, and
                        // loadingContactDelete shows the progress dialog in the meantime.
                        presenter.delete(ContactsFragment.this, list.get(position).getContact_id());
                    }
                })
                .create()
                .show();
    }

    @Override
    public void onSearchClick() {
        Bundle bundle = new Bundle();
        bundle.putInt("is_two_way", source);
        StartActivityUtil.start(activity, ContactsSearchActivity.class, bundle);
    }

    @Override
    public void showContactDelete() {
        // The local row is deleted only after the presenter reports success, using the position
        // saved in onDeleteClick.
        DBManager.deleteContact(list.get(position).getContact_id(), UserUtil.getUserId(context));
        adapter.mItemManger.closeAllItems();
        list.remove(position);
        adapter.notifyItemRemoved(position);
        // Rebinds every row after the removed one so that their stored positions match their new
        // indexes.
        adapter.notifyItemRangeChanged(position, list.size());

        // Treats two remaining items as just the header and footer. For example, with a header,
        // one contact and a footer, deleting the contact leaves 2 items, 2 − 2 = 0, and the
        // no-data state is shown.
        if((adapter.getItemCount()-2) == 0) {//删除完之后显示没内容
            if(1 == source) loadingView.noData(23, false);
            else loadingView.noData(13, true);
        }

        dialog.dismiss();
        ToastUtil.showShortToast(context, R.string.toast_contact_delete_success);
    }

    @Override
    public void networkErrorContactDelete() {
        dialog.dismiss();
        ToastUtil.showShortToast(context, R.string.toast_network_error);
    }

    @Override
    public void loadingContactDelete() {
        dialog.show();
    }

    @Override
    public void errorContactDelete(String error) {
        adapter.mItemManger.closeAllItems();
        dialog.dismiss();
        ErrorHandleUtil.formatError(activity, error);
    }

    /**
     * Each failure path closes swiped rows and dismisses the dialog but leaves the list unchanged.
     */
    @Override
    public void failContactDelete() {
        adapter.mItemManger.closeAllItems();
        dialog.dismiss();
        ToastUtil.showShortToast(context, R.string.toast_contact_delete_fail);
    }
}
