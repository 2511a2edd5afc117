/*
 * Shows a transport task's recorded track on a Baidu map, with markers for the earliest and latest
 * recorded points, the pickup and delivery points, and an animated vehicle that plays the track
 * back. findLoc asks the server for points newer than the stored timestamp and saves them and the
 * task's addresses through DBManager. startMap then reads the stored track, and switchGps draws
 * either the GPS-only list or the full list. Pickup and delivery coordinates come from the
 * database when already geocoded, otherwise from the two GeoCoder listeners, which store them
 * back. When the transport status is 30, a driving route to the delivery point is requested and
 * drawn by onGetDrivingRouteResult. Playback runs on a worker thread that posts each step to a
 * main-thread Handler, and marker taps open a popup built by buildView.
 */
package com.ixtevel.kon.driver.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.DotOptions;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MapViewLayoutParams;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.google.gson.Gson;
import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.adapter.BrowseLocationAdapter;
import com.ixtevel.kon.driver.application.ExitApplication;
import com.ixtevel.kon.driver.db.DBManager;
import com.ixtevel.kon.driver.entity.LocationTracing;
import com.ixtevel.kon.driver.entity.TracingInfo;
import com.ixtevel.kon.driver.utils.AlertDialogUtil;
import com.ixtevel.kon.driver.utils.ApiUrl;
import com.ixtevel.kon.driver.utils.CheckErrorCode;
import com.ixtevel.kon.driver.utils.DateTimeFormatUtil;
import com.ixtevel.kon.driver.utils.DensityUtil;
import com.ixtevel.kon.driver.utils.GsonUtil;
import com.ixtevel.kon.driver.utils.Log;
import com.ixtevel.kon.driver.utils.NetWorkUtil;
import com.ixtevel.kon.driver.utils.StaticParams;
import com.ixtevel.kon.driver.utils.ToastUtil;
import com.ixtevel.kon.driver.utils.sp.AccessTokenUtil;
import com.ixtevel.kon.driver.view.BadgeView;
import com.ixtevel.kon.driver.widget.FloatingActionButton;
import com.ixtevel.kon.driver.widget.FloatingActionsMenu;
import com.ixtevel.kon.driver.widget.ZoomControlView;
import com.ixtevel.kon.driver.volley.VolleyHttpClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the route-plan listener itself, so the driving searches started from switchGps and
 * SearchEndListener report back to onGetDrivingRouteResult on this activity.
 */
public class GoodsTracingActivity extends BaseActionBarActivity implements OnGetRoutePlanResultListener {

    private Toolbar toolbar;

    /**
     * Last parsed server response; it stays null when the request failed, so uses outside the
     * success path either check it for null or run only when isReturnData is true.
     */
    private LocationTracing locationTracing;
    /**
     * Reused holder for the task's times and addresses; filled from each successful response and
     * written with insertTrackInfo or updateTrackInfoTime.
     */
    private TracingInfo tracingInfo;

    /**
     * runningMarker : marker when car is running
     */
    private Marker startMarker, endMarker, runningMarker, realStartMarker, realEndMarker;

    private ImageButton headerImage, playTrackButton;
    private FloatingActionButton changeSourceButton, browseLocationButton;
    private FloatingActionsMenu moreAction;
    private BadgeView badgeView;
    private ListView locationList;
    /**
     * Created anew on each press of the browse button, wrapping the positionList of that moment.
     * The playback Handler relies on it already existing, which holds because the play button only
     * becomes visible through that same browse click.
     */
    BrowseLocationAdapter browseLocationAdapter;
    private RelativeLayout noData, locationLayout;
    private ZoomControlView zoomControlView;

    /**
     * Speed per point, keyed by the keys of the response's markList object and holding each
     * entry's spe value. buildView reads key "0" for the earliest-point popup and the last index
     * for the latest-point popup, and hides the speed when the key is missing or maps to "0".
     */
    private Map<String, String> markSpeed;
    /**
     * Application context set in initView and used for toasts, animations, the DBManager and
     * receiver registration; it is null until initView runs.
     */
    private Context context;
    private Activity activity;
    /**
     * Dot format: longitude/latitude/timestamp
     * Id: String[] index
     * 0: longitude
     * 1: latitude
     * 2: address
     * 3: timestamp
     * 4: location type: 1 GPS, 2 NET
     */
    private List<String[]> tempPositionList;
    /**
     * Points currently drawn, in the String[] layout described above. Index 0 is the latest point
     * and the last index the earliest: switchGps takes realLlEnd from index 0 and realLlStart from
     * the last index, and playback walks from the end of the list back to 0.
     */
    private List<String[]> positionList;
    /**
     * Playback flag read by both the worker loop and the Handler. The pause branch of the play
     * button and onDestroy set it false, which makes a running loop save its index in count and
     * stop after its current step.
     */
    private boolean isStart = true;
    /**
     * Press counter whose parity gives the play state: odd after a press means playing, even means
     * paused. The Handler and the empty-track path decrement it when playback ends on its own, so
     * the next press is odd again.
     */
    private int isPlaying = 0;
    /**
     * Most recent playback thread; volatile because each worker compares itself to it after every
     * step and quits once a newer thread has replaced it.
     */
    private volatile Thread playThread;
    /**
     * Index of the last point, set to positionList.size() - 1 in switchGps. With one point it is
     * 0, and a play press resets the button at once. With no points it is -1, and the playback
     * loop body never runs.
     */
    private int totalLatlngCount = 0;
    /**
     * Index of the point the moving marker is at. The worker thread writes it; the Handler reads
     * it to select the list row, and the marker click listener reads it to build the moving-marker
     * popup.
     */
    private int currentLatlngPosition = 0;

    /**
     * Pause in milliseconds between playback steps. Example: with 121 points, totalLatlngCount is
     * 120 and pace is 2, so the loop makes 61 steps and a full run takes about 12.2 seconds.
     */
    private int runTime = 200;
    //Current latlng position start
    private int count = 0;
    //Set jump step
    private int pace = 0;
    /**
     * llStart and llEnd are the pickup and delivery coordinates, taken from the database or from
     * geocoding. realLlStart and realLlEnd are the earliest and latest recorded points and are
     * recomputed on every switchGps call.
     */
    private LatLng llStart, llEnd, realLlStart, realLlEnd;
    private BitmapDescriptor realMarkerIcon = null;
    private BitmapDescriptor startIcon = null;
    private BitmapDescriptor endIcon = null;
    /**
     * Moving-marker icons. Playback picks playingRL when the longitude at its first index exceeds
     * the longitude of the latest point, and playingLR otherwise; the list-click marker always
     * uses playingLR.
     */
    private BitmapDescriptor playingLR = null;
    private BitmapDescriptor playingRL = null;
    /**
     * Separate geocoders for pickup and delivery, so each result reaches its own listener; both
     * are destroyed in onDestroy.
     */
    private GeoCoder geoCoderStart = null;
    private GeoCoder geoCoderEnd = null;
    private RoutePlanSearch routePlanSearch;
    /**
     * Stored task info from DBManager.queryTrackInfo, or null when none is stored. Index 0 is read
     * as the last fetched timestamp, 3 and 4 as the pickup latitude and longitude, and 6 and 7 as
     * the delivery latitude and longitude. A value of "0.0" in 3 or 6 is taken to mean not yet
     * geocoded.
     */
    private String[] tracingInfoArray = new String[8];
    private DBManager dbManager;
    private BaiduMap baiduMap;
    private MapView mapView;
    /**
     * Info popup currently attached to the map view. buildView hides the previous one before
     * inflating a new one, and any map touch hides it.
     */
    private View view;
    /**
     * Task whose track is shown, taken from the launching intent's extras; it is -1 when that
     * extra is absent.
     */
    private long taskId;
    /**
     * True after a successful response and false after a network failure. It decides whether popup
     * addresses come from locationTracing or from tracingInfoArray, and whether switchGps starts
     * geocoding.
     */
    private boolean isReturnData = true;
    private SDKReceiver mReceiver;
    /**
     * Listeners attached to the two geocoders in onCreate. They are created with the activity, so
     * they exist before initView creates the geocoders.
     */
    public SearchStartListener startListener = new SearchStartListener();
    public SearchEndListener endListener = new SearchEndListener();
    /**
     * Used both as the log tag and as the screen name passed to startGoogleAnalyze.
     */
    private static final String TAG = "/56kon/android-full/track_path";

    /**
     * Sets up the map, loads the track and wires the buttons. Everything after the network check
     * only happens when a connection is available; otherwise the map stays hidden and only a toast
     * is shown.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Baidu SDK has to be initialized before setContentView inflates the layout that
        // contains the MapView.
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.tracing_cargo);
        ExitApplication.getInstance().addActivity(this);
        // getExtras() is dereferenced directly, so the activity must be started with an extras
        // bundle; a missing taskId falls back to -1.
        taskId = getIntent().getExtras().getLong("taskId", -1);
        // Must run before the receiver registration below, because initView assigns context.
        initView();
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Listens for the SDK's key-check and network-error broadcasts; onDestroy unregisters the
        // receiver from the same context.
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction(SDKInitializer.SDK_BROADTCAST_ACTION_STRING_PERMISSION_CHECK_ERROR);
        iFilter.addAction(SDKInitializer.SDK_BROADCAST_ACTION_STRING_NETWORK_ERROR);
        mReceiver = new SDKReceiver();
        context.registerReceiver(mReceiver, iFilter);

        if (!NetWorkUtil.isNetworkAvailable(context)) {
            ToastUtil.showShortToast(context, "网络不可用，请检测网络连接！");
        } else {
            // Listeners are attached before findLoc, so geocode requests started later from
            // switchGps already have a receiver.
            geoCoderStart.setOnGetGeoCodeResultListener(startListener);
            geoCoderEnd.setOnGetGeoCodeResultListener(endListener);

            baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
                @Override
                public void onMapStatusChangeStart(MapStatus mapStatus) {

                }

                @Override
                public void onMapStatusChangeFinish(MapStatus mapStatus) {

                }

                // Keeps the custom zoom buttons' enabled state in step with the current zoom level
                // during any map movement.
                @Override
                public void onMapStatusChange(MapStatus mapStatus) {
                    zoomControlView.refreshZoomButtonStatus(mapStatus.zoom);
                }
            });

            // Starts the asynchronous fetch; drawing happens in startMap once the response or the
            // error arrives.
            findLoc();

            // Toggles between the GPS-only track and the full track. The current title string is
            // the state: the higher-precision title means GPS points are shown.
            changeSourceButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    moreAction.toggle();
                    // Removes all overlays, including markers and polylines, because switchGps
                    // only adds overlays and redraws the track and markers for the new source.
                    baiduMap.clear();
                    if (toolbar.getTitle().equals("运输轨迹(更高精度)")) {
                        toolbar.setTitle("运输轨迹(更多数据)");
                        switchGps(false);
                    } else {
                        toolbar.setTitle("运输轨迹(更高精度)");
                        switchGps(true);
                    }
                }
            });

            // A header tap closes the browse panel: it hides the header, list and play button and
            // brings the action menu back, the same as onBackPressed does.
            headerImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Animation animation = AnimationUtils.loadAnimation(context, R.anim.popup_exit);
                    headerImage.startAnimation(animation);
                    headerImage.setVisibility(View.GONE);
                    locationLayout.startAnimation(animation);
                    locationLayout.setVisibility(View.GONE);
                    playTrackButton.startAnimation(animation);
                    playTrackButton.setVisibility(View.GONE);

                    Animation animation1 = AnimationUtils.loadAnimation(context, R.anim.out_in);
                    moreAction.startAnimation(animation1);
                    moreAction.setVisibility(View.VISIBLE);
                }
            });

            // Opens the browse panel: hides the action menu, shows the header, point list and play
            // button, and binds a fresh adapter to the current positionList.
            browseLocationButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    moreAction.toggle();
                    Animation animation = AnimationUtils.loadAnimation(context, R.anim.in_out);
                    moreAction.startAnimation(animation);
                    moreAction.setVisibility(View.GONE);

                    Animation animation1 = AnimationUtils.loadAnimation(context, R.anim.popup_enter);
                    playTrackButton.startAnimation(animation1);
                    playTrackButton.setVisibility(View.VISIBLE);

                    headerImage.startAnimation(animation1);
                    headerImage.setVisibility(View.VISIBLE);
                    locationLayout.startAnimation(animation1);
                    locationLayout.setVisibility(View.VISIBLE);
                    browseLocationAdapter = new BrowseLocationAdapter(context, positionList);
                    locationList.setAdapter(browseLocationAdapter);
                    // Tapping a row highlights it and puts a single truck marker on that point,
                    // replacing any earlier moving marker, then centres the map there.
                    locationList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            browseLocationAdapter.setMoreState(i);
                            browseLocationAdapter.notifyDataSetChanged();
                            if (runningMarker != null) {
                                runningMarker.remove();
                                runningMarker = null;
                            }
                            // Entries hold the longitude at index 0 and the latitude at index 1,
                            // while LatLng takes the latitude first.
                            LatLng ll = new LatLng(Double.parseDouble(positionList.get(i)[1])
                                    , Double.parseDouble(positionList.get(i)[0]));
                            OverlayOptions options = new MarkerOptions()
                                    .position(ll)
                                    .icon(playingLR);
                            runningMarker = (Marker) baiduMap.addOverlay(options);
                            MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(ll);
                            baiduMap.setMapStatus(mapStatusUpdate);
                        }
                    });
                }
            });

            // Created on the main thread inside onCreate, so handleMessage runs on the UI thread.
            // The worker posts one message per step, carrying the LatLng to centre on.
            final Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // Messages that arrive after a pause are ignored, so the map and the list stop
                    // following the marker.
                    if (isStart) {
                        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng((LatLng) msg.obj);
                        baiduMap.setMapStatus(mapStatusUpdate);
                        browseLocationAdapter.setMoreState(currentLatlngPosition);
                        browseLocationAdapter.notifyDataSetChanged();
                        locationList.setSelection(currentLatlngPosition);
                        // The worker's final index is totalLatlngCount % pace, the lowest index
                        // reachable when stepping down by pace. Example: 152 points give
                        // totalLatlngCount 151 and pace 3, so the steps are 151, 148, ..., 1, and
                        // playback ends at 151 % 3 = 1.
                        if (currentLatlngPosition == totalLatlngCount % pace) {
                            playTrackButton.setImageResource(R.drawable.ic_start_play);
                            // Brings the press counter back to even, so the next press starts
                            // playing again.
                            isPlaying--;
                            runningMarker.remove();
                        }
                    }
                    super.handleMessage(msg);
                }
            };
            // Each press increments isPlaying; an odd count starts or resumes playback, and an
            // even count pauses it.
            playTrackButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    isPlaying++;
                    if (isPlaying % 2 != 0) {
                        isStart = true;
                        playTrackButton.setImageResource(R.drawable.ic_stop_play);
                        // Fits the map to the earliest and latest recorded points before the
                        // animation starts.
                        LatLngBounds.Builder builder = new LatLngBounds.Builder();
                        builder.include(realLlStart).include(realLlEnd);
                        LatLngBounds latLngBounds = builder.build();
                        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngBounds(latLngBounds);
                        baiduMap.animateMapStatus(mapStatusUpdate);

                        // The new worker first joins the previous one, so only one loop moves the
                        // marker at a time. The old loop exits because it sees it is no longer
                        // playThread.
                        final Thread previous = playThread;
                        playThread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                if (previous != null) {
                                    try {
                                        previous.join();
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // Drops the marker left by a paused run; the loop below creates a
                                // new one at its first index.
                                Marker walker = runningMarker;
                                if (walker != null) {
                                    walker.remove();
                                    runningMarker = null;
                                }
                                if (totalLatlngCount != 0) {
                                    // The step size grows with the track, so a run never has more
                                    // than 100 steps. Below 50 intervals every point is visited.
                                    // Example: totalLatlngCount 5000 gives pace 100 and 51 steps.
                                    pace = totalLatlngCount / 50;
                                    if (pace < 1) {
                                        pace = 1;
                                    }
                                    // Walks from count toward 0, that is from the earliest
                                    // recorded point to the latest. count is the last index on a
                                    // fresh run or the saved index after a pause. A resumed run
                                    // keeps the same remainder modulo pace, so it still reaches
                                    // the final index.
                                    for (int i = count; i >= 0; i = i - pace) {

                                        currentLatlngPosition = i;

                                        LatLng ll = new LatLng(Double.parseDouble(positionList.get(i)[1])
                                                , Double.parseDouble(positionList.get(i)[0]));

                                        // The first iteration creates the moving marker and picks
                                        // its icon by comparing the longitude at this index with
                                        // the longitude of the latest point; later iterations only
                                        // move it.
                                        if (i == count) {
                                            OverlayOptions options;
                                            if (Double.parseDouble(positionList.get(count)[0]) > Double.parseDouble(positionList.get(0)[0])) {
                                                options = new MarkerOptions()
                                                        .position(ll)
                                                        .icon(playingRL);
                                            } else {
                                                options = new MarkerOptions()
                                                        .position(ll)
                                                        .icon(playingLR);
                                            }
                                            walker = (Marker) baiduMap.addOverlay(options);
                                            runningMarker = walker;
                                        } else {
                                            walker.setPosition(ll);
                                        }

                                        try {
                                            Thread.sleep(runTime);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                        // The map and list update is handed to the Handler because
                                        // this loop runs on a worker thread.
                                        Message message = handler.obtainMessage();
                                        message.obj = ll;
                                        message.sendToTarget();

                                        // On reaching the final index, count is reset so the next
                                        // run starts from the earliest point, and the marker is
                                        // removed.
                                        if (i == totalLatlngCount % pace) {
                                            count = positionList.size() - 1;
                                            walker.remove();
                                        }

                                        // A pause, or a newer worker, saves the current index in
                                        // count and stops the loop. The final step is excluded so
                                        // that its reset of count stands.
                                        if ((!isStart || Thread.currentThread() != playThread) && i != totalLatlngCount % pace) {
                                            count = i;
                                            break;
                                        }
                                    }
                                } else {
                                    // With at most one point there is nothing to animate, so the
                                    // button is reset on the UI thread and the counter is returned
                                    // to even.
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            playTrackButton.setImageResource(R.drawable.ic_start_play);
                                            isPlaying--;
                                        }
                                    });
                                }
                            }
                        });
                        playThread.start();
                    } else {
                        // Pause: isStart false makes the worker save its position and stop after
                        // its current step, and makes the Handler ignore any message still queued.
                        playTrackButton.setImageResource(R.drawable.ic_start_play);
                        isStart = false;
                    }
                }
            });
        }
    }

    /**
     * Requests the task's location outline from the server. Both the success path and the error
     * path end in startMap, which draws from the database, so a failed call still shows the cached
     * track.
     */
    private void findLoc() {
        HashMap<String, String> params = new HashMap<String, String>();
        Log.d(TAG, taskId + "----" + taskId);
        params.put("taskid", "" + taskId);
        // Prefers the token held in memory and falls back to the saved one.
        if (StaticParams.access_token != null) {
            params.put("access_token", StaticParams.access_token);
        } else {
            params.put("access_token", AccessTokenUtil.readAccessToken(context).getAccess_token());
        }
        // Read before the request; switchGps later reuses this same snapshot to check for stored
        // pickup and delivery coordinates.
        tracingInfoArray = dbManager.queryTrackInfo(taskId);
        if (dbManager.isDbOpen() && tracingInfoArray != null) {
            // Only points after the stored timestamp are requested; for example, a stored 1000
            // sends time_start 1001.
            params.put("time_start", "" + (Long.parseLong(tracingInfoArray[0]) + 1));
        }
        params.put("show_wifi", "1");
        final Gson gson = new Gson();
        VolleyHttpClient.getInstance(context).getJson(ApiUrl.GPS_LOC_OUTLINE, params, AlertDialogUtil.loading(GoodsTracingActivity.this, "加载中..."), new Response.Listener<String>() {
            @Override
            public void onResponse(String jsonString) {
                Log.d(TAG, jsonString);
                // A server error code hides the map and controls, shows the empty view and lets
                // GsonUtil report the error; startMap is not called on this path.
                if (CheckErrorCode.isErrorCode(jsonString)) {
                    noData.setVisibility(View.VISIBLE);
                    mapView.setVisibility(View.GONE);
                    moreAction.setVisibility(View.GONE);
                    zoomControlView.setVisibility(View.GONE);
                    GsonUtil.formatJsonVolleyError(GoodsTracingActivity.this, jsonString);
                } else {
                    try {
                        // positionList here holds only the points in this response, which are
                        // passed to insertTrack; switchGps later reloads positionList from the
                        // database.
                        locationTracing = gson.fromJson(jsonString, LocationTracing.class);
                        isReturnData = true;
                        positionList = locationTracing.getLocList();
                        tracingInfo.setTaskid(taskId);
                        tracingInfo.setLastLocTime(locationTracing.getLastLocTime());
                        tracingInfo.setFirstLocTime(locationTracing.getFirstLocTime());
                        tracingInfo.setStartAddress(locationTracing.getStartAddress());
                        tracingInfo.setEndAddress(locationTracing.getEndAddress());
                        // Inserts the task info on the first load and otherwise updates its times
                        // and addresses, keyed by taskId.
                        if (dbManager.isDbOpen()) {
                            if (dbManager.queryTrackInfo(taskId) == null) {
                                dbManager.insertTrackInfo(tracingInfo);
                            } else {
                                dbManager.updateTrackInfoTime(taskId, locationTracing.getLastLocTime(), locationTracing.getFirstLocTime(), locationTracing.getStartAddress(), locationTracing.getEndAddress());
                            }
                            dbManager.insertTrack(taskId, positionList);
                        }
                        // Fills markSpeed from each entry of markList, keyed by the entry's key
                        // and holding its spe value.
                        if (new JSONObject(jsonString).getJSONObject("markList") != null) {
                            JSONObject jsonObject = new JSONObject(jsonString).getJSONObject("markList");
                            for (Iterator iterator = jsonObject.keys(); iterator.hasNext(); ) {
                                String key = iterator.next().toString();
                                JSONObject obj = jsonObject.getJSONObject(key);
                                markSpeed.put(key, obj.getString("spe"));
                            }
                        }
                    } catch (JSONException e) {
                        // A missing or malformed markList is only logged; the finally block still
                        // draws whatever is stored.
                        e.printStackTrace();
                    } finally {
                        // Runs whether or not parsing threw, so the map is drawn even when the
                        // speeds could not be read.
                        startMap();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On a network failure the map is drawn from the cached track. isReturnData false
                // makes switchGps and the marker listener use the stored task info instead of a
                // response.
                isReturnData = false;
                startMap();
            }
        });
    }

    /**
     * Checks the full stored track, not the GPS-only one, so the map appears whenever any point is
     * cached; it then opens on the GPS view with the matching title.
     */
    private void startMap() {
        tempPositionList = dbManager.queryTrack(taskId);
        if (tempPositionList.size() != 0) {
            toolbar.setTitle("运输轨迹(更高精度)");
            invalidateOptionsMenu();
            switchGps(true);
        } else {
            noData.setVisibility(View.VISIBLE);
            mapView.setVisibility(View.GONE);
            moreAction.setVisibility(View.GONE);
            zoomControlView.setVisibility(View.GONE);
        }
    }

    /**
     * Redraws the track from the database: gps true loads only GPS points, false loads the full
     * list. It recomputes the recorded endpoints, places pickup and delivery markers or starts
     * geocoding them, and draws the track as a dot or polyline. It also resets the playback
     * indices and, when the status is 30 and the delivery point is known, requests a driving
     * route.
     */
    private void switchGps(final boolean gps) {
        mapView.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.out_in);
        moreAction.startAnimation(animation);
        moreAction.setVisibility(View.VISIBLE);
        zoomControlView.setVisibility(View.VISIBLE);
        // Cleared first, so no endpoint from the previous source survives when the new list yields
        // fewer endpoints.
        positionList = null;
        realLlStart = null;
        realLlEnd = null;
        if (gps) {
            positionList = dbManager.queryGpsTrack(taskId);
            // With no GPS points, browsing is hidden and a small red badge is shown on the
            // change-source button.
            if (positionList.size() == 0) {
                browseLocationButton.setVisibility(View.GONE);
                badgeView = new BadgeView(activity, changeSourceButton);
                badgeView.setBackgroundResource(R.drawable.bg_red_oval);
                badgeView.setHeight(DensityUtil.dip2px(context, 8));
                badgeView.setWidth(DensityUtil.dip2px(context, 8));
                badgeView.setBadgeMargin(10, 16);
                badgeView.show();
            } else {
                browseLocationButton.setVisibility(View.VISIBLE);
            }
        } else {
            // Switching to the full track hides the badge shown for an empty GPS list.
            if (badgeView != null) {
                badgeView.hide();
            }
            positionList = dbManager.queryTrack(taskId);
            browseLocationButton.setVisibility(View.VISIBLE);
        }
        // A single point becomes the earliest point when the status is 30 and the latest point
        // otherwise, so only one recorded marker appears. With several points, the last index is
        // the earliest and index 0 is the latest.
        if (positionList.size() == 1) {
            if (locationTracing != null && locationTracing.getTransportInfo().getStatus() == 30) {
                realLlStart = new LatLng(Double.parseDouble(positionList.get(0)[1])
                        , Double.parseDouble(positionList.get(0)[0]));
            } else {
                realLlEnd = new LatLng(Double.parseDouble(positionList.get(0)[1])
                        , Double.parseDouble(positionList.get(0)[0]));
            }
        } else if (positionList.size() > 1) {
            realLlStart = new LatLng(Double.parseDouble(positionList.get(positionList.size() - 1)[1])
                    , Double.parseDouble(positionList.get(positionList.size() - 1)[0]));
            realLlEnd = new LatLng(Double.parseDouble(positionList.get(0)[1]), Double.parseDouble(positionList.get(0)[0]));
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        // Stored pickup and delivery coordinates are used when present; the view then fits pickup,
        // delivery and every track point.
        if (tracingInfoArray != null && !"0.0".equals(tracingInfoArray[3]) && !"0.0".equals(tracingInfoArray[6])) {
            llStart = new LatLng(Double.parseDouble(tracingInfoArray[3]), Double.parseDouble(tracingInfoArray[4]));
            llEnd = new LatLng(Double.parseDouble(tracingInfoArray[6]), Double.parseDouble(tracingInfoArray[7]));
            OverlayOptions ooA = new MarkerOptions().position(llStart)
                    .icon(startIcon).zIndex(9).draggable(true).perspective(false);
            startMarker = (Marker) baiduMap.addOverlay(ooA);

            OverlayOptions ooB = new MarkerOptions().position(llEnd)
                    .icon(endIcon).zIndex(5).perspective(false);
            endMarker = (Marker) baiduMap.addOverlay(ooB);
            builder.include(llStart).include(llEnd);

            for (int i = 0; i < positionList.size(); i++) {
                builder.include(new LatLng(Double.parseDouble(positionList.get(i)[1]), Double.parseDouble(positionList.get(i)[0])));
            }
            MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngBounds(builder.build());
            baiduMap.animateMapStatus(mapStatusUpdate);
        } else if (isReturnData) {
            geoCoderStart.geocode(new GeoCodeOption().city(locationTracing.getTransportInfo().getStart_city_name()).address(locationTracing.getStartAddress()));
            geoCoderEnd.geocode(new GeoCodeOption().city(locationTracing.getTransportInfo().getTerminal_city_name()).address(locationTracing.getEndAddress()));
        } else {
            for (int i = 0; i < positionList.size(); i++) {
                builder.include(new LatLng(Double.parseDouble(positionList.get(i)[1]), Double.parseDouble(positionList.get(i)[0])));
            }
            MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngBounds(builder.build());
            baiduMap.animateMapStatus(mapStatusUpdate);
        }
        // Playback restarts from the earliest point after every source switch. Example: 40 points
        // give totalLatlngCount 39 and count 39.
        totalLatlngCount = positionList.size() - 1;
        count = totalLatlngCount;
        // Both recorded-endpoint markers use realMarkerIcon; the marker click listener tells them
        // apart by identity.
        if (realLlStart != null) {
            OverlayOptions ooRA = new MarkerOptions().position(realLlStart)
                    .icon(realMarkerIcon).zIndex(9).draggable(true).perspective(false);
            realStartMarker = (Marker) baiduMap.addOverlay(ooRA);
        }
        if (realLlEnd != null) {
            OverlayOptions ooRB = new MarkerOptions().position(realLlEnd)
                    .icon(realMarkerIcon).zIndex(9).draggable(true).perspective(false);
            realEndMarker = (Marker) baiduMap.addOverlay(ooRB);
        }
        // One point is drawn as a dot of radius 6, and several as a polyline of width 12 through
        // all points in list order.
        if (positionList.size() == 1) {
            LatLng llDot = new LatLng(Double.parseDouble(positionList.get(0)[1])
                    , Double.parseDouble(positionList.get(0)[0]));
            OverlayOptions ooDot = new DotOptions().center(llDot).radius(6).color(Color.parseColor("#91FB03"));
            baiduMap.addOverlay(ooDot);
        } else if (positionList.size() > 1) {
            List<LatLng> points = new ArrayList<>();
            for (int i = 0; i < positionList.size(); i++) {
                points.add(new LatLng(Double.parseDouble(positionList.get(i)[1]), Double.parseDouble(positionList.get(i)[0])));
            }
            OverlayOptions ooPolyline = new PolylineOptions().width(12).color(Color.parseColor("#91FB03")).points(points);
            baiduMap.addOverlay(ooPolyline);
        }

        // Requests a driving route from the latest point to the delivery point, only for status
        // 30. With one point, that point is in realLlStart because status 30 put it there above;
        // otherwise realLlEnd, index 0, is the latest point.
        if (llEnd != null && locationTracing != null
                && locationTracing.getTransportInfo().getStatus() == 30) {
            PlanNode startNote;
            if (positionList.size() == 1) {
                startNote = PlanNode.withLocation(realLlStart);
            } else {
                startNote = PlanNode.withLocation(realLlEnd);
            }
            PlanNode endNote = PlanNode.withLocation(llEnd);
            routePlanSearch.drivingSearch(new DrivingRoutePlanOption()
                    .from(startNote)
                    .to(endNote)
                    .passBy(null));
        }

        // Replaced on each switchGps call. Each known marker opens a buildView popup and centres
        // the map on itself. Recorded endpoints use their location type plus start or end, pickup
        // and delivery use fixed labels, and the moving marker uses its current index.
        baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                MapStatusUpdate mapStatusUpdate = null;
                if (positionList.size() > 0) {
                    String startPosition = positionList.get(positionList.size() - 1)[2];
                    String endPosition = positionList.get(0)[2];
                    // Timestamps are stored in seconds and are multiplied by 1000 to get
                    // milliseconds for formatting.
                    String startTime = DateTimeFormatUtil.long2StringByYYHH(Long.parseLong(positionList.get(positionList.size() - 1)[3]) * 1000);
                    String endTime = DateTimeFormatUtil.long2StringByYYHH(Long.parseLong(positionList.get(0)[3]) * 1000);
                    if (marker == realStartMarker) {
                        mapStatusUpdate = MapStatusUpdateFactory.newLatLng(realLlStart);
                        // The type key is the location type at index 4 followed by start or end,
                        // for example "1start" for an earliest point of type 1; this matches the
                        // cases in buildView.
                        buildView((positionList.get(positionList.size() - 1)[4]) + "start", realLlStart, startPosition, startTime);
                    } else if (marker == realEndMarker) {
                        mapStatusUpdate = MapStatusUpdateFactory.newLatLng(realLlEnd);
                        buildView((positionList.get(0)[4]) + "end", realLlEnd, endPosition, endTime);
                    }
                }
                // Pickup and delivery texts come from the response when it arrived, and otherwise
                // from the stored info array.
                if (isReturnData) {
                    if (marker == startMarker) {
                        mapStatusUpdate = MapStatusUpdateFactory.newLatLng(llStart);
                        buildView("提货地址", llStart, locationTracing.getStartAddress(), "");
                    } else if (marker == endMarker) {
                        mapStatusUpdate = MapStatusUpdateFactory.newLatLng(llEnd);
                        buildView("到货地址", llEnd, locationTracing.getEndAddress(), "");
                    }
                } else {
                    if (marker == startMarker && llStart != null) {
                        mapStatusUpdate = MapStatusUpdateFactory.newLatLng(llStart);
                        buildView("提货地址", llStart, tracingInfoArray[3], "");
                    }
                    if (marker == endMarker && llEnd != null) {
                        mapStatusUpdate = MapStatusUpdateFactory.newLatLng(llEnd);
                        buildView("到货地址", llEnd, tracingInfoArray[6], "");
                    }
                }
                // The popup address is the first non-empty address at or after the current index.
                // Higher indexes are older, so this is this point or an earlier recorded one.
                if (marker == runningMarker) {
                    LatLng llRunning = new LatLng(Double.parseDouble(positionList.get(currentLatlngPosition)[1])
                            , Double.parseDouble(positionList.get(currentLatlngPosition)[0]));
                    mapStatusUpdate = MapStatusUpdateFactory.newLatLng(llRunning);
                    String currentPosition = "";
                    for (int i = currentLatlngPosition; i < positionList.size(); i++) {
                        if (!"".equals(positionList.get(i)[2])) {
                            currentPosition = positionList.get(i)[2];
                            break;
                        }
                    }
                    buildView(positionList.get(currentLatlngPosition)[4], llRunning, currentPosition, DateTimeFormatUtil.long2StringByYYHH(Long.parseLong(positionList.get(currentLatlngPosition)[3]) * 1000));
                }
                // Returning true consumes the click, so the map does not handle it further.
                baiduMap.setMapStatus(mapStatusUpdate);
                return true;
            }
        });
    }

    /**
     * Looks up the views and creates the database manager, geocoders, route search and marker
     * icons. It hides the map and every control until data has been loaded.
     */
    private void initView() {
        context = getApplicationContext();
        activity = this;
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("运输轨迹");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        dbManager = new DBManager(context);
        tracingInfo = new TracingInfo();
        geoCoderStart = GeoCoder.newInstance();
        geoCoderEnd = GeoCoder.newInstance();
        startIcon = BitmapDescriptorFactory
                .fromResource(R.drawable.icon_track_start);
        endIcon = BitmapDescriptorFactory
                .fromResource(R.drawable.icon_track_end);
        playingLR = BitmapDescriptorFactory.fromResource(R.drawable.icon_truck_lr);
        playingRL = BitmapDescriptorFactory.fromResource(R.drawable.icon_truck_rl);
        realMarkerIcon = BitmapDescriptorFactory
                .fromResource(R.drawable.icon_track);
        mapView = (MapView) findViewById(R.id.mam_mapsView);
        mapView.setVisibility(View.GONE);
        // Removes the map view's child at index 1, then hides the built-in zoom buttons, leaving
        // the custom ZoomControlView bound below as the zoom control.
        mapView.removeViewAt(1);
        hideZoomControls();
        baiduMap = mapView.getMap();
        baiduMap.getUiSettings().setCompassEnabled(true);
        baiduMap.getUiSettings().setOverlookingGesturesEnabled(false);
        routePlanSearch = RoutePlanSearch.newInstance();
        // Route results come back to this activity's onGetDrivingRouteResult.
        routePlanSearch.setOnGetRoutePlanResultListener(this);
        zoomControlView = (ZoomControlView) findViewById(R.id.zoom_control);
        zoomControlView.setBaiduMap(baiduMap);
        zoomControlView.setVisibility(View.GONE);
        moreAction = (FloatingActionsMenu) findViewById(R.id.more_action);
        moreAction.setVisibility(View.GONE);
        changeSourceButton = (FloatingActionButton) findViewById(R.id.change_source);
        browseLocationButton = (FloatingActionButton) findViewById(R.id.browse_location);
        playTrackButton = (ImageButton) findViewById(R.id.play_track);
        playTrackButton.setVisibility(View.GONE);
        noData = (RelativeLayout) findViewById(R.id.no_data);
        noData.setVisibility(View.GONE);
        markSpeed = new HashMap<>();
        locationLayout = (RelativeLayout) findViewById(R.id.location_layout);
        locationLayout.setVisibility(View.GONE);
        locationList = (ListView) findViewById(R.id.location_list);
        headerImage = (ImageButton) findViewById(R.id.header_image);
        headerImage.setVisibility(View.GONE);
    }

    /**
     * Builds the info popup for a marker and pins it to latLng in map coordinates, so it moves
     * with the map. type selects the styling: "1start", "1end", "2start" and "2end" for recorded
     * points, or the pickup and delivery labels. Any other type leaves the layout's defaults apart
     * from the address.
     */
    private void buildView(String type, LatLng latLng, String position, String time) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Only one popup is visible at a time; the old view is hidden, not removed, before the new
        // one is added.
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        view = inflater.inflate(R.layout.location_map_start_overlay, null);
        TextView locationType = (TextView) view.findViewById(R.id.location_type);
        TextView newUpdateTime = (TextView) view.findViewById(R.id.last_update_time);
        TextView nowAddress = (TextView) view.findViewById(R.id.now_location);
        View dashLine = view.findViewById(R.id.dash_line);
        RelativeLayout driverLayout = (RelativeLayout) view.findViewById(R.id.driver_layout);
        TextView driverName = (TextView) view.findViewById(R.id.driver_name);
        TextView truckCity = (TextView) view.findViewById(R.id.truck_city);
        TextView truckNumber = (TextView) view.findViewById(R.id.truck_number);
        TextView speed = (TextView) view.findViewById(R.id.speed);
        TextView distance = (TextView) view.findViewById(R.id.distance);

        nowAddress.setText(position);

        // The four recorded-point cases differ only in their label. The end cases add a remaining
        // distance when the status is 30.
        switch (type) {
            case "1start":
                locationType.setText("GPS");
                locationType.setBackgroundColor(Color.parseColor("#006699"));
                nowAddress.setTextColor(Color.parseColor("#006699"));
                newUpdateTime.setTextColor(Color.parseColor("#006699"));
                newUpdateTime.setText(time + " - " + "开始定位");
                // The speed shows only when markSpeed has a value for key "0" that is not "0".
                if (markSpeed.get("0") != null) {
                    if (!markSpeed.get("0").equals("0")) {
                        speed.setText("时速：" + markSpeed.get("0") + "公里");
                    } else {
                        speed.setVisibility(View.GONE);
                    }
                } else {
                    speed.setVisibility(View.GONE);
                }
                distance.setVisibility(View.GONE);
                driverLayout.setVisibility(View.GONE);
                // The dashed separator is hidden when both speed and distance are hidden.
                if (distance.getVisibility() == View.GONE && speed.getVisibility() == View.GONE) {
                    dashLine.setVisibility(View.GONE);
                } else {
                    dashLine.setVisibility(View.VISIBLE);
                }
                break;
            case "1end":
                locationType.setText("GPS");
                locationType.setBackgroundColor(Color.parseColor("#006699"));
                nowAddress.setTextColor(Color.parseColor("#006699"));
                newUpdateTime.setTextColor(Color.parseColor("#006699"));
                if (locationTracing != null && locationTracing.getTransportInfo().getStatus() == 30) {
                    newUpdateTime.setText(time + " - " + "当前位置");
                    LatLng nowLatLng = new LatLng(Double.parseDouble(positionList.get(0)[1]), Double.parseDouble(positionList.get(0)[0]));
                    // Straight-line distance from the latest point to the delivery point. The cast
                    // to int happens before the division, so metres are truncated and then divided
                    // as integers. Example: 1500.7 m becomes 1500 and then 1 km; 999 m becomes 0,
                    // and the distance is hidden.
                    int distance1 = (int) DistanceUtil.getDistance(nowLatLng, llEnd) / 1000;
                    if (distance1 < 1) {
                        distance.setVisibility(View.GONE);
                    } else {
                        distance.setVisibility(View.VISIBLE);
                        distance.setText("距终点还有约" + distance1 + "公里");
                    }
                } else {
                    newUpdateTime.setText(time + " - " + "结束定位");
                    distance.setVisibility(View.GONE);
                }
                // The latest-point popup reads the speed under the key equal to the last index,
                // for example "39" with 40 points.
                if (markSpeed.get((positionList.size() - 1) + "") != null) {
                    if (!markSpeed.get((positionList.size() - 1) + "").equals("0")) {
                        speed.setText("时速：" + markSpeed.get((positionList.size() - 1) + "") + "公里");
                    } else {
                        speed.setVisibility(View.GONE);
                    }
                } else {
                    speed.setVisibility(View.GONE);
                }
                driverLayout.setVisibility(View.GONE);
                if (distance.getVisibility() == View.GONE && speed.getVisibility() == View.GONE) {
                    dashLine.setVisibility(View.GONE);
                } else {
                    dashLine.setVisibility(View.VISIBLE);
                }
                break;
            case "2start":
                locationType.setText("NET");
                locationType.setBackgroundColor(Color.parseColor("#006699"));
                nowAddress.setTextColor(Color.parseColor("#006699"));
                newUpdateTime.setTextColor(Color.parseColor("#006699"));
                newUpdateTime.setText(time + " - " + "开始定位");
                if (markSpeed.get("0") != null) {
                    if (!markSpeed.get("0").equals("0")) {
                        speed.setText("时速：" + markSpeed.get("0") + "公里");
                    } else {
                        speed.setVisibility(View.GONE);
                    }
                } else {
                    speed.setVisibility(View.GONE);
                }
                distance.setVisibility(View.GONE);
                driverLayout.setVisibility(View.GONE);
                if (distance.getVisibility() == View.GONE && speed.getVisibility() == View.GONE) {
                    dashLine.setVisibility(View.GONE);
                } else {
                    dashLine.setVisibility(View.VISIBLE);
                }
                break;
            case "2end":
                locationType.setText("NET");
                locationType.setBackgroundColor(Color.parseColor("#006699"));
                nowAddress.setTextColor(Color.parseColor("#006699"));
                newUpdateTime.setTextColor(Color.parseColor("#006699"));
                if (locationTracing != null && locationTracing.getTransportInfo().getStatus() == 30) {
                    newUpdateTime.setText(time + " - " + "当前位置");
                    LatLng nowLatLng = new LatLng(Double.parseDouble(positionList.get(0)[1]), Double.parseDouble(positionList.get(0)[0]));
                    int distance1 = (int) DistanceUtil.getDistance(nowLatLng, llEnd) / 1000;
                    if (distance1 < 1) {
                        distance.setVisibility(View.GONE);
                    } else {
                        distance.setVisibility(View.VISIBLE);
                        distance.setText("距终点还有约" + distance1 + "公里");
                    }
                } else {
                    newUpdateTime.setText(time + " - " + "结束定位");
                    distance.setVisibility(View.GONE);
                }
                if (markSpeed.get((positionList.size() - 1) + "") != null) {
                    if (!markSpeed.get((positionList.size() - 1) + "").equals("0")) {
                        speed.setText("时速：" + markSpeed.get((positionList.size() - 1) + "") + "公里");
                    } else {
                        speed.setVisibility(View.GONE);
                    }
                } else {
                    speed.setVisibility(View.GONE);
                }
                driverLayout.setVisibility(View.GONE);
                if (distance.getVisibility() == View.GONE && speed.getVisibility() == View.GONE) {
                    dashLine.setVisibility(View.GONE);
                } else {
                    dashLine.setVisibility(View.VISIBLE);
                }
                break;
            case "提货地址":
                locationType.setText(type);
                locationType.setBackgroundColor(Color.parseColor("#4EA220"));
                nowAddress.setTextColor(Color.parseColor("#4EA220"));
                newUpdateTime.setVisibility(View.GONE);
                speed.setVisibility(View.GONE);
                distance.setVisibility(View.GONE);
                if (locationTracing != null) {
                    driverName.setText(locationTracing.getTransportInfo().getDriver_name() + "[" + locationTracing.getTransportInfo().getDriver_mobile() + "]");
                    // The plate's first two characters go to the city field and the rest to the
                    // number field, so the plate needs at least two characters.
                    truckCity.setText(locationTracing.getTransportInfo().getPlate_number().substring(0, 2));
                    truckNumber.setText(locationTracing.getTransportInfo().getPlate_number().substring(2, locationTracing.getTransportInfo().getPlate_number().length()));
                }
                break;
            case "到货地址":
                locationType.setText(type);
                locationType.setBackgroundColor(Color.parseColor("#AD0A00"));
                nowAddress.setTextColor(Color.parseColor("#AD0A00"));
                newUpdateTime.setVisibility(View.GONE);
                speed.setVisibility(View.GONE);
                distance.setVisibility(View.GONE);
                if (locationTracing != null) {
                    driverName.setText(locationTracing.getTransportInfo().getDriver_name() + "[" + locationTracing.getTransportInfo().getDriver_mobile() + "]");
                    truckCity.setText(locationTracing.getTransportInfo().getPlate_number().substring(0, 2));
                    truckNumber.setText(locationTracing.getTransportInfo().getPlate_number().substring(2, locationTracing.getTransportInfo().getPlate_number().length()));
                }
                break;
        }

        // mapMode anchors the popup at the geographic position rather than at screen coordinates.
        MapViewLayoutParams.Builder builder = new MapViewLayoutParams.Builder();
        builder.layoutMode(MapViewLayoutParams.ELayoutMode.mapMode);
        builder.position(latLng);
        MapViewLayoutParams layoutParams = builder.build();
        mapView.addView(view, layoutParams);
        // Any touch on the map hides the current popup; this listener is replaced each time a
        // popup is built.
        baiduMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
                view.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 构造广播接收器，监听 SDK key 验证以及网络异常广播
     */
    public class SDKReceiver extends BroadcastReceiver {
        /**
         * Shows a short toast for each of the two SDK broadcasts registered in onCreate; other
         * actions are ignored.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(SDKInitializer.SDK_BROADTCAST_ACTION_STRING_PERMISSION_CHECK_ERROR)) {
                ToastUtil.showShortToast(context, "网络异常，请稍后重试！");
            } else if (action.equals(SDKInitializer.SDK_BROADCAST_ACTION_STRING_NETWORK_ERROR)) {
                ToastUtil.showShortToast(context, "网络错误！");
            }
        }
    }

    /**
     * The MapView has to receive the activity's resume, pause and destroy calls; onPause and
     * onDestroy forward the other two.
     */
    @Override
    public void onResume() {
        mapView.onResume();
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Analytics start and stop only when StaticParams.ENVIRONMENT_NUMBER is 0.
        if (StaticParams.ENVIRONMENT_NUMBER == 0) {
            startGoogleAnalyze(TAG);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (StaticParams.ENVIRONMENT_NUMBER == 0) {
            stopGoogleAnalyze();
        }
    }

    /**
     * Stops playback and releases the map resources. Setting isStart false first makes a running
     * worker break out after its current step. The searches and geocoders are then destroyed, the
     * receiver is unregistered from the context it was registered on, and the marker icons are
     * recycled.
     */
    @Override
    public void onDestroy() {
        isStart = false;
        routePlanSearch.destroy();
        mapView.onDestroy();
        geoCoderStart.destroy();
        geoCoderEnd.destroy();
        context.unregisterReceiver(mReceiver);
        super.onDestroy();
        startIcon.recycle();
        endIcon.recycle();
        playingLR.recycle();
        playingRL.recycle();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Finds a child of the map view that is a ZoomControls and hides it. If several match, only
     * the last one found is hidden; with none, nothing changes.
     */
    private void hideZoomControls() {
        int childCount = mapView.getChildCount();
        View zoom = null;
        for (int j = 0; j < childCount; j++) {
            View child = mapView.getChildAt(j);
            if (child instanceof ZoomControls) {
                zoom = child;
            }
        }
        if (zoom != null) {
            zoom.setVisibility(View.GONE);
        }
    }

    /**
     * Handles the pickup geocode. On success it stores the coordinates in the database under the
     * start flag, keeps them in llStart and adds the pickup marker; failures are ignored.
     */
    public class SearchStartListener implements OnGetGeoCoderResultListener {
        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {

        }

        @Override
        public void onGetGeoCodeResult(GeoCodeResult result) {

            if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                llStart = result.getLocation();
                if (dbManager.isDbOpen()) {
                    dbManager.updateTrackInfo(true, taskId, llStart.latitude, llStart.longitude);
                }
                OverlayOptions ooA = new MarkerOptions().position(llStart)
                        .icon(startIcon).zIndex(9).draggable(true).perspective(false);
                startMarker = (Marker) baiduMap.addOverlay(ooA);
            }
        }
    }

    /**
     * Handles the delivery geocode, which also decides the final camera. On failure it zooms to
     * level 5 when there are no points, or fits the track points. On success it stores and marks
     * the delivery point, fits it with the track, and for status 30 requests the driving route.
     */
    public class SearchEndListener implements OnGetGeoCoderResultListener {
        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {

        }

        @Override
        public void onGetGeoCodeResult(GeoCodeResult result) {

            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                if (positionList != null) {
                    if (positionList.size() == 0) {
                        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.zoomTo(5f);
                        baiduMap.animateMapStatus(mapStatusUpdate);
                    } else {
                        LatLngBounds.Builder builder = new LatLngBounds.Builder();
                        for (int i = 0; i < positionList.size(); i++) {
                            builder.include(new LatLng(Double.parseDouble(positionList.get(i)[1]), Double.parseDouble(positionList.get(i)[0])));
                        }
                        LatLngBounds latLngBounds = builder.build();
                        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngBounds(latLngBounds);
                        baiduMap.animateMapStatus(mapStatusUpdate);
                    }
                }
            } else {
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                llEnd = result.getLocation();
                if (dbManager.isDbOpen()) {
                    dbManager.updateTrackInfo(false, taskId, llEnd.latitude, llEnd.longitude);
                }
                OverlayOptions ooB = new MarkerOptions().position(llEnd)
                        .icon(endIcon).zIndex(5).perspective(false);
                endMarker = (Marker) baiduMap.addOverlay(ooB);
                // The two geocodes finish in either order, so the pickup point is included only if
                // its result has already set llStart.
                if (llStart != null) {
                    builder.include(llStart);
                }
                builder.include(llEnd);
                if (positionList != null) {
                    for (int i = 0; i < positionList.size(); i++) {
                        builder.include(new LatLng(Double.parseDouble(positionList.get(i)[1]), Double.parseDouble(positionList.get(i)[0])));
                    }
                }
                LatLngBounds latLngBounds = builder.build();
                MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngBounds(latLngBounds);
                baiduMap.animateMapStatus(mapStatusUpdate);

                if (llEnd != null
                        && locationTracing.getTransportInfo().getStatus() == 30) {
                    // The route start is chosen by the size of the full stored track, read again
                    // from the database, not by the list currently shown.
                    List<String[]> list = dbManager.queryTrack(taskId);
                    PlanNode startNote;
                    if (list.size() == 1) {
                        startNote = PlanNode.withLocation(realLlStart);
                    } else {
                        startNote = PlanNode.withLocation(realLlEnd);
                    }
                    PlanNode endNote = PlanNode.withLocation(llEnd);
                    routePlanSearch.drivingSearch(new DrivingRoutePlanOption()
                            .from(startNote)
                            .to(endNote)
                            .passBy(null));
                }
            }
        }
    }

    /**
     * Only driving searches are started, so walking and transit results get no handling.
     */
    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {

    }

    @Override
    public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {

    }

    /**
     * Draws the first returned driving route as grey dotted polylines of width 4, one per step.
     * Any exception while reading the route is logged, and the polylines drawn so far are kept.
     */
    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult result) {
        Log.d(TAG, "" + result);
        if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
            LatLng latLng = null;
            if (result != null && result.error != SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
                if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                    try {
                        DrivingRouteLine overlay = (DrivingRouteLine) result.getRouteLines().get(0);
                        List<DrivingRouteLine.DrivingStep> list = overlay.getAllStep();
                        for (int i = 0; i < list.size(); i++) {
                            List<LatLng> point = new ArrayList<>();
                            // latLng carries the last waypoint of the previous step, so
                            // consecutive step polylines join without gaps; it is null only for
                            // the first step.
                            if (latLng != null) {
                                point.add(latLng);
                            }
                            for (int j = 0; j < list.get(i).getWayPoints().size(); j++) {
                                point.add(list.get(i).getWayPoints().get(j));
                                if (j == list.get(i).getWayPoints().size() - 1) {
                                    latLng = list.get(i).getWayPoints().get(j);
                                }
                            }
                            OverlayOptions ooPolyline = new PolylineOptions().width(4).dottedLine(true).color(Color.parseColor("#666666")).points(point);
                            baiduMap.addOverlay(ooPolyline);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * While the browse panel is open, back closes it just as the header tap does; otherwise the
     * call goes to the superclass.
     */
    @Override
    public void onBackPressed() {
        if (headerImage.getVisibility() == View.VISIBLE) {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.popup_exit);
            headerImage.startAnimation(animation);
            headerImage.setVisibility(View.GONE);
            locationLayout.startAnimation(animation);
            locationLayout.setVisibility(View.GONE);
            playTrackButton.startAnimation(animation);
            playTrackButton.setVisibility(View.GONE);

            Animation animation1 = AnimationUtils.loadAnimation(context, R.anim.out_in);
            moreAction.startAnimation(animation1);
            moreAction.setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
        }
    }
}
