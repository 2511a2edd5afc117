/*
 * Runs the driver home screen. onCreateView binds the views and creates presenters for task
 * counts, location, task home data, weather, bidding count and one-key status, and each presenter
 * reports back through the matching contract View methods on this fragment. initView relies on the
 * context and presenters set there: it registers a broadcast receiver, prepares the spinner
 * offsets, animators and fonts, and fires the first round of requests. Swipe-to-refresh and
 * onResume repeat part of that round. The show callbacks update the labels, start or stop the
 * one-key and ripple animations, and run two countdown timers. Every bound click lands in onClick;
 * the photo-upload path goes through a runtime-permission check and comes back through
 * onActivityResult.
 */
package com.ixtevel.kon.driver.ui.fragment;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.base.Constants;
import com.ixtevel.kon.driver.base.ReqCode;
import com.ixtevel.kon.driver.base.Type;
import com.ixtevel.kon.driver.contract.BiddingCountContract;
import com.ixtevel.kon.driver.contract.LocationContract;
import com.ixtevel.kon.driver.contract.OneKeyContract;
import com.ixtevel.kon.driver.contract.TaskCountContract;
import com.ixtevel.kon.driver.contract.TaskHomeContract;
import com.ixtevel.kon.driver.contract.WeatherContract;
import com.ixtevel.kon.driver.model.entity.CityWeather;
import com.ixtevel.kon.driver.model.entity.ConfigApp;
import com.ixtevel.kon.driver.model.entity.LaunchWeather;
import com.ixtevel.kon.driver.model.entity.OneKeyBase;
import com.ixtevel.kon.driver.model.entity.TaskCount;
import com.ixtevel.kon.driver.model.entity.TaskHome;
import com.ixtevel.kon.driver.presenter.BiddingCountPresenter;
import com.ixtevel.kon.driver.presenter.DiagnosisPresenter;
import com.ixtevel.kon.driver.presenter.LocationPresenter;
import com.ixtevel.kon.driver.presenter.OneKeyPresenter;
import com.ixtevel.kon.driver.presenter.TaskCountPresenter;
import com.ixtevel.kon.driver.presenter.TaskHomePresenter;
import com.ixtevel.kon.driver.presenter.WeatherPresenter;
import com.ixtevel.kon.driver.ui.activity.BiddingActivity;
import com.ixtevel.kon.driver.ui.activity.CaptureActivity;
import com.ixtevel.kon.driver.ui.activity.DataUsageActivity;
import com.ixtevel.kon.driver.ui.activity.HelpActivity;
import com.ixtevel.kon.driver.ui.activity.LocationActivity;
import com.ixtevel.kon.driver.ui.activity.OneKeyActivity;
import com.ixtevel.kon.driver.ui.activity.TaskEventActivity;
import com.ixtevel.kon.driver.ui.activity.TaskHandoverActivity;
import com.ixtevel.kon.driver.ui.activity.TaskHistoryActivity;
import com.ixtevel.kon.driver.ui.activity.TaskSearchActivity;
import com.ixtevel.kon.driver.ui.activity.TaskSharedActivity;
import com.ixtevel.kon.driver.ui.activity.TaskSubmitPicActivity;
import com.ixtevel.kon.driver.ui.activity.TaskWorkActivity;
import com.ixtevel.kon.driver.ui.activity.base.BaseActivity;
import com.ixtevel.kon.driver.utils.ActivityTransitionUtil;
import com.ixtevel.kon.driver.utils.AnimationUtil;
import com.ixtevel.kon.driver.utils.ConfigUtil;
import com.ixtevel.kon.driver.utils.DialogUtil;
import com.ixtevel.kon.driver.utils.ErrorHandleUtil;
import com.ixtevel.kon.driver.utils.InitBigAdsUtils;
import com.ixtevel.kon.driver.utils.PictureUtil;
import com.ixtevel.kon.driver.utils.PrefJsonUtil;
import com.ixtevel.kon.driver.utils.PrefUtil;
import com.ixtevel.kon.driver.utils.StartActivityUtil;
import com.ixtevel.kon.driver.utils.TimeUtil;
import com.ixtevel.kon.driver.utils.ToastUtil;
import com.ixtevel.kon.driver.utils.Utils;
import com.ixtevel.kon.driver.widget.NotifyingScrollView;
import com.ixtevel.kon.driver.widget.RippleBackground;
import com.ixtevel.kon.driver.widget.dialog.AddPicsDialog;
import com.ixtevel.kon.driver.widget.dialog.BottomSingleChoiceDialog;
import com.ixtevel.kon.driver.widget.dialog.CenterAlertDialog;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class HomeFragment extends BaseFragment implements
        TaskHomeContract.View,
        WeatherContract.View,
        BiddingCountContract.View,
        OneKeyContract.View,
        SwipeRefreshLayout.OnRefreshListener,
        LocationContract.View,
        TaskCountContract.View {

    @Bind(R.id.scroll_view)
    NotifyingScrollView scrollView;
    @Bind(R.id.rl_search)
    RelativeLayout rlSearch;
    @Bind(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @Bind(R.id.tv_weather)
    TextView tvWeather;
    @Bind(R.id.tv_city)
    TextView tvCity;
    @Bind(R.id.tv_temp)
    TextView tvTemp;
    @Bind(R.id.btn_list)
    Button btnList;
    @Bind(R.id.btn_map)
    Button btnMap;
    @Bind(R.id.rb_view)
    RippleBackground rbView;
    @Bind(R.id.view_circle)
    View viewCircle;
    @Bind(R.id.iv_handover)
    ImageView ivHandover;
    @Bind(R.id.rl_handover)
    RelativeLayout rlHandover;
    @Bind(R.id.iv_node)
    ImageView ivNode;
    @Bind(R.id.rl_node)
    RelativeLayout rlNode;
    @Bind(R.id.iv_scan)
    ImageView ivScan;
    @Bind(R.id.rl_scan)
    RelativeLayout rlScan;
    @Bind(R.id.tv_pickup)
    TextView tvPickup;
    @Bind(R.id.tv_pickup_day)
    TextView tvPickupDay;
    @Bind(R.id.tv_pickup_hour)
    TextView tvPickupHour;
    @Bind(R.id.tv_pickup_minute)
    TextView tvPickupMinute;
    @Bind(R.id.tv_pickup_second)
    TextView tvPickupSecond;
    @Bind(R.id.tv_pickup_count)
    TextView tvPickupCount;
    @Bind(R.id.tv_delivery)
    TextView tvDelivery;
    @Bind(R.id.tv_delivery_day)
    TextView tvDeliveryDay;
    @Bind(R.id.tv_delivery_hour)
    TextView tvDeliveryHour;
    @Bind(R.id.tv_delivery_minute)
    TextView tvDeliveryMinute;
    @Bind(R.id.tv_delivery_second)
    TextView tvDeliverySecond;
    @Bind(R.id.tv_delivery_count)
    TextView tvDeliveryCount;
    @Bind(R.id.iv_one_key_1)
    ImageView ivOneKey1;
    @Bind(R.id.iv_one_key_2)
    ImageView ivOneKey2;
    @Bind(R.id.tv_one_key)
    TextView tvOneKey;
    @Bind(R.id.rl_one_key_animator)
    RelativeLayout rlOneKeyAnimator;
    @Bind(R.id.tv_share)
    TextView tvShare;
    @Bind(R.id.tv_history)
    TextView tvHistory;
    @Bind(R.id.tv_data_usage)
    TextView tvDataUsage;
    @Bind(R.id.tv_upload_photo)
    TextView tvUploadPhoto;
    @Bind(R.id.view_line)
    View viewLine;
    @Bind(R.id.ll_big_ads)
    LinearLayout llBigAds;
    @Bind(R.id.ll_big_ads_boot)
    LinearLayout llBigAdsBoot;
    @Bind(R.id.tv_track)
    TextView tvTrack;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.rl_phone)
    RelativeLayout rlPhone;
    @Bind(R.id.tv_search)
    TextView tvSearch;
    @Bind(R.id.tv_pickup_delay)
    TextView tvPickupDelay;
    @Bind(R.id.tv_pickup_delay_count)
    TextView tvPickupDelayCount;
    @Bind(R.id.tv_delivery_delay)
    TextView tvDeliveryDelay;
    @Bind(R.id.tv_delivery_delay_count)
    TextView tvDeliveryDelayCount;
    @Bind(R.id.tv_bidding_count)
    TextView tvBiddingCount;
    @Bind(R.id.ll_pickup_timer)
    LinearLayout llPickupTimer;
    @Bind(R.id.ll_delivery_timer)
    LinearLayout llDeliveryTimer;
    @Bind(R.id.tv_event)
    TextView tvEvent;
    @Bind(R.id.ll_handover_task)
    LinearLayout llHandoverTask;

    /**
     * Photo category picked in the upload dialog, one of 1, 2, 3, 4 or 7. It is read later in
     * onActivityResult and forwarded as "type", so it has to be set before the camera starts.
     */
    private int currentType;
    /**
     * Rotates ivOneKey1 forever while the one-key status is non-zero; initOneKeyAnimator starts
     * and ends it.
     */
    private ObjectAnimator animator;
    /**
     * Bounces both one-key icons. A listener attached in initOneKeyAnimator restarts it after
     * every end, so it runs until that listener is removed.
     */
    private AnimatorSet animatorSet;
    /**
     * Ticks the pickup countdown views. It is null whenever no pickup countdown is running, and
     * each new timer cancels the previous one first.
     */
    private CountDownTimer pickupCountDown;
    /**
     * Delivery counterpart of pickupCountDown, with the same null and cancel rules.
     */
    private CountDownTimer deliveryCountDown;

    private WeatherPresenter weatherPresenter;
    private LocationPresenter locationPresenter;
    private BiddingCountPresenter biddingCountPresenter;
    private OneKeyPresenter oneKeyPresenter;
    private TaskCountPresenter countPresenter;
    private TaskHomePresenter taskHomePresenter;
    /**
     * Registered on the application context in initView and unregistered on the same context in
     * onDestroy.
     */
    private CheckReceiver checkReceiver;

    /**
     * Application context taken from the hosting activity. It is used for strings, colours,
     * preferences, broadcasts and the receiver, so those uses do not depend on the activity
     * staying alive.
     */
    private Context context;
    private BaseActivity activity;
    private Fragment fragment;
    /**
     * True in list mode, false in map mode. It decides which screen iv_handover and
     * ll_handover_task open and which anchor the operation guide page uses.
     */
    private boolean isCurrentList = true;
    /**
     * Last city name reported by showAddress. The receiver and errorLocation put it back on tvCity
     * after a checking message. It starts empty, so the label is blank until the first address
     * arrives.
     */
    private String city = "";
    /**
     * Set in showHandoverCount from the task home result. It decides whether tapping the handover
     * task row first asks which kind of work to run.
     */
    private boolean isContainEvent = false;

    /**
     * Arguments are an empty Bundle, so the fragment reads nothing from them.
     */
    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_navigation_homepage, container, false);
        // Binding runs before any field is used. It goes through HomeFragment$$ViewBinder and
        // throws if the layout lacks a required id.
        ButterKnife.bind(this, view);
        fragment = this;
        activity = (BaseActivity) getActivity();
        // The cast assumes the host is a BaseActivity, and the application context comes from that
        // host.
        context = activity.getApplicationContext();

        // 数量
        countPresenter = new TaskCountPresenter();
        // Each presenter receives the application context and this fragment as its callback View.
        // Only the one-key presenter uses initView instead of init.
        countPresenter.init(context, this);

        // 定位
        locationPresenter = new LocationPresenter();
        locationPresenter.init(context, this);

        // 任务集合
        taskHomePresenter = new TaskHomePresenter();
        taskHomePresenter.init(context, this);

        // 天气
        weatherPresenter = new WeatherPresenter();
        weatherPresenter.init(context, this);

        // 是否有竞标
        biddingCountPresenter = new BiddingCountPresenter();
        biddingCountPresenter.init(context, this);

        // 一键
        oneKeyPresenter = new OneKeyPresenter();
        oneKeyPresenter.initView(context, this);

        return view;
    }

    @Override
    public void initView() {
        // The receiver is registered before gpsStatus() runs further down, so the checking
        // broadcast sent there is already caught by this fragment.
        checkReceiver = new CheckReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.ixtevel.kon.driver.LocationChecking");
        intentFilter.addAction("com.ixtevel.kon.driver.LocationCheckError");
        intentFilter.addAction("com.ixtevel.kon.driver.LocationCheckSuccess");
        intentFilter.addAction("com.ixtevel.kon.driver.checkVersion");
        context.registerReceiver(checkReceiver, intentFilter);

        // Hands the search bar to the scroll view as its header.
        scrollView.setHeader(rlSearch);
        // change loading icon start offset
        int startOffset = getResources().getDimensionPixelSize(R.dimen.swipe_refresh_progress_bar_start_margin);
        int endOffset = getResources().getDimensionPixelSize(R.dimen.swipe_refresh_progress_bar_end_margin);
        int swipeTop = getResources().getDimensionPixelSize(R.dimen.swipe_top);
        // The spinner's start and end offsets are both shifted down by swipe_top. With swipeTop
        // 100 px, a start margin of 20 px and an end margin of 80 px, the spinner would travel
        // from 120 px to 180 px. The first argument false keeps it from scaling.
        refreshLayout.setProgressViewOffset(false, swipeTop + startOffset, swipeTop + endOffset);

        // Initial styling is the list-mode look, to match isCurrentList = true. The btn_list and
        // btn_map click cases apply the same two styles when the mode changes.
        btnList.setTextColor(ContextCompat.getColor(context, R.color.font_home_blue_color));
        btnList.setBackgroundResource(R.drawable.shape_home_pressed_with_left_corner);
        btnMap.setTextColor(ContextCompat.getColor(context, R.color.font_white_60percent_color));
        btnMap.setBackgroundResource(R.drawable.shape_home_normal_with_right_corner);
        isCurrentList = true;

        // Stays hidden until showHandoverCount makes it visible with real data.
        llHandoverTask.setVisibility(View.INVISIBLE);

        // Shows a count of 0 until showBiddingCount replaces it.
        tvBiddingCount.setText(context.getString(R.string.bidding_count, 0));

        // The temperature is hidden until showCityWeather gets a day or night entry. The one-key
        // text shows and the animated icons stay hidden until a non-zero status arrives.
        tvTemp.setVisibility(View.INVISIBLE);
        tvOneKey.setVisibility(View.VISIBLE);
        rlOneKeyAnimator.setVisibility(View.INVISIBLE);
        // One full turn per 1000 ms with a linear interpolator, so the speed is constant, repeated
        // without end until ended.
        animator = ObjectAnimator.ofFloat(ivOneKey1, View.ROTATION, 0, 360);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(1000);
        animator.setRepeatCount(ObjectAnimator.INFINITE);

        // Each icon rises 12 px and drops back. Both move together over 1000 ms after a 2000 ms
        // delay. Because the restart listener calls start again and the delay applies to each
        // start, the hop repeats roughly every 3000 ms.
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(ivOneKey1, View.TRANSLATION_Y, 0, -12, 0);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(ivOneKey2, View.TRANSLATION_Y, 0, -12, 0);
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(animator1, animator2);
        animatorSet.setDuration(1000);
        animatorSet.setStartDelay(2000);
        animatorSet.setInterpolator(new BounceInterpolator());

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.bg_main_orange);

        // The first round of requests. Task count is requested only here, while the other requests
        // are repeated by onRefresh, and some of them by onResume. Location is requested before
        // weather because the weather request is made from showAddress once a city is known.
        countPresenter.taskCount();
        taskHomePresenter.taskHome(this);
        oneKeyPresenter.oneKey(this);
        biddingCountPresenter.biddingCount(this);
        locationPresenter.location(this, false);
        gpsStatus();

        // Draws the large-ad area from stored configuration.
        initAction();

        // Loads the digital font from assets once and applies it to the eight countdown digit
        // views.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/DIGITAL-Regular.ttf");
        tvPickupDay.setTypeface(typeface);
        tvPickupHour.setTypeface(typeface);
        tvPickupMinute.setTypeface(typeface);
        tvPickupSecond.setTypeface(typeface);
        tvDeliveryDay.setTypeface(typeface);
        tvDeliveryHour.setTypeface(typeface);
        tvDeliveryMinute.setTypeface(typeface);
        tvDeliverySecond.setTypeface(typeface);
    }

    /**
     * When fence is positive and there is no footprint, or its status is 0, a prompt appears whose
     * only button opens OneKeyActivity. In any other case nothing happens. In this class only
     * initView requests this result.
     */
    @Override
    public void showTaskCount(TaskCount bean) {
        if (bean.getFence() > 0) {
            if (bean.getFootprint() == null || bean.getFootprint().getStatus() == 0) {
                new CenterAlertDialog.Builder(activity)
                        .setTitle(R.string.bidding_start_one_key)
                        .setFirstMessage(R.string.dialog_one_key_tips)
                        .setFirstSize(18)
                        .setOnlyCancelButton(R.string.dialog_go_start, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                StartActivityUtil.start(activity, OneKeyActivity.class);
                            }
                        })
                        .create().show();
            }
        }
    }

    @Override
    public void loading() {
        // do nothing
    }

    @Override
    public void showWeather(CityWeather bean) {
        showCityWeather(bean);
    }

    @Override
    public void networkErrorWeather() {
        // Stops the spinner that a swipe may have started. No retry is scheduled on a network
        // failure.
        refreshLayout.setRefreshing(false);
    }

    /**
     * Stops the spinner and schedules one retry 10000 ms later, using whatever text tvCity holds
     * at that moment. The retry is skipped if the activity is finishing. Every further error
     * schedules another retry, so repeated failures retry every 10 seconds.
     */
    @Override
    public void errorWeather(String msg) {
        refreshLayout.setRefreshing(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!activity.isFinishing())
                    weatherPresenter.weather(HomeFragment.this, tvCity.getText().toString());
            }
        }, 10000);
    }

    @Override
    public void showBiddingCount(String totalCount) {
        // totalCount is parsed with Integer.valueOf, so text that is not a number throws
        // NumberFormatException here instead of showing a count.
        tvBiddingCount.setText(context.getString(R.string.bidding_count, Integer.valueOf(totalCount)));
    }

    @Override
    public void networkErrorBiddingCount() {

    }

    @Override
    public void errorBiddingCount(String result) {

    }

    @Override
    public void loadingOneKey() {

    }

    @Override
    public void showOneKey(OneKeyBase base) {
        // A status of 0 stops the one-key animation and shows the text; any other value starts it.
        initOneKeyAnimator(base.getStatus());
    }

    @Override
    public void networkErrorOneKey() {

    }

    @Override
    public void errorOneKey(String result) {

    }

    /**
     * Network failures only stop the spinner and show a toast. Server errors go through
     * ErrorHandleUtil with the activity.
     */
    @Override
    public void networkErrorTask() {
        refreshLayout.setRefreshing(false);
        ToastUtil.showShortToast(context, R.string.toast_network_error);
    }

    @Override
    public void errorTask(String result) {
        refreshLayout.setRefreshing(false);
        ErrorHandleUtil.formatError(activity, result);
    }

    @Override
    public void showTaskHome(TaskHome base) {
        // The spinner is stopped before the labels are redrawn, so a successful refresh always
        // ends the pull gesture.
        refreshLayout.setRefreshing(false);
        showHandoverCount(base);
    }

    /**
     * Repeats the initView requests except the task count, then redraws the ads. Weather is
     * refreshed indirectly, through location then showAddress.
     */
    @Override
    public void onRefresh() {
        taskHomePresenter.taskHome(this);
        oneKeyPresenter.oneKey(this);
        biddingCountPresenter.biddingCount(this);
        locationPresenter.location(this, false);
        gpsStatus();

        initAction();
    }

    @Override
    public void loadingLocation() {

    }

    /**
     * Stores the coordinates in preferences and starts a new DiagnosisPresenter for each fix it
     * receives.
     */
    @Override
    public void showLatLng(BDLocation location) {
        PrefUtil.setLat(context, location.getLatitude());
        PrefUtil.setLng(context, location.getLongitude());

        // 获取异常
        DiagnosisPresenter diagnosisPresenter = new DiagnosisPresenter();
        diagnosisPresenter.init(context);
        diagnosisPresenter.diagnosis(location);
    }

    @Override
    public void showGpsLatLng(double latitude, double longitude) {

    }

    /**
     * The only place that updates city. The weather request depends on this callback, so weather
     * is never fetched before an address is known.
     */
    @Override
    public void showAddress(double latitude, double longitude, String address, String city) {
        this.city = city;
        tvCity.setText(city);
        // 获取天气
        weatherPresenter.weather(this, city);
    }

    /**
     * Keeps the last known city text and switches the icon to the unusual-location drawable.
     */
    @Override
    public void errorLocation() {
        tvCity.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.home_location_unusual, 0, 0);
        tvCity.setText(city);
    }

    /**
     * Status 0 ends both animators and shows the text; any other status shows the icons and starts
     * them. Each animator is started only if it is not already running. Because of that, repeated
     * non-zero calls while the bounce set runs do not stack extra restart listeners.
     */
    private void initOneKeyAnimator(int status) {
        // status为0表示停止状态，其余表示开始状态
        if (status == 0) {
            if (animator != null && animator.isStarted()) {
                animator.end();
            }

            // Removing the listeners stops the restart loop, so ending the bounce set does not
            // start it again.
            if (animatorSet != null && animatorSet.isStarted()) {
                animatorSet.removeAllListeners();
                animatorSet.end();
            }

            tvOneKey.setVisibility(View.VISIBLE);
            rlOneKeyAnimator.setVisibility(View.INVISIBLE);
        } else {
            tvOneKey.setVisibility(View.INVISIBLE);
            rlOneKeyAnimator.setVisibility(View.VISIBLE);
            if (animator != null) {
                if (!animator.isStarted()) animator.start();
            }

            if (animatorSet != null) {
                if (!animatorSet.isStarted()) {
                    animatorSet.start();
                    animatorSet.addListener(new AnimatorListenerAdapter() {

                        // Belongs to this one listener. A cancel() call on the set fires
                        // onAnimationCancel before onAnimationEnd, so the flag blocks the restart
                        // for that end only, and the next onAnimationStart clears it.
                        boolean isCancel = false;

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            if (!isCancel) {
                                // Restarting from onAnimationEnd brings back the 2000 ms start
                                // delay, which is what spaces the hops out.
                                animation.start();
                            }
                        }

                        @Override
                        public void onAnimationStart(Animator animation) {
                            super.onAnimationStart(animation);
                            isCancel = false;
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                            super.onAnimationCancel(animation);
                            isCancel = true;
                        }
                    });
                }
            }
        }

    }

    /**
     * If the stored big-ad configuration is null or has no contents, the ad container is hidden.
     * Otherwise InitBigAdsUtils fills llBigAds. This method does not make llBigAdsBoot visible
     * again in either branch.
     */
    private void initAction() {
        ConfigApp.User.BigAds bigAds = PrefJsonUtil.getBigAds(activity);
        if (bigAds == null || bigAds.getContents().size() == 0) {
            llBigAdsBoot.setVisibility(View.GONE);
        } else {
            InitBigAdsUtils.initBigAds(activity, this, bigAds, llBigAds);
        }
    }

    /**
     * Sends the checking action. This fragment's own receiver picks it up and shows the checking
     * state. The success and error actions that end that state come from elsewhere.
     */
    private void gpsStatus() {
        Intent intent = new Intent();
        intent.setAction("com.ixtevel.kon.driver.LocationChecking");
        context.sendBroadcast(intent);
    }

    /**
     * Registered without a handler, so onReceive runs on the main thread and can touch the views
     * directly.
     */
    private class CheckReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing intent or action is treated like a failed check: unusual icon, last known
            // city.
            if (intent == null || intent.getAction() == null) {
                tvCity.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.home_location_unusual, 0, 0);
                tvCity.setText(city);
                return;
            }

            switch (intent.getAction()) {
                case "com.ixtevel.kon.driver.LocationChecking":
                    // The city label is disabled while checking, so tapping it cannot open the
                    // location screen until success or error re-enables it.
                    tvCity.setEnabled(false);
                    tvCity.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.home_location_abnormal, 0, 0);
                    tvCity.setText(R.string.location_checking_home);
                    break;
                case "com.ixtevel.kon.driver.LocationCheckSuccess":
                    tvCity.setEnabled(true);
                    tvCity.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.home_location_normal, 0, 0);
                    tvCity.setText(city);
                    break;
                case "com.ixtevel.kon.driver.LocationCheckError":
                    tvCity.setEnabled(true);
                    tvCity.setText(city);
                    // The result extra defaults to 0 when absent. Only -1 keeps the unusual icon;
                    // any other value, including a missing extra, shows the abnormal icon.
                    int result = intent.getIntExtra("result", 0);
                    int resource = R.drawable.home_location_unusual;
                    if (result != -1)
                        resource = R.drawable.home_location_abnormal;
                    tvCity.setCompoundDrawablesWithIntrinsicBounds(0, resource, 0, 0);
                    break;
                // A version check broadcast only redraws the ad area.
                case "com.ixtevel.kon.driver.checkVersion":
                    // 重绘大图广告列表
                    initAction();
                    break;
            }
        }
    }

    /**
     * Uses only the first entry of the data list and returns if the list is empty. Day data wins
     * over night data. The icon index is status_icon minus 1, so status_icon 1 selects
     * WEATHER_ICON[0]. Each branch caches the shown city, temperature and icon status through
     * PrefJsonUtil. If both day and night are null, nothing changes.
     */
    private void showCityWeather(CityWeather base) {
        if (base.getData().size() == 0) return;
        CityWeather.DayNight dayNight = base.getData().get(0);
        if (dayNight.getDay() != null || dayNight.getNight() != null) {
            tvTemp.setVisibility(View.VISIBLE);
            // 做天气的缓存
            LaunchWeather weather = new LaunchWeather();
            weather.setCity(city);
            // With both halves present, the label uses the day status and icon, and the
            // temperature string gets the day value followed by the night value. Only the day
            // values are cached.
            if (dayNight.getDay() != null && dayNight.getNight() != null) {
                tvWeather.setText(dayNight.getDay().getStatus_name());
                tvWeather.setCompoundDrawablesWithIntrinsicBounds(0, Constants.WEATHER_ICON[dayNight.getDay().getStatus_icon() - 1], 0, 0);
                tvTemp.setText(context.getString(R.string.homepage_high_light_temperature,
                        dayNight.getDay().getTemperature(),
                        dayNight.getNight().getTemperature()));
                weather.setTemp(dayNight.getDay().getTemperature());
                weather.setStatus(dayNight.getDay().getStatus_icon());
                PrefJsonUtil.setWeather(context, weather);
            } else if (dayNight.getDay() != null) {
                tvWeather.setText(dayNight.getDay().getStatus_name());
                tvWeather.setCompoundDrawablesWithIntrinsicBounds(0, Constants.WEATHER_ICON[dayNight.getDay().getStatus_icon() - 1], 0, 0);
                tvTemp.setText(context.getString(R.string.homepage_temperature, dayNight.getDay().getTemperature()));
                weather.setTemp(dayNight.getDay().getTemperature());
                weather.setStatus(dayNight.getDay().getStatus_icon());
                PrefJsonUtil.setWeather(context, weather);
            } else if (dayNight.getNight() != null) {
                tvWeather.setText(dayNight.getNight().getStatus_name());
                tvWeather.setCompoundDrawablesWithIntrinsicBounds(0, Constants.WEATHER_ICON[dayNight.getNight().getStatus_icon() - 1], 0, 0);
                tvTemp.setText(context.getString(R.string.homepage_temperature, dayNight.getNight().getTemperature()));
                weather.setTemp(dayNight.getNight().getTemperature());
                weather.setStatus(dayNight.getNight().getStatus_icon());
                PrefJsonUtil.setWeather(context, weather);
            }
        }
    }

    /**
     * Each side, pickup then delivery, ends in one of three states. With no tasks it shows the
     * empty text and cancels its timer. With a non-zero overdue count it shows the task and
     * overdue counts and cancels its timer. Otherwise it shows the task count and counts down to
     * the first operate time. For example, load tasks 3 with un_handle 0 shows "3" and starts the
     * pickup timer.
     */
    private void showHandoverCount(TaskHome base) {
        llHandoverTask.setVisibility(View.VISIBLE);

        // The ripple runs when either side has tasks, and the static circle shows only when both
        // sides are at 0.
        if (base.getLoad().getTasks() == 0 && base.getUnload().getTasks() == 0) {
            rbView.stopRippleAnimation();
            viewCircle.setVisibility(View.VISIBLE);
        } else {
            viewCircle.setVisibility(View.GONE);
            rbView.startRippleAnimation();
        }

        // 待提货
        if (base.getLoad().getTasks() == 0) {
            tvPickup.setVisibility(View.VISIBLE);
            tvPickup.setText(R.string.task_pickup_no_available);
            tvPickupCount.setVisibility(View.INVISIBLE);
            llPickupTimer.setVisibility(View.INVISIBLE);
            tvPickupDelay.setVisibility(View.INVISIBLE);
            tvPickupDelayCount.setVisibility(View.INVISIBLE);

            if (pickupCountDown != null) {
                pickupCountDown.cancel();
                pickupCountDown = null;
            }
        } else if (base.getLoad().getUn_handle() != 0) {
            tvPickup.setVisibility(View.VISIBLE);
            tvPickup.setText(R.string.task_pickup_count);
            tvPickupCount.setVisibility(View.VISIBLE);
            tvPickupCount.setText(String.valueOf(base.getLoad().getTasks()));
            llPickupTimer.setVisibility(View.INVISIBLE);
            tvPickupDelay.setVisibility(View.VISIBLE);
            tvPickupDelay.setText(R.string.task_home_delay_count);
            tvPickupDelayCount.setVisibility(View.VISIBLE);
            tvPickupDelayCount.setText(String.valueOf(base.getLoad().getUn_handle()));

            if (pickupCountDown != null) {
                pickupCountDown.cancel();
                pickupCountDown = null;
            }
        } else {
            tvPickup.setVisibility(View.VISIBLE);
            tvPickup.setText(R.string.task_pickup_count);
            tvPickupCount.setVisibility(View.VISIBLE);
            tvPickupCount.setText(String.valueOf(base.getLoad().getTasks()));
            llPickupTimer.setVisibility(View.VISIBLE);
            tvPickupDelay.setVisibility(View.INVISIBLE);
            tvPickupDelayCount.setVisibility(View.INVISIBLE);

            initPickupCountDownTimer(base.getLoad().getFirst_operate_time());

        }

        // 待交付
        if (base.getUnload().getTasks() == 0) {
            tvDelivery.setVisibility(View.VISIBLE);
            tvDelivery.setText(R.string.task_delivery_no_available);
            tvDeliveryCount.setVisibility(View.INVISIBLE);
            llDeliveryTimer.setVisibility(View.INVISIBLE);
            tvDeliveryDelay.setVisibility(View.INVISIBLE);
            tvDeliveryDelayCount.setVisibility(View.INVISIBLE);

            if (deliveryCountDown != null) {
                deliveryCountDown.cancel();
                deliveryCountDown = null;
            }
        } else if (base.getUnload().getUn_handle() != 0) {
            tvDelivery.setVisibility(View.VISIBLE);
            tvDelivery.setText(R.string.task_delivery_count);
            tvDeliveryCount.setVisibility(View.VISIBLE);
            tvDeliveryCount.setText(String.valueOf(base.getUnload().getTasks()));
            llDeliveryTimer.setVisibility(View.INVISIBLE);
            tvDeliveryDelay.setVisibility(View.VISIBLE);
            tvDeliveryDelay.setText(R.string.task_home_delay_count);
            tvDeliveryDelayCount.setVisibility(View.VISIBLE);
            tvDeliveryDelayCount.setText(String.valueOf(base.getUnload().getUn_handle()));

            if (deliveryCountDown != null) {
                deliveryCountDown.cancel();
                deliveryCountDown = null;
            }
        } else {
            tvDelivery.setVisibility(View.VISIBLE);
            tvDelivery.setText(R.string.task_delivery_count);
            tvDeliveryCount.setVisibility(View.VISIBLE);
            tvDeliveryCount.setText(String.valueOf(base.getUnload().getTasks()));
            llDeliveryTimer.setVisibility(View.VISIBLE);
            tvDeliveryDelay.setVisibility(View.INVISIBLE);
            tvDeliveryDelayCount.setVisibility(View.INVISIBLE);

            initDeliveryCountDownTimer(base.getUnload().getFirst_operate_time());
        }

        // 事件
        isContainEvent = base.getCustomevent() != 0;
        tvEvent.setText(isContainEvent ? R.string.homepage_task_contain_event : R.string.homepage_task_contain_no_event);
    }

    /**
     * firstTime is in seconds and is multiplied by 1000 before now is subtracted. Any existing
     * timer is cancelled first, so only one pickup timer ticks at a time.
     */
    private void initPickupCountDownTimer(long firstTime) {
        if (pickupCountDown != null) {
            pickupCountDown.cancel();
            pickupCountDown = null;
        }

        // Example: a firstTime 90 seconds ahead gives about 90000 ms, ticking once per 1000 ms. A
        // firstTime at or before now gives a value of 0 or less, and CountDownTimer then calls
        // onFinish at start, which writes the zero text.
        final long millis = firstTime * 1000 - System.currentTimeMillis();
        pickupCountDown = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (llPickupTimer.getVisibility() == View.VISIBLE) {
                    // The remaining seconds are formatted by TimeUtil and split on spaces. The
                    // four views read parts 0 to 3 as day, hour, minute and second, so the
                    // formatted text must contain at least four space-separated parts.
                    String[] countDown = TimeUtil.getCountDownWithCurrentForZh(millisUntilFinished / 1000).split(" ");
                    tvPickupDay.setText(countDown[0]);
                    tvPickupHour.setText(countDown[1]);
                    tvPickupMinute.setText(countDown[2]);
                    tvPickupSecond.setText(countDown[3]);
                }
            }

            @Override
            public void onFinish() {
                // Zeros are written only while the timer row is visible; if the row was hidden,
                // the old digits stay in place.
                if (llPickupTimer.getVisibility() == View.VISIBLE) {
                    tvPickupDay.setText(context.getString(R.string.homepage_zero));
                    tvPickupHour.setText(context.getString(R.string.homepage_zero));
                    tvPickupMinute.setText(context.getString(R.string.homepage_zero));
                    tvPickupSecond.setText(context.getString(R.string.homepage_zero));
                }
            }
        };
        pickupCountDown.start();
    }

    /**
     * Same scheme as the pickup timer: seconds times 1000 minus now, one tick per second, and the
     * previous timer cancelled first. It drives the delivery digit views.
     */
    private void initDeliveryCountDownTimer(long firstTime) {
        if (deliveryCountDown != null) {
            deliveryCountDown.cancel();
            deliveryCountDown = null;
        }

        final long millis = firstTime * 1000 - System.currentTimeMillis();
        deliveryCountDown = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (llDeliveryTimer.getVisibility() == View.VISIBLE) {
                    String[] countDown = TimeUtil.getCountDownWithCurrentForZh(millisUntilFinished / 1000).split(" ");
                    tvDeliveryDay.setText(countDown[0]);
                    tvDeliveryHour.setText(countDown[1]);
                    tvDeliveryMinute.setText(countDown[2]);
                    tvDeliverySecond.setText(countDown[3]);
                }
            }

            @Override
            public void onFinish() {
                if (llDeliveryTimer.getVisibility() == View.VISIBLE) {
                    tvDeliveryDay.setText(context.getString(R.string.homepage_zero));
                    tvDeliveryHour.setText(context.getString(R.string.homepage_zero));
                    tvDeliveryMinute.setText(context.getString(R.string.homepage_zero));
                    tvDeliverySecond.setText(context.getString(R.string.homepage_zero));
                }
            }
        };
        deliveryCountDown.start();
    }

    @Override
    public void onResume() {
        // Re-requesting task home and one-key status on every resume restarts the ripple and
        // one-key animations that onPause stopped.
        taskHomePresenter.taskHome(this);
        oneKeyPresenter.oneKey(this);
        super.onResume();
    }

    @Override
    public void onPause() {
        // Status 0 ends both one-key animators and removes the bounce restart listener; the ripple
        // is stopped as well.
        initOneKeyAnimator(0);
        rbView.stopRippleAnimation();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Unregisters on the same application context used in initView. The timers are cancelled
        // here so they stop ticking once the fragment is destroyed.
        if (checkReceiver != null)
            context.unregisterReceiver(checkReceiver);
        if (pickupCountDown != null)
            pickupCountDown.cancel();
        if (deliveryCountDown != null)
            deliveryCountDown.cancel();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs HomeFragment$$ViewBinder.unbind, which nulls every bound field.
        ButterKnife.unbind(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Handles only a successful camera return. It compresses the photo at
            // PictureUtil.currentPhotoPath and opens TaskSubmitPicActivity with the compressed
            // path and the category stored in currentType. Cancelled captures and other request
            // codes fall through to super.
            case ReqCode.TAKE_PICTURE:
                if (resultCode != Activity.RESULT_OK) break;
                Bundle bundle = new Bundle();
                bundle.putInt("type", currentType);
                bundle.putString("path", PictureUtil.compressPicture(PictureUtil.currentPhotoPath));
                StartActivityUtil.start(activity, TaskSubmitPicActivity.class, bundle);
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the results to the permissions dispatcher, which calls showAll, deniedAnyOne or
        // onAnyOneNeverAskAgain according to grantResults.
        HomeFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Runs only once both camera and storage permissions are held. The TAKE_PICTURE request code
     * is the one onActivityResult waits for.
     */
    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showAll() {
        Utils.takePhoto(activity, fragment, ReqCode.TAKE_PICTURE);
    }

    /**
     * Re-issues the same permission check, so a denial leads straight to another request or to the
     * rationale dialog.
     */
    @OnPermissionDenied({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void deniedAnyOne() {
        HomeFragmentPermissionsDispatcher.showAllWithPermissionCheck(this);
    }

    @OnShowRationale({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showRationaleForAnyOne(final PermissionRequest request) {
        // The rationale text lists only the permissions that are still missing.
        DialogUtil.showRationaleDialog(activity, getPermissionContent(false), request);
    }

    @OnNeverAskAgain({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onAnyOneNeverAskAgain() {
        DialogUtil.showSettingDialog(activity, getPermissionContent(true), false);
    }

    /**
     * Adds one line for each missing permission, camera first. With both missing the result is the
     * camera line, a newline, then the storage line. With only storage missing it is the storage
     * line alone. With both granted it is an empty string. The isNever flag switches between
     * rationale texts and never-ask-again texts.
     */
    private String getPermissionContent(boolean isNever) {
        StringBuilder stringBuilder = new StringBuilder("");
        if (!PermissionUtils.hasSelfPermissions(context, Manifest.permission.CAMERA)) {
            stringBuilder.append(context.getString(isNever ? R.string.permission_never_ask_again_camera : R.string.permission_rationale_camera)).append("\n");
        }
        if (!PermissionUtils.hasSelfPermissions(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            stringBuilder.append(context.getString(isNever ? R.string.permission_never_ask_again_storage : R.string.permission_rationale_storage));
        }
        return stringBuilder.toString();
    }

    @OnClick({R.id.rl_one_key,R.id.tv_city, R.id.btn_list, R.id.btn_map, R.id.iv_handover, R.id.iv_node,
            R.id.iv_scan, R.id.tv_upload_photo, R.id.tv_share, R.id.tv_history, R.id.tv_data_usage,
            R.id.ll_operation_guide, R.id.rl_phone, R.id.tv_more_help, R.id.ll_scan, R.id.ll_one_key, R.id.ll_bidding,
            R.id.rl_bidding_ongoing, R.id.tv_bidding_success, R.id.tv_bidding_fail, R.id.tv_search,R.id.ll_handover_task})
    void onClick(View view) {
        // Dispatches on the clicked view's id. Every id bound in HomeFragment$$ViewBinder arrives
        // here, including ids such as rl_search that have no case.
        switch (view.getId()) {
            case R.id.rl_one_key:
                StartActivityUtil.start(activity, OneKeyActivity.class, 5);
                break;
            case R.id.tv_city:
                activity.startActivity(new Intent(activity, LocationActivity.class));
                ActivityTransitionUtil.startActivityFromTop(activity);
                break;
            case R.id.iv_scan:
                Bundle scanBundle = new Bundle();
                scanBundle.putBoolean("is_quick", true);
                scanBundle.putString("tag", "/in/androidD/shortcut/scanQr");
                StartActivityUtil.start(activity, CaptureActivity.class, scanBundle, ReqCode.HANDOVER);
                break;
            case R.id.btn_list:
                // Restyles only when the mode actually changes. The last argument to AnimationUtil
                // (true here, false in the map case) sets the direction of the icon swap on
                // ivHandover.
                if (!isCurrentList) {
                    btnList.setTextColor(ContextCompat.getColor(context, R.color.font_home_blue_color));
                    btnList.setBackgroundResource(R.drawable.shape_home_pressed_with_left_corner);
                    btnMap.setTextColor(ContextCompat.getColor(context, R.color.font_white_60percent_color));
                    btnMap.setBackgroundResource(R.drawable.shape_home_normal_with_right_corner);
                    isCurrentList = true;

                    AnimationUtil.startAnimation(context, ivHandover, R.drawable.home_button_list, R.drawable.home_button_map, true);
                }
                break;
            case R.id.btn_map:
                if (isCurrentList) {
                    btnList.setTextColor(ContextCompat.getColor(context, R.color.font_white_60percent_color));
                    btnList.setBackgroundResource(R.drawable.shape_home_normal_with_left_corner);
                    btnMap.setTextColor(ContextCompat.getColor(context, R.color.font_home_blue_color));
                    btnMap.setBackgroundResource(R.drawable.shape_home_pressed_with_right_corner);
                    isCurrentList = false;

                    AnimationUtil.startAnimation(context, ivHandover, R.drawable.home_button_list, R.drawable.home_button_map, false);
                }
                break;
            case R.id.rl_bidding_ongoing:
                Bundle ongoing = new Bundle();
                ongoing.putInt("bidding_status", Type.TYPE_FOR_BIDDING_ONGOING);
                StartActivityUtil.start(activity, BiddingActivity.class, ongoing);
                break;
            case R.id.tv_bidding_success:
                Bundle success = new Bundle();
                success.putInt("bidding_status", Type.TYPE_FOR_BIDDING_SUCCESSED);
                StartActivityUtil.start(activity, BiddingActivity.class, success);
                break;
            case R.id.tv_bidding_fail:
                Bundle fail = new Bundle();
                fail.putInt("bidding_status", Type.TYPE_FOR_BIDDING_FAILED);
                StartActivityUtil.start(activity, BiddingActivity.class, fail);
                break;
            case R.id.iv_handover:
                // List mode opens the handover screen with the HANDOVER request code. Map mode
                // opens the work screen through the fragment's own startActivity.
                if (isCurrentList) {
                    StartActivityUtil.start(activity, TaskHandoverActivity.class, ReqCode.HANDOVER);
                } else {
                    startActivity(new Intent(activity, TaskWorkActivity.class));
                }
                break;
            case R.id.iv_node:
                StartActivityUtil.start(activity, TaskEventActivity.class);
                break;
            case R.id.tv_more_help:
                Bundle helpBundle = new Bundle();
                helpBundle.putString("url", ConfigUtil.wwwPrefix(context) + "/static/app/android/help_zjb_catalog.html");
                helpBundle.putString("tag", "/in/androidD/help/help");
                StartActivityUtil.start(activity, HelpActivity.class, helpBundle);
                break;
            case R.id.ll_operation_guide:
                Bundle operationBundle = new Bundle();
                StringBuilder operationBuilder = new StringBuilder();
                // The guide page anchor follows the current mode: id=1 for list mode, id=2 for map
                // mode.
                operationBuilder.append(ConfigUtil.wwwPrefix(context))
                        .append(isCurrentList ? "/static/app/android/operation.html#id=1" : "/static/app/android/operation.html#id=2");
                operationBundle.putString("url", operationBuilder.toString());
                operationBundle.putString("tag", "/in/androidD/help/guide");
                StartActivityUtil.start(activity, HelpActivity.class, operationBundle);
                break;
            case R.id.ll_scan:
                Bundle scanBundle1 = new Bundle();
                scanBundle1.putString("url", ConfigUtil.wwwPrefix(context) + "/static/app/android/zjb/help_zjb_smjj.html");
                scanBundle1.putString("tag", "/in/androidD/help/scanQr");
                StartActivityUtil.start(activity, HelpActivity.class, scanBundle1);
                break;
            case R.id.ll_bidding:
                Bundle biddingBundle = new Bundle();
                biddingBundle.putString("url", ConfigUtil.wwwPrefix(context) + "/static/app/android/zjb/help_zjb_jj.html");
                biddingBundle.putString("tag", "/in/androidD/help/bid");
                StartActivityUtil.start(activity, HelpActivity.class, biddingBundle);
                break;
            case R.id.ll_one_key:
                Bundle xzjBundle = new Bundle();
                xzjBundle.putString("url", ConfigUtil.wwwPrefix(context) + "/static/app/android/zjb/help_zjb_xzj.html");
                xzjBundle.putString("tag", "/in/androidD/help/track");
                StartActivityUtil.start(activity, HelpActivity.class, xzjBundle);
                break;
            case R.id.rl_phone:
                Utils.callCustomNumber(getActivity());
                break;
            case R.id.tv_share:
                StartActivityUtil.start(activity, TaskSharedActivity.class);
                break;
            case R.id.tv_history:
                StartActivityUtil.start(activity, TaskHistoryActivity.class);
                break;
            case R.id.tv_data_usage:
                StartActivityUtil.start(activity, DataUsageActivity.class);
                break;
            case R.id.tv_upload_photo:
                setGoogleTag("/in/androidD/shortcut/photoTypeChoose");
                // Each category button stores its currentType value before the permission check,
                // because onActivityResult reads that value once the camera returns. The dialog is
                // dismissed after the check starts.
                final AddPicsDialog dialog = new AddPicsDialog(activity);
                dialog.setOnPickupListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        currentType = 1;
                        HomeFragmentPermissionsDispatcher.showAllWithPermissionCheck(HomeFragment.this);
                        dialog.dismiss();
                    }
                });
                dialog.setOnDeliveryListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        currentType = 2;
                        HomeFragmentPermissionsDispatcher.showAllWithPermissionCheck(HomeFragment.this);
                        dialog.dismiss();
                    }
                });
                dialog.setOnReceiptListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        currentType = 3;
                        HomeFragmentPermissionsDispatcher.showAllWithPermissionCheck(HomeFragment.this);
                        dialog.dismiss();
                    }
                });
                dialog.setOnCarListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        currentType = 4;
                        HomeFragmentPermissionsDispatcher.showAllWithPermissionCheck(HomeFragment.this);
                        dialog.dismiss();
                    }
                });
                dialog.setOnOtherListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        currentType = 7;
                        HomeFragmentPermissionsDispatcher.showAllWithPermissionCheck(HomeFragment.this);
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
            case R.id.ll_handover_task:
                // With events present, the user chooses between running handover work (list or map
                // screen, as for iv_handover) and opening the event tasks. Without events, the
                // mode-based screen opens directly.
                if (isContainEvent) {
                    new BottomSingleChoiceDialog.Builder(activity)
                            .setTitle(R.string.dialog_execute_option)
                            .setPositiveFirstButton(R.string.dialog_execute_contain_no_event, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    if (isCurrentList) {
                                        StartActivityUtil.start(activity, TaskHandoverActivity.class, ReqCode.HANDOVER);
                                    } else {
                                        startActivity(new Intent(activity, TaskWorkActivity.class));
                                    }
                                }
                            })
                            .setPositiveOneButton(R.string.dialog_execute_contain_event, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    StartActivityUtil.start(activity, TaskEventActivity.class);
                                }
                            })
                            .setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .create().show();
                } else {
                    if (isCurrentList) {
                        StartActivityUtil.start(activity, TaskHandoverActivity.class, ReqCode.HANDOVER);
                    } else {
                        startActivity(new Intent(activity, TaskWorkActivity.class));
                    }
                }
                break;
            case R.id.tv_search:
                StartActivityUtil.start(activity, TaskSearchActivity.class, 5);
                break;
            default:
                break;
        }
    }
}
