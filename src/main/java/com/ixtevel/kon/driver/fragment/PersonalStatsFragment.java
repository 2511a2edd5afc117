/*
 * A screen shows the user's invite statistics from a UserStats.StatsCount passed in the fragment
 * arguments. initView binds the views, builds the avatar image options and font, and then waits
 * for the first layout pass before setStats fills in the numbers. setStats shows one of three
 * states: an empty state, an avatar placed along the bar in proportion to the user's percentile,
 * or a crown. The share button writes a note into the hosting activity's tips view and then passes
 * this fragment's root layout and the activity's QR-code layout to ShareUtil.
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

public class PersonalStatsFragment extends BaseFragment {
	private static final String TAG = "/56kon/driver/personal_achievement_network";
	private Context context;
	public Activity activity;
	private UserStats.StatsCount statsCount;
	private float density;
	private CircleImageView userIcon;
	private RelativeLayout userIconLayout, noInviteLayout;
	private int width;
	private ImageView shareStats, crownStamp, crownImage;
	private View view;
	private TextView inviteLevel, inviteCount, inviteMinCount, inviteAvgCount,
			inviteMaxCount;
	private Typeface typeface;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.personal_stats, container, false);
		// The caller must put a serializable StatsCount under the "inviteStats" key, because
		// setStats dereferences it without a null check.
		statsCount = (UserStats.StatsCount) getArguments().getSerializable("inviteStats");
		initView();
		shareStats.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The tips and QR-code views are looked up in the activity's layout, not in this
				// fragment's view.
				TextView tips = (TextView) getActivity().findViewById(R.id.tips);
				tips.setText("* 以被邀请人注册成为物流控的用户为准（非实时统计）");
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
		userIcon = (CircleImageView) view.findViewById(R.id.user_icon);
		userIconLayout = (RelativeLayout) view
				.findViewById(R.id.user_icon_layout);
		noInviteLayout = (RelativeLayout) view
				.findViewById(R.id.no_invite_layout);

		// A failed load shows the default background, and images are cached on disk and in memory.
		// RGB_565 uses two bytes per pixel instead of the four of ARGB_8888, and images fade in
		// over 300 ms.
		options = new DisplayImageOptions.Builder().showImageOnFail(
				R.drawable.pic_default_bg).resetViewBeforeLoading(true)
				.cacheOnDisk(true).cacheInMemory(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(300)).build();

		// The density turns the dp offsets below into pixels, so for example 20 * density is 20
		// dp.
		density = getResources().getDisplayMetrics().density;

		typeface = Typeface.createFromAsset(context.getAssets(),
				"fonts/Trebuchet MS Bold.ttf");
		final RelativeLayout countBgLayout = (RelativeLayout) view
				.findViewById(R.id.count_bg_layout);

		// The stats layout depends on the measured width, so wait for the first layout pass
		countBgLayout.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						// removeOnGlobalLayoutListener exists only from API 16, so older devices
						// use the deprecated name. Removing the listener makes setStats run only
						// once.
						if (Build.VERSION.SDK_INT >= 16) {
							countBgLayout.getViewTreeObserver()
									.removeOnGlobalLayoutListener(this);
						} else {
							countBgLayout
									.getViewTreeObserver()
									.removeGlobalOnLayoutListener(this);
						}

						// The width is stored in a field because setStats uses it to position the
						// avatar.
						width = countBgLayout.getWidth();

						Log.d(TAG, countBgLayout.getWidth() + "--------"
								+ countBgLayout.getHeight());
						setStats();
					}
				});
	}

	private void setStats() {
		inviteLevel.setText("击败" + statsCount.getLevel() + "%的用户");
		inviteCount.setText(NumberUtil.addComma(statsCount.getSum() + ""));
		inviteCount.setTypeface(typeface);
		inviteMinCount.setText(statsCount.getMin() + "");
		inviteMinCount.setTypeface(typeface);
		inviteAvgCount.setText("平均:" + statsCount.getAvg() + "人");
		inviteMaxCount.setText(statsCount.getMax() + "");
		inviteMaxCount.setTypeface(typeface);
		// The empty state is shown when there are no invites, or when the sum is below the
		// minimum.
		if (statsCount.getSum() == 0 || statsCount.getSum() < statsCount.getMin()) {
			inviteLevel.setVisibility(View.GONE);
			noInviteLayout.setVisibility(View.VISIBLE);
			userIconLayout.setVisibility(View.GONE);
			crownStamp.setVisibility(View.GONE);
			crownImage.setVisibility(View.GONE);
		} else {
			noInviteLayout.setVisibility(View.GONE);
			userIconLayout.setVisibility(View.VISIBLE);
			inviteLevel.setVisibility(View.VISIBLE);
			// The avatar is loaded only when a profile exists and its thumbnail URL is non-empty.
			if (UserProfileUtil.readUserProfile(context) != null
					&& UserProfileUtil.readUserProfile(context).getThumb()
							.length() > 0) {
				imageLoader.displayImage(UserProfileUtil.readUserProfile(
						context).getThumb(), userIcon, options);
			}
			// Tapping the avatar plays a 1.2-second drop-out animation.
			userIconLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					YoYo.with(Techniques.DropOut).duration(1200)
							.playOn(userIconLayout);
				}
			});
			// The avatar is placed along the bar only when the sum is below the maximum and the
			// minimum and maximum differ. Otherwise, when the sum has reached the maximum or every
			// count is equal, the crown is shown instead.
			if (statsCount.getSum() < statsCount.getMax()
					&& statsCount.getMin() != statsCount.getMax()) {
				crownStamp.setVisibility(View.GONE);
				crownImage.setVisibility(View.GONE);
				// These new params replace the avatar's XML layout params, so only the margins set
				// below position it.
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				// The left margin is width * level / 100 + 20 dp, capped at width - 30 dp. For
				// example, with a width of 1000 px and a density of 2, level 99 gives 990 + 40 =
				// 1030, which exceeds 1000 + 40 - 100 = 940, so the margin is 940. Level 50 gives
				// 540, which is used as is. The top margin is 70 dp, which is 140 px here.
				if ((int) (width * (statsCount.getLevel() / (double) 100) + 20
						* density) > (int) (width + 20 * density - 50 * density)) {

					params.setMargins((int) (width + 20 * density - 50 * density), (int) (70*density), 0, 0);
				} else {
					params.setMargins((int) (width
							* (statsCount.getLevel() / (double) 100) + 20
							* density), (int) (70*density), 0, 0);
				}
				userIconLayout.setLayoutParams(params);
			} else {
				crownStamp.setVisibility(View.VISIBLE);
				crownImage.setVisibility(View.VISIBLE);

			}
		}
	}

	@Override
	public void onStart() {
		Log.d(TAG, "ON START");
		super.onStart();
		if (StaticParams.ENVIRONMENT_NUMBER == 0) {
			startGoogleAnalyze(TAG);
		}
	}

	@Override
	public void onStop() {
		Log.d(TAG, "ON STOP");
		super.onStop();
		if (StaticParams.ENVIRONMENT_NUMBER == 0) {
			stopGoogleAnalyze();
		}
	}
}
