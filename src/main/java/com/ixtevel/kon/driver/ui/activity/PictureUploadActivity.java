/*
 * Collects up to six pictures of one kind and hands them to PictureService, then follows the
 * service's broadcasts. The list starts from the intent's path or picked pictures and grows with
 * camera shots. Each PicBase carries a status that the adapter draws: it becomes 0 when sent, is
 * then set from the service's reports, and pictures at 2 are left out of later uploads. While
 * isUploading is set, adding, deleting and opening pictures are refused. On the completion
 * broadcast the screen closes if nothing failed; otherwise it stays, and another tap resends only
 * what is not at 2. A location permission check fills in missing coordinates.
 */
package com.ixtevel.kon.driver.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.base.ReqCode;
import com.ixtevel.kon.driver.model.entity.PicBase;
import com.ixtevel.kon.driver.service.PictureService;
import com.ixtevel.kon.driver.ui.activity.base.BaseActivity;
import com.ixtevel.kon.driver.ui.adapter.PictureUploadAdapter;
import com.ixtevel.kon.driver.utils.DialogUtil;
import com.ixtevel.kon.driver.utils.PictureTypeUtil;
import com.ixtevel.kon.driver.utils.PictureUtil;
import com.ixtevel.kon.driver.utils.PrefUtil;
import com.ixtevel.kon.driver.utils.StartActivityUtil;
import com.ixtevel.kon.driver.utils.ToastUtil;
import com.ixtevel.kon.driver.utils.Utils;

import java.util.ArrayList;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * 上传照片: the photo just taken ("path") or the pictures picked ("parcelable") for the tasks in
 * "task_id", of kind "type" (and event "order"). More photos can be added, any removed; the
 * upload runs in PictureService and each picture shows its state. RESULT_OK once something was
 * uploaded.
 */
@RuntimePermissions
public class PictureUploadActivity extends BaseActivity implements PictureUploadAdapter.OnDeleteListener {

    /**
     * The most pictures the list may hold; the add button refuses a new photo once it is reached.
     */
    private static final int MAX_COUNT = 6;

    private Context context;
    private Activity activity;
    private TextView tvMenu;
    private PictureUploadAdapter adapter;
    private ArrayList<PicBase> list = new ArrayList<>();
    /**
     * Passed to PictureService as given. The kind screen sends a one-element array.
     */
    private long[] taskIds;
    private int type;
    /**
     * Set to -1 when the caller gave no "order".
     */
    private int order;
    /**
     * Set by upload and cleared only by the completion broadcast.
     */
    private boolean isUploading;
    private UploadReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_upload);
        context = getApplicationContext();
        activity = this;
        initView();
    }

    private void initView() {
        setGoogleTag("/in/androidD/photo/upload");
        type = getIntent().getIntExtra("type", -1);
        order = getIntent().getIntExtra("order", -1);
        taskIds = getIntent().getLongArrayExtra("task_id");
        String typeName = getIntent().getStringExtra("type_name");
        // A caller's "type_name" is used as the title; otherwise the title comes from
        // PictureTypeUtil for the type.
        setToolbar((Toolbar) findViewById(R.id.toolbar), TextUtils.isEmpty(typeName) ? PictureTypeUtil.getPicType(type) : typeName);

        String path = getIntent().getStringExtra("path");
        if (!TextUtils.isEmpty(path)) {
            // A fresh camera shot arrives as a single path.
            addPicture(path);
        }
        ArrayList<PicBase> picked = getIntent().getParcelableArrayListExtra("parcelable");
        if (picked != null) {
            for (PicBase picBase : picked) {
                // -1: not sent yet, shown plain with its delete button.
                picBase.setStatus(-1);
                list.add(picBase);
            }
        }

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // Shows the pictures in three columns.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new PictureUploadAdapter(activity, context, list);
        adapter.setOnDeleteListener(this);
        recyclerView.setAdapter(adapter);

        tvMenu = (TextView) findViewById(R.id.tv_menu);
        tvMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upload();
            }
        });
        findViewById(R.id.iv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adding is refused while uploading or once six pictures are listed. Otherwise the
                // camera opens after the permission check.
                if (isUploading) {
                    ToastUtil.showShortToast(context, R.string.toast_picture_uploading);
                } else if (list.size() >= MAX_COUNT) {
                    ToastUtil.showShortToast(context, R.string.toast_picture_upload_count_limit);
                } else {
                    PictureUploadActivityPermissionsDispatcher.showWithPermissionCheck(PictureUploadActivity.this);
                }
            }
        });

        receiver = new UploadReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.ixtevel.kon.driver.UploadingPicture");
        filter.addAction("com.ixtevel.kon.driver.UploadPicture");
        filter.addAction("com.ixtevel.kon.driver.uploadpicturecomplete");
        // The two progress actions update single rows, and the completion action ends the upload.
        // The receiver is unregistered in onDestroy.
        registerReceiver(receiver, filter);

        // The pictures carry the current place when no place of their own is known.
        PictureUploadActivityPermissionsDispatcher.showAllWithPermissionCheck(this);
    }

    private void addPicture(String path) {
        PicBase picBase = new PicBase();
        picBase.setUrl(path);
        // The picture is stamped with the current time and an empty location. Lat and lng are left
        // unset for showAll to fill.
        picBase.setTime(System.currentTimeMillis());
        picBase.setLocation("");
        picBase.setStatus(-1);
        list.add(picBase);
    }

    /**
     * Sends every picture not uploaded yet (new or failed); PictureService reports each one.
     */
    private void upload() {
        if (isUploading) {
            ToastUtil.showShortToast(context, R.string.toast_picture_uploading);
            return;
        }
        boolean hasPending = false;
        for (PicBase picBase : list) {
            // Anything not at 2 is reset to 0. For example, a new picture, an uploaded one and a
            // failed one become 0, 2 and 0, so two are pending.
            if (picBase.getStatus() != 2) {
                picBase.setStatus(0);
                hasPending = true;
            }
        }
        // There is nothing to send when the list is empty or every picture is already at 2.
        if (!hasPending) {
            ToastUtil.showShortToast(context, R.string.scr_toast_no_picture);
            return;
        }
        isUploading = true;
        adapter.notifyDataSetChanged();
        Intent intent = new Intent(context, PictureService.class);
        // The whole list goes to the service, including pictures already at 2.
        intent.putParcelableArrayListExtra("parcelable", list);
        intent.putExtra("task_id", taskIds);
        intent.putExtra("type", type);
        intent.putExtra("order", order);
        startService(intent);
    }

    @Override
    public void onDeleteClick(int position) {
        if (!isUploading) {
            // Removal is refused while uploading, because the receiver applies each reported
            // position directly to this list.
            list.remove(position);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPicClick(ImageView view, int position) {
        if (!isUploading) {
            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            // The detail screen gets the whole list and the tapped index. Its result under
            // REVIEW_PICTURE replaces this list.
            bundle.putParcelableArrayList("parcelable", list);
            StartActivityUtil.start(activity, ImageDetailLocalActivity.class, bundle, ReqCode.REVIEW_PICTURE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == ReqCode.TAKE_PICTURE) {
                // The new shot is added, then the location check runs again so that it also gets
                // coordinates.
                addPicture(PictureUtil.compressPicture(PictureUtil.currentPhotoPath));
                PictureUploadActivityPermissionsDispatcher.showAllWithPermissionCheck(this);
                adapter.notifyDataSetChanged();
            } else if (requestCode == ReqCode.REVIEW_PICTURE && data != null && data.getParcelableArrayListExtra("parcelable") != null) {
                ArrayList<PicBase> kept = data.getParcelableArrayListExtra("parcelable");
                list.clear();
                // The detail screen's list replaces this one, so pictures removed there are gone
                // here too.
                list.addAll(kept);
                adapter.notifyDataSetChanged();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    private class UploadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.ixtevel.kon.driver.uploadpicturecomplete".equals(intent.getAction())) {
                isUploading = false;
                // Both counts default to 0 when the extras are missing.
                int success = intent.getIntExtra("success", 0);
                int fail = intent.getIntExtra("fail", 0);
                if (success > 0) {
                    // Set on the enclosing activity, because this receiver is an inner class. Any
                    // success returns RESULT_OK, even if other pictures failed.
                    PictureUploadActivity.this.setResult(RESULT_OK);
                }
                // With no failures the screen closes. Otherwise the toast shows the fail count and
                // the list stays for another try.
                if (fail == 0) {
                    finish();
                } else {
                    ToastUtil.showShortToast(context, getString(R.string.scr_toast_upload_fail_count, fail));
                }
                return;
            }
            int position = intent.getIntExtra("position", -1);
            // Reports with no position (-1) or a position past the end of the list are dropped.
            if (position >= 0 && position < list.size()) {
                list.get(position).setStatus(intent.getIntExtra("status", 0));
                adapter.notifyItemChanged(position);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PictureUploadActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void show() {
        // The result arrives under TAKE_PICTURE in onActivityResult.
        Utils.takePhoto(activity, ReqCode.TAKE_PICTURE);
    }

    @OnShowRationale({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showRationale(PermissionRequest request) {
        DialogUtil.showRationaleDialog(activity, getString(R.string.permission_rationale_camera), request);
    }

    @OnNeverAskAgain({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onNeverAskAgain() {
        DialogUtil.showSettingDialog(activity, getString(R.string.permission_never_ask_again_camera), false);
    }

    /**
     * Pictures without a place get the last place the app located.
     */
    @NeedsPermission(Manifest.permission.ACCESS_FINE_LOCATION)
    void showAll() {
        for (PicBase picBase : list) {
            // A picture counts as placeless only when both coordinates are exactly 0. It then gets
            // the values stored by PrefUtil.
            if (picBase.getLat() == 0 && picBase.getLng() == 0) {
                picBase.setLat(PrefUtil.getLat(context));
                picBase.setLng(PrefUtil.getLng(context));
            }
        }
    }

    @OnShowRationale(Manifest.permission.ACCESS_FINE_LOCATION)
    void showRationaleForAnyOne(PermissionRequest request) {
        DialogUtil.showRationaleDialog(activity, getString(R.string.scr_permission_rationale_location), request);
    }

    @OnPermissionDenied(Manifest.permission.ACCESS_FINE_LOCATION)
    void deniedAnyOne() {
        // Uploading is still allowed; the coordinates stay unset.
        ToastUtil.showShortToast(context, R.string.scr_toast_no_location);
    }

    @OnNeverAskAgain(Manifest.permission.ACCESS_FINE_LOCATION)
    void onAnyOneNeverAskAgain() {
        DialogUtil.showSettingDialog(activity, getString(R.string.scr_permission_never_ask_again_location), false);
    }
}
