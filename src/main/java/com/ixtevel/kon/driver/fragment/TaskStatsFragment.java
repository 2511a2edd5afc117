/*
 * Shows a driver's task statistics (total, minimum, maximum, average and percentile level) from a
 * UserStats.StatsCount passed as the "taskStats" argument, and places the user's avatar along a
 * bar according to that percentile. Positioning needs the bar's width in pixels, so filling in the
 * stats waits for a one-shot global layout listener that records the width and then calls
 * setStats. The share icon sets a tips text in the host activity and passes the fragment's root
 * layout and the activity's QR-code layout to ShareUtil.
 */
package com.ixtevel.kon.driver.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.entity.UserStats;
import com.ixtevel.kon.driver.utils.Log;
import com.ixtevel.kon.driver.utils.NumberUtil;
import com.ixtevel.kon.driver.utils.ShareUtil;
import com.ixtevel.kon.driver.utils.StaticParams;
import com.ixtevel.kon.driver.utils.sp.UserProfileUtil;
import com.ixtevel.kon.driver.view.CircleImageView;

public class TaskStatsFragment extends BaseFragment {
    private static final String TAG = "/56kon/driver/personal_achievement_task";

    private View view;
    private Context context;
    public Activity activity;

    private RelativeLayout userIconLayout;
    private ImageView crownStamp;
    private ImageView crownImage;
    private CircleImageView userIcon;
    private TextView inviteCount;
    private TextView inviteLevel;
    private TextView inviteMinCount;
    private TextView inviteMaxCount;
    private TextView inviteAvgCount;

    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;
    private RelativeLayout noTaskLayout;
    private Typeface typeface;
    private int width;
    private float density;
    private UserStats.StatsCount statsCount;

    private ImageView shareStats;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.task_stats, container, false);
        // The arguments must carry a serializable "taskStats" entry; setStats dereferences
        // statsCount without a null check.
        statsCount = (UserStats.StatsCount) getArguments().getSerializable("taskStats");
        initView();
        shareStats.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((TextView) TaskStatsFragment.this.getActivity().findViewById(R.id.tips)).setText("* 样本取自于已完成且有定位数据的任务（非实时统计）");
                ShareUtil.share(context, getActivity(), view.findViewById(R.id.root_layout),
                                getActivity().findViewById(R.id.qrcode_layout));

            }
        });
        return view;
    }

    private void initView() {
        activity = getActivity();
        context = activity.getApplicationContext();
        shareStats = (ImageView) view.findViewById(R.id.share_stats);
        inviteLevel = (TextView) view.findViewById(R.id.invite_level);
        inviteCount = (TextView) view.findViewById(R.id.invite_count);
        inviteMinCount = (TextView) view.findViewById(R.id.invite_min_count);
        inviteAvgCount = (TextView) view.findViewById(R.id.invite_avg_count);
        inviteMaxCount = (TextView) view.findViewById(R.id.invite_max_count);
        crownStamp = (ImageView) view.findViewById(R.id.crown_layout);
        crownImage = (ImageView) view.findViewById(R.id.crown_image);
        userIconLayout = (RelativeLayout) view.findViewById(R.id.user_icon_layout);
        noTaskLayout = (RelativeLayout) view.findViewById(R.id.no_task_layout);
        userIcon = (CircleImageView) view.findViewById(R.id.user_icon);
        // 用户头像显示配置
        this.options = new DisplayImageOptions.Builder().showImageOnFail(R.drawable.pic_default_bg)
                .resetViewBeforeLoading(true).cacheOnDisk(true).cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(300)).build();
        RelativeLayout countBgLayout = (RelativeLayout) view.findViewById(R.id.count_bg_layout);
        density = getResources().getDisplayMetrics().density;
        // This bundled asset font is applied to the sum, minimum and maximum counts in setStats.
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Trebuchet MS Bold.ttf");
        // countBgLayout has zero width until it is laid out, so setStats is deferred to the first
        // layout pass. The listener removes itself first so it runs only once; before Jelly Bean
        // the removal method has an older name.
        countBgLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    countBgLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    countBgLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                }
                width = countBgLayout.getWidth();
                Log.d(TAG, countBgLayout.getWidth() + "--------" + countBgLayout.getHeight());
                setStats();
            }
        });
    }

    /**
     * Fills the texts, then chooses one of three states: a no-task panel, the avatar with crown,
     * or the avatar placed along the bar by percentile. It relies on width having been set by the
     * layout listener.
     */
    private void setStats() {
        inviteLevel.setText("击败" + statsCount.getLevel() + "%的用户");
        inviteCount.setText(NumberUtil.addComma("" + statsCount.getSum()));
        inviteCount.setTypeface(typeface);
        inviteMinCount.setText(statsCount.getMin() + "");
        inviteMinCount.setTypeface(typeface);
        inviteAvgCount.setText("平均:" + statsCount.getAvg() + "个");
        inviteMaxCount.setText(NumberUtil.addComma("" + statsCount.getMax()));
        inviteMaxCount.setTypeface(typeface);
        // The no-task panel is shown when the sum is 0 or below the minimum; the avatar, crown and
        // level text are hidden.
        if (statsCount.getSum() == 0 || statsCount.getSum() < statsCount.getMin()) {
            inviteLevel.setVisibility(View.GONE);
            noTaskLayout.setVisibility(View.VISIBLE);
            userIconLayout.setVisibility(View.GONE);
            crownStamp.setVisibility(View.GONE);
            crownImage.setVisibility(View.GONE);
        } else {
            noTaskLayout.setVisibility(View.GONE);
            userIconLayout.setVisibility(View.VISIBLE);
            inviteLevel.setVisibility(View.VISIBLE);
            //设置用户头像
            if (UserProfileUtil.readUserProfile(context) != null && UserProfileUtil.readUserProfile(context).getThumb().length() > 0) {
                imageLoader.displayImage(UserProfileUtil.readUserProfile(context).getThumb(), userIcon, options);
            }
            //头像点击动画
            userIconLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    YoYo.with(Techniques.DropOut).duration(1200).playOn(userIconLayout);
                }
            });

            // The crown is shown when the sum reaches the maximum or when minimum equals maximum.
            // It returns early, so the avatar keeps its layout position.
            if (statsCount.getSum() >= statsCount.getMax() || statsCount.getMin() == statsCount.getMax()) {
                crownStamp.setVisibility(View.VISIBLE);
                crownImage.setVisibility(View.VISIBLE);
                return;
            }
            crownStamp.setVisibility(View.GONE);
            crownImage.setVisibility(View.GONE);

            // 按击败比例横向定位头像，不超出右侧边界
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The left margin is the bar width times level/100 plus 20dp, capped at 20dp plus the
            // width minus 50dp. For example, with density 2 and width 600, level 40 gives
            // 240+40=280, which is below the cap of 540, so 280 is used; level 95 gives 610, which
            // is above the cap, so 540 is used. The top margin is 70dp, or 140px here.
            if ((int) (width * (statsCount.getLevel() / 100.0) + density * 20) > (int) (density * 20 + width - density * 50)) {
                params.setMargins((int) (density * 20 + width - density * 50), (int) (70.0f * density), 0, 0);// 设置参数的上下左右边距
            } else {
                params.setMargins((int) (width * (statsCount.getLevel() / 100.0) + density * 20), (int) (70.0f * density), 0, 0);// 设置参数的上下左右边距
            }
            userIconLayout.setLayoutParams(params);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The tracking call with TAG runs only when ENVIRONMENT_NUMBER is 0, and onStop stops it
        // under the same condition.
        if (StaticParams.ENVIRONMENT_NUMBER == 0) {
            startGoogleAnalyze(TAG);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (StaticParams.ENVIRONMENT_NUMBER == 0) {
            stopGoogleAnalyze();
        }
    }
}
