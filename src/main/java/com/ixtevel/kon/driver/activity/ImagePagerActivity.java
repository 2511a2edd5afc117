/*
 * Shows a swipeable, zoomable gallery of the pictures passed in the launching intent, opening at a
 * requested index. The picture list feeds a pager adapter that builds one zoomable view per page
 * and loads that picture's large-size address into it. A page-change listener and the initial
 * setup both call showIndex, so the "n/total" label follows the visible page.
 */
package com.ixtevel.kon.driver.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.entity.PictureInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 * 看图: 左右翻看任务照片的大图 (image_urls 为照片列表, image_index 为打开时的位置)，可缩放
 */
public class ImagePagerActivity extends BaseActivity {

    private List<PictureInfo> pictureInfoList;
    private TextView indexText;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_pager);
        pictureInfoList = (List<PictureInfo>) getIntent().getSerializableExtra("image_urls");
        // A missing list becomes an empty one, so the adapter reports zero pages instead of
        // failing on null.
        if (pictureInfoList == null) {
            pictureInfoList = new ArrayList<>();
        }
        indexText = (TextView) findViewById(R.id.image_pager_index);
        ViewPager viewPager = (ViewPager) findViewById(R.id.image_pager_pager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pictureInfoList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                PhotoView photoView = new PhotoView(container.getContext());
                // Each page loads the large-size address, so every entry must carry a picture_url.
                ImageLoader.getInstance().displayImage(pictureInfoList.get(position).getPicture_url().getLarge(), photoView);
                container.addView(photoView);
                return photoView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Pages the pager drops are taken out of the container, matching the addView in
                // instantiateItem.
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // The label is set directly here rather than left to the listener, so it also appears when
        // the starting page is already the current one.
        int index = getIntent().getIntExtra("image_index", 0);
        viewPager.setCurrentItem(index);
        showIndex(index);
    }

    private void showIndex(int position) {
        // Positions are zero-based: position 2 of 5 pictures shows "3/5".
        indexText.setText((position + 1) + "/" + pictureInfoList.size());
    }
}
