/*
 * Shows a tracked user's recorded locations on a Baidu map and can replay them as a moving marker.
 * The presenter calls initView and later one of the show, loading, network-error or error
 * callbacks, and showOneKeyTrack draws the track through startMap. A bottom panel lists the points
 * and can scroll them or play them back. Playback runs on a worker thread that posts marker moves,
 * and per-frame messages, to PlayHandler on the main thread. The two threads share isStart, pace,
 * totalCount and currentLatlngPosition to coordinate stopping and resuming.
 */
package com.ixtevel.kon.driver.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ZoomControls;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.DotOptions;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.contract.OneKeyTrackContract;
import com.ixtevel.kon.driver.map.OverlayManager;
import com.ixtevel.kon.driver.model.entity.LocationTrack;
import com.ixtevel.kon.driver.presenter.OneKeyTrackPresenter;
import com.ixtevel.kon.driver.ui.activity.base.BaseActivity;
import com.ixtevel.kon.driver.ui.adapter.LocationAdapter;
import com.ixtevel.kon.driver.utils.DateFormatUtil;
import com.ixtevel.kon.driver.utils.DensityUtil;
import com.ixtevel.kon.driver.utils.DisplayUtil;
import com.ixtevel.kon.driver.utils.ErrorHandleUtil;
import com.ixtevel.kon.driver.utils.ToastUtil;
import com.ixtevel.kon.driver.utils.ViewAnimUtil;
import com.ixtevel.kon.driver.widget.FloatingActionButton;
import com.ixtevel.kon.driver.widget.LoadingView;
import com.ixtevel.kon.driver.widget.OverlayView;
import com.ixtevel.kon.driver.widget.ZoomControlView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class OneKeyTrackActivity extends BaseActivity implements BaiduMap.OnMapLoadedCallback, BaiduMap.OnMapStatusChangeListener, OneKeyTrackContract.View {

    @Bind(R.id.map_view)
    MapView mapView;
    @Bind(R.id.zoom_control)
    ZoomControlView zoomControl;
    @Bind(R.id.loading_view)
    LoadingView loadingView;
    @Bind(R.id.ll_layer)
    LinearLayout llLayer;
    @Bind(R.id.tv_count)
    TextView tvCount;
    @Bind(R.id.iv_up)
    ImageView ivUp;
    @Bind(R.id.rl_play)
    RelativeLayout rlPlay;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.iv_play)
    ImageView ivPlay;
    @Bind(R.id.tv_start_time)
    TextView tvStartTime;
    @Bind(R.id.tv_end_time)
    TextView tvEndTime;
    @Bind(R.id.rl_top)
    RelativeLayout rlTop;
    @Bind(R.id.fab_location)
    FloatingActionButton fabLocation;

    private LatLng latLng;
    private OverlayView overlayView;
    /**
     * Holds the options for the current-location marker, which onMapLoaded passes to an
     * OverlayManager for drawing and zooming. markerStartAndEnd appends to it on every track load.
     */
    private List<OverlayOptions> overlayOptions = new ArrayList<>();
    private BaiduMap baiduMap;
    private OneKeyTrackPresenter presenter;
    private Context context;
    private Activity activity;
    private Marker currentMarker;
    private BaiduMap.OnMarkerClickListener onMarkerClickListener;
    private BitmapDescriptor currentIcon;

    /**
     * Acts as the stop flag between threads. Setting it false ends the playback loop after its
     * current frame and makes PlayHandler ignore queued frames.
     */
    private boolean isStart = true;
    /**
     * True while playback runs. Close, refresh, expand and cancel ignore taps during that time.
     */
    private boolean isPlaying = false;
    /**
     * Index of the point where playback starts a full run. It is size−1 after the panel opens, or
     * the tapped item's position. Playback walks down from here toward index 0.
     */
    private int totalLatlngCount = 0;
    /**
     * Index the next run resumes from. It equals totalLatlngCount after a completed run, or the
     * index where playback was stopped.
     */
    private int totalCount = 0;
    /**
     * Index of the most recent frame, written by the worker thread and read by PlayHandler to
     * highlight and scroll the list.
     */
    private int currentLatlngPosition = 0;
    /**
     * Milliseconds the worker sleeps between frames.
     */
    private int runTime = 200;
    /**
     * Index step between frames, computed per run so that a run shows roughly fifty frames or
     * fewer.
     */
    private int pace = 0;
    private List<LocationTrack> list = new ArrayList<>();
    private Marker runningMarker;
    private BitmapDescriptor playingIcon;
    private PlayHandler handler;
    private LocationAdapter adapter;
    private Animation bottomEnter;
    private Animation bottomExit;

    private long userId;
    private long shareId;
    private boolean isFullScreen = false;
    /**
     * Collapsed panel height read from the layout before any animation, used to restore the panel
     * after full screen.
     */
    private int orgHeight = 0;
    /**
     * Parity of this counter decides what a play tap does: an odd count starts playback and an
     * even count stops it. The end of a run decrements it, so the next tap is odd again.
     */
    private int playingCount = 0;
    /**
     * Screen position where a tapped marker is placed: horizontal centre, and 30dp below the
     * vertical centre.
     */
    private Point point = new Point();

    /**
     * Runs when the map finishes loading. It draws the collected marker options through an
     * OverlayManager and zooms to fit them.
     */
    @Override
    public void onMapLoaded() {
        OverlayManager overlayManager = new OverlayManager(baiduMap) {
            @Override
            public List<OverlayOptions> getOverlayOptions() {
                return OneKeyTrackActivity.this.overlayOptions;
            }

            @Override
            public boolean onMarkerClick(Marker marker) {
                // Returning true consumes marker clicks at this manager. The listener that
                // setMarker registers on the map handles the real click behaviour.
                return true;
            }
        };
        overlayManager.addToMap();
        overlayManager.zoomToSpan();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one_key_track);
        ButterKnife.bind(this);
        context = this.getApplicationContext();
        activity = this;
        presenter = new OneKeyTrackPresenter();
        // The presenter is expected to call initView on this activity, which sets up the map and
        // requests the track.
        presenter.initView(context, this);
    }

    @Override
    public void initView() {
        setGoogleTag("/in/androidD/task/locus");
        // -1 is the default when the intent carries no id or share id. Both values are passed
        // unchanged to every presenter.track call.
        userId = getIntent().getLongExtra("id", -1);
        shareId = getIntent().getLongExtra("share_id", -1);

        bottomEnter = AnimationUtils.loadAnimation(context, R.anim.bottom_enter);
        bottomExit = AnimationUtils.loadAnimation(context, R.anim.bottom_exit);
        playingIcon = BitmapDescriptorFactory.fromResource(R.drawable.transport_location_play);
        currentIcon = BitmapDescriptorFactory.fromResource(R.drawable.transport_location_current);
        // Removes the map view's child at index 1. hideZoomControls then hides any built-in
        // ZoomControls child, and the custom zoomControl is wired in its place.
        mapView.removeViewAt(1);
        hideZoomControls();
        baiduMap = mapView.getMap();
        baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(15).build()));
        baiduMap.getUiSettings().setCompassEnabled(true);
        baiduMap.getUiSettings().setOverlookingGesturesEnabled(false);
        zoomControl.setBaiduMap(baiduMap);
        zoomControl.setVisibility(View.GONE);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        llLayer.setVisibility(View.GONE);
        // Reads the height before the panel is ever shown or animated, so the value is the
        // layout's own collapsed height.
        orgHeight = llLayer.getLayoutParams().height;
        baiduMap.setOnMapLoadedCallback(this);
        baiduMap.setOnMapStatusChangeListener(this);
        // The handler is built on the main thread, so work posted to it from the playback thread
        // runs there.
        handler = new PlayHandler(this);
        overlayView = new OverlayView(this);
        // Example: on a 1080×1920 screen with a 3.0 density, the point is (540, 960 + 90) = (540,
        // 1050).
        point.set(DisplayUtil.getWidth(activity) / 2, (DisplayUtil.getHeight(activity) / 2) + DensityUtil.dip2px(context, 30));
        baiduMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
                // Any touch on the map closes an info window opened from a marker click.
                baiduMap.hideInfoWindow();
            }
        });

        // Starts loading the track. The presenter answers through loadingOneKeyTrack and then
        // showOneKeyTrack, networkErrorOneKeyTrack or errorOneKeyTrack.
        presenter.track(this, userId, shareId);
    }

    @Override
    public void showOneKeyTrack(List<LocationTrack> list) {
        this.list.clear();
        this.list.addAll(list);
        startMap();
    }

    @Override
    public void loadingOneKeyTrack() {
        loadingView.loading();
    }

    @Override
    public void networkErrorOneKeyTrack() {
        loadingView.loadError();
        ToastUtil.showShortToast(context, R.string.toast_network_error);
    }

    @Override
    public void errorOneKeyTrack(String error) {
        loadingView.setGone();
        ErrorHandleUtil.formatError(activity, error);
    }


    /**
     * Hides the loading view and draws the result. With no points it hides the location button and
     * moves to a fixed centre at zoom 5. Otherwise it places the marker at list element 0, draws
     * the track, fits the camera to it and installs the marker click listener.
     */
    private void startMap() {
        loadingView.setGone();
        invalidateOptionsMenu();
        zoomControl.setVisibility(View.GONE);
        //没有定位点的场合
        if (list.size() == 0) {
            fabLocation.setVisibility(View.GONE);
            MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(new LatLng(35.851562, 103.460025), 5);
            baiduMap.animateMapStatus(mapStatusUpdate);
        } else {
            fabLocation.setVisibility(View.VISIBLE);
            // Element 0 is the point shown as the current location. It is also where the end-time
            // label and the end of playback are.
            latLng = new LatLng(list.get(0).getLatitude(), list.get(0).getLongitude());
            markerStartAndEnd();
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            setLocationTrack(builder);
            setMarker();
        }


    }

    /**
     * Draws the points and animates the camera to the bounds of every point. A single point is
     * drawn as a dot of radius 6, because a polyline needs at least two points. Two or more points
     * become one connected polyline of width 10.
     */
    private void setLocationTrack(LatLngBounds.Builder builder) {
        //只有一个坐标
        if (list.size() == 1) {
            LatLng llDot = new LatLng(list.get(0).getLatitude(), list.get(0).getLongitude());
            OverlayOptions ooDot = new DotOptions().center(llDot).radius(6)
                    .color(Color.parseColor("#ADFE35"));
            baiduMap.addOverlay(ooDot);
            builder.include(llDot);
        } else {
            List<LatLng> points = new ArrayList<>();
            for (LocationTrack bean : list) {
                points.add(new LatLng(bean.getLatitude(), bean.getLongitude()));
                builder.include(new LatLng(bean.getLatitude(), bean.getLongitude()));
            }
            OverlayOptions ooPolyline = new PolylineOptions().width(10).color(Color.parseColor("#ADFE35")).points(points);
            baiduMap.addOverlay(ooPolyline);
        }
        // Even a single-point bounds is valid here. It gives a zero-size box, and the map centres
        // on it.
        LatLngBounds latLngBounds = builder.build();
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngBounds(latLngBounds);
        baiduMap.animateMapStatus(mapStatusUpdate);
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {
        // Keeps the custom zoom buttons' enabled state in step with the current zoom level,
        // including during animations.
        zoomControl.refreshZoomButtonStatus(mapStatus.zoom);
    }

    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {

    }


    private void markerStartAndEnd() {
        // zIndex 10 keeps this marker below the playback marker, which uses 12.
        OverlayOptions overlayOption = new MarkerOptions().position(latLng).icon(currentIcon).zIndex(10).draggable(true).perspective(false);
        currentMarker = (Marker) baiduMap.addOverlay(overlayOption);
        overlayOptions.add(overlayOption);
    }

    private void setMarker() {
        try {
            // Removes the previous listener first, so that reloading the track after a refresh
            // does not add a second listener.
            if (onMarkerClickListener != null) {
                baiduMap.removeMarkerClickListener(onMarkerClickListener);
            }
            onMarkerClickListener = new BaiduMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker) {
                    if (marker != null) {
                        // Markers are matched by position, not identity. Only a tap at the
                        // current-location position opens the info window, filled with element 0's
                        // address and time.
                        if (currentMarker != null && marker.getPosition().equals(currentMarker.getPosition())) {
                            overlayView.build(activity, baiduMap, -1, latLng,
                                    null, list.get(0).getAddress(), list.get(0).getTime(),
                                    0, 0, null, null, false);
                        }
                        MapStatus.Builder builder = new MapStatus.Builder();
                        // Any tapped marker is moved to the offset point, so it sits slightly
                        // below the screen centre.
                        builder.targetScreen(point).target(marker.getPosition());
                        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(builder.build());
                        baiduMap.animateMapStatus(mapStatusUpdate);
                        return true;
                    }
                    return false;
                }
            };
            baiduMap.setOnMarkerClickListener(onMarkerClickListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onDestroy() {
        // Clearing isStart here ends a running playback loop after its current sleep and makes
        // PlayHandler drop pending frames before the map and icons are released.
        isStart = false;
        currentIcon.recycle();
        playingIcon.recycle();
        mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open panel and brings back the top bar. The activity itself only
        // closes when the panel is already hidden.
        if (llLayer.getVisibility() == View.VISIBLE) {
            rlTop.setVisibility(View.VISIBLE);
            llLayer.startAnimation(bottomExit);
            llLayer.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @OnClick({R.id.iv_close, R.id.iv_refresh, R.id.fab_location, R.id.iv_cancel, R.id.iv_up, R.id.iv_play})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                // Blocked during playback, so the activity cannot close while the worker thread is
                // still posting frames.
                if (!isPlaying) {
                    onBackPressed();
                }
                break;
            case R.id.iv_refresh:
                if (!isPlaying) {
                    // Removes every overlay, including the track, the current marker and any
                    // playback marker, before the presenter reloads and redraws.
                    baiduMap.clear();
                    llLayer.setVisibility(View.GONE);
                    presenter.track(this, userId, shareId);
                }
                break;
            case R.id.iv_up:
                if (!isPlaying) {
                    if (!isFullScreen) {
                        ivUp.setImageResource(R.drawable.transport_location_popups_down);
                        // Animates from the panel's current height to the full screen height. The
                        // collapse branch animates back to orgHeight.
                        ViewAnimUtil.initAnimation(llLayer, llLayer.getLayoutParams().height, DisplayUtil.getHeight(activity));
                        isFullScreen = true;
                    } else {
                        ivUp.setImageResource(R.drawable.transport_location_popups_up);
                        ViewAnimUtil.initAnimation(llLayer, llLayer.getLayoutParams().height, orgHeight);
                        isFullScreen = false;
                    }
                }
                break;
            case R.id.iv_play:
                // Play is not blocked while playing, because the same tap also stops playback. The
                // panel is collapsed first so the map is visible during the run.
                if (isFullScreen) {
                    ViewAnimUtil.initAnimation(llLayer, llLayer.getLayoutParams().height, orgHeight);
                    isFullScreen = false;
                }
                //等待全屏动画结束
                new Handler().postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                startPlay();
                            }
                        }, 500);
                break;
            case R.id.fab_location:
                if (list.size() == 0) {
                    ToastUtil.showShortToast(context, "当前模式下暂无定位数据。");
                } else {
                    // Playback needs at least two points, so a single point leaves the play button
                    // invisible.
                    ivPlay.setVisibility(list.size() > 1 ? View.VISIBLE : View.INVISIBLE);
                    // Opening the panel resets playback to a full run from the last index.
                    // Example: 30 points give 29.
                    totalLatlngCount = list.size() - 1;
                    totalCount = totalLatlngCount;
                    rlTop.setVisibility(View.GONE);
                    isFullScreen = false;
                    ivUp.setImageResource(R.drawable.transport_location_popups_up);
                    // Resets the height directly, without animation, so the panel always opens
                    // collapsed even if it was closed while full screen.
                    llLayer.getLayoutParams().height = orgHeight;
                    ivUp.setVisibility(View.VISIBLE);
                    rlPlay.setVisibility(View.VISIBLE);
                    ivPlay.setImageResource(R.drawable.transport_location_popups_broadcast);
                    tvCount.setText(context.getString(R.string.track_location_count, list.size()));
                    // The start label uses the last element and the end label uses element 0.
                    // Playback from the highest index down to 0 therefore runs from start time to
                    // end time.
                    tvStartTime.setText(DateFormatUtil.formatDate("MM-dd HH:mm:ss", list.get(list.size() - 1).getTime()));
                    tvEndTime.setText(DateFormatUtil.formatDate("MM-dd HH:mm:ss", list.get(0).getTime()));
                    llLayer.startAnimation(bottomEnter);
                    llLayer.setVisibility(View.VISIBLE);
                    adapter = new LocationAdapter(context, list);
                    recyclerView.setAdapter(adapter);
                    adapter.setOnItemClickListener(new LocationAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            adapter.setClickPosition(position);
                            adapter.notifyDataSetChanged();
                            // A tapped item becomes the new starting index, so the next play runs
                            // from this position down to index 0.
                            totalLatlngCount = position;
                            totalCount = totalLatlngCount;
                            if (isFullScreen) {
                                ViewAnimUtil.initAnimation(llLayer, llLayer.getLayoutParams().height, orgHeight);
                                isFullScreen = false;
                            }
                            recyclerView.scrollToPosition(position);
                            // Any earlier playback marker is removed so that only one is on the
                            // map.
                            if (runningMarker != null) {
                                runningMarker.remove();
                                runningMarker = null;
                            }
                            LatLng ll = new LatLng(list.get(position).getLatitude(), list.get(position).getLongitude());
                            OverlayOptions options = new MarkerOptions().position(ll).zIndex(12).icon(playingIcon);
                            runningMarker = (Marker) baiduMap.addOverlay(options);
                            runningMarker.setPosition(ll);
                            MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(ll);
                            baiduMap.setMapStatus(mapStatusUpdate);
                        }
                    });
                }
                break;
            case R.id.iv_cancel:
                if (!isPlaying) {
                    if (runningMarker != null) {
                        runningMarker.remove();
                        runningMarker = null;
                    }
                    rlTop.setVisibility(View.VISIBLE);
                    llLayer.startAnimation(bottomExit);
                    llLayer.setVisibility(View.GONE);
                }
                break;
        }
    }

    private void startPlay() {
        // Example of the parity toggle: the first tap makes the count 1 and starts playback. A tap
        // during the run makes it 2, clears isStart and stops. The next tap makes it 3 and resumes
        // from totalCount.
        isPlaying = true;
        playingCount++;
        if (playingCount % 2 == 0) {
            ivPlay.setImageResource(R.drawable.transport_location_popups_broadcast);
            isStart = false;
            isPlaying = false;
        } else {
            isStart = true;
            ivPlay.setImageResource(R.drawable.transport_location_popups_stop);

            // Animates to a zero-size bounds around element 0's point, which centres the camera
            // there before frames begin.
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            builder.include(latLng);
            LatLngBounds latLngBounds = builder.build();
            MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngBounds(latLngBounds);
            baiduMap.animateMapStatus(mapStatusUpdate);
            // Frames are produced on a separate thread so the sleeps between them do not block the
            // main thread. Every map and view change is posted back through handler.
            new Thread(new Runnable() {
                public void run() {
                    // Clears a leftover playback marker, so the first frame creates a fresh one at
                    // the run's starting point.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (runningMarker != null) {
                                runningMarker.remove();
                                runningMarker = null;
                            }
                        }
                    });
                    // A start index of 0 leaves nothing to animate. The run ends at once and
                    // undoes this tap's count increment, so the next tap starts playback again.
                    if (totalLatlngCount == 0) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                isPlaying = false;
                                ivPlay.setImageResource(R.drawable.transport_location_popups_broadcast);
                                playingCount--;
                            }
                        });
                        return;
                    }
                    // Integer division keeps a run to roughly fifty frames or fewer. Example: 153
                    // points give a start index of 152, a pace of 3 and frames 152, 149, … 2.
                    // Fewer than 50 points give a pace of 0, which is raised to 1.
                    pace = totalLatlngCount / 50;
                    if (pace < 1) {
                        pace = 1;
                    }
                    // Each step posts a marker move, sleeps runTime ms, then sends a frame message
                    // that PlayHandler uses to centre the map and highlight the list row.
                    for (int i = totalCount; i >= 0; i-=pace) {
                        currentLatlngPosition = i;
                        final LatLng ll = new LatLng(list.get(i).getLatitude(), list.get(i).getLongitude());
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (runningMarker == null) {
                                    OverlayOptions options = new MarkerOptions().position(ll).zIndex(12).icon(playingIcon);
                                    runningMarker = (Marker) baiduMap.addOverlay(options);
                                } else {
                                    runningMarker.setPosition(ll);
                                }
                            }
                        });

                        // An interrupt only shortens this pause. The loop goes on to the next
                        // frame.
                        try {
                            Thread.sleep(runTime);
                        } catch (InterruptedException e1) {
                            e1.printStackTrace();
                        }
                        // The message goes to PlayHandler.handleMessage, which reads
                        // currentLatlngPosition. That field is written again only on the next
                        // iteration, after the message is queued.
                        Message msg = handler.obtainMessage();
                        msg.obj = ll;
                        msg.sendToTarget();
                        // Last frame: resets the resume point to the run's first index for the
                        // next run.
                        if (i == totalLatlngCount % pace) {
                            totalCount = totalLatlngCount;
                            break;
                        }
                        //被停止的场合，跳出循环
                        if (!isStart) {
                            totalCount = i;
                            break;
                        }
                    }
                }
            }).start();
        }
    }

    /**
     * Applies each playback frame on the main thread. It holds the activity weakly, so queued
     * messages do not keep the activity alive.
     */
    static class PlayHandler extends Handler {

        private WeakReference<OneKeyTrackActivity> weakReference;

        PlayHandler(OneKeyTrackActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            OneKeyTrackActivity activity = weakReference.get();
            super.handleMessage(msg);
            // Frames that arrive after a stop, or after onDestroy cleared isStart, change nothing
            // on screen.
            if (activity.isStart) {
                LatLng ll = (LatLng) msg.obj;
                MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(ll);
                activity.baiduMap.setMapStatus(mapStatusUpdate);
                // Highlights the row of the frame just shown and scrolls it into view, keeping the
                // list in step with the marker.
                activity.adapter.setClickPosition(activity.currentLatlngPosition);
                activity.adapter.notifyDataSetChanged();
                activity.recyclerView.scrollToPosition(activity.currentLatlngPosition);

                // This repeats the worker's last-frame test. Example: a start of 152 and a pace of
                // 3 end at index 2. Reaching it ends playback and undoes the tap's count
                // increment, so the next tap starts again.
                if (activity.currentLatlngPosition == activity.totalLatlngCount % activity.pace) {
                    activity.isPlaying = false;
                    activity.ivPlay.setImageResource(R.drawable.transport_location_popups_broadcast);
                    activity.playingCount--;
                }
            }
        }
    }

    /**
     * 隐藏缩放控件
     */
    private void hideZoomControls() {
        // Walks every direct child of the map view and hides the last ZoomControls instance found.
        // If there is none, nothing changes.
        int childCount = mapView.getChildCount();
        View zoom = null;
        for (int i = 0; i < childCount; i++) {
            View child = mapView.getChildAt(i);
            if (child instanceof ZoomControls) {
                zoom = child;
            }
        }
        if (zoom != null) {
            zoom.setVisibility(View.GONE);
        }
    }
}
