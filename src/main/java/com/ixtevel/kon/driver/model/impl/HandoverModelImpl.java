/*
 * Records a handover for a task and attaches the device's position when one can be found. load
 * starts a BDLocationUtil lookup. Its latLng callback converts the Baidu coordinates back toward
 * plain GPS and calls addHandover, while its fail callback calls addHandover with a longitude and
 * latitude of 0. addHandover builds the form, posts it, and passes the raw response or the error
 * text to the listener.
 */
package com.ixtevel.kon.driver.model.impl;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.smile.lifeful.OnLoadLifefulListener;
import com.smile.lifeful.OnLoadListener;
import com.ixtevel.kon.driver.model.HandoverLoadModel;
import com.ixtevel.kon.driver.okhttp.OkCallback;
import com.ixtevel.kon.driver.okhttp.OkHttp;
import com.ixtevel.kon.driver.utils.ApiUrl;
import com.ixtevel.kon.driver.utils.BDLocationUtil;
import com.ixtevel.kon.driver.utils.Log;

import java.util.HashMap;
import java.util.Map;

public class HandoverModelImpl implements HandoverLoadModel {

    private Context context;

    public HandoverModelImpl(Context context) {
        this.context = context;
    }

    @Override
    public void load(final OnLoadLifefulListener<String> listener, final long taskId, final long rootId, final int type, final String chcode) {
        // Only the latLng and fail callbacks lead to a post; the address callback does nothing.
        new BDLocationUtil(context, new BDLocationUtil.CallBack() {
            @Override
            public void address(double lat, double lng, String address, String city) {
            }

            @Override
            public void latLng(BDLocation location) {
                double baiduLat = location.getLatitude();
                double baiduLon = location.getLongitude();
                // approximate inverse of the GPS -> Baidu conversion
                CoordinateConverter converter = new CoordinateConverter();
                converter.from(CoordinateConverter.CoordType.GPS);
                converter.coord(new LatLng(baiduLat, baiduLon));
                LatLng desLatLng = converter.convert();
                // Converting the Baidu point as if it were GPS shifts it by about the GPS-to-Baidu
                // offset, and subtracting that shift from the original moves it back: if the
                // converter adds 0.006 to the latitude, lat becomes baiduLat minus 0.006.
                double lat = 2 * baiduLat - desLatLng.latitude;
                double lng = 2 * baiduLon - desLatLng.longitude;
                Log.d("lat", lat + "---" + lng);
                // The arguments go in longitude-then-latitude order to match addHandover's
                // parameter list.
                addHandover(listener, taskId, rootId, type, chcode, lng, lat);
            }
            @Override
            public void fail() {
                addHandover(listener, taskId, rootId, type, chcode, 0, 0);
            }
        });

    }
    private void addHandover(final OnLoadListener<String> listener, long taskId, long rootId, int type, String chcode, double longitude, double latitude) {
        Map<String, Object> params = new HashMap<>();
        params.put("taskid", taskId);
        params.put("root_id", rootId);
        // A null or empty chcode is sent as an empty string so the key is always present; isok is
        // always sent as 1.
        params.put("chcode", TextUtils.isEmpty(chcode)?"":chcode);
        params.put("type", type);
        params.put("isok", 1);
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        OkHttp.post(context, ApiUrl.ADD_HANDOVER, params, new OkCallback() {
            @Override
            public void onResponse(String response) {
                if (listener != null) {
                    listener.onSuccess(response);
                }
            }

            @Override
            public void onFailure(String error) {
                if (listener != null) {
                    listener.onError(error);
                }
            }
        });
    }
}
