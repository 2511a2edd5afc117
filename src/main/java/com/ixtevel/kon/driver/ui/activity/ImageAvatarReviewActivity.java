/*
 * Loads the "url" image full screen through Glide, hides the loading view whether the load
 * succeeds or fails, and closes on a tap on the image.
 */
package com.ixtevel.kon.driver.ui.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.ui.activity.base.BaseActivity;
import com.ixtevel.kon.driver.utils.GlideUtil;
import com.ixtevel.kon.driver.utils.ToastUtil;

/**
 * 头像大图: shows the large avatar from the "url" extra full screen; a tap closes it.
 */
public class ImageAvatarReviewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_avatar_review);
        setGoogleTag("/in/androidD/user/avatar");

        ImageView ivPic = (ImageView) findViewById(R.id.iv_pic);
        // Final so the Glide callbacks below can hide it.
        final View loading = findViewById(R.id.loading);
        ivPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // A custom target, so the default display also runs and the loading view is hidden
        // afterwards.
        GlideUtil.load(this, getIntent().getStringExtra("url"), new GlideDrawableImageViewTarget(ivPic) {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                super.onResourceReady(resource, animation);
                // Calling super first lets the image appear before the loading view goes away.
                loading.setVisibility(View.GONE);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
                // On failure the loading view is hidden as well, and a toast explains the empty
                // screen.
                loading.setVisibility(View.GONE);
                ToastUtil.showShortToast(getApplicationContext(), R.string.scr_toast_picture_fail);
            }
        });
    }
}
