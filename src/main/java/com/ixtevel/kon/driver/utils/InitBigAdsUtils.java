/*
 * Builds the home ad area from the ConfigApp big-ad contents. It clears the container, then, for
 * each content of type banner, split or slide, inflates a matching layout, rewrites its target
 * URLs through ReplaceUtil, loads images with Glide and wires clicks. Clicking an item whose blank
 * is 1 opens its target with ACTION_VIEW; otherwise ActionActivity starts with the URL and a fixed
 * tag. Slide content becomes a ViewPager of SlideAdsFragment pages under the given fragment's
 * child fragment manager, with SplitPageView dots tracking the selected page. Finally the
 * container height is set from the number of contents.
 */
package com.ixtevel.kon.driver.utils;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.model.entity.ConfigApp;
import com.ixtevel.kon.driver.ui.activity.ActionActivity;
import com.ixtevel.kon.driver.ui.adapter.BaseFragmentAdapter;
import com.ixtevel.kon.driver.ui.fragment.SlideAdsFragment;
import com.ixtevel.kon.driver.widget.SplitPageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 大广告
 */
public class InitBigAdsUtils {

    /**
     * 初始化大广告
     *
     * @param fragment        根据fragment获得FragmentManager
     * @param bigAds          广告信息
     * @param llBigAds        广告布局
     */
    public static void initBigAds(final FragmentActivity activity, final Fragment fragment, ConfigApp.User.BigAds bigAds,
                                  LinearLayout llBigAds) {
        // Content order sets the vertical order of the ad rows.
        List<ConfigApp.User.BigAds.Content> contents = bigAds.getContents();
        // Removes the rows from any earlier call, so re-running does not stack duplicates.
        llBigAds.removeAllViews();
        for (final ConfigApp.User.BigAds.Content content : contents) {
            if ("banner".equals(content.getType())) {
                LinearLayout llBanner = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.layout_big_ads_banner, null);
                ImageView ivImage = (ImageView) llBanner.findViewById(R.id.iv_img);
                String target = content.getTarget();
                // The rewritten target is stored back on the content object, which the click
                // listener reads at click time.
                content.setTarget(ReplaceUtil.replaceUrl(activity, target));
                llBigAds.addView(llBanner);
                // The third ad drawable serves as both placeholder and error image for a banner.
                Glide.with(activity).load(content.getStyle().getImage()).placeholder(R.drawable.home_ad_3).error(R.drawable.home_ad_3).into(ivImage);
                ivImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // At click time, the {SOURCE} placeholder is replaced with a fixed code.
                        // Any exception from parsing or launching the external view, such as no
                        // app handling the URI, is swallowed, and the click then does nothing.
                        if (1 == content.getBlank()) {
                            try {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(content.getTarget().replace("{SOURCE}", "010632")));
                                activity.startActivity(intent);
                            } catch (Exception e) {
                            }
                        } else {
                            Intent intent = new Intent();
                            intent.putExtra("url", content.getTarget().replace("{SOURCE}", "010632"));
                            intent.putExtra("tag", "in/androidM/ad/ad");
                            StartActivityUtil.start(activity, ActionActivity.class, intent);
                        }
                    }
                });
            } else if ("split".equals(content.getType())) {
                LinearLayout llSplit = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.layout_big_ads_split, null);
                ImageView ivLeft = (ImageView) llSplit.findViewById(R.id.iv_left);
                ImageView ivRight = (ImageView) llSplit.findViewById(R.id.iv_right);
                // Each half has its own target, blank flag, placeholder drawable and click
                // handler, and is rewritten separately.
                String targetLeft = content.getItems().getLeft().getTarget();
                String targetRight = content.getItems().getRight().getTarget();
                content.getItems().getLeft().setTarget(ReplaceUtil.replaceUrl(activity, targetLeft));
                content.getItems().getRight().setTarget(ReplaceUtil.replaceUrl(activity, targetRight));
                llBigAds.addView(llSplit);
                Glide.with(activity).load(content.getItems().getLeft().getStyle().getImage()).placeholder(R.drawable.home_ad_1).error(R.drawable.home_ad_1).into(ivLeft);
                Glide.with(activity).load(content.getItems().getRight().getStyle().getImage()).placeholder(R.drawable.home_ad_2).error(R.drawable.home_ad_2).into(ivRight);
                ivLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the left item's rewritten target at click time, then follows the
                        // same external-or-internal choice as the banner.
                        String target = content.getItems().getLeft().getTarget();
                        if (1 == content.getItems().getLeft().getBlank()) {
                            try {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(target.replace("{SOURCE}", "010632")));
                                activity.startActivity(intent);
                            } catch (Exception e) {
                            }
                        } else {
                            Intent intent = new Intent();
                            intent.putExtra("url", target.replace("{SOURCE}", "010632"));
                            intent.putExtra("tag", "in/androidM/ad/ad");
                            StartActivityUtil.start(activity, ActionActivity.class, intent);
                        }
                    }
                });
                ivRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Mirror of the left handler, using the right item's target and blank
                        // flag.
                        String target = content.getItems().getRight().getTarget();
                        if (1 == content.getItems().getRight().getBlank()) {
                            try {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(target.replace("{SOURCE}", "010632")));
                                activity.startActivity(intent);
                            } catch (Exception e) {
                            }
                        } else {
                            Intent intent = new Intent();
                            intent.putExtra("url", target.replace("{SOURCE}", "010632"));
                            intent.putExtra("tag", "in/androidM/ad/ad");
                            StartActivityUtil.start(activity, ActionActivity.class, intent);
                        }
                    }
                });
            } else if ("slide".equals(content.getType())) {
                // Inflated without attaching, then added explicitly on the next line.
                RelativeLayout rlSlide = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.layout_big_ads_slide, null, false);
                ViewPager viewPager = (ViewPager) rlSlide.findViewById(R.id.view_pager);
                final SplitPageView splitPageView = (SplitPageView) rlSlide.findViewById(R.id.split_view);
                llBigAds.addView(rlSlide);
                // One dot per page, so the dot count matches the adapter's page count.
                splitPageView.initPoint(activity, content.getPages().size());
                List<Fragment> slideAdsFragments = new ArrayList<>();
                for (ConfigApp.User.BigAds.Content.Page page : content.getPages()) {
                    String target = page.getTarget();
                    page.setTarget(ReplaceUtil.replaceUrl(activity, target));
                    // Each page's target is rewritten before the page is handed to its fragment.
                    slideAdsFragments.add(SlideAdsFragment.newInstance(page));
                }
                // The child fragment manager ties the page fragments to the hosting fragment's
                // lifecycle rather than the activity's.
                viewPager.setAdapter(new BaseFragmentAdapter(fragment.getChildFragmentManager(), slideAdsFragments));
                viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // SplitPageView receives a one-based index: selecting page 0 passes 1, and
                        // page 2 passes 3.
                        splitPageView.setPointPosition(position + 1);
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
            }
        }
        // The cast requires the container's parent to be a LinearLayout. The height is count times
        // dip2px(91) whatever the type. A content with an unknown type adds no view but still
        // counts, so three contents give three times dip2px(91) even if one of them was skipped.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) llBigAds.getLayoutParams();
        layoutParams.height = contents.size() * DensityUtil.dip2px(activity, 91);
        llBigAds.setLayoutParams(layoutParams);
    }
}
