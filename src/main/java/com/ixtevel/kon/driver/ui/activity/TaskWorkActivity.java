/*
 * Shows the driver's open tasks as markers on a Baidu map, merging tasks that share exact
 * coordinates, and lets the driver open, photograph or hand over the tasks at a marker. Task pages
 * from TaskPresenter reach showTask. reset then geocodes, in batches of 50, the addresses missing
 * from the DBManager cache, groupTask merges tasks into ResetTask groups, and setMarkerIcons draws
 * one marker per group at the same index. LocationListener tracks the driver and, once the driver
 * has moved away from the first fix, swaps marker icons by distance. Scheduling broadcasts and
 * handover results end by clicking the refresh button, which clears the map and reloads.
 */
package com.ixtevel.kon.driver.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ZoomControls;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.baidu.mapapi.utils.DistanceUtil;
import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.app.KonApplication;
import com.ixtevel.kon.driver.base.Constants;
import com.ixtevel.kon.driver.base.ReqCode;
import com.ixtevel.kon.driver.contract.HandoverBatchContract;
import com.ixtevel.kon.driver.contract.TaskContract;
import com.ixtevel.kon.driver.db.DBManager;
import com.ixtevel.kon.driver.map.OverlayManager;
import com.ixtevel.kon.driver.model.entity.BigData;
import com.ixtevel.kon.driver.model.entity.CalendarTask;
import com.ixtevel.kon.driver.model.entity.CityAddress;
import com.ixtevel.kon.driver.model.entity.ConfigApp;
import com.ixtevel.kon.driver.model.entity.ConfigGPS;
import com.ixtevel.kon.driver.model.entity.LocationLatlng;
import com.ixtevel.kon.driver.model.entity.ResetTask;
import com.ixtevel.kon.driver.model.entity.TaskBase;
import com.ixtevel.kon.driver.model.entity.WorkFinalTask;
import com.ixtevel.kon.driver.presenter.HandoverBatchPresenter;
import com.ixtevel.kon.driver.presenter.TaskPresenter;
import com.ixtevel.kon.driver.service.PictureService;
import com.ixtevel.kon.driver.ui.activity.base.BaseActivity;
import com.ixtevel.kon.driver.ui.adapter.TaskWorkAdapter;
import com.ixtevel.kon.driver.utils.ConfigUtil;
import com.ixtevel.kon.driver.utils.DialogUtil;
import com.ixtevel.kon.driver.utils.ErrorHandleUtil;
import com.ixtevel.kon.driver.utils.HandoverUtil;
import com.ixtevel.kon.driver.utils.LocationUtil;
import com.ixtevel.kon.driver.utils.Log;
import com.ixtevel.kon.driver.utils.PictureUtil;
import com.ixtevel.kon.driver.utils.PrefJsonUtil;
import com.ixtevel.kon.driver.utils.PrefUtil;
import com.ixtevel.kon.driver.utils.ReplaceUtil;
import com.ixtevel.kon.driver.utils.ServiceUtil;
import com.ixtevel.kon.driver.utils.StartActivityUtil;
import com.ixtevel.kon.driver.utils.ToastUtil;
import com.ixtevel.kon.driver.utils.Utils;
import com.ixtevel.kon.driver.widget.ZoomControlView;
import com.ixtevel.kon.driver.widget.dialog.BottomAlertDialog;
import com.ixtevel.kon.driver.widget.dialog.BottomSingleChoiceDialog;
import com.ixtevel.kon.driver.widget.dialog.CenterAlertDialog;
import com.ixtevel.kon.driver.widget.dialog.FirstCenterDialog;
import com.ixtevel.kon.driver.widget.dialog.LoadingDialog;
import com.ixtevel.kon.driver.widget.dialog.LoadingProgressDialog;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;
import permissions.dispatcher.RuntimePermissions;

/**
 * The activity is the map-loaded callback, the adapter's action listener and the view for both
 * presenters, so task loading, row clicks and handover results all come back to methods of this
 * class and share its fields.
 */
@RuntimePermissions
public class TaskWorkActivity extends BaseActivity implements BaiduMap.OnMapLoadedCallback, TaskWorkAdapter.OnActionClickListener,
        HandoverBatchContract.View, TaskContract.View {
    /**
     * mapView is set to null in onDestroy; LocationListener checks for null so a late fix does not
     * reach a destroyed map.
     */
    @Bind(R.id.map_view)
    MapView mapView;
    @Bind(R.id.zoom_control)
    ZoomControlView zoomControl;
    @Bind(R.id.iv_refresh)
    ImageView ivRefresh;
    @Bind(R.id.tv_speed)
    TextView tvSpeed;
    @Bind(R.id.ll_bottom)
    LinearLayout llBottom;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * dialog is the spinner for task loads; progressDialog shows handover progress and then the
     * success or failure message.
     */
    private LoadingDialog dialog;
    private LoadingProgressDialog progressDialog;
    private TaskPresenter taskPresenter;
    /**
     * list is refilled on every load and grouped by reset and groupTask. oldList receives the
     * contents of list each time the driver chooses to view a scheduling notice, and showTask
     * flags reloaded tasks whose ids it does not contain.
     */
    private List<TaskBase> list;//任务整合列表
    private List<TaskBase> oldList;//老的任务列表
    private BaiduMap baiduMap;
    private LocationUtil locationUtil;
    /**
     * Stays true until the next location fix is handled. Refresh sets it back so the following fix
     * refits the camera to the new markers, and onResume restarts location only once it is false.
     */
    private boolean isFirstLoc = true;// 是否首次定位
    /**
     * NORMAL shows wheelIcon and does not follow; the locate button switches to FOLLOWING with
     * currIcon; any touch on the map returns to NORMAL.
     */
    private MyLocationConfiguration.LocationMode locationMode;
    private PowerManager.WakeLock wakeLock;
    /**
     * startIcon, endIcon and andIcon are the static icons for all-pickup, all-delivery and mixed
     * groups; currIcon and wheelIcon are the driver-position icons for the two location modes.
     */
    private BitmapDescriptor startIcon, endIcon, andIcon, currIcon, wheelIcon;//图标
    /**
     * Five-frame sets copied into the lists below; the New sets are used only for groups flagged
     * as new during a new-task load.
     */
    private BitmapDescriptor startIcon1, startIcon2, startIcon3, startIcon4, startIcon5,
            endIcon1, endIcon2, endIcon3, endIcon4, endIcon5,
            andIcon1, andIcon2, andIcon3, andIcon4, andIcon5,
            startNewIcon1, startNewIcon2, startNewIcon3, startNewIcon4, startNewIcon5,
            endNewIcon1, endNewIcon2, endNewIcon3, endNewIcon4, endNewIcon5,
            andNewIcon1, andNewIcon2, andNewIcon3, andNewIcon4, andNewIcon5;//自定义图标
    /**
     * Registered in onResume and unregistered in onPause with the filter built in initView, so
     * broadcasts are handled only between those calls.
     */
    public class WorkReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction() != null) {
                switch (intent.getAction()) {
                    // A scheduling notification only reloads the map through the refresh branch of
                    // onViewClicked.
                    case "com.ixtevel.kon.driver.ScheduleNotification":
                        ivRefresh.performClick();
                        break;
                    case "com.ixtevel.kon.driver.OpenScheduleDialog":
                        // The alert sound plays at full volume and the player releases itself once
                        // playback completes.
                        final MediaPlayer player = MediaPlayer.create(context, R.raw.schedule);
                        player.setVolume(1, 1);
                        player.start();
                        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                player.release();
                            }
                        });
                        // q is the number of newly scheduled tasks. With q = 3 the message
                        // includes the count 3; a missing extra or 0 gives the message without a
                        // count.
                        int q = intent.getIntExtra("q", 0);
                        new CenterAlertDialog
                                .Builder(activity)
                                .setTitle("调度通知")
                                .setFirstMessage(q > 0 ? ("被调度了"
                                        + q
                                        + "个新的任务。") : ("被调度了新的任务。"))
                                .setFirstSize(16)
                                .setNegativeButton("我知道了", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .setPositiveButton("立刻查看", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // Order matters: the flag and the copy of list into
                                        // oldList must happen before the refresh click, because
                                        // refresh clears list and the next showTask compares
                                        // reloaded tasks against oldList.
                                        isHaveNewTask = true;
                                        oldList.addAll(list);
                                        ivRefresh.performClick();
                                    }
                                })
                                .create()
                                .show();
                        break;
                }
            }
        }
    }

    /**
     * Registered with locationUtil in onResume and removed in onPause. Each fix updates currentLat
     * and currentLng, which allowHandoverBatch sends with a handover, and the driver-position
     * layer.
     */
    public class LocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            Log.d("location", "locating...");
            // A null fix or a destroyed map view only refits the camera to the groups with nonzero
            // coordinates, and only when at least one group exists.
            if (location == null || mapView == null) {
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                if (resetTaskList != null && resetTaskList.size() != 0) {
                    for (ResetTask resetTask : resetTaskList) {
                        if (resetTask.getLng() != 0 && resetTask.getLat() != 0) {
                            builder.include(new com.baidu.mapapi.model.LatLng(resetTask.getLat(), resetTask.getLng()));
                        }
                    }
                    baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
                }
                return;
            }
            currentLat = location.getLatitude();
            currentLng = location.getLongitude();
            // Speed goes through its decimal string before rounding half-up to a whole number, so
            // 12.5f becomes "12.5" and shows 13. Zero or negative speed hides the label.
            if (location.getSpeed() <= 0) {
                tvSpeed.setVisibility(View.GONE);
            } else {
                tvSpeed.setVisibility(View.VISIBLE);
                tvSpeed.setText(getString(R.string.work_mode_speed, new BigDecimal(Float.toString(location.getSpeed())).setScale(0, BigDecimal.ROUND_HALF_UP)));
            }
            // Every fix after the first updates currentLatlng, which marker distances and the
            // panel distance are measured from.
            if (!isFirstLoc) {
                currentLatlng = new com.baidu.mapapi.model.LatLng(location.getLatitude(), location.getLongitude());
                // The geofence turns on once, when the driver is more than 50 m (DistanceUtil
                // distance) from firstLatLng. It stays on until a refresh makes the next fix a
                // first fix again.
                if (!isRange) {
                    //离开首次定位点超过一定距离时，启动地理围栏
                    if (DistanceUtil.getDistance(currentLatlng, firstLatLng) > DISTANCE_BETWEEN_CURRENT_AND_FIRST_LATLNG) {
                        isRange = true;
                        ToastUtil.showShortToast(context, "地理围栏已启动。");
                    }
                }
                if (isRange) {
                    isRangeMarker();
                }
                // While the geofence is active, the accuracy value passed to the location layer is
                // the marker radius; otherwise it is zero.
                MyLocationData locData = new MyLocationData.Builder()
                        .accuracy(isRange ? DISTANCE_BETWEEN_CURRENT_AND_MARKER : ACCURACY_ZERO)
                        .direction(location.getDirection())
                        .latitude(location.getLatitude())
                        .longitude(location.getLongitude())
                        .build();
                baiduMap.setMyLocationData(locData);
            } else {
                // The first fix records firstLatLng, keeps the geofence off and fits the camera to
                // every group plus the driver's own position.
                isRange = false;
                isFirstLoc = false;
                MyLocationData locData = new MyLocationData.Builder()
                        .accuracy(ACCURACY_ZERO)
                        .direction(location.getDirection())
                        .latitude(location.getLatitude())
                        .longitude(location.getLongitude())
                        .build();
                baiduMap.setMyLocationData(locData);

                firstLatLng = new com.baidu.mapapi.model.LatLng(location.getLatitude(), location.getLongitude());

                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                // resetTaskList is created in initView, so it is never null here. Groups with a
                // zero latitude or longitude are left out, matching setMarkerIcons, which draws no
                // marker for them.
                for (ResetTask resetTask : resetTaskList) {
                    if (resetTask.getLng() != 0 && resetTask.getLat() != 0) {
                        builder.include(new com.baidu.mapapi.model.LatLng(resetTask.getLat(), resetTask.getLng()));
                    }
                }
                builder.include(new com.baidu.mapapi.model.LatLng(location.getLatitude(), location.getLongitude()));
                baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
            }
        }
    }

    /**
     * One-shot hook that reset installs; GeoCoderListener calls onFinish when every reply of the
     * current batch has arrived.
     */
    private interface CallBack {
        void onFinish();
    }

    /**
     * A single listener serves every GeoCoder instance. It counts each reply, successful or not,
     * against the size of the current batch.
     */
    public class GeoCoderListener implements OnGetGeoCoderResultListener {
        @Override
        public void onGetGeoCodeResult(GeoCodeResult result) {
            // count is reset to 0 before each batch starts, so it counts only that batch's
            // replies.
            count++;
            if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                // Successful results go into the DBManager cache under the address the result
                // reports; groupTask later reads the coordinates back from that cache.
                DBManager.setLatlng(new LocationLatlng(
                        result.getAddress(),
                        result.getLocation().latitude, result.getLocation().longitude));
                // The expected count is everyCount except in the last batch, which holds the
                // remainder. With 120 addresses (quotient 3, everyCount 50), batches 0 and 1
                // finish at 50 replies and batch 2 at 120 - 50 * 2 = 20.
                if (count == (current == quotient - 1 ? addressSize - everyCount * (current) : everyCount)) {
                    callBack.onFinish();
                }
            } else {
                // A failed geocode still counts, so its batch can complete. The address simply
                // gets no cache entry, and groupTask leaves its tasks off the map.
                if (count == (current == quotient - 1 ? addressSize - everyCount * (current)
                        : everyCount)) {
                    callBack.onFinish();
                }
            }
        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {

        }
    }

    private HandoverBatchPresenter batchPresenter;
    private Activity activity;
    private Context context;
    private CallBack callBack;
    /**
     * Batch state shared by reset, its callback and GeoCoderListener: count holds replies in this
     * batch, addressSize the number of addresses to geocode, current the zero-based batch index,
     * everyCount the batch size and quotient the number of batches.
     */
    private int count = 0;
    private int addressSize = 0;
    private List<OverlayOptions> optionsList = new ArrayList<>();
    private int current = 0;
    private int everyCount = 0;
    private int quotient = 0;
    private GeoCoderListener geoCoderListener = new GeoCoderListener();
    /**
     * One GeoCoder per address to geocode, indexed like addressResult in reset; each batch's
     * instances are destroyed once that batch finishes.
     */
    private GeoCoder[] geoCoders;
    /**
     * Parallel to resetTaskList by index. Slots stay null for groups with zero coordinates, so
     * every loop over it skips null entries.
     */
    private Marker[] marker;
    private GeoCodeOption geoCodeOption = new GeoCodeOption();
    /**
     * Stays (0,0) until the first fix after the initial one, so a panel distance computed before
     * then is measured from (0,0).
     */
    private com.baidu.mapapi.model.LatLng currentLatlng = new com.baidu.mapapi.model.LatLng(0, 0);
    /**
     * isRangeMarker and the new-task runnable compare these lists with ==, so a marker's icon
     * state is read from which list instance getIcons returns. The lists are built once in
     * initView and kept for the activity's lifetime.
     */
    private ArrayList<BitmapDescriptor> startIconList = new ArrayList<>();
    private ArrayList<BitmapDescriptor> endIconList = new ArrayList<>();
    private ArrayList<BitmapDescriptor> andIconList = new ArrayList<>();
    private ArrayList<BitmapDescriptor> startNewIconList = new ArrayList<>();
    private ArrayList<BitmapDescriptor> endNewIconList = new ArrayList<>();
    private ArrayList<BitmapDescriptor> andNewIconList = new ArrayList<>();
    private ArrayList<BitmapDescriptor> singleStartIconList = new ArrayList<>();
    private ArrayList<BitmapDescriptor> singleEndIconList = new ArrayList<>();
    private ArrayList<BitmapDescriptor> singleAndIconList = new ArrayList<>();
    /**
     * Radius in metres used for marker distance checks and the geofence accuracy value; initView
     * overwrites the default from ConfigGPS.
     */
    private int DISTANCE_BETWEEN_CURRENT_AND_MARKER = 500;
    /**
     * initView treats these offsets as matching a radius of 5000 and rescales them to the
     * configured radius; isRangeMarker adds them around the driver to frame the camera.
     */
    private double LAT_DIFF_FOR_FIVE_KM = 0.04509286348544493;
    private double LNG_DIFF_FOR_FIVE_KM = 0.05261506436409122;
    private static final int DISTANCE_BETWEEN_CURRENT_AND_FIRST_LATLNG = 50;
    private static final int ACCURACY_ZERO = 0;
    /**
     * Milliseconds (20 s) before icons of new-task groups revert to the static icons.
     */
    private static final int COUNT_DOWN_TIME = 20000;
    /**
     * Set by the scheduling dialog, read by showTask and groupTask, and cleared at the end of
     * setMarkerIcons, so new-task highlighting covers a single load.
     */
    private boolean isHaveNewTask = false;
    private boolean isRange = false;
    private com.baidu.mapapi.model.LatLng firstLatLng = new com.baidu.mapapi.model.LatLng(0, 0);
    /**
     * The pending revert scheduled by groupTask; isRangeMarker cancels it when a marker comes
     * within range.
     */
    private Runnable runnable;
    private WorkReceiver receiver = new WorkReceiver();
    private IntentFilter filter = new IntentFilter();
    private LocationListener listener = new LocationListener();
    private Handler handler = new Handler();
    /**
     * currentPosition and type keep the summary row and photo kind chosen in onPictureClick until
     * the camera result reaches onActivityResult.
     */
    private int currentPosition;
    private int type;
    /**
     * page stays 1 and each request asks for 200 tasks; nextTask requests the pages after the
     * first.
     */
    private int page = 1;
    private int pageSize = 200;
    /**
     * The rows shown in the bottom panel; positions reported by TaskWorkAdapter index into this
     * list.
     */
    private List<WorkFinalTask> workFinalTaskList = new ArrayList<>();
    /**
     * One group per distinct coordinate pair, each holding the tasks located there; marker[i]
     * draws group i.
     */
    private List<ResetTask> resetTaskList;
    /**
     * Raw fix coordinates, 0 until a fix arrives; allowHandoverBatch sends 0,0 when either is
     * still 0.
     */
    private double currentLat = 0;
    private double currentLng = 0;

    /**
     * 判断标点是否处于某个范围内
     */
    private void isRangeMarker() {
        // Nothing to compare before groupTask has built the marker array or when no groups exist.
        if (marker == null || marker.length == 0) {
            return;
        }
        // This local count shadows the geocoding field; it counts only markers that switch from
        // static to animated in this pass.
        int count = 0;
        for (Marker m : marker) {
            if (m != null) {
                double distance = DistanceUtil.getDistance(currentLatlng, m.getPosition());
                // Beyond the radius, an animated five-frame list goes back to its static icon.
                // Within the radius, a static icon becomes the five-frame list with period 10.
                // Markers holding a New list fall into neither case and are left as they are.
                if (distance > DISTANCE_BETWEEN_CURRENT_AND_MARKER) {
                    if (m.getIcons() == startIconList) {
                        m.setIcons(singleStartIconList);
                    } else if (m.getIcons() == endIconList) {
                        m.setIcons(singleEndIconList);
                    } else if (m.getIcons() == andIconList) {
                        m.setIcons(singleAndIconList);
                    }
                } else {
                    if (m.getIcons() == singleStartIconList) {
                        count++;
                        m.setIcons(startIconList);
                    } else if (m.getIcons() == singleEndIconList) {
                        count++;
                        m.setIcons(endIconList);
                    } else if (m.getIcons() == singleAndIconList) {
                        count++;
                        m.setIcons(andIconList);
                    }
                    m.setPeriod(10);
                }
            }
        }
        // When at least one marker newly came within range, the pending new-task revert is
        // cancelled and the camera frames a box around the driver. With radius 2500, the offsets
        // added on each side are half their initial values.
        if (count > 0) {//处于范围内
            if (runnable != null) {
                handler.removeCallbacks(runnable);
                runnable = null;
            }
            double lat = currentLatlng.latitude;
            double lng = currentLatlng.longitude;
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            builder.include(currentLatlng);
            builder.include(new com.baidu.mapapi.model.LatLng(lat + LAT_DIFF_FOR_FIVE_KM, lng))
                    .include(new com.baidu.mapapi.model.LatLng(lat - LAT_DIFF_FOR_FIVE_KM, lng))
                    .include(new com.baidu.mapapi.model.LatLng(lat, lng + LNG_DIFF_FOR_FIVE_KM))
                    .include(new com.baidu.mapapi.model.LatLng(lat, lng - LNG_DIFF_FOR_FIVE_KM));
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must follow setContentView, because the bound views exist only after
        // the layout is inflated.
        setContentView(R.layout.activity_task_work);
        ButterKnife.bind(this);
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // The screen wake lock is acquired in onResume and released in onPause, both only when
        // PrefUtil.getLockScreen returns false; the two stay paired only while that preference is
        // unchanged.
        wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "SCREEN LOCK");
        activity = this;
        // context is the application context, used for toasts, strings and the presenters;
        // activity is used wherever a window is needed, for dialogs and for starting activities.
        context = getApplicationContext();
        taskPresenter = new TaskPresenter();
        taskPresenter.init(context, this);
        batchPresenter = new HandoverBatchPresenter();
        batchPresenter.initView(context, this);
    }

    /**
     * Sets up dialogs, the GPS radius, icons, location and map listeners, then requests the first
     * task page through taskMap; later reloads from the refresh button use task instead.
     */
    @Override
    public void initView() {
        setGoogleTag("/in/androidD/handover/map");
        progressDialog = new LoadingProgressDialog(activity);
        dialog = new LoadingDialog(activity);
        locationUtil = KonApplication.getInstance().getLocationUtil();
        ConfigGPS configGPS = PrefJsonUtil.getConfigGPS(context);
        // Uses 5000 when there is no GPS config or its max work-mode range is 0; otherwise uses
        // the configured work-mode radius.
        DISTANCE_BETWEEN_CURRENT_AND_MARKER = configGPS == null || configGPS.getMax_work_mode_range() == 0 ? 5000 : configGPS.getWork_mode_radius();
        // Both branches multiply the offset by radius / 5000. Radius 2500 divides it by 5000 /
        // 2500 = 2, and radius 10000 multiplies it by 2.
        LAT_DIFF_FOR_FIVE_KM = DISTANCE_BETWEEN_CURRENT_AND_MARKER < 5000 ? LAT_DIFF_FOR_FIVE_KM / (5000.0 / DISTANCE_BETWEEN_CURRENT_AND_MARKER) : LAT_DIFF_FOR_FIVE_KM * (DISTANCE_BETWEEN_CURRENT_AND_MARKER / 5000.0);
        LNG_DIFF_FOR_FIVE_KM = DISTANCE_BETWEEN_CURRENT_AND_MARKER < 5000 ? LNG_DIFF_FOR_FIVE_KM / (5000.0 / DISTANCE_BETWEEN_CURRENT_AND_MARKER) : LNG_DIFF_FOR_FIVE_KM * (DISTANCE_BETWEEN_CURRENT_AND_MARKER / 5000.0);
        filter.addAction("com.ixtevel.kon.driver.ScheduleNotification");
        filter.addAction("com.ixtevel.kon.driver.OpenScheduleDialog");
        list = new ArrayList<>();
        oldList = new ArrayList<>();
        resetTaskList = new ArrayList<>();
        mapView.removeViewAt(1);
        hideZoomControls();
        baiduMap = mapView.getMap();
        zoomControl.setBaiduMap(baiduMap);
        tvSpeed.setVisibility(View.GONE);
        llBottom.setVisibility(View.GONE);
        // Every descriptor created here is recycled in onDestroy.
        startIcon = BitmapDescriptorFactory.fromResource(R.drawable.workmode_location_start);
        endIcon = BitmapDescriptorFactory.fromResource(R.drawable.workmode_location_arrive);
        andIcon = BitmapDescriptorFactory.fromResource(R.drawable.workmode_location_overlap);
        currIcon = BitmapDescriptorFactory.fromResource(R.drawable.workmode_location_direction);
        wheelIcon = BitmapDescriptorFactory.fromResource(R.drawable.workmode_location_wheel);
        startIcon1 = BitmapDescriptorFactory.fromResource(R.drawable.workmode_start01);
        startIcon2 = BitmapDescriptorFactory.fromResource(R.drawable.workmode_start02);
        startIcon3 = BitmapDescriptorFactory.fromResource(R.drawable.workmode_start03);
        startIcon4 = BitmapDescriptorFactory.fromResource(R.drawable.workmode_start04);
        startIcon5 = BitmapDescriptorFactory.fromResource(R.drawable.workmode_start05);
        endIcon1 = BitmapDescriptorFactory.fromResource(R.drawable.workmode_arrive01);
        endIcon2 = BitmapDescriptorFactory.fromResource(R.drawable.workmode_arrive02);
        endIcon3 = BitmapDescriptorFactory.fromResource(R.drawable.workmode_arrive03);
        endIcon4 = BitmapDescriptorFactory.fromResource(R.drawable.workmode_arrive04);
        endIcon5 = BitmapDescriptorFactory.fromResource(R.drawable.workmode_arrive05);
        andIcon1 = BitmapDescriptorFactory.fromResource(R.drawable.workmode_location_overlap01);
        andIcon2 = BitmapDescriptorFactory.fromResource(R.drawable.workmode_location_overlap02);
        andIcon3 = BitmapDescriptorFactory.fromResource(R.drawable.workmode_location_overlap03);
        andIcon4 = BitmapDescriptorFactory.fromResource(R.drawable.workmode_location_overlap04);
        andIcon5 = BitmapDescriptorFactory.fromResource(R.drawable.workmode_location_overlap05);
        startNewIcon1 = BitmapDescriptorFactory.fromResource(R.drawable.workmode_start01_new);
        startNewIcon2 = BitmapDescriptorFactory.fromResource(R.drawable.workmode_start02_new);
        startNewIcon3 = BitmapDescriptorFactory.fromResource(R.drawable.workmode_start03_new);
        startNewIcon4 = BitmapDescriptorFactory.fromResource(R.drawable.workmode_start04_new);
        startNewIcon5 = BitmapDescriptorFactory.fromResource(R.drawable.workmode_start05_new);
        endNewIcon1 = BitmapDescriptorFactory.fromResource(R.drawable.workmode_arrive01_new);
        endNewIcon2 = BitmapDescriptorFactory.fromResource(R.drawable.workmode_arrive02_new);
        endNewIcon3 = BitmapDescriptorFactory.fromResource(R.drawable.workmode_arrive03_new);
        endNewIcon4 = BitmapDescriptorFactory.fromResource(R.drawable.workmode_arrive04_new);
        endNewIcon5 = BitmapDescriptorFactory.fromResource(R.drawable.workmode_arrive05_new);
        andNewIcon1 = BitmapDescriptorFactory.fromResource(R.drawable.workmode_location_overlap01_new);
        andNewIcon2 = BitmapDescriptorFactory.fromResource(R.drawable.workmode_location_overlap02_new);
        andNewIcon3 = BitmapDescriptorFactory.fromResource(R.drawable.workmode_location_overlap03_new);
        andNewIcon4 = BitmapDescriptorFactory.fromResource(R.drawable.workmode_location_overlap04_new);
        andNewIcon5 = BitmapDescriptorFactory.fromResource(R.drawable.workmode_location_overlap05_new);
        startIconList.add(startIcon1);
        startIconList.add(startIcon2);
        startIconList.add(startIcon3);
        startIconList.add(startIcon4);
        startIconList.add(startIcon5);
        endIconList.add(endIcon1);
        endIconList.add(endIcon2);
        endIconList.add(endIcon3);
        endIconList.add(endIcon4);
        endIconList.add(endIcon5);
        andIconList.add(andIcon1);
        andIconList.add(andIcon2);
        andIconList.add(andIcon3);
        andIconList.add(andIcon4);
        andIconList.add(andIcon5);
        startNewIconList.add(startNewIcon1);
        startNewIconList.add(startNewIcon2);
        startNewIconList.add(startNewIcon3);
        startNewIconList.add(startNewIcon4);
        startNewIconList.add(startNewIcon5);
        endNewIconList.add(endNewIcon1);
        endNewIconList.add(endNewIcon2);
        endNewIconList.add(endNewIcon3);
        endNewIconList.add(endNewIcon4);
        endNewIconList.add(endNewIcon5);
        andNewIconList.add(andNewIcon1);
        andNewIconList.add(andNewIcon2);
        andNewIconList.add(andNewIcon3);
        andNewIconList.add(andNewIcon4);
        andNewIconList.add(andNewIcon5);
        // The single lists hold one static icon each and are used for markers that are out of
        // range or not new.
        singleStartIconList.add(startIcon);
        singleEndIconList.add(endIcon);
        singleAndIconList.add(andIcon);
        initLocation();
        //标点点击事件监听
        baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(com.baidu.mapapi.map.Marker clickedMarker) {
                if (clickedMarker == null) {
                    return false;
                }
                // marker[i] belongs to resetTaskList.get(i), so a position match finds the group
                // to show. Returning true consumes the click even when nothing matches.
                for (int i = 0; i < resetTaskList.size(); i++) {
                    if (marker[i] != null) {
                        if (clickedMarker.getPosition().equals(marker[i].getPosition())) {
                            ResetTask resetTask = resetTaskList.get(i);
                            setMarkerClick(resetTask, clickedMarker.getPosition());
                        }
                    }
                }
                return true;
            }
        });
        // Any touch on the map closes the bottom panel and drops following mode, so the driver can
        // pan without the camera snapping back.
        baiduMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
                if (llBottom.getVisibility() == View.VISIBLE) {
                    Animation animation = AnimationUtils.loadAnimation(context, R.anim.bottom_exit);
                    llBottom.startAnimation(animation);
                    llBottom.setVisibility(View.GONE);
                }
                if (locationMode != MyLocationConfiguration.LocationMode.NORMAL) {
                    locationMode = MyLocationConfiguration.LocationMode.NORMAL;
                    baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(locationMode, true, wheelIcon));
                }
            }
        });
        // The first request goes through taskMap; results arrive in showTask, nextTask and the
        // other view callbacks below.
        taskPresenter.taskMap(this, page, pageSize);
    }

    /**
     * All four buttons route here through the binder's debounced listeners. WorkReceiver, the
     * handover callbacks and onActivityResult call ivRefresh.performClick to reuse the refresh
     * branch.
     */
    @OnClick({R.id.iv_close, R.id.iv_refresh, R.id.iv_scan, R.id.iv_locate})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                onBackPressed();
                break;
            case R.id.iv_refresh:
                // Refresh clears the overlays and all grouping state. It returns to NORMAL mode
                // and sets isFirstLoc, so the next fix refits the camera to the reloaded markers.
                // Location stops while the tasks reload.
                llBottom.setVisibility(View.GONE);
                if (dialog != null) {
                    dialog.show();
                }
                baiduMap.clear();
                list.clear();
                resetTaskList.clear();
                optionsList.clear();
                locationMode = MyLocationConfiguration.LocationMode.NORMAL;
                baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(locationMode, true, wheelIcon));
                isFirstLoc = true;
                locationUtil.stop();
                taskPresenter.task(this, page, pageSize);
                break;
            case R.id.iv_scan:
                Bundle bundle = new Bundle();
                bundle.putBoolean("is_quick", true);
                StartActivityUtil.start(activity, CaptureActivity.class, bundle, ReqCode.HANDOVER);
                break;
            case R.id.iv_locate:
                // Following mode keeps the camera on the driver and shows the direction icon until
                // the map is touched again.
                if (locationMode != MyLocationConfiguration.LocationMode.FOLLOWING) {
                    locationMode = MyLocationConfiguration.LocationMode.FOLLOWING;
                    baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(locationMode, true, currIcon));
                }
                break;
        }
    }

    /**
     * Turns on the driver-position layer in NORMAL mode and starts updates with the work-timer
     * option; the listener itself is registered in onResume.
     */
    private void initLocation() {
        baiduMap.setMyLocationEnabled(true);
        locationMode = MyLocationConfiguration.LocationMode.NORMAL;
        baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(locationMode, true, wheelIcon));
        locationUtil.setLocationOption(locationUtil.getWorkTimerOption());
        locationUtil.start();
    }

    @Override
    public void showCalendarTask(List<CalendarTask> list) {

    }

    @Override
    public void showTask(List<TaskBase> beans) {

    }

    /**
     * Last step of a load: merges the final page into list, flags new tasks when a scheduling
     * notice asked for it, then regroups everything through reset.
     */
    @Override
    public void showTask(int isLastPage, List<TaskBase> tasks) {
        dialog.dismiss();
        // An isLastPage of 1 discards what nextTask gathered and keeps only this batch; any other
        // value appends this batch to the earlier pages.
        if (isLastPage == 1) {
            list.clear();
        }
        list.addAll(tasks);
        if (!isHaveNewTask) {
            reset(list);
        } else {
            // Each reloaded task is looked up in oldList by task id; one that is not found is
            // marked 1, and groupTask copies that mark onto the task's group.
            for (TaskBase taskBase : list) {
                boolean hasContainId = false;
                for (TaskBase oldBase : oldList) {
                    if (taskBase.getTaskid() == oldBase.getTaskid()) {
                        hasContainId = true;
                        break;
                    }
                }
                if (!hasContainId) {
                    taskBase.setIsHaveNewTask(1);
                }
            }
            reset(list);
        }
    }

    @Override
    public void showTask(int isFirstPage, int isLastPage, int lastPage, List<TaskBase> bigDatas, boolean isAll) {

    }

    @Override
    public void loadingTask() {
        dialog.show();
    }

    @Override
    public void loadingTask(boolean isFirstPage, boolean isHaveBigDataList) {

    }

    @Override
    public void networkErrorTask() {
        dialog.dismiss();
        ToastUtil.showShortToast(context, R.string.toast_network_error);
    }

    @Override
    public void networkErrorTaskFooter() {

    }

    @Override
    public void errorTask(String tId) {
        dialog.dismiss();
        ErrorHandleUtil.formatError(activity, tId);
    }

    @Override
    public void errorTaskFooter() {

    }

    @Override
    public void emptyTask() {
        dialog.dismiss();
    }

    /**
     * Dismisses the spinner, restarts location updates and opens the centre dialog built in
     * showMore.
     */
    @Override
    public void firstTask() {
        dialog.dismiss();
        locationUtil.start();
        showMore();
    }

    @Override
    public void nextTask(int nextPage, List<TaskBase> tasks) {
        // Page 2 is the first page nextTask receives, so it clears list and a reload starts empty;
        // each page is then appended before the next page is requested.
        if (nextPage == 2) {
            list.clear();
        }
        list.addAll(tasks);
        taskPresenter.task(this, nextPage, pageSize);
    }

    @Override
    public void sortTaskByTime(List<TaskBase> extracts) {

    }

    @Override
    public void sortTaskByType(int type, List<ResetTask> extracts) {

    }

    /**
     * 根据地址整理列表
     */
    private void reset(List<TaskBase> tasks) {
        // Status 10 tasks are placed at their pickup point and every other status at the delivery
        // point. The address is the city followed by the address text. Keying the map by address
        // geocodes tasks that share an address once, with the last such task kept.
        Map<String, TaskBase> map = new HashMap<>();
        for (TaskBase taskBase : tasks) {
            if (taskBase.getStatus() == 10) {
                taskBase.setTime(taskBase.getPickup_time());
                taskBase.setCity(taskBase.getStart_city());
                taskBase.setAddress(taskBase.getStart_city() + taskBase.getPickup_address());
                taskBase.setLatitude(taskBase.getStart_lat_baidu());
                taskBase.setLongitude(taskBase.getStart_lng_baidu());
            } else {
                taskBase.setTime(taskBase.getDelivery_time());
                taskBase.setCity(taskBase.getEnd_city());
                taskBase.setAddress(taskBase.getEnd_city() + taskBase.getDelivery_address());
                taskBase.setLatitude(taskBase.getEnd_lat_baidu());
                taskBase.setLongitude(taskBase.getEnd_lng_baidu());
            }
            if (!TextUtils.isEmpty(taskBase.getAddress())) {
                map.put(taskBase.getAddress(), taskBase);
            }
        }
        // A snapshot of the cached coordinates; it decides which addresses still need a geocode.
        final Map<String, LocationLatlng> latlngMap = DBManager.getLatlng();
        final List<CityAddress> addressResult = new ArrayList<>();
        //遍历筛选所有的任务地址
        for (Map.Entry<String, TaskBase> entry : map.entrySet()) {
            TaskBase taskBase = entry.getValue();
            // Tasks with geocoding_status 1 carry their own coordinates, which are written to the
            // cache without a geocode call; other addresses are queued only when the cache lacks
            // them.
            if (taskBase.getGeocoding_status() == 1) {//如果该地址有了坐标，就加入到数据库中
                DBManager.setLatlng(new LocationLatlng(
                        taskBase.getAddress(),
                        Double.valueOf(taskBase.getLatitude()),
                        Double.valueOf(taskBase.getLongitude())));
            } else if (!latlngMap.containsKey(entry.getKey())) {
                addressResult.add(new CityAddress(taskBase.getCity(), taskBase.getAddress()));
            }
        }
        // With nothing to geocode, grouping can run straight away from the cache.
        addressSize = addressResult.size();
        if (addressSize == 0) {
            groupTask(list);
        } else {
            count = 0;
            // Batches of at most 50: 50 addresses give quotient 1 and everyCount 50; 100 give 2;
            // 120 give 3 batches of 50, 50 and 20.
            quotient = addressSize <= 50 ? 1 : (addressSize % 50 == 0 ? addressSize / 50 : (addressSize / 50 + 1));
            everyCount = quotient == 1 ? (addressSize) : 50;//每次处理50条数据
            geoCoders = new GeoCoder[addressSize];
            current = 0;
            // Runs after each batch. A single batch destroys its coders and groups. Otherwise
            // current advances and the finished batch's coders are destroyed, then either the next
            // batch starts (the last one sized to the remainder) or, after the final batch,
            // grouping runs.
            setOnFinishListener(new CallBack() {
                @Override
                public void onFinish() {
                    if (quotient == 1) {
                        for (int i = 0; i < everyCount; i++) {
                            geoCoders[i].destroy();
                        }
                        groupTask(list);
                    } else {
                        current += 1;
                        // With 120 addresses, current reaches 3 after the third batch, so indices
                        // 100 to 119 are destroyed before grouping.
                        if (current == quotient) {
                            for (int i = everyCount * (current - 1); i < addressSize; i++) {
                                geoCoders[i].destroy();
                            }
                            groupTask(list);
                        } else {
                            for (int i = everyCount * (current - 1); i < everyCount * (current); i++) {
                                geoCoders[i].destroy();
                            }
                            // count must be zeroed before the next batch starts, or replies from
                            // that batch would be compared against a stale total.
                            count = 0;
                            if (current == quotient - 1) {
                                for (int i = everyCount * (current); i < addressSize; i++) {
                                    geoCoders[i] = GeoCoder.newInstance();
                                    geoCoders[i].setOnGetGeoCodeResultListener(geoCoderListener);
                                    geoCoders[i].geocode(geoCodeOption.city(addressResult.get(i).getCity()).address(addressResult.get(i).getAddress()));
                                }
                            } else {
                                for (int i = everyCount * (current); i < everyCount * (current + 1); i++) {
                                    geoCoders[i] = GeoCoder.newInstance();
                                    geoCoders[i].setOnGetGeoCodeResultListener(geoCoderListener);
                                    geoCoders[i].geocode(geoCodeOption.city(addressResult.get(i).getCity()).address(addressResult.get(i).getAddress()));
                                }
                            }
                        }
                    }
                }
            });
            // Only the first batch starts here; the callback starts the later ones. The shared
            // geoCodeOption is reconfigured before each geocode call.
            for (int i = 0; i < everyCount; i++) {
                geoCoders[i] = GeoCoder.newInstance();
                geoCoders[i].setOnGetGeoCodeResultListener(geoCoderListener);
                geoCoders[i].geocode(geoCodeOption.city(addressResult.get(i).getCity()).address(addressResult.get(i).getAddress()));
            }
        }
    }

    private void setOnFinishListener(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * 按地址分组
     */
    private void groupTask(List<TaskBase> taskBaseList) {
        // Only tasks whose address has cached coordinates are grouped, and they take those
        // coordinates; tasks without a cache entry get no marker.
        Map<String, LocationLatlng> latlngMap = DBManager.getLatlng();
        for (TaskBase taskBase : taskBaseList) {
            if (latlngMap.containsKey(taskBase.getAddress())) {
                LocationLatlng latlng = latlngMap.get(taskBase.getAddress());
                taskBase.setLatitude(latlng.getLat());
                taskBase.setLongitude(latlng.getLng());
                int index = -1;
                // Groups are matched by exact double equality of both coordinates, and the loop
                // keeps the last matching index.
                for (int i = 0; i < resetTaskList.size(); i++) {
                    if (resetTaskList.get(i).getLat() == latlng.getLat() && resetTaskList.get(i).getLng() == latlng.getLng()) {
                        index = i;
                    }
                }
                if (index != -1) {//找到了坐标
                    // A group is flagged new when any flagged task joins it during a new-task
                    // load.
                    if (isHaveNewTask) {
                        if (taskBase.getIsHaveNewTask() == 1) {
                            resetTaskList.get(index).setIsHaveNewTask(1);
                        }
                    }
                    resetTaskList.get(index).getList().add(taskBase);
                } else {//没有找到坐标
                    ResetTask resetTask = new ResetTask();
                    resetTask.getList().add(taskBase);
                    resetTask.setLat(taskBase.getLatitude());
                    resetTask.setLng(taskBase.getLongitude());
                    resetTask.setAddress(taskBase.getAddress());
                    if (isHaveNewTask) {//如果是有新任务
                        if (taskBase.getIsHaveNewTask() == 1) {
                            resetTask.setIsHaveNewTask(1);
                        }
                    }
                    resetTaskList.add(resetTask);
                }
            }
        }
        // The marker array is rebuilt at the new group count, so slots for groups setMarkerIcons
        // skips stay null.
        marker = new Marker[resetTaskList.size()];
        // In a new-task load, a revert runs 20 s later and turns any marker still showing a New
        // list into the matching static icon; isRangeMarker may cancel it first.
        if (isHaveNewTask) {
            runnable = new Runnable() {
                @Override
                public void run() {
                    for (Marker mMarker : marker) {
                        if (mMarker == null) {
                            continue;
                        }
                        if (mMarker.getIcons() == startNewIconList) {
                            mMarker.setIcons(singleStartIconList);
                        } else if (mMarker.getIcons() == endNewIconList) {
                            mMarker.setIcons(singleEndIconList);
                        } else if (mMarker.getIcons() == andNewIconList) {
                            mMarker.setIcons(singleAndIconList);
                        }
                    }
                }
            };
            handler.postDelayed(runnable, COUNT_DOWN_TIME);
        }
        // setMarkerIcons reads isHaveNewTask and then clears it, so the scheduling check above has
        // to come first.
        setMarkerIcons(isHaveNewTask);
    }

    /**
     * 设置标点图标
     */
    private void setMarkerIcons(boolean isHaveNewTaskList) {
        // Counts status 10 tasks per group. In a group of 3, a count of 0 draws delivery icons, 3
        // draws pickup icons and 1 or 2 draws mixed icons. The count is stored for setMarkerClick.
        for (int i = 0; i < resetTaskList.size(); i++) {
            // A group with a zero latitude or longitude gets no marker, and its slot in marker
            // stays null.
            if (resetTaskList.get(i).getLat() != 0 && resetTaskList.get(i).getLng() != 0) {
                int count = 0;
                for (TaskBase taskBase : resetTaskList.get(i).getList()) {
                    if (taskBase.getStatus() == 10) {
                        count++;
                    }
                }
                resetTaskList.get(i).setCount(count);
                MarkerOptions options;
                // Flagged groups in a new-task load get the animated New list; all other groups
                // start with the single static icon.
                if (count == 0) {
                    options = new MarkerOptions()
                            .position(new com.baidu.mapapi.model.LatLng(resetTaskList.get(i).getLat(), resetTaskList.get(i).getLng()))
                            .icons(isHaveNewTaskList ? (resetTaskList.get(i).getIsHaveNewTask() == 1 ? endNewIconList : singleEndIconList)
                                    : singleEndIconList)
                            .zIndex(10)
                            .draggable(true)
                            .perspective(false)
                            .anchor(0.5f, 0.72f);
                } else if (count == resetTaskList.get(i).getList().size()) {
                    options = new MarkerOptions()
                            .position(new com.baidu.mapapi.model.LatLng(resetTaskList.get(i).getLat(), resetTaskList.get(i).getLng()))
                            .icons(isHaveNewTaskList ? (resetTaskList.get(i).getIsHaveNewTask() == 1 ? startNewIconList : singleStartIconList)
                                    : singleStartIconList)
                            .zIndex(10)
                            .draggable(true)
                            .perspective(false)
                            .anchor(0.5f, 0.72f);
                } else {
                    options = new MarkerOptions()
                            .position(new com.baidu.mapapi.model.LatLng(resetTaskList.get(i).getLat(), resetTaskList.get(i).getLng()))
                            .icons(isHaveNewTaskList ? (resetTaskList.get(i).getIsHaveNewTask() == 1 ? andNewIconList : singleAndIconList)
                                    : singleAndIconList)
                            .zIndex(10)
                            .draggable(true)
                            .perspective(false)
                            .anchor(0.5f, 0.72f);
                }
                // Each marker is stored at its group's index, and its options are kept in
                // optionsList, which the overlay manager in onMapLoaded reads.
                options.animateType(MarkerOptions.MarkerAnimateType.grow);
                marker[i] = (com.baidu.mapapi.map.Marker) baiduMap.addOverlay(options);
                optionsList.add(options);
            }
        }
        // Clearing the flag ends new-task highlighting; the next load starts without it unless the
        // scheduling dialog sets it again.
        isHaveNewTask = false;
    }

    /**
     * 标点点击监听
     *
     * @param resetTask 目标
     */
    private void setMarkerClick(ResetTask resetTask, final com.baidu.mapapi.model.LatLng target) {
        // Opens the bottom panel for one group and fills it with one or two summary rows built
        // into workFinalTaskList.
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.bottom_enter);
        llBottom.startAnimation(animation);
        llBottom.setVisibility(View.VISIBLE);
        tvAddress.setText(resetTask.getAddress());
        // Distance in metres from target to the driver's last tracked position, shown on every
        // row.
        final double distance = DistanceUtil.getDistance(target, currentLatlng);
        List<TaskBase> list = resetTask.getList();
        workFinalTaskList.clear();
        // A group that is all delivery (count 0) or all pickup gets one row with status 20 or 10.
        // Quantity is summed as an integer, weight and volume as decimals: weights "1.5" and "2.0"
        // give 0.000 + 1.5 = 1.500, then 3.500. Text that does not parse throws
        // NumberFormatException.
        if (resetTask.getCount() == 0 || resetTask.getCount() == list.size()) {
            BigInteger quantity = new BigInteger("0");
            BigDecimal weight = new BigDecimal("0.000");
            BigDecimal volume = new BigDecimal("0.000");
            long time = 0;
            for (int i = 0; i < list.size(); i++) {
                quantity = quantity.add(BigInteger.valueOf(Long.valueOf(list.get(i).getQuantity())));
                weight = weight.add(BigDecimal.valueOf(Double.valueOf(list.get(i).getWeight())));
                volume = volume.add(BigDecimal.valueOf(Double.valueOf(list.get(i).getVolume())));
                long everyTime = resetTask.getCount() == 0 ? list.get(i).getDelivery_time() : list.get(i).getPickup_time();
                // time keeps the earliest delivery time (all delivery) or earliest pickup time
                // (all pickup) across the group.
                if (i == 0) {
                    time = everyTime;
                } else {
                    if (everyTime < time) {
                        time = everyTime;
                    }
                }
            }
            workFinalTaskList.add(new WorkFinalTask(quantity.toString(), volume.toString(), weight.toString(),
                    resetTask.getCount() == 0 ? 20 : 10, time, resetTask.getAddress(), distance, list));
        } else {
            BigInteger quantity1 = new BigInteger("0");
            BigDecimal weight1 = new BigDecimal("0.000");
            BigDecimal volume1 = new BigDecimal("0.000");
            BigInteger quantity2 = new BigInteger("0");
            BigDecimal weight2 = new BigDecimal("0.000");
            BigDecimal volume2 = new BigDecimal("0.000");
            // A mixed group gets separate pickup and delivery rows. Each row's time starts at a
            // large value, so the first real time replaces it and the row ends with its earliest
            // time.
            long time1 = 4000000000L;
            long time2 = 4000000000L;
            List<TaskBase> pickupBaseList = new ArrayList<>();
            List<TaskBase> deliveryBaseList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getStatus() == 10) {
                    quantity1 = quantity1.add(BigInteger.valueOf(Long.valueOf(list.get(i).getQuantity())));
                    weight1 = weight1.add(BigDecimal.valueOf(Double.valueOf(list.get(i).getWeight())));
                    volume1 = volume1.add(BigDecimal.valueOf(Double.valueOf(list.get(i).getVolume())));
                    pickupBaseList.add(list.get(i));
                    long pickupTime = list.get(i).getPickup_time();
                    if (pickupTime < time1) {
                        time1 = pickupTime;
                    }
                } else {
                    quantity2 = quantity2.add(BigInteger.valueOf(Long.valueOf(list.get(i).getQuantity())));
                    weight2 = weight2.add(BigDecimal.valueOf(Double.valueOf(list.get(i).getWeight())));
                    volume2 = volume2.add(BigDecimal.valueOf(Double.valueOf(list.get(i).getVolume())));
                    deliveryBaseList.add(list.get(i));
                    long deliveryTime = list.get(i).getDelivery_time();
                    if (deliveryTime < time2) {
                        time2 = deliveryTime;
                    }
                }
            }
            workFinalTaskList.add(new WorkFinalTask(quantity1.toString(), volume1.toString(), weight1.toString(), 10, time1, resetTask.getAddress(), distance, pickupBaseList));
            workFinalTaskList.add(new WorkFinalTask(quantity2.toString(), volume2.toString(), weight2.toString(), 20, time2, resetTask.getAddress(), distance, deliveryBaseList));
        }
        // A new adapter is built on every marker click; this activity receives its item, picture
        // and handover clicks.
        TaskWorkAdapter taskWorkAdapter = new TaskWorkAdapter(context, workFinalTaskList);
        taskWorkAdapter.setOnActionClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(taskWorkAdapter);
    }

    /**
     * The row's tasks pass through the static BigData holder rather than the bundle. type is 1 for
     * pickup rows and 2 for delivery rows, and an OK result under BACK_TO_WORK_MODE refreshes the
     * map.
     */
    @Override
    public void onItemClick(int position) {
        Bundle bundle = new Bundle();
        BigData.setList(workFinalTaskList.get(position).getList());
        bundle.putString("address", workFinalTaskList.get(position).getAddress());
        bundle.putInt("type", workFinalTaskList.get(position).getStatus() == 10 ? 1 : 2);
        bundle.putBoolean("is_from_map", true);
        StartActivityUtil.start(activity, TaskActivity.class, bundle, ReqCode.BACK_TO_WORK_MODE);
    }

    /**
     * Refuses while PictureService is running. Otherwise it remembers the row, stores the photo
     * kind (4, 1, 2, 3 or 7) and goes through the permission dispatcher to showAll, the camera and
     * onActivityResult.
     */
    @Override
    public void onPictureClick(final int position) {
        if (ServiceUtil.isServiceRun(context, PictureService.class.getName())) {
            ToastUtil.showShortToast(context, R.string.toast_picture_uploading);
        } else {
            currentPosition = position;
            final int status = workFinalTaskList.get(position).getStatus();
            new BottomSingleChoiceDialog
                    .Builder(activity)
                    .setTitle(R.string.picture_type)
                    .setPositiveOneButton(R.string.homepage_truck_pic, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            type = 4;
                            TaskWorkActivityPermissionsDispatcher.showAllWithPermissionCheck(TaskWorkActivity.this);
                        }
                    })
                    .setPositiveTwoButton(R.string.homepage_pickup_pic, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            type = 1;
                            TaskWorkActivityPermissionsDispatcher.showAllWithPermissionCheck(TaskWorkActivity.this);
                        }
                    })
                    .setPositiveThrButton(status == 10 ? "" : getString(R.string.homepage_delivery_pic), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            type = 2;
                            TaskWorkActivityPermissionsDispatcher.showAllWithPermissionCheck(TaskWorkActivity.this);
                        }
                    })
                    .setPositiveFourButton(status == 10 ? "" : getString(R.string.homepage_voucher_pic), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            type = 3;
                            TaskWorkActivityPermissionsDispatcher.showAllWithPermissionCheck(TaskWorkActivity.this);
                        }
                    })
                    .setPositiveFiveButton(R.string.homepage_other_pic, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            type = 7;
                            TaskWorkActivityPermissionsDispatcher.showAllWithPermissionCheck(TaskWorkActivity.this);
                        }
                    })
                    .setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create()
                    .show();
        }
    }

    /**
     * The presenter checks the row's tasks and answers through allowHandoverBatch or
     * forbidHandoverBatch; the last argument is 1 for pickup and 2 for delivery.
     */
    @Override
    public void onHandoverClick(int position) {
        batchPresenter.handoverCheck(this, workFinalTaskList.get(position).getList(), 0, workFinalTaskList.get(position).getStatus() == 10 ? 1 : 2);
    }

    @Override
    public void forbidHandoverBatch(String error) {
        ToastUtil.showShortToast(context, error);
    }

    /**
     * status 1 selects the pickup texts and any other value the delivery texts; type is used as
     * the count in the message, and no message is set when it is 0 or less.
     */
    @Override
    public void allowHandoverBatch(int type, final int status) {
        BottomAlertDialog.Builder builder = new BottomAlertDialog.Builder(activity);
        if (status == 1) {
            builder.setTitle(R.string.dialog_task_handover_batch_pickup_title);
        } else {
            builder.setTitle(R.string.dialog_task_handover_batch_delivery_title);
        }
        if (type > 0) {
            if (status == 1) {
                builder.setMessage(context.getString(R.string.dialog_task_handover_batch_pickup_msg, type));
            } else {
                builder.setMessage(context.getString(R.string.dialog_task_handover_batch_delivery_msg, type));
            }
        }
        builder
                .setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Both coordinates must be nonzero, or the batch is sent with 0,0.
                        if (currentLat != 0 && currentLng != 0) {
                            CoordinateConverter converter = new CoordinateConverter();
                            converter.from(CoordinateConverter.CoordType.GPS);
                            converter.coord(new com.baidu.mapapi.model.LatLng(currentLat, currentLng));
                            com.baidu.mapapi.model.LatLng desLatLng = converter.convert();
                            // The converter maps the GPS-typed point into Baidu coordinates; 2c -
                            // f(c) mirrors that shift back, so if conversion adds d to c the value
                            // sent is c - d.
                            double lat = 2 * currentLat - desLatLng.latitude;
                            double lng = 2 * currentLng - desLatLng.longitude;
                            Log.d("lat", lat + "---" + lng);
                            batchPresenter.handoverBatch(TaskWorkActivity.this, 0, lat, lng);
                        } else {
                            batchPresenter.handoverBatch(TaskWorkActivity.this, 0, 0, 0);
                        }
                    }
                })
                .create()
                .show();
    }

    /**
     * Shows the success count, reports a pickup (1) to HandoverUtil, then after 2 seconds closes
     * the progress dialog and reloads the map.
     */
    @Override
    public void showHandoverPickupBatch(int success, int type) {
        progressDialog.loadSuccess(context.getString(R.string.dialog_tips_task_pickup_success_count, success));
        HandoverUtil.handoverCompleted(context, 1);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();
                ivRefresh.performClick();
            }
        }, 2000);
    }

    @Override
    public void showHandoverPickupBatch(int total, String tt) {

    }

    @Override
    public void showHandoverDeliveryBatch(int success, int type) {
        progressDialog.loadSuccess(context.getString(R.string.dialog_tips_task_delivery_success_count, success));
        HandoverUtil.handoverCompleted(context, 2);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();
                ToastUtil.showShortToast(context, R.string.toast_task_delivery_success);
                ivRefresh.performClick();
            }
        }, 2000);
    }

    @Override
    public void showHandoverDeliveryBatch(int total, String tt) {

    }

    /**
     * Partial success also reports the handover and reloads; only the message differs from full
     * success.
     */
    @Override
    public void showErrorHandoverPickupBatch(int success, int fail, int type) {
        progressDialog.loadSuccessFail(context.getString(R.string.dialog_tips_task_pickup_success_fail_count, success, fail));
        HandoverUtil.handoverCompleted(context, 1);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();
                ivRefresh.performClick();
            }
        }, 2000);
    }

    @Override
    public void showErrorHandoverDeliveryBatch(int success, int fail, int type) {
        progressDialog.loadSuccessFail(context.getString(R.string.dialog_tips_task_delivery_success_fail_count, success, fail));
        HandoverUtil.handoverCompleted(context, 2);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();
                ToastUtil.showShortToast(context, R.string.toast_task_delivery_success);
                ivRefresh.performClick();
            }
        }, 2000);
    }

    /**
     * A failed batch only shows the error count and closes the dialog after 2 seconds, without a
     * reload.
     */
    @Override
    public void errorHandoverPickupBatch(int error, int type) {
        progressDialog.loadFail(context.getString(R.string.dialog_tips_task_pickup_fail_count, error));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();
            }
        }, 2000);
    }

    @Override
    public void errorHandoverDeliveryBatch(int error, int type) {
        progressDialog.loadFail(context.getString(R.string.dialog_tips_task_delivery_fail_count, error));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();
            }
        }, 2000);
    }

    @Override
    public void showLoadingHandoverBatch(int proportion) {
        progressDialog.loading(proportion);
    }

    @Override
    public void loadingHandoverBatch() {
        progressDialog.show();
    }

    @Override
    public void networkErrorHandoverBatch() {
        progressDialog.dismiss();
        ToastUtil.showShortToast(context, R.string.toast_network_error);
    }

    /**
     * Wraps optionsList in an overlay manager, adds those overlays to the map and zooms to cover
     * them; its marker click handler returns true.
     */
    @Override
    public void onMapLoaded() {
        OverlayManager manager = new OverlayManager(baiduMap) {
            @Override
            public List<OverlayOptions> getOverlayOptions() {
                return optionsList;
            }

            @Override
            public boolean onMarkerClick(com.baidu.mapapi.map.Marker marker) {
                return true;
            }
        };
        manager.addToMap();
        manager.zoomToSpan();
    }

    /**
     * Hides the last ZoomControls child found among the map view's children, if there is one.
     */
    private void hideZoomControls() {
        int count = mapView.getChildCount();
        View zoom = null;
        for (int i = 0; i < count; i++) {
            View child = mapView.getChildAt(i);
            if (child instanceof ZoomControls) {
                zoom = child;
            }
        }
        if (zoom != null) {
            zoom.setVisibility(View.GONE);
        }
    }

    /**
     * Undoes onResume: clears the foreground flag, removes the receiver and location listener,
     * stops updates and pauses the map.
     */
    @Override
    protected void onPause() {
        Constants.WORK_MODE_IS_FRONT = false;
        unregisterReceiver(receiver);
        locationUtil.unregisterListener(listener);
        locationUtil.stop();
        mapView.onPause();
        // Released under the same preference check as the acquire in onResume.
        if (!PrefUtil.getLockScreen(context)) {
            wakeLock.release();
        }
        super.onPause();
    }

    /**
     * Marks work mode as in front, registers the receiver and the location listener, and resumes
     * the map.
     */
    @Override
    protected void onResume() {
        Constants.WORK_MODE_IS_FRONT = true;
        registerReceiver(receiver, filter);
        locationUtil.registerListener(listener);
        // Updates restart here only after a first fix has been handled; while a first fix is
        // pending, initLocation or firstTask start them.
        if (!isFirstLoc) {
            locationUtil.start();
        }
        mapView.onResume();
        if (!PrefUtil.getLockScreen(context)) {
            wakeLock.acquire();
        }
        super.onResume();
    }

    /**
     * Stops updates before recycling the icon descriptors they depend on.
     */
    @Override
    protected void onDestroy() {
        locationUtil.stop();
        baiduMap.setMyLocationEnabled(false);
        startIcon.recycle();
        endIcon.recycle();
        andIcon.recycle();
        currIcon.recycle();
        wheelIcon.recycle();
        startIcon1.recycle();
        startIcon2.recycle();
        startIcon3.recycle();
        startIcon4.recycle();
        startIcon5.recycle();
        endIcon1.recycle();
        endIcon2.recycle();
        endIcon3.recycle();
        endIcon4.recycle();
        endIcon5.recycle();
        andIcon1.recycle();
        andIcon2.recycle();
        andIcon3.recycle();
        andIcon4.recycle();
        andIcon5.recycle();
        startNewIcon1.recycle();
        startNewIcon2.recycle();
        startNewIcon3.recycle();
        startNewIcon4.recycle();
        startNewIcon5.recycle();
        endNewIcon1.recycle();
        endNewIcon2.recycle();
        endNewIcon3.recycle();
        endNewIcon4.recycle();
        endNewIcon5.recycle();
        andNewIcon1.recycle();
        andNewIcon2.recycle();
        andNewIcon3.recycle();
        andNewIcon4.recycle();
        andNewIcon5.recycle();
        // mapView is nulled after onDestroy so a late location fix takes LocationListener's
        // early-return branch.
        mapView.onDestroy();
        mapView = null;
        super.onDestroy();
    }

    /**
     * The first back press closes the bottom panel; the next one records that the map has been
     * opened and leaves.
     */
    @Override
    public void onBackPressed() {
        if (llBottom.getVisibility() == View.VISIBLE) {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.bottom_exit);
            llBottom.startAnimation(animation);
            llBottom.setVisibility(View.GONE);
        } else {
            PrefUtil.setFirstOpenMap(context, false);
            super.onBackPressed();
        }
    }

    /**
     * Only RESULT_OK results are handled, and super is called only in that case.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case ReqCode.TAKE_PICTURE://拍照回来
                    Bundle bundle = new Bundle();
                    bundle.putString("path", PictureUtil.compressPicture(PictureUtil.currentPhotoPath));
                    bundle.putInt("type", type);
                    // Collects the origtaskid of every task in the chosen row, so one photo is
                    // uploaded for all of them with source 10 and the stored photo kind.
                    long[] longs = new long[workFinalTaskList.get(currentPosition).getList().size()];
                    for (int i = 0; i < workFinalTaskList.get(currentPosition).getList().size(); i++) {
                        longs[i] = workFinalTaskList.get(currentPosition).getList().get(i).getOrigtaskid();
                    }
                    bundle.putLongArray("task_id", longs);
                    bundle.putInt("source", 10);
                    StartActivityUtil.start(activity, PictureUploadActivity.class, bundle);
                    break;
                case ReqCode.BACK_TO_WORK_MODE:
                    ivRefresh.performClick();
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Shows the centre dialog opened after the first task load.
     */
    private void showMore() {
        new FirstCenterDialog(activity, R.style.custom_dialog, R.layout.dialog_first_center,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Button 0 only dismisses. Any other button dismisses and, when an action
                        // config exists, opens ActionActivity with its title and a page address
                        // built from the configured prefix, with placeholders filled by
                        // ReplaceUtil and SOURCE replaced.
                        switch (which) {
                            case 0:
                                dialog.dismiss();
                                break;
                            case 1:
                            default:
                                dialog.dismiss();
                                ConfigApp.User.PointsExchange action = PrefJsonUtil.getAction(context);
                                if (action == null) {
                                    return;
                                }
                                Bundle bundle = new Bundle();
                                String url = ReplaceUtil.replaceUrl(context, ConfigUtil.wwwPrefix(context)
                                        + "/static/caifu/invite.html?hmsr={SOURCE}023&utm_source={SOURCE}023&token={TOKEN}&appverno={APPVERNO}&appname={APPNAME}&_=B20160729")
                                        .replace("{SOURCE}", "010613");
                                bundle.putString("url", url);
                                bundle.putString("title", action.getTitle());
                                StartActivityUtil.start(activity, ActionActivity.class, bundle);
                                break;
                        }
                    }
                })
                .show();
    }

    /**
     * Forwarding the result to the dispatcher is what eventually runs showAll,
     * showRationaleForAnyOne or onAnyOneNeverAskAgain below.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        TaskWorkActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Runs once camera and storage permissions are both granted; the photo comes back to
     * onActivityResult under TAKE_PICTURE.
     */
    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showAll() {
        Utils.takePhoto(activity, ReqCode.TAKE_PICTURE);
    }

    /**
     * The rationale text lists only the permissions still missing, and the request lets the dialog
     * continue or cancel the prompt.
     */
    @OnShowRationale({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showRationaleForAnyOne(PermissionRequest request) {
        DialogUtil.showRationaleDialog(activity, getPermissionContent(false), request);
    }

    /**
     * After a permanent denial, the dialog points the driver to the settings screen with the
     * never-ask-again texts.
     */
    @OnNeverAskAgain({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onAnyOneNeverAskAgain() {
        DialogUtil.showSettingDialog(activity, getPermissionContent(true), false);
    }

    /**
     * Adds a line only for each permission not yet granted. With both missing, the result is the
     * camera text, a newline, then the storage text; with only storage missing, it is just the
     * storage text.
     */
    private String getPermissionContent(boolean isNeverAskAgain) {
        StringBuilder stringBuilder = new StringBuilder("");
        if (!PermissionUtils.hasSelfPermissions(context, Manifest.permission.CAMERA)) {
            stringBuilder
                    .append(context.getString(isNeverAskAgain ? R.string.permission_never_ask_again_camera : R.string.permission_rationale_camera))
                    .append("\n");
        }
        if (!PermissionUtils.hasSelfPermissions(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            stringBuilder
                    .append(context.getString(isNeverAskAgain ? R.string.permission_never_ask_again_storage : R.string.permission_rationale_storage));
        }
        return stringBuilder.toString();
    }
}
