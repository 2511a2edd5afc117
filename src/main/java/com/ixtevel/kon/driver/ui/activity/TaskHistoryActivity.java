/*
 * Shows finished tasks page by page through TaskHistoryPresenter, called as history(this, true,
 * false) for the first load and reload, (false, true) for pull-to-refresh and (false, false) for
 * load-more and footer retry. showTaskHistory builds one flat list of schedule headers, tasks and
 * a single footer at the end, which TaskHistoryAdapter draws by item type, and recyclerView gets
 * the page numbers so it can call loadMore. Row actions open other screens keyed by the task's
 * origtaskid. Sharing opens the share dialog, remembers the task id, and the picker result goes
 * through TaskSharedEditActivity.shareResult to TaskSharePresenter, whose requests use the
 * LoadingDialog.
 */
package com.ixtevel.kon.driver.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;

import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.base.ReqCode;
import com.ixtevel.kon.driver.contract.TaskHistoryContract;
import com.ixtevel.kon.driver.contract.TaskShareContract;
import com.ixtevel.kon.driver.model.entity.ScheduleBase;
import com.ixtevel.kon.driver.model.entity.TaskBase;
import com.ixtevel.kon.driver.presenter.TaskHistoryPresenter;
import com.ixtevel.kon.driver.presenter.TaskSharePresenter;
import com.ixtevel.kon.driver.ui.activity.base.BaseActivity;
import com.ixtevel.kon.driver.ui.adapter.TaskHistoryAdapter;
import com.ixtevel.kon.driver.utils.DialogUtil;
import com.ixtevel.kon.driver.utils.ErrorHandleUtil;
import com.ixtevel.kon.driver.utils.StartActivityUtil;
import com.ixtevel.kon.driver.utils.ToastUtil;
import com.ixtevel.kon.driver.utils.UserUtil;
import com.ixtevel.kon.driver.widget.ExpandableRecyclerView;
import com.ixtevel.kon.driver.widget.LoadMoreRecyclerView;
import com.ixtevel.kon.driver.widget.LoadingView;
import com.ixtevel.kon.driver.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 历史任务: the finished tasks page by page, under a header for each schedule number, with the
 * task actions of the other task lists.
 */
public class TaskHistoryActivity extends BaseActivity implements TaskHistoryContract.View, TaskShareContract.View,
        TaskHistoryAdapter.OnItemActionClickListener, ExpandableRecyclerView.Adapter.OnItemClickListener,
        SwipeRefreshLayout.OnRefreshListener, LoadMoreRecyclerView.OnLoadMoreListener, LoadingView.OnReloadListener {

    private Context context;
    private Activity activity;
    private TaskHistoryPresenter presenter;
    private TaskSharePresenter sharePresenter;
    private SwipeRefreshLayout refreshLayout;
    private ExpandableRecyclerView recyclerView;
    private LoadingView loadingView;
    private LoadingDialog dialog;
    private TaskHistoryAdapter adapter;
    /**
     * After a successful load the last element is always the footer object, and headers and tasks
     * are inserted just before it; emptyTaskHistory leaves it fully empty.
     */
    private List<TaskBase> list = new ArrayList<>();
    /**
     * One reused footer row whose item type holds the paging state: -1 hidden, 1 more coming, 2
     * end of list, 3 failed and waiting for a tap to retry.
     */
    private TaskBase footer = new TaskBase();
    private long userId;
    /**
     * Held between the share tap and the picker result, which arrives later in onActivityResult.
     */
    private long shareTaskId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_history);
        context = getApplicationContext();
        activity = this;
        sharePresenter = new TaskSharePresenter();
        sharePresenter.init(context, this);
        presenter = new TaskHistoryPresenter();
        presenter.initView(context, this);
    }

    @Override
    public void initView() {
        setGoogleTag("/in/androidD/task/history");
        setToolbar((Toolbar) findViewById(R.id.toolbar), R.string.scr_title_task_history);
        userId = UserUtil.getUserId(context);
        dialog = new LoadingDialog(activity);

        loadingView = (LoadingView) findViewById(R.id.loading_view);
        loadingView.setOnReLoadListener(this);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setColorSchemeResources(R.color.bg_main_orange);
        refreshLayout.setOnRefreshListener(this);

        recyclerView = (ExpandableRecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new TaskHistoryAdapter(context, activity, list);
        adapter.setLayoutManager(layoutManager);
        adapter.setOnItemActionClickListener(this);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnLoadMoreListener(this);

        presenter.history(this, true, false);
    }

    @Override
    public void onRefresh() {
        // Existing rows stay on screen until the new page arrives; the refresh spinner is the only
        // progress shown.
        presenter.history(this, false, true);
    }

    @Override
    public void onReload() {
        presenter.history(this, true, false);
    }

    @Override
    public void loadMore() {
        presenter.history(this, false, false);
    }

    @Override
    public void loadingTaskHistory(boolean isFirst) {
        // The refresh and load-more rows show their own progress.
        if (isFirst) {
            loadingView.loading();
        }
    }

    @Override
    public void errorNetworkTaskHistory() {
        ToastUtil.showShortToast(context, R.string.toast_network_error);
        firstLoadFailed();
    }

    @Override
    public void errorTaskHistory(String msg) {
        ErrorHandleUtil.formatError(activity, msg);
        firstLoadFailed();
    }

    /**
     * Stops the refresh spinner and shows the error state only if nothing is listed, so a failed
     * refresh keeps the old rows.
     */
    private void firstLoadFailed() {
        refreshLayout.setRefreshing(false);
        if (list.isEmpty()) {
            loadingView.loadError();
        }
    }

    @Override
    public void errorNetworkTaskHistoryFooter() {
        errorTaskHistoryFooter();
    }

    @Override
    public void errorTaskHistoryFooter() {
        // State 3 is what onFooterClick checks before retrying.
        footer.setItemType(3);
        adapter.notifyDataSetChanged();
        // Lets the recycler fire loadMore again.
        recyclerView.setLoading(false);
    }

    /**
     * Appends the page's tasks before the footer; a header row opens each new schedule number.
     */
    @Override
    public void showTaskHistory(int page, int lastPage, int total, List<ScheduleBase> taskHistory, boolean isLoadMore) {
        loadingView.setGone();
        refreshLayout.setRefreshing(false);
        // A first load or refresh replaces everything; the footer goes in first so every insert at
        // size() - 1 lands before it.
        if (!isLoadMore) {
            list.clear();
            list.add(footer);
        }
        // The schedule number of the row just above the footer, so a page that continues the
        // previous page's schedule adds no second header. Example: the last page ended with a task
        // of schedule A and the new page holds A, A, B; only one header, for B, is added, before
        // the third task.
        String scno = list.size() > 1 ? list.get(list.size() - 2).getScno() : null;
        for (ScheduleBase task : taskHistory) {
            // A task with a null schedule number gets no header and resets scno to null, so the
            // next task with a number starts a new header.
            if (task.getScno() != null && !task.getScno().equals(scno)) {
                TaskBase header = new TaskBase();
                // -2 is the header row type.
                header.setItemType(-2);
                header.setScno(task.getScno());
                list.add(list.size() - 1, header);
            }
            scno = task.getScno();
            list.add(list.size() - 1, task);
        }
        // -1 hides the footer when there is one page, 2 ends the list, 1 shows more is coming.
        footer.setItemType(lastPage == 1 ? -1 : page >= lastPage ? 2 : 1);
        recyclerView.setPage(page, lastPage);
        recyclerView.setLoading(false);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void emptyTaskHistory() {
        refreshLayout.setRefreshing(false);
        // The footer is removed too; the next non-load-more result adds it back.
        list.clear();
        adapter.notifyDataSetChanged();
        loadingView.noData(LoadingView.TYPE_TASK, false);
    }

    @Override
    public void onFooterClick() {
        // Taps on a loading, finished or hidden footer do nothing; only the failed state retries.
        if (footer.getItemType() == 3) {
            // Switched to the more-coming state before the request goes out, so a second tap does
            // not send another.
            footer.setItemType(1);
            adapter.notifyDataSetChanged();
            presenter.history(this, false, false);
        }
    }

    /**
     * Headers and whole-row clicks do nothing here; row actions arrive through the action
     * callbacks below.
     */
    @Override
    public void onHeaderClick(int position) {
    }

    @Override
    public void onPickupClick(ImageView ivPickupIcon, int position) {
        openContact(list.get(position).getShipper_id());
    }

    @Override
    public void onDeliveryClick(ImageView ivDeliveryIcon, int position) {
        openContact(list.get(position).getConsignee_id());
    }

    private void openContact(long contactUserId) {
        // Tapping the current user's own id opens no contact screen.
        if (contactUserId != userId) {
            Bundle bundle = new Bundle();
            bundle.putLong("user_id", contactUserId);
            StartActivityUtil.start(activity, ContactInfoActivity.class, bundle);
        }
    }

    @Override
    public void onDetailClick(int position) {
        Bundle bundle = new Bundle();
        // origtaskid is the id handed to the detail, track, event and picture screens alike.
        bundle.putLong("task_id", list.get(position).getOrigtaskid());
        StartActivityUtil.start(activity, TaskDetailActivity.class, bundle);
    }

    @Override
    public void onTrackClick(int position) {
        Bundle bundle = new Bundle();
        bundle.putLong("task_id", list.get(position).getOrigtaskid());
        StartActivityUtil.start(activity, TaskTrackActivity.class, bundle);
    }

    @Override
    public void onEventClick(int position) {
        Bundle bundle = new Bundle();
        bundle.putLong("task_id", list.get(position).getOrigtaskid());
        StartActivityUtil.start(activity, TaskEventExecuteActivity.class, bundle, ReqCode.EVENT_EXECUTE);
    }

    @Override
    public void onPictureClick(int position) {
        Bundle bundle = new Bundle();
        // The task's status is passed under "source".
        bundle.putInt("source", list.get(position).getStatus());
        bundle.putLong("task_id", list.get(position).getOrigtaskid());
        StartActivityUtil.start(activity, PictureTypeActivity.class, bundle);
    }

    @Override
    public void onShareClick(int position) {
        // DialogUtil.shareTrack only opens the pickers; the chosen recipients come back in
        // onActivityResult.
        shareTaskId = list.get(position).getOrigtaskid();
        DialogUtil.shareTrack(activity);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && data != null) {
            // The remembered task goes as a one-element list.
            TaskSharedEditActivity.shareResult(sharePresenter, this, Collections.singletonList(shareTaskId),
                    requestCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void loadingTaskShare() {
        dialog.show();
    }

    @Override
    public void networkErrorTaskShare() {
        ToastUtil.showShortToast(context, R.string.toast_network_error);
    }

    @Override
    public void errorTaskShare(String msg) {
        dialog.dismiss();
        ErrorHandleUtil.formatError(activity, msg);
    }

    @Override
    public void showTaskShare() {
        dialog.dismiss();
        ToastUtil.showShortToast(context, R.string.toast_track_share_success);
    }

    @Override
    public void scrollToPosition(int position) {
        recyclerView.smoothScrollToPosition(position);
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public void onItemLongClick(RecyclerView.ViewHolder holder, int position) {
    }
}
