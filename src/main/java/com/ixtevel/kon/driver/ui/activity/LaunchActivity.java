/*
 * Runs the splash screen. It first requires the phone-state, storage and fine-location
 * permissions, and only once all three are granted does it start setup and schedule the move to
 * login. Setup starts push, creates a home-screen shortcut if needed, starts the GPS time, goods
 * and contact presenters, and shows the profile's launch image and any cached weather. A handler
 * posts the hand-off to LoginActivity after the splash delay, and onDestroy clears it. Permission
 * results reach the generated dispatcher only through onRequestPermissionsResult.
 */
package com.ixtevel.kon.driver.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.igexin.sdk.PushManager;
import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.model.entity.LaunchWeather;
import com.ixtevel.kon.driver.model.entity.Profile;
import com.ixtevel.kon.driver.presenter.ContactPresenter;
import com.ixtevel.kon.driver.presenter.GoodsPresenter;
import com.ixtevel.kon.driver.presenter.GpsTimePresenter;
import com.ixtevel.kon.driver.ui.activity.base.BaseActivity;
import com.ixtevel.kon.driver.utils.DialogUtil;
import com.ixtevel.kon.driver.utils.GlideUtil;
import com.ixtevel.kon.driver.utils.PrefJsonUtil;
import com.ixtevel.kon.driver.utils.PrefUtil;
import com.ixtevel.kon.driver.utils.StartActivityUtil;
import com.ixtevel.kon.driver.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class LaunchActivity extends BaseActivity {
    /**
     * Milliseconds the splash stays up after setup before login opens.
     */
    private static final long SPLASH_DELAY_MILLIS = 2500;
    private Context context;
    private Activity activity;

    @Bind(R.id.iv_icon)
    ImageView ivIcon;
    @Bind(R.id.iv_weather)
    ImageView ivWeather;
    @Bind(R.id.tv_temp)
    TextView tvTemp;
    @Bind(R.id.tv_city)
    TextView tvCity;

    private AnimationDrawable animationDrawable;

    /**
     * Holds the delayed hand-off to login; onDestroy clears it.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch);
        ButterKnife.bind(this);
        context = getApplicationContext();
        activity = this;
        // Calls showAll at once when all three permissions are already granted, and requests them
        // otherwise. Nothing else is set up until then.
        LaunchActivityPermissionsDispatcher.showAllWithPermissionCheck(LaunchActivity.this);
    }

    /**
     * Reached only from showAll, so every step here runs with the three permissions granted.
     */
    private void initView() {
        PushManager.getInstance().initialize(context);
        // The shortcut is created only when the stored flag says none exists yet.
        if (!PrefUtil.getIsHaveShortcut(context))
            Utils.createShortcut(context);
        GpsTimePresenter presenter = new GpsTimePresenter();
        presenter.init(context);
        presenter.gpsTime();
        Utils.checkMock(context);

        GoodsPresenter goodsPresenter = new GoodsPresenter();
        goodsPresenter.init(this);
        goodsPresenter.goods();

        ContactPresenter contactPresenter = new ContactPresenter();
        contactPresenter.init(context);
        contactPresenter.contactDirect();

        // Without a stored profile the default start image is shown; otherwise the profile's thumb
        // is loaded.
        Profile profile = PrefJsonUtil.getProfile(context);
        if (null == profile) {
            ivIcon.setImageResource(R.drawable.startpage_defult);
        } else {
            GlideUtil.loadLaunch(context, activity, profile.getThumb(), ivIcon);
        }
        // The delayed hand-off stops the weather animation if it is running, opens login and
        // finishes this screen, so back does not return to the splash.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (null != animationDrawable && animationDrawable.isRunning())
                    animationDrawable.stop();
                StartActivityUtil.start(LaunchActivity.this, LoginActivity.class);
                finish();
            }
        }, SPLASH_DELAY_MILLIS);

        // The weather views stay hidden unless cached weather exists. The icon is set as a
        // background frame animation and started here.
        LaunchWeather launchWeather = PrefJsonUtil.getWeather(context);
        if (null != launchWeather) {
            ivWeather.setVisibility(View.VISIBLE);
            tvCity.setVisibility(View.VISIBLE);
            tvTemp.setVisibility(View.VISIBLE);
            tvCity.setText(launchWeather.getCity());
            tvTemp.setText(context.getString(R.string.homepage_temperature, launchWeather.getTemp()));
            ivWeather.setBackgroundResource(Utils.getWeatherResId(launchWeather.getStatus()));
            animationDrawable = (AnimationDrawable) ivWeather.getBackground();
            if (animationDrawable != null && !animationDrawable.isRunning()) {
                animationDrawable.start();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Dropping all callbacks cancels the pending hand-off, so leaving the splash early does
        // not open login.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to the generated dispatcher, which then calls showAll, deniedAnyOne
        // or onAnyOneNeverAskAgain.
        LaunchActivityPermissionsDispatcher.onRequestPermissionsResult(LaunchActivity.this, requestCode, grantResults);
    }

    @NeedsPermission({Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION})
    void showAll() {
        initView();
    }

    @OnPermissionDenied({Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION})
    void deniedAnyOne() {
        // A denial asks again at once, so the app cannot get past the splash until all three
        // permissions are granted or never-ask-again is chosen.
        LaunchActivityPermissionsDispatcher.showAllWithPermissionCheck(LaunchActivity.this);
    }

    @OnShowRationale({Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION})
    void showRationaleForAnyOne(PermissionRequest request) {
        // Passes the pending request so the dialog can go on with the permission prompt or cancel
        // it.
        DialogUtil.showLaunchRationaleDialog(activity, getPermissionTips(), request);
    }

    @OnNeverAskAgain({Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION})
    void onAnyOneNeverAskAgain() {
        DialogUtil.showLaunchSettingDialog(activity, getPermissionTips());
    }

    /**
     * Builds the icon list for both dialogs: one drawable per permission still missing, in phone,
     * storage, location order. If only location is missing, the list holds just the location icon;
     * if all are granted, it is empty.
     */
    private List<Integer> getPermissionTips() {
        List<Integer> res = new ArrayList<>();
        if (!PermissionUtils.hasSelfPermissions(context, Manifest.permission.READ_PHONE_STATE)) {
            res.add(R.drawable.competence_phone);
        }
        if (!PermissionUtils.hasSelfPermissions(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            res.add(R.drawable.competence_memory);
        }
        if (!PermissionUtils.hasSelfPermissions(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
            res.add(R.drawable.competence_location);
        }
        return res;
    }
}
