/*
 * Shows a paged, pull-to-refresh list of shared tasks, filtered by status and sorted by creation
 * time in either direction, and lets each row open contact, detail, tracking or edit screens or
 * revoke the share. The activity is the view for TaskSharedPresenter: every list request goes
 * through presenter.taskShared with the current status, sortBy and sortDesc. The presenter answers
 * through the loading, show, empty and error callbacks, which re-enable the sort controls and stop
 * the refresh and load-more spinners. Once a page has loaded, the backing list ends with one
 * reused footer item whose item type carries the paging or error state, and new pages are inserted
 * just before it. The position field remembers the row last opened so onActivityResult can update
 * that row's members after an edit.
 */
package com.ixtevel.kon.driver.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.base.ReqCode;
import com.ixtevel.kon.driver.contract.TaskSharedContract;
import com.ixtevel.kon.driver.model.entity.TaskShare;
import com.ixtevel.kon.driver.model.entity.TaskShareInfo;
import com.ixtevel.kon.driver.presenter.TaskSharedPresenter;
import com.ixtevel.kon.driver.ui.activity.base.BaseActivity;
import com.ixtevel.kon.driver.ui.adapter.TaskSharedAdapter;
import com.ixtevel.kon.driver.utils.ErrorHandleUtil;
import com.ixtevel.kon.driver.utils.StartActivityUtil;
import com.ixtevel.kon.driver.utils.ToastUtil;
import com.ixtevel.kon.driver.widget.ExpandableRecyclerView;
import com.ixtevel.kon.driver.widget.LoadMoreRecyclerView;
import com.ixtevel.kon.driver.widget.LoadingView;
import com.ixtevel.kon.driver.widget.dialog.BottomAlertDialog;
import com.ixtevel.kon.driver.widget.dialog.BottomDialog;
import com.ixtevel.kon.driver.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 我共享的货跟
 */
public class TaskSharedActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        LoadingView.OnReloadListener, LoadMoreRecyclerView.OnLoadMoreListener, TaskSharedContract.View,
        TaskSharedAdapter.OnItemActionClickListener, ExpandableRecyclerView.Adapter.OnItemClickListener {

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.ll_sort)
    LinearLayout llSort;
    @Bind(R.id.tv_sort_by)
    TextView tvSortBy;
    @Bind(R.id.tv_status)
    TextView tvStatus;

    @Bind(R.id.recycler_view)
    LoadMoreRecyclerView recyclerView;
    @Bind(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @Bind(R.id.loading_view)
    LoadingView loadingView;

    private Context context;
    private Activity activity;

    private TaskSharedPresenter presenter;
    private TaskSharedAdapter adapter;
    private LoadingDialog dialog;

    /**
     * Rows plus the footer as the last element; the adapter is built over this list and notified
     * after each change, so position arguments index straight into it.
     */
    private List<TaskShare.Data> list = new ArrayList<>();
    /**
     * One footer instance is reused across pages and refreshes: item type -1 when there is a
     * single page, 1 while more pages remain, 2 once the last page is in, and 3 after a failed
     * page load.
     */
    private TaskShare.Data footer = new TaskShare.Data();

    /**
     * Option labels for the two bottom dialogs, read from resources in initView; index 0 of each
     * is the default.
     */
    private String[] timeSortBy;
    private String[] statusBy;
    /**
     * Currently selected labels, passed to BottomDialog with the options each time it opens.
     */
    private String currTimeSortBy;
    private String currStatusBy;
    /**
     * sortBy stays "created_at"; only sortDesc ("desc" or "asc") changes, through the sort dialog.
     */
    private String sortBy;
    private String sortDesc;
    /**
     * Status filter sent to the presenter: 0 for all, or 10, 20, 30 and 40 for status dialog
     * entries 1 to 4.
     */
    private int status;

    private BottomDialog bottomDialog;

    /**
     * Row last opened for detail, tracking or editing, read back in onActivityResult; the item
     * callbacks' position parameters shadow it.
     */
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_shared);
        // Binding comes before the presenter is created, so the view fields are set before any
        // presenter callback can touch them.
        ButterKnife.bind(this);
        context = getApplicationContext();
        activity = this;
        presenter = new TaskSharedPresenter();
        presenter.initView(context, this);
    }

    @Override
    public void initView() {
        setToolbar(toolbar, R.string.title_shared_track);
        setGoogleTag("/in/androidD/share/my");
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.getItemAnimator().setChangeDuration(150);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new TaskSharedAdapter(context, activity, list);
        adapter.setLayoutManager(layoutManager);
        adapter.setOnItemActionClickListener(this);
        adapter.setOnItemClickListener(this);
        adapter.setExpand(true);
        recyclerView.setAdapter(adapter);
        refreshLayout.setColorSchemeResources(R.color.bg_main_orange);
        // The sort bar and loading view start hidden; the loading and result callbacks make them
        // visible.
        llSort.setVisibility(View.GONE);
        loadingView.setGone();
        dialog = new LoadingDialog(activity);

        refreshLayout.setOnRefreshListener(this);
        recyclerView.setOnLoadMoreListener(this);
        loadingView.setOnReLoadListener(this);

        timeSortBy = getResources().getStringArray(R.array.track_issue_sort_by);
        statusBy = getResources().getStringArray(R.array.track_status_array);

        // These defaults match position 0 of both dialogs: newest first and all statuses.
        currTimeSortBy = timeSortBy[0];
        currStatusBy = statusBy[0];

        sortBy = "created_at";
        sortDesc = "desc";
        status = 0;

        tvSortBy.setText(R.string.share_publish_time);
        tvSortBy.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.drawable.ic_sort_desc), null);
        tvStatus.setText(R.string.all_text);
        tvStatus.setTextColor(ContextCompat.getColor(context, R.color.font_black));

        // First load passes isFirstOrReload true, so loadingTaskShared covers the list with the
        // loading view; the trailing nulls and zeros are the same in every call here.
        presenter.taskShared(this, true, false, status, sortBy, sortDesc, null, null, 0, 0);
    }

    @Override
    public void onRefresh() {
        // Refresh passes isRefresh true and keeps the current filter and sort, so the swipe
        // spinner, not the loading view, shows progress.
        presenter.taskShared(this, false, true, status, sortBy, sortDesc, null, null, 0, 0);
    }

    @Override
    public void loadMore() {
        // Both flags false marks a next-page request; no page number is passed from here.
        presenter.taskShared(this, false, false, status, sortBy, sortDesc, null, null, 0, 0);
    }

    @Override
    public void onReload() {
        // Same arguments as the first load, so the full-screen loading view shows again.
        presenter.taskShared(this, true, false, status, sortBy, sortDesc, null, null, 0, 0);
    }

    @Override
    public void scrollToPosition(int position) {
        recyclerView.smoothScrollToPosition(position);
    }

    /**
     * Row taps do nothing; actions arrive through the per-button callbacks below.
     */
    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public void onItemLongClick(RecyclerView.ViewHolder holder, int position) {

    }

    /**
     * The footer sits after every row, so a row's position is also its index in list.
     */
    @Override
    public void onPickupClick(int position) {
        Bundle bundle = new Bundle();
        bundle.putLong("user_id", list.get(position).getShipper_id());

        StartActivityUtil.start(activity, ContactInfoActivity.class, bundle);
    }

    @Override
    public void onDeliveryClick(int position) {
        Bundle bundle = new Bundle();
        bundle.putLong("user_id", list.get(position).getConsignee_id());

        StartActivityUtil.start(activity, ContactInfoActivity.class, bundle);
    }

    /**
     * Saves the row, then starts the detail screen for a result with request code 5, passing the
     * task id and source 1.
     */
    @Override
    public void onDetailClick(int position) {
        this.position = position;
        Bundle bundle = new Bundle();
        bundle.putLong("task_id", list.get(position).getTaskid());
        bundle.putInt("source", 1);

        StartActivityUtil.start(activity, TaskDetailActivity.class, bundle, 5);
    }

    @Override
    public void onTrackClick(int position) {
        this.position = position;
        Bundle bundle = new Bundle();
        bundle.putLong("task_id", list.get(position).getTaskid());

        StartActivityUtil.start(activity, TaskTrackActivity.class, bundle);
    }

    @Override
    public void onEditClick(int position) {
        this.position = position;
        Bundle bundle = new Bundle();
        bundle.putLong("task_id", list.get(position).getTaskid());

        // Started for a result; the edited member list comes back under TASK_SHARED_EDIT and is
        // applied to the row saved in position.
        StartActivityUtil.start(activity, TaskSharedEditActivity.class, bundle, ReqCode.TASK_SHARED_EDIT);
    }

    @Override
    public void onRevokeClick(int position) {
        // Nothing is sent until the positive button is tapped; the negative button only dismisses.
        new BottomAlertDialog.Builder(activity)
                .setTitle("确定撤回本货跟的共享吗？")
                .setMessage("撤回后，所有共享人都将无法再看到本货跟")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        // Uses the tapped row's position parameter, not the field, and passes it
                        // with the task id; showRevokeShared removes by index.
                        presenter.revoke(TaskSharedActivity.this, list.get(position).getTaskid(), position);
                    }
                })
                .create()
                .show();
    }

    @Override
    public void onFooterClick() {
        // Only state 3 is retryable: the footer goes back to 1 and is redrawn before the request,
        // so further taps during the request are ignored.
        if (footer.getItemType() == 3) {
            footer.setItemType(1);
            adapter.notifyDataSetChanged();

            presenter.taskShared(this, false, false, status, sortBy, sortDesc, null, null, 0, 0);
        }
    }

    @Override
    public void showTaskShared(int currentPage, int lastPage, int total, List<TaskShare.Data> data, boolean isLoadMore) {
        llSort.setVisibility(View.VISIBLE);
        tvSortBy.setEnabled(true);
        tvStatus.setEnabled(true);
        loadingView.setGone();

        // A non-load-more result replaces the whole list and re-adds the footer, dropping rows
        // from an earlier filter or sort.
        if (!isLoadMore) {
            list.clear();
            list.add(footer);
        }
        recyclerView.setPage(currentPage, lastPage);
        // Example: currentPage 2 of lastPage 3 gives 1, page 3 of 3 gives 2, and any result with
        // lastPage 1 gives -1.
        footer.setItemType(lastPage == 1 ? -1 : currentPage >= lastPage ? 2 : 1);
        // Inserting at size - 1 puts the new rows just before the footer so it stays last; this
        // relies on the footer already being in the list.
        list.addAll(list.size() - 1, data);
        adapter.notifyDataSetChanged();

        if (!isLoadMore) {
            recyclerView.scrollToPosition(0);
        }
        recyclerView.setLoading(false);
        refreshLayout.setRefreshing(false);

        // Re-runs onPrepareOptionsMenu, which now shows the search menu because the loading view
        // is gone.
        invalidateOptionsMenu();
    }

    @Override
    public void loadingTaskShared(boolean isFirstOrReload, boolean isRefresh) {
        // Sort and status stay disabled while a list request runs; each list result callback
        // enables them again.
        tvSortBy.setEnabled(false);
        tvStatus.setEnabled(false);

        // Refresh and load-more have their own spinners, so only a first load or reload covers the
        // list with the loading view.
        if (isFirstOrReload) {
            loadingView.loading();
        }
    }

    @Override
    public void emptyTaskShared() {
        llSort.setVisibility(View.VISIBLE);
        tvSortBy.setEnabled(true);
        tvStatus.setEnabled(true);

        // The empty state replaces the list on screen; list and footer are left as they were.
        loadingView.noData(2, false);
        recyclerView.setLoading(false);
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void errorTaskSharedFooter() {
        llSort.setVisibility(View.VISIBLE);
        tvSortBy.setEnabled(true);
        tvStatus.setEnabled(true);

        // A failed page load keeps the rows already shown and marks the footer with 3, which
        // onFooterClick turns into a retry.
        footer.setItemType(3);
        adapter.notifyDataSetChanged();

        recyclerView.setLoading(false);
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void errorNetworkTaskShared() {
        llSort.setVisibility(View.VISIBLE);
        tvSortBy.setEnabled(true);
        tvStatus.setEnabled(true);

        ToastUtil.showShortToast(context, R.string.toast_network_error);
        // The full-screen error goes through the loading view, whose reload listener is onReload.
        loadingView.loadError();

        recyclerView.setLoading(false);
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void errorNetworkTaskSharedFooter() {
        llSort.setVisibility(View.VISIBLE);
        tvSortBy.setEnabled(true);
        tvStatus.setEnabled(true);

        footer.setItemType(3);
        adapter.notifyDataSetChanged();

        recyclerView.setLoading(false);
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void errorTaskShared(String error) {
        llSort.setVisibility(View.VISIBLE);
        tvSortBy.setEnabled(true);
        tvStatus.setEnabled(true);

        loadingView.loadError();
        // The server's error text goes to ErrorHandleUtil.formatError, while the loading view
        // shows the same error state as in the network case.
        ErrorHandleUtil.formatError(activity, error);
        recyclerView.setLoading(false);
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void showRevokeShared(int position) {
        // Closes the loading dialog opened by loadingRevokeShared before the row is removed.
        dialog.dismiss();

        list.remove(position);
        adapter.notifyItemRemoved(position);

        ToastUtil.showShortToast(activity, "撤回共享成功。");

        // A size of 1 means only the footer is left, so the empty state is shown.
        if (list.size() == 1) {
            loadingView.noData(2, false);
        }
    }

    @Override
    public void loadingRevokeShared() {
        dialog.show();
    }

    @Override
    public void networkErrorRevokeShared() {
        dialog.dismiss();
        ToastUtil.showShortToast(context, R.string.toast_network_error);
    }

    @Override
    public void errorRevokeShared(String error) {
        dialog.dismiss();
        ErrorHandleUtil.formatError(activity, error);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only OK results carrying an intent are handled, and super.onActivityResult is reached
        // only on that path.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case ReqCode.TASK_SHARED_EDIT:
                    List<TaskShareInfo.Member> beans = data.getParcelableArrayListExtra("parcelable");
                    // position was saved when the edit screen opened and the list may have been
                    // reloaded since, so it is checked against the current size.
                    if (position >= 0 && position < list.size()) {
                        List<TaskShare.Data.Member> members = new ArrayList<>();
                        // Each returned member is copied field by field into the row's member
                        // type: receiver id, photo, type and mobile.
                        for (TaskShareInfo.Member bean : beans) {
                            TaskShare.Data.Member member = new TaskShare.Data.Member();
                            member.setId(bean.getReceiver_id());
                            member.setPhoto(bean.getReceiver_photo());
                            member.setMember_type(bean.getReceiver_type());
                            member.setMobile(bean.getReceiver_mobile());
                            members.add(member);
                        }

                        list.get(position).setMembers(members);
                        // Only the edited row is redrawn, not the whole list.
                        adapter.notifyItemChanged(position);
                    } else {
                        return;
                    }
                    break;

            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @OnClick({R.id.toolbar, R.id.tv_sort_by, R.id.tv_status})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar:
                // Tapping the toolbar scrolls the list back to the top.
                recyclerView.smoothScrollToPosition(0);
                break;
            case R.id.tv_sort_by:
                // A new dialog is built on every tap, opened with the current label.
                bottomDialog = new BottomDialog(this, timeSortBy, currTimeSortBy);
                bottomDialog.setOnItemClickListener(new BottomDialog.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        currTimeSortBy = timeSortBy[position];
                        // Index 0 means newest first and 1 oldest first, each with a matching
                        // arrow icon; sortBy itself never changes.
                        switch (position) {
                            case 0:
                                sortDesc = "desc";
                                tvSortBy.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.drawable.ic_sort_desc), null);
                                break;
                            case 1:
                                sortDesc = "asc";
                                tvSortBy.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.drawable.ic_sort_asc), null);
                                break;

                        }
                        // A sort change counts as a first load, so it replaces the list and shows
                        // the loading view.
                        presenter.taskShared(TaskSharedActivity.this, true, false, status, sortBy, sortDesc, null, null, 0, 0);
                        bottomDialog.dismiss();
                    }
                });
                break;
            case R.id.tv_status:
                bottomDialog = new BottomDialog(this, statusBy, currStatusBy);
                bottomDialog.setOnItemClickListener(new BottomDialog.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        currStatusBy = statusBy[position];
                        // Example: picking entry 2 sets status 20, shows that entry's label in
                        // orange; entry 0 restores the all label in black.
                        switch (position) {
                            case 0:
                                status = 0;
                                tvStatus.setText(R.string.all_text);
                                tvStatus.setTextColor(ContextCompat.getColor(context, R.color.font_black));
                                break;
                            case 1:
                                status = 10;
                                tvStatus.setText(currStatusBy);
                                tvStatus.setTextColor(ContextCompat.getColor(context, R.color.font_main_orange));
                                break;
                            case 2:
                                status = 20;
                                tvStatus.setText(currStatusBy);
                                tvStatus.setTextColor(ContextCompat.getColor(context, R.color.font_main_orange));
                                break;
                            case 3:
                                status = 30;
                                tvStatus.setText(currStatusBy);
                                tvStatus.setTextColor(ContextCompat.getColor(context, R.color.font_main_orange));
                                break;
                            case 4:
                                status = 40;
                                tvStatus.setText(currStatusBy);
                                tvStatus.setTextColor(ContextCompat.getColor(context, R.color.font_main_orange));
                                break;

                        }
                        // A filter change also counts as a first load and starts again from a
                        // fresh list.
                        presenter.taskShared(TaskSharedActivity.this, true, false, status, sortBy, sortDesc, null, null, 0, 0);
                        bottomDialog.dismiss();
                    }
                });
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        activity.getMenuInflater().inflate(R.menu.menu_search, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Returning false while the loading view shows hides the search menu; the
        // invalidateOptionsMenu call in showTaskShared checks this again.
        return loadingView.getVisibility() == View.GONE;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.search:
                // The search screen is started with no extras.
                StartActivityUtil.start(activity, TaskSharedSearchActivity.class);
                break;
        }
        return super.onOptionsItemSelected(menuItem);
    }

}
