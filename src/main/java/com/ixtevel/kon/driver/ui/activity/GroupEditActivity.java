/*
 * Edits one group, identified by the "id" and "name" intent extras. It can rename the group, add
 * members picked in ContactsSelectActivity, remove members while the adapter is in delete mode,
 * and delete the whole group. GroupMemberPresenter loads the members, GroupMemberActionPresenter
 * adds, removes and renames, and GroupDeletePresenter deletes the group; each reports back through
 * the matching View callbacks, which show or dismiss one shared LoadingDialog. adapter.setDelete
 * is called both to enter and to leave delete mode. isModify records any successful change so that
 * leaving returns RESULT_OK.
 */
package com.ixtevel.kon.driver.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.base.ReqCode;
import com.ixtevel.kon.driver.contract.GroupDeleteContract;
import com.ixtevel.kon.driver.contract.GroupMemberActionContract;
import com.ixtevel.kon.driver.contract.GroupMemberContract;
import com.ixtevel.kon.driver.model.entity.Contact;
import com.ixtevel.kon.driver.model.entity.GroupMember;
import com.ixtevel.kon.driver.presenter.GroupDeletePresenter;
import com.ixtevel.kon.driver.presenter.GroupMemberActionPresenter;
import com.ixtevel.kon.driver.presenter.GroupMemberPresenter;
import com.ixtevel.kon.driver.ui.activity.base.BaseActivity;
import com.ixtevel.kon.driver.ui.adapter.BaseRecyclerAdapter;
import com.ixtevel.kon.driver.ui.adapter.GroupEditAdapter;
import com.ixtevel.kon.driver.utils.ErrorHandleUtil;
import com.ixtevel.kon.driver.utils.StartActivityUtil;
import com.ixtevel.kon.driver.utils.ToastUtil;
import com.ixtevel.kon.driver.widget.LoadingView;
import com.ixtevel.kon.driver.widget.ScrollGridLayoutManager;
import com.ixtevel.kon.driver.widget.ShowAllRecyclerView;
import com.ixtevel.kon.driver.widget.dialog.BottomAlertDialog;
import com.ixtevel.kon.driver.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/***
 * 群组编辑界面(增，删，改)
 *
 */
public class GroupEditActivity extends BaseActivity implements
        BaseRecyclerAdapter.OnItemClickListener, GroupMemberContract.View,
        GroupMemberActionContract.View, GroupDeleteContract.View {

    private Context context;
    private Activity activity;
    /**
     * Group id from the intent; 0 when the extra is missing.
     */
    private long id;
    private String name;
    /**
     * Index of the member whose removal is in flight; onItemClick sets it before the request and
     * showRemove reads it on success.
     */
    private int position = 0;
    /**
     * Set by a successful remove, add or rename; onBackPressed then reports RESULT_OK.
     */
    private boolean isModify = false;
    /**
     * Progress dialog shared by the remove, add, rename and group delete requests; each loading
     * callback shows it and each result callback dismisses it.
     */
    private LoadingDialog dialog;
    private List<GroupMember> list = new ArrayList<>();
    private GroupEditAdapter adapter;
    private GroupDeletePresenter deletePresenter;
    private GroupMemberActionPresenter actionPresenter;
    private GroupMemberPresenter presenter;

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.et_name)
    EditText etName;
    @Bind(R.id.btn_ok)
    Button btnOk;
    @Bind(R.id.recycler_view)
    ShowAllRecyclerView recyclerView;
    @Bind(R.id.loading_view)
    LoadingView loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_group);
        ButterKnife.bind(this);
        activity = this;
        context = getApplicationContext();
        deletePresenter = new GroupDeletePresenter();
        deletePresenter.init(context, this);
        actionPresenter = new GroupMemberActionPresenter();
        actionPresenter.init(context, this);
        presenter = new GroupMemberPresenter();
        presenter.initView(context, this);
    }

    @Override
    public void initView() {
        setGoogleTag("/in/androidD/contact/groupEdit");
        setToolbar(toolbar, R.string.title_group_edit);
        id = getIntent().getLongExtra("id", 0);
        name = getIntent().getStringExtra("name");
        dialog = new LoadingDialog(activity);
        // The confirm button stays hidden until the typed name differs from the original.
        btnOk.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(name)) {
            etName.setText(name);
            // The original name is prefilled with the cursor placed after its last character.
            etName.setSelection(name.length());
        }

        // Focus is moved to the grid so the name field does not start focused.
        etName.clearFocus();
        recyclerView.requestFocus();
        adapter = new GroupEditAdapter(context, activity, list);
        adapter.setOnItemClickListener(this);
        // Members are shown in a four-column grid with scrolling turned off on the layout manager.
        ScrollGridLayoutManager layoutManager = new ScrollGridLayoutManager(this, 4);
        layoutManager.setScrollEnabled(false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        // Lifting a finger on the grid leaves delete mode. Returning false leaves the event to the
        // grid's normal handling.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_UP == event.getAction() && adapter.isDelete()) {
                    adapter.setDelete();
                }
                return false;
            }
        });

        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing back to the original name hides the button again. A null original name
                // never equals the text, so the button then shows on any edit.
                btnOk.setVisibility(s.toString().equals(name) ? View.GONE : View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        presenter.groupMember(this, id);
    }

    @OnClick({R.id.btn_ok, R.id.btn_delete, R.id.tv_name_key, R.id.tv_member_key, R.id.view_bottom})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_ok:
                actionPresenter.modify(this, id, etName.getText().toString());
                break;
            case R.id.btn_delete:
                // Group deletion asks for confirmation first. Inside these listeners, dialog is
                // the alert's own parameter, not the LoadingDialog field.
                BottomAlertDialog.Builder builder = new BottomAlertDialog.Builder(activity);
                builder.setTitle(R.string.dialog_group_delete_title);
                builder.setMessage(R.string.dialog_group_delete_msg);
                builder.setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        deletePresenter.delete(GroupEditActivity.this, id);
                    }
                }).create().show();
                break;
            // Taps on the labels or the bottom area only leave delete mode and do nothing outside
            // it.
            case R.id.tv_name_key:
            case R.id.tv_member_key:
            case R.id.view_bottom:
                if (adapter.isDelete()) {
                    adapter.setDelete();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only OK results that carry data are handled; any other result returns without reaching
        // super.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                // Collects the non-null contacts with a non-zero id. Example: ids 5, 0 and 9 give
                // [5, 9], and those are sent in one add request.
                case ReqCode.SELECT_CONTACT:
                    List<Contact> contacts = data.getParcelableArrayListExtra("parcelable");
                    if (contacts != null) {
                        List<Long> ids = new ArrayList<>();
                        for (Contact contact : contacts) {
                            if (contact != null && contact.getContact_id() != 0) {
                                ids.add(contact.getContact_id());
                            }
                        }
                        actionPresenter.add(this, id, ids);
                        // break, unlike the return below, lets this case fall through to super
                        // after the add request.
                        break;
                    }
                    // A result without the list returns without calling super.
                    return;
                // Other request codes, including DELETE_CONTACT, are only passed to super.
                default:
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // The first back press leaves delete mode; only a press outside it closes the screen,
        // returning RESULT_OK if anything changed.
        if (adapter.isDelete()) {
            adapter.setDelete();
        } else {
            if (isModify) {
                setResult(RESULT_OK);
            }
            super.onBackPressed();
        }
    }

    @Override
    public void showGroupMember(List<GroupMember> data) {
        loadingView.setGone();
        // The list is replaced rather than appended, because showAdd reloads through this path.
        list.clear();
        list.addAll(data);
        // The title shows the member count. Example: six members give title_group_edit_count
        // formatted with 6.
        toolbar.setTitle(context.getString(R.string.title_group_edit_count, list.size()));
        adapter.notifyDataSetChanged();
    }

    @Override
    public void emptyGroupMember() {
        // The title is not updated here, so it keeps any earlier count.
        list.clear();
        loadingView.setGone();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void networkErrorGroupMember() {
        loadingView.loadError();
        ToastUtil.showShortToast(context, R.string.toast_network_error);
    }

    @Override
    public void errorGroupMember(String error) {
        loadingView.loadError();
        ErrorHandleUtil.formatError(activity, error);
    }

    @Override
    public void loadingGroupMember() {
        loadingView.loading();
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, final int position) {

    }

    /**
     * In delete mode a tap removes that member. Otherwise the position is mapped against the
     * adapter count. A count of 1 is taken as the add entry. With a larger count, positions before
     * count - 2 open a member's details, count - 2 opens the contact picker and the last position
     * enters delete mode. Example: with count 5, positions 0 to 2 open details, 3 adds and 4
     * enters delete mode.
     */
    @Override
    public void onItemClick(int position) {
        if (adapter.isDelete()) {
            // Saved first because showRemove needs the index after the request completes.
            this.position = position;
            actionPresenter.remove(this, id, list.get(position).getUser_id());
        } else {
            etName.clearFocus();
            recyclerView.requestFocus();
            if (adapter.getItemCount() == 1) {
                StartActivityUtil.start(activity, ContactsSelectActivity.class, ReqCode.SELECT_CONTACT);
            } else if (position < adapter.getItemCount() - 2) {
                Bundle bundle = new Bundle();
                bundle.putLong("user_id", list.get(position).getUser_id());
                bundle.putString("mobile", list.get(position).getMobile());
                bundle.putString("name", list.get(position).getNickname());
                StartActivityUtil.start(activity, ContactInfoActivity.class, bundle, ReqCode.DELETE_CONTACT);
            } else if (position == adapter.getItemCount() - 2) {
                StartActivityUtil.start(activity, ContactsSelectActivity.class, ReqCode.SELECT_CONTACT);
            } else {
                adapter.setDelete();
            }
        }
    }

    @Override
    public void showRemove() {
        isModify = true;
        dialog.dismiss();
        ToastUtil.showShortToast(context, R.string.toast_remove_success);
        // Removes the saved index. When that leaves no members, delete mode is left instead of
        // animating the single removal.
        list.remove(position);
        if (list.size() == 0) {
            adapter.setDelete();
        } else {
            adapter.notifyItemRemoved(position);
        }
    }

    @Override
    public void networkError() {
        dialog.dismiss();
        ToastUtil.showShortToast(context, R.string.toast_network_error);
    }

    @Override
    public void errorRemove(String error) {
        dialog.dismiss();
        ErrorHandleUtil.formatError(activity, error);
    }

    @Override
    public void loadingRemove() {
        dialog.show();
    }

    @Override
    public void showAdd() {
        isModify = true;
        dialog.dismiss();
        // After an add the full member list is reloaded rather than inserting rows locally.
        presenter.groupMember(this, id);
    }

    @Override
    public void errorAdd(String error) {
        dialog.dismiss();
        ErrorHandleUtil.formatError(activity, error);
    }

    @Override
    public void loadingAdd() {
        dialog.show();
    }

    @Override
    public void showModify() {
        ToastUtil.showShortToast(context, R.string.toast_group_edit_name_success);
        isModify = true;
        dialog.dismiss();
        // Hides the button until the name is edited again; the comparison still uses the name
        // passed in at start.
        btnOk.setVisibility(View.GONE);
    }

    @Override
    public void errorModify(String error) {
        dialog.dismiss();
        ErrorHandleUtil.formatError(activity, error);
    }

    @Override
    public void loadingModify() {
        dialog.show();
    }

    @Override
    public void showGroupDelete() {
        dialog.dismiss();
        ToastUtil.showShortToast(context, R.string.toast_group_delete_success);
        // The starting intent is returned as the result data, so the caller gets its own "id" and
        // "name" extras back. finish skips the isModify handling in onBackPressed.
        setResult(RESULT_OK, getIntent());
        finish();
    }

    @Override
    public void networkErrorGroupDelete() {
        dialog.dismiss();
        ToastUtil.showShortToast(context, R.string.toast_network_error);
    }

    @Override
    public void errorGroupDelete(String error) {
        dialog.dismiss();
        ErrorHandleUtil.formatError(activity, error);
    }

    @Override
    public void loadingGroupDelete() {
        dialog.show();
    }

}
