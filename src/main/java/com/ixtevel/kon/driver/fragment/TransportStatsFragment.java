/*
 * Shows a user's transport statistics: total distance, time on the road, a "beat N% of users"
 * level, the min/max/average distance scale, and either an avatar placed along that scale or a
 * crown. onCreateView inflates the layout and reads a UserStats from the arguments. initView binds
 * the views and prepares image options and fonts. It then waits for the first layout pass of the
 * count background, records its width and calls setStats, which needs that width to place the
 * avatar. The share button hands the root layout and the activity's QR code layout to ShareUtil.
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

public class TransportStatsFragment extends BaseFragment{

    /**
     * Used both as the log tag and as the screen name passed to startGoogleAnalyze in onStart.
     */
    private static final String TAG = "/56kon/driver/personal_achievement_transport";

    private UserStats userStats;
    private View view;
    private TextView distance, days, daysKey, hours, inviteLevel, inviteMinCount, inviteMaxCount, inviteAvgCount;
    private ImageView shareStats, crownStamp, crownImage;
    private Context context;
    public Activity activity;

    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;
    private Typeface typeface, typefaceBold;

    /**
     * Pixel width of the count background; it stays 0 until the global layout callback sets it,
     * which is why setStats is only called from there.
     */
    private int width;
    private float density;
    private RelativeLayout userIconLayout, noTransportLayout;
    private CircleImageView userIcon;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.transport_stats, container, false);
        // The fragment must be created with a Serializable UserStats under "transportStats";
        // without arguments, getArguments() returns null and this line throws.
        userStats = (UserStats) getArguments().getSerializable("transportStats");

        // Must run before the listener below, because shareStats is only assigned inside initView.
        initView();
        shareStats.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((TextView) getActivity().findViewById(R.id.tips)).setText("* 样本取自于承运任务时采集的定位数据（非实时统计）");
                ShareUtil.share(context, getActivity(), TransportStatsFragment.this.view.findViewById(R.id.root_layout), getActivity().findViewById(R.id.qrcode_layout));
            }
        });
        return view;
    }

    private void initView() {
        activity = getActivity();
        // The application context is what later reads the font assets and the user profile and is
        // passed to ShareUtil.
        context = activity.getApplicationContext();

        distance = (TextView) view.findViewById(R.id.distance);
        days = (TextView) view.findViewById(R.id.days);
        daysKey = (TextView) view.findViewById(R.id.days_key);
        hours = (TextView) view.findViewById(R.id.hours);
        shareStats = (ImageView) view.findViewById(R.id.share_stats);

        inviteLevel = (TextView) view.findViewById(R.id.invite_level);
        inviteMinCount = (TextView) view.findViewById(R.id.invite_min_count);
        inviteMaxCount = (TextView) view.findViewById(R.id.invite_max_count);
        inviteAvgCount = (TextView) view.findViewById(R.id.invite_avg_count);

        crownStamp = (ImageView) view.findViewById (R.id.crown_layout);
        crownImage = (ImageView) view.findViewById(R.id.crown_image);
        userIconLayout = (RelativeLayout) view.findViewById(R.id.user_icon_layout);
        noTransportLayout = (RelativeLayout) view.findViewById(R.id.no_transport_layout);
        userIcon = (CircleImageView) view.findViewById(R.id.user_icon);

        // Avatar loading options: a failed load shows pic_default_bg, results are cached in memory
        // and on disk, decoded as RGB_565 and faded in over 300 ms.
        options = new DisplayImageOptions.Builder()
                .showImageOnFail(R.drawable.pic_default_bg)
                .resetViewBeforeLoading(true)
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(300))
                .build();

        // Converts the dp offsets used for avatar margins in setStats into pixels.
        density = getResources().getDisplayMetrics().density;

        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Trebuchet MS.ttf");
        typefaceBold = Typeface.createFromAsset(context.getAssets(), "fonts/Trebuchet MS Bold.ttf");

        final RelativeLayout countBgLayout = (RelativeLayout)view.findViewById(R.id.count_bg_layout);
        // Before the first layout pass getWidth() returns 0, so the stats are filled in only once
        // measurement is done.
        countBgLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    public void onGlobalLayout() {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            // Removing the listener first makes setStats run once; otherwise every
                            // later layout pass would re-run it and reattach click listeners. The
                            // method was renamed in API 16, hence the version check.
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
     * Fills every text view from userStats and chooses among three layouts: no transport, avatar
     * on the scale, or crown.
     */
    private void setStats() {
        inviteLevel.setText("击败" + userStats.getCarried_kiloes().getLevel() + "%的用户");
        distance.setText(NumberUtil.addComma("" + userStats.getCarried_kiloes().getSum()));
        distance.setTypeface(typefaceBold);
        // Duration is shown as days plus hours. Under 60 minutes it is rounded up to "1" hour.
        // With whole-number division, 300 minutes shows 5 hours and no days, and 1500 minutes
        // shows 1 day and (1500 % 1440) / 60 = 1 hour.
        if ((userStats.getCarried_minutes().getSum() / 60) == 0) {
            days.setVisibility(View.GONE);
            daysKey.setVisibility(View.GONE);
            hours.setText("1");
        } else if ((userStats.getCarried_minutes().getSum() / 60) / 24 == 0) {
            days.setVisibility(View.GONE);
            daysKey.setVisibility(View.GONE);
            hours.setText("" + (userStats.getCarried_minutes().getSum() / 60));
        } else {
            days.setVisibility(View.VISIBLE);
            daysKey.setVisibility(View.VISIBLE);
            days.setText("" + ((userStats.getCarried_minutes().getSum() / 60) / 24));
            days.setTypeface(typefaceBold);
            hours.setText("" + ((userStats.getCarried_minutes().getSum() % (60 * 24)) / 60));
        }

        hours.setTypeface(typefaceBold);
        // Min and max are truncated to int before NumberUtil adds thousands separators. The
        // average is shown as returned.
        inviteMinCount.setText(NumberUtil.addComma("" + (int) userStats.getCarried_kiloes().getMin()));
        inviteMinCount.setTypeface(typeface);
        inviteMaxCount.setText(NumberUtil.addComma("" + (int) userStats.getCarried_kiloes().getMax()));
        inviteMaxCount.setTypeface(typeface);
        inviteAvgCount.setText("平均:" + userStats.getCarried_kiloes().getAvg() + "公里");
        // No-transport case: the sum is zero or below the scale minimum. A placeholder layout is
        // shown, and the level text, avatar and crown stamp are hidden.
        if ((userStats.getCarried_kiloes().getSum() == 0) || (userStats.getCarried_kiloes().getSum() < userStats.getCarried_kiloes().getMin())) {
            noTransportLayout.setVisibility(View.VISIBLE);
            inviteLevel.setVisibility(View.GONE);
            userIconLayout.setVisibility(View.GONE);
            crownStamp.setVisibility(View.GONE);
            crownStamp.setVisibility(View.GONE);
        } else {
            noTransportLayout.setVisibility(View.GONE);
            inviteLevel.setVisibility(View.VISIBLE);
            userIconLayout.setVisibility(View.VISIBLE);

            // The avatar is loaded only when a stored profile exists with a non-empty thumb URL.
            // Otherwise the CircleImageView keeps its layout default.
            if ((UserProfileUtil.readUserProfile(context) != null) && (UserProfileUtil.readUserProfile(context).getThumb().length() > 0)) {
                imageLoader.displayImage(UserProfileUtil.readUserProfile(context).getThumb(), userIcon, options);
            }

            // Tapping the avatar plays a 1.2 s DropOut animation on its whole layout.
            userIconLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    YoYo.with(Techniques.DropOut).duration(1200).playOn(userIconLayout);
                }
            });

            // The crown appears when the user's sum reaches the scale maximum or the scale has no
            // spread (max equals min). Otherwise the avatar is moved along the scale according to
            // the percentile level.
            if ((userStats.getCarried_kiloes().getSum() < userStats.getCarried_kiloes().getMax()) && (userStats.getCarried_kiloes().getMax() != userStats.getCarried_kiloes().getMin())) {
                crownStamp.setVisibility(View.GONE);
                crownImage.setVisibility(View.GONE);

                //用户头像位置: 最后一次 setMargins 覆盖上面分支中的设置
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                if ((int) (width * (userStats.getCarried_kiloes().getLevel() / 100.0) + 14 * density) > ((int) (30 * density + width - 34 * density))) {
                    layoutParams.setMargins((int) (30 * density + width - 34 * density), (int) (70 * density), 0, 0);
                } else {
                    layoutParams.setMargins((int) (width * (userStats.getCarried_kiloes().getLevel() / 100.0) + 14 * density), (int) (70 * density), 0, 0);
                }
                // Example with width 600, density 2 and level 50: the branch above yields a left
                // margin of 600 × 0.5 + 28 = 328 (below the cap of 60 + 600 − 68 = 592). This call
                // then sets left = −8 + 300 = 292 and top = 200, and those values are applied.
                layoutParams.setMargins((int) (-4 * density + width * (userStats.getCarried_kiloes().getLevel() / 100.0)), (int) (100 * density), 0, 0);
                userIconLayout.setLayoutParams(layoutParams);
            } else {
                crownStamp.setVisibility(View.VISIBLE);
                crownImage.setVisibility(View.VISIBLE);
            }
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
        // Analytics are started only when ENVIRONMENT_NUMBER is 0, and onStop stops them under the
        // same condition so the calls stay paired.
        if (StaticParams.ENVIRONMENT_NUMBER == 0) startGoogleAnalyze(TAG);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (StaticParams.ENVIRONMENT_NUMBER == 0) stopGoogleAnalyze();
    }
}
