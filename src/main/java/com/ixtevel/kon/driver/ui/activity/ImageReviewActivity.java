package com.ixtevel.kon.driver.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.ui.activity.base.BaseActivity;
import com.ixtevel.kon.driver.utils.GlideUtil;

/**
 * 预览照片: shows the local picture in the "url" extra; OK hands the same "url" back to the
 * picture picker, which passes it on to its own caller.
 */
public class ImageReviewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_review_select);
        setGoogleTag("/in/androidD/photo/preview");
        setToolbar((Toolbar) findViewById(R.id.toolbar), R.string.scr_title_image_review);

        final String url = getIntent().getStringExtra("url");
        ImageView ivPic = (ImageView) findViewById(R.id.iv_pic);
        // Same name as the picker's shared element, so the picture moves into place.
        ViewCompat.setTransitionName(ivPic, "url");
        GlideUtil.loadLocal(this, url, ivPic);

        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("url", url);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
}
