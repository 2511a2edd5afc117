/*
 * Uploads a single location point. load converts the Baidu fix back toward GPS coordinates and
 * builds one pipe-delimited location record with a server-adjusted timestamp. It posts that record
 * together with the user id and a flag, then passes the response or the error text to the
 * listener.
 */
package com.ixtevel.kon.driver.model.impl;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.smile.lifeful.OnLoadListener;
import com.ixtevel.kon.driver.base.Constants;
import com.ixtevel.kon.driver.model.OneKeySendLoadModel;
import com.ixtevel.kon.driver.okhttp.OkCallback;
import com.ixtevel.kon.driver.okhttp.OkHttp;
import com.ixtevel.kon.driver.utils.ApiUrl;
import com.ixtevel.kon.driver.utils.Log;
import com.ixtevel.kon.driver.utils.UserUtil;

import java.util.HashMap;
import java.util.Map;

public class OneKeySendModelImpl implements OneKeySendLoadModel {

    private Context context;

    public OneKeySendModelImpl(Context context) {
        this.context = context;
    }

    @Override
    public void load(final OnLoadListener<String> listener, final BDLocation location) {
		/*
		 * 将大地主坐标系的百度坐标转为大众标准坐标
		 */
        double baiduLat = location.getLatitude();
        double baiduLon = location.getLongitude();
        CoordinateConverter converter = new CoordinateConverter();
        converter.from(CoordinateConverter.CoordType.GPS);
        converter.coord(new LatLng(baiduLat, baiduLon));
        LatLng desLatLng = converter.convert();
        // This is the same reversal as in the handover model: the converter's GPS-to-Baidu shift,
        // applied to a point that is already Baidu, is subtracted from it. For example, a shift of
        // +0.006 in latitude gives lat = baiduLat - 0.006.
        double lat = 2 * location.getLatitude() - desLatLng.latitude;
        double lng = 2 * location.getLongitude() - desLatLng.longitude;
        Map<String, Object> params = new HashMap<>();
        params.put("uid", UserUtil.getUserId(context));
		/* 不检查坐标点间的运动速度等 */
        params.put("skip_pace_check", 1);
        StringBuilder builder = new StringBuilder("");
        // Record order is radius|longitude|latitude|altitude|direction|speed|seconds|0; direction
        // is always sent as 0.0 here, and the converted lng and lat take the place of the raw
        // coordinates.
        builder.append(location.getRadius())
                .append("|")
                .append(lng)
                .append("|")
                .append(lat)
                .append("|")
                .append(location.getAltitude())
                .append("|")
                .append(0f)
                .append("|")

                .append(location.getSpeed())
                .append("|")
                .append(System.currentTimeMillis() / 1000 + Constants.diffTime)
                .append("|")
                .append(0);
        // The timestamp is local seconds plus Constants.diffTime as set by the GPS time check, so
        // with a diffTime of 10 a local 5000 is sent as 5010; if that check has not set it,
        // whatever diffTime already holds is added.
        params.put("locations", builder.toString());
        Log.d("upload", "上传秀足迹数据中" + builder.toString());
        OkHttp.post(context, ApiUrl.SEND_LOCATION, params, new OkCallback() {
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
