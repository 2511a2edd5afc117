/*
 * Searches the driver's tasks by query text and shows the results page by page, with a sort picker
 * and a status filter that both reissue the search. Queries come from the search view, a scan
 * result or the pickers, and go to mPresenter.task. Its callbacks (loadingTask, showTask,
 * emptyTask and the error variants) rebuild mList, which after a fresh result holds the tasks
 * followed by one footer entry whose item type tracks paging and load errors. Row actions record
 * the clicked position and open other screens, whose results come back through onActivityResult or
 * onNewIntent and advance that row's status. Refuse and share go through their own presenters,
 * which toggle one shared loading dialog.
 */
package com.ixtevel.kon.driver.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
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
import com.ixtevel.kon.driver.contract.TaskContract;
import com.ixtevel.kon.driver.contract.TaskRefuseContract;
import com.ixtevel.kon.driver.contract.TaskShareContract;
import com.ixtevel.kon.driver.model.entity.CalendarTask;
import com.ixtevel.kon.driver.model.entity.Contact;
import com.ixtevel.kon.driver.model.entity.Group;
import com.ixtevel.kon.driver.model.entity.ResetTask;
import com.ixtevel.kon.driver.model.entity.TaskBase;
import com.ixtevel.kon.driver.presenter.TaskPresenter;
import com.ixtevel.kon.driver.presenter.TaskRefusePresenter;
import com.ixtevel.kon.driver.presenter.TaskSharePresenter;
import com.ixtevel.kon.driver.ui.activity.base.BaseActivity;
import com.ixtevel.kon.driver.ui.adapter.TaskSearchAdapter;
import com.ixtevel.kon.driver.utils.DialogUtil;
import com.ixtevel.kon.driver.utils.ErrorHandleUtil;
import com.ixtevel.kon.driver.utils.InputMethodUtil;
import com.ixtevel.kon.driver.utils.StartActivityUtil;
import com.ixtevel.kon.driver.utils.ToastUtil;
import com.ixtevel.kon.driver.utils.UserUtil;
import com.ixtevel.kon.driver.widget.DrawableCenterTextView;
import com.ixtevel.kon.driver.widget.ExpandableRecyclerView;
import com.ixtevel.kon.driver.widget.LoadMoreRecyclerView;
import com.ixtevel.kon.driver.widget.LoadingView;
import com.ixtevel.kon.driver.widget.SearchView;
import com.ixtevel.kon.driver.widget.SpaceItemDecoration;
import com.ixtevel.kon.driver.widget.dialog.BottomAlertDialog;
import com.ixtevel.kon.driver.widget.dialog.BottomDialog;
import com.ixtevel.kon.driver.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class TaskSearchActivity extends BaseActivity implements SearchView.SearchViewListener, TaskContract.View, LoadMoreRecyclerView.OnLoadMoreListener, LoadingView.OnReloadListener, TaskSearchAdapter.OnItemActionClickListener, TaskRefuseContract.View, TaskShareContract.View, ExpandableRecyclerView.Adapter.OnItemClickListener {
    /**
     * Application context used for presenters, toasts and resources; mActivity is this activity,
     * used where a dialog or activity start needs it.
     */
    private Context mContext;
    private Activity mActivity;

    private TaskPresenter mPresenter;
    private LoadingDialog mDialog;

    /**
     * Backing list shared with mAdapter, so adapter positions index straight into it; once results
     * are shown, its last entry is mFooter.
     */
    private List<TaskBase> mList = new ArrayList<>();
    private TaskSearchAdapter mAdapter;
    /**
     * One footer row reused across pages; showTask, the footer error callbacks and onFooterClick
     * switch its item type between -1, 1, 2 and 3.
     */
    private TaskBase mFooter = new TaskBase();
    /**
     * Last submitted query, reused by reload, load-more, footer retry and both pickers so they
     * repeat the same search.
     */
    private String query;//用于保存查询内容

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tv_sort_by)
    DrawableCenterTextView tvSortBy;
    @Bind(R.id.tv_status)
    TextView tvStatus;
    @Bind(R.id.recycler_view)
    LoadMoreRecyclerView recyclerView;
    @Bind(R.id.loading_view)
    LoadingView loadingView;
    @Bind(R.id.ll_sort)
    LinearLayout llSort;

    private long userId;
    /**
     * Row last acted on; request 5 in onActivityResult and onNewIntent update the row at this
     * index.
     */
    private int position;

    private TaskSharePresenter mSharePresenter;
    /**
     * Ids to share, filled by onShareClick and read when a contact, group or mobile selection
     * comes back in onActivityResult.
     */
    private List<Long> mTaskIds = new ArrayList<>();

    private TaskRefusePresenter mRefusePresenter;
    private BottomDialog mBottomDialog;
    /**
     * Picker labels loaded from resource arrays; the index picked in click maps to sortBy,
     * sortDesc and status, so the array order must match those switch cases.
     */
    private String[] timeSortBy;
    private String[] statusBy;
    private String currTimeSortBy;
    private String currStatusBy;

    /**
     * Parameters sent with every search: the sort column name, "desc" or "asc", and status 0, 10,
     * 20 or 40.
     */
    private String sortBy;
    private String sortDesc;
    private int status;

    @Bind(R.id.search_view)
    SearchView searchView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_search);
        // Views must be bound before anything below or in initView touches them.
        ButterKnife.bind(this);

        mContext = getApplicationContext();
        mActivity = this;

        mSharePresenter = new TaskSharePresenter();
        mSharePresenter.init(mContext, this);

        mRefusePresenter = new TaskRefusePresenter();
        mRefusePresenter.init(mContext, this);

        mPresenter = new TaskPresenter();
        // mPresenter must exist before onSearch, onReload, loadMore or either picker runs, since
        // each of them calls it.
        mPresenter.initView(mContext, this);
    }

    @Override
    public void initView() {
        setGoogleTag("/in/androidD/task/search");

        setToolbar(toolbar);
        searchView.setHint(R.string.task_search_hint);
        searchView.setSearchViewListener(this);

        // The footer starts in type 1 before any page has been shown.
        mFooter.setItemType(1);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.getItemAnimator().setChangeDuration(150);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(36));
        mAdapter = new TaskSearchAdapter(mContext, mActivity, mList);
        mAdapter.setLayoutManager(layoutManager);
        mAdapter.setType(0);
        mAdapter.setOnItemActionClickListener(this);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setExpand(true);
        recyclerView.setAdapter(mAdapter);
        // The sort bar and loading view start hidden; the sort bar appears when the first search
        // callback arrives, whether it brings results, no data or an error.
        llSort.setVisibility(View.GONE);
        loadingView.setGone();

        mDialog = new LoadingDialog(mActivity);
        recyclerView.setOnLoadMoreListener(this);
        loadingView.setOnReLoadListener(this);

        userId = UserUtil.getUserId(mContext);
        timeSortBy = getResources().getStringArray(R.array.task_expect_time_sort_by);
        statusBy = getResources().getStringArray(R.array.task_status);
        // Defaults are the first label of each picker, pickup_time descending and status 0;
        // onSearch resets to these same values.
        currTimeSortBy = timeSortBy[0];
        currStatusBy = statusBy[0];
        sortBy = "pickup_time";
        sortDesc = "desc";
        status = 0;
        tvSortBy.setText(R.string.sort_expect_pickup_time);
        tvSortBy.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(mContext, R.drawable.ic_sort_desc), null);
        tvStatus.setText(R.string.all_text);
        tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.font_black));
    }

    @Override
    public void onSearch(String query) {
        // A new query puts sort and status back to their defaults and resets the header labels to
        // match, then requests the first page as a refresh.
        this.query = query;
        currTimeSortBy = timeSortBy[0];
        currStatusBy = statusBy[0];
        sortBy = "pickup_time";
        sortDesc = "desc";
        status = 0;
        tvSortBy.setText(R.string.sort_expect_pickup_time);
        tvSortBy.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(mContext, R.drawable.ic_sort_desc), null);
        tvStatus.setText(R.string.all_text);
        tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.font_black));
        // The second argument true asks for a refresh, which makes loadingTask show the full
        // loading view; loadMore passes false here instead.
        mPresenter.task(this, true, false, query, status, sortBy, sortDesc);
    }

    @Override
    public void onRefreshAutoComplete(String text) {

    }

    @Override
    public void onFocusChange() {

    }

    @Override
    public void onReload() {
        // Retry from the loading view's error state repeats the last query and filters as a
        // refresh.
        mPresenter.task(this, true, false, query, status, sortBy, sortDesc);
    }

    @Override
    public void loadMore() {
        // Same parameters as the last search, but refresh is false, so the presenter fetches a
        // further page rather than the first.
        mPresenter.task(this, false, false, query, status, sortBy, sortDesc);
    }

    @Override
    public void scrollToPosition(int position) {
        recyclerView.smoothScrollToPosition(position);
    }

    @Override
    public void showTask(List<TaskBase> list) {

    }

    @Override
    public void loadingTask() {

    }

    @Override
    public void showTask(int lastPage, List<TaskBase> list) {

    }


    @Override
    public void loadingTask(boolean isRefresh, boolean isClearList) {
        // Both headers stay disabled while a request runs, so a sort or status change cannot start
        // a second one; every result, empty and error callback re-enables them.
        tvSortBy.setEnabled(false);
        tvStatus.setEnabled(false);
        // Only refreshes cover the list with the loading view; a page load shows only in the
        // footer row.
        if (isRefresh) {
            loadingView.loading();
        }
    }

    @Override
    public void showCalendarTask(List<CalendarTask> list) {

    }

    @Override
    public void showTask(int currentPage, int lastPage, int total, List<TaskBase> list, boolean isAutoComplete) {
        llSort.setVisibility(View.VISIBLE);
        tvSortBy.setEnabled(true);
        tvStatus.setEnabled(true);

        loadingView.setGone();
        // A result that is not an auto-complete replaces the list: it is cleared and the footer
        // put back, so the new rows are inserted before it.
        if (!isAutoComplete) {
            mList.clear();
            mList.add(mFooter);
        }
        recyclerView.setPage(currentPage, lastPage);
        // Footer type is -1 when there is only one page, 2 once currentPage reaches lastPage, and
        // 1 otherwise; for example page 2 of 5 gives 1, page 5 of 5 gives 2, and page 1 of 1 gives
        // -1.
        mFooter.setItemType(lastPage == 1 ? -1 : currentPage >= lastPage ? 2 : 1);
        // Inserting at size - 1 keeps the footer last: a list holding only the footer (size 1)
        // plus 10 tasks puts them at 0 to 9 and the footer at 10.
        mList.addAll(mList.size() - 1, list);
        mAdapter.notifyDataSetChanged();
        // A fresh result jumps to the top, while auto-complete additions keep the current scroll
        // position.
        if (!isAutoComplete) {
            recyclerView.scrollToPosition(0);
        }
        // Each result and error path clears the recycler's loading flag so later load-more
        // requests can run.
        recyclerView.setLoading(false);
    }

    @Override
    public void sortTaskByType(int type, List<ResetTask> list) {

    }

    @Override
    public void sortTaskByTime(List<TaskBase> list) {

    }

    @Override
    public void firstTask() {

    }

    @Override
    public void nextTask(int total, List<TaskBase> list) {

    }


    @Override
    public void networkErrorTask() {
        llSort.setVisibility(View.VISIBLE);
        tvSortBy.setEnabled(true);
        tvStatus.setEnabled(true);

        ToastUtil.showShortToast(mContext, R.string.toast_network_error);
        // A failed refresh switches the loading view to its error state, whose reload action comes
        // back to onReload.
        loadingView.loadError();
        recyclerView.setLoading(false);
    }

    @Override
    public void networkErrorTaskFooter() {
        llSort.setVisibility(View.VISIBLE);
        tvSortBy.setEnabled(true);
        tvStatus.setEnabled(true);

        // A failed page load sets footer type 3, the only type for which onFooterClick retries.
        mFooter.setItemType(3);
        mAdapter.notifyDataSetChanged();
        recyclerView.setLoading(false);
    }

    @Override
    public void errorTask(String error) {
        llSort.setVisibility(View.VISIBLE);
        tvSortBy.setEnabled(true);
        tvStatus.setEnabled(true);

        // Unlike the footer variant, a server error on a refresh covers the list with the error
        // state and passes the message to the shared error handler.
        loadingView.loadError();
        ErrorHandleUtil.formatError(mActivity, error);
        recyclerView.setLoading(false);
    }

    @Override
    public void errorTaskFooter() {
        llSort.setVisibility(View.VISIBLE);
        tvSortBy.setEnabled(true);
        tvStatus.setEnabled(true);

        mFooter.setItemType(3);
        mAdapter.notifyDataSetChanged();
        recyclerView.setLoading(false);
    }

    @Override
    public void emptyTask() {
        llSort.setVisibility(View.VISIBLE);
        tvSortBy.setEnabled(true);
        tvStatus.setEnabled(true);

        // With no results the loading view shows its empty state instead of the list.
        loadingView.noData(1, false);
        recyclerView.setLoading(false);
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public void onItemLongClick(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public void onRefuseClick(final int position) {
        // The dialog's confirm handler uses the final parameter it captured, not this field.
        this.position = position;
        new BottomAlertDialog.Builder(mActivity).setTitle(R.string.dialog_task_refuse_title)
                .setMessage(R.string.dialog_task_refuse_msg).setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Refuses the row's original task id; on success showTaskRefuse removes the row at
                // this same position.
                mRefusePresenter.refuse(TaskSearchActivity.this, position, mList.get(position).getOrigtaskid());
            }
        }).setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }

    @Override
    public void onPickupClick(ImageView ivPickupContact, int position) {
        // The shipper's contact page opens only when the shipper is someone other than the
        // signed-in user.
        if (userId != mList.get(position).getShipper_id()) {
            Bundle bundle = new Bundle();
            bundle.putLong("user_id", mList.get(position).getShipper_id());
            StartActivityUtil.start(mActivity, ContactInfoActivity.class, bundle);
        }
    }

    @Override
    public void onDeliveryClick(ImageView ivDeliveryContact, int position) {
        // The consignee's contact page opens only when the consignee is someone other than the
        // signed-in user.
        if (userId != mList.get(position).getConsignee_id()) {
            Bundle bundle = new Bundle();
            bundle.putLong("user_id", mList.get(position).getConsignee_id());
            StartActivityUtil.start(mActivity, ContactInfoActivity.class, bundle);
        }
    }

    @Override
    public void onDetailClick(int position) {
        this.position = position;
        Bundle bundle = new Bundle();
        bundle.putLong("task_id", mList.get(position).getOrigtaskid());
        bundle.putInt("source", 4);
        // Request code 5 is the onActivityResult case that advances this row's status when the
        // detail screen returns RESULT_OK.
        StartActivityUtil.start(mActivity, TaskDetailActivity.class, bundle, 5);
    }

    @Override
    public void onTrackClick(int position) {
        this.position = position;
        Bundle bundle = new Bundle();
        bundle.putLong("task_id", mList.get(position).getOrigtaskid());
        StartActivityUtil.start(mActivity, TaskTrackActivity.class, bundle);
    }

    @Override
    public void onPictureClick(int position) {
        this.position = position;
        Bundle bundle = new Bundle();
        bundle.putInt("source", mList.get(position).getStatus());
        bundle.putLong("task_id", mList.get(position).getOrigtaskid());
        StartActivityUtil.start(mActivity, PictureTypeActivity.class, bundle);
    }

    @Override
    public void onShareClick(int position) {
        this.position = position;
        mTaskIds.clear();
        // Only this row's original task id is queued; it stays in mTaskIds until a selection
        // result is shared with it in onActivityResult.
        mTaskIds.add(mList.get(position).getOrigtaskid());
        DialogUtil.shareTrack(mActivity);
    }

    @Override
    public void onEventClick(int position) {
        this.position = position;
        Bundle bundle = new Bundle();
        bundle.putLong("task_id", mList.get(position).getOrigtaskid());
        StartActivityUtil.start(mActivity, TaskEventExecuteActivity.class, bundle, ReqCode.EVENT_EXECUTE);
    }

    @Override
    public void onHandoverClick(int position) {
        this.position = position;
        Bundle bundle = new Bundle();
        // Only statuses 10 and 20 open a handover screen, and any other status does nothing.
        // Status 10 branches on startmode and 20 on endmode: mode 1 opens the capture or QR
        // screen, and any other value opens the handover detail screen with type 1 or 2.
        switch (mList.get(position).getStatus()) {
            case 10: // 准备拿货
                if (mList.get(position).getStartmode() == 1) {
                    bundle.putLong("task_id", mList.get(position).getOrigtaskid());
                    bundle.putInt("type", 1);
                    bundle.putInt("source", 4);
                    StartActivityUtil.start(mActivity, CaptureActivity.class, bundle, ReqCode.HANDOVER);
                } else {
                    // This branch alone sends getTaskid as task_id, with the original task id
                    // going in org_id.
                    bundle.putLong("task_id", mList.get(position).getTaskid());
                    bundle.putInt("type", 1);
                    bundle.putInt("mode", 0);
                    bundle.putString("tag", "/in/androidD/handover/confirmPickup");
                    bundle.putLong("org_id", mList.get(position).getOrigtaskid());
                    bundle.putInt("source", 4);
                    StartActivityUtil.start(mActivity, TaskHandoverDetailActivity.class, bundle, ReqCode.HANDOVER);
                }
                break;

            case 20: // 准备交货
                if (mList.get(position).getEndmode() == 1) {
                    bundle.putLong("task_id", mList.get(position).getOrigtaskid());
                    bundle.putInt("source", 4);
                    StartActivityUtil.start(mActivity, HandoverQrcodeActivity.class, bundle, ReqCode.HANDOVER);
                } else {
                    bundle.putLong("task_id", mList.get(position).getOrigtaskid());
                    bundle.putInt("type", 2);
                    bundle.putInt("mode", 0);
                    bundle.putString("tag", "/in/androidD/handover/confirmDeliver");
                    bundle.putLong("org_id", mList.get(position).getOrigtaskid());
                    bundle.putInt("source", 4);
                    StartActivityUtil.start(mActivity, TaskHandoverDetailActivity.class, bundle, ReqCode.HANDOVER);

                }
                break;
        }
    }

    @Override
    public void onFooterClick() {
        // Only footer type 3, a failed page load, can be retried: the footer goes back to type 1
        // and the same page request is sent again.
        if (mFooter.getItemType() == 3) {
            mFooter.setItemType(1);
            mAdapter.notifyDataSetChanged();
            mPresenter.task(this, false, false, query, status, sortBy, sortDesc);
        }
    }

    @Override
    public void showTaskRefuse(int position) {
        mDialog.dismiss();
        // The adapter is told about the removal before the row leaves mList; both use the same
        // index, and later rows shift down by one.
        mAdapter.notifyItemRemoved(position);
        mList.remove(position);
    }

    @Override
    public void loadingTaskRefuse() {
        // The same loading dialog covers both refuse and share requests; each success or error
        // callback dismisses it.
        mDialog.show();
    }

    @Override
    public void networkErrorTaskRefuse() {
        mDialog.dismiss();
        ToastUtil.showShortToast(mContext, R.string.toast_network_error);
    }

    @Override
    public void errorTaskRefuse(String error) {
        mDialog.dismiss();
        ErrorHandleUtil.formatError(mActivity, error);
    }

    @Override
    public void showTaskShare() {
        mDialog.dismiss();
        ToastUtil.showShortToast(mContext, R.string.toast_track_share_success);
    }

    @Override
    public void loadingTaskShare() {
        mDialog.show();
    }

    @Override
    public void networkErrorTaskShare() {
        mDialog.dismiss();
        ToastUtil.showShortToast(mContext, R.string.toast_network_error);
    }

    @Override
    public void errorTaskShare(String error) {
        mDialog.dismiss();
        ErrorHandleUtil.formatError(mActivity, error);
    }

    @OnClick({R.id.tv_sort_by, R.id.tv_status})
    void click(View v) {
        switch (v.getId()) {
            case R.id.tv_sort_by:
                // The dialog opens with the current label selected. Picking an item stores its
                // label, sets sortBy and sortDesc, and runs the search again as a refresh.
                mBottomDialog = new BottomDialog(this, timeSortBy, currTimeSortBy);
                mBottomDialog.setOnItemClickListener(new BottomDialog.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        currTimeSortBy = timeSortBy[position];
                        // Indexes 0 and 1 sort by pickup_time descending and ascending, 2 and 3 by
                        // delivery_time descending and ascending; the arrow icon follows the
                        // direction.
                        switch (position) {
                            case 0:
                                sortBy = "pickup_time";
                                sortDesc = "desc";
                                tvSortBy.setText(R.string.sort_expect_pickup_time);
                                tvSortBy.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(mContext, R.drawable.ic_sort_desc), null);
                                break;

                            case 1:
                                sortBy = "pickup_time";
                                sortDesc = "asc";
                                tvSortBy.setText(R.string.sort_expect_pickup_time);
                                tvSortBy.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(mContext, R.drawable.ic_sort_asc), null);
                                break;

                            case 2:
                                sortBy = "delivery_time";
                                sortDesc = "desc";
                                tvSortBy.setText(R.string.sort_expect_delivery_time);
                                tvSortBy.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(mContext, R.drawable.ic_sort_desc), null);
                                break;

                            case 3:
                                sortBy = "delivery_time";
                                sortDesc = "asc";
                                tvSortBy.setText(R.string.sort_expect_delivery_time);
                                tvSortBy.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(mContext, R.drawable.ic_sort_asc), null);
                                break;
                        }
                        mPresenter.task(TaskSearchActivity.this, true, false, query, status, sortBy, sortDesc);
                        mBottomDialog.dismiss();
                    }
                });
                break;

            case R.id.tv_status:
                mBottomDialog = new BottomDialog(this, statusBy, currStatusBy);
                mBottomDialog.setOnItemClickListener(new BottomDialog.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        currStatusBy = statusBy[position];
                        // Picker index 0, 1, 2, 3 maps to status 0, 10, 20, 40; index 0 shows the
                        // "all" text in black, and any other choice shows its own label in orange.
                        switch (position) {
                            case 0:
                                status = 0;
                                tvStatus.setText(R.string.all_text);
                                tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.font_black));
                                break;

                            case 1:
                                status = 10;
                                tvStatus.setText(currStatusBy);
                                tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.font_main_orange));
                                break;

                            case 2:
                                status = 20;
                                tvStatus.setText(currStatusBy);
                                tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.font_main_orange));
                                break;

                            case 3:
                                status = 40;
                                tvStatus.setText(currStatusBy);
                                tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.font_main_orange));
                                break;
                        }
                        mPresenter.task(TaskSearchActivity.this, true, false, query, status, sortBy, sortDesc);
                        mBottomDialog.dismiss();
                    }
                });
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Hands RESULT_OK and the launching intent back to the caller and hides the keyboard
        // before closing.
        setResult(RESULT_OK, getIntent());
        InputMethodUtil.hideInputMethod(this);
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results returned with RESULT_OK are handled; other results are ignored here.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 5:
                    // 详情取货或交货成功返回
                    if (10 == mList.get(position).getStatus()) {
                        mList.get(position).setStatus(20);
                    } else if (20 == mList.get(position).getStatus()) {
                        mList.get(position).setStatus(40);
                    }
                    mAdapter.notifyItemChanged(position);
                    break;
                case ReqCode.SELECT_CONTACT:
                    List<Contact> list = data.getParcelableArrayListExtra("parcelable");
                    if (list == null) {
                        return;
                    }
                    {
                        List<String> mobiles = new ArrayList<>();
                        for (Contact contact: list) {
                            // Null contacts and contacts with an empty mobile number are skipped;
                            // the remaining numbers are shared with the saved task ids.
                            if (contact != null && !TextUtils.isEmpty(contact.getMobile())) {
                                mobiles.add(contact.getMobile());
                            }
                        }
                        mSharePresenter.share(this, mTaskIds, mobiles, null);
                    }
                    break;
                case ReqCode.SELECT_GROUP:
                    List<Group> groups = data.getParcelableArrayListExtra("parcelable");
                    if (groups == null) {
                        return;
                    }
                    {
                        List<Long> groupIds = new ArrayList<>();
                        for (Group group: groups) {
                            // Null groups and groups with id 0 are skipped before sharing by group
                            // id.
                            if (group != null && group.getId() != 0) {
                                groupIds.add(group.getId());
                            }
                        }
                        mSharePresenter.share(this, mTaskIds, null, groupIds);
                    }
                    break;
                case ReqCode.SINGLE_MOBILE:
                    String mobile = data.getStringExtra("mobile");
                    // A single mobile number is shared only when it is not empty.
                    if (TextUtils.isEmpty(mobile)) {
                        return;
                    }
                    {
                        List<String> mobiles = new ArrayList<>();
                        mobiles.add(mobile);
                        mSharePresenter.share(this, mTaskIds, mobiles, null);
                    }
                    break;
                case ReqCode.SELECT_MOBILE:
                    List<Contact> recentContacts = data.getParcelableArrayListExtra("parcelable");
                    if (recentContacts == null) {
                        return;
                    }
                    {
                        List<String> mobiles = new ArrayList<>();
                        for (Contact contact: recentContacts) {
                            if (contact != null && !TextUtils.isEmpty(contact.getMobile())) {
                                mobiles.add(contact.getMobile());
                            }
                        }
                        mSharePresenter.share(this, mTaskIds, mobiles, null);
                    }
                    break;
                case ReqCode.SCAN:
                    // 扫码结果作为搜索内容
                    if (data == null) {
                        return;
                    }
                    searchView.setText(data.getStringExtra("result"));
                    onSearch(searchView.getText());
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Applies the same 10 to 20 and 20 to 40 step as request 5 to the remembered row when the
        // activity receives a new intent.
        if (10 == mList.get(position).getStatus()) {
            mList.get(position).setStatus(20);
        } else if (20 == mList.get(position).getStatus()) {
            mList.get(position).setStatus(40);
        }
        mAdapter.notifyItemChanged(position);
        super.onNewIntent(intent);
    }

    @OnClick(R.id.iv_scan)
    public void onViewClicked() {
        Bundle bundle = new Bundle();
        // Asks the capture screen to return the scanned text, which comes back to onActivityResult
        // under request SCAN.
        bundle.putBoolean("is_return_string", true);
        StartActivityUtil.start(mActivity, CaptureActivity.class, bundle, ReqCode.SCAN);
    }
}
