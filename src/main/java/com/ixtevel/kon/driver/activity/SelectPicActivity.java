/*
 * Lists the device's photos from the media store, newest first, in a grid. With source 0 a tap
 * returns the tapped file's path to the caller as the "path" result. In other modes the PicAdapter
 * is handed the next button, toolbar and limit, and the next button opens the submit screen with
 * the type, task id and remaining count. Two static lists carry the choice between screens: both
 * are cleared on each start, SubmitPhotoActivity reads picList, and the size of selectedPicPath
 * sets the remaining count.
 */
package com.ixtevel.kon.driver.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.adapter.PicAdapter;
import com.ixtevel.kon.driver.model.entity.PicBase;
import com.ixtevel.kon.driver.utils.StartActivityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 从相册选择照片: 列出手机里的照片(最新的在前)。source 为0时点一张即返回其路径(path)；
 * 否则最多选 leftCount 张，选好后进入 SubmitPhotoActivity 上传(所选照片在 picList 中)
 */
public class SelectPicActivity extends BaseActionBarActivity {

    /**
     * Static so it outlives this screen; its size is taken off leftCount when moving on.
     */
    public static List<String> selectedPicPath = new ArrayList<>();
    public static List<PicBase> picList = new ArrayList<>();

    private ArrayList<String> thumbnailsList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_pic);
        // Clearing first keeps choices from an earlier visit out of this one.
        selectedPicPath.clear();
        picList.clear();
        // Without extras an empty bundle is read, so source becomes 1 and leftCount becomes 0.
        final Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        final int source = extras.getInt("source", 1);
        final int leftCount = extras.getInt("leftCount", 0);

        Toolbar toolbar = (Toolbar) findViewById(R.id.select_pic_toolbar);
        toolbar.setTitle("选择照片");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        thumbnailsList = queryPhonePictures();
        ImageView next = (ImageView) findViewById(R.id.select_pic_next);
        GridView gridView = (GridView) findViewById(R.id.select_pic_grid);
        gridView.setAdapter(new PicAdapter(getApplicationContext(), thumbnailsList, source, next, toolbar, leftCount));
        // Only single-pick mode answers taps here; in other modes this screen sets no item
        // listener on the grid.
        if (source == 0) {
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The result carries the absolute file path read from the media store's DATA
                    // column.
                    setResult(RESULT_OK, new Intent().putExtra("path", thumbnailsList.get(position)));
                    finish();
                }
            });
        }
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", extras.getInt("type"));
                bundle.putLong("taskId", extras.getLong("taskId"));
                // For example, leftCount 9 with 3 selected passes left 6.
                bundle.putInt("left", leftCount - selectedPicPath.size());
                StartActivityUtil.start(SelectPicActivity.this, SubmitPhotoActivity.class, bundle);
                // Finishing here means going back from the submit screen does not return to this
                // grid.
                finish();
            }
        });
    }

    private ArrayList<String> queryPhonePictures() {
        ArrayList<String> list = new ArrayList<>();
        // Only the DATA column is requested, so column 0 is the path; DATE_ADDED DESC puts the
        // newest first.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor gives an empty list and an empty grid.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                list.add(cursor.getString(0));
            }
            cursor.close();
        }
        return list;
    }
}
