/*
 * Shows a contact search screen that queries the local database as the user types and lets each
 * result row be opened, have its remark name edited, or be deleted. Typing goes through
 * onRefreshAutoComplete, which refills the shared list and redraws the adapter. Deletion starts
 * with a confirmation dialog, goes to ContactDeletePresenter, and then comes back through the
 * ContactDeleteContract.View callbacks. The position field links the dialog to those callbacks. A
 * broadcast receiver re-applies the query after a contact is edited, and a second broadcast tells
 * the contacts list to reload after a delete.
 */
package com.ixtevel.kon.driver.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.contract.ContactDeleteContract;
import com.ixtevel.kon.driver.db.DBManager;
import com.ixtevel.kon.driver.model.entity.Contact;
import com.ixtevel.kon.driver.presenter.ContactDeletePresenter;
import com.ixtevel.kon.driver.receiver.ActionReceiver;
import com.ixtevel.kon.driver.receiver.BaseReceiver;
import com.ixtevel.kon.driver.ui.activity.base.BaseActivity;
import com.ixtevel.kon.driver.ui.adapter.ContactsSearchAdapter;
import com.ixtevel.kon.driver.utils.ErrorHandleUtil;
import com.ixtevel.kon.driver.utils.InputMethodUtil;
import com.ixtevel.kon.driver.utils.StartActivityUtil;
import com.ixtevel.kon.driver.utils.ToastUtil;
import com.ixtevel.kon.driver.utils.UserUtil;
import com.ixtevel.kon.driver.widget.SearchView;
import com.ixtevel.kon.driver.widget.dialog.BottomAlertDialog;
import com.ixtevel.kon.driver.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class ContactsSearchActivity extends BaseActivity implements BaseReceiver, ContactsSearchAdapter.OnItemActionClickListener, ContactDeleteContract.View {
    private Activity activity;
    private Context context;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.search_view)
    SearchView searchView;
    @Bind(R.id.listView)
    RecyclerView listView;
    @Bind(R.id.ll_no_data)
    LinearLayout llNoData;

    private ContactsSearchAdapter adapter;
    private List<Contact> list = new ArrayList<>();
    private ActionReceiver receiver;

    private int isTwoWay;
    private LoadingDialog dialog;

    private ContactDeletePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts_search);
        ButterKnife.bind(this);
        activity = this;
        context = getApplicationContext();
        presenter = new ContactDeletePresenter();
        // The presenter gets the application context and this activity as its view; view setup is
        // in initView, which onCreate does not call itself.
        presenter.initView(context, this);
    }

    @Override
    public void initView() {
        setToolbar(toolbar, "");

        dialog = new LoadingDialog(activity);

        receiver = new ActionReceiver(this);
        registerReceiver(receiver, new IntentFilter("com.ixtevel.kon.driver.contact.edit"));

        // Defaults to 0 when the launching intent has no such extra; the value is passed unchanged
        // to every database query as a filter.
        isTwoWay = getIntent().getIntExtra("is_two_way", 0);

        // The adapter holds the same list instance that the search listener clears and refills, so
        // list changes only show after a notify call.
        adapter = new ContactsSearchAdapter(activity, context, list);
        adapter.setOnItemActionListener(this);
        listView.setLayoutManager(new LinearLayoutManager(context));
        listView.setAdapter(adapter);

        searchView.setHint("姓名/昵称/备注名/手机号");

        // The user id is read once and captured by the listener, so every query in this screen
        // uses the same user.
        final long userId = UserUtil.getUserId(context);

        searchView.setSearchViewListener(new SearchView.SearchViewListener() {
            @Override
            public void onRefreshAutoComplete(String text) {
                // Clearing first means empty input leaves no rows and shows the no-data panel
                // instead of stale results.
                list.clear();
                if (!TextUtils.isEmpty(text)) {
                    // The query and the adapter's highlight key both use the lowercase text; for
                    // example, typing "Ann" searches for "ann".
                    text = text.toLowerCase();
                    List<Contact> contacts = DBManager.getContact(userId, text, isTwoWay);
                    if (contacts != null && contacts.size() > 0) {
                        list.addAll(contacts);
                    }
                    adapter.setKey(text);
                    llNoData.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                } else {
                    llNoData.setVisibility(View.VISIBLE);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onSearch(String text) {

            }

            @Override
            public void onFocusChange() {

            }
        });

        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // hide the keyboard while the list is being scrolled
                if (2 == event.getAction()) {
                    InputMethodUtil.hideInputMethod(activity);
                }
                // Returning false leaves the touch unconsumed, so the RecyclerView still scrolls.
                return false;
            }
        });
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && intent.getAction() != null) {
            switch (intent.getAction()) {
                case "com.ixtevel.kon.driver.contact.edit":
                    // An edit broadcast is handled only by writing the current query back into the
                    // search view; results update only as far as SearchView reacts to setText.
                    searchView.setText(searchView.getText());
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registerReceiver call in initView.
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public void onItemClick(int position) {
        // Swiped rows are closed before leaving the screen, so they are not left open on return.
        adapter.mItemManger.closeAllItems();
        Bundle bundle = new Bundle();
        bundle.putString("mobile", list.get(position).getMobile());
        StartActivityUtil.start(activity, ContactInfoActivity.class, bundle);
    }

    @Override
    public void onEditClick(int position) {
        adapter.mItemManger.closeAllItems();
        Bundle bundle = new Bundle();
        // The contact id is sent under the key "user_id", together with the current remark name
        // and mobile number, to the edit screen.
        bundle.putLong("user_id", list.get(position).getContact_id());
        bundle.putString("remark_name", list.get(position).getRemark_name());
        bundle.putString("mobile", list.get(position).getMobile());
        StartActivityUtil.startFromBottom(activity, RemarkNameEditActivity.class, bundle);
    }

    /**
     * Row index of the contact chosen for deletion; it is written when the dialog opens and read
     * later in showContactDelete after the presenter answers.
     */
    private int position;
    @Override
    public void onDeleteClick(final int position) {
        this.position = position;
        new BottomAlertDialog.Builder(activity)
                .setTitle(R.string.dialog_contact_delete_title)
                .setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        adapter.mItemManger.closeAllItems();
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The presenter then reports back through loadingContactDelete,
                        // showContactDelete, networkErrorContactDelete, errorContactDelete or
                        // failContactDelete.
                        presenter.delete(ContactsSearchActivity.this, list.get(position).getContact_id());
                    }
                })
                .create()
                .show();
    }

    @Override
    public void showContactDelete() {
        // The local row is deleted before the in-memory entry, because the contact id is still
        // read from list at the stored position.
        DBManager.deleteContact(list.get(position).getContact_id(), UserUtil.getUserId(context));
        adapter.mItemManger.closeAllItems();
        list.remove(position);
        adapter.notifyItemRemoved(position);
        // Rebinds rows from the removed position onward so their positions stay current. For
        // example, deleting index 1 of 5 leaves 4 rows and rebinds starting at 1.
        adapter.notifyItemRangeChanged(position, list.size());
        dialog.dismiss();
        ToastUtil.showShortToast(context, R.string.toast_contact_delete_success);
        // The contacts list behind this screen reloads its rows.
        Intent intent = new Intent();
        // Sent after a successful delete; the contacts list listens for this action.
        intent.setAction("com.ixtevel.kon.driver.contact.delete");
        sendBroadcast(intent);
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
    public void errorContactDelete(String result) {
        adapter.mItemManger.closeAllItems();
        dialog.dismiss();
        // The raw result string is handed to ErrorHandleUtil, which shows it to the user.
        ErrorHandleUtil.formatError(activity, result);
    }

    @Override
    public void failContactDelete() {
        adapter.mItemManger.closeAllItems();
        dialog.dismiss();
        ToastUtil.showShortToast(context, R.string.toast_contact_delete_fail);
    }
}
