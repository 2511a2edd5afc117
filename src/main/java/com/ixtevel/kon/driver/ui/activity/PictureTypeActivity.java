/*
 * Lists a task's picture kinds from TaskPicturePresenter, whose View callbacks drive the loading
 * view and the list. Tapping a kind remembers its type and offers the camera or the album. Both
 * paths end on PictureUploadActivity: the camera result is sent there directly, and the album
 * picker's result is passed on. The camera path first needs camera and storage permission through
 * the generated dispatcher. A RESULT_OK return under request code 3 fetches the kinds again.
 */
package com.ixtevel.kon.driver.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.base.ReqCode;
import com.ixtevel.kon.driver.contract.TaskPictureContract;
import com.ixtevel.kon.driver.model.entity.PicType;
import com.ixtevel.kon.driver.model.entity.PictureDetail;
import com.ixtevel.kon.driver.presenter.TaskPicturePresenter;
import com.ixtevel.kon.driver.ui.activity.base.BaseActivity;
import com.ixtevel.kon.driver.ui.adapter.PicTypeAdapter;
import com.ixtevel.kon.driver.utils.DialogUtil;
import com.ixtevel.kon.driver.utils.ErrorHandleUtil;
import com.ixtevel.kon.driver.utils.PictureUtil;
import com.ixtevel.kon.driver.utils.StartActivityUtil;
import com.ixtevel.kon.driver.utils.ToastUtil;
import com.ixtevel.kon.driver.utils.Utils;
import com.ixtevel.kon.driver.widget.LoadingView;
import com.ixtevel.kon.driver.widget.dialog.BottomSingleChoiceDialog;

import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * 照片管理: a task's ("task_id") pictures by kind, the kinds following the task's status
 * ("source"). A kind's add button takes a photo or picks some from the album and opens the
 * upload screen; the list reloads when that screen is done.
 */
@RuntimePermissions
public class PictureTypeActivity extends BaseActivity implements TaskPictureContract.View, PicTypeAdapter.OnClickListener,
        LoadingView.OnReloadListener {

    private Context context;
    private Activity activity;
    private TaskPicturePresenter presenter;
    private LoadingView loadingView;
    private PicTypeAdapter adapter;
    private List<PicType> list = new ArrayList<>();
    /**
     * Set to -1 when the caller gave no "task_id".
     */
    private long taskId;
    /**
     * Passed to the presenter together with the task id. Set to -1 when absent.
     */
    private int source;
    /**
     * The kind whose add button was tapped.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_type);
        context = getApplicationContext();
        activity = this;
        presenter = new TaskPicturePresenter();
        presenter.initView(context, this);
    }

    @Override
    public void initView() {
        setGoogleTag("/in/androidD/photo/type");
        setToolbar((Toolbar) findViewById(R.id.toolbar), R.string.scr_title_picture_type);
        taskId = getIntent().getLongExtra("task_id", -1);
        source = getIntent().getIntExtra("source", -1);

        loadingView = (LoadingView) findViewById(R.id.loading_view);
        loadingView.setOnReLoadListener(this);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PicTypeAdapter(context, activity, list, getResources().getDisplayMetrics().density);
        adapter.setOnClickListener(this);
        recyclerView.setAdapter(adapter);

        // The first load goes through the same path as the error view's retry.
        onReload();
    }

    @Override
    public void onReload() {
        // Fetches the kinds for this task and source. A retry from the error view repeats the same
        // request.
        presenter.taskPicture(this, taskId, 0, source);
    }

    @Override
    public void onClick(int position) {
        // Kept in a field because the camera result arrives later in onActivityResult, where
        // uploadBundle reads it.
        type = list.get(position).getType();
        new BottomSingleChoiceDialog.Builder(activity)
                .setTitle(R.string.dialog_picture_title)
                .setPositiveOneButton(R.string.dialog_picture_take, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The dispatcher takes the photo at once if camera and storage permission
                        // are held; otherwise it asks first.
                        PictureTypeActivityPermissionsDispatcher.showAllWithPermissionCheck(PictureTypeActivity.this);
                    }
                })
                .setPositiveTwoButton(R.string.dialog_picture_select, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Bundle bundle = uploadBundle();
                        // The album picker gets source 2 and left_count 6. Its result comes back
                        // under SELECT_PICTURE.
                        bundle.putInt("source", 2);
                        bundle.putInt("left_count", 6);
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

    private Bundle uploadBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        // Wrapped in a one-element array because the upload screen reads "task_id" as a long
        // array.
        bundle.putLongArray("task_id", new long[]{taskId});
        return bundle;
    }

    /**
     * Camera (1) and album (2) results go to the upload screen; its return (3) reloads the list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results go straight to super without any action.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ReqCode.TAKE_PICTURE:
                    Bundle bundle = uploadBundle();
                    // The photo's path is read from PictureUtil.currentPhotoPath and compressed
                    // before the upload screen receives it as "path".
                    bundle.putString("path", PictureUtil.compressPicture(PictureUtil.currentPhotoPath));
                    StartActivityUtil.start(activity, PictureUploadActivity.class, bundle, ReqCode.UPLOAD_PICTURE);
                    break;
                case ReqCode.SELECT_PICTURE:
                    if (data != null) {
                        // The picker's result extras are passed on unchanged. A null result starts
                        // nothing.
                        StartActivityUtil.start(activity, PictureUploadActivity.class, data.getExtras(), ReqCode.UPLOAD_PICTURE);
                    }
                    break;
                case 3:
                    // A successful return under code 3 fetches the kinds again, so the list
                    // reflects what was uploaded.
                    onReload();
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void loadingTaskPicture() {
        loadingView.loading();
    }

    @Override
    public void networkErrorTaskPicture() {
        // Both failures leave the error view up, and its retry calls onReload.
        loadingView.loadError();
        ToastUtil.showShortToast(context, R.string.toast_network_error);
    }

    @Override
    public void errorTaskPicture(String msg) {
        loadingView.loadError();
        ErrorHandleUtil.formatError(activity, msg);
    }

    @Override
    public void showTaskPicture(List<PictureDetail> pictureDetails) {
    }

    @Override
    public void showTaskPictureType(List<PicType> picTypes) {
        loadingView.setGone();
        // Replaces the whole list with the fresh kinds rather than appending to it.
        list.clear();
        list.addAll(picTypes);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void emptyTaskPicture() {
        loadingView.noData(LoadingView.TYPE_PICTURE, false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the answer to the generated dispatcher, which then calls showAll or the refusal
        // handlers.
        PictureTypeActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showAll() {
        // The result arrives under TAKE_PICTURE in onActivityResult, which sends it on to the
        // upload screen.
        Utils.takePhoto(activity, ReqCode.TAKE_PICTURE);
    }

    @OnShowRationale({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showRationaleForAnyOne(PermissionRequest request) {
        DialogUtil.showRationaleDialog(activity, getString(R.string.permission_rationale_camera), request);
    }

    @OnNeverAskAgain({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onAnyOneNeverAskAgain() {
        DialogUtil.showSettingDialog(activity, getString(R.string.permission_never_ask_again_camera), false);
    }
}
