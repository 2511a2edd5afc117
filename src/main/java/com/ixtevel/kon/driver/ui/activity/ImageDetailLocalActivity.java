/*
 * Pages through the local pictures passed in, with an "n/total" indicator. The delete button asks
 * for confirmation and then removes the current picture from the shared list. Leaving the screen
 * returns the list as it stands. When the last picture is removed, the screen closes at once and
 * returns an empty list.
 */
package com.ixtevel.kon.driver.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.model.entity.PicBase;
import com.ixtevel.kon.driver.ui.activity.base.BaseActivity;
import com.ixtevel.kon.driver.utils.GlideUtil;
import com.ixtevel.kon.driver.widget.dialog.BottomAlertDialog;

import java.util.ArrayList;

/**
 * 照片详情: pages through the chosen local pictures ("parcelable", starting at "position"); a
 * picture can be removed, and the remaining list goes back to the caller under "parcelable".
 */
public class ImageDetailLocalActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    private ArrayList<PicBase> list;
    private ViewPager viewPager;
    private TextView tvIndicator;
    private PagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_detail_local);
        setGoogleTag("/in/androidD/photo/localView");
        setToolbar((Toolbar) findViewById(R.id.toolbar));

        // A missing extra becomes an empty list, so every later use can rely on a non-null list.
        list = getIntent().getParcelableArrayListExtra("parcelable");
        if (list == null) {
            list = new ArrayList<>();
        }
        tvIndicator = (TextView) findViewById(R.id.tv_indicator);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        adapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                GlideUtil.loadLocal(ImageDetailLocalActivity.this, list.get(position).getUrl(), imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The page view is the key object, so removing it is enough.
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                // Pages are rebuilt after a removal.
                return POSITION_NONE;
            }
        };
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(this);
        // ViewPager limits the position to the pages that exist, so a value past the end shows the
        // last picture.
        viewPager.setCurrentItem(getIntent().getIntExtra("position", 0));
        setIndicator();

        findViewById(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing to show, no dialog is opened.
                if (list.isEmpty()) {
                    return;
                }
                new BottomAlertDialog.Builder(ImageDetailLocalActivity.this)
                        .setTitle(R.string.scr_dialog_delete_picture)
                        .setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                removeCurrent();
                            }
                        })
                        .setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
            }
        });
    }

    private void removeCurrent() {
        // Removes the picture on the current page; the pager then shows the neighbour now at that
        // index.
        list.remove(viewPager.getCurrentItem());
        if (list.isEmpty()) {
            // With nothing left, the screen leaves through onBackPressed, which returns the empty
            // list.
            onBackPressed();
        } else {
            adapter.notifyDataSetChanged();
            setIndicator();
        }
    }

    private void setIndicator() {
        // The current index is zero-based, so index 2 of 5 pictures shows "3/5"; an empty list
        // shows nothing.
        tvIndicator.setText(list.isEmpty() ? "" : (viewPager.getCurrentItem() + 1) + "/" + list.size());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        setIndicator();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Back always returns RESULT_OK with the current list, even when nothing was removed.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // Callers read the remaining pictures under the same "parcelable" key they passed in.
        intent.putParcelableArrayListExtra("parcelable", list);
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }
}
