/*
 * Shows one transport task's recorded track on a Baidu map. It also draws the planned start, end
 * and transit stations, clustered photo and inspection-event markers, and a dotted driving route
 * from the latest position to the destination. The task id comes from the launching intent.
 * initView sets up the map and asks TaskTrackPresenter for the track. showTaskTrack caches the
 * returned locations in DBManager and then draws every layer, reading points back from that cache
 * in GPS or network mode. The picture and event presenters report through showTaskPicture and
 * showTaskEvent, which group nearby items and add numbered markers. A bottom panel lists locations
 * or timeline logs. Playback walks the location list on a worker thread, moves one marker and
 * posts each position to PlayHandler, using the shared isStart, isPlaying and playingCount flags.
 * overlayList collects the drawn markers that zoomToSpan fits the camera to.
 */
package com.ixtevel.kon.driver.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.baidu.mapapi.utils.DistanceUtil;
import com.google.gson.Gson;
import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.base.Constants;
import com.ixtevel.kon.driver.base.ReqCode;
import com.ixtevel.kon.driver.contract.TaskEventContract;
import com.ixtevel.kon.driver.contract.TaskPictureContract;
import com.ixtevel.kon.driver.contract.TaskShareContract;
import com.ixtevel.kon.driver.contract.TaskTrackContract;
import com.ixtevel.kon.driver.db.DBManager;
import com.ixtevel.kon.driver.map.OverlayManager;
import com.ixtevel.kon.driver.model.entity.Contact;
import com.ixtevel.kon.driver.model.entity.Group;
import com.ixtevel.kon.driver.model.entity.LocationTrack;
import com.ixtevel.kon.driver.model.entity.MarkerInfo;
import com.ixtevel.kon.driver.model.entity.PicType;
import com.ixtevel.kon.driver.model.entity.PictureDetail;
import com.ixtevel.kon.driver.model.entity.TaskEvents;
import com.ixtevel.kon.driver.model.entity.TaskTrack;
import com.ixtevel.kon.driver.model.entity.TrackTime;
import com.ixtevel.kon.driver.model.entity.TransitStation;
import com.ixtevel.kon.driver.presenter.TaskEventPresenter;
import com.ixtevel.kon.driver.presenter.TaskPicturePresenter;
import com.ixtevel.kon.driver.presenter.TaskSharePresenter;
import com.ixtevel.kon.driver.presenter.TaskTrackPresenter;
import com.ixtevel.kon.driver.ui.activity.base.BaseActivity;
import com.ixtevel.kon.driver.ui.adapter.LocationAdapter;
import com.ixtevel.kon.driver.ui.adapter.TimeLineAdapter;
import com.ixtevel.kon.driver.utils.DateFormatUtil;
import com.ixtevel.kon.driver.utils.DensityUtil;
import com.ixtevel.kon.driver.utils.DialogUtil;
import com.ixtevel.kon.driver.utils.DisplayUtil;
import com.ixtevel.kon.driver.utils.ErrorHandleUtil;
import com.ixtevel.kon.driver.utils.StartActivityUtil;
import com.ixtevel.kon.driver.utils.ToastUtil;
import com.ixtevel.kon.driver.utils.TrackDetailStubUtil;
import com.ixtevel.kon.driver.utils.ViewAnimUtil;
import com.ixtevel.kon.driver.widget.FloatingActionsMenu;
import com.ixtevel.kon.driver.widget.LoadingView;
import com.ixtevel.kon.driver.widget.MarkerView;
import com.ixtevel.kon.driver.widget.OverlayView;
import com.ixtevel.kon.driver.widget.ZoomControlView;
import com.ixtevel.kon.driver.widget.dialog.LoadingDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One object acts as the view for four presenters and as the map's load, status-change and
 * route-result listener. Because of that, all results arrive here and are merged into the shared
 * fields below.
 */
public class TaskTrackActivity extends BaseActivity implements OnGetRoutePlanResultListener,
        BaiduMap.OnMapLoadedCallback, BaiduMap.OnMapStatusChangeListener, TaskTrackContract.View,
        TaskShareContract.View, TaskEventContract.View, TaskPictureContract.View {

    private Activity activity;
    /**
     * Filled from the "task_id" intent extra, or -1 if it is absent. Every presenter request and
     * every DBManager read or write in this class is keyed by it.
     */
    private long taskId;
    private Context context;
    private Animation inOut;
    private Animation outIn;
    private LoadingDialog dialog;
    private BitmapDescriptor transitIcon;
    private BitmapDescriptor startIcon;
    private BitmapDescriptor endIcon;
    private BitmapDescriptor playingIcon;
    private BitmapDescriptor realStartIcon;
    private BitmapDescriptor realEndIcon;
    private BitmapDescriptor realCurrentIcon;
    private BitmapDescriptor realErrorIcon;
    private RoutePlanSearch routePlanSearch;
    /**
     * Holds one dotted polyline per step of the last successful driving route. It stays null until
     * the first route result. Removing the lines never resets it to null, so a null check here
     * means "no route was ever drawn".
     */
    private Overlay[] overlayPlanning;
    private Animation bottomEnter;
    private Animation bottomExit;
    /**
     * The single marker used for playback and for a tapped list row. It is removed before a new
     * one is added, so at most one exists at a time.
     */
    private Marker runningMarker;
    /**
     * Parallel to markerInfoList: slot i is the map marker for entry i. The click listener relies
     * on this to match a tapped marker back to its data.
     */
    private Marker[] markerInfo;
    private Marker[] markerTransit;
    /**
     * Parallel to markerPictureList and markerEventList respectively, one marker per cluster. Each
     * is null until its data source produces at least one located item.
     */
    private Marker[] markerPic;
    private Marker[] markerEvent;
    private Marker startMarker;
    private Marker endMarker;
    /**
     * One overlay per entry of locationGroupList: a dot for a one-point segment, otherwise a
     * polyline.
     */
    private Overlay[] overlayLocation;
    /**
     * Holds per-cluster bitmaps rendered from markerView with the cluster's count drawn on them.
     * Both arrays are recycled in onDestroy.
     */
    private BitmapDescriptor[] pictureIcon;
    private BitmapDescriptor[] eventIcon;
    private PlayHandler handler;
    private BaiduMap baiduMap;
    private OverlayView overlayView;
    private MarkerView markerView;
    private TaskTrackPresenter presenter;
    private TrackDetailStubUtil trackDetailStubUtil;
    private List<MarkerInfo> markerInfoList = new ArrayList<>();
    /**
     * Options for every marker added by the set*Marker methods. It is handed to OverlayManager
     * once the map has loaded.
     */
    private List<OverlayOptions> overlayOptionsList = new ArrayList<>();
    /**
     * The overlays zoomToSpan fits the camera to. It is emptied together with baiduMap.clear in
     * showTaskTrack, and switchGps takes out the entries it deletes.
     */
    private List<Overlay> overlayList = new ArrayList<>();
    private BaiduMap.OnMarkerClickListener onMarkerClickListener;
    /**
     * Read by the playback thread and by PlayHandler. Once it is false, the thread stops at its
     * next step and the handler ignores position messages.
     */
    private boolean isStart = true;
    /**
     * True while playback runs. Most buttons and list-row taps do nothing while it is set.
     */
    private boolean isPlaying = false;
    private boolean isShowPhoto = false;
    private boolean isShowCheck = false;
    private boolean isShowRoute = false;
    /**
     * Counts play-button taps. An odd value starts playback and an even value stops it. A run that
     * finishes on its own decrements it, so the next tap starts a fresh run.
     */
    private int playingCount = 0;
    /**
     * Index playback starts from: the last list index, or the row the user tapped. Playback counts
     * down from here towards index 0.
     */
    private int totalLatlngCount = 0;
    /**
     * Index where the next run begins. It equals totalLatlngCount unless a run was stopped
     * part-way, in which case it holds the index where the run stopped, so the next run resumes
     * there.
     */
    private int totalCount = 0;
    /**
     * Index of the last position sent to PlayHandler, which highlights and scrolls to that list
     * row.
     */
    private int currentLatlngPosition = 0;
    /**
     * Milliseconds the playback thread sleeps between two positions.
     */
    private int runTime = 200;
    /**
     * Number of list entries skipped per playback frame. It is derived from totalLatlngCount in
     * startPlay and is at least 1.
     */
    private int pace = 0;
    /**
     * Distance and duration of the first route line from the last driving result. They are passed
     * into the info popups built by overlayView.
     */
    private int restDistance = 0;
    private int restDuration = 0;
    private List<PictureDetail> markerPictureList = new ArrayList<>();
    private List<PictureDetail> pictureList = new ArrayList<>();
    private List<TaskEvents.Events> eventList = new ArrayList<>();
    private List<TaskEvents.Events> markerEventList = new ArrayList<>();
    /**
     * realLlStart is the oldest recorded point (the list's last entry) and realLlEnd the newest
     * (index 0). With a single point, only one of the two is set, depending on status.
     */
    private LatLng realLlStart;
    private LatLng realLlEnd;
    private List<LocationTrack> locationList = new ArrayList<>();
    /**
     * Track split into separately drawn segments. Each inner list is drawn as one dot or one
     * polyline.
     */
    private List<List<LocationTrack>> locationGroupList = new ArrayList<>();
    private TaskTrack taskTrack;
    private JSONObject markListObject;
    private JSONObject markListGpsObject;
    private boolean isGps = true;
    /**
     * Set to 40 by a marker of type 1 and to 30 by a marker of type 2. Any value other than 30
     * stops setRoutePlanning from requesting a route, and 40 makes the route button refuse.
     */
    private int status = 30; //是否运输中
    private LocationAdapter adapter;
    /**
     * True while llLayer is stretched to the full screen height. orgHeight is the layout height
     * read in initView, and every collapse animates back to it.
     */
    private boolean isFullScreen = false;
    private int orgHeight = 0;
    /**
     * Screen point that a tapped marker is moved to: the horizontal centre, 30 dp below the
     * vertical centre.
     */
    private Point point = new Point();
    /**
     * Updated only when GPS mode loads its list, so in network mode it keeps the result of the
     * last GPS load.
     */
    private boolean isHasGpsData = false;
    /**
     * Set once a driving route has been drawn. switchGps uses it to decide whether network mode
     * should request a route by itself.
     */
    private boolean isHasRoutePlan = false;
    private TaskSharePresenter sharePresenter;
    private TaskEventPresenter eventPresenter;
    private TaskPicturePresenter picturePresenter;
    /**
     * Name received through showEventName. It is passed on to the event detail screen when an
     * event cluster is tapped.
     */
    private String eventsName;

    /**
     * These fields are filled by the generated binder during ButterKnife.bind in onCreate, so they
     * are null before that call.
     */
    @Bind(R.id.map_view)
    MapView mapView;

    @Bind(R.id.zoom_control)
    ZoomControlView zoomControl;

    @Bind(R.id.fam_more)
    FloatingActionsMenu famMore;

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

    @Bind(R.id.tv_gps)
    TextView tvGps;

    @Bind(R.id.tv_net)
    TextView tvNet;

    @Bind(R.id.iv_gps)
    ImageView ivGps;

    @Bind(R.id.iv_net)
    ImageView ivNet;

    @Bind(R.id.view_more)
    View viewMore;

    @Bind(R.id.ll_type_select)
    LinearLayout llTypeSelect;

    @Bind(R.id.rl_top)
    RelativeLayout rlTop;

    @Bind(R.id.iv_point)
    ImageView ivPoint;

    @Bind(R.id.iv_photo)
    ImageView ivPhoto;

    @Bind(R.id.iv_check)
    ImageView ivCheck;

    @Bind(R.id.iv_route)
    ImageView ivRoute;

    /**
     * The content view must be set before ButterKnife.bind, because every binding is a required
     * lookup and fails if the id is not in the layout.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_track);
        ButterKnife.bind(this);

        // The application context serves resources, toasts and presenters. The activity reference
        // is kept separately for dialogs and for starting other screens.
        context = getApplicationContext();
        activity = this;
        sharePresenter = new TaskSharePresenter();
        sharePresenter.init(context, this);
        eventPresenter = new TaskEventPresenter();
        eventPresenter.init(context, this);
        picturePresenter = new TaskPicturePresenter();
        picturePresenter.init(context, this);
        // The track presenter is created after the other three, so those three already exist when
        // its initView call runs.
        presenter = new TaskTrackPresenter();
        presenter.initView(context, this);
    }

    /**
     * Builds the one-time map and UI state, then asks for the track. Animations and marker bitmaps
     * are loaded once here and reused for every redraw until onDestroy recycles them.
     */
    @Override
    public void initView() {
        setGoogleTag("/in/androidD/task/locus");
        taskId = getIntent().getLongExtra("task_id", -1);
        inOut = AnimationUtils.loadAnimation(context, R.anim.in_out);
        outIn = AnimationUtils.loadAnimation(context, R.anim.out_in);
        bottomEnter = AnimationUtils.loadAnimation(context, R.anim.bottom_enter);
        bottomExit = AnimationUtils.loadAnimation(context, R.anim.bottom_exit);
        transitIcon = BitmapDescriptorFactory.fromResource(R.drawable.transport_location_transit);
        startIcon = BitmapDescriptorFactory.fromResource(R.drawable.transport_location_start);
        endIcon = BitmapDescriptorFactory.fromResource(R.drawable.transport_location_end);
        playingIcon = BitmapDescriptorFactory.fromResource(R.drawable.transport_location_play);
        realStartIcon = BitmapDescriptorFactory.fromResource(R.drawable.transport_location_pickup);
        realEndIcon = BitmapDescriptorFactory.fromResource(R.drawable.transport_location_delivery);
        realCurrentIcon = BitmapDescriptorFactory.fromResource(R.drawable.transport_location_current);
        realErrorIcon = BitmapDescriptorFactory.fromResource(R.drawable.transport_location_current_abnormal);
        markerView = new MarkerView(this);
        dialog = new LoadingDialog(activity);
        // Drops the MapView child at index 1 before the zoom-control scan below looks at the
        // remaining children. This needs the map view to have at least two children.
        mapView.removeViewAt(1);
        // The built-in zoom buttons are hidden because zoomControl, wired to the same map a few
        // lines below, replaces them.
        hideZoomControls();
        baiduMap = mapView.getMap();
        baiduMap.getUiSettings().setCompassEnabled(true);
        baiduMap.getUiSettings().setOverlookingGesturesEnabled(false);
        // Results of drivingSearch come back through onGetDrivingRouteResult on this activity. The
        // search object is destroyed in onDestroy.
        routePlanSearch = RoutePlanSearch.newInstance();
        routePlanSearch.setOnGetRoutePlanResultListener(this);
        // The precision icon starts in its GPS form to match isGps = true. rl_gps and rl_net later
        // switch it between _2 and _1.
        ivPoint.setImageResource(R.drawable.transport_precision_2);
        ivPhoto.setImageResource(R.drawable.transport_photo_1);
        ivCheck.setImageResource(R.drawable.transport_check_1);
        ivRoute.setImageResource(R.drawable.transport_route_1);
        llTypeSelect.setVisibility(View.GONE);
        zoomControl.setBaiduMap(baiduMap);
        zoomControl.setVisibility(View.GONE);
        famMore.setVisibility(View.GONE);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        llLayer.setVisibility(View.GONE);
        // The height is read before any animation has resized llLayer, so it stays the size that
        // collapses return to.
        orgHeight = llLayer.getLayoutParams().height;
        baiduMap.setOnMapLoadedCallback(this);
        baiduMap.setOnMapStatusChangeListener(this);
        // The handler is bound to the looper of the thread running initView, and the playback
        // thread's messages are handled there.
        handler = new PlayHandler(this);
        overlayView = new OverlayView(this);
        // For example, on a 1080×1920 screen at 3× density: x = 540 and y = 960 + 90 = 1050. A
        // tapped marker therefore settles a little below the middle of the screen.
        point.set(DisplayUtil.getWidth(activity) / 2,
                DisplayUtil.getHeight(activity) / 2 + DensityUtil.dip2px(context, 30f));
        trackDetailStubUtil = new TrackDetailStubUtil(context, activity);
        // Any touch on the map closes the popup, the detail stub and the type selector, so none of
        // them survives a pan or zoom.
        baiduMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
                baiduMap.hideInfoWindow();
                trackDetailStubUtil.hide();
                llTypeSelect.setVisibility(View.GONE);
            }
        });
        presenter.taskTrack(this, taskId, true);
    }

    /**
     * Runs on every successful track load, including refreshes. The three arguments are kept in
     * fields because switchGps later redraws from them without another request.
     */
    @Override
    public void showTaskTrack(TaskTrack taskTrack, JSONObject markListObject,
                              JSONObject markListGpsObject) {
        // Starts the picture and event requests for the same task. Their results come through
        // showTaskPicture and showTaskEvent.
        picturePresenter.taskPicture(this, taskId, 1);
        eventPresenter.taskEvent(this, taskId, false);
        loadingView.setGone();
        this.taskTrack = taskTrack;
        this.markListObject = markListObject;
        this.markListGpsObject = markListGpsObject;
        // The location list is cached before drawing because setGroupList reads points back from
        // DBManager, not from taskTrack, in the current GPS or network mode.
        DBManager.setTrackTime(new TrackTime(taskId, taskTrack.getLastLocTime(),
                taskTrack.getFirstLocTime(), taskTrack.getStartAddress(), taskTrack.getEndAddress()));
        DBManager.setTrack(taskId, taskTrack.getLocList());
        // Clearing the map removes every overlay. overlayList is emptied with it so zoomToSpan
        // never measures markers that are gone.
        baiduMap.clear();
        overlayList.clear();
        if (famMore.getVisibility() == View.GONE) {
            famMore.startAnimation(outIn);
            famMore.setVisibility(View.VISIBLE);
        }
        // The order matters. setGroupList fills locationList and the segments that setLocationLine
        // draws. setRealStartAndMarker sets status and realLlStart/realLlEnd, which
        // setRoutePlanning reads. The click listener is installed last, once the marker arrays it
        // searches exist.
        setGroupList();
        setLocationLine();
        setStartEndMarker();
        setTransitMarker();
        setRealStartAndMarker();
        setRoutePlanning();
        setMarkerClickListener();
    }

    /**
     * Called by the track presenter while the request runs. The network and error callbacks below
     * switch the same loading view to its error state.
     */
    @Override
    public void loadingTaskTrack() {
        loadingView.loading();
    }

    @Override
    public void networkErrorTaskTrack() {
        ToastUtil.showShortToast(context, R.string.toast_network_error);
        loadingView.loadError();
    }

    @Override
    public void errorTaskTrack(String error) {
        loadingView.loadError();
        ErrorHandleUtil.formatError(activity, error);
    }

    /**
     * Redraws the track layers for the other location source. It removes the info markers, track
     * lines and route lines from the map and rebuilds the first two from the cached data for the
     * new mode. Route lines are never put in overlayList, so they are only removed from the map.
     */
    private void switchGps(boolean isGps) {
        this.isGps = isGps;
        if (markerInfo != null) {
            for (Marker markerInfo : markerInfo) {
                markerInfo.remove();
                overlayList.remove(markerInfo);
            }
        }
        if (overlayLocation != null) {
            for (Overlay overlayLocation : overlayLocation) {
                overlayLocation.remove();
                overlayList.remove(overlayLocation);
            }
        }
        if (overlayPlanning != null) {
            for (Overlay overlayPlanning : overlayPlanning) {
                overlayPlanning.remove();
            }
        }
        // Rebuilt in the same order as in showTaskTrack: points first, then lines, then the info
        // markers that need status and the endpoints.
        setGroupList();
        setLocationLine();
        setRealStartAndMarker();
        // The route decision depends on the mode and on the data. GPS mode with no GPS points
        // clears the route and switches the toggle off. Network mode with no GPS data and no route
        // drawn yet requests one by itself. In every other case, the route is requested again only
        // if it was being shown.
        if (isGps) {
            if (!isHasGpsData) {
                isShowRoute = false;
                ivRoute.setImageResource(R.drawable.transport_route_1);
                if (overlayPlanning != null) {
                    for (Overlay overlayPlanning : overlayPlanning) {
                        overlayPlanning.remove();
                    }
                }
            } else {
                if (isShowRoute) {
                    setRoutePlanning();
                } else {
                    ivRoute.setImageResource(R.drawable.transport_route_1);
                    if (overlayPlanning != null) {
                        for (Overlay overlayPlanning : overlayPlanning) {
                            overlayPlanning.remove();
                        }
                    }
                }
            }
        } else {
            if (isHasGpsData) {
                if (isShowRoute) {
                    setRoutePlanning();
                } else {
                    ivRoute.setImageResource(R.drawable.transport_route_1);
                    if (overlayPlanning != null) {
                        for (Overlay overlayPlanning : overlayPlanning) {
                            overlayPlanning.remove();
                        }
                    }
                }
            } else {
                if (!isHasRoutePlan) {
                    setRoutePlanning();
                } else {
                    if (isShowRoute) {
                        setRoutePlanning();
                    } else {
                        ivRoute.setImageResource(R.drawable.transport_route_1);
                        if (overlayPlanning != null) {
                            for (Overlay overlayPlanning : overlayPlanning) {
                                overlayPlanning.remove();
                            }
                        }
                    }
                }
            }
        }
        // Refits the camera to the markers that remain after the redraw.
        zoomToSpan();
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

    }

    /**
     * Keeps the enabled state of the custom zoom buttons in line with the current zoom level,
     * updating it continuously while the map moves.
     */
    @Override
    public void onMapStatusChange(MapStatus mapStatus) {
        zoomControl.refreshZoomButtonStatus(mapStatus.zoom);
    }

    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {

    }

    /**
     * The MapView is told about resume and pause alongside the activity, as the map SDK requires.
     */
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

    /**
     * isStart is cleared first. That way a running playback thread returns at its next step and
     * PlayHandler ignores late messages before the map and icons are released.
     */
    @Override
    public void onDestroy() {
        isStart = false;
        routePlanSearch.destroy();
        transitIcon.recycle();
        startIcon.recycle();
        endIcon.recycle();
        realCurrentIcon.recycle();
        realErrorIcon.recycle();
        realStartIcon.recycle();
        realEndIcon.recycle();
        // Icon arrays exist only after a picture or event result has produced clusters, hence the
        // null and length checks.
        if (pictureIcon != null && pictureIcon.length > 0) {
            for (BitmapDescriptor bitmapDescriptor : pictureIcon) {
                bitmapDescriptor.recycle();
            }
        }
        if (eventIcon != null && eventIcon.length > 0) {
            for (BitmapDescriptor bitmapDescriptor : eventIcon) {
                bitmapDescriptor.recycle();
            }
        }
        playingIcon.recycle();
        mapView.onDestroy();
        super.onDestroy();
    }

    /**
     * All bound clicks arrive here and are told apart by view id. Close, refresh, mode switches,
     * cancel, expand and precision are ignored while playback runs. Play stays active because the
     * same button also stops playback.
     */
    @OnClick({R.id.iv_close, R.id.iv_refresh, R.id.rl_gps, R.id.rl_net,
            R.id.fab_detail, R.id.fab_location, R.id.fab_timeline, R.id.fab_share,
            R.id.iv_cancel, R.id.iv_up, R.id.iv_play, R.id.iv_point, R.id.iv_photo,
            R.id.iv_check, R.id.iv_route})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                if (!isPlaying) {
                    onBackPressed();
                }
                break;
            case R.id.iv_refresh:
                if (!isPlaying) {
                    // Deleting the cached track and times forces showTaskTrack to store fresh
                    // copies before anything is redrawn.
                    DBManager.deleteTrack(taskId);
                    DBManager.deleteTrackTime(taskId);
                    llLayer.setVisibility(View.GONE);
                    famMore.setVisibility(View.VISIBLE);
                    baiduMap.hideInfoWindow();
                    trackDetailStubUtil.hide();
                    llTypeSelect.setVisibility(View.GONE);
                    presenter.taskTrack(this, taskId, true);
                }
                break;
            // Both mode buttons act only when they would actually change the mode. The bottom
            // panel is closed because its list belongs to the previous mode.
            case R.id.rl_gps:
                if (!isPlaying) {
                    llTypeSelect.setVisibility(View.GONE);
                    ivPoint.setImageResource(R.drawable.transport_precision_2);
                    if (!isGps) {
                        if (llLayer.getVisibility() == View.VISIBLE) {
                            llLayer.startAnimation(bottomExit);
                            llLayer.setVisibility(View.GONE);
                        }
                        if (famMore.getVisibility() == View.GONE) {
                            famMore.collapse();
                            famMore.startAnimation(outIn);
                            famMore.setVisibility(View.VISIBLE);
                        }
                        switchGps(true);
                    }
                }
                break;
            case R.id.rl_net:
                if (!isPlaying) {
                    llTypeSelect.setVisibility(View.GONE);
                    ivPoint.setImageResource(R.drawable.transport_precision_1);
                    if (isGps) {
                        if (llLayer.getVisibility() == View.VISIBLE) {
                            llLayer.startAnimation(bottomExit);
                            llLayer.setVisibility(View.GONE);
                        }
                        if (famMore.getVisibility() == View.GONE) {
                            famMore.collapse();
                            famMore.startAnimation(outIn);
                            famMore.setVisibility(View.VISIBLE);
                        }
                        switchGps(false);
                    }
                }
                break;
            // Detail, timeline and share toggle the floating menu to close it while they open
            // their own view.
            case R.id.fab_detail:
                famMore.toggle();
                trackDetailStubUtil.showDetail(taskId);
                break;
            // Opens the location list panel. With no points in the current mode, it only shows a
            // toast and closes the menu.
            case R.id.fab_location:
                if (locationList.size() == 0) {
                    ToastUtil.showShortToast(context, "当前模式下暂无定位数据。");
                    famMore.toggle();
                } else {
                    // Play needs at least two points. For example, 120 points give
                    // totalLatlngCount = 119, so playback starts at the oldest entry and runs down
                    // to index 0.
                    ivPlay.setVisibility(locationList.size() > 1 ? View.VISIBLE : View.INVISIBLE);
                    totalLatlngCount = locationList.size() - 1;
                    totalCount = totalLatlngCount;
                    rlTop.setVisibility(View.GONE);
                    famMore.toggle();
                    isFullScreen = false;
                    ivUp.setImageResource(R.drawable.transport_location_popups_up);
                    llLayer.getLayoutParams().height = orgHeight;
                    ivUp.setVisibility(View.VISIBLE);
                    rlPlay.setVisibility(View.VISIBLE);
                    ivPlay.setImageResource(R.drawable.transport_location_popups_broadcast);
                    tvCount.setText(context.getString(R.string.track_location_count, locationList.size()));
                    // The list's last entry is shown as the start time and its first entry as the
                    // end time, matching the newest-first order used for realLlStart and
                    // realLlEnd.
                    tvStartTime.setText(DateFormatUtil.formatDate("MM-dd HH:mm:ss",
                            locationList.get(locationList.size() - 1).getTime()));
                    tvEndTime.setText(DateFormatUtil.formatDate("MM-dd HH:mm:ss",
                            locationList.get(0).getTime()));
                    famMore.startAnimation(inOut);
                    famMore.setVisibility(View.GONE);
                    llLayer.startAnimation(bottomEnter);
                    llLayer.setVisibility(View.VISIBLE);
                    adapter = new LocationAdapter(context, locationList);
                    recyclerView.setAdapter(adapter);
                    // Tapping a row moves the playback marker there and makes that row the
                    // starting index of the next playback, which then runs from it down to index
                    // 0. Taps during playback are ignored.
                    adapter.setOnItemClickListener(new LocationAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            if (isPlaying) {
                                return;
                            }
                            adapter.setClickPosition(position);
                            adapter.notifyDataSetChanged();
                            totalLatlngCount = position;
                            totalCount = totalLatlngCount;
                            if (isFullScreen) {
                                ViewAnimUtil.initAnimation(llLayer, llLayer.getLayoutParams().height, orgHeight);
                                isFullScreen = false;
                            }
                            recyclerView.scrollToPosition(position);
                            if (runningMarker != null) {
                                runningMarker.remove();
                                runningMarker = null;
                            }
                            LatLng latLng = new LatLng(locationList.get(position).getLatitude(),
                                    locationList.get(position).getLongitude());
                            OverlayOptions overlayOptions = new MarkerOptions().position(latLng)
                                    .zIndex(12).icon(playingIcon);
                            runningMarker = (Marker) baiduMap.addOverlay(overlayOptions);
                            runningMarker.setPosition(latLng);
                            MapStatusUpdate status = MapStatusUpdateFactory.newLatLng(latLng);
                            baiduMap.setMapStatus(status);
                        }
                    });
                }
                break;
            case R.id.fab_timeline:
                // Only logs whose type is in this fixed set appear on the timeline. Every other
                // log type is discarded.
                List<TaskTrack.Log> logList = new ArrayList<>();
                for (TaskTrack.Log log : taskTrack.getLogs()) {
                    if (log.getType() == 9 || log.getType() == 190 || log.getType() == 200
                            || log.getType() == 10 || log.getType() == 15 || log.getType() == 151
                            || log.getType() == 152 || log.getType() == 153 || log.getType() == 154
                            || log.getType() == 157 || log.getType() == 16 || log.getType() == 161
                            || log.getType() == 162 || log.getType() == 163 || log.getType() == 164
                            || log.getType() == 167 || log.getType() == 19 || log.getType() == 20
                            || log.getType() == 30 || log.getType() == 31 || log.getType() == 32
                            || log.getType() == 69) {
                        logList.add(log);
                    }
                }
                if (logList.size() == 0) {
                    ToastUtil.showShortToast(context, "暂无进度数据。");
                    famMore.toggle();
                } else {
                    // The timeline opens at full screen height and hides the expand and play
                    // controls, which belong only to the location list.
                    llLayer.getLayoutParams().height = DisplayUtil.getHeight(activity);
                    ivUp.setVisibility(View.GONE);
                    rlPlay.setVisibility(View.GONE);
                    tvCount.setText(context.getString(R.string.track_event_count, logList.size()));
                    famMore.toggle();
                    famMore.startAnimation(outIn);
                    famMore.setVisibility(View.GONE);
                    llLayer.startAnimation(bottomEnter);
                    llLayer.setVisibility(View.VISIBLE);
                    // This local adapter shadows the field, so the field keeps the LocationAdapter
                    // that PlayHandler updates.
                    TimeLineAdapter adapter = new TimeLineAdapter(context, logList);
                    recyclerView.setAdapter(adapter);
                }
                break;
            case R.id.fab_share:
                famMore.toggle();
                DialogUtil.shareTrack(activity);
                break;
            // Closes the panel and removes the playback marker, which is refused while playback is
            // still running.
            case R.id.iv_cancel:
                if (!isPlaying) {
                    if (runningMarker != null) {
                        runningMarker.remove();
                        runningMarker = null;
                    }
                    rlTop.setVisibility(View.VISIBLE);
                    llLayer.startAnimation(bottomExit);
                    llLayer.setVisibility(View.GONE);
                    famMore.startAnimation(outIn);
                    famMore.setVisibility(View.VISIBLE);
                }
                break;
            // Switches the panel between orgHeight and the full screen height, flipping the arrow
            // icon to match.
            case R.id.iv_up:
                if (!isPlaying) {
                    if (!isFullScreen) {
                        ivUp.setImageResource(R.drawable.transport_location_popups_down);
                        ViewAnimUtil.initAnimation(llLayer, llLayer.getLayoutParams().height,
                                DisplayUtil.getHeight(activity));
                        isFullScreen = true;
                    } else {
                        ivUp.setImageResource(R.drawable.transport_location_popups_up);
                        ViewAnimUtil.initAnimation(llLayer, llLayer.getLayoutParams().height, orgHeight);
                        isFullScreen = false;
                    }
                }
                break;
            // A full-screen panel is collapsed first. startPlay is queued 500 ms later on the main
            // thread, where it either starts or stops playback depending on playingCount.
            case R.id.iv_play:
                if (isFullScreen) {
                    ViewAnimUtil.initAnimation(llLayer, llLayer.getLayoutParams().height, orgHeight);
                    isFullScreen = false;
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startPlay();
                    }
                }, 500);
                break;
            // Opens or closes the GPS/network selector and highlights the current mode. In GPS
            // mode, viewMore is shown when the cached network track has more points than the GPS
            // track; for example, 80 GPS points against 120 network points shows it.
            case R.id.iv_point:
                if (!isPlaying) {
                    if (llTypeSelect.getVisibility() == View.VISIBLE) {
                        llTypeSelect.setVisibility(View.GONE);
                    } else {
                        llTypeSelect.setVisibility(View.VISIBLE);
                        if (isGps) {
                            tvGps.setTextColor(ContextCompat.getColor(context, R.color.font_main_orange));
                            ivGps.setVisibility(View.VISIBLE);
                            tvNet.setTextColor(ContextCompat.getColor(context, R.color.font_second_color));
                            ivNet.setVisibility(View.GONE);
                            viewMore.setVisibility(DBManager.getTrack(taskId, true).size()
                                    < DBManager.getTrack(taskId, false).size() ? View.VISIBLE : View.GONE);
                        } else {
                            tvGps.setTextColor(ContextCompat.getColor(context, R.color.font_second_color));
                            ivGps.setVisibility(View.GONE);
                            tvNet.setTextColor(ContextCompat.getColor(context, R.color.font_main_orange));
                            ivNet.setVisibility(View.VISIBLE);
                            viewMore.setVisibility(View.GONE);
                        }
                    }
                }
                break;
            // Hiding removes the photo markers from the map. Showing rebuilds them from
            // markerPictureList. markerPic is null only when no picture result with coordinates
            // has arrived.
            case R.id.iv_photo:
                if (isShowPhoto) {
                    isShowPhoto = false;
                    ivPhoto.setImageResource(R.drawable.transport_photo_1);
                    if (markerPic != null) {
                        for (Marker marker : markerPic) {
                            marker.remove();
                        }
                    }
                } else {
                    if (markerPic == null) {
                        ToastUtil.showShortToast(context, "暂无照片数据。");
                    } else {
                        isShowPhoto = true;
                        ivPhoto.setImageResource(R.drawable.transport_photo_2);
                        setPictureMarker();
                    }
                }
                break;
            // Works like the photo toggle, using markerEvent and the event clusters.
            case R.id.iv_check:
                if (isShowCheck) {
                    isShowCheck = false;
                    ivCheck.setImageResource(R.drawable.transport_check_1);
                    if (markerEvent != null) {
                        for (Marker marker : markerEvent) {
                            marker.remove();
                        }
                    }
                } else {
                    if (markerEvent == null) {
                        ToastUtil.showShortToast(context, "暂无定检数据。");
                    } else {
                        isShowCheck = true;
                        ivCheck.setImageResource(R.drawable.transport_check_2);
                        setEventMarker();
                    }
                }
                break;
            // Hiding removes the dotted route. Showing asks for a new route only when status is
            // not 40, a route was drawn before and the current mode has points. setRoutePlanning
            // may still skip the request on its own checks.
            case R.id.iv_route:
                if (isShowRoute) {
                    isShowRoute = false;
                    ivRoute.setImageResource(R.drawable.transport_route_1);
                    if (overlayPlanning != null) {
                        for (Overlay overlayPlanning : overlayPlanning) {
                            overlayPlanning.remove();
                        }
                    }
                } else {
                    if (status == 40) {
                        ToastUtil.showShortToast(context, "暂无规划路径。");
                    } else {
                        if (overlayPlanning == null || locationList.isEmpty()) {
                            ToastUtil.showShortToast(context, "暂无规划路径。");
                        } else {
                            setRoutePlanning();
                            zoomToSpan();
                        }
                    }
                }
                break;
        }
    }

    /**
     * Toggles playback. A stop only clears the flags: the worker thread notices isStart is false
     * after its current sleep and records where it stopped.
     */
    private void startPlay() {
        isPlaying = true;
        playingCount++;
        // Every second tap stops the playback
        if (playingCount % 2 == 0) {
            ivPlay.setImageResource(R.drawable.transport_location_popups_broadcast);
            isStart = false;
            isPlaying = false;
        } else {
            isStart = true;
            ivPlay.setImageResource(R.drawable.transport_location_popups_stop);
            // Before playback starts, the camera is fitted to the oldest and newest points of the
            // track.
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            builder.include(realLlStart).include(realLlEnd);
            LatLngBounds bounds = builder.build();
            MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngBounds(bounds);
            baiduMap.animateMapStatus(mapStatusUpdate);
            // Playback runs off the main thread so the sleeps between frames do not block the UI.
            // Each position is sent to PlayHandler through a message.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (runningMarker != null) {
                        runningMarker.remove();
                        runningMarker = null;
                    }
                    if (totalLatlngCount != 0) {
                        // Step size so a track is played in about 50 frames
                        pace = totalLatlngCount / 50;
                        if (pace < 1) {
                            pace = 1;
                        }
                        // Counts down from totalCount in steps of pace. For example, with
                        // totalLatlngCount = 101, pace = 101 / 50 = 2 and the loop visits 101, 99,
                        // … , 3, 1. With 30 points, pace becomes 1 and every index from 29 to 0 is
                        // visited.
                        for (int i = totalCount; i >= 0; i = i - pace) {
                            currentLatlngPosition = i;
                            LatLng latLng = new LatLng(locationList.get(i).getLatitude(),
                                    locationList.get(i).getLongitude());
                            // The marker is added on the run's first frame and only moved
                            // afterwards. A resumed run starts at totalCount again, so it adds a
                            // fresh marker after removing the old one above.
                            if (i == totalCount) {
                                OverlayOptions overlayOptions = new MarkerOptions().position(latLng)
                                        .zIndex(12).icon(playingIcon);
                                runningMarker = (Marker) baiduMap.addOverlay(overlayOptions);
                            } else {
                                runningMarker.setPosition(latLng);
                            }
                            try {
                                Thread.sleep(runTime);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            // The message carries the position. PlayHandler uses it to centre the
                            // map and highlight the row at currentLatlngPosition.
                            Message message = handler.obtainMessage();
                            message.obj = latLng;
                            message.sendToTarget();
                            // totalLatlngCount % pace is the last index the loop reaches (1 in the
                            // example above). Hitting it resets totalCount to the run's first
                            // index, so the next run starts over.
                            if (i == totalLatlngCount % pace) {
                                totalCount = totalLatlngCount;
                            }
                            // When a stop is seen at any index other than the final one, that
                            // index is stored in totalCount so the next start resumes there.
                            if (!isStart && i != totalLatlngCount % pace) {
                                totalCount = i;
                                return;
                            }
                        }
                    } else {
                        // totalLatlngCount of 0 means the first row was chosen and there is
                        // nothing to play. The flags and icon are reset on the handler's thread,
                        // and playingCount is decremented so the next tap starts again.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                isPlaying = false;
                                ivPlay.setImageResource(R.drawable.transport_location_popups_broadcast);
                                playingCount--;
                            }
                        });
                    }
                }
            }).start();
        }
    }

    /**
     * Hides whichever ZoomControls child of the map view is found last in the scan. It does
     * nothing if there is none.
     */
    private void hideZoomControls() {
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

    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {

    }

    @Override
    public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {

    }

    @Override
    public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {

    }

    /**
     * Every driving search started by setRoutePlanning ends here, so the loading dialog it showed
     * is dismissed first.
     */
    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult result) {
        dialog.dismiss();
        // A null result or any error code ends here with a toast, leaving the previous route lines
        // and flags as they were.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            ToastUtil.showShortToast(context, "规划路径失败！");
            return;
        }
        if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            ToastUtil.showShortToast(context, "规划路径失败！");
        }
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            try {
                // Marks the route as available and shown before drawing, so the toggle icon and
                // switchGps agree with what is on the map.
                isHasRoutePlan = true;
                isShowRoute = true;
                ivRoute.setImageResource(R.drawable.transport_route_2);
                // Only the first route line is used: its distance and duration feed the info
                // popups, and its steps are drawn.
                restDistance = result.getRouteLines().get(0).getDistance();
                restDuration = result.getRouteLines().get(0).getDuration();
                List<DrivingRouteLine.DrivingStep> stepList = result.getRouteLines().get(0).getAllStep();
                // One dotted polyline per step. For example, steps with way points [a, b, c] and
                // [d, e] are drawn as [a, b, c] and [c, d, e], joined at c.
                overlayPlanning = new Overlay[stepList.size()];
                LatLng latLng = null;
                for (int i = 0; i < stepList.size(); i++) {
                    List<LatLng> list = new ArrayList<>();
                    // Start each step at the previous step's last point so the line stays connected
                    if (latLng != null) {
                        list.add(latLng);
                    }
                    for (int j = 0; j < stepList.get(i).getWayPoints().size(); j++) {
                        list.add(stepList.get(i).getWayPoints().get(j));
                        if (j == stepList.get(i).getWayPoints().size() - 1) {
                            latLng = stepList.get(i).getWayPoints().get(j);
                        }
                    }
                    OverlayOptions ooPolyline = new PolylineOptions().width(6).dottedLine(true)
                            .color(Color.parseColor("#666666")).points(list);
                    overlayPlanning[i] = baiduMap.addOverlay(ooPolyline);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

    }

    @Override
    public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

    }

    /**
     * Back closes the innermost open layer first: the detail stub, then the bottom panel. Only
     * when neither is open does it leave the screen.
     */
    @Override
    public void onBackPressed() {
        if (trackDetailStubUtil.isDetailShow()) {
            trackDetailStubUtil.hide();
        } else if (llLayer.getVisibility() == View.VISIBLE) {
            rlTop.setVisibility(View.VISIBLE);
            llLayer.startAnimation(bottomExit);
            llLayer.setVisibility(View.GONE);
            famMore.startAnimation(outIn);
            famMore.setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Only successful results carrying data are handled. Each request code turns the returned
     * picks into a list of phone numbers or group ids and shares this single task with them.
     * Entries with an empty number or a group id of 0 are skipped, and a missing list ends the
     * method without calling super.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && data != null) {
            List<Long> taskIds = new ArrayList<>();
            taskIds.add(taskId);
            switch (requestCode) {
                case ReqCode.SELECT_CONTACT:
                    List<Contact> contacts = data.getParcelableArrayListExtra("parcelable");
                    if (contacts == null) {
                        return;
                    }
                    List<String> mobiles = new ArrayList<>();
                    for (Contact bean : contacts) {
                        if (bean != null && !TextUtils.isEmpty(bean.getMobile())) {
                            mobiles.add(bean.getMobile());
                        }
                    }
                    sharePresenter.share(this, taskIds, mobiles, null);
                    break;
                case ReqCode.SINGLE_MOBILE:
                    String mobile = data.getStringExtra("mobile");
                    if (TextUtils.isEmpty(mobile)) {
                        return;
                    } else {
                        List<String> list = new ArrayList<>();
                        list.add(mobile);
                        sharePresenter.share(this, taskIds, list, null);
                    }
                    break;
                case ReqCode.SELECT_MOBILE:
                    List<Contact> list = data.getParcelableArrayListExtra("parcelable");
                    if (list == null) {
                        return;
                    }
                    List<String> mList = new ArrayList<>();
                    for (Contact bean : list) {
                        if (bean != null && !TextUtils.isEmpty(bean.getMobile())) {
                            mList.add(bean.getMobile());
                        }
                    }
                    sharePresenter.share(this, taskIds, mList, null);
                    break;
                case ReqCode.SELECT_GROUP:
                    List<Group> listGroup = data.getParcelableArrayListExtra("parcelable");
                    if (listGroup == null) {
                        return;
                    }
                    List<Long> mListGroup = new ArrayList<>();
                    for (Group bean : listGroup) {
                        if (bean != null && bean.getId() != 0) {
                            mListGroup.add(bean.getId());
                        }
                    }
                    sharePresenter.share(this, taskIds, null, mListGroup);
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * These four share callbacks only manage the loading dialog and report the outcome.
     */
    @Override
    public void showTaskShare() {
        dialog.dismiss();
        ToastUtil.showShortToast(context, R.string.toast_track_share_success);
    }

    @Override
    public void loadingTaskShare() {
        dialog.show();
    }

    @Override
    public void networkErrorTaskShare() {
        dialog.dismiss();
        ToastUtil.showShortToast(context, R.string.toast_network_error);
    }

    @Override
    public void errorTaskShare(String error) {
        dialog.dismiss();
        ErrorHandleUtil.formatError(activity, error);
    }

    /**
     * Keeps only events whose map latitude and longitude are both non-zero. It then groups them
     * greedily: the first unassigned event starts cluster m, and every later unassigned event
     * within 500 m of it joins that cluster. The cluster number is stored in each event's count
     * field, where 0 means unassigned.
     */
    @Override
    public void showTaskEvent(List<TaskEvents.Events> data) {
        loadingView.setGone();
        eventList.clear();
        for (TaskEvents.Events bean : data) {
            if (bean.getLat_baidu() != 0 && bean.getLng_baidu() != 0) {
                eventList.add(bean);
            }
        }
        if (eventList.size() == 0) {
            return;
        }
        markerEventList.clear();
        // Group events lying within 500 m of each other under one numbered marker
        int m = 0;
        // For example, with events A, B and C, where A–B is 300 m, A–C 800 m and B–C 400 m: A and
        // B get 1, and C gets 2. Distances are measured only from each cluster's first event, so C
        // does not join B's cluster.
        for (int i = 0; i < eventList.size(); i++) {
            LatLng latLng = new LatLng(eventList.get(i).getLat_baidu(), eventList.get(i).getLng_baidu());
            if (eventList.get(i).getCount() == 0) {
                m++;
                eventList.get(i).setCount(m);
                markerEventList.add(eventList.get(i));
            } else {
                continue;
            }
            for (int j = i + 1; j < eventList.size(); j++) {
                if (eventList.get(j).getCount() == 0) {
                    LatLng latLng1 = new LatLng(eventList.get(j).getLat_baidu(),
                            eventList.get(j).getLng_baidu());
                    double distance = DistanceUtil.getDistance(latLng, latLng1);
                    int d = (int) distance;
                    // The distance is truncated to whole metres before the comparison, so 500.9 m
                    // still counts as within 500.
                    if (d <= 500) {
                        eventList.get(j).setCount(m);
                    }
                }
            }
        }
        // Event markers start out shown whenever at least one cluster exists.
        isShowCheck = !markerEventList.isEmpty();
        ivCheck.setImageResource(markerEventList.isEmpty() ? R.drawable.transport_check_1 :
                R.drawable.transport_check_2);
        // Both arrays get one slot per cluster, matching markerEventList's order, which is what
        // setEventMarker and the click listener index by.
        markerEvent = new Marker[markerEventList.size()];
        eventIcon = new BitmapDescriptor[markerEventList.size()];
        setEventMarker();
    }

    /**
     * Draws one marker per event cluster at the cluster's first event, labelled with the number of
     * events whose count equals the cluster number. For example, cluster i = 0 gathers events with
     * count 1. zIndex 11 puts these above the info markers (10) and the stations (9).
     */
    private void setEventMarker() {
        for (int i = 0; i < markerEventList.size(); i++) {
            int n = i + 1;
            List<TaskEvents.Events> events = new ArrayList<>();
            for (TaskEvents.Events bean : eventList) {
                if (bean.getCount() == n) {
                    events.add(bean);
                }
            }
            markerView.setIvMarker(R.drawable.transport_location_inspection);
            markerView.setTvCount(events.size());
            // A fresh bitmap is rendered from markerView for each cluster, so every marker shows
            // its own count.
            eventIcon[i] = BitmapDescriptorFactory.fromView(markerView);
            OverlayOptions overlayOptions = new MarkerOptions().position(new LatLng(markerEventList.get(i).getLat_baidu(),
                    markerEventList.get(i).getLng_baidu())).icon(eventIcon[i]).zIndex(11).draggable(true)
                    .perspective(false);
            markerEvent[i] = (Marker) baiduMap.addOverlay(overlayOptions);
            overlayOptionsList.add(overlayOptions);
            overlayList.add(markerEvent[i]);
        }
        zoomToSpan();
    }

    @Override
    public void showEventName(String name, int strict) {
        eventsName = name;
    }

    @Override
    public void showEventOrder(int order, int position) {

    }

    @Override
    public void loadingTaskEvent() {

    }

    @Override
    public void emptyTaskEvent() {

    }

    @Override
    public void networkErrorTaskEvent() {

    }

    @Override
    public void errorTaskEvent(String error) {
        loadingView.loadError();
        ErrorHandleUtil.formatError(activity, error);
    }

    /**
     * Handled like showTaskEvent. An empty or coordinate-less result returns early, before any
     * cluster or marker state is touched. Clustering uses the stored coordinates as they are, and
     * conversion happens only when the markers are placed.
     */
    @Override
    public void showTaskPicture(List<PictureDetail> data) {
        if (data.size() == 0) {
            return;
        }
        pictureList.clear();
        for (PictureDetail bean : data) {
            if (bean.getLongitude() != 0 && bean.getLatitude() != 0) {
                pictureList.add(bean);
            }
        }
        if (pictureList.size() == 0) {
            return;
        }
        markerPictureList.clear();
        // Group pictures taken within 500 m of each other under one numbered marker
        int m = 0;
        for (int i = 0; i < pictureList.size(); i++) {
            LatLng latLng = new LatLng(pictureList.get(i).getLatitude(), pictureList.get(i).getLongitude());
            if (pictureList.get(i).getCount() == 0) {
                m++;
                pictureList.get(i).setCount(m);
                markerPictureList.add(pictureList.get(i));
            } else {
                continue;
            }
            for (int j = i + 1; j < pictureList.size(); j++) {
                if (pictureList.get(j).getCount() == 0) {
                    LatLng latLng1 = new LatLng(pictureList.get(j).getLatitude(),
                            pictureList.get(j).getLongitude());
                    double distance = DistanceUtil.getDistance(latLng, latLng1);
                    int d = (int) distance;
                    // Same truncating 500 m test as for events. Cluster numbers run from 1 in the
                    // order clusters are opened.
                    if (d <= 500) {
                        pictureList.get(j).setCount(m);
                    }
                }
            }
        }
        // Photo markers start out shown whenever at least one cluster exists.
        isShowPhoto = !markerPictureList.isEmpty();
        ivPhoto.setImageResource(markerPictureList.isEmpty() ? R.drawable.transport_photo_1 :
                R.drawable.transport_photo_2);
        markerPic = new Marker[markerPictureList.size()];
        pictureIcon = new BitmapDescriptor[markerPictureList.size()];
        setPictureMarker();
    }

    /**
     * Places one numbered marker per picture cluster. The cluster's first picture position is read
     * as GPS coordinates and converted to the map's coordinate system, unlike events and info
     * markers, which already carry map coordinates.
     */
    private void setPictureMarker() {
        for (int i = 0; i < markerPictureList.size(); i++) {
            CoordinateConverter converter = new CoordinateConverter();
            converter.from(CoordinateConverter.CoordType.GPS);
            converter.coord(new LatLng(markerPictureList.get(i).getLatitude(),
                    markerPictureList.get(i).getLongitude()));
            int n = i + 1;
            List<PictureDetail> pictureDetails = new ArrayList<>();
            for (PictureDetail bean : pictureList) {
                if (bean.getCount() == n) {
                    pictureDetails.add(bean);
                }
            }
            markerView.setIvMarker(R.drawable.transport_location_photo);
            markerView.setTvCount(pictureDetails.size());
            pictureIcon[i] = BitmapDescriptorFactory.fromView(markerView);
            OverlayOptions overlayOptions = new MarkerOptions().position(converter.convert())
                    .icon(pictureIcon[i]).zIndex(11).draggable(true).perspective(false);
            markerPic[i] = (Marker) baiduMap.addOverlay(overlayOptions);
            overlayOptionsList.add(overlayOptions);
            overlayList.add(markerPic[i]);
        }
        zoomToSpan();
    }

    @Override
    public void showTaskPictureType(List<PicType> data) {

    }

    @Override
    public void loadingTaskPicture() {

    }

    @Override
    public void emptyTaskPicture() {

    }

    @Override
    public void networkErrorTaskPicture() {

    }

    @Override
    public void errorTaskPicture(String error) {
        ErrorHandleUtil.formatError(activity, error);
    }

    /**
     * Once the map has loaded, the accumulated marker options are handed to OverlayManager, which
     * is then asked to add them and fit the view. Its marker-click override always returns true.
     */
    @Override
    public void onMapLoaded() {
        OverlayManager overlayManager = new OverlayManager(baiduMap) {
            @Override
            public List<OverlayOptions> getOverlayOptions() {
                return overlayOptionsList;
            }

            @Override
            public boolean onMarkerClick(Marker marker) {
                return true;
            }
        };
        overlayManager.addToMap();
        overlayManager.zoomToSpan();
    }

    /**
     * Fits the camera to every visible marker in overlayList. Dots and polylines are in the list
     * but are not markers, so the track itself does not widen the view. With an empty list, the
     * map is centred on a fixed point at zoom level 5.
     */
    public void zoomToSpan() {
        if (overlayList.isEmpty()) {
            MapStatusUpdate status = MapStatusUpdateFactory.newLatLngZoom(new LatLng(35.851562, 103.460025), 5f);
            baiduMap.animateMapStatus(status);
        } else {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (Overlay overlay : overlayList) {
                if (overlay instanceof Marker && overlay.isVisible()) {
                    builder.include(((Marker) overlay).getPosition());
                }
            }
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
        }
    }

    /**
     * Fills locationList for the current mode from the DBManager cache and splits it into drawable
     * segments. Without separators, the whole list is one segment, or none if it is empty. With
     * separators, each [start, end] pair is queried separately.
     */
    private void setGroupList() {
        locationList.clear();
        locationGroupList.clear();
        if (isGps) {
            List<LocationTrack> gpsList = DBManager.getTrack(taskId, true);
            // Only GPS mode updates this flag. Network loads leave it as it was.
            isHasGpsData = !gpsList.isEmpty();
            locationList.addAll(gpsList);
        } else {
            List<LocationTrack> list = DBManager.getTrack(taskId, false);
            locationList.addAll(list);
        }
        if (taskTrack.getSegSeperateList() == null
                || taskTrack.getSegSeperateList().isEmpty()) {
            if (!locationList.isEmpty()) {
                locationGroupList.add(locationList);
            }
        } else {
            // interval and time carry the previous kept segment's first point and end time. For
            // example, with separators [100, 200] and [200, 300], the second segment starts at
            // 200, which equals the first one's end, so the first segment's first point is
            // appended to it and the two lines join.
            LocationTrack interval = new LocationTrack();
            long time = 0;
            for (int i = 0; i < taskTrack.getSegSeperateList().size(); i++) {
                List<LocationTrack> list = DBManager.getTrack(taskId,
                        taskTrack.getSegSeperateList().get(i)[0],
                        taskTrack.getSegSeperateList().get(i)[1], isGps);
                // A segment starting where the previous one ended is joined to it
                if (i > 0 && taskTrack.getSegSeperateList().get(i)[0] == time) {
                    list.add(interval);
                }
                // Empty segments are skipped and leave interval and time unchanged. Group indices
                // can therefore be lower than separator indices, and setLocationLine picks colours
                // by group index.
                if (list.size() != 0) {
                    interval = list.get(0);
                    time = taskTrack.getSegSeperateList().get(i)[1];
                    locationGroupList.add(list);
                }
            }
        }
    }

    /**
     * A one-point segment is drawn as a dot of radius 6. Longer segments become 10-pixel polylines
     * coloured from getPolyJumpList at the same index, so that list needs at least as many entries
     * as there are multi-point segments.
     */
    private void setLocationLine() {
        overlayLocation = new Overlay[locationGroupList.size()];
        for (int i = 0; i < locationGroupList.size(); i++) {
            if (locationGroupList.get(i).size() == 1) {
                LatLng latLng = new LatLng(locationGroupList.get(i).get(0).getLatitude(),
                        locationGroupList.get(i).get(0).getLongitude());
                OverlayOptions ooDot = new DotOptions().center(latLng).radius(6)
                        .color(Color.parseColor("#91FB03"));
                overlayLocation[i] = baiduMap.addOverlay(ooDot);
                overlayList.add(overlayLocation[i]);
            } else {
                List<LatLng> latLngList = new ArrayList<>();
                for (LocationTrack locationTrack : locationGroupList.get(i)) {
                    latLngList.add(new LatLng(locationTrack.getLatitude(), locationTrack.getLongitude()));
                }
                OverlayOptions ooPolyline = new PolylineOptions().width(10)
                        .color(Color.parseColor(taskTrack.getPolyJumpList().get(i).getStrokeColor()))
                        .points(latLngList);
                overlayLocation[i] = baiduMap.addOverlay(ooPolyline);
                overlayList.add(overlayLocation[i]);
            }
        }
    }

    /**
     * Builds the real-position markers from the mark JSON of the current mode, skipping the "0"
     * key and any entry that fails to parse. The same pass sets status and works out the oldest
     * and newest recorded points used by playback and route planning.
     */
    private void setRealStartAndMarker() {
        markerInfoList.clear();
        realLlStart = null;
        realLlEnd = null;
        JSONObject jsonObject = isGps ? markListGpsObject : markListObject;
        Iterator it = jsonObject.keys();
        while (it.hasNext()) {
            String key = it.next().toString();
            if (!key.equals("0")) {
                try {
                    MarkerInfo markerInfo = new Gson().fromJson(jsonObject.getJSONObject(key).toString(),
                            MarkerInfo.class);
                    markerInfoList.add(markerInfo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // Slot i of markerInfo matches entry i of markerInfoList. Because the JSON key order
        // decides that order, the click listener matches markers by position rather than by key.
        markerInfo = new Marker[markerInfoList.size()];
        for (int i = 0; i < markerInfoList.size(); i++) {
            // The last marker of type 1 or 2 decides status. If neither type appears, status keeps
            // its earlier value, which starts at 30.
            if (markerInfoList.get(i).getType() == 1) {
                status = 40;
            } else if (markerInfoList.get(i).getType() == 2) {
                status = 30;
            }
            BitmapDescriptor descriptor;
            // Type 0 uses the pickup icon and type 1 the delivery icon. Any other type is drawn as
            // the current position: abnormal if its time is more than 7200 s behind the
            // server-adjusted clock. For example, now = 10,000 s, diffTime = 0 and t = 2,000 gives
            // 8,000 s, which is abnormal.
            if (markerInfoList.get(i).getType() == 0) {
                descriptor = realStartIcon;
            } else if (markerInfoList.get(i).getType() == 1) {
                descriptor = realEndIcon;
            } else {
                // Current position older than two hours is shown as abnormal
                if (System.currentTimeMillis() / 1000 + Constants.diffTime - markerInfoList.get(i).getT() > 7200) {
                    descriptor = realErrorIcon;
                } else {
                    descriptor = realCurrentIcon;
                }
            }
            OverlayOptions overlayOption = new MarkerOptions()
                    .position(new LatLng(markerInfoList.get(i).getLat_baidu(), markerInfoList.get(i).getLng_baidu()))
                    .icon(descriptor).zIndex(10).draggable(true).perspective(false);
            markerInfo[i] = (Marker) baiduMap.addOverlay(overlayOption);
            overlayOptionsList.add(overlayOption);
            overlayList.add(markerInfo[i]);
        }
        // With a single point, it is the start while status is 30 and the end otherwise. With more
        // points, the last entry is the start and the first entry is the end.
        if (locationList.size() == 1) {
            if (status == 30) {
                realLlStart = new LatLng(locationList.get(0).getLatitude(), locationList.get(0).getLongitude());
            } else {
                realLlEnd = new LatLng(locationList.get(0).getLatitude(), locationList.get(0).getLongitude());
            }
        } else if (locationList.size() > 1) {
            realLlStart = new LatLng(locationList.get(locationList.size() - 1).getLatitude(),
                    locationList.get(locationList.size() - 1).getLongitude());
            realLlEnd = new LatLng(locationList.get(0).getLatitude(), locationList.get(0).getLongitude());
        }
    }

    /**
     * Requests a driving route from the newest recorded point to the planned destination, passing
     * only through transit stations that have no delivery time yet. No request is made without
     * points, without destination coordinates, or when status is not 30; in that case the toggle
     * just shows "off".
     */
    private void setRoutePlanning() {
        if (locationList.isEmpty() || taskTrack.getTransportInfo().getEnd_lat_baidu() == 0
                || taskTrack.getTransportInfo().getEnd_lng_baidu() == 0 || status != 30) {
            ivRoute.setImageResource(R.drawable.transport_route_1);
        } else {
            // The dialog stays up until onGetDrivingRouteResult dismisses it.
            dialog.show();
            PlanNode node;
            // A single point is stored as realLlStart, because status is 30 here. Otherwise
            // realLlEnd, the newest point, is the origin.
            if (locationList.size() == 1) {
                node = PlanNode.withLocation(realLlStart);
            } else {
                node = PlanNode.withLocation(realLlEnd);
            }
            PlanNode enNode = PlanNode.withLocation(new LatLng(taskTrack.getTransportInfo().getEnd_lat_baidu(),
                    taskTrack.getTransportInfo().getEnd_lng_baidu()));
            List<PlanNode> transitList = new ArrayList<>();
            for (TransitStation bean : taskTrack.getTransportInfo().getTransit_station()) {
                if (bean.getReal_delivery_time() == 0) {
                    transitList.add(PlanNode.withLocation(new LatLng(bean.getLat_baidu(), bean.getLng_baidu())));
                }
            }
            routePlanSearch.drivingSearch(new DrivingRoutePlanOption().from(node).to(enNode)
                    .passBy(transitList).policy(DrivingRoutePlanOption.DrivingPolicy.ECAR_DIS_FIRST));
        }
    }

    /**
     * One slot per station. Stations with a zero coordinate leave their slot null and get no
     * marker, which is why the click listener checks for null.
     */
    private void setTransitMarker() {
        markerTransit = new Marker[taskTrack.getTransportInfo().getTransit_station().size()];
        for (int i = 0; i < taskTrack.getTransportInfo().getTransit_station().size(); i++) {
            if (taskTrack.getTransportInfo().getTransit_station().get(i).getLat_baidu() != 0 &&
                    taskTrack.getTransportInfo().getTransit_station().get(i).getLng_baidu() != 0) {
                OverlayOptions ooA = new MarkerOptions()
                        .position(new LatLng(taskTrack.getTransportInfo().getTransit_station().get(i).getLat_baidu(),
                                taskTrack.getTransportInfo().getTransit_station().get(i).getLng_baidu()))
                        .icon(transitIcon).zIndex(9).draggable(true).perspective(false);
                markerTransit[i] = (Marker) baiduMap.addOverlay(ooA);
                overlayOptionsList.add(ooA);
                overlayList.add(markerTransit[i]);
            }
        }
    }

    /**
     * A start or end marker is added only when both of its coordinates are non-zero, so
     * startMarker and endMarker can stay null.
     */
    private void setStartEndMarker() {
        if (taskTrack.getTransportInfo().getStart_lat_baidu() != 0
                && taskTrack.getTransportInfo().getStart_lng_baidu() != 0) {
            LatLng llA = new LatLng(taskTrack.getTransportInfo().getStart_lat_baidu(),
                    taskTrack.getTransportInfo().getStart_lng_baidu());
            OverlayOptions ooA = new MarkerOptions().position(llA).icon(startIcon).zIndex(9)
                    .draggable(true).perspective(false);
            startMarker = (Marker) baiduMap.addOverlay(ooA);
            overlayOptionsList.add(ooA);
            overlayList.add(startMarker);
        }
        if (taskTrack.getTransportInfo().getEnd_lat_baidu() != 0
                && taskTrack.getTransportInfo().getEnd_lng_baidu() != 0) {
            OverlayOptions ooA = new MarkerOptions()
                    .position(new LatLng(taskTrack.getTransportInfo().getEnd_lat_baidu(),
                            taskTrack.getTransportInfo().getEnd_lng_baidu()))
                    .icon(endIcon).zIndex(9).draggable(true).perspective(false);
            endMarker = (Marker) baiduMap.addOverlay(ooA);
            overlayOptionsList.add(ooA);
            overlayList.add(endMarker);
        }
        zoomToSpan();
    }

    /**
     * Any listener from an earlier load is removed first, so refreshes do not stack handlers. The
     * new listener matches the tapped marker by position against each marker group and opens the
     * matching popup or detail screen. It then moves the marker to point and returns true, which
     * consumes the click.
     */
    private void setMarkerClickListener() {
        if (onMarkerClickListener != null) {
            baiduMap.removeMarkerClickListener(onMarkerClickListener);
        }
        onMarkerClickListener = new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                if (marker == null) {
                    return false;
                }
                for (int j = 0; markerInfoList != null && j < markerInfoList.size(); j++) {
                    if (markerInfo[j] != null && marker.getPosition().equals(markerInfo[j].getPosition())) {
                        // For type 2 the popup is told whether the marker currently shows the
                        // abnormal icon. All other info types pass false.
                        if (markerInfoList.get(j).getType() == 2) {
                            overlayView.build(activity, baiduMap, markerInfoList.get(j).getType(),
                                    new LatLng(markerInfoList.get(j).getLat_baidu(), markerInfoList.get(j).getLng_baidu()),
                                    markListObject, markerInfoList.get(j).getAddr(), markerInfoList.get(j).getT(),
                                    restDistance, restDuration, taskTrack, null, marker.getIcon() != null
                                            && marker.getIcon().equals(realErrorIcon));
                        } else {
                            overlayView.build(activity, baiduMap, markerInfoList.get(j).getType(),
                                    new LatLng(markerInfoList.get(j).getLat_baidu(), markerInfoList.get(j).getLng_baidu()),
                                    markListObject, markerInfoList.get(j).getAddr(), markerInfoList.get(j).getT(),
                                    restDistance, restDuration, taskTrack, null, false);
                        }
                    }
                }
                for (int j = 0; markerPictureList != null && j < markerPictureList.size(); j++) {
                    if (markerPic[j] != null && marker.getPosition().equals(markerPic[j].getPosition())) {
                        Bundle bundle = new Bundle();
                        // The full picture list and the one-based cluster number are passed,
                        // matching the count values set in showTaskPicture.
                        bundle.putParcelableArrayList("parcelable", (ArrayList<? extends Parcelable>) pictureList);
                        bundle.putInt("count", j + 1);
                        bundle.putInt("source", 0);
                        StartActivityUtil.start(activity, ImageDetailNetworkActivity.class, bundle);
                    }
                }
                for (int j = 0; markerEventList != null && j < markerEventList.size(); j++) {
                    if (markerEvent[j] != null && marker.getPosition().equals(markerEvent[j].getPosition())) {
                        Bundle bundle = new Bundle();
                        // The event screen receives the full event list, the cluster number, the
                        // event name and the task id.
                        bundle.putParcelableArrayList("parcelable", (ArrayList<? extends Parcelable>) eventList);
                        bundle.putString("name", eventsName);
                        bundle.putInt("count", j + 1);
                        bundle.putLong("task_id", taskId);
                        StartActivityUtil.start(activity, TaskTrackEventActivity.class, bundle);
                    }
                }
                // Transit stations open a popup with type code 5 and their station entry. The
                // start and end markers below use codes 3 and 4 with the task's addresses.
                for (int j = 0; taskTrack.getTransportInfo().getTransit_station() != null &&
                        j < taskTrack.getTransportInfo().getTransit_station().size(); j++) {
                    if (markerTransit[j] != null && marker.getPosition().equals(markerTransit[j].getPosition())) {
                        overlayView.build(activity, baiduMap, 5, marker.getPosition(),
                                null, taskTrack.getTransportInfo().getTransit_station().get(j).getAddress(),
                                0, restDistance, restDuration, null,
                                taskTrack.getTransportInfo().getTransit_station().get(j), false);
                    }
                }
                if (startMarker != null && marker.getPosition().equals(startMarker.getPosition())) {
                    overlayView.build(activity, baiduMap, 3, marker.getPosition(), null,
                            taskTrack.getStartAddress(), 0, 0, 0, taskTrack, null, false);
                } else if (endMarker != null && marker.getPosition().equals(endMarker.getPosition())) {
                    overlayView.build(activity, baiduMap, 4, marker.getPosition(), null,
                            taskTrack.getEndAddress(), 0, 0, 0, taskTrack, null, false);
                }
                // targetScreen places the tapped position at point, 30 dp below the screen centre,
                // rather than at the exact centre.
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.targetScreen(point).target(marker.getPosition());
                MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(builder.build());
                baiduMap.animateMapStatus(mapStatusUpdate);
                return true;
            }
        };
        baiduMap.setOnMarkerClickListener(onMarkerClickListener);
    }

    /**
     * Static, and holding the activity only through a weak reference, so queued playback messages
     * do not keep a destroyed activity reachable through the handler.
     */
    private static class PlayHandler extends Handler {

        private WeakReference<TaskTrackActivity> weakReference;

        PlayHandler(TaskTrackActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            TaskTrackActivity activity = weakReference.get();
            super.handleMessage(msg);
            // Updates run only while playback is active. Reaching the final index,
            // totalLatlngCount % pace, ends the run: the flag and icon are reset and playingCount
            // is decremented so the next tap starts a new run.
            if (activity.isStart) {
                MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng((LatLng) msg.obj);
                activity.baiduMap.setMapStatus(mapStatusUpdate);
                activity.adapter.setClickPosition(activity.currentLatlngPosition);
                activity.adapter.notifyDataSetChanged();
                activity.recyclerView.scrollToPosition(activity.currentLatlngPosition);
                if (activity.currentLatlngPosition == activity.totalLatlngCount % activity.pace) {
                    activity.isPlaying = false;
                    activity.ivPlay.setImageResource(R.drawable.transport_location_popups_broadcast);
                    activity.playingCount--;
                }
            }
        }
    }
}
