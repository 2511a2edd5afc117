/*
 * Polls location on each handled message, using the device GPS provider when its last-known fix
 * has advanced and the Baidu SDK otherwise, and every 200th poll also triggers a time sync through
 * GpsTimePresenter. Both listeners share one state: a 19-second throttle, a fix counter, and the
 * last recorded point and time. Every accepted fix is saved to preferences as a LocationTime. The
 * first fix is always stored through DBManager and can restart UploadService, while later fixes
 * are stored only when they pass a time and distance filter. The constructor registers the Baidu
 * listener, so stopTimerLocation must be called to stop both sources.
 */
package com.ixtevel.kon.driver.handler;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.ixtevel.kon.driver.app.KonApplication;
import com.ixtevel.kon.driver.base.Constants;
import com.ixtevel.kon.driver.db.DBManager;
import com.ixtevel.kon.driver.model.entity.ConfigGPS;
import com.ixtevel.kon.driver.model.entity.LocationData;
import com.ixtevel.kon.driver.model.entity.LocationTime;
import com.ixtevel.kon.driver.presenter.GpsTimePresenter;
import com.ixtevel.kon.driver.service.UploadService;
import com.ixtevel.kon.driver.utils.DateFormatUtil;
import com.ixtevel.kon.driver.utils.LocationUtil;
import com.ixtevel.kon.driver.utils.Log;
import com.ixtevel.kon.driver.utils.PrefJsonUtil;
import com.ixtevel.kon.driver.utils.ServiceUtil;

public class LocationServiceHandler extends Handler {
    /**
     * Provider label written into LocationTime for fixes that come from the Baidu SDK.
     */
    private static final String NETWORK = "network";
    private static final String GPS = "gps";
    private LocationManager locationManager;
    private Context context;
    /**
     * getTime() of the GPS last-known fix seen at the previous check; an unchanged value means no
     * new GPS fix arrived.
     */
    private long prevTime = 0;
    /**
     * True when the Baidu SDK should be started; it is recomputed on every check, so the GPS
     * listener's write to it lasts only until the next message.
     */
    private boolean isNetworkLocation;
    private LocationTime locationTime;
    /**
     * Wall-clock millis of the last accepted fix from either listener; both listeners compare
     * against it, so together they accept at most one fix per 19 seconds.
     */
    private long latestTime = 0;
    private int locationNumber = 0; //定位次数
    private long time = 0; //上次记录定位的时间
    private double preLat = 0.0; //上次记录的纬度
    private double preLng = 0.0; //上次记录的经度
    /**
     * The defaults below are replaced in the constructor when a ConfigGPS is stored, and they are
     * read only at that point.
     */
    private int timeDiffMin = 900; //同点应该多少秒
    private int timeDiffMinPace = 5; //同点应该多少距离差
    private int timeDiffMinJump = 300; //距离突变多少秒
    /**
     * Compared as meters against elapsed seconds times this value, so it acts as a speed in m/s;
     * 40 allows 400 m over 10 s.
     */
    private int timeDiffJumpLevel = 40; //超过此速度视为跳点
    /**
     * Count of checks, which triggers a time sync on checks 0, 200, 400 and so on.
     */
    private int i = 0;
    private LocationUtil locationUtil;

    public LocationServiceHandler(Context context) {
        this.context = context;
        locationNumber = 0;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        criteria.setPowerRequirement(Criteria.POWER_HIGH);
        criteria.setAltitudeRequired(true);
        criteria.setBearingRequired(true);
        criteria.setSpeedRequired(true);
        criteria.setCostAllowed(true);

        // Starts in Baidu mode until a GPS check shows a fresh fix.
        isNetworkLocation = true;
        locationTime = new LocationTime();
        ConfigGPS configGPS = PrefJsonUtil.getConfigGPS(context);
        if (configGPS != null) {
            timeDiffMin = configGPS.getTime_diff_min();
            timeDiffMinPace = configGPS.getTime_diff_min_pace();
            timeDiffMinJump = configGPS.getTime_diff_min_jump();
            timeDiffJumpLevel = configGPS.getTime_diff_jump_level();
        }

        //百度地图定位初始化
        locationUtil = KonApplication.getInstance().getLocationUtil();
        // Uses the shared application LocationUtil with its battery-saving option; the listener
        // registered here stays attached until stopTimerLocation.
        locationUtil.setLocationOption(locationUtil.getBatterySavingOption());
        locationUtil.registerListener(bdLocationListener);
    }

    @Override
    public void handleMessage(Message msg) {
        // Every message, whatever its content, runs one availability check.
        checkLocationIsAvailable();
        super.handleMessage(msg);
    }

    private void checkLocationIsAvailable() {

        if (i % 200 == 0) { //每200次同步一次服务器时间，保证时间精确
            GpsTimePresenter timePresenter = new GpsTimePresenter();
            timePresenter.init(context);
            timePresenter.gpsTime();
        }
        // Incremented after the modulo test, so the first check (i = 0) also syncs.
        i++;

        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            // Skips the whole check, including starting the Baidu SDK, only when both fine and
            // coarse permissions are denied.
            if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            // Re-requests updates on every check with zero minimum time and distance; Android
            // replaces an existing request for the same listener instead of adding another.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, gpsLocationListener);
            if (location == null) {
                isNetworkLocation = true;
            } else {
                if (location.getTime() == prevTime) { //2次GPS定位同一个时间点 判定GPS丢包或者没信号
                    isNetworkLocation = true;
                } else {
                    isNetworkLocation = false;
                }
                // Stored after the comparison, so the next check compares against this fix.
                prevTime = location.getTime();
            }
        } else {
            isNetworkLocation = true;
        }
        // locationUtil.stop() is called only from stopTimerLocation, so the SDK keeps running
        // after GPS becomes fresh again.
        if (isNetworkLocation) {
            locationUtil.start();
        }
    }

    /**
     * Stops the Baidu SDK and detaches both listeners, undoing the registration done in the
     * constructor and in checkLocationIsAvailable.
     */
    public void stopTimerLocation() {
        locationUtil.stop();
        locationUtil.unregisterListener(bdLocationListener);
        // Calls removeUpdates under the same permission rule that allowed the GPS listener to be
        // registered.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            locationManager.removeUpdates(gpsLocationListener);
        }
    }

    /**
     * 使用GPS定位
     */
    private final LocationListener gpsLocationListener = new LocationListener() {
        // Handles GPS fixes: each one is throttled by latestTime, counted and saved to
        // preferences, then recorded in the database if it is the first fix or is far or old
        // enough from the last point.
        @Override
        public void onLocationChanged(Location location) {
            //距上次定位超过19秒才处理
            if (location != null && (System.currentTimeMillis() - latestTime > 19000)) {
                isNetworkLocation = false;
                // Type 1 marks a GPS fix. The timestamp is Unix seconds shifted by
                // Constants.diffTime, and diffTime is also in seconds because it is multiplied by
                // 1000 for the millisecond LocationTime.
                LocationData locationData = new LocationData(null,
                        1,
                        location.getLatitude(),
                        location.getLongitude(),
                        location.getAltitude(),
                        location.getAccuracy(),
                        location.getBearing(),
                        location.getSpeed(),
                        System.currentTimeMillis() / 1000 + Constants.diffTime,
                        0);
                Log.e("LocationTime GPS", DateFormatUtil.formatDate("yyyy-MM-dd HH:mm:ss", (System.currentTimeMillis()/1000 + Constants.diffTime)*1000));
                // The counter is shared with the Baidu listener, so only the first fix from either
                // source takes the first-fix path.
                locationNumber++;
                locationTime.setLocationTime(System.currentTimeMillis() + Constants.diffTime * 1000L);
                locationTime.setProvider(location.getProvider());
                locationTime.setLocationNumber(locationNumber);
                locationTime.setLatitude(location.getLatitude());
                locationTime.setLongitude(location.getLongitude());
                PrefJsonUtil.setLocation(context, locationTime);
                latestTime = System.currentTimeMillis();
                Log.e("GPS", locationNumber + "");
                // The first fix is recorded unconditionally and becomes the reference point for
                // the filter.
                if (locationNumber == 1) {
                    DBManager.setLocation(locationData);
                    time = System.currentTimeMillis();
                    preLat = location.getLatitude();
                    preLng = location.getLongitude();
                    firstSendLocation();
                } else {
                    //判断逻辑
                    long timeDiff = (System.currentTimeMillis() - time) / 1000;
                    // Distance in meters from the last recorded point; timeDiff is whole seconds
                    // since that point was recorded.
                    double distanceDiff = getDistance(preLat, preLng, location.getLatitude(), location.getLongitude());
                    // Re-reads the config on each fix, so no fix after the first is recorded while
                    // no config is stored.
                    if (PrefJsonUtil.getConfigGPS(context) != null) {
                        // GPS fixes skip the jump test used by the Baidu listener. A fix is kept
                        // if it is older than timeDiffMin seconds or farther than timeDiffMinPace
                        // meters, and both latitude and longitude differ. With defaults, 3 m after
                        // 60 s is dropped and 8 m after 60 s is kept.
                        if ((timeDiff > timeDiffMin || distanceDiff > timeDiffMinPace) && preLat != location.getLatitude() && preLng != location.getLongitude()) {
                            DBManager.setLocation(locationData);
                            time = System.currentTimeMillis();
                            preLat = location.getLatitude();
                            preLng = location.getLongitude();
                        }
                    }
                }
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    /**
     * 使用百度SDK定位
     */
    private final BDLocationListener bdLocationListener = new BDLocationListener() {
        // Handles Baidu SDK fixes with the same throttle, counter and preference update as the GPS
        // listener, plus a jump filter.
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null && (System.currentTimeMillis() - latestTime > 19000)) {

                //坐标转换
                //用GPS转百度的偏移量近似反推GPS坐标
                CoordinateConverter coordinateConverter = new CoordinateConverter();
                coordinateConverter.from(CoordinateConverter.CoordType.GPS);
                coordinateConverter.coord(new LatLng(location.getLatitude(), location.getLongitude()));
                LatLng baiduLatLag = coordinateConverter.convert();
                // Treats the GPS-to-Baidu shift at this point as the shift to undo: if the SDK
                // gives 30.000 and converting that gives 30.006, the stored latitude is 29.994.
                double latitude = 2.0 * location.getLatitude() - baiduLatLag.latitude;
                double longitude = 2.0 * location.getLongitude() - baiduLatLag.longitude;

                // Type 2 marks a Baidu fix; the SDK radius fills the accuracy slot and the bearing
                // is 0.
                LocationData locationData = new LocationData(null,
                        2,
                        latitude,
                        longitude,
                        location.getAltitude(),
                        location.getRadius(),
                        0.0f,
                        location.getSpeed(),
                        System.currentTimeMillis() / 1000 + Constants.diffTime,
                        0);
                locationNumber++;
                locationTime.setLocationTime(System.currentTimeMillis() + Constants.diffTime * 1000L);
                // Saved with the NETWORK label whatever the SDK's own source was.
                locationTime.setProvider(NETWORK);
                locationTime.setLocationNumber(locationNumber);
                locationTime.setLatitude(latitude);
                locationTime.setLongitude(longitude);
                PrefJsonUtil.setLocation(context, locationTime);
                latestTime = System.currentTimeMillis();
                Log.e("LocationTime NET", DateFormatUtil.formatDate("yyyy-MM-dd HH:mm:ss", (System.currentTimeMillis()/1000 + Constants.diffTime)*1000));
                Log.e("NET", locationNumber + "");
                if (locationNumber == 1) {
                    DBManager.setLocation(locationData);
                    time = System.currentTimeMillis();
                    preLat = latitude;
                    preLng = longitude;
                    firstSendLocation();
                } else {
                    //判断逻辑
                    long timeDiff = (System.currentTimeMillis() - time) / 1000;
                    double distanceDiff = getDistance(preLat, preLng, latitude, longitude);
                    if (PrefJsonUtil.getConfigGPS(context) != null) {
                        // Kept only if it moved or aged enough, is not a jump, and both
                        // coordinates changed. With defaults, 50 m after 10 s passes (50 < 10 × 40
                        // = 400), 1000 m after 10 s is dropped as a jump, and after more than 300
                        // s the jump test no longer applies.
                        if ((timeDiff > timeDiffMin || distanceDiff > timeDiffMinPace) && (timeDiff > timeDiffMinJump || distanceDiff < (timeDiff * timeDiffJumpLevel)) && preLat != latitude && preLng != longitude) {
                            DBManager.setLocation(locationData);
                            time = System.currentTimeMillis();
                            preLat = latitude;
                            preLng = longitude;
                        }
                    }
                }
            }
        }
    };

    /**
     * 发送第一次定位
     */
    private void firstSendLocation() {
        // locationNumber is 1 at both call sites, so this runs on the first fix whenever a token
        // is stored; stopping then starting UploadService restarts it.
        if (locationNumber <= 1 && PrefJsonUtil.getToken(context) != null) { //发送第一次定位信息
            ServiceUtil.stop(context, UploadService.class);
            ServiceUtil.start(context, UploadService.class);
        }
    }

    /**
     * 求两点之间的距离
     *
     * @param lat1
     * @param lng1
     * @param lat2
     * @param lng2
     * @return m
     */
    public double getDistance(double lat1, double lng1, double lat2, double lng2) {
        // Location.distanceBetween writes meters into result[0]; one element is enough when the
        // bearings are not needed.
        float[] result = new float[1];
        Location.distanceBetween(lat1, lng1, lat2, lng2, result);
        return result[0];
    }
}
