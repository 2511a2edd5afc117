/*
 * Gets one location fix from the application's shared LocationUtil and reports it through
 * CallBack, adding a street address and city. Each constructor sets the default client option and
 * registers its own listener. The two-argument constructor also starts the client at once, while
 * the no-argument one waits for startOneKey. On the first fix the listener unregisters itself and
 * stops the client, then calls latLng and address, or fail when the fix is null. The address comes
 * from the fix itself when present, and otherwise from a reverse geocode.
 */
package com.ixtevel.kon.driver.utils;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.ixtevel.kon.driver.app.KonApplication;

public class BDLocationUtil {
    /**
     * This is shared with the rest of the app through KonApplication, so option changes and stop()
     * made here apply to every other user of the same object.
     */
    private LocationUtil locationUtil;
    private BaiDuLocationListener listener;
    private Context context;
    /**
     * Stays null after the no-argument constructor until startOneKey sets it; every use below
     * checks for null.
     */
    private CallBack callBack;

    public BDLocationUtil() {
        listener = new BaiDuLocationListener();
        locationUtil = KonApplication.getInstance().getLocationUtil();
        locationUtil.setLocationOption(locationUtil.getDefaultLocationClientOption());
        locationUtil.registerListener(listener);
    }

    public BDLocationUtil(Context context, CallBack callBack) {
        this.context = context;
        this.callBack = callBack;
        listener = new BaiDuLocationListener();
        locationUtil = KonApplication.getInstance().getLocationUtil();
        locationUtil.setLocationOption(locationUtil.getDefaultLocationClientOption());
        locationUtil.registerListener(listener);
        locationUtil.start();
    }

    /**
     * Replaces any earlier callback and starts the client; a result only arrives here while the
     * listener is still registered, which holds until the first fix.
     */
    public void startOneKey(CallBack callBack) {
        this.callBack = callBack;
        locationUtil.start();
    }

    public LocationUtil getLocationUtil() {
        return locationUtil;
    }

    public interface CallBack {
        void address(double latitude, double longitude, String address, String city);

        void fail();

        void latLng(BDLocation location);
    }

    private class BaiDuLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(final BDLocation location) {
            // Unregistering and stopping first makes this a one-shot request, so later fixes from
            // the shared client do not reach this callback.
            locationUtil.unregisterListener(listener);
            locationUtil.stop();
            if (location == null) {
                if (callBack != null) {
                    callBack.fail();
                }
                Log.e("location", "null");
            } else {
                Log.e("location", location.getLongitude() + "---" + location.getLatitude());
                if (callBack != null) {
                    callBack.latLng(location);
                }
                if (location.getAddrStr() != null) {
                    if (callBack != null) {
                        // The city has its last character dropped, so "Abcd" becomes "Abc"; a null
                        // or empty city becomes an empty string.
                        callBack.address(
                                location.getLatitude(),
                                location.getLongitude(),
                                location.getAddrStr(),
                                TextUtils.isEmpty(location.getCity()) ? "" : location.getCity().substring(0, location.getCity().length() - 1));
                    }
                } else {
                    // The fix has no address, so a reverse geocode of the same coordinates
                    // supplies one; address is then called asynchronously, after latLng.
                    GeoCoder geoCoder = GeoCoder.newInstance();
                    geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
                        @Override
                        public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

                        }

                        @Override
                        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                            String address;
                            String city;
                            // A null or failed result still calls address with the fix's
                            // coordinates, but with an empty address and city.
                            if (reverseGeoCodeResult == null || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
                                address = "";
                                city = "";
                            } else {
                                address = reverseGeoCodeResult.getAddress();
                                city = reverseGeoCodeResult.getAddressDetail().city;
                            }
                            if (callBack != null) {
                                callBack.address(
                                        location.getLatitude(),
                                        location.getLongitude(),
                                        address,
                                        TextUtils.isEmpty(city) ? "" : city.substring(0, city.length() - 1));
                            }
                        }
                    });
                    //反地理编码查询
                    ReverseGeoCodeOption op = new ReverseGeoCodeOption();
                    op.location(new LatLng(location.getLatitude(), location.getLongitude()));
                    geoCoder.reverseGeoCode(op);
                }
            }
        }
    }
}
