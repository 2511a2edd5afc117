/*
 * Shows the result of a shared-task search. The search criteria arrive as intent extras, and
 * initView builds the list and asks TaskSharedPresenter for the first page. The presenter answers
 * through the TaskSharedContract.View callbacks (loading, show, empty and error variants), which
 * update the list, loading view, refresh spinner and count. The list field is handed to
 * TaskSharedAdapter and changed in place here; once a page has been shown, it ends with one footer
 * entry whose item type carries the paging state. Item buttons open contact, detail, track or edit
 * screens, or revoke a share through the presenter, and edited members come back in
 * onActivityResult at the remembered position. The sort and status pickers change the query fields
 * and restart loading from the first page.
 */
package com.ixtevel.kon.driver.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.base.ReqCode;
import com.ixtevel.kon.driver.contract.TaskSharedContract;
import com.ixtevel.kon.driver.db.DBManager;
import com.ixtevel.kon.driver.model.entity.Contact;
import com.ixtevel.kon.driver.model.entity.TaskShare;
import com.ixtevel.kon.driver.model.entity.TaskShareInfo;
import com.ixtevel.kon.driver.presenter.TaskSharedPresenter;
import com.ixtevel.kon.driver.ui.activity.base.BaseActivity;
import com.ixtevel.kon.driver.ui.adapter.TaskSharedAdapter;
import com.ixtevel.kon.driver.utils.AnimatorUtil;
import com.ixtevel.kon.driver.utils.DateFormatUtil;
import com.ixtevel.kon.driver.utils.ErrorHandleUtil;
import com.ixtevel.kon.driver.utils.GlideUtil;
import com.ixtevel.kon.driver.utils.NumberUtil;
import com.ixtevel.kon.driver.utils.StartActivityUtil;
import com.ixtevel.kon.driver.utils.ToastUtil;
import com.ixtevel.kon.driver.utils.UserUtil;
import com.ixtevel.kon.driver.widget.ExpandableRecyclerView;
import com.ixtevel.kon.driver.widget.LoadMoreRecyclerView;
import com.ixtevel.kon.driver.widget.LoadingView;
import com.ixtevel.kon.driver.widget.dialog.BottomAlertDialog;
import com.ixtevel.kon.driver.widget.dialog.BottomDialog;
import com.ixtevel.kon.driver.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class TaskSharedSearchResultActivity extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener,
        LoadingView.OnReloadListener,
        LoadMoreRecyclerView.OnLoadMoreListener,
        TaskSharedContract.View,
        TaskSharedAdapter.OnItemActionClickListener,
        ExpandableRecyclerView.Adapter.OnItemClickListener {

    @Bind(R.id.toolbar) Toolbar toolbar;
    @Bind(R.id.tv_count) TextView tvCount;
    @Bind(R.id.tv_condition) TextView tvCondition;
    @Bind(R.id.ll_sort) LinearLayout llSort;
    @Bind(R.id.tv_sort_by) TextView tvSortBy;
    @Bind(R.id.tv_status) TextView tvStatus;
    @Bind(R.id.recycler_view) ExpandableRecyclerView recyclerView;
    @Bind(R.id.refresh_layout) SwipeRefreshLayout refreshLayout;
    @Bind(R.id.loading_view) LoadingView loadingView;
    @Bind(R.id.cover_view) View coverView;

    /**
     * context holds the application context, used for resources, toasts and the presenter.
     * activity is this instance, used for dialogs and to start other screens.
     */
    private Context context;
    private Activity activity;

    private LoadingDialog dialog;
    private TaskSharedAdapter adapter;
    private TaskSharedPresenter presenter;

    private BottomDialog bottomDialog;
    /**
     * Labels for the sort and status pickers, loaded from string arrays. The curr fields hold the
     * label currently picked in each, and each picker receives it along with its array.
     */
    private String[] timeSortBy;
    private String[] statusBy;

    private String currTimeSortBy;
    private String currStatusBy;

    /**
     * Query parameters passed unchanged to every presenter.taskShared call. sortBy stays
     * created_at, sortDesc is desc or asc, and status is 0 for all or 10 to 40 from the status
     * picker.
     */
    private String sortBy;
    private String sortDesc;
    private int status;
    private String q;
    private String mobile;
    private long startTime;
    private long endTime;
    private View conditionView;
    private PopupWindow popupWindow;

    /**
     * Single sentinel entry kept after the data rows; its item type is the footer state, with 3
     * treated as error and 1 as loading. It is the same object across reloads, so changing its
     * type and notifying the adapter is enough to redraw the footer.
     */
    private TaskShare.Data footer = new TaskShare.Data();
    private List<TaskShare.Data> list = new ArrayList<>();
    /**
     * Row index of the last detail, track or edit action, read back in onActivityResult to find
     * the row to update.
     */
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_shared_search_result);
        // Binding happens before the presenter is given this view, so the bound fields are already
        // set.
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

        dialog = new LoadingDialog(activity);

        // Search criteria from the launching screen. A missing name or mobile is null and a
        // missing time is -1; all four go to every request and are shown in the condition popup.
        Intent intent = getIntent();
        q = intent.getStringExtra("name");
        mobile = intent.getStringExtra("mobile");
        startTime = intent.getLongExtra("start_time", -1);
        endTime = intent.getLongExtra("end_time", -1);

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.getItemAnimator().setChangeDuration(150);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        // list is passed to the adapter and afterwards changed only in this class, and each change
        // is followed by an adapter notify call.
        adapter = new TaskSharedAdapter(context, activity, list);
        adapter.setLayoutManager(layoutManager);
        adapter.setOnItemActionClickListener(this);
        adapter.setOnItemClickListener(this);
        adapter.setExpand(true);
        recyclerView.setAdapter(adapter);

        refreshLayout.setColorSchemeResources(R.color.bg_main_orange);
        // The sort bar stays hidden and the loading view gone until a response arrives; every
        // result callback makes the bar visible again.
        llSort.setVisibility(View.GONE);
        loadingView.setGone();

        dialog = new LoadingDialog(activity);
        refreshLayout.setOnRefreshListener(this);
        recyclerView.setOnLoadMoreListener(this);
        loadingView.setOnReLoadListener(this);

        // Index 0 of each array is the default, newest first and all statuses, matching sortDesc
        // desc and status 0 set below.
        timeSortBy = getResources().getStringArray(R.array.track_issue_sort_by);
        statusBy = getResources().getStringArray(R.array.track_status_array);
        currTimeSortBy = timeSortBy[0];
        currStatusBy = statusBy[0];

        sortBy = "created_at";
        sortDesc = "desc";
        status = 0;

        tvSortBy.setText(R.string.share_publish_time);
        tvSortBy.setCompoundDrawablesWithIntrinsicBounds(null, null,
                ContextCompat.getDrawable(context, R.drawable.ic_sort_desc), null);
        tvStatus.setText(R.string.all_text);
        tvStatus.setTextColor(ContextCompat.getColor(context, R.color.font_black));

        // First request, with the flags (true, false) also used by onReload and by both pickers.
        // onRefresh passes (false, true), and loadMore and the footer retry pass (false, false).
        presenter.taskShared(this, true, false, status, sortBy, sortDesc, q, mobile, startTime, endTime);

        // Builds the popup content only after q, mobile and the times are read, since it displays
        // them.
        initSelectCondition();
    }

    @Override
    public void onRefresh() {
        presenter.taskShared(this, false, true, status, sortBy, sortDesc, q, mobile, startTime, endTime);
    }

    @Override
    public void loadMore() {
        presenter.taskShared(this, false, false, status, sortBy, sortDesc, q, mobile, startTime, endTime);
    }

    @Override
    public void onReload() {
        presenter.taskShared(this, true, false, status, sortBy, sortDesc, q, mobile, startTime, endTime);
    }

    @Override
    public void scrollToPosition(int position) {
        recyclerView.smoothScrollToPosition(position);
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder item, int position) {

    }

    @Override
    public void onItemLongClick(RecyclerView.ViewHolder item, int position) {

    }

    @Override
    public void onPickupClick(int position) {
        Bundle bundle = new Bundle();
        // Opens the contact screen for the row's shipper; onDeliveryClick does the same with the
        // consignee id.
        bundle.putLong("user_id", list.get(position).getShipper_id());
        StartActivityUtil.start(activity, ContactInfoActivity.class, bundle);
    }

    @Override
    public void onDeliveryClick(int position) {
        Bundle bundle = new Bundle();
        bundle.putLong("user_id", list.get(position).getConsignee_id());
        StartActivityUtil.start(activity, ContactInfoActivity.class, bundle);
    }

    @Override
    public void onDetailClick(int position) {
        // The position is stored before launching so onActivityResult can locate the row. The
        // detail screen gets the task id, source 1 and request code 5.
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
        // ReqCode.TASK_SHARED_EDIT is the only request code onActivityResult handles, so only this
        // launch updates the row on return.
        StartActivityUtil.start(activity, TaskSharedEditActivity.class, bundle, ReqCode.TASK_SHARED_EDIT);
    }

    @Override
    public void onRevokeClick(final int position) {
        // Asks for confirmation before revoking. Cancel only dismisses; confirm dismisses and
        // sends the row's task id with its position, which showRevokeShared later uses to remove
        // the row.
        new BottomAlertDialog.Builder(activity)
                .setTitle("确定撤回本货跟的共享吗？")
                .setMessage("撤回后，所有共享人都将无法再看到本货跟")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        presenter.revoke(TaskSharedSearchResultActivity.this, list.get(position).getTaskid(), position);
                    }
                })
                .create()
                .show();

    }

    @Override
    public void onFooterClick() {
        // 3: footer in error state, 1: footer loading
        if (footer.getItemType() == 3) {
            // Only an errored footer reacts: it switches to loading and retries the next page with
            // the load-more flags, so taps in any other footer state do nothing.
            footer.setItemType(1);
            adapter.notifyDataSetChanged();

            presenter.taskShared(this, false, false, status, sortBy, sortDesc, q, mobile, startTime, endTime);
        }
    }

    @Override
    public void showTaskShared(int currentPage, int lastPage, int total, List<TaskShare.Data> data, boolean isLoadMore) {
        // Re-enables the pickers that loadingTaskShared disabled and hides the full-page loading
        // view.
        llSort.setVisibility(View.VISIBLE);
        tvSortBy.setEnabled(true);
        tvStatus.setEnabled(true);
        loadingView.setGone();

        // A result that is not a load-more replaces the list. The old rows go, and the footer is
        // put back as the only entry, ready for the new rows to be inserted before it.
        if (!isLoadMore) {
            list.clear();
            list.add(footer);
        }

        recyclerView.setPage(currentPage, lastPage);
        // Footer type from paging: one page in total gives -1, a page before the last gives 1, and
        // the last page gives 2. For example, page 2 of 5 gives 1 and page 5 of 5 gives 2.
        footer.setItemType(lastPage == 1 ? -1 :
                currentPage < lastPage ? 1 : 2);

        // Inserting at size - 1 keeps the footer last. After a reset the list is just the footer,
        // so 20 rows go in at index 0; with 20 rows plus the footer (size 21), the next page goes
        // in at index 20.
        list.addAll(list.size() -1, data);
        adapter.notifyDataSetChanged();

        if (!isLoadMore) {
            recyclerView.scrollToPosition(0);
        }

        recyclerView.setLoading(false);
        refreshLayout.setRefreshing(false);
        // The count shows the server's total, not the number of rows loaded so far.
        tvCount.setText(context.getString(R.string.task_shared_search_count, total));
        
        invalidateOptionsMenu();
    }

    @Override
    public void loadingTaskShared(boolean isFirstOrReload, boolean isRefresh) {
        // The pickers are disabled while a request runs, so a new sort or status can't be picked
        // until a callback re-enables them. Only a first load or reload switches the loading view
        // to its loading state.
        tvSortBy.setEnabled(false);
        tvStatus.setEnabled(false);

        if (isFirstOrReload) {
            loadingView.loading();
        }
    }

    @Override
    public void emptyTaskShared() {
        // Shows a count of 0 and the no-data state; the list field itself is not changed here.
        tvCount.setText(context.getString(R.string.task_shared_search_count, 0));

        llSort.setVisibility(View.VISIBLE);
        tvSortBy.setEnabled(true);
        tvStatus.setEnabled(true);
        loadingView.noData(2, false);

        recyclerView.setLoading(false);
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void errorTaskSharedFooter() {
        llSort.setVisibility(View.VISIBLE);
        tvSortBy.setEnabled(true);
        tvStatus.setEnabled(true);

        // A failed page load keeps the loaded rows and puts the footer into its error state, which
        // onFooterClick retries.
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
        // Network failure of a full load shows a toast and the loading view's error state, whose
        // reload listener is onReload.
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

        // Server failure of a full load shows the error state and passes the error text with the
        // activity to ErrorHandleUtil.
        loadingView.loadError();
        ErrorHandleUtil.formatError(activity, error);
        recyclerView.setLoading(false);
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void showRevokeShared(int position) {
        dialog.dismiss();
        // Removes the row at the position passed through presenter.revoke, with a removal
        // animation instead of a full refresh.
        list.remove(position);
        adapter.notifyItemRemoved(position);

        ToastUtil.showShortToast(activity, "撤回共享成功。");

        // Size 1 means only the footer is left, so the no-data state is shown.
        if (list.size() == 1) {
            loadingView.noData(2, false);
        }

        // The footer is not a result, so the count is size - 1. For example, three rows plus the
        // footer (size 4) become size 3 after a removal and show 2.
        tvCount.setText(context.getString(R.string.task_shared_search_count, list.size() - 1));
    }

    @Override
    public void loadingRevokeShared() {
        // The same LoadingDialog is shown while revoking and is dismissed by each of the three
        // revoke outcomes.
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
        // Only successful results that carry data are handled; any other result leaves the list
        // unchanged.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case ReqCode.TASK_SHARED_EDIT:
                    ArrayList<TaskShareInfo.Member> beans = data.getParcelableArrayListExtra("parcelable");
                    // Skips the update when the stored position no longer points inside the list,
                    // for instance after a revoke or a reload shrank it.
                    if (position < 0 || position >= list.size()) {
                        return;
                    }

                    List<TaskShare.Data.Member> members = new ArrayList<>();
                    // Copies each receiver's id, photo, type and mobile into the row's member
                    // type; an empty extra list leaves the row with no members.
                    for (TaskShareInfo.Member bean : beans) {
                        TaskShare.Data.Member member = new TaskShare.Data.Member();
                        member.setId(bean.getReceiver_id());
                        member.setPhoto(bean.getReceiver_photo());
                        member.setMember_type(bean.getReceiver_type());
                        member.setMobile(bean.getReceiver_mobile());
                        members.add(member);
                    }
                    list.get(position).setMembers(members);
                    // Redraws only the edited row.
                    adapter.notifyItemChanged(position);
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @OnClick({R.id.toolbar, R.id.tv_condition, R.id.tv_sort_by, R.id.tv_status})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar:
                // Tapping the toolbar scrolls the list back to the top.
                recyclerView.smoothScrollToPosition(0);
                break;
            case R.id.tv_condition:
                // Dims the screen with the cover view and flips the arrow up; the dismiss listener
                // set below reverses both.
                coverView.setVisibility(View.VISIBLE);
                AnimatorUtil.alphaIn(coverView, 150);
                tvCondition.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.more_arrow_up, 0);

                // The popup is created once and reused. Its content is the conditionView built in
                // initSelectCondition, so that method must have run first.
                if (popupWindow == null) {
                    popupWindow = new PopupWindow(conditionView, ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                Drawable dropDown = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(),
                        R.drawable.shape_gray_no_corner_solid));
                popupWindow.setBackgroundDrawable(dropDown);
                // Shown below the element with id view, then made focusable and outside-touchable;
                // update applies those settings while it is showing.
                popupWindow.showAsDropDown(findViewById(R.id.view));
                popupWindow.setAnimationStyle(R.style.PopupAnimation);
                popupWindow.setFocusable(true);
                popupWindow.setOutsideTouchable(true);
                popupWindow.update();
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        coverView.setVisibility(View.GONE);
                        AnimatorUtil.alphaOut(coverView, 150);
                        tvCondition.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.more_arrow_down, 0);
                    }
                });
                break;
            case R.id.tv_sort_by:
                // A new BottomDialog is built on each tap from the labels and the current pick.
                bottomDialog = new BottomDialog(this, timeSortBy, currTimeSortBy);
                bottomDialog.setOnItemClickListener(new BottomDialog.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        currTimeSortBy = timeSortBy[position];
                        // Position 0 sorts newest first (desc) and 1 oldest first (asc). sortBy
                        // stays created_at, and the icon follows the direction.
                        switch (position) {
                            case 0:
                                sortDesc = "desc";
                                tvSortBy.setCompoundDrawablesWithIntrinsicBounds(null, null,
                                        ContextCompat.getDrawable(context, R.drawable.ic_sort_desc), null);
                                break;
                            case 1:
                                sortDesc = "asc";
                                tvSortBy.setCompoundDrawablesWithIntrinsicBounds(null, null,
                                        ContextCompat.getDrawable(context, R.drawable.ic_sort_asc), null);
                                break;
                        }

                        // A new sort restarts from the first page with the first-load flags.
                        presenter.taskShared(TaskSharedSearchResultActivity.this, true, false, status, sortBy, sortDesc, q, mobile, startTime, endTime);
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
                        // Positions 0 to 4 map to status 0, 10, 20, 30 or 40. Status 0 resets the
                        // label to the all text in black; the others show the picked label in
                        // orange.
                        switch (position){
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

                        presenter.taskShared(TaskSharedSearchResultActivity.this, true, false, status, sortBy, sortDesc, q, mobile, startTime, endTime);
                        bottomDialog.dismiss();
                    }
                });
                break;

        }
    }

    private void initSelectCondition() {
        // Inflated without a parent because it becomes the PopupWindow content in onClick.
        conditionView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.popwindow_search_share_condition, null);
        TextView tvName = (TextView) conditionView.findViewById(R.id.tv_name);
        TextView tvMobile = (TextView) conditionView.findViewById(R.id.tv_mobile);
        ImageView ivUser = (ImageView) conditionView.findViewById(R.id.iv_user);
        TextView tvDate = (TextView) conditionView.findViewById(R.id.tv_date);
        tvName.setText(q);
        tvMobile.setText(mobile);
        // Shows the range as two dates joined by a separator, each formatted with a year-month-day
        // pattern; a missing time is formatted from -1.
        tvDate.setText(DateFormatUtil.formatDate("yyyy年MM月dd日", startTime)
                + " 至 "
                + DateFormatUtil.formatDate("yyyy年MM月dd日", endTime));
        // The avatar comes from the locally stored contact for this mobile under the current user
        // id. It is hidden when mobile is not a mobile number, and its visibility is left as it is
        // when no contact is found.
        if (NumberUtil.isMobileNumber(mobile)) {
            Contact contact = DBManager.getContact(mobile, UserUtil.getUserId(context));
            if (contact != null) {
                ivUser.setVisibility(View.VISIBLE);
                GlideUtil.load(context, activity, contact.getAvatar_url(), ivUser);
            }
        } else {
            ivUser.setVisibility(View.GONE);
        }
    }
}
