package com.ixtevel.kon.driver.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.adapter.UploadAdapter;
import com.ixtevel.kon.driver.base.MapKey;
import com.ixtevel.kon.driver.contract.PictureUploadContract;
import com.ixtevel.kon.driver.model.entity.PicBase;
import com.ixtevel.kon.driver.model.entity.PicInfo;
import com.ixtevel.kon.driver.presenter.PictureUploadPresenter;
import com.ixtevel.kon.driver.utils.DateFormatUtil;
import com.ixtevel.kon.driver.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 提交照片: 列出待上传的照片(刚拍的一张 path，或从相册选的 SelectPicActivity.picList)，
 * 点“上传”逐张上传到任务 taskId 的 type 类照片，完成后广播上传的张数
 */
public class SubmitPhotoActivity extends BaseActionBarActivity implements PictureUploadContract.View {

    /**
     * 这类照片还可添加的张数(删除一张待上传的照片时加一)
     */
    public static int left;

    private Toolbar toolbar;
    private List<PicBase> picBaseList;
    private UploadAdapter uploadAdapter;
    private PictureUploadPresenter presenter;
    private int type;
    private long taskId;
    private int position;
    private int success;
    private boolean uploading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.submit_photo);
        Bundle extras = getIntent().getExtras();
        type = extras.getInt("type");
        taskId = extras.getLong("taskId");
        left = extras.getInt("left");
        picBaseList = new ArrayList<>();
        String path = extras.getString("path");
        if (path != null) {
            PicBase picBase = new PicBase();
            picBase.setUrl(path);
            picBase.setTime(System.currentTimeMillis());
            picBase.setLocation("");
            picBaseList.add(picBase);
        } else {
            picBaseList.addAll(SelectPicActivity.picList);
        }
        presenter = new PictureUploadPresenter();
        presenter.initView(getApplicationContext(), this);
    }

    @Override
    public void initView() {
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
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, R.id.submit_photo_upload, 0, R.string.older_submit_photo_upload)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        toolbar.setSubtitle("还可添加" + left + "张");
        menu.findItem(R.id.submit_photo_upload).setEnabled(!uploading && !picBaseList.isEmpty());
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.submit_photo_upload) {
            uploading = true;
            invalidateOptionsMenu();
            position = 0;
            success = 0;
            for (int i = 0; i < picBaseList.size(); i++) {
                uploadAdapter.setPicState(i, 0);
            }
            uploadNext();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void uploadNext() {
        if (position >= picBaseList.size()) {
            uploading = false;
            Intent intent = new Intent("com.ixtevel.kon.driver.uploadpicturecomplete");
            intent.putExtra("success", success);
            sendBroadcast(intent);
            if (success == picBaseList.size()) {
                finish();
            } else {
                invalidateOptionsMenu();
            }
            return;
        }
        PicBase picBase = picBaseList.get(position);
        if (!new File(picBase.getUrl()).exists()) {
            finishOne(3);
            return;
        }
        presenter.upload(MapKey.FILE, picBase.getUrl(), new long[]{taskId}, type, 0, picBase.getLat(), picBase.getLng(),
                DateFormatUtil.formatDate("yyyy-MM-dd HH:mm:ss", picBase.getTime()));
    }

    private void finishOne(int state) {
        uploadAdapter.setPicState(position, state);
        position++;
        uploadNext();
    }

    @Override
    public void loadingPicture() {
        uploadAdapter.setPicState(position, 1);
    }

    @Override
    public void networkErrorPicture() {
        ToastUtil.showShortToast(getApplicationContext(), "网络不可用，请检查网络！");
        finishOne(3);
    }

    @Override
    public void errorPicture(String msg) {
        finishOne(3);
    }

    @Override
    public void showPicture(List<PicInfo> picInfo) {
        success++;
        finishOne(2);
    }
}
