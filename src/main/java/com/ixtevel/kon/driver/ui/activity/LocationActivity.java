/*
 * Runs a timed check of whether location tracking works. A background ProgressThread steps a
 * counter from 0 to 100 every 40 ms and at fixed steps posts messages to MyHandler, which runs on
 * the main thread, in order, the permission and GPS check, the network check, a restart of the
 * tracking services, a remote GPS diagnosis, the display of the collected problems and finally the
 * summary circle. When location and network both pass, the thread pauses at step 79 until
 * LocationReceiver or the diagnosis failure callback calls resumeProgress, and a new thread then
 * continues from step 80. Results gather in list, the three isXNormal flags and status, all of
 * which startCheck resets. A separate panel shows how many satellites are used in the current fix
 * through a GpsStatus listener.
 */
package com.ixtevel.kon.driver.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.model.entity.LocationCheckResult;
import com.ixtevel.kon.driver.model.entity.LocationTime;
import com.ixtevel.kon.driver.model.entity.TaskCount;
import com.ixtevel.kon.driver.model.entity.UploadTime;
import com.ixtevel.kon.driver.presenter.DiagnosisPresenter;
import com.ixtevel.kon.driver.service.LocationService;
import com.ixtevel.kon.driver.service.UploadService;
import com.ixtevel.kon.driver.ui.activity.base.BaseActivity;
import com.ixtevel.kon.driver.ui.adapter.CheckReportAdapter;
import com.ixtevel.kon.driver.utils.ActivityTransitionUtil;
import com.ixtevel.kon.driver.utils.AnimatorUtil;
import com.ixtevel.kon.driver.utils.BDLocationUtil;
import com.ixtevel.kon.driver.utils.GPSUtil;
import com.ixtevel.kon.driver.utils.Log;
import com.ixtevel.kon.driver.utils.NetWorkUtil;
import com.ixtevel.kon.driver.utils.PrefJsonUtil;
import com.ixtevel.kon.driver.utils.ServiceUtil;
import com.ixtevel.kon.driver.utils.TimeUtil;
import com.ixtevel.kon.driver.widget.SpaceItemDecoration;
import com.ixtevel.kon.driver.widget.progressbar.WaterWaveProgress;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.wasabeef.recyclerview.animators.SlideInDownAnimator;

import permissions.dispatcher.PermissionUtils;

/**
 * 实现功能：定位检查
 */

public class LocationActivity extends BaseActivity {
    private static final int WAITING_TIME = 800;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.message)
    TextView message;
    @Bind(R.id.setting)
    Button setting;
    @Bind(R.id.back_button)
    ImageView backButton;
    @Bind(R.id.check_again)
    TextView checkAgain;
    @Bind(R.id.progress)
    WaterWaveProgress progress;
    @Bind(R.id.internet_button)
    ImageButton internetButton;
    @Bind(R.id.local_button)
    ImageButton localButton;
    @Bind(R.id.location_button)
    ImageButton locationButton;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.result_image)
    ImageView resultImage;
    @Bind(R.id.result_text)
    TextView resultText;
    @Bind(R.id.result_layout)
    RelativeLayout resultLayout;
    @Bind(R.id.whole_view)
    View wholeView;
    @Bind(R.id.error_layout)
    TextView errorLayout;
    @Bind(R.id.success_layout)
    ScrollView successLayout;
    @Bind(R.id.satellite_button)
    ImageButton satelliteButton;
    @Bind(R.id.location_time)
    TextView locationTime;
    @Bind(R.id.upload_time)
    TextView uploadTime;
    @Bind(R.id.satellite_layout)
    LinearLayout satelliteLayout;
    @Bind(R.id.root_layout)
    LinearLayout rootLayout;
    @Bind(R.id.satellite_count)
    TextView satelliteCount;
    @Bind(R.id.internet_anim)
    ImageView internetAnim;
    @Bind(R.id.local_anim)
    ImageView localAnim;
    @Bind(R.id.location_anim)
    ImageView locationAnim;


    /**
     * Application context, used for the checks, the service restarts and registering and
     * unregistering the receiver.
     */
    private Context context;
    private Activity activity;
    /**
     * Created on the main thread in initView, so the checks it dispatches touch views on the UI
     * thread.
     */
    private MyHandler handler;
    /**
     * Written by the progress thread on each step; a resumed thread carries on from the value the
     * paused one left behind.
     */
    private int progressNum = 0;
    private CheckReportAdapter adapter;
    /**
     * 0 means normal, -1 abnormal and -2 warning, as setResultReport reads it; the local checks
     * set -1, and a broadcast overwrites it with its "result" extra.
     */
    private int status = 0;
    /**
     * Problem rows for the report: codes 1 to 4 come from the local checks and code 10 from an
     * error broadcast.
     */
    private List<LocationCheckResult> list;
    private boolean isLocationNormal = true;
    private boolean isNetworkNormal = true;
    private boolean isDataNormal = true;
    private LocationManager locationManager;
    private List<GpsSatellite> useSatelliteList;
    private AnimationDrawable internetAnimation;
    private AnimationDrawable locationAnimation;
    private AnimationDrawable localAnimation;
    private LocationReceiver receiver;
    /**
     * These two flags form a handshake between the pausing thread and resumeProgress, both guarded
     * by the activity's monitor.
     */
    private boolean progressPaused;
    private boolean resumePending;

    /**
     * Synchronized on the activity, the same monitor that startCheck and the end of ProgressThread
     * use. If the thread has already paused, this starts the continuation. If the thread is still
     * running, this only records the request. Example: diagnosis fails at step 70, resumePending
     * becomes true, and at step 79 the thread starts its successor at once instead of pausing.
     */
    private synchronized void resumeProgress() {
        if (progressPaused) {
            progressPaused = false;
            new ProgressThread().start();
        } else {
            resumePending = true;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before setContentView, so this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_check);

        ButterKnife.bind(this);

        initView();

        // The handler is created on the main thread, so startCheck runs on the UI thread one
        // second after the layout is set.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startCheck();
            }
        }, 1000);
    }

    private void initView() {
        list = new ArrayList<>();
        useSatelliteList = new ArrayList<>();
        activity = this;
        context = getApplicationContext();
        receiver = new LocationReceiver();
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        progress.setHeightOffsetByProgress(progressNum);
        handler = new MyHandler(this);
        adapter = new CheckReportAdapter(activity, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // recyclerview-animators 1.1.0, the version served, takes no interpolator.
        recyclerView.setItemAnimator(new SlideInDownAnimator());
        // The 400 ms add and remove animations make rows slide in when step 81 inserts them and
        // slide out when a restart removes them.
        recyclerView.getItemAnimator().setAddDuration(400);
        recyclerView.getItemAnimator().setRemoveDuration(400);
        recyclerView.addItemDecoration(new SpaceItemDecoration(30));
        recyclerView.setAdapter(adapter);

        checkAgain.setVisibility(View.GONE);
        progress.setVisibility(View.VISIBLE);
        wholeView.setVisibility(View.VISIBLE);
        resultLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        successLayout.setVisibility(View.GONE);
        satelliteButton.setVisibility(View.GONE);
        satelliteLayout.setVisibility(View.GONE);


        // These casts require each ImageView's drawable to be a frame animation; any other
        // drawable type fails here at startup.
        internetAnimation = ((AnimationDrawable) internetAnim.getDrawable());
        locationAnimation = ((AnimationDrawable) locationAnim.getDrawable());
        localAnimation = ((AnimationDrawable) localAnim.getDrawable());

        internetAnim.setVisibility(View.GONE);
        locationAnim.setVisibility(View.GONE);
        localAnim.setVisibility(View.GONE);
    }

    private void startCheck() {
        // Stops any animation left over from the previous run. INVISIBLE rather than GONE keeps
        // the space of the indicators in the layout.
        if (internetAnimation.isRunning()) {
            internetAnimation.stop();
        }

        if (locationAnimation.isRunning()) {
            locationAnimation.stop();
        }

        if (localAnimation.isRunning()) {
            localAnimation.stop();
        }

        internetAnim.setVisibility(View.INVISIBLE);
        locationAnim.setVisibility(View.INVISIBLE);
        localAnim.setVisibility(View.INVISIBLE);

        // The flags start as passing and are cleared by the checks that fail, so they have to be
        // reset before every run.
        isLocationNormal = true;
        isNetworkNormal = true;
        isDataNormal = true;
        status = 0;
        // Clears the handshake under the shared monitor so that a resume recorded during an
        // earlier run does not skip this run's pause.
        synchronized (this) {
            progressPaused = false;
            resumePending = false;
        }

        satelliteButton.setVisibility(View.GONE);
        successLayout.setVisibility(View.GONE);
        // With rows present, the adapter is told about all of them before the list is emptied, so
        // the removal range matches the old size. Otherwise the success panel from the last run is
        // animated out over 1000 ms.
        if (list.size() > 0) {
            adapter.notifyItemRangeRemoved(0, list.size());
            list.clear();
        } else {
            AnimatorUtil.slideOutUp(successLayout, 1000);
        }

        // Resetting to 0 before the new thread starts makes it post message 1 again, which reruns
        // checkLocation.
        progressNum = 0;
        checkAgain.setVisibility(View.GONE);
        progress.setVisibility(View.VISIBLE);
        wholeView.setVisibility(View.VISIBLE);
        resultLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        satelliteButton.setVisibility(View.GONE);
        satelliteLayout.setVisibility(View.GONE);

        // All three indicators go back to neutral; each check later sets them to the able or
        // disable background.
        internetButton.setBackgroundResource(R.drawable.bg_lock_oval);
        locationButton.setBackgroundResource(R.drawable.bg_lock_oval);
        localButton.setBackgroundResource(R.drawable.bg_lock_oval);


        new ProgressThread().start();
    }

    /**
     * Runs at step 61 only when location and network passed, and shows the satellite button with a
     * 500 ms zoom. It then asks BDLocationUtil for a fix.
     */
    private void gpsDiagnosis() {
        satelliteButton.setImageResource(R.drawable.detect_satellite);
        satelliteButton.setBackgroundResource(0);
        satelliteButton.setVisibility(View.VISIBLE);
        AnimatorUtil.zoomIn(satelliteButton, 500);
        new BDLocationUtil(context, new BDLocationUtil.CallBack() {
            @Override
            public void address(double latitude, double longitude, String address, String district) {

            }

            @Override
            public void latLng(BDLocation bdLocation) {
                // The diagnosis result does not come back through this callback; progress resumes
                // when LocationReceiver gets a success or error broadcast.
                DiagnosisPresenter presenter = new DiagnosisPresenter();
                presenter.init(context);
                presenter.diagnosis(bdLocation);
            }

            @Override
            public void fail() {
                // Without a fix there is nothing to diagnose, so the thread paused at step 79 is
                // released directly and the report is built from the local checks only.
                resumeProgress();
            }
        });
    }

    /**
     * Runs at step 21, after checkLocation. A failure adds row code 4 and clears isNetworkNormal,
     * which makes the thread skip the diagnosis at step 61 and the pause at step 79.
     */
    private void checkNetwork() {
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            status = -1;
            list.add(new LocationCheckResult(4, "网络问题", "移动数据网络已关闭，请在手机的「设置」中开启。", true));
            internetButton.setBackgroundResource(R.drawable.bg_disable_oval);
            isNetworkNormal = false;
        } else {
            internetButton.setBackgroundResource(R.drawable.bg_able_oval);
        }
    }

    /**
     * Runs at step 41. The tracking services are restarted (stopped, then started again) only when
     * a stored TaskCount exists and its getTrack() is nonzero; a null count or a track of 0 leaves
     * them untouched.
     */
    private void startService() {
        TaskCount taskCount = PrefJsonUtil.getTaskCount(context);

        if (taskCount != null) {
            if (taskCount.getTrack() != 0) {
                ServiceUtil.stop(context, LocationService.class);
                ServiceUtil.stop(context, UploadService.class);
                ServiceUtil.start(context, LocationService.class);
                ServiceUtil.start(context, UploadService.class);
            }
        }
    }

    /**
     * Runs at step 0. A missing permission adds code 1 when the platform says a rationale should
     * be shown, which happens after an earlier denial. Otherwise it adds code 2, which points to
     * system settings. GPS being off adds code 3, so both problems can give two rows.
     */
    private void checkLocation() {
        if (!PermissionUtils.hasSelfPermissions(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
            isLocationNormal = false;
            status = -1;
            if (PermissionUtils.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                list.add(new LocationCheckResult(1, "权限问题", "无法获取位置信息权限，请允许「物流控足迹版」开启。", true));
            } else {
                list.add(new LocationCheckResult(2, "权限问题", "无法获取位置信息权限，请在手机的「设置-应用-物流控足迹版-权限」中开启。", true));
            }
        }

        if (!GPSUtil.isOpen(context)) {
            isLocationNormal = false;
            status = -1;
            list.add(new LocationCheckResult(3, "定位问题", "GPS已关闭，请在手机的「设置-位置信息」中开启。", true));
        }

        // startCheck emptied the list and this is the first check, so any rows here came from this
        // method. Example: with only GPS off the list holds one row and the button turns to the
        // disabled background.
        locationButton.setBackgroundResource(list.size() > 0 ? R.drawable.bg_disable_oval : R.drawable.bg_able_oval);
    }

    /**
     * Runs at step 100. It swaps the progress view for the summary circle and the check-again
     * label. A status of -2 shows the orange warning, -1 shows the error, and 0 or any other value
     * from a broadcast shows the normal result.
     */
    private void setResultReport() {
        checkAgain.setVisibility(View.VISIBLE);
        wholeView.setVisibility(View.GONE);
        progress.setVisibility(View.GONE);
        resultLayout.setVisibility(View.VISIBLE);
        switch (status) {
            case -2:
                resultImage.setImageResource(R.drawable.detect_result_abnormal);
                resultText.setText(getString(R.string.location_check_warning));
                resultLayout.setBackgroundResource(R.drawable.bg_orange_oval);
                break;
            case -1:
                resultImage.setImageResource(R.drawable.detect_result_error);
                resultText.setText(getString(R.string.location_check_abnormal));
                resultLayout.setBackgroundResource(R.drawable.bg_disable_oval);
                break;
            default:
                resultImage.setImageResource(R.drawable.detect_result);
                resultText.setText(getString(R.string.location_check_normal));
                resultLayout.setBackgroundResource(R.drawable.bg_able_oval);
                break;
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
        // Removes the satellite listener in case the panel was still open when the activity was
        // destroyed.
        locationManager.removeGpsStatusListener(statusListener);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Returns RESULT_OK with an empty intent to the caller and then applies the bottom exit
        // transition.
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
        ActivityTransitionUtil.finishActivityFromBottom(activity);
    }

    @SuppressWarnings("ConstantConditions")
    @OnClick({R.id.root_layout, R.id.back_button, R.id.whole_view, R.id.result_layout, R.id.check_again,
            R.id.show_view, R.id.satellite_button, R.id.internet_button, R.id.local_button, R.id.location_button})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_button:
                onBackPressed();
                break;

            case R.id.result_layout:
            case R.id.check_again:
                startCheck();
                break;
            case R.id.root_layout:
                if (satelliteLayout.getVisibility() == View.VISIBLE) {
                    // gpsDiagnosis, the only place outside the panel that shows the satellite
                    // button, runs only when network and location passed; on failure the button is
                    // hidden again, and otherwise it returns to its idle icon.
                    if (!(isNetworkNormal && isLocationNormal)) {
                        satelliteButton.setVisibility(View.GONE);
                    }
                    satelliteButton.setImageResource(R.drawable.detect_satellite);
                    satelliteButton.setBackgroundResource(0);
                    satelliteLayout.setVisibility(View.GONE);
                    locationManager.removeGpsStatusListener(statusListener);
                }
                break;
            case R.id.show_view:
                if (satelliteLayout.getVisibility() == View.GONE) {
                    // When location failed, only a text is shown and no listener is registered;
                    // without the permission the method returns before the panel becomes visible.
                    if (!isLocationNormal) {
                        satelliteCount.setText("没有探测到卫星");
                    } else {
                        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) !=
                                PackageManager.PERMISSION_GRANTED) {
                            return;
                        }
                        locationManager.addGpsStatusListener(statusListener);
                        satelliteCount.setText("探测到0颗卫星");
                    }

                    satelliteButton.setVisibility(View.VISIBLE);
                    satelliteButton.setImageResource(R.drawable.detect_radar);
                    satelliteButton.setBackgroundResource(R.drawable.bg_satellite_oval);
                    satelliteLayout.setVisibility(View.VISIBLE);

                    // With no stored task, or a track of 0, a no-task message is shown. Otherwise
                    // the last location time and upload time are shown relative to now, with
                    // placeholders when none are stored.
                    TaskCount taskCount = PrefJsonUtil.getTaskCount(context);

                    if (taskCount == null || taskCount.getTrack() == 0) {
                        uploadTime.setText("当前没有运输中的任务");
                        locationTime.setText("");
                    } else {
                        LocationTime location = PrefJsonUtil.getLocation(context);
                        if (location != null) {
                            locationTime.setText("最新定位于" + TimeUtil.getTimeDiffWithCurrent(location.getLocationTime()));
                        } else {
                            locationTime.setText("暂无定位记录");
                        }
                        UploadTime upload = PrefJsonUtil.getUpload(context);
                        if (upload != null) {
                            uploadTime.setText("最新发送于" + TimeUtil.getTimeDiffWithCurrent(upload.getUploadTime()));
                        } else {
                            uploadTime.setText("暂无发送记录");
                        }
                    }
                }
                break;
            case R.id.satellite_button:
                // Opens the panel when it is hidden and closes it otherwise. On opening, the panel
                // is already visible before the permission check, so without the permission it
                // stays at zero satellites and gets no listener.
                if (satelliteLayout.getVisibility() == View.GONE) {
                    satelliteCount.setText("探测到0颗卫星");
                    satelliteButton.setImageResource(R.drawable.detect_satellite_1);
                    satelliteButton.setBackgroundResource(R.drawable.bg_satellite_oval);
                    satelliteLayout.setVisibility(View.VISIBLE);
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) !=
                            PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    locationManager.addGpsStatusListener(statusListener);

                    TaskCount taskCount = PrefJsonUtil.getTaskCount(context);

                    if (taskCount == null || taskCount.getTrack() == 0) {
                        uploadTime.setText("当前没有运输中的任务");
                        locationTime.setText("");
                    } else {
                        LocationTime location = PrefJsonUtil.getLocation(context);
                        if (location != null) {
                            locationTime.setText("最新定位于" + TimeUtil.getTimeDiffWithCurrent(location.getLocationTime()));
                        } else {
                            locationTime.setText("暂无定位记录");
                        }
                        UploadTime upload = PrefJsonUtil.getUpload(context);
                        if (upload != null) {
                            uploadTime.setText("最新发送于" + TimeUtil.getTimeDiffWithCurrent(upload.getUploadTime()));
                        } else {
                            uploadTime.setText("暂无发送记录");
                        }
                    }
                } else {
                    if (!(isNetworkNormal && isLocationNormal)) {
                        satelliteButton.setVisibility(View.GONE);
                    }
                    satelliteButton.setImageResource(R.drawable.detect_satellite);
                    satelliteButton.setBackgroundResource(0);
                    satelliteLayout.setVisibility(View.GONE);
                    locationManager.removeGpsStatusListener(statusListener);
                }
                break;
            case R.id.internet_button:
                // An indicator plays its animation only when its own check failed and the
                // animation is not already running; tapping a passing indicator does nothing.
                if (!isNetworkNormal && !internetAnimation.isRunning()) {
                    internetAnim.setVisibility(View.VISIBLE);
                    internetAnimation.run();
                }
                break;
            case R.id.local_button:
                if (!isDataNormal && !localAnimation.isRunning()) {
                    localAnim.setVisibility(View.VISIBLE);
                    localAnimation.run();
                }
                break;
            case R.id.location_button:
                if (!isLocationNormal && !locationAnimation.isRunning()) {
                    locationAnim.setVisibility(View.VISIBLE);
                    locationAnimation.run();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onStart() {
        // The receiver is registered in onStart and removed in onStop on the same stored context,
        // so registration stays balanced across stop and start cycles.
        super.onStart();
        receiverReceiver();
    }

    @Override
    public void onStop() {
        super.onStop();
        context.unregisterReceiver(receiver);
    }

    private void receiverReceiver() {
        IntentFilter filter = new IntentFilter();
        // Only these two actions are delivered; the receiver's default branch ignores anything
        // else.
        filter.addAction("com.ixtevel.kon.driver.LocationCheckError");
        filter.addAction("com.ixtevel.kon.driver.LocationCheckSuccess");
        context.registerReceiver(receiver, filter);
    }

    /**
     * Handles the diagnosis outcome and releases the paused progress thread in both cases.
     */
    class LocationReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction() != null) {
                String action = intent.getAction();

                switch (action) {
                    case "com.ixtevel.kon.driver.LocationCheckSuccess":
                        isDataNormal = true;
                        title.setText("定位正常");
                        // The "result" extra defaults to 0, which setResultReport shows as normal.
                        status = intent.getIntExtra("result", 0);
                        message.setText(intent.getStringExtra("detail"));
                        setting.setVisibility(View.GONE);
                        localButton.setBackgroundResource(R.drawable.bg_able_oval);
                        resumeProgress();
                        break;
                    case "com.ixtevel.kon.driver.LocationCheckError":
                        Log.d("Constants", "ACTION_LOCATION_CHECK_ERROR");
                        isDataNormal = false;
                        String detail = intent.getStringExtra("detail");
                        status = intent.getIntExtra("result", 0);
                        // Row code 10 takes the abnormal title for -1 and the warning title for
                        // any other value. Example: a result of -2 gives a warning row, a green
                        // local button and the orange summary at step 100.
                        list.add(new LocationCheckResult(10, status == -1 ? "异常信息" : "警告信息", detail, false));
                        localButton.setBackgroundResource(status == -1 ? R.drawable.bg_disable_oval : R.drawable.bg_able_oval);
                        resumeProgress();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Each step sleeps 40 ms, so a full pass over steps 0 to 100 takes about four seconds plus any
     * pause. View work at the fixed steps is handed to MyHandler.
     */
    private class ProgressThread extends Thread {
        @Override
        public void run() {
            super.run();
            while (!Thread.currentThread().isInterrupted() && progressNum <= 100) {
                try {
                    // An interrupt during sleep is printed and the loop goes on. The step-79
                    // interrupt is raised after the sleep and is caught by the loop condition
                    // before the next sleep.
                    Thread.sleep(40);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                progress.setHeightOffsetByProgress(progressNum);

                // Steps 0, 21 and 41 always post their check; the thread only posts messages, and
                // the checks run on the main thread.
                if (progressNum == 0) {
                    handler.sendEmptyMessage(1);
                }

                if (progressNum == 21) {
                    handler.sendEmptyMessage(2);
                }

                if (progressNum == 41) {
                    handler.sendEmptyMessage(3);
                }

                // Tested at step time, so the diagnosis is skipped when an earlier check already
                // failed.
                if (progressNum == 61 && isLocationNormal && isNetworkNormal) {
                    handler.sendEmptyMessage(4);
                }

                // Example: after the interrupt, progressNum++ makes it 80, the loop condition sees
                // the interrupt and exits, and the continuation thread starts at step 80 and
                // reaches message 5 at step 81.
                if (progressNum == 79 && isLocationNormal && isNetworkNormal) {
                    Thread.currentThread().interrupt();
                }

                if (progressNum == 81) {
                    handler.sendEmptyMessage(5);
                }

                if (progressNum == 100) {
                    handler.sendEmptyMessage(0);
                }

                progressNum++;
            }
            // Only an interrupted thread takes part in the handshake; a thread that passed step
            // 100 simply ends. Whichever of this block and resumeProgress runs second starts the
            // continuation.
            if (Thread.currentThread().isInterrupted()) {
                synchronized (LocationActivity.this) {
                    if (resumePending) {
                        resumePending = false;
                        new ProgressThread().start();
                    } else {
                        progressPaused = true;
                    }
                }
            }
        }
    }

    /**
     * Static, with only a weak reference to the activity, so queued messages do not keep it
     * strongly reachable. Message codes: 1 location check, 2 network check, 3 service restart, 4
     * GPS diagnosis, 5 showing results, 0 the summary.
     */
    private static class MyHandler extends Handler {
        private WeakReference<LocationActivity> weakReference;

        MyHandler(LocationActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            LocationActivity activity = weakReference.get();
            switch (msg.what) {
                case 0:
                    activity.setResultReport();
                    break;
                case 1:
                    activity.checkLocation();
                    break;
                case 2:
                    activity.checkNetwork();
                    break;
                case 3:
                    activity.startService();
                    break;
                case 4:
                    activity.gpsDiagnosis();
                    break;
                case 5:
                    // Runs at step 81. When all three flags pass, the success panel slides down
                    // over 1000 ms. Otherwise the error label appears and every collected row is
                    // announced to the adapter in one insert, which triggers their slide-in.
                    if (activity.isLocationNormal && activity.isNetworkNormal && activity.isDataNormal) {
                        activity.errorLayout.setVisibility(View.GONE);
                        activity.successLayout.setVisibility(View.VISIBLE);
                        AnimatorUtil.slideInDown(activity.successLayout, 1000);
                    } else {
                        activity.errorLayout.setVisibility(View.VISIBLE);
                        activity.successLayout.setVisibility(View.GONE);
                        activity.adapter.notifyItemRangeInserted(0, activity.list.size());
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Permission is checked again on each callback because it can be revoked while the panel is
     * open.
     */
    private GpsStatus.Listener statusListener = new GpsStatus.Listener() {
        @Override
        public void onGpsStatusChanged(int event) {
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                // A null status shows zero satellites; only satellite-status events recount, and
                // other event types leave the text as it is.
                GpsStatus status = locationManager.getGpsStatus(null);

                if (status == null) {
                    satelliteCount.setText("探测到0颗卫星");
                    return;
                } else if (event == GpsStatus.GPS_EVENT_SATELLITE_STATUS) {
                    int maxSatellites = status.getMaxSatellites();

                    Iterator<GpsSatellite> it = status.getSatellites().iterator();
                    useSatelliteList.clear();
                    int count = 0;

                    // Only satellites used in the current fix are counted, and the shared list is
                    // cleared first so counts do not add up across events. Example: 9 reported, 6
                    // used in the fix gives a count of 6.
                    while (it.hasNext() && count <= maxSatellites) {
                        GpsSatellite s = it.next();
                        if (s.usedInFix()) {
                            useSatelliteList.add(s);
                        }
                        count++;
                    }

                    satelliteCount.setText(useSatelliteList.size() == 0 ? "探测到0颗卫星" : "探测到" + useSatelliteList.size() + "颗卫星");
                }
            }
        }
    };
}
