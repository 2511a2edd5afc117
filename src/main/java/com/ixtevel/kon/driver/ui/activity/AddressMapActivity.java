/*
 * Shows one pickup or delivery address on a Baidu map. initView reads the type, city and address
 * from the intent, sets up the map and the custom zoom control, and geocodes the address one
 * second later. SearchStartListener handles the result. On success it centres the map on the
 * address, adds a marker and opens an info window a second later through buildOverlay. On failure
 * it only zooms out. Map status changes keep the zoom buttons in step, and onDestroy cancels the
 * pending geocode before releasing the map and geocoder.
 */
package com.ixtevel.kon.driver.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ZoomControls;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.ui.activity.base.BaseActivity;
import com.ixtevel.kon.driver.widget.ZoomControlView;

public class AddressMapActivity extends BaseActivity implements BaiduMap.OnMapStatusChangeListener {

    @Bind(R.id.rl_root)
    RelativeLayout rlRoot;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.map_view)
    MapView mapView;
    @Bind(R.id.zoom_control)
    ZoomControlView zoomControl;

    private Context context;
    private BaiduMap baiduMap;

    /**
     * 10 means pickup and is also the default when the extra is missing; any other value is
     * treated as delivery for the title, label and marker icon.
     */
    private int type; // pickup or delivery
    private String address;

    private GeoCoder geoCoder;
    /**
     * Kept in a field so that onDestroy can remove the delayed geocode request if the screen
     * closes within the first second.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_map);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        context = getApplicationContext();
        type = getIntent().getIntExtra("type", 10);
        final String city = getIntent().getStringExtra("city");
        address = getIntent().getStringExtra("address");

        setToolbar(toolbar, type == 10 ? R.string.addr_for_pickup : R.string.addr_for_delivery);

        baiduMap = mapView.getMap();
        // 移除地图的默认子控件
        mapView.removeViewAt(1);
        hideZoomControls();
        baiduMap.getUiSettings().setCompassEnabled(true);
        baiduMap.getUiSettings().setOverlookingGesturesEnabled(false); // 俯视手势

        // The custom zoom control changes the map's zoom, and this activity's status listener
        // reports zoom changes back to it.
        zoomControl.setBaiduMap(baiduMap);
        baiduMap.setOnMapStatusChangeListener(this);

        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(new SearchStartListener());

        // 初始化地图（加延迟）
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                geoCoder.geocode(new GeoCodeOption()
                        .city(city)
                        .address(address));
            }
        }, 1000);
    }

    /**
     * 隐藏默认的 zoom control
     */
    private void hideZoomControls() {
        int childCount = mapView.getChildCount();
        View zoom = null;
        // If several children were ZoomControls, only the last one found would be hidden.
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
    public void onMapStatusChangeStart(MapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus, int reason) {

    }

    /**
     * This is called repeatedly while the map moves, so the zoom buttons follow the zoom level
     * live, for example turning a button off at a zoom limit.
     */
    @Override
    public void onMapStatusChange(MapStatus mapStatus) {
        // 刷新当前 zoom
        zoomControl.refreshZoomButtonStatus(mapStatus.zoom);
    }

    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {

    }

    /**
     * 加载 overlay
     */
    private void buildOverlay(LatLng latLng) {
        // The view is inflated with rlRoot only for layout parameters and not attached, because
        // the map's InfoWindow displays it.
        View view = LayoutInflater.from(context).inflate(R.layout.overlay_map_address, rlRoot, false);
        TextView tvLocation = (TextView)view.findViewById(R.id.tv_location);
        TextView tvType = (TextView)view.findViewById(R.id.tv_type);
        tvType.setText(type == 10 ? R.string.addr_for_pickup : R.string.addr_for_delivery);
        tvLocation.setText(address);
        // The third argument is a vertical offset that moves the window upward from the geocoded
        // point so it sits above the marker.
        InfoWindow infoWindow = new InfoWindow(view, latLng, -220);
        baiduMap.showInfoWindow(infoWindow);

        // Any touch on the map hides the window; setting the listener again on each call replaces
        // the previous one, so only one is active.
        baiduMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent event) {
                baiduMap.hideInfoWindow();
            }
        });
    }

    /**
     * 创建搜索监听器
     */
    private class SearchStartListener implements  OnGetGeoCoderResultListener {
        @Override
        public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
            // A null result or any error code leaves no marker and just zooms the map out to level
            // 6 without moving its centre.
            if (geoCodeResult == null || geoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
                MapStatus mapStatus = new MapStatus.Builder()
                        .zoom(6.0f)
                        .build();
                MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
                        .newMapStatus(mapStatus);
                baiduMap.setMapStatus(mapStatusUpdate);
            } else {
                // On success the map is centred on the geocoded point at zoom 19.
                final LatLng llStart = geoCodeResult.getLocation();
                MapStatus mapStatus = new MapStatus.Builder()
                        .target(llStart)
                        .zoom(19.0f)
                        .build();
                MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
                        .newMapStatus(mapStatus);
                baiduMap.setMapStatus(mapStatusUpdate);

                // add marker
                BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(type == 10 ? R.drawable.transport_location_start : R.drawable.transport_location_end);
                OverlayOptions ooA = new MarkerOptions().position(llStart)
                        .icon(icon).zIndex(9).draggable(true)
                        .perspective(false); // 关闭近大远小效果
                final Marker marker1 = (Marker) (baiduMap.addOverlay(ooA));

                baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
                    @Override
                    public boolean onMarkerClick(Marker marker) {
                        // Only the address marker reopens the info window; returning true marks
                        // the click as handled.
                        if (marker == marker1) {
                            buildOverlay(llStart);
                        }
                        return true;
                    }
                });

                // show InfoWindow
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        buildOverlay(llStart);
                    }
                }, 1000);
            }
        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {

        }
    }

    @Override
    protected void onDestroy() {
        // Pending callbacks are removed first so that the delayed geocode cannot run against the
        // geocoder destroyed just below.
        handler.removeCallbacksAndMessages(null);
        mapView.onDestroy();
        geoCoder.destroy();
        super.onDestroy();
    }
}
