/*
 * Lets a driver attach photos to one or more tasks and upload them. The screen starts with one
 * photo whose path comes from the launching intent, and more can be added from the camera or a
 * picker, up to six; each photo's coordinates and address are filled in asynchronously. A paged,
 * searchable task list arrives from TaskPresenter through the TaskContract.View callbacks, and
 * tapping a task toggles its selection, which is recorded as list positions. The upload button
 * hands the photos, the selected task ids and the type to PictureService. A receiver registered
 * between onStart and onStop closes the loading dialog and leaves the screen when completion is
 * broadcast.
 */
package com.ixtevel.kon.driver.ui.activity;

import android.Manifest;
import android.animation.Animator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.base.ReqCode;
import com.ixtevel.kon.driver.contract.TaskContract;
import com.ixtevel.kon.driver.model.entity.CalendarTask;
import com.ixtevel.kon.driver.model.entity.PicBase;
import com.ixtevel.kon.driver.model.entity.ResetTask;
import com.ixtevel.kon.driver.model.entity.TaskBase;
import com.ixtevel.kon.driver.presenter.TaskPresenter;
import com.ixtevel.kon.driver.service.PictureService;
import com.ixtevel.kon.driver.ui.activity.base.BaseActivity;
import com.ixtevel.kon.driver.ui.adapter.TaskSearchAdapter;
import com.ixtevel.kon.driver.ui.adapter.TaskSubmitPicAdapter;
import com.ixtevel.kon.driver.utils.AnimationUtil;
import com.ixtevel.kon.driver.utils.BDLocationUtil;
import com.ixtevel.kon.driver.utils.DialogUtil;
import com.ixtevel.kon.driver.utils.ErrorHandleUtil;
import com.ixtevel.kon.driver.utils.InputMethodUtil;
import com.ixtevel.kon.driver.utils.NoticePageFlag;
import com.ixtevel.kon.driver.utils.PictureUtil;
import com.ixtevel.kon.driver.utils.ServiceUtil;
import com.ixtevel.kon.driver.utils.StartActivityUtil;
import com.ixtevel.kon.driver.utils.ToastUtil;
import com.ixtevel.kon.driver.utils.Utils;
import com.ixtevel.kon.driver.widget.ExpandableRecyclerView;
import com.ixtevel.kon.driver.widget.LoadMoreRecyclerView;
import com.ixtevel.kon.driver.widget.LoadingView;
import com.ixtevel.kon.driver.widget.SearchView;
import com.ixtevel.kon.driver.widget.SpaceItemDecoration;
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

@RuntimePermissions
public class TaskSubmitPicActivity extends BaseActivity implements SearchView.SearchViewListener, TaskContract.View, LoadMoreRecyclerView.OnLoadMoreListener, LoadingView.OnReloadListener, TaskSearchAdapter.OnItemActionClickListener, TaskSubmitPicAdapter.OnRecyclerViewItemClickListener, ExpandableRecyclerView.Adapter.OnItemClickListener {

    /**
     * Request code passed to the camera in showAll and matched in onActivityResult.
     */
    private static final int TAKE_PHOTO = 0x01;

    private Context context;
    private Activity activity;

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.pull_recycler_view)
    LoadMoreRecyclerView pullRecyclerView;
    @Bind(R.id.loading_view)
    LoadingView loadingView;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.rl_mask)
    RelativeLayout rlMask;
    @Bind(R.id.search_view)
    SearchView searchView;
    @Bind(R.id.tv_count)
    TextView tvCount;

    /**
     * Rows of the task list; once a page has been shown, footer is kept as the last element and
     * new tasks are inserted before it.
     */
    private List<TaskBase> list = new ArrayList<>();
    private TaskSearchAdapter taskAdapter;
    private TaskSubmitPicAdapter pictureAdapter;

    private String query;

    private TaskPresenter presenter;

    /**
     * Single shared footer row whose item type carries the paging state: 1 while more pages can
     * load, 2 on the last page, -1 when there is only one page, and 3 after a failed load-more,
     * which onFooterClick uses to retry.
     */
    private TaskBase footer = new TaskBase();
    /**
     * Photos to upload, handed to pictureAdapter by reference, so each change here is followed by
     * the matching notify call.
     */
    private List<PicBase> picList = new ArrayList<>();
    /**
     * Indices into list of the selected tasks, in selection order; the upload maps each one
     * through list to an original task id.
     */
    private List<Integer> positions = new ArrayList<>();
    /**
     * Photo kind from the intent, 1 when the extra is missing; onItemClick refuses status-10 tasks
     * when it is 2 or 3, and it is passed on to the detail screen and PictureService.
     */
    private int type;

    private LoadingDialog dialog;
    private UploadReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_submit_picture);
        // Fills the @Bind fields; this must run before any method here touches them.
        ButterKnife.bind(this);
        context = getApplicationContext();
        activity = this;
        presenter = new TaskPresenter();
        presenter.initView(context, this);
    }

    @Override
    public void initView() {
        setGoogleTag("/in/androidD/shortcut/taskRelate");
        setToolbar(toolbar);

        searchView.setHint(R.string.task_search_hint);
        searchView.setSearchViewListener(this);
        dialog = new LoadingDialog(activity);

        // The first photo's coordinates start at 0 and are replaced by getBdLocation once a
        // location fix arrives.
        String path = getIntent().getStringExtra("path");
        type = getIntent().getIntExtra("type", 1);

        PicBase picBase = new PicBase();
        picBase.setUrl(path);
        picBase.setTime(System.currentTimeMillis());
        picBase.setLat(0);
        picBase.setLng(0);
        picList.add(picBase);
        // Index 0 is the photo just added, the only entry so far.
        getBdLocation(0);

        tvCount.setVisibility(View.GONE);

        footer.setItemType(1);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        pullRecyclerView.setLayoutManager(linearLayoutManager);
        pullRecyclerView.addItemDecoration(new SpaceItemDecoration(36));
        taskAdapter = new TaskSearchAdapter(context, this, list);
        taskAdapter.setLayoutManager(linearLayoutManager);
        taskAdapter.setType(1);
        taskAdapter.setOnItemClickListener(this);
        taskAdapter.setExpand(false);
        pullRecyclerView.setAdapter(taskAdapter);

        // 显示上传照片功能蒙板
        NoticePageFlag flag = new NoticePageFlag(getBaseContext());
        // The upload-photo help mask shows only while the stored search flag is set; tapping the
        // mask clears it in onViewClicked.
        if (flag.getSearch())
            rlMask.setVisibility(View.VISIBLE);
        else
            rlMask.setVisibility(View.GONE);

        pullRecyclerView.setOnLoadMoreListener(this);
        loadingView.setOnReLoadListener(this);
        taskAdapter.setOnItemActionClickListener(this);

        pictureAdapter = new TaskSubmitPicAdapter(context, activity, picList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(pictureAdapter);
        pictureAdapter.setOnRecyclerViewItemClickListener(this);

        // The second argument is true for the full reloads here, in onReload and in onSearch, and
        // false for the page-appending calls in loadMore and onFooterClick.
        presenter.task(this, true, false, query, 0, null, null);
    }

    @Override
    public void onReload() {
        presenter.task(this, true, false, query, 0, null, null);
    }

    @Override
    public void loadMore() {
        presenter.task(this, false, false, query, 0, null, null);
    }

    @Override
    public void showCalendarTask(List<CalendarTask> calendarTaskList) {

    }

    @Override
    public void showTask(List<TaskBase> taskList) {

    }

    @Override
    public void showTask(int pageCount, List<TaskBase> taskList) {

    }

    @Override
    public void showTask(int currentPage, int lastPage, int total, List<TaskBase> taskList, boolean append) {
        loadingView.setGone();

        // A non-append result replaces the list, so the footer goes back in as its only row before
        // tasks are added.
        if (!append) {
            list.clear();
            list.add(footer);
        }

        pullRecyclerView.setPage(currentPage, lastPage);

        // Examples: page 2 of 5 gives 1, page 5 of 5 gives 2, and a single page gives -1 whatever
        // currentPage is.
        footer.setItemType(lastPage == 1 ? -1 : currentPage >= lastPage ? 2 : 1);
        // Inserting at size minus one keeps the footer last on both fresh and appended pages.
        list.addAll(list.size() - 1, taskList);
        taskAdapter.notifyDataSetChanged();
        // Only a fresh list jumps back to the top; appended pages keep the scroll position.
        if (!append)
            pullRecyclerView.scrollToPosition(0);

        pullRecyclerView.setLoading(false);
    }

    @Override
    public void loadingTask() {

    }

    @Override
    public void loadingTask(boolean force, boolean showMask) {
        if (force)
            loadingView.loading();
    }

    @Override
    public void networkErrorTask() {
        ToastUtil.showShortToast(context, R.string.toast_network_error);
        loadingView.loadError();
        pullRecyclerView.setLoading(false);
    }

    @Override
    public void networkErrorTaskFooter() {
        // A failed load-more marks the footer 3 instead of showing the error view, so tasks
        // already shown stay and the footer can retry.
        footer.setItemType(3);
        taskAdapter.notifyDataSetChanged();
        pullRecyclerView.setLoading(false);
    }

    @Override
    public void errorTask(String error) {
        loadingView.loadError();
        ErrorHandleUtil.formatError(activity, error);
        pullRecyclerView.setLoading(false);
    }

    @Override
    public void errorTaskFooter() {
        footer.setItemType(3);
        taskAdapter.notifyDataSetChanged();
        pullRecyclerView.setLoading(false);
    }

    @Override
    public void emptyTask() {
        loadingView.noData(1, false);
        pullRecyclerView.setLoading(false);
    }

    @Override
    public void firstTask() {

    }

    @Override
    public void nextTask(int position, List<TaskBase> taskList) {

    }

    @Override
    public void sortTaskByTime(List<TaskBase> taskList) {

    }

    @Override
    public void sortTaskByType(int position, List<ResetTask> taskList) {

    }

    @Override
    public void scrollToPosition(int position) {
        pullRecyclerView.smoothScrollToPosition(position);
    }

    @Override
    public void onItemLongClick(RecyclerView.ViewHolder viewHolder, int position) {

    }

    /**
     * Toggles selection of the tapped task. It needs at least one photo, and with type 2 or 3 a
     * task of status 10 is refused with a message. Otherwise the task's longSelected flag flips
     * and its position is added to or removed from positions.
     */
    @Override
    public void onItemClick(RecyclerView.ViewHolder viewHolder, int position) {
        // 选择相应的任务
        if (picList.size() == 0)
            ToastUtil.showShortToast(context, "请添加照片！");
        else if (list.get(position).getStatus() == 10 && type == 2)
            ToastUtil.showShortToast(context, "请将到货照片关联到运输中或已完成的任务。");
        else if (list.get(position).getStatus() == 10 && type == 3)
            ToastUtil.showShortToast(context, "请将回单照片关联到运输中或已完成的任务。");
        else {
            TaskBase bean = list.get(position);

            boolean longSelected = bean.isLongSelected();
            bean.setLongSelected(!longSelected);

            // indexOf is needed below because remove with an int argument removes by index, not by
            // value.
            if (bean.isLongSelected())  // 添加至列表
                positions.add(position);
            else  // 删除至列表
                if (positions.contains(position))
                    positions.remove(positions.indexOf(position));

            ImageView circleImageView = (ImageView) viewHolder.itemView.findViewById(R.id.iv_pickup_icon);
            // The icon animation follows the state before the toggle: !longSelected is true when
            // the task has just been selected.
            AnimationUtil.startAnimation(context, activity, circleImageView, bean.getShipper_photo_id(), !longSelected);

            tvCount.setVisibility(positions.size() > 0 ? View.VISIBLE : View.GONE);
            // Counts of 100 or more show "...": 99 shows 99, and 100 shows "...".
            tvCount.setText(positions.size() < 100 ? String.valueOf(positions.size()) : "...");
            // Pulses the badge. It scales up to 1.2 over 250 ms, then the end listener scales it
            // back to 1.0; clearing the listener on that second animation stops it from starting
            // the cycle again.
            tvCount.animate()
                    .scaleX(1.2f)
                    .scaleY(1.2f)
                    .setDuration(250)
                    .setInterpolator(new DecelerateInterpolator())
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            tvCount.animate()
                                    .scaleX(1.0f)
                                    .scaleY(1.0f)
                                    .setDuration(250)
                                    .setInterpolator(new DecelerateInterpolator())
                                    .setListener(null)
                                    .start();
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    })
                    .start();
        }
    }

    /**
     * A photo tap opens ImageDetailLocalActivity with all photos and the tapped index; the
     * REVIEW_PICTURE case in onActivityResult replaces picList with the list it returns.
     */
    @Override
    public void onItemClick(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putInt("type", type);
        bundle.putParcelableArrayList("parcelable", (ArrayList<PicBase>) picList);
        StartActivityUtil.start(activity, ImageDetailLocalActivity.class, bundle, ReqCode.REVIEW_PICTURE);
    }

    @Override
    public void onRefuseClick(int position) {

    }

    @Override
    public void onPickupClick(ImageView circleImageView, int position) {

    }

    @Override
    public void onDeliveryClick(ImageView circleImageView, int position) {

    }

    @Override
    public void onDetailClick(int position) {

    }

    @Override
    public void onTrackClick(int position) {

    }

    @Override
    public void onPictureClick(int position) {

    }

    @Override
    public void onShareClick(int position) {

    }

    @Override
    public void onEventClick(int position) {

    }

    @Override
    public void onHandoverClick(int position) {

    }

    @Override
    public void onFooterClick() {
        // Only a footer in the failed state (3) reacts: it goes back to 1 and the same next page
        // is requested again.
        if (footer.getItemType() == 3) {
            footer.setItemType(1);
            taskAdapter.notifyDataSetChanged();
            presenter.task(this, false, false, query, 0, null, null);
        }
    }

    /**
     * Fills in location asynchronously for the photo at this index. The photo is looked up when
     * the request starts and found again by URL when the fix arrives, so later changes to picList
     * do not redirect the write.
     */
    private void getBdLocation(final int position) {
        // picList.get throws for an index out of range, so callers pass the index of an entry
        // already added.
        final PicBase target = picList.get(position);
        new BDLocationUtil(context, new BDLocationUtil.CallBack() {
            @Override
            public void latLng(BDLocation location) {

            }

            @Override
            public void address(double latitude, double longitude, String address, String radius) {
                CoordinateConverter coordinateConverter = new CoordinateConverter();
                coordinateConverter.from(CoordinateConverter.CoordType.GPS);
                coordinateConverter.coord(new LatLng(latitude, longitude));
                // Converting a GPS point gives a shifted point; subtracting that shift from the
                // input moves the point the opposite way. For example, a latitude of 30.000 that
                // converts to 30.006 becomes 2 × 30.000 − 30.006 = 29.994.
                LatLng desLatLng = coordinateConverter.convert();
                // 经纬度转换会出现误差，还原
                latitude = 2 * latitude - desLatLng.latitude;
                longitude = 2 * longitude - desLatLng.longitude;

                // The detail screen (request code 4) hands back copies, so a copy is matched by URL.
                for (PicBase picBase : picList) {
                    // TextUtils.equals treats two null URLs as equal, and every entry with this
                    // URL is updated, not just the first.
                    if (TextUtils.equals(picBase.getUrl(), target.getUrl())) {
                        picBase.setLat(latitude);
                        picBase.setLng(longitude);
                        picBase.setLocation(address);
                    }
                }
            }

            @Override
            public void fail() {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored, as are null lists, which return before super
        // is called.
        if (resultCode != Activity.RESULT_OK)
            return;
        switch (requestCode) {
            case TAKE_PHOTO:
                PicBase picBase = new PicBase();
                // The stored URL is whatever compressPicture returns for the path the camera wrote
                // to.
                picBase.setUrl(PictureUtil.compressPicture(PictureUtil.currentPhotoPath));
                picBase.setTime(System.currentTimeMillis());
                picBase.setLat(0);
                picBase.setLng(0);
                picBase.setLocation("");
                picList.add(picBase);
                // The location request only reads the new entry; the adapter is then told about
                // the single row appended at the end.
                getBdLocation(picList.size() - 1);
                pictureAdapter.notifyItemInserted(picList.size() - 1);
                break;
            case ReqCode.SELECT_PICTURE:
                // Picked photos go after the existing ones; with 2 existing and 3 picked, rows 2
                // to 4 are reported as inserted.
                List<PicBase> list1 = data.getParcelableArrayListExtra("parcelable");
                if (list1 != null) {
                    int oldSize = picList.size();
                    picList.addAll(list1);
                    pictureAdapter.notifyItemRangeInserted(oldSize, list1.size());
                } else
                    return;
                break;
            case ReqCode.REVIEW_PICTURE:
                if (data != null) {
                    List<PicBase> list2 = data.getParcelableArrayListExtra("parcelable");
                    if (list2 != null) {
                        int oldSize = picList.size();
                        // The returned list replaces picList outright. Removal of every old row is
                        // reported before the new rows are inserted from index 0, so the adapter's
                        // count matches picList at each notify.
                        picList.clear();
                        pictureAdapter.notifyItemRangeRemoved(0, oldSize);
                        picList.addAll(list2);
                        pictureAdapter.notifyItemRangeInserted(0, picList.size());
                    } else
                        return;
                } else
                    return;
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered here and unregistered in onStop, so completion broadcasts are handled only
        // between those two callbacks.
        registerUploadComplete();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (receiver != null)
            unregisterReceiver(receiver);
    }

    private void registerUploadComplete() {
        receiver = new UploadReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // Only this action is delivered to the receiver, and onReceive checks it again.
        intentFilter.addAction("com.ixtevel.kon.driver.uploadpicturecomplete");
        registerReceiver(receiver, intentFilter);
    }

    @Override
    public void onRefreshAutoComplete(String text) {

    }

    @Override
    public void onSearch(String text) {
        // Null text becomes an empty query. Selections are cleared because they are positions in
        // the list that the new search replaces.
        query = text == null ? "" : text;
        positions.clear();
        tvCount.setVisibility(View.GONE);
        presenter.task(this, true, false, query, 0, null, null);
    }

    @Override
    public void onFocusChange() {

    }

    @OnClick({R.id.iv_add, R.id.tv_upload, R.id.rl_mask})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_add:
                // Six photos is the cap; at five, the dialog still opens and the picker is told
                // one slot is left (6 − 5).
                if (picList.size() >= 6)
                    ToastUtil.showShortToast(context, R.string.toast_picture_upload_count_limit);
                else
                    new BottomSingleChoiceDialog.Builder(activity)
                            .setTitle(R.string.dialog_picture_title)
                            .setPositiveOneButton(R.string.dialog_picture_take, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // The camera opens only through the dispatcher, which calls
                                    // showAll once camera and storage are granted, or else shows
                                    // the rationale or settings dialog.
                                    TaskSubmitPicActivityPermissionsDispatcher.showAllWithPermissionCheck(TaskSubmitPicActivity.this);
                                }
                            })
                            .setPositiveTwoButton(R.string.dialog_picture_select, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("source", 2);
                                    bundle.putInt("left_count", 6 - picList.size());
                                    StartActivityUtil.start(activity, PictureSelectActivity.class, bundle, ReqCode.SELECT_PICTURE);
                                }
                            })
                            .setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .create()
                            .show();
                break;
            case R.id.tv_upload:
                // An upload needs at least one photo and at least one selected task.
                if (pictureAdapter.getItemCount() == 0)
                    ToastUtil.showShortToast(context, "请添加照片！");
                else if (positions.size() == 0)
                    ToastUtil.showShortToast(context, "请选择任务！");
                else {
                    // The loading dialog stays up until UploadReceiver gets the completion
                    // broadcast.
                    dialog.show();
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("parcelable", (ArrayList<PicBase>) picList);
                    long[] taskId = new long[positions.size()];
                    // Each selected position is mapped to its task's original id in selection
                    // order; positions [3, 1] give the ids of row 3, then row 1.
                    for (int i = 0; i < positions.size(); i++)
                        taskId[i] = list.get(positions.get(i)).getOrigtaskid();
                    bundle.putLongArray("task_id", taskId);
                    bundle.putInt("type", type);
                    ServiceUtil.start(context, PictureService.class, bundle);
                }
                break;
            case R.id.rl_mask:
                NoticePageFlag flag = new NoticePageFlag(getBaseContext());
                // Clears the flag that initView reads to decide whether to show the mask.
                flag.setSearch(false);
                rlMask.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Hides the keyboard before leaving; UploadReceiver also exits through this method.
        InputMethodUtil.hideInputMethod(activity);
        super.onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the grant results so the dispatcher can call showAll or the rationale or
        // never-ask handlers.
        TaskSubmitPicActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showAll() {
        // The result comes back to onActivityResult under TAKE_PHOTO.
        Utils.takePhoto(activity, TAKE_PHOTO);
    }

    @OnShowRationale({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showRationaleForAnyOne(PermissionRequest request) {
        DialogUtil.showRationaleDialog(activity, getPermissionContent(false), request);
    }

    @OnNeverAskAgain({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onAnyOneNeverAskAgain() {
        DialogUtil.showSettingDialog(activity, getPermissionContent(true), false);
    }

    /**
     * Builds one line for each permission still missing, using the never-ask text or the rationale
     * text; when both are granted the result is empty.
     */
    private String getPermissionContent(boolean isNeverAsk) {
        StringBuilder stringBuilder = new StringBuilder("");
        if (!PermissionUtils.hasSelfPermissions(context, Manifest.permission.CAMERA))
            stringBuilder.append(context.getString(isNeverAsk ? R.string.permission_never_ask_again_camera : R.string.permission_rationale_camera)).append("\n");
        if (!PermissionUtils.hasSelfPermissions(context, Manifest.permission.WRITE_EXTERNAL_STORAGE))
            stringBuilder.append(context.getString(isNeverAsk ? R.string.permission_never_ask_again_storage : R.string.permission_rationale_storage));
        return stringBuilder.toString();
    }

    class UploadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.ixtevel.kon.driver.uploadpicturecomplete")) {
                // The dialog always closes, but the screen exits only when the broadcast carries
                // extras; the toast reports the "success" count, or 0 when it is absent.
                dialog.dismiss();
                if (intent.getExtras() != null) {
                    ToastUtil.showShortToast(context, "成功上传" + intent.getExtras().getInt("success", 0) + "张照片。");
                    onBackPressed();
                }
            }
        }
    }

}
