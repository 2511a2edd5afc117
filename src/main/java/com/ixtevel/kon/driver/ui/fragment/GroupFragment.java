/*
 * Shows the user's groups in a swipeable list and keeps it in step with the server through two
 * presenters. GroupPresenter loads the list and answers through loadingGroup, emptyGroup,
 * errorGroup, networkErrorGroup or showGroup. GroupDeletePresenter removes one group and answers
 * through the delete callbacks. onCreateView only builds the presenters; initView wires the
 * adapter over the shared list and starts the first load. Whenever list is not empty, its last
 * entry is the count row added in showGroup, and the adapter's positions index list directly.
 * Returns from editing, naming or picking contacts come back through onActivityResult.
 */
package com.ixtevel.kon.driver.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.base.ReqCode;
import com.ixtevel.kon.driver.contract.GroupContract;
import com.ixtevel.kon.driver.contract.GroupDeleteContract;
import com.ixtevel.kon.driver.model.entity.Group;
import com.ixtevel.kon.driver.presenter.GroupDeletePresenter;
import com.ixtevel.kon.driver.presenter.GroupPresenter;
import com.ixtevel.kon.driver.ui.activity.ContactsSelectActivity;
import com.ixtevel.kon.driver.ui.activity.GroupEditActivity;
import com.ixtevel.kon.driver.ui.activity.GroupNameActivity;
import com.ixtevel.kon.driver.ui.adapter.BaseRecyclerSwipeAdapter;
import com.ixtevel.kon.driver.ui.adapter.ContactsGroupAdapter;
import com.ixtevel.kon.driver.utils.ErrorHandleUtil;
import com.ixtevel.kon.driver.utils.StartActivityUtil;
import com.ixtevel.kon.driver.utils.ToastUtil;
import com.ixtevel.kon.driver.widget.LoadingView;
import com.ixtevel.kon.driver.widget.dialog.BottomAlertDialog;
import com.ixtevel.kon.driver.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The groups tab of the contacts screen: the user's groups with a count row at the end. A tap opens
 * the group for editing, a swiped row deletes it, and contacts picked through the screen's add
 * menu (request 8, passed on by ContactsActivity) go on to name a new group.
 */
public class GroupFragment extends BaseFragment implements GroupContract.View, GroupDeleteContract.View,
        BaseRecyclerSwipeAdapter.OnItemClickListener, ContactsGroupAdapter.OnActionClickListener,
        LoadingView.OnReloadListener, LoadingView.OnAddListener {

    /**
     * Request codes for this fragment's own startActivityForResult calls. Both lead to a quiet
     * reload in onActivityResult, so they must differ from ReqCode.SELECT_CONTACT, which the same
     * switch handles.
     */
    private static final int REQUEST_EDIT = 9;
    private static final int REQUEST_NAME = 10;

    /**
     * ContactsActivity's refresh menu loads the groups through it.
     */
    public GroupPresenter presenter;
    private GroupDeletePresenter deletePresenter;
    private Activity activity;
    private Context context;
    private RecyclerView recyclerView;
    private LoadingView loadingView;
    private LoadingDialog dialog;
    private ContactsGroupAdapter adapter;
    /**
     * Passed to ContactsGroupAdapter in initView. Every change here is followed by
     * notifyDataSetChanged so the rows follow it.
     */
    private List<Group> list = new ArrayList<>();
    /**
     * The row whose delete is being confirmed.
     */
    private int position;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_group, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        loadingView = (LoadingView) view.findViewById(R.id.loading_view);
        activity = getActivity();
        // The presenters get the application context. Dialogs, the layout manager and activity
        // starts below use activity instead.
        context = activity.getApplicationContext();
        deletePresenter = new GroupDeletePresenter();
        deletePresenter.init(context, this);
        presenter = new GroupPresenter();
        presenter.initView(context, this);
        return view;
    }

    @Override
    public void initView() {
        dialog = new LoadingDialog(activity);
        adapter = new ContactsGroupAdapter(context, activity, list);
        adapter.setOnItemClickListener(this);
        adapter.setOnActionClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        loadingView.setOnReLoadListener(this);
        loadingView.setOnAddListener(this);
        // First load of the groups; onReload repeats it. Returns from editing and naming call
        // groupNoLoading instead.
        presenter.group(this);
    }

    public void scrollToTop() {
        recyclerView.scrollToPosition(0);
    }

    @Override
    public void onReload() {
        presenter.group(this);
    }

    /**
     * The add button of the empty state picks contacts as the screen's add menu does.
     */
    @Override
    public void onAdd() {
        StartActivityUtil.start(activity, ContactsSelectActivity.class, ReqCode.SELECT_CONTACT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored for every request code, but super is still called either
        // way.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case ReqCode.SELECT_CONTACT:
                    // The picked contacts go on under "parcelable" to name the new group.
                    Intent intent = new Intent(activity, GroupNameActivity.class);
                    // Without extras, the name screen starts with no picked contacts.
                    if (data != null && data.getExtras() != null) {
                        intent.putExtras(data.getExtras());
                    }
                    startActivityForResult(intent, REQUEST_NAME);
                    break;
                case REQUEST_EDIT:
                case REQUEST_NAME:
                    presenter.groupNoLoading(this);
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onItemClick(int position) {
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, int position) {
        // Any row left swiped open is closed before the edit screen opens.
        adapter.mItemManger.closeAllItems();
        Intent intent = new Intent(activity, GroupEditActivity.class);
        // position comes from the adapter and indexes the same list, so the group's id and name
        // are read straight from it.
        intent.putExtra("id", list.get(position).getId());
        intent.putExtra("name", list.get(position).getName());
        startActivityForResult(intent, REQUEST_EDIT);
    }

    @Override
    public void onDeleteClick(final int position) {
        // Kept in the field because showGroupDelete, which runs only after the server answers,
        // removes this row.
        this.position = position;
        new BottomAlertDialog.Builder(activity)
                .setTitle(R.string.dialog_group_delete_title)
                .setMessage(R.string.dialog_group_delete_msg)
                .setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Cancel closes the swiped row so the delete action no longer shows.
                        adapter.mItemManger.closeAllItems();
                        dialogInterface.dismiss();
                    }
                })
                .setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        // position here is the final parameter, which shadows the field; the group
                        // id is looked up when the user confirms.
                        deletePresenter.delete(GroupFragment.this, list.get(position).getId());
                    }
                })
                .create()
                .show();
    }

    @Override
    public void loadingGroup() {
        loadingView.loading();
    }

    @Override
    public void emptyGroup() {
        // Rows are cleared too, so no old groups sit behind the empty view. showGroupDelete also
        // comes here when the last group is deleted.
        list.clear();
        adapter.notifyDataSetChanged();
        loadingView.noData(LoadingView.TYPE_GROUP, true);
    }

    @Override
    public void errorGroup(String msg) {
        // On a failed load, list keeps whatever rows it had; only the loading view changes.
        loadingView.loadError();
        ErrorHandleUtil.formatError(activity, msg);
    }

    @Override
    public void networkErrorGroup() {
        loadingView.loadError();
        ToastUtil.showShortToast(context, R.string.toast_network_error);
    }

    @Override
    public void showGroup(List<Group> group) {
        loadingView.setGone();
        list.clear();
        list.addAll(group);
        // The count row at the end.
        Group footer = new Group();
        // Item type 1 marks this entry as the count row for ContactsGroupAdapter. The entry has no
        // id or name of its own.
        footer.setItemType(1);
        list.add(footer);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void loadingGroupDelete() {
        dialog.show();
    }

    @Override
    public void errorGroupDelete(String msg) {
        dialog.dismiss();
        // Each outcome of a delete, success or failure, closes the swiped row and dismisses the
        // loading dialog.
        adapter.mItemManger.closeAllItems();
        ErrorHandleUtil.formatError(activity, msg);
    }

    @Override
    public void networkErrorGroupDelete() {
        dialog.dismiss();
        adapter.mItemManger.closeAllItems();
        ToastUtil.showShortToast(context, R.string.toast_network_error);
    }

    @Override
    public void showGroupDelete() {
        dialog.dismiss();
        adapter.mItemManger.closeAllItems();
        ToastUtil.showShortToast(context, R.string.toast_group_delete_success);
        // Removes the row saved in onDeleteClick. For example, with groups A and B plus the count
        // row, deleting B leaves size 2 and the list is redrawn. Deleting A after that leaves size
        // 1, and emptyGroup takes over.
        list.remove(position);
        // Only the count row left.
        if (list.size() <= 1) {
            emptyGroup();
        } else {
            adapter.notifyDataSetChanged();
        }
    }
}
