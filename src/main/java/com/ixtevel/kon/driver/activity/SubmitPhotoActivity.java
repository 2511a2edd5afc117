/*
 * Shows the photos waiting to be uploaded and hands them to PictureService when the upload menu
 * item is tapped. The list is either one photo built from a "path" extra or a copy of
 * SelectPicActivity.picList. A receiver registered in onCreate and removed in onDestroy passes
 * each picture's progress to the list adapter. On the completion broadcast it closes the screen
 * when nothing failed, or turns upload back on otherwise. The uploading flag and the static left
 * count decide the menu state and subtitle each time the menu is invalidated.
 */
package com.ixtevel.kon.driver.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.adapter.UploadAdapter;
import com.ixtevel.kon.driver.model.entity.PicBase;
import com.ixtevel.kon.driver.service.PictureService;

import java.util.ArrayList;

/**
 * 提交照片: 列出待上传的照片(刚拍的一张 path，或从相册选的 SelectPicActivity.picList)，
 * 点“上传”交给 PictureService 逐张上传到任务 taskId 的 type 类照片，各张的进度显示在列表里，全部成功后关闭
 */
public class SubmitPhotoActivity extends BaseActionBarActivity {

    /**
     * 这类照片还可添加的张数(删除一张待上传的照片时加一)
     */
    public static int left;

    private Toolbar toolbar;
    private ArrayList<PicBase> picBaseList;
    private UploadAdapter uploadAdapter;
    private int type;
    private long taskId;
    private boolean uploading;

    /**
     * The filter admits only two actions, so anything that is not a progress update is the
     * completion broadcast.
     */
    private final BroadcastReceiver uploadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.ixtevel.kon.driver.UploadPicture".equals(intent.getAction())) {
                uploadAdapter.setPicState(intent.getIntExtra("position", 0), intent.getIntExtra("status", 0));
            } else if (intent.getIntExtra("fail", 0) == 0) {
                finish();
            } else {
                // After a failure the flag is cleared and the menu rebuilt, so the user can tap
                // upload again.
                uploading = false;
                invalidateOptionsMenu();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.submit_photo);
        // This screen must be started with extras; every field below is read from them.
        Bundle extras = getIntent().getExtras();
        type = extras.getInt("type");
        taskId = extras.getLong("taskId");
        // Reset from each launch's extras, because the static value outlives earlier instances.
        left = extras.getInt("left");
        picBaseList = new ArrayList<>();
        String path = extras.getString("path");
        // A freshly taken photo gets the current time and an empty location; otherwise the album
        // selection is copied into a new list, so later adds or removes on the static list do not
        // change this one.
        if (path != null) {
            PicBase picBase = new PicBase();
            picBase.setUrl(path);
            picBase.setTime(System.currentTimeMillis());
            picBase.setLocation("");
            picBaseList.add(picBase);
        } else {
            picBaseList.addAll(SelectPicActivity.picList);
        }

        toolbar = (Toolbar) findViewById(R.id.submit_photo_toolbar);
        toolbar.setTitle("提交照片");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        uploadAdapter = new UploadAdapter(this, getApplicationContext(), picBaseList, type);
        ((ListView) findViewById(R.id.submit_photo_list)).setAdapter(uploadAdapter);

        // Progress and completion actions share one receiver, which onDestroy unregisters to match
        // this registration.
        IntentFilter filter = new IntentFilter("com.ixtevel.kon.driver.UploadPicture");
        filter.addAction("com.ixtevel.kon.driver.uploadpicturecomplete");
        registerReceiver(uploadReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(uploadReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The item always shows on the bar; whether it is enabled is decided in
        // onPrepareOptionsMenu.
        menu.add(0, R.id.submit_photo_upload, 0, R.string.older_submit_photo_upload)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs on every invalidateOptionsMenu, so the subtitle follows changes to left.
        toolbar.setSubtitle("还可添加" + left + "张");
        // Upload is disabled while a run is in progress or when the list is empty.
        menu.findItem(R.id.submit_photo_upload).setEnabled(!uploading && !picBaseList.isEmpty());
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.submit_photo_upload) {
            // The flag is set before invalidating, so the button turns off at once and a second
            // tap cannot start another run.
            uploading = true;
            invalidateOptionsMenu();
            // Every picture is reset to status 0 and shown that way, and the whole list is sent,
            // so a retry uploads all of them again.
            for (int i = 0; i < picBaseList.size(); i++) {
                picBaseList.get(i).setStatus(0);
                uploadAdapter.setPicState(i, 0);
            }
            Intent intent = new Intent(this, PictureService.class);
            intent.putParcelableArrayListExtra("parcelable", picBaseList);
            // The task id is sent as a one-element long array.
            intent.putExtra("task_id", new long[]{taskId});
            intent.putExtra("type", type);
            startService(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
