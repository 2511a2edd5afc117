/*
 * Shows a paged, pull-to-refresh list of task events that can be sorted by expected pickup or
 * delivery time and filtered by status, and opens detail, track, picture, contact and
 * event-execution screens for a chosen row. Each fetch calls TaskEventsPresenter.taskEvents with
 * the current status, sortBy and sortDesc fields, and the presenter answers through the
 * TaskEventsContract.View callbacks, which rebuild the list, toggle the sort bar and reset the
 * refresh and load-more flags. The list keeps a footer item as its last element, whose item type
 * drives the load-more row. The position field remembers the last row acted on, so results
 * returned later update that row, and sharing sends taskIds through TaskSharePresenter.
 */
package com.ixtevel.kon.driver.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.base.ReqCode;
import com.ixtevel.kon.driver.contract.TaskEventsContract;
import com.ixtevel.kon.driver.contract.TaskShareContract;
import com.ixtevel.kon.driver.model.entity.Contact;
import com.ixtevel.kon.driver.model.entity.Group;
import com.ixtevel.kon.driver.model.entity.TaskBase;
import com.ixtevel.kon.driver.presenter.TaskEventsPresenter;
import com.ixtevel.kon.driver.presenter.TaskSharePresenter;
import com.ixtevel.kon.driver.ui.activity.base.BaseActivity;
import com.ixtevel.kon.driver.ui.adapter.TaskSearchAdapter;
import com.ixtevel.kon.driver.utils.DialogUtil;
import com.ixtevel.kon.driver.utils.ErrorHandleUtil;
import com.ixtevel.kon.driver.utils.StartActivityUtil;
import com.ixtevel.kon.driver.utils.ToastUtil;
import com.ixtevel.kon.driver.utils.UserUtil;
import com.ixtevel.kon.driver.widget.ExpandableRecyclerView;
import com.ixtevel.kon.driver.widget.LoadMoreRecyclerView;
import com.ixtevel.kon.driver.widget.LoadingView;
import com.ixtevel.kon.driver.widget.dialog.BottomDialog;
import com.ixtevel.kon.driver.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the view for two presenters at once: task-list loading and task sharing. It also listens
 * for reload, refresh, load-more and row actions.
 */
public class TaskEventActivity extends BaseActivity
        implements LoadingView.OnReloadListener, TaskEventsContract.View,
        SwipeRefreshLayout.OnRefreshListener, LoadMoreRecyclerView.OnLoadMoreListener,
        TaskSearchAdapter.OnItemActionClickListener, TaskShareContract.View,
        ExpandableRecyclerView.Adapter.OnItemClickListener {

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
    private BottomDialog bottomDialog;
    /**
     * Option labels read from resources in initView; the index picked in a BottomDialog maps to a
     * fixed sort or status value in click.
     */
    private String[] timeSortBy, statusBy;
    /**
     * Status filter passed to every fetch: 0 for all, otherwise 10, 20 or 40, matching menu
     * positions 1 to 3.
     */
    private int status;
    private String sortBy, sortDesc;
    /**
     * The labels currently chosen, passed to BottomDialog so it can mark the active option when
     * the menu is reopened.
     */
    private String currTimeSortBy, currStatusBy;
    private TaskSearchAdapter adapter;
    /**
     * Backing list shared with the adapter; after a first page or reset, its last element is the
     * footer item, and new pages are inserted before it.
     */
    private List<TaskBase> list = new ArrayList<>();
    private long userId;
    /**
     * Pseudo-row whose item type encodes the footer state: 1 for more pages to load, 2 for the
     * last page reached, -1 for a single page, and 3 after a failed page load.
     */
    private TaskBase footer = new TaskBase();
    private TaskEventsPresenter presenter;
    private TaskSharePresenter sharePresenter;
    /**
     * Task ids for the pending share; onShareClick replaces the contents, and onActivityResult
     * sends them once recipients are chosen.
     */
    private List<Long> taskIds = new ArrayList<>();
    private LoadingDialog dialog;
    /**
     * Row last opened for detail, track, pictures, share or execution; onNewIntent and the
     * EVENT_EXECUTE result modify this index.
     */
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound right after the layout is set, so every @Bind field exists before either
        // presenter is given this view.
        setContentView(R.layout.activity_task_event);
        ButterKnife.bind(this);
        // The application context is kept for resources and toasts, while activity is used where a
        // window or activity start is needed.
        context = getApplicationContext();
        activity = this;
        sharePresenter = new TaskSharePresenter();
        sharePresenter.init(context, this);
        presenter = new TaskEventsPresenter();
        presenter.initView(context, this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Advances the remembered row one status step, 10 to 20 or 20 to 40, leaving other values
        // as they are, then redraws only that row. Example: a row at status 20 becomes 40.
        if (10 == list.get(position).getStatus()) {
            list.get(position).setStatus(20);
        } else if (20 == list.get(position).getStatus()) {
            list.get(position).setStatus(40);
        }
        adapter.notifyItemChanged(position);
        super.onNewIntent(intent);
    }

    @Override
    public void initView() {
        setGoogleTag("/in/androidD/check/task");
        setToolbar(toolbar, R.string.title_task_event);
        // The footer starts in the "more to load" state before any data arrives.
        footer.setItemType(1);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // A short change animation keeps notifyItemChanged redraws after status updates brief.
        recyclerView.getItemAnimator().setChangeDuration(150);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new TaskSearchAdapter(context, activity, list);
        adapter.setLayoutManager(layoutManager);
        adapter.setType(2);
        adapter.setOnItemActionClickListener(this);
        adapter.setOnItemClickListener(this);
        adapter.setExpand(true);
        recyclerView.setAdapter(adapter);
        //定义下拉刷新进度条颜色
        refreshLayout.setColorSchemeResources(R.color.bg_main_orange);
        // The sort bar and loading view stay hidden until the first presenter callback shows one
        // of them.
        llSort.setVisibility(View.GONE);
        loadingView.setGone();
        dialog = new LoadingDialog(activity);

        refreshLayout.setOnRefreshListener(this);
        recyclerView.setOnLoadMoreListener(this);
        loadingView.setOnReLoadListener(this);
        userId = UserUtil.getUserId(context);
        timeSortBy = getResources().getStringArray(R.array.task_expect_time_sort_by);
        statusBy = getResources().getStringArray(R.array.task_status);
        // The defaults match the first entry of each menu: pickup time descending and all
        // statuses, which is exactly what the assignments below set.
        currTimeSortBy = timeSortBy[0];
        currStatusBy = statusBy[0];

        sortBy = "pickup_time";
        sortDesc = "desc";
        status = 0;
        tvSortBy.setText(R.string.sort_expect_pickup_time);
        tvSortBy.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.drawable.ic_sort_desc), null);
        tvStatus.setText(R.string.all_text);
        tvStatus.setTextColor(ContextCompat.getColor(context, R.color.font_black));
        //请求订单任务
        presenter.taskEvents(this, true, false, status, sortBy, sortDesc);
    }

    /**
     * 滚动到指定位置
     *
     * @param position 位置
     */
    @Override
    public void scrollToPosition(int position) {
        // Smooth scrolling animates to the row instead of jumping to it.
        recyclerView.smoothScrollToPosition(position);
    }

    @Override
    public void onItemLongClick(RecyclerView.ViewHolder holder, int position) {

    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Pull-to-refresh passes isRefresh true without the full-screen loading state, so only the
        // swipe spinner shows progress.
        presenter.taskEvents(this, false, true, status, sortBy, sortDesc);
    }

    /**
     * 加载更多
     */
    @Override
    public void loadMore() {
        // Both flags are false here, so loadingTaskEvents only disables the sort labels and the
        // existing rows stay visible while the next page is requested.
        presenter.taskEvents(this, false, false, status, sortBy, sortDesc);
    }

    /**
     * 加载错误重新加载
     */
    @Override
    public void onReload() {
        // The first flag is true, as in initView, so the full loading view is shown again after an
        // error.
        presenter.taskEvents(this, true, false, status, sortBy, sortDesc);
    }

    /**
     * 项目点击监听
     *
     * @param holder 视图
     * @param position 位置
     */
    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, int position) {
        // Position 0 only changes the tracking tag; any other position empties the list down to
        // the footer and shows the no-data view with the same arguments as emptyTaskEvents.
        if (position == 0) {
            setGoogleTag("/in/androidD/check/node");
        } else {
            setGoogleTag("/in/androidD/check/task");
            list.clear();
            list.add(footer);
            adapter.notifyDataSetChanged();
            loadingView.noData(25, false);
        }
    }

    /**
     * 状态：拒绝
     */
    @Override
    public void onRefuseClick(int position) {
    }

    /**
     * 查看发货人信息
     */
    @Override
    public void onPickupClick(ImageView view, int position) {
        // Contact details open only for someone other than the signed-in user; tapping your own
        // avatar does nothing.
        if (userId != list.get(position).getShipper_id()) {
            Bundle bundle = new Bundle();
            bundle.putLong("user_id", list.get(position).getShipper_id());
            StartActivityUtil.start(activity, ContactInfoActivity.class, bundle);
        }
    }

    /**
     * 查看收货人信息
     */
    @Override
    public void onDeliveryClick(ImageView view, int position) {
        if (userId != list.get(position).getConsignee_id()) {
            Bundle bundle = new Bundle();
            bundle.putLong("user_id", list.get(position).getConsignee_id());
            StartActivityUtil.start(activity, ContactInfoActivity.class, bundle);
        }
    }

    /**
     * 状态：查看
     */
    @Override
    public void onDetailClick(int position) {
        // The index is saved so that a later onNewIntent can advance this row's status.
        this.position = position;
        Bundle bundle = new Bundle();
        bundle.putLong("task_id", list.get(position).getOrigtaskid());
        bundle.putInt("source", 7);
        // Source 7 and request code 5 identify this screen to the detail activity and to the
        // result callback.
        StartActivityUtil.start(activity, TaskDetailActivity.class, bundle, 5);
    }

    /**
     * 状态：跟踪
     */
    @Override
    public void onTrackClick(int position) {
        this.position = position;
        Bundle bundle = new Bundle();
        bundle.putLong("task_id", list.get(position).getOrigtaskid());
        StartActivityUtil.start(activity, TaskTrackActivity.class, bundle);
    }

    /**
     * 状态：照片
     */
    @Override
    public void onPictureClick(int position) {
        this.position = position;
        Bundle bundle = new Bundle();
        // The row's current status is passed as the source, so the picture screen receives the
        // task's stage.
        bundle.putInt("source", list.get(position).getStatus());
        bundle.putLong("task_id", list.get(position).getOrigtaskid());
        StartActivityUtil.start(activity, PictureTypeActivity.class, bundle);
    }

    /**
     * 状态：分享
     */
    @Override
    public void onShareClick(int position) {
        this.position = position;
        // Only the tapped task is shared: the id list is cleared and given one id before the share
        // dialog opens.
        taskIds.clear();
        taskIds.add(list.get(position).getOrigtaskid());
        DialogUtil.shareTrack(activity);
    }

    /**
     * 状态：操作
     */
    @Override
    public void onEventClick(int position) {
        this.position = position;
        Bundle bundle = new Bundle();
        bundle.putLong("task_id", list.get(position).getOrigtaskid());
        // Started for a result so onActivityResult can either remove the row or advance its status
        // afterwards.
        StartActivityUtil.start(activity, TaskEventExecuteActivity.class, bundle, ReqCode.EVENT_EXECUTE);
    }

    /**
     * 状态：交接
     */
    @Override
    public void onHandoverClick(int position) {

    }

    /**
     * 页脚点击
     */
    @Override
    public void onFooterClick() {
        // Retry happens only from the error state 3: the footer goes back to 1, which shows
        // loading, and the next page is requested with the current filters.
        if (footer.getItemType() == 3) {
            footer.setItemType(1);
            adapter.notifyDataSetChanged();
            presenter.taskEvents(this, false, false, status, sortBy, sortDesc);
        }
    }

    /**
     * 显示订单任务列表信息
     *
     * @param currentPage 当前页码
     * @param lastPage    最后一页
     * @param total       总条数
     * @param data        数据
     * @param isLoadMore  加载更多
     */
    @Override
    public void showTaskEvents(int currentPage, int lastPage, int total, List<TaskBase> data, boolean isLoadMore) {
        llSort.setVisibility(View.VISIBLE);
        tvSortBy.setEnabled(true);
        tvStatus.setEnabled(true);
        loadingView.setGone();
        //请求的如果是首页
        if (!isLoadMore) {
            // A first page or refresh replaces the whole list, leaving just the footer before the
            // new rows are inserted.
            list.clear();
            list.add(footer);
        }
        //判断是否可以加载更多
        recyclerView.setPage(currentPage, lastPage);
        // Example: lastPage 1 gives -1; currentPage 2 of lastPage 5 gives 1; currentPage 5 of 5
        // gives 2.
        footer.setItemType(lastPage == 1 ? -1 : (currentPage >= lastPage ? 2 : 1));
        // Inserting at size minus one places the new rows in front of the footer, so the footer
        // stays last across pages.
        list.addAll(list.size() - 1, data);
        adapter.notifyDataSetChanged();
        //请求的如果是首页
        if (!isLoadMore) {
            // After a new first page, for example after changing the sort, the view returns to the
            // top instead of keeping the old scroll offset.
            recyclerView.scrollToPosition(0);
        }
        //重置加载状态
        recyclerView.setLoading(false);
        refreshLayout.setRefreshing(false);
    }

    /**
     * 查询订单任务列表中
     *
     * @param isFirstOrReload 是否初始加载或重新加载
     * @param isRefresh       是否下拉刷新
     */
    @Override
    public void loadingTaskEvents(boolean isFirstOrReload, boolean isRefresh) {
        // The sort and status labels stay disabled during any request, so filters cannot change
        // mid-load; each result callback enables them again.
        tvSortBy.setEnabled(false);
        tvStatus.setEnabled(false);
        if (isFirstOrReload) {
            loadingView.loading();
        }
    }

    /**
     * 无记录
     */
    @Override
    public void emptyTaskEvents() {
        llSort.setVisibility(View.VISIBLE);
        tvSortBy.setEnabled(true);
        tvStatus.setEnabled(true);
        // The existing rows are not cleared here; the no-data view is shown and the loading flags
        // are reset.
        loadingView.noData(25, false);
        recyclerView.setLoading(false);
        refreshLayout.setRefreshing(false);
    }

    /**
     * 加载更多请求错误
     */
    @Override
    public void errorTaskEventsFooter() {
        llSort.setVisibility(View.VISIBLE);
        tvSortBy.setEnabled(true);
        tvStatus.setEnabled(true);
        // A failed page load keeps the loaded rows and sets footer type 3, which makes the footer
        // tappable for a retry through onFooterClick.
        footer.setItemType(3);
        adapter.notifyDataSetChanged();
        recyclerView.setLoading(false);
        refreshLayout.setRefreshing(false);
    }

    /**
     * 网络请求错误
     */
    @Override
    public void errorNetworkTaskEvents() {
        llSort.setVisibility(View.VISIBLE);
        tvSortBy.setEnabled(true);
        tvStatus.setEnabled(true);
        // A first-page network failure shows a toast as well as the error view, whose reload calls
        // onReload.
        ToastUtil.showShortToast(context, R.string.toast_network_error);
        loadingView.loadError();
        recyclerView.setLoading(false);
        refreshLayout.setRefreshing(false);
    }

    /**
     * 网络请求错误
     */
    @Override
    public void errorNetworkTaskEventsFooter() {
        llSort.setVisibility(View.VISIBLE);
        tvSortBy.setEnabled(true);
        tvStatus.setEnabled(true);
        footer.setItemType(3);
        adapter.notifyDataSetChanged();
        recyclerView.setLoading(false);
        refreshLayout.setRefreshing(false);
    }

    /**
     * 请求错误
     *
     * @param error 错误信息
     */
    @Override
    public void errorTaskEvents(String error) {
        llSort.setVisibility(View.VISIBLE);
        tvSortBy.setEnabled(true);
        tvStatus.setEnabled(true);
        loadingView.loadError();
        // The server's error text is handed to ErrorHandleUtil for display, while the error view
        // offers a reload.
        ErrorHandleUtil.formatError(activity, error);
        recyclerView.setLoading(false);
        refreshLayout.setRefreshing(false);
    }

    /**
     * 页面结果回调
     *
     * @param requestCode 请求码
     * @param resultCode  返回码
     * @param data        返回数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that are not RESULT_OK are ignored entirely, and the superclass handler is
        // reached only after a handled case that did not return early.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case ReqCode.SELECT_CONTACT:
                    // Contacts without a mobile number, and null entries, are skipped; the share
                    // can still be sent with an empty list if none qualify.
                    List<Contact> contacts = data.getParcelableArrayListExtra("parcelable");
                    if (contacts != null) {
                        List<String> mobiles = new ArrayList<>();
                        for (Contact contact : contacts) {
                            if (contact != null && !TextUtils.isEmpty(contact.getMobile())) {
                                mobiles.add(contact.getMobile());
                            }
                        }
                        sharePresenter.share(this, taskIds, mobiles, null);
                    } else {
                        // A null extra ends the method without sharing and without calling super.
                        return;
                    }
                    break;
                case ReqCode.SELECT_GROUP:
                    List<Group> groups = data.getParcelableArrayListExtra("parcelable");
                    if (groups != null) {
                        List<Long> groupIds = new ArrayList<>();
                        for (Group group : groups) {
                            // Group id 0 is treated as missing and left out of the share.
                            if (group != null && group.getId() != 0) {
                                groupIds.add(group.getId());
                            }
                        }
                        sharePresenter.share(this, taskIds, null, groupIds);
                    } else {
                        return;
                    }
                    break;
                case ReqCode.SINGLE_MOBILE:
                    // A single number arrives as a string extra rather than a parcelable list.
                    String mobile = data.getStringExtra("mobile");
                    if (!TextUtils.isEmpty(mobile)) {
                        List<String> mobiles = new ArrayList<>();
                        mobiles.add(mobile);
                        sharePresenter.share(this, taskIds, mobiles, null);
                    } else {
                        return;
                    }
                    break;
                case ReqCode.SELECT_MOBILE:
                    List<Contact> contactList = data.getParcelableArrayListExtra("parcelable");
                    if (contactList != null) {
                        List<String> mobiles = new ArrayList<>();
                        for (Contact contact : contactList) {
                            if (contact != null && !TextUtils.isEmpty(contact.getMobile())) {
                                mobiles.add(contact.getMobile());
                            }
                        }
                        sharePresenter.share(this, taskIds, mobiles, null);
                    } else {
                        return;
                    }
                    break;
                case ReqCode.EVENT_EXECUTE://操作返回
                    // A null data intent returns early; otherwise type 0, the default when the
                    // extra is absent, removes the row, and any other type advances its status.
                    if (data != null) {
                        int type = data.getIntExtra("type", 0);
                        if (type == 0) {
                            //移除该任务
                            adapter.notifyItemRemoved(position);
                            // Removes the row at the saved position from the backing list after
                            // the adapter is told.
                            list.remove(position);
                            // A size of 1 means only the footer remains, so the empty view is
                            // shown.
                            if (list.size() == 1) {
                                loadingView.noData(25, false);
                            }
                        } else {
                            //更新任务状态
                            if (10 == list.get(position).getStatus()) {
                                list.get(position).setStatus(20);
                            } else if (20 == list.get(position).getStatus()) {
                                list.get(position).setStatus(40);
                            }
                            adapter.notifyItemChanged(position);
                        }
                    } else {
                        return;
                    }
                    break;
            }
            // Reached only through break, so the early-return branches above skip the superclass
            // call.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 显示订单分享
     */
    @Override
    public void showTaskShare() {
        // Every share callback dismisses the loading dialog that loadingTaskShare showed.
        dialog.dismiss();
        ToastUtil.showShortToast(context, R.string.toast_track_share_success);
    }

    /**
     * 请求订单分享
     */
    @Override
    public void loadingTaskShare() {
        dialog.show();
    }

    /**
     * 网络请求错误
     */
    @Override
    public void networkErrorTaskShare() {
        dialog.dismiss();
        ToastUtil.showShortToast(context, R.string.toast_network_error);
    }

    /**
     * 分享错误
     *
     * @param error 错误信息
     */
    @Override
    public void errorTaskShare(String error) {
        dialog.dismiss();
        ErrorHandleUtil.formatError(activity, error);
    }

    @OnClick({R.id.tv_sort_by, R.id.tv_status})
    void click(View view) {
        switch (view.getId()) {
            case R.id.tv_sort_by:
                // A new dialog is built on each tap, with the current choice passed so it can be
                // marked.
                bottomDialog = new BottomDialog(this, timeSortBy, currTimeSortBy);
                bottomDialog.setOnItemClickListener(new BottomDialog.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // Positions 0 to 3 map to pickup time descending, pickup time ascending,
                        // delivery time descending and delivery time ascending; the arrow icon
                        // follows the direction.
                        currTimeSortBy = timeSortBy[position];
                        switch (position) {
                            case 0:
                                sortBy = "pickup_time";
                                sortDesc = "desc";
                                tvSortBy.setText(R.string.sort_expect_pickup_time);
                                tvSortBy.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.drawable.ic_sort_desc), null);
                                break;
                            case 1:
                                sortBy = "pickup_time";
                                sortDesc = "asc";
                                tvSortBy.setText(R.string.sort_expect_pickup_time);
                                tvSortBy.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.drawable.ic_sort_asc), null);
                                break;
                            case 2:
                                sortBy = "delivery_time";
                                sortDesc = "desc";
                                tvSortBy.setText(R.string.sort_expect_delivery_time);
                                tvSortBy.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.drawable.ic_sort_desc), null);
                                break;
                            case 3:
                                sortBy = "delivery_time";
                                sortDesc = "asc";
                                tvSortBy.setText(R.string.sort_expect_delivery_time);
                                tvSortBy.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.drawable.ic_sort_asc), null);
                                break;
                        }
                        // Changing the sort reloads from the first page with the full loading view
                        // and the current status filter.
                        presenter.taskEvents(TaskEventActivity.this, true, false, status, sortBy, sortDesc);
                        bottomDialog.dismiss();
                    }
                });
                break;
            case R.id.tv_status:
                bottomDialog = new BottomDialog(this, statusBy, currStatusBy);
                bottomDialog.setOnItemClickListener(new BottomDialog.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // Position 0 shows the generic "all" text in black; positions 1 to 3 show
                        // the chosen label in orange to mark an active filter.
                        currStatusBy = statusBy[position];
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
                                status = 40;
                                tvStatus.setText(currStatusBy);
                                tvStatus.setTextColor(ContextCompat.getColor(context, R.color.font_main_orange));
                                break;
                        }
                        // Changing the filter reloads from the first page and keeps the current
                        // sort order.
                        presenter.taskEvents(TaskEventActivity.this, true, false, status, sortBy, sortDesc);
                        bottomDialog.dismiss();
                    }
                });
                break;
        }
    }
}
