/*
 * Settings screen for the driver. On creation it fills its views from the image cache folder size,
 * the stored track count, saved preferences and whether the location and upload services are
 * running. After that, three switches keep preferences or services in step with the user. Row
 * clicks open dialogs that clear the image cache or the local track tables, open the password or
 * about screens, or start logout. Logout is a chain: a SendLocationPresenter runs first, and any
 * of its three outcomes starts a LogoutPresenter. Logout success opens the login screen and
 * finishes this one, and the one loading dialog field covers both requests.
 */
package com.ixtevel.kon.driver.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.base.Constants;
import com.ixtevel.kon.driver.contract.LogoutContract;
import com.ixtevel.kon.driver.contract.SendLocationContract;
import com.ixtevel.kon.driver.db.DBManager;
import com.ixtevel.kon.driver.model.entity.TaskCount;
import com.ixtevel.kon.driver.presenter.LogoutPresenter;
import com.ixtevel.kon.driver.presenter.SendLocationPresenter;
import com.ixtevel.kon.driver.service.LocationService;
import com.ixtevel.kon.driver.service.NotificationService;
import com.ixtevel.kon.driver.service.UploadService;
import com.ixtevel.kon.driver.ui.activity.base.BaseActivity;
import com.ixtevel.kon.driver.utils.ErrorHandleUtil;
import com.ixtevel.kon.driver.utils.FileUtil;
import com.ixtevel.kon.driver.utils.PrefJsonUtil;
import com.ixtevel.kon.driver.utils.PrefUtil;
import com.ixtevel.kon.driver.utils.ServiceUtil;
import com.ixtevel.kon.driver.utils.StartActivityUtil;
import com.ixtevel.kon.driver.utils.ToastUtil;
import com.ixtevel.kon.driver.widget.dialog.BottomAlertDialog;
import com.ixtevel.kon.driver.widget.dialog.CenterAlertDialog;
import com.ixtevel.kon.driver.widget.dialog.LoadingDialog;

/**
 * Registered as the view-level click handler; the view binder routes five ids to onClick. It also
 * receives the callbacks of both the send-location and logout presenters.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener, SendLocationContract.View,
        LogoutContract.View {
    /**
     * Application context, used for preferences, services, toasts and presenter init. Dialogs are
     * built with activity instead, because they need a window.
     */
    private Context context;
    private Activity activity;
    /**
     * Shared by the send and logout callbacks. It is created in initView, so it exists before any
     * presenter is started.
     */
    private LoadingDialog dialog;

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tv_image)
    TextView tvImage;
    @Bind(R.id.tv_track)
    TextView tvTrack;
    @Bind(R.id.sc_lock)
    SwitchCompat scLock;
    @Bind(R.id.sc_location)
    SwitchCompat scLocation;
    @Bind(R.id.ll_location)
    LinearLayout llLocation;
    @Bind(R.id.sc_voice)
    SwitchCompat scVoice;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Must follow setContentView, because binding looks up views in the inflated layout;
        // initView then relies on the bound fields.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void initView() {
        setGoogleTag("/in/androidD/setting/setting");

        context = getApplicationContext();
        activity = this;

        setToolbar(toolbar, getString(R.string.title_setting));

        dialog = new LoadingDialog(activity);

        // Uses the same folder path string that the clear-image action later passes to
        // FileUtil.getCacheFolder.
        tvImage.setText(FileUtil.getCacheSize(FileUtil.getFile("/56kon_driver/")));

        // The track_count format string receives the number of tracks held in the local database.
        tvTrack.setText(getString(R.string.track_count, DBManager.getTrackCount()));

        //init lock screen switcher
        scLock.setChecked(PrefUtil.getLockScreen(context));

        //init location switcher
        TaskCount taskCount = PrefJsonUtil.getTaskCount(context);
        // The location row is hidden when no task count is stored or its track value is zero or
        // below. For example, getTrack() returning 0 sets it to GONE, and 3 shows it.
        if (taskCount == null || taskCount.getTrack() <= 0) {
            llLocation.setVisibility(View.GONE);
        } else {
            llLocation.setVisibility(View.VISIBLE);
            boolean isOpen = true;
            // The switch shows on only when both services run. For example, LocationService
            // running while UploadService is stopped gives isOpen false.
            if (!ServiceUtil.isServiceRun(context, LocationService.class.getName()) ||
                    !ServiceUtil.isServiceRun(context, UploadService.class.getName())) {
                isOpen = false;
            }
            // All three switches get their initial state before their listeners are attached
            // below. Setting them therefore neither rewrites preferences nor starts or stops
            // services.
            scLocation.setChecked(isOpen);
        }

        //init voice switcher
        scVoice.setChecked(PrefUtil.getVoice(context));

        scLock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each toggle writes the preference immediately; there is no save step.
                PrefUtil.setLockScreen(context, isChecked);
            }
        });

        scVoice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PrefUtil.setVoice(context, isChecked);
            }
        });

        // Turning the switch on starts only NotificationService. Turning it off asks for
        // confirmation first and stops the services only if the user confirms.
        scLocation.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ServiceUtil.start(context, NotificationService.class);
                } else {
                    CenterAlertDialog centerAlertDialog = new CenterAlertDialog.Builder(activity)
                            .setTitle(R.string.dialog_system_tips)
                            .setFirstMessage(R.string.dialog_msg_location_stop)
                            .setFirstSize(16)
                            .setFirstGravity(Gravity.CENTER_HORIZONTAL)
                            .setPositiveButton(R.string.dialog_ok, new
                                    DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int
                                                which) {
                                            dialog.dismiss();

                                            // Confirming stops the notification, location and
                                            // upload services, in that order.
                                            ServiceUtil.stop(context, NotificationService.class);

                                            ServiceUtil.stop(context, LocationService.class);
                                            ServiceUtil.stop(context, UploadService.class);
                                        }
                                    })
                            .setNegativeButton(R.string.dialog_cancel, new
                                    DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int
                                                which) {
                                            // setChecked(true) fires this listener again with
                                            // isChecked true, which calls ServiceUtil.start for
                                            // NotificationService.
                                            scLocation.setChecked(true);
                                            dialog.dismiss();
                                        }
                                    }).create();
                    centerAlertDialog.show();
                }
            }
        });
    }

    /**
     * Dispatches on the clicked view's id. Each clear action asks for confirmation in a bottom
     * dialog before deleting anything.
     */
    @Override
    @OnClick({R.id.rl_image, R.id.rl_track, R.id.tv_pwd, R.id.tv_about, R.id.btn_exit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_image:
                BottomAlertDialog dialogImage = new BottomAlertDialog.Builder(activity)
                        .setTitle(R.string.dialog_title_clear_image_cache)
                        .setNegativeButton(R.string.dialog_cancel, new
                                DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int i) {
                                        dialog.dismiss();
                                    }
                                })
                        .setPositiveButton(R.string.dialog_ok, new
                                DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int i) {
                                        dialog.dismiss();
                                        // A separate LoadingDialog that belongs to this action
                                        // only; the dialog field stays reserved for the send and
                                        // logout requests.
                                        final Dialog dialogCache = new
                                                LoadingDialog(activity);
                                        dialogCache.show();

                                        // The deletion runs right here on the UI thread, before
                                        // the delayed runnable is posted.
                                        FileUtil.deleteFolderFile(FileUtil
                                                .getCacheFolder
                                                        ("/56kon_driver/"), true);

                                        // The Handler is created on the UI thread, so the runnable
                                        // runs there after DEFAULT_DIALOG_WAITING_INTERVAL
                                        // milliseconds. The label is then set to a fixed zero
                                        // string rather than measuring the folder again.
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                dialogCache.dismiss();

                                                tvImage
                                                        .setText
                                                                (R.string
                                                                        .count_zero_mb);

                                                ToastUtil.showShortToast(context,
                                                        R.string
                                                                .toast_image_cache_clear_success);
                                            }
                                        }, Constants
                                                .DEFAULT_DIALOG_WAITING_INTERVAL);
                                    };
                                }).create();
                dialogImage.show();
                break;

            case R.id.rl_track:
                BottomAlertDialog dialogTrack = new BottomAlertDialog.Builder(activity)
                        .setTitle(R.string.dialog_title_clear_track_cache)
                        .setNegativeButton(R.string.dialog_cancel, new
                                DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int i) {
                                        dialog.dismiss();
                                    }
                                })
                        .setPositiveButton(R.string.dialog_ok, new
                                DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int i) {
                                        dialog.dismiss();
                                        final Dialog dialogCache = new
                                                LoadingDialog(activity);
                                        dialogCache.show();

                                        //delete track in local database
                                        DBManager.deleteTrack();
                                        // Both track tables are cleared synchronously before the
                                        // delay starts.
                                        DBManager.deleteTrackTime();

                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                dialogCache.dismiss();

                                                // The label is set to a fixed zero text instead of
                                                // reading DBManager.getTrackCount again.
                                                tvTrack.setText
                                                        (R.string
                                                                .tips_zero_count);

                                                ToastUtil.showShortToast(context,
                                                        R.string.toast_track_cache_clear_success);
                                            };
                                        }, Constants
                                                .DEFAULT_DIALOG_WAITING_INTERVAL);
                                    };
                                }).create();
                dialogTrack.show();
                break;

            case R.id.tv_pwd:
                StartActivityUtil.start(activity, ModifyPwdActivity.class);

                break;

            case R.id.tv_about:
                StartActivityUtil.start(activity, AboutActivity.class);

                break;

            case R.id.btn_exit:
                // Confirming logout does not log out at once: it first runs the send-location
                // request, whose callbacks below start the logout.
                CenterAlertDialog dialogExit = new CenterAlertDialog.Builder(activity)
                        .setTitle(R.string.dialog_title_logout)
                        .setFirstMessage(R.string.dialog_msg_confirm_logout)
                        .setFirstSize(20)
                        .setSecondMessage(R.string.dialog_msg_logout_tips)
                        .setSecondSize(16)
                        .setPositiveButton(R.string.dialog_ok, new
                                DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int
                                            which) {
                                        dialog.dismiss();

                                        // A new presenter is made for each confirmation. Its
                                        // outcome arrives in loadingSend and then one of
                                        // networkErrorSend, errorSend or showSend.
                                        SendLocationPresenter presenter = new
                                                SendLocationPresenter();
                                        presenter.init(context, SettingActivity.this);
                                        presenter.start();
                                    }
                                })
                        .setNegativeButton(R.string.dialog_cancel, new
                                DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int
                                            which) {
                                        dialog.dismiss();
                                    }
                                }).create();
                dialogExit.show();
                break;

            default:
                break;
        }
    }

    @Override
    public void loadingSend() {
        // One loading dialog stays up through both the send and the logout requests. It is
        // dismissed when logout fails, and on success just before the activity finishes.
        dialog.show();
    }

    @Override
    public void networkErrorSend() {
        // Logout goes ahead even when the send request failed on the network.
        LogoutPresenter presenter = new LogoutPresenter();
        presenter.init(context, this);
        presenter.logout(SettingActivity.this);
    }

    @Override
    public void errorSend(String error) {
        // A server-side send error also continues to logout instead of stopping it.
        LogoutPresenter presenter = new LogoutPresenter();
        presenter.init(context, this);
        presenter.logout(SettingActivity.this);
    }

    @Override
    public void showSend(String response) {
        // On send success the flow reaches the same logout call as the two failure paths.
        LogoutPresenter presenter = new LogoutPresenter();
        presenter.init(context, this);
        presenter.logout(SettingActivity.this);
    }

    @Override
    public void loadingLogout() {
        // The loading dialog was already shown by loadingSend, so it stays up across both
        // requests.
        dialog.show();
    }

    @Override
    public void errorLogout(String error) {
        // The user stays on the settings screen; ErrorHandleUtil formats the error string for
        // display.
        dialog.dismiss();
        ErrorHandleUtil.formatError(activity, error);
    }

    @Override
    public void networkErrorLogout() {
        dialog.dismiss();
        // After a network failure only a toast is shown; the user can confirm logout again to
        // retry the whole chain.
        ToastUtil.showShortToast(context, R.string.toast_network_error);
    }

    @Override
    public void showLogout(String response) {
        dialog.dismiss();
        // finish() follows the start, so pressing back from the login screen does not return to
        // settings.
        StartActivityUtil.start(activity, LoginActivity.class);
        finish();
    }
}
