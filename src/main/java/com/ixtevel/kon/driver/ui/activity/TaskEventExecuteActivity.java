/*
 * Shows the ordered events of one task and lets the driver act on each one: execute it, skip it,
 * take or pick photos, review photos, or start a handover. Three presenters feed the screen:
 * TaskEventPresenter loads the event list, TaskPicturePresenter fetches photos for review, and
 * TaskDoEventPresenter submits an executed event with the current coordinates. Uploads, reviews,
 * skips and successful executions reload the list. Before each reload the isRefresh and
 * isNewIntent flags are set, and they decide which progress indicator the loading and error
 * callbacks use. The position field carries the row chosen for upload across the camera result and
 * the upload broadcasts, and onBackPressed reports a result type to the caller.
 */
package com.ixtevel.kon.driver.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.base.ReqCode;
import com.ixtevel.kon.driver.contract.TaskDoEventContract;
import com.ixtevel.kon.driver.contract.TaskEventContract;
import com.ixtevel.kon.driver.contract.TaskPictureContract;
import com.ixtevel.kon.driver.model.entity.PicInfo;
import com.ixtevel.kon.driver.model.entity.PicType;
import com.ixtevel.kon.driver.model.entity.PictureDetail;
import com.ixtevel.kon.driver.model.entity.TaskEvents;
import com.ixtevel.kon.driver.presenter.TaskDoEventPresenter;
import com.ixtevel.kon.driver.presenter.TaskEventPresenter;
import com.ixtevel.kon.driver.presenter.TaskPicturePresenter;
import com.ixtevel.kon.driver.service.PictureService;
import com.ixtevel.kon.driver.ui.activity.base.BaseActivity;
import com.ixtevel.kon.driver.ui.adapter.TaskEventAdapter;
import com.ixtevel.kon.driver.utils.BDLocationUtil;
import com.ixtevel.kon.driver.utils.BaiduToGpsUtil;
import com.ixtevel.kon.driver.utils.DialogUtil;
import com.ixtevel.kon.driver.utils.ErrorHandleUtil;
import com.ixtevel.kon.driver.utils.PictureUtil;
import com.ixtevel.kon.driver.utils.ServiceUtil;
import com.ixtevel.kon.driver.utils.StartActivityUtil;
import com.ixtevel.kon.driver.utils.ToastUtil;
import com.ixtevel.kon.driver.utils.Utils;
import com.ixtevel.kon.driver.widget.LoadingView;
import com.ixtevel.kon.driver.widget.dialog.BottomEventDialog;
import com.ixtevel.kon.driver.widget.dialog.BottomSingleChoiceDialog;
import com.ixtevel.kon.driver.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;
import permissions.dispatcher.RuntimePermissions;

/**
 * The annotation makes the permissions library generate
 * TaskEventExecuteActivityPermissionsDispatcher. showAll is reached through that dispatcher, and
 * onRequestPermissionsResult forwards to it.
 */
@RuntimePermissions
public class TaskEventExecuteActivity extends BaseActivity implements TaskEventAdapter.OnItemActionListener, TaskEventContract.View, SwipeRefreshLayout.OnRefreshListener, LoadingView.OnReloadListener, TaskPictureContract.View, TaskDoEventContract.View {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @Bind(R.id.loading_view)
    LoadingView loadingView;
    @Bind(R.id.tv_event_name)
    TextView tvEventName;
    @Bind(R.id.tv_current)
    TextView tvCurrent;
    @Bind(R.id.tv_count)
    TextView tvCount;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;

    private TaskEventAdapter adapter;
    /**
     * showTaskEvent clears and refills this same instance and then notifies the adapter, which was
     * constructed with it.
     */
    private List<TaskEvents.Events> list = new ArrayList<>();
    private TaskEventPresenter presenter;
    /**
     * Read from the "task_id" extra in initView, and -1 when the extra is absent; onNewIntent does
     * not re-read it.
     */
    private long taskId;
    /**
     * Created by uploadReceiver. It is registered in onResume and unregistered in onPause, but
     * only once it exists.
     */
    private UploadBroadcastReceiver receiver;
    private TaskPicturePresenter picturePresenter;
    private TaskDoEventPresenter doEventPresenter;
    private LoadingDialog dialog;
    private Activity activity;
    private Context context;
    private IntentFilter filter;
    /**
     * The row index chosen in onUploadClick. The TAKE_PICTURE result and the UploadPicture
     * broadcast arrive later and use it to find the event the photo belongs to.
     */
    private int position;
    /**
     * The "type" extra of the last intent given to onNewIntent. It stays 0 until then and is what
     * onBackPressed returns while events remain at status 10.
     */
    private int type = 0;
    /**
     * The flags pick the indicator for the next load. With neither set, the full-screen loading
     * view is used. With isRefresh set, only the swipe spinner shows. With isNewIntent set, the
     * loading dialog is used and errors keep the old list visible.
     */
    private boolean isRefresh = false;
    private boolean isNewIntent = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_event_execute);
        ButterKnife.bind(this);

        // The application context goes to presenters, toasts and the location utility. The
        // activity reference is used for anything that starts screens or shows dialogs.
        context = getApplicationContext();
        activity = this;

        // 获取任务图片
        picturePresenter =
                new TaskPicturePresenter();
        picturePresenter.init(context, this);

        // 执行任务
        doEventPresenter =
                new TaskDoEventPresenter();
        doEventPresenter.init(context, this);

        // 获取任务事件
        presenter = new TaskEventPresenter();
        // initView and every reload call presenter.taskEvent, so this presenter must be set before
        // those run.
        presenter.initView(context, this);
    }

    @Override
    public void initView() {
        // -1 marks a missing task id, and that value is still passed to the adapter and to every
        // request.
        taskId = getIntent().getLongExtra("task_id", -1);

        setGoogleTag("/in/androidD/check/check");

        setToolbar(toolbar, R.string.title_task_execute_event);

        dialog = new LoadingDialog(activity);

        refreshLayout.setColorSchemeResources(R.color.bg_main_orange);
        refreshLayout.setOnRefreshListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TaskEventAdapter(context, activity, list);
        // The adapter gets the task id and this activity as its OnItemActionListener, so row
        // buttons arrive in the on...Click methods below.
        adapter.setTaskId(taskId);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);

        loadingView.setOnReLoadListener(this);

        // 图片上传接收器
        uploadReceiver();

        // The first load runs with both flags false, so loadingTaskEvent shows the full-screen
        // loading view. The third argument is true on every call in this class.
        presenter.taskEvent(this, taskId, true);
    }

    @Override
    public void onRefresh() {
        // Swipe refresh sets only isRefresh, so no extra indicator is added over the swipe
        // spinner, while a failure still switches to the error view.
        isRefresh = true;
        isNewIntent = false;
        presenter.taskEvent(this, taskId, true);
    }

    @Override
    public void onReload() {
        // A retry from the error view clears both flags, so the full-screen loading view is shown
        // again.
        isRefresh = false;
        isNewIntent = false;
        presenter.taskEvent(this, taskId, true);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The new intent supplies only "type", which onBackPressed may return later. The reload
        // uses isNewIntent, so the loading dialog covers it and a failure leaves the current list
        // on screen.
        isRefresh = false;
        isNewIntent = true;
        type = intent.getIntExtra("type", 0);
        presenter.taskEvent(this, taskId, true);
        super.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled; any other result skips both the switch and the super call.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ReqCode.TAKE_PICTURE:
                    // position was set by onUploadClick. If a reload made the list shorter in the
                    // meantime, for example to three events with position 3, the photo is dropped
                    // instead of being read past the end.
                    if (list == null || list.size() <= position) {
                        return;
                    }

                    Bundle bundle = new Bundle();
                    // The photo at PictureUtil.currentPhotoPath is compressed and the returned
                    // path is sent to the upload screen. The event's id, name and order go with it
                    // under the same keys the gallery path uses.
                    bundle.putString("path", PictureUtil.compressPicture(PictureUtil.currentPhotoPath));
                    bundle.putInt("type", list.get(position).getCustom_event_id());
                    bundle.putString("type_name", list.get(position).getCustom_event_name());
                    bundle.putInt("order", list.get(position).getOrder());
                    bundle.putLongArray("task_id", new long[]{taskId});
                    StartActivityUtil.start(activity, PictureUploadActivity.class, bundle, ReqCode.UPLOAD_PICTURE);
                    break;

                case ReqCode.SELECT_PICTURE:
                    if (data == null) {
                        return;
                    }
                    // The picker's own extras are forwarded to the upload screen unchanged.
                    StartActivityUtil.start(activity, PictureUploadActivity.class, data.getExtras(), ReqCode.UPLOAD_PICTURE);
                    break;

                case ReqCode.UPLOAD_PICTURE:
                case ReqCode.REVIEW_PICTURE:
                case ReqCode.EVENT_SKIP:
                    // Upload, photo review and skip can change event state, so the list is
                    // reloaded with the full-screen loading view.
                    isRefresh = false;
                    isNewIntent = false;
                    presenter.taskEvent(this, taskId, true);
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Together with onResume, this keeps the receiver registered only while the screen is in
        // the foreground. The null check covers a pause before uploadReceiver has run.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (receiver != null && filter != null) {
            registerReceiver(receiver, filter);
        }
    }

    /**
     * 接收图片上传
     */
    private void uploadReceiver() {
        receiver = new UploadBroadcastReceiver();
        filter = new IntentFilter();
        // One action is a completion notice carrying a success count. The other is a per-picture
        // notice carrying a PicInfo. UploadBroadcastReceiver handles both.
        filter.addAction("com.ixtevel.kon.driver.uploadpicturecomplete");
        filter.addAction("com.ixtevel.kon.driver.UploadPicture");
    }

    @Override
    public void showTaskEvent(List<TaskEvents.Events> data) {
        // The rows are replaced in place and tvCount is formatted from count_slash with the new
        // size. The geo check in getLocation then runs on the fresh rows.
        list.clear();
        list.addAll(data);
        tvCount.setText(getString(R.string.count_slash, list.size()));
        adapter.notifyDataSetChanged();

        // 获取地图信息
        getLocation(list);
    }

    @Override
    public void showEventName(String name, int strict) {
        tvEventName.setText(name);
        // The adapter keeps the strict value, and the execute paths read it back. When it is 0 the
        // event's order is sent; any other value sends -1.
        adapter.setStrict(strict);

        // This callback, not showTaskEvent, clears all three loading indicators after a successful
        // load.
        loadingView.setGone();
        dialog.dismiss();
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void showEventOrder(int order, int position) {
        // order is the step number shown to the driver, and position is the row index to scroll
        // to; the two can differ.
        tvCurrent.setText(String.valueOf(order));
        recyclerView.scrollToPosition(position);
    }

    @Override
    public void loadingTaskEvent() {
        // When only isRefresh is set, neither branch runs, because the swipe layout already shows
        // its own spinner.
        if (!isNewIntent && !isRefresh) {
            loadingView.loading();
        } else if (isNewIntent) {
            dialog.show();
        }
    }

    @Override
    public void emptyTaskEvent() {
        // Only the indicators are hidden; the rows, count and event name keep whatever they showed
        // last.
        loadingView.setGone();
        dialog.dismiss();
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void networkErrorTaskEvent() {
        // After a new intent or an executed event, the previous list stays and only the toast
        // reports the failure. Other loads switch to the error view.
        if (!isNewIntent) {
            loadingView.loadError();
        }
        dialog.dismiss();
        ToastUtil.showShortToast(context, R.string.toast_network_error);
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void errorTaskEvent(String error) {
        if (!isNewIntent) {
            loadingView.loadError();
        }
        dialog.dismiss();
        // The server error text is passed to ErrorHandleUtil for display, in place of the generic
        // network toast.
        ErrorHandleUtil.formatError(activity, error);
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onPictureClick(int position) {
        // 如果是出发点拍照和卸货点拍照，则不需要加order
        if (list.get(position).getCustom_event_id() == 1 || list.get(position).getCustom_event_id() == 2) {
            // Events 1 and 2 are looked up by their own id, with -1 for both the sub-event and the
            // order. Every other event is looked up under 9, with its own id and order. The photos
            // come back through showTaskPicture.
            picturePresenter.taskPicture(this, taskId, 0, list.get(position).getCustom_event_id(), -1, -1);
        } else {
            picturePresenter.taskPicture(this, taskId, 0, 9, list.get(position).getCustom_event_id(), list.get(position).getOrder());
        }
    }

    @Override
    public void onHandoverClick(int position) {
        Bundle bundle = new Bundle();

        // Mode 0 opens TaskHandoverDetailActivity. Its tag is the confirmPickup page for event 1
        // and the confirmDeliver page for any other event, and org_id repeats the task id.
        if (list.get(position).getHandover_mode() == 0) {
            bundle.putLong("task_id", taskId);
            bundle.putInt("type", list.get(position).getCustom_event_id());
            bundle.putInt("mode", 0);
            bundle.putString("tag", list.get(position).getCustom_event_id() == 1 ? "/in/androidD/check/confirmPickup" : "/in/androidD/check/confirmDeliver");
            bundle.putLong("org_id", taskId);
            bundle.putInt("source", 8);
            StartActivityUtil.start(activity, TaskHandoverDetailActivity.class, bundle, ReqCode.HANDOVER);
        } else {
            // In any other mode, event 1 starts CaptureActivity with source 8 and the event type.
            // Other events start HandoverQrcodeActivity with only the task id and source 7.
            // ReqCode.HANDOVER has no case in onActivityResult, so coming back from these screens
            // does not reload the list.
            if (list.get(position).getCustom_event_id() == 1) {
                bundle.putLong("task_id", taskId);
                bundle.putInt("type", list.get(position).getCustom_event_id());
                bundle.putInt("source", 8);
                StartActivityUtil.start(activity, CaptureActivity.class, bundle, ReqCode.HANDOVER);
            } else {
                bundle.putLong("task_id", taskId);
                bundle.putInt("source", 7);
                StartActivityUtil.start(activity, HandoverQrcodeActivity.class, bundle, ReqCode.HANDOVER);
            }
        }
    }

    @Override
    public void onNoDialogClick(final int position) {

        // The row is executed without a confirmation sheet. The loading dialog is shown before the
        // location request so it also covers the wait for coordinates.
        dialog.show();

        // 获取当前地址
        new BDLocationUtil(context, new BDLocationUtil.CallBack() {
            @Override
            public void address(double latitude, double longitude, String address, String city) {

            }

            @Override
            public void latLng(BDLocation location) {
                // 将百度地图转化为GPS
                double[] latlng =
                        BaiduToGpsUtil.bdToGps(location.getLatitude(), location.getLongitude());
                // The location reading is converted with bdToGps, and the returned pair is sent as
                // latitude then longitude. In strict mode, meaning a strict value other than 0,
                // the order is sent as -1.
                doEventPresenter.doEvent(TaskEventExecuteActivity.this, taskId, list.get(position).getCustom_event_id(), adapter.getStrict() == 0 ? list.get(position).getOrder() : -1, -1, null, latlng[0], latlng[1]);
            }

            @Override
            public void fail() {
                // If location fails, the event is still executed, with 0, 0 as its coordinates.
                doEventPresenter.doEvent(TaskEventExecuteActivity.this, taskId, list.get(position).getCustom_event_id(), adapter.getStrict() == 0 ? list.get(position).getOrder() : -1, -1, null, 0, 0);
            }
        });
    }

    @Override
    public void onDialogClick(final int position) {
        // The event is first shown in a bottom sheet. The positive button executes it the same way
        // onNoDialogClick does, and any other button opens the skip screen.
        final BottomEventDialog.Builder builder = new BottomEventDialog.Builder(activity);
        builder.setData(list.get(position)).setOnExecute(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                if (which == DialogInterface.BUTTON_POSITIVE) {
                    // The click parameter named dialog shadows the field, so the activity's
                    // loading dialog is reached through TaskEventExecuteActivity.this.
                    TaskEventExecuteActivity.this.dialog.show();

                    // 获取当前地址
                    new BDLocationUtil(context, new BDLocationUtil.CallBack() {
                        @Override
                        public void address(double latitude, double longitude, String address, String city) {

                        }

                        @Override
                        public void latLng(BDLocation location) {
                            // 将百度地图转化为GPS
                            double[] latlng =
                                    BaiduToGpsUtil.bdToGps(location.getLatitude(), location.getLongitude());
                            doEventPresenter.doEvent(TaskEventExecuteActivity.this, taskId, list.get(position).getCustom_event_id(), adapter.getStrict() == 0 ? list.get(position).getOrder() : -1, -1, null, latlng[0], latlng[1]);
                        }

                        @Override
                        public void fail() {
                            doEventPresenter.doEvent(TaskEventExecuteActivity.this, taskId, list.get(position).getCustom_event_id(), adapter.getStrict() == 0 ? list.get(position).getOrder() : -1, -1, null, 0, 0);
                        }
                    });
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putLong("task_id", taskId);
                    bundle.putInt("event_id", list.get(position).getCustom_event_id());
                    StartActivityUtil.startFromBottom(activity, TaskEventSkipActivity.class, bundle, ReqCode.EVENT_SKIP);
                }
            }
        }).create().show();
    }

    @Override
    public void onLocationClick(final int position) {

        // Location is fetched before the sheet opens so the sheet can show the address and point.
        // Here only the address callback acts; latLng is left empty.
        dialog.show();

        // 获取当前地址
        new BDLocationUtil(context, new BDLocationUtil.CallBack() {
            @Override
            public void address(final double latitude, final double longitude, String address, String city) {
                // The loading dialog covers only the location lookup. It is shown again only if
                // the driver confirms.
                dialog.dismiss();

                // 将百度地图转化为GPS
                final double[] latlng =
                        BaiduToGpsUtil.bdToGps(latitude, longitude);

                // The converted pair is what gets submitted, while the sheet receives the
                // unconverted latitude and longitude as its LatLng.
                final BottomEventDialog.Builder builder = new BottomEventDialog.Builder(activity);
                builder.setData(list.get(position))
                        .setLatlng(new LatLng(latitude, longitude)).setLocation(address).setOnExecute(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            TaskEventExecuteActivity.this.dialog.show();
                            doEventPresenter.doEvent(TaskEventExecuteActivity.this, taskId, list.get(position).getCustom_event_id(), adapter.getStrict() == 0 ? list.get(position).getOrder() : -1, -1, null, latlng[0], latlng[1]);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putLong("task_id", taskId);
                            bundle.putInt("event_id", list.get(position).getCustom_event_id());
                            StartActivityUtil.startFromBottom(activity, TaskEventSkipActivity.class, bundle, ReqCode.EVENT_SKIP);
                        }
                    }
                }).create().show();
            }

            @Override
            public void latLng(BDLocation location) {

            }

            @Override
            public void fail() {
                // Without a location no sheet is shown: a toast appears and the event is executed
                // directly with 0, 0.
                ToastUtil.showShortToast(context, R.string.toast_location_fail);
                doEventPresenter.doEvent(TaskEventExecuteActivity.this, taskId, list.get(position).getCustom_event_id(), adapter.getStrict() == 0 ? list.get(position).getOrder() : -1, -1, null, 0, 0);
            }
        });
    }

    @Override
    public void onUploadClick(final int position) {

        // Only one upload can run at a time. While PictureService is running, the driver sees a
        // toast and no chooser opens.
        boolean isServiceRun = ServiceUtil
                .isServiceRun(context, PictureService.class.getName());

        if (isServiceRun) {
            ToastUtil.showShortToast(context, R.string.toast_picture_uploading);
            return;
        }

        // Saved because the camera result and the upload broadcasts arrive after this method
        // returns.
        this.position = position;

        new BottomSingleChoiceDialog.Builder(activity)
                .setTitle(R.string.dialog_picture_title)
                .setPositiveOneButton(R.string.dialog_picture_take, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        // The camera goes through the generated dispatcher, so showAll runs only
                        // once camera and storage permissions are granted.
                        dialog.dismiss();
                        // 拍照
                        TaskEventExecuteActivityPermissionsDispatcher.showAllWithPermissionCheck(TaskEventExecuteActivity.this);
                    }
                })
                .setPositiveTwoButton(R.string.dialog_picture_select, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        dialog.dismiss();

                        // The gallery picker gets the same event details that the camera path adds
                        // in onActivityResult, and its returned extras are forwarded as they are.
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", list.get(position).getCustom_event_id());
                        bundle.putString("type_name", list.get(position).getCustom_event_name());
                        bundle.putInt("order", list.get(position).getOrder());
                        bundle.putLongArray("task_id", new long[]{taskId});
                        StartActivityUtil.start(activity, PictureSelectActivity.class, bundle, ReqCode.SELECT_PICTURE);
                    }
                })
                .setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create().show();
    }

    @Override
    public void onSkipClick(int position) {
        // The skip screen returns under EVENT_SKIP, and that result reloads the list.
        Bundle bundle = new Bundle();
        bundle.putLong("task_id", taskId);
        bundle.putInt("event_id", list.get(position).getCustom_event_id());
        StartActivityUtil.startFromBottom(activity, TaskEventSkipActivity.class, bundle, ReqCode.EVENT_SKIP);
    }

    @Override
    public void onSkipShowClick(int position) {
        Bundle bundle = new Bundle();
        // This only displays the stored memo. It is started without a request code, so returning
        // from it does not reload anything.
        bundle.putString("memo", list.get(position).getMemo());
        StartActivityUtil.start(activity, TaskEventSkipShowActivity.class, bundle);
    }

    @Override
    public void showTaskPicture(List<PictureDetail> data) {
        // The photo viewer opens at the first picture. The cast requires the presenter's list to
        // be an ArrayList at run time; otherwise a ClassCastException is thrown.
        dialog.dismiss();
        Bundle bundle = new Bundle();
        bundle.putInt("position", 0);
        bundle.putParcelableArrayList("parcelable", (ArrayList<? extends Parcelable>) data);
        StartActivityUtil.start(activity, ImageDetailNetworkActivity.class, bundle, ReqCode.REVIEW_PICTURE);
    }

    /**
     * This screen does not use picture type lists, so the method body is empty.
     */
    @Override
    public void showTaskPictureType(List<PicType> data) {

    }

    @Override
    public void loadingTaskPicture() {
        dialog.show();
    }

    @Override
    public void emptyTaskPicture() {
        dialog.dismiss();
    }

    @Override
    public void networkErrorTaskPicture() {
        dialog.dismiss();
        ToastUtil.showShortToast(context, R.string.toast_network_error);
    }

    @Override
    public void errorTaskPicture(String error) {
        dialog.dismiss();
        ErrorHandleUtil.formatError(activity, error);
    }

    @Override
    public void showDoEvent() {
        // After a successful execution the list reloads as if from a new intent. The loading
        // dialog covers the reload, and a failure keeps the old rows visible.
        dialog.dismiss();
        ToastUtil.showShortToast(context, R.string.toast_execute_success);

        // 刷新
        isRefresh = false;
        isNewIntent = true;
        presenter.taskEvent(this, taskId, true);
    }

    @Override
    public void loadingDoEvent() {
        dialog.show();
    }

    @Override
    public void networkErrorDoEvent() {
        dialog.dismiss();
        ToastUtil.showShortToast(context, R.string.toast_network_error);
    }

    @Override
    public void errorDoEvent(String error) {
        dialog.dismiss();
        ErrorHandleUtil.formatError(activity, error);
    }

    @Override
    public void onBackPressed() {
        // Events with status 10 are counted. With none, the caller gets RESULT_OK with type 0.
        // Otherwise the result is set only when onNewIntent stored a nonzero type; for example,
        // two events at status 10 with type 3 return type 3, and with type still 0 no result is
        // set.
        int count = 0;
        for (TaskEvents.Events bean : list) {
            if (bean.getStatus() == 10) {
                count++;
            }
        }
        Intent intent = new Intent();

        if (count == 0) {
            intent.putExtra("type", 0);
            setResult(RESULT_OK, intent);
        } else if (type != 0) {
            intent.putExtra("type", type);
            setResult(RESULT_OK, intent);
        }

        super.onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwarding the result lets the generated dispatcher call showAll, the rationale handler
        // or the never-ask handler.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        TaskEventExecuteActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * 拍照
     */
    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showAll() {
        // The camera result comes back to onActivityResult under ReqCode.TAKE_PICTURE.
        Utils.takePhoto(activity, ReqCode.TAKE_PICTURE);
    }

    @OnShowRationale({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showRationaleForAnyOne(PermissionRequest request) {
        // The rationale text lists only the permissions still missing, and request lets the dialog
        // either proceed with or cancel the pending request.
        DialogUtil.showRationaleDialog(activity, getPermissionContent(false), request);
    }

    @OnNeverAskAgain({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onAnyOneNeverAskAgain() {
        // This runs when a permission was denied with never ask again. It shows the settings
        // dialog, using the never-ask wording for each permission still missing.
        DialogUtil.showSettingDialog(activity, getPermissionContent(true), false);
    }

    private String getPermissionContent(boolean isNever) {
        // The camera line comes first and ends in a newline, then the storage line. A permission
        // that is already granted adds nothing.
        StringBuilder sb = new StringBuilder("");
        if (!PermissionUtils.hasSelfPermissions(context, Manifest.permission.CAMERA))
            sb.append(context.getString(isNever ? R.string.permission_never_ask_again_camera : R.string.permission_rationale_camera)).append("\n");
        if (!PermissionUtils.hasSelfPermissions(context, Manifest.permission.WRITE_EXTERNAL_STORAGE))
            sb.append(context.getString(isNever ? R.string.permission_never_ask_again_storage : R.string.permission_rationale_storage));
        return sb.toString();
    }

    /**
     * This is an inner class so it can read the activity's list, position and adapter directly.
     */
    class UploadBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // The action string is matched against the two actions added in uploadReceiver.
            switch (intent.getAction()) {
                case "com.ixtevel.kon.driver.uploadpicturecomplete":
                    // The toast shows the success count, which is 0 when the extra is missing.
                    ToastUtil.showShortToast(context, getString(R.string.toast_picture_upload_success_count, intent.getIntExtra("success", 0)));
                    break;

                case "com.ixtevel.kon.driver.UploadPicture":
                    if (intent.getParcelableExtra("pic_info") != null) {
                        PicInfo picInfo = intent.getParcelableExtra("pic_info");
                        if (picInfo != null) {
                            // Each uploaded picture raises the row's count by one. Its thumbnail
                            // becomes the row's thumbnail only if the row had none yet, so the
                            // first upload sets it. The row is the one saved by onUploadClick.
                            if (TextUtils.isEmpty(list.get(position).getThumb())) {
                                list.get(position).setThumb(picInfo.getUrls().getThumb());
                            }
                            list.get(position).setPicCount(list.get(position).getPicCount() + 1);
                            adapter.notifyDataSetChanged();
                        }
                    }
                    break;
            }
        }
    }

    /**
     * 获取地址
     */
    private void getLocation(List<TaskEvents.Events> list) {

        // Location is requested only when at least one event has restrict_geo equal to 1. Events
        // without a restrict_type are passed over.
        boolean isNeedLocation = false;

        for (TaskEvents.Events event : list) {
            if (event.getRestrict_type() != null &&
                    event.getRestrict_type().getRestrict_geo() == 1
                    ) {
                isNeedLocation = true;
                break;
            }
        }

        if (isNeedLocation) {
            new BDLocationUtil(context, new BDLocationUtil.CallBack() {
                @Override
                public void address(double latitude, double longitude, String address, String city) {

                }

                @Override
                public void latLng(BDLocation location) {
                    // The unconverted point is given to the adapter and the rows are redrawn. A
                    // failure leaves the adapter's point unchanged.
                    adapter.setLatLng(new LatLng(location.getLatitude(), location.getLongitude()));
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void fail() {

                }
            });
        }
    }
}
