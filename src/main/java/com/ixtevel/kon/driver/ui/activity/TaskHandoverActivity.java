/*
 * Shows a driver's handover tasks grouped into ResetTask rows, sorts them, and runs batch pickup
 * or delivery handovers and photo uploads for a chosen row. onRefresh asks TaskPresenter for
 * tasks, by scanned order code or by page. The raw TaskBase results are kept in orgList and passed
 * back to the presenter for time and then type sorting, whose grouped result replaces list, the
 * list the adapter draws. A handover goes handoverCheck, confirmation dialog, location fix, then
 * handoverBatch; the result callbacks show progress and reload after two seconds. The isHandover
 * flag decides whether a location result feeds distance display or the batch call.
 */
package com.ixtevel.kon.driver.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.base.ReqCode;
import com.ixtevel.kon.driver.contract.HandoverBatchContract;
import com.ixtevel.kon.driver.contract.LocationContract;
import com.ixtevel.kon.driver.contract.TaskContract;
import com.ixtevel.kon.driver.model.entity.BigData;
import com.ixtevel.kon.driver.model.entity.CalendarTask;
import com.ixtevel.kon.driver.model.entity.ConfigApp;
import com.ixtevel.kon.driver.model.entity.ResetTask;
import com.ixtevel.kon.driver.model.entity.TaskBase;
import com.ixtevel.kon.driver.presenter.HandoverBatchPresenter;
import com.ixtevel.kon.driver.presenter.LocationPresenter;
import com.ixtevel.kon.driver.presenter.TaskPresenter;
import com.ixtevel.kon.driver.service.PictureService;
import com.ixtevel.kon.driver.ui.activity.base.BaseActivity;
import com.ixtevel.kon.driver.ui.adapter.TaskHandoverAdapter;
import com.ixtevel.kon.driver.utils.ConfigUtil;
import com.ixtevel.kon.driver.utils.DialogUtil;
import com.ixtevel.kon.driver.utils.ErrorHandleUtil;
import com.ixtevel.kon.driver.utils.HandoverUtil;
import com.ixtevel.kon.driver.utils.PictureUtil;
import com.ixtevel.kon.driver.utils.PrefJsonUtil;
import com.ixtevel.kon.driver.utils.PrefUtil;
import com.ixtevel.kon.driver.utils.ReplaceUtil;
import com.ixtevel.kon.driver.utils.ServiceUtil;
import com.ixtevel.kon.driver.utils.StartActivityUtil;
import com.ixtevel.kon.driver.utils.ToastUtil;
import com.ixtevel.kon.driver.utils.Utils;
import com.ixtevel.kon.driver.widget.LoadingView;
import com.ixtevel.kon.driver.widget.dialog.BottomAlertDialog;
import com.ixtevel.kon.driver.widget.dialog.BottomDialog;
import com.ixtevel.kon.driver.widget.dialog.BottomSingleChoiceDialog;
import com.ixtevel.kon.driver.widget.dialog.FirstCenterDialog;
import com.ixtevel.kon.driver.widget.dialog.LoadingProgressDialog;

import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class TaskHandoverActivity extends BaseActivity
        implements TaskHandoverAdapter.OnActionClickListener,
        TaskContract.View,
        LoadingView.OnReloadListener,
        SwipeRefreshLayout.OnRefreshListener,
        LocationContract.View,
        HandoverBatchContract.View {

    @Bind(R.id.toolbar) Toolbar toolbar;
    @Bind(R.id.tv_sort_by) TextView tvSortBy;
    @Bind(R.id.refresh_layout) SwipeRefreshLayout refreshLayout;
    @Bind(R.id.recycler_view) RecyclerView recyclerView;
    @Bind(R.id.loading_view) LoadingView loadingView;

    /**
     * Sort-type picker built in onClick, kept in a field so its item listener can dismiss it.
     */
    BottomDialog bottomDialog;
    private Context context;
    private TaskHandoverAdapter adapter;
    /**
     * Raw tasks as received from the presenter; every re-sort starts from this list, not from the
     * grouped rows.
     */
    private List<TaskBase> orgList = new ArrayList<>();
    /**
     * Grouped rows on screen; the adapter is constructed with this same list and gets it again
     * through replaceList after each sort.
     */
    private List<ResetTask> list = new ArrayList<>();
    private TaskPresenter presenter;
    /**
     * True while a swipe refresh is running, so loadingTask leaves the full-screen loading view
     * hidden.
     */
    private boolean isRefresh = false;
    private String scanOrderCode; //扫码定位
    /**
     * Origin for row distances: first the saved coordinates, then the latest fix from showLatLng.
     */
    private LatLng latLng = null;
    private Activity activity;
    private HandoverBatchPresenter batchPresenter;
    private LocationPresenter locationPresenter;
    private LoadingProgressDialog progressDialog;
    /**
     * True after the user confirms a batch handover; it routes location callbacks to
     * batchPresenter instead of distance updates.
     */
    private boolean isHandover = false;
    /**
     * Row whose photo button was pressed, read again in onActivityResult once the camera returns.
     */
    private int position;
    private int page = 1;
    private int pageSize = 200;//一次性加载获取数据
    /**
     * Photo category picked in onPictureClick (4, 1, 2, 3 or 7), sent to the upload screen as
     * "type".
     */
    private int type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//屏幕常亮
        setContentView(R.layout.activity_task_handover);
        ButterKnife.bind(this);
        activity = this;
        // The application context serves presenters, preferences and toasts, while activity is
        // used for dialogs and starting screens.
        context = getApplicationContext();
        batchPresenter = new HandoverBatchPresenter();
        batchPresenter.init(context, this);
        locationPresenter = new LocationPresenter();
        locationPresenter.init(context, this);
        presenter = new TaskPresenter();
        presenter.initView(context, this);
    }

    @Override
    public void initView() {
        //Google统计
        setGoogleTag("/in/androidD/handover/list");

        setToolbar(toolbar, R.string.title_execute_handover);
        // A scan_order extra switches the screen to a single order lookup and stores sort type 4,
        // which sortTaskByType labels as order sorting.
        scanOrderCode = getIntent().getStringExtra("scan_order");
        if (scanOrderCode != null) {
            PrefUtil.setHandoverSortType(context, 4);
        }
        refreshLayout.setColorSchemeResources(R.color.bg_main_orange);
        adapter = new TaskHandoverAdapter(context, list);
        adapter.setOnActionClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        loadingView.setOnReLoadListener(this);
        refreshLayout.setOnRefreshListener(this);
        progressDialog = new LoadingProgressDialog(activity);
        // Distances start from the last saved coordinates until a fresh location arrives.
        latLng = new LatLng(PrefUtil.getLat(context), PrefUtil.getLng(context));
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Marking a refresh first keeps loadingTask from covering the list with the loading view.
        setRefreshLoading(true);
        if (scanOrderCode != null) {
            // Scan mode queries one order code with no paging; otherwise the page and pageSize
            // fields are requested.
            presenter.taskScan(this, null, scanOrderCode);
        } else {
            presenter.task(this, page, pageSize);
        }
    }

    @Override
    public void onReload() {
        // Clearing the refresh flag first makes loadingTask show the full loading view for the
        // retry.
        setRefreshLoading(false);
        loadingView.loading();
        onRefresh();
    }

    @Override
    public void showCalendarTask(List<CalendarTask> list) {
    }

    @Override
    public void showTask(List<TaskBase> list) {
        // A full result replaces orgList, and the loading view and spinner are hidden before
        // sorting starts.
        orgList.clear();
        orgList.addAll(list);
        loadingView.setGone();
        refreshLayout.setRefreshing(false);
        //时间排序
        presenter.sortTaskByTime(this, orgList);
        setRefreshLoading(false);
    }

    @Override
    public void showTask(int lastPage, List<TaskBase> list) {
        // Only page 1 clears orgList; later pages append, so pages 1 and 2 together hold both
        // result sets.
        if (lastPage == 1) {
            orgList.clear();
        }
        orgList.addAll(list);
        loadingView.setGone();
        refreshLayout.setRefreshing(false);
        //时间排序
        presenter.sortTaskByTime(this, orgList);
        setRefreshLoading(false);
    }

    @Override
    public void showTask(int currentPage, int lastPage, int total, List<TaskBase> list, boolean isLoadMore) {
    }

    @Override
    public void nextTask(int current, List<TaskBase> list) {
        // When current is 2 orgList is cleared before appending, then page current is requested
        // with the same pageSize, so pages build up across repeated calls.
        if (current == 2) {
            orgList.clear();
        }
        orgList.addAll(list);
        presenter.task(this, current, pageSize);
    }

    @Override
    public void sortTaskByTime(List<TaskBase> list) {
        // The sort type comes from preferences, so it also applies after a refresh or a restart;
        // the adapter gets it before the rows are regrouped.
        int type = PrefUtil.getHandoverSortType(context);
        adapter.setType(type);
        presenter.sortTaskByType(this, type, latLng, list);
        setRefreshLoading(false);
    }

    @OnClick(R.id.tv_sort_by)
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_sort_by:
                // The picked item index is used directly as the sort type, so the array order must
                // match cases 0 to 4 in sortTaskByType.
                final String[] type = getResources().getStringArray(R.array.task_filter_type);
                bottomDialog = new BottomDialog(this,type,adapter.getType());
                bottomDialog.setOnItemClickListener(new BottomDialog.OnItemClickListener() {
                    @Override
                    public void onItemClick(int which) {
                        // The choice is stored only in the adapter here; sortTaskByTime reads the
                        // stored preference again on the next refresh.
                        adapter.setType(which);
                        tvSortBy.setText(context.getString(R.string.handover_filter_way, type[which]));
                        bottomDialog.dismiss();
                        // Re-sorting starts from orgList, so rows are regrouped from the raw tasks
                        // rather than from the current rows.
                        presenter.sortTaskByType(TaskHandoverActivity.this, adapter.getType(), latLng, orgList);
                    }
                });
                break;
        }
    }

    @Override
    public void sortTaskByType(int type, List<ResetTask> list) {
        // Type 0 also asks for a location with isHandover cleared, so showLatLng fills in
        // distances for the new rows; unknown types get the address label without a location
        // request.
        switch (type) {
            case 0:
                tvSortBy.setText(R.string.task_filter_address);
                isHandover = false;
                locationPresenter.location(this, false);
                break;
            case 1:
                tvSortBy.setText(R.string.task_filter_seller);
                break;
            case 2:
                tvSortBy.setText(R.string.task_filter_buyer);
                break;
            case 3:
                tvSortBy.setText(R.string.task_filter_schedule);
                break;
            case 4:
                tvSortBy.setText(R.string.task_filter_order);
                break;
            default:
                tvSortBy.setText(R.string.task_filter_address);
                break;
        }

        // this.list is cleared and refilled in place because the adapter was built on that same
        // object.
        this.list.clear();
        this.list.addAll(list);
        adapter.replaceList(this.list);
        adapter.notifyDataSetChanged();
        setRefreshLoading(false);
    }

    @Override
    public void loadingTask() {
        // During a swipe refresh only the spinner shows; otherwise the full loading view covers
        // the list.
        if (!isRefresh) {
            loadingView.loading();
        }
    }

    @Override
    public void loadingTask(boolean isLastPage, boolean hasNextPage) {
    }

    @Override
    public void networkErrorTask() {
        // Clears the refresh state and shows the error view, whose reload goes back through
        // onReload.
        setRefreshLoading(false);
        loadingView.loadError();
        refreshLayout.setRefreshing(false);
        ToastUtil.showShortToast(context, R.string.toast_network_error);
    }

    @Override
    public void networkErrorTaskFooter() {
    }

    @Override
    public void errorTask(String error) {
        setRefreshLoading(false);
        loadingView.loadError();
        refreshLayout.setRefreshing(false);
        // The raw error text goes to ErrorHandleUtil, which is given the activity.
        ErrorHandleUtil.formatError(activity, error);
    }

    @Override
    public void errorTaskFooter() {
    }

    @Override
    public void emptyTask() {
        setRefreshLoading(false);
        // No tasks: shows the empty state in place of the list and stops the spinner.
        loadingView.noData(1,false);
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void firstTask() {
        // A first-open dialog: both branches clear the first-open flag so it is not shown again.
        setRefreshLoading(false);
        new FirstCenterDialog(activity, R.style.custom_dialog, R.layout.dialog_first_center,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                dialog.dismiss();
                                PrefUtil.setFirstOpenHandover(context, false);
                                break;
                            // Any button other than index 0 also opens an invite page, but only
                            // when a points-exchange config is stored; without one it returns
                            // after dismissing.
                            default:
                                dialog.dismiss();
                                PrefUtil.setFirstOpenHandover(context, false);
                                ConfigApp.User.PointsExchange pe = PrefJsonUtil.getAction(context);
                                if (pe == null) {
                                    return;
                                }
                                Bundle bundle = new Bundle();
                                // ReplaceUtil fills the URL's placeholders first, then any
                                // remaining {SOURCE} text is replaced with a fixed code.
                                bundle.putString("url", ReplaceUtil.replaceUrl(context, ConfigUtil.wwwPrefix(context)
                                        + "/static/caifu/invite.html?hmsr={SOURCE}023&utm_source={SOURCE}023&token={TOKEN}&appverno={APPVERNO}&appname={APPNAME}&_=B20160729").replace("{SOURCE}", "010613"));
                                bundle.putString("title", pe.getTitle());
                                StartActivityUtil.start(activity, ActionActivity.class, bundle);
                                break;
                        }
                    }
                }

        ).show();
    }

    @Override
    public void showLatLng(BDLocation location) {
        // Fixes requested for a handover are ignored here; they go to the batch call instead.
        if (!isHandover) {
            latLng = new LatLng(location.getLatitude(), location.getLongitude());
            for (ResetTask bean : list) {
                //如果bean的坐标为空，默认距离为 Double.MaxValue
                if (latLng != null && bean.getLat() != 0 && bean.getLng() != 0) {
                    bean.setDistance(DistanceUtil.getDistance(latLng, new LatLng(bean.getLat(), bean.getLng())));
                } else {
                    bean.setDistance(Double.MAX_VALUE);
                }
            }
            // Distances are written into the rows and redrawn; the order of list stays as it is.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showGpsLatLng(double lat, double lng) {
        // Only a confirmed handover uses this fix, passing its coordinates to the batch call.
        if (isHandover) {
            batchPresenter.handoverBatch(this, 0, lat, lng);
        }
    }

    @Override
    public void showAddress(double lat, double lng, String address, String cityCode) {
    }

    @Override
    public void errorLocation() {
        // When locating fails during a handover, the batch still runs with coordinates 0, 0.
        if (isHandover) {
            batchPresenter.handoverBatch(this, 0, 0, 0);
        }
    }

    @Override
    public void loadingLocation() {
        // Shows the progress dialog while locating for a handover, so it is already open when
        // batch progress arrives.
        if (isHandover) {
            progressDialog.show();
        }
    }
    /**
     * Stores the flag, and clears the spinner when it is false; a true value leaves the spinner as
     * it is.
     */
    private void setRefreshLoading(boolean isRefresh) {
        this.isRefresh = isRefresh;
        if (!isRefresh) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled, and super is reached only on that branch.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case ReqCode.TAKE_PICTURE:
                        Bundle bundle = new Bundle();
                        // Compresses the photo at the path PictureUtil recorded when the camera
                        // was started.
                        String path = PictureUtil.compressPicture(PictureUtil.currentPhotoPath);
                        bundle.putString("path", path);
                        bundle.putInt("type", type);
                        // The saved row may be gone if the list shrank while the camera was open,
                        // so the upload is skipped then.
                        if (list == null || list.size() <= position) {
                            return;
                        }
                        // Collects the origtaskid of every task in the chosen row; a row of three
                        // tasks gives an array of three ids.
                        long[] taskId = new long[list.get(position).getList().size()];
                        for (int i = 0; i < list.get(position).getList().size(); i++) {
                            taskId[i] = list.get(position).getList().get(i).getOrigtaskid();
                        }
                        bundle.putLongArray("task_id", taskId);
                        bundle.putInt("source", 10);
                        StartActivityUtil.start(activity, PictureUploadActivity.class, bundle);
                        break;
                    // Request code 5 is the TaskActivity start in onItemClick; coming back reloads
                    // page 1.
                    case 5:
                        setRefreshLoading(false);
                        presenter.task(this, page, pageSize);
                        break;
                }
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void onItemClick(int position) {
        Bundle bundle = new Bundle();
        // The row's tasks are handed over through the BigData holder rather than the bundle.
        // Status 10 maps to type 1 (pickup), and any other status maps to 2, as in
        // onHandoverClick.
        BigData.setList(list.get(position).getList());
        bundle.putString("address", list.get(position).getAddress());
        bundle.putInt("type", list.get(position).getStatus() == 10 ?
                1 : 2);
        StartActivityUtil.start(activity, TaskActivity.class, bundle, 5);
    }

    @Override
    public void onHandoverClick(int position) {
        // The row position goes along so the batch results can report which row they refer to.
        batchPresenter.handoverCheck(this, list.get(position).getList(), position,
                list.get(position).getStatus() == 10 ?
                        1 : 2);
    }

    @Override
    public void forbidHandoverBatch(String msg) {
        ToastUtil.showShortToast(context, msg);
    }

    @Override
    public void allowHandoverBatch(int count, int type) {
        BottomAlertDialog.Builder builder = new BottomAlertDialog.Builder(activity);
        // Type 1 gives the pickup wording and any other value gives delivery wording; the count
        // message is added only when count is above zero.
        builder.setTitle(type == 1 ?
                R.string.dialog_task_handover_batch_pickup_title :
                R.string.dialog_task_handover_batch_delivery_title);
        if (count > 0) {
            builder.setMessage(context.getString(type == 1 ?
                            R.string.dialog_task_handover_batch_pickup_msg :
                            R.string.dialog_task_handover_batch_delivery_msg,
                    count));
        }
        builder.setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The flag must be set before asking for a location, so the location callbacks
                // start the batch instead of updating distances.
                isHandover = true;
                locationPresenter.location(TaskHandoverActivity.this, true);
            }
        }).create().show();
    }

    @Override
    public void showHandoverPickupBatch(int success, final int position) {
        // Shows the success count, records a completed pickup (1) with HandoverUtil, then after
        // 2000 ms closes the dialog and reloads the list.
        progressDialog.loadSuccess(context.getString(R.string.dialog_tips_task_pickup_success_count, success));
        HandoverUtil.handoverCompleted(context, 1);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();
                refresh(position, false);
            }
        }, 2000L);
    }

    @Override
    public void showHandoverPickupBatch(int reason, String orderCode) {
    }

    @Override
    public void showHandoverDeliveryBatch(final int success, final int position) {
        progressDialog.loadSuccess(context.getString(R.string.dialog_tips_task_delivery_success_count, success));
        // Delivery uses 2 with HandoverUtil. The second refresh argument is true when every task
        // in the row succeeded, for example 3 of 3.
        HandoverUtil.handoverCompleted(context, 2);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();
                ToastUtil.showShortToast(context, R.string.toast_task_delivery_success);
                refresh(position, success == list.get(position).getList().size());
            }
        }, 2000L);
    }

    @Override
    public void showHandoverDeliveryBatch(int reason, String orderCode) {
    }

    @Override
    public void showErrorHandoverPickupBatch(int success, int fail, final int position) {
        // Partial success still records the handover and reloads the list after the same
        // two-second pause.
        progressDialog.loadSuccessFail(context.getString(R.string.dialog_tips_task_pickup_success_fail_count, success, fail));
        HandoverUtil.handoverCompleted(context, 1);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();
                refresh(position, false);
            }
        }, 2000L);
    }

    @Override
    public void showErrorHandoverDeliveryBatch(int success, int fail, final int position) {
        progressDialog.loadSuccessFail(context.getString(R.string.dialog_tips_task_delivery_success_fail_count, success, fail));
        HandoverUtil.handoverCompleted(context, 2);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();
                ToastUtil.showShortToast(context, R.string.toast_task_delivery_success);
                refresh(position, false);
            }
        }, 2000L);
    }

    @Override
    public void errorHandoverPickupBatch(int reason, int position) {
        // A complete failure shows the reason and closes the dialog after two seconds, without
        // reloading the list.
        progressDialog.loadFail(context.getString(R.string.dialog_tips_task_pickup_fail_count, reason));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();
            }
        }, 2000L);
    }

    @Override
    public void errorHandoverDeliveryBatch(int reason, int position) {
        progressDialog.loadFail(context.getString(R.string.dialog_tips_task_delivery_fail_count, reason));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();
            }
        }, 2000L);
    }

    @Override
    public void showLoadingHandoverBatch(int currentPercent) {
        // Passes batch progress to the dialog opened by loadingLocation or loadingHandoverBatch.
        progressDialog.loading(currentPercent);
    }

    @Override
    public void loadingHandoverBatch() {
        progressDialog.show();
    }

    @Override
    public void networkErrorHandoverBatch() {
        // Closes the progress dialog at once on a network failure and leaves the list unchanged.
        progressDialog.dismiss();
        ToastUtil.showShortToast(context, R.string.toast_network_error);
    }

    //刷新
    public void refresh(int position, boolean isAllDeliveryBatch) {
        // Reloads the whole list through onRefresh, whatever position and flag are passed.
        onRefresh();
    }

    @Override
    public void onPictureClick(int position) {
        // A new photo cannot start while PictureService is still uploading.
        if (ServiceUtil.isServiceRun(context, PictureService.class.getName())) {
            ToastUtil.showShortToast(context, R.string.toast_picture_uploading);
            return;
        }
        // The position is saved for onActivityResult, which builds the task id array from this
        // row.
        this.position = position;
        int taskStatus = list.get(position).getStatus();
        new BottomSingleChoiceDialog.Builder(activity)
                .setTitle(R.string.picture_type)
                .setPositiveOneButton(R.string.homepage_truck_pic,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                type = 4;
                                TaskHandoverActivityPermissionsDispatcher.showAllWithPermissionCheck(TaskHandoverActivity.this);
                            }
                        }).setPositiveTwoButton(R.string.homepage_pickup_pic,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        type = 1;
                        TaskHandoverActivityPermissionsDispatcher.showAllWithPermissionCheck(TaskHandoverActivity.this);
                    }
                })
                .setPositiveThrButton(taskStatus == 10 ? "" : getString(R.string.homepage_delivery_pic),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                type = 2;
                                TaskHandoverActivityPermissionsDispatcher.showAllWithPermissionCheck(TaskHandoverActivity.this);
                            }
                        })
                .setPositiveFourButton(taskStatus == 10 ? "" : getString(R.string.homepage_voucher_pic),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                type = 3;
                                TaskHandoverActivityPermissionsDispatcher.showAllWithPermissionCheck(TaskHandoverActivity.this);
                            }
                        }).setPositiveFiveButton(R.string.homepage_other_pic,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        type = 7;
                        TaskHandoverActivityPermissionsDispatcher.showAllWithPermissionCheck(TaskHandoverActivity.this);
                    }
                }).setNegativeButton(R.string.dialog_cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passing the result on lets the permissions dispatcher call showAll or one of the denial
        // handlers.
        TaskHandoverActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showAll() {
        // Camera and storage permissions are granted at this point; the photo comes back in
        // onActivityResult under TAKE_PICTURE.
        Utils.takePhoto(activity, ReqCode.TAKE_PICTURE);
    }

    @OnShowRationale({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showRationaleForAnyOne(final PermissionRequest request) {
        // The explanation lists only the permissions still missing; the request object lets the
        // dialog continue or cancel the request.
        DialogUtil.showRationaleDialog(activity, getPermissionContent(false), request);
    }

    @OnNeverAskAgain({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onAnyOneNeverAskAgain() {
        DialogUtil.showSettingDialog(activity, getPermissionContent(true), false);
    }

    private String getPermissionContent(boolean isNever) {
        // A line is added for each permission not yet granted; with both missing, the camera text
        // comes first, then a newline, then the storage text.
        StringBuilder content = new StringBuilder("");
        if (!PermissionUtils.hasSelfPermissions(context, Manifest.permission.CAMERA)) {
            content.append(context.getString(isNever ?
                    R.string.permission_never_ask_again_camera : R.string.permission_rationale_camera))
                    .append("\n");
        }

        if (!PermissionUtils.hasSelfPermissions(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            content.append(context.getString(isNever ?
                    R.string.permission_never_ask_again_storage : R.string.permission_rationale_storage));
        }
        return content.toString();
    }
}
