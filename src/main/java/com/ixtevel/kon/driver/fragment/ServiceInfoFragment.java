/*
 * Shows a diagnostics screen for the driver's background services. It reports GPS, mobile-data and
 * Wi-Fi state, whether the location and upload services are running, and how long ago the last
 * location fix and upload were stored. checkStatus rebuilds all of this from utility checks and
 * stored records. It runs once when the view is created and again on every pull-to-refresh, and it
 * asks ServiceInfoHandler to refresh the latest-location views it was given. The restart button
 * stops and restarts three services, stores a ServiceStatus and broadcasts a notification update.
 * A receiver, active between onStart and onStop, marks both services as running when its action
 * arrives.
 */
package com.ixtevel.kon.driver.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.entity.ServiceStatus;
import com.ixtevel.kon.driver.handler.ServiceInfoHandler;
import com.ixtevel.kon.driver.service.LocationService;
import com.ixtevel.kon.driver.service.MonitorTaskService;
import com.ixtevel.kon.driver.service.UploadService;
import com.ixtevel.kon.driver.utils.DiffTimeUtil;
import com.ixtevel.kon.driver.utils.GPSUtil;
import com.ixtevel.kon.driver.utils.NetWorkUtil;
import com.ixtevel.kon.driver.utils.ServiceUtil;
import com.ixtevel.kon.driver.utils.StaticParams;
import com.ixtevel.kon.driver.utils.ToastUtil;
import com.ixtevel.kon.driver.utils.sp.LocationUploadUtil;
import com.ixtevel.kon.driver.utils.sp.ServiceStatusUtil;
import com.ixtevel.kon.driver.utils.sp.TaskCountUtil;
import com.ixtevel.kon.driver.view.PullToRefreshScrollView;

public class ServiceInfoFragment extends BaseFragment {
    private View view;

    private Context context;
    /**
     * Static reference to the hosting activity. It is set in initView and cleared in onDestroy
     * only when it still points at this fragment's activity, so a value set by a newer instance is
     * kept.
     */
    public static Activity activity;

    private Button openGps;
    private Button openNet;
    private Button openWifi;
    private Button restartService;

    private TextView gpsStatus;
    private TextView netStatus;
    private TextView wifiStatus;
    private TextView locationRunStatus;
    private TextView sendRunStatus;

    private TextView locationTime; //最新定位时间
    private TextView sendTime;

    private TextView latestLocationKey; //最新记录位置/最近发送位置;

    private TextView locationType; //定位类型 GPS/NETWORK

    private ServiceInfoHandler serviceInfoHandler;

    private ServiceStatusBroadcastReceiver serviceStatusBroadcastReceiver;
    private View bottomView;

    private LinearLayout locationTypeLayout;

    private PullToRefreshScrollView pullToRefreshScrollView;
    private static final String TAG = "/56kon/manager/service_info";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.service_info, container, false);
        // initView has to run first because it binds every button and text view that the listeners
        // below and checkStatus use.
        initView();
        pullToRefreshScrollView.setonRefreshListener(new PullToRefreshScrollView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                checkStatus();
            }
        });
        // Fills the screen once on creation; the refresh listener above repeats the same work on
        // each pull.
        checkStatus();
        openGps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                // context is the application context, not an activity, so starting an activity
                // from it needs FLAG_ACTIVITY_NEW_TASK.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                // If the device has no location-settings screen, it falls back to the general
                // settings page.
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    intent.setAction(Settings.ACTION_SETTINGS);
                    context.startActivity(intent);
                }
            }
        });

        openNet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The general settings action is used in both the try and the catch branch, so the
                // fallback retries the same action.
                intent.setAction(Settings.ACTION_SETTINGS);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    intent.setAction(Settings.ACTION_SETTINGS);
                    context.startActivity(intent);
                }
            }
        });

        openWifi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_WIFI_SETTINGS);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    intent.setAction(Settings.ACTION_SETTINGS);
                    context.startActivity(intent);
                }

            }
        });

        restartService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three services are stopped before any is started. The labels below are set
                // to the running text straight after the start calls, not from
                // ServiceUtil.isServiceRun.
                ServiceUtil.stop(context, LocationService.class);
                ServiceUtil.stop(context, UploadService.class);
                ServiceUtil.stop(context, MonitorTaskService.class);
                ServiceUtil.start(context, LocationService.class);
                ServiceUtil.start(context, UploadService.class);
                ServiceUtil.start(context, MonitorTaskService.class);
                ServiceStatus serviceStatus = new ServiceStatus();
                locationRunStatus.setText("运行正常");
                sendRunStatus.setText("运行正常");
                locationRunStatus.setTextColor(getResources().getColor(R.color.green));
                sendRunStatus.setTextColor(getResources().getColor(R.color.green));
                serviceStatus.setServiceStatus(1);
                //读取定位时间和发送时间
                if (LocationUploadUtil.readLocation(context) != null) {
                    locationTime.setText(DiffTimeUtil.getTimeDiff(LocationUploadUtil.readLocation(context).getLocationTime()));
                }
                if (LocationUploadUtil.readLocation(context) != null) {
                    if (LocationUploadUtil.readLocation(context).getProvider().equals("network")) {
                        locationType.setText("网络");
                    } else {
                        locationType.setText("GPS");
                    }
                }
                if (LocationUploadUtil.readUpload(context) != null) {
                    sendTime.setText(DiffTimeUtil.getTimeDiff(LocationUploadUtil.readUpload(context).getUploadTime()));
                }
                ToastUtil.showShortToast(context, "成功重启服务！");
                ServiceStatusUtil.writeServiceStatus(context, serviceStatus);
                //更新通知栏
                Intent intent = new Intent();
                intent.setAction("com.ixtevel.kon.driver.updatenotificationstatus");
                context.sendBroadcast(intent);
            }
        });
        return view;
    }

    /**
     * 接收器用来接收Service启动之后的状态
     */
    private void serviceStatusReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.ixtevel.kon.driver.serviceinfoactivity");
        context.registerReceiver(serviceStatusBroadcastReceiver, intentFilter);
    }

    /**
     * Binds views from two layouts. The scrolling content is inflated separately from
     * service_info_content without a parent and then attached through addChild, while the restart
     * button and bottom line come from the fragment's own view. The latest-location text views
     * stay local and are handed to ServiceInfoHandler, which updates them.
     */
    private void initView() {
        activity = getActivity();
        context = activity.getApplicationContext();
        pullToRefreshScrollView = (PullToRefreshScrollView) view.findViewById(R.id.pull_to_refresh_scrollview);
        LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.service_info_content, null);
        gpsStatus = (TextView) layout.findViewById(R.id.gps_status);
        netStatus = (TextView) layout.findViewById(R.id.net_status);
        wifiStatus = (TextView) layout.findViewById(R.id.wifi_status);
        openGps = (Button) layout.findViewById(R.id.open_gps);
        openNet = (Button) layout.findViewById(R.id.open_net);
        openWifi = (Button) layout.findViewById(R.id.open_wifi);
        locationRunStatus = (TextView) layout.findViewById(R.id.location_run_status);
        locationTime = (TextView) layout.findViewById(R.id.location_time);
        locationTypeLayout = (LinearLayout) layout.findViewById(R.id.location_type_layout);
        locationType = (TextView) layout.findViewById(R.id.location_type);
        sendRunStatus = (TextView) layout.findViewById(R.id.send_run_status);
        sendTime = (TextView) layout.findViewById(R.id.send_time);
        latestLocationKey = (TextView) layout.findViewById(R.id.latest_location_key);
        TextView latestLocation = (TextView) layout.findViewById(R.id.latest_location);
        TextView latestLocationTime = (TextView) layout.findViewById(R.id.latest_location_time);
        restartService = (Button) view.findViewById(R.id.restart_service);
        bottomView = view.findViewById(R.id.bottom_line);
        serviceInfoHandler = new ServiceInfoHandler(context, activity, latestLocation, latestLocationTime, pullToRefreshScrollView);
        pullToRefreshScrollView.addChild(layout);
        serviceStatusBroadcastReceiver = new ServiceStatusBroadcastReceiver();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The GPS, network and Wi-Fi labels are set first because the task branch below reads their
     * text back to choose which open buttons to show. If readTaskCount returns null, only these
     * three labels and the handler's views are refreshed, and visibility and service rows keep
     * their previous state.
     */
    private void checkStatus() {
        serviceInfoHandler.updateServiceInfo();
        //检测GPS状态
        if (GPSUtil.isOpen(context)) {
            gpsStatus.setText("开启");
            gpsStatus.setTextColor(getResources().getColor(R.color.green));
        } else {
            gpsStatus.setText("关闭");
            gpsStatus.setTextColor(getResources().getColor(R.color.red));
        }

        //检测网络状态
        if (NetWorkUtil.isGprsAvailable(context)) {
            netStatus.setText("开启");
            netStatus.setTextColor(getResources().getColor(R.color.green));
        } else {
            netStatus.setText("关闭");
            netStatus.setTextColor(getResources().getColor(R.color.red));
        }

        //检测Wifi状态
        if (NetWorkUtil.isWifiAvailable(context)) {
            wifiStatus.setText("开启");
            wifiStatus.setTextColor(getResources().getColor(R.color.green));
        } else {
            wifiStatus.setText("关闭");
            wifiStatus.setTextColor(getResources().getColor(R.color.red));
        }

        //读取服务运行状态
        if (TaskCountUtil.readTaskCount(context) != null) {
            // With fewer than one accepted task (for example 0), the settings buttons, timing
            // rows, restart button and divider are hidden and both rows show the paused text. With
            // one or more, the full diagnostics are shown.
            if (TaskCountUtil.readTaskCount(context).getAccept() < 1) {
                openGps.setVisibility(View.GONE);
                openNet.setVisibility(View.GONE);
                openWifi.setVisibility(View.GONE);
                locationTypeLayout.setVisibility(View.GONE);
                locationTime.setVisibility(View.GONE);
                sendTime.setVisibility(View.GONE);
                locationRunStatus.setText("无运输中任务，服务已暂停");
                locationRunStatus.setTextColor(getResources().getColor(R.color.font_black));
                sendRunStatus.setText("无运输中任务，服务已暂停");
                sendRunStatus.setTextColor(getResources().getColor(R.color.font_black));
                latestLocationKey.setText("最新记录位置");
                restartService.setVisibility(View.GONE);
                bottomView.setVisibility(View.GONE);
            } else {
                bottomView.setVisibility(View.VISIBLE);
                restartService.setVisibility(View.VISIBLE);
                // Compares against the label text set earlier in this method, so an open button
                // appears only for a setting reported as closed ("关闭").
                if (gpsStatus.getText().equals("关闭")) {
                    openGps.setVisibility(View.VISIBLE);
                } else {
                    openGps.setVisibility(View.GONE);
                }

                if (netStatus.getText().equals("关闭")) {
                    openNet.setVisibility(View.VISIBLE);
                } else {
                    openNet.setVisibility(View.GONE);
                }
                if (wifiStatus.getText().equals("关闭")) {
                    openWifi.setVisibility(View.VISIBLE);
                } else {
                    openWifi.setVisibility(View.GONE);
                }
                //读取定位时间和发送时间
                if (LocationUploadUtil.readLocation(context) != null) {
                    locationTime.setText("最新定位于" + DiffTimeUtil.getTimeDiff(LocationUploadUtil.readLocation(context).getLocationTime()));
                    // The provider is upper-cased before comparison, so "network" and "NETWORK"
                    // both show as network and any other provider shows as GPS. getProvider must
                    // not return null here.
                    if (LocationUploadUtil.readLocation(context).getProvider().toUpperCase().equals("NETWORK")) {
                        locationType.setText("网络");
                    } else {
                        locationType.setText("GPS");
                    }
                } else {
                    locationTime.setText("-");
                    locationType.setText("-");
                }
                if (LocationUploadUtil.readUpload(context) != null) {
                    sendTime.setText("最新发送于" + DiffTimeUtil.getTimeDiff(LocationUploadUtil.readUpload(context).getUploadTime()));
                } else {
                    sendTime.setText("-");
                }

                // Services are checked by fully qualified class name. A service that is not
                // running shows the abnormal text in red.
                if (ServiceUtil.isServiceRun(context, "com.ixtevel.kon.driver.service.LocationService")) {
                    locationRunStatus.setText("运行正常");
                    locationRunStatus.setTextColor(getResources().getColor(R.color.green));
                } else {
                    locationRunStatus.setText("运行异常");
                    locationRunStatus.setTextColor(getResources().getColor(R.color.red));
                }

                if (ServiceUtil.isServiceRun(context, "com.ixtevel.kon.driver.service.UploadService")) {
                    sendRunStatus.setText("运行正常");
                    sendRunStatus.setTextColor(getResources().getColor(R.color.green));
                } else {
                    sendRunStatus.setText("运行异常");
                    sendRunStatus.setTextColor(getResources().getColor(R.color.red));
                }

            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (activity == getActivity()) {
            activity = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The receiver is registered here and unregistered in onStop, so it is active only while
        // the fragment is started. The tracking call with TAG runs only when ENVIRONMENT_NUMBER is
        // 0, and onStop mirrors it.
        serviceStatusReceiver();
        if (StaticParams.ENVIRONMENT_NUMBER == 0) {
            startGoogleAnalyze(TAG);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        context.unregisterReceiver(serviceStatusBroadcastReceiver);
        if (StaticParams.ENVIRONMENT_NUMBER == 0) {
            stopGoogleAnalyze();
        }
    }

    /**
     * On its action, it resets the restart button text and green background and marks both service
     * rows as running in green. It does not re-check the services or refresh the times. A receiver
     * registered without a handler gets onReceive on the main thread, so it can change views
     * directly.
     */
    class ServiceStatusBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.ixtevel.kon.driver.serviceinfoactivity")) {
                System.out.println("serviceinfo status broadcast");
                //修改restartService状态为重启服务
                restartService.setText("重启服务");
                restartService.setBackgroundResource(R.drawable.btn_selector_green_no_corner);
                locationRunStatus.setText("运行正常");
                sendRunStatus.setText("运行正常");
                locationRunStatus.setTextColor(getResources().getColor(R.color.green));
                sendRunStatus.setTextColor(getResources().getColor(R.color.green));
            }
        }
    }
}
