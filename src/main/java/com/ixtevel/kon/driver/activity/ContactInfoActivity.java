/*
 * Shows the signed-in driver's own contact card (avatar, nickname, mobile number and a QR code
 * image) from the locally stored profile, plus a three-tab pager of achievement statistics fetched
 * from the server. onCreate builds the views, fills the card from the stored profile, then
 * requests the stats. The pager gets its adapter only inside the success callback, so the tab
 * fragments are built after the userStats field has been set. The adapter keeps each tab fragment
 * in an activity field and hands it its own slice of userStats as a Bundle argument. Analytics
 * tracking starts and stops with the activity's visibility when the environment number is 0.
 */
package com.ixtevel.kon.driver.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.application.ExitApplication;
import com.ixtevel.kon.driver.entity.UserProfileNick;
import com.ixtevel.kon.driver.entity.UserStats;
import com.ixtevel.kon.driver.fragment.BaseFragment;
import com.ixtevel.kon.driver.fragment.PersonalStatsFragment;
import com.ixtevel.kon.driver.fragment.TaskStatsFragment;
import com.ixtevel.kon.driver.fragment.TransportStatsFragment;
import com.ixtevel.kon.driver.utils.ApiUrl;
import com.ixtevel.kon.driver.utils.BitmapUtil;
import com.ixtevel.kon.driver.utils.GsonUtil;
import com.ixtevel.kon.driver.utils.Log;
import com.ixtevel.kon.driver.utils.NetWorkUtil;
import com.ixtevel.kon.driver.utils.StaticParams;
import com.ixtevel.kon.driver.utils.ToastUtil;
import com.ixtevel.kon.driver.utils.sp.AccessTokenUtil;
import com.ixtevel.kon.driver.utils.sp.UserProfileUtil;
import com.ixtevel.kon.driver.view.CircleImageView;
import com.ixtevel.kon.driver.view.PagerSlidingTabStrip;
import com.ixtevel.kon.driver.volley.VolleyHttpClient;

import java.util.HashMap;
import java.util.Map;

public class ContactInfoActivity extends BaseActionBarNoBackActivity {

    /**
     * Serves both as the log tag for the stats response and as the page name passed to analytics
     * in onStart.
     */
    private static final String TAG = "/56kon/android-full/contact_info";

    /**
     * Used where an Activity instance is required: starting the avatar preview with its transition
     * and reporting Volley errors.
     */
    private Activity activity;

    /**
     * Application context, used for the stored-profile and token reads, the network check, the
     * HTTP client and the blur.
     */
    private Context context;

    private ImageLoader imageLoader = ImageLoader.getInstance();

    private CircleImageView userIcon;

    private ImageView qrcodeImage;

    private LinearLayout contactLayout;

    private TextView nickname;

    private TextView mobile;

    /**
     * Set only by a successful stats response; the pager adapter reads it, which is why the
     * adapter is not created before that response.
     */
    private UserStats userStats;

    private Toolbar toolbar;

    private ViewPager pager;

    private PagerSlidingTabStrip tabs;

    private DisplayMetrics displayMetrics;

    /**
     * Tab fragments are created lazily by getItem on first request and then reused from these
     * fields.
     */
    private PersonalStatsFragment personalStatsFragment;

    private TaskStatsFragment taskStatsFragment;

    private TransportStatsFragment transportStatsFragment;

    /**
     * Applied only to the QR code load; the avatar and background loads use the loader's defaults.
     */
    private DisplayImageOptions options;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.my_contact_info);

        ExitApplication.getInstance().addActivity(this);

        // Order matters: initView assigns the context and every view that setUserProfile, getStats
        // and the toolbar listener below dereference.
        initView();
        setUserProfile();
        getStats();

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void initView() {
        context = getApplicationContext();
        activity = this;

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back_bg);

        userIcon = (CircleImageView) findViewById(R.id.user_icon);
        nickname = (TextView) findViewById(R.id.nickname);
        mobile = (TextView) findViewById(R.id.mobile);
        contactLayout = (LinearLayout) findViewById(R.id.contact_layout);
        qrcodeImage = (ImageView) findViewById(R.id.qrcode_image);

        pager = (ViewPager) findViewById(R.id.pager);
        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        displayMetrics = getResources().getDisplayMetrics();

        // RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888, at the cost of
        // transparency; the fade-in lasts 300 ms.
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
    }

    private void setUserProfile() {
        // The profile is read once here; the click listener below keeps this snapshot, so later
        // changes to the stored profile are not seen while the activity lives.
        final UserProfileNick userProfileNick = UserProfileUtil.readUserProfile(context);

        userIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preview opens only when a profile exists and its large image URL is
                // non-empty; otherwise a tap does nothing.
                if (userProfileNick != null && userProfileNick.getLarge().length() != 0) {
                    Intent intent = new Intent(activity, UserIconPreviewActivity.class);
                    intent.putExtra("url", userProfileNick.getLarge());
                    startActivity(intent);
                    activity.overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
                }
            }
        });

        if (userProfileNick != null) {
            mobile.setText(userProfileNick.getMobile());
            // An empty nickname hides the field instead of showing a blank line; the mobile number
            // is shown as stored.
            if (userProfileNick.getNickname().length() == 0) {
                nickname.setVisibility(View.GONE);
            } else {
                nickname.setVisibility(View.VISIBLE);
                nickname.setText(userProfileNick.getNickname());
            }

            // The middle image URL picks the branch: empty gives the default icon with the drop
            // animation, non-empty starts two loads, the thumb into the round icon and the middle
            // image into a blurred card background.
            if (userProfileNick.getMiddle().length() == 0) {
                userIcon.setImageResource(R.drawable.ic_contact_focus);
                YoYo.with(Techniques.DropOut).duration(1200).playOn(userIcon);
            } else {
                // The animation plays only on successful load, since onLoadingComplete is not
                // called on failure, so a failed thumb leaves the icon as the layout set it.
                imageLoader.loadImage(userProfileNick.getThumb(), new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        userIcon.setImageBitmap(loadedImage);
                        YoYo.with(Techniques.DropOut).duration(1200).playOn(userIcon);
                    }
                });

                imageLoader.loadImage(userProfileNick.getMiddle(), new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        // The raw image is applied first because the blur input is a bitmap taken
                        // from the laid-out view, not loadedImage itself; it is then replaced by
                        // the copy blurred with radius 20.
                        contactLayout.setBackgroundDrawable(new BitmapDrawable(loadedImage));
                        Bitmap blurBitmap = BitmapUtil.getViewBitmap(contactLayout);
                        blurBitmap = BitmapUtil.blurBitmap(blurBitmap, 20.0F, context);
                        contactLayout.setBackgroundDrawable(new BitmapDrawable(blurBitmap));
                    }
                });
            }

        } else {
            // With no stored profile, the default icon is shown and both text fields are hidden.
            userIcon.setImageResource(R.drawable.ic_contact_focus);
            YoYo.with(Techniques.DropOut).duration(1200).playOn(userIcon);
            nickname.setVisibility(View.GONE);
            mobile.setVisibility(View.GONE);
        }
        // Border settings apply on every branch, after the icon source is chosen.
        userIcon.setBorderColor(getResources().getColor(R.color.trans_white));
        userIcon.setBorderWidth(16);


        // The QR code is requested on every path, regardless of the profile, and shown only when
        // the load succeeds.
        imageLoader.loadImage(StaticParams.URL + "qrcode/56kongps/3.qrp?source=driveappach",
                options, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        qrcodeImage.setImageBitmap(loadedImage);
                    }
                });
    }

    /**
     * Called after each successful stats response, once the strip is bound to the pager.
     * applyDimension scales dp and sp by the display density, and the int cast truncates: at
     * density 1.5 the 0.5 dp underline is 0.75, which becomes 0 px, while the 4 dp indicator
     * becomes 6 px; at density 2 the underline is 1 px.
     */
    private void setTabsValue() {
        tabs.setShouldExpand(true);
        tabs.setDividerColor(Color.TRANSPARENT);
        tabs.setUnderlineHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f, displayMetrics));
        tabs.setUnderlineColor(getResources().getColor(R.color.white));
        tabs.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, displayMetrics));
        tabs.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, displayMetrics));
        tabs.setIndicatorColor(getResources().getColor(R.color.main_blue));
        tabs.setSelectedTextColor(getResources().getColor(R.color.bg_blue));
        tabs.setTextColor(getResources().getColor(R.color.white));
        tabs.setTabBackground(Color.TRANSPARENT);
    }

    /**
     * Tab count comes from titles, so the titles array and the cases in getItem must stay in step.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {

        private final String[] titles = {"人脉成就", "任务成就", "运输成就"};

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Positions outside 0 to 2 would return null; getCount keeps the pager within that
            // range.
            BaseFragment fragment = null;
            switch (position) {
                case 0:
                    if (personalStatsFragment == null) {
                        personalStatsFragment = new PersonalStatsFragment();
                        Bundle bundle = new Bundle();
                        // Each tab gets a different slice: invite stats, task stats, or the whole
                        // UserStats object for the transport tab.
                        bundle.putSerializable("inviteStats", userStats.getInvites());
                        personalStatsFragment.setArguments(bundle);
                    }
                    fragment = personalStatsFragment;
                    break;
                case 1:
                    if (taskStatsFragment == null) {
                        taskStatsFragment = new TaskStatsFragment();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("taskStats", userStats.getTasks());
                        taskStatsFragment.setArguments(bundle);
                    }
                    fragment = taskStatsFragment;
                    break;
                case 2:
                    if (transportStatsFragment == null) {
                        transportStatsFragment = new TransportStatsFragment();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("transportStats", userStats);
                        transportStatsFragment.setArguments(bundle);
                    }
                    fragment = transportStatsFragment;
                    break;
            }
            return fragment;
        }
    }

    private void getStats() {
        // Without a network only a toast is shown and the pager never gets an adapter, so the tab
        // area stays empty.
        if (!NetWorkUtil.isNetworkAvailable(context))
            ToastUtil.showShortToast(context, "网络不可用，请检查网络连接！");
        else {
            Map<String, String> params = new HashMap<>();
            // The in-memory token is preferred; the stored token is read only when it is null.
            if (StaticParams.access_token != null)
                params.put("access_token", StaticParams.access_token);
            else
                params.put("access_token", AccessTokenUtil.readAccessToken(context).getAccess_token());

            VolleyHttpClient.getInstance(context).getJson(ApiUrl.USER_STATS, params,
                    null, new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.d(TAG, response);

                            userStats = new Gson().fromJson(response, UserStats.class);
                            // The adapter is created only here, after userStats is assigned,
                            // because getItem reads userStats when building each fragment.
                            pager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
                            tabs.setViewPager(pager);
                            setTabsValue();
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // On error the response is handed to GsonUtil with the activity, and
                            // the pager is left without an adapter.
                            GsonUtil.formatJsonVolleyError(activity, error);
                        }
                    });
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStop checks the same condition, so analytics start and stop calls stay paired.
        if (StaticParams.ENVIRONMENT_NUMBER == 0) {
            startGoogleAnalyze(TAG);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (StaticParams.ENVIRONMENT_NUMBER == 0) {
            {
                stopGoogleAnalyze();
            }
        }
    }
}
