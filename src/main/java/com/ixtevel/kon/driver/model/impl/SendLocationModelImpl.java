/*
 * Uploads the GPS points buffered in the local database. load builds a time window around the
 * current time from the cached ConfigGPS limits or the Constants defaults, deletes stored points
 * outside it and encodes the rest as pipe-separated strings. It posts them either in one request
 * or in sequential 60-entry batches. Each successful reply deletes the points it carried; for the
 * single request or the last batch it also stores an UploadTime and calls onSuccess. Points from a
 * failed request remain stored for a later load.
 */
package com.ixtevel.kon.driver.model.impl;

import android.content.Context;

import com.smile.lifeful.OnLoadListener;
import com.ixtevel.kon.driver.base.Constants;
import com.ixtevel.kon.driver.db.DBManager;
import com.ixtevel.kon.driver.model.LoadModel;
import com.ixtevel.kon.driver.model.entity.ConfigGPS;
import com.ixtevel.kon.driver.model.entity.LocationData;
import com.ixtevel.kon.driver.model.entity.UploadTime;
import com.ixtevel.kon.driver.okhttp.OkHttp;
import com.ixtevel.kon.driver.okhttp.UploadCallback;
import com.ixtevel.kon.driver.utils.ApiUrl;
import com.ixtevel.kon.driver.utils.Log;
import com.ixtevel.kon.driver.utils.PrefJsonUtil;
import com.ixtevel.kon.driver.utils.UserUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SendLocationModelImpl implements LoadModel {

    private Context context;

    public SendLocationModelImpl(Context context) {
        this.context = context;
    }

    @Override
    public void load(final OnLoadListener<String> listener) {

        // Current time in seconds plus Constants.diffTime; the accepted window below is built
        // around this value.
        final long time_latest = (System.currentTimeMillis() / 1000) + Constants.diffTime;
        long max_time_to_future;
        long max_time_to_history;
        ConfigGPS bean = PrefJsonUtil.getConfigGPS(context);
        // Configured limits are used when at least one is non-zero; future 300 and history 0 give
        // a window from now to now+300. When the config is absent or both limits are 0, the
        // Constants defaults apply.
        if (bean != null && (bean.getMax_time_to_future() != 0 || bean.getMax_time_to_history() != 0)) {
            max_time_to_future = time_latest + bean.getMax_time_to_future();
            max_time_to_history = time_latest - bean.getMax_time_to_history();
        } else {
            max_time_to_future = time_latest + Constants.MAX_TIME_TO_FUTURE;
            max_time_to_history = time_latest - Constants.MAX_TIME_TO_HISTORY;
        }
        // Drop stored locations whose time is outside the accepted window
        List<LocationData> preList = DBManager.getLocation();
        for (LocationData locationData : preList) {
            // Both bounds are inclusive, so a point exactly at either edge is kept.
            if (!((locationData.getTime() >= max_time_to_history) && (locationData.getTime() <= max_time_to_future))) {
                DBManager.deleteLocation(locationData.getTime());
            }
        }
        // Re-read after the purge so only points inside the window are uploaded. With none left,
        // nothing is sent and the listener is never called.
        final List<LocationData> list = DBManager.getLocation();
        if (list != null && list.size() != 0) {
            final List<String> dataList = new ArrayList<>();
            for (LocationData locationData : list) {
                // Each point becomes
                // accuracy|longitude|latitude|altitude|bearing|speed|time|provider.
                dataList.add(locationData.getAccuracy() + "|" + locationData.getLongitude() + "|"
                        + locationData.getLatitude() + "|" + locationData.getAltitude() + "|"
                        + locationData.getBearing() + "|" + locationData.getSpeed() + "|"
                        + locationData.getTime() + "|" + locationData.getProvider());
            }
            Map<String, Object> map = new HashMap<>();
            map.put("uid", UserUtil.getUserId(context));
            StringBuilder builder = new StringBuilder("");
            final int size = dataList.size();
            // Fewer than 100 points go out in a single request.
            if (size < 100) {
                for (int i = 0; i < size; i++) {
                    // The replace calls turn provider gps into 1 and network into 2 across the
                    // whole entry. Each entry ends with a comma, so two points a and b give the
                    // field value "a,b," with a trailing comma.
                    builder.append(dataList.get(i).replace("gps", "1").replace("network", "2")).append(",");
                }
                map.put("locations", builder.toString());
                OkHttp.post(context, ApiUrl.SEND_LOCATION, map, new UploadCallback() {
                    @Override
                    public void onResponse(String result) {
                        Log.d("upload", "上传数据返回结果：" + result);
                        UploadTime bean = new UploadTime();
                        // The recorded count is the number of points sent, and the time is in
                        // milliseconds.
                        bean.setUploadNumber(size);
                        bean.setUploadTime(System.currentTimeMillis());
                        PrefJsonUtil.setUpload(context, bean);
                        // The uploaded locations are cleared only after a successful reply. On
                        // failure they stay for the next attempt.
                        for (LocationData sent : list) {
                            DBManager.deleteLocation(sent.getTime());
                        }
                        if (!dataList.isEmpty()) {
                            dataList.clear();
                        }
                        if (listener != null) {
                            listener.onSuccess(result);
                        }
                    }

                    @Override
                    public void onFailure(String result) {
                        if (listener != null) {
                            listener.onError(result);
                        }
                    }
                });
            } else {
                // Upload in batches of 60 entries, two seconds apart
                final int num = size % 60 == 0 ? size / 60 : size / 60 + 1;

                for (int j = 1; j <= num; j++) {
                    try {
                        // The sleep runs on the calling thread before every batch, the first one
                        // included, so 130 points block it for at least six seconds.
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    StringBuilder stringBuilder = new StringBuilder("");
                    // The last batch runs up to size; earlier ones cover exactly 60 entries
                    // starting at (j-1)*60.
                    if (j == num) {
                        for (int k = (j - 1) * 60; k < size; k++) {
                            stringBuilder.append(dataList.get(k).replace("gps", "1").replace("network", "2")).append(",");
                        }
                    } else {
                        for (int k = (j - 1) * 60; k < j * 60; k++) {
                            stringBuilder.append(dataList.get(k).replace("gps", "1").replace("network", "2")).append(",");
                        }
                    }
                    // The same map, with its uid, is reused for every batch, and only the
                    // locations entry is swapped.
                    if (map.containsKey("locations")) {
                        map.remove("locations");
                    }

                    map.put("locations", stringBuilder.toString());

                    // The callback needs a final copy of j to know which slice of list its reply
                    // covers.
                    final int finalJ = j;
                    OkHttp.post(context, ApiUrl.SEND_LOCATION, map, new UploadCallback() {
                        @Override
                        public void onResponse(String result) {
                            Log.d("", "上传数据返回结果：" + result);
                            // Each batch's reply clears the locations of that batch. Only the last
                            // batch's reply records the upload and reports success. Each failed
                            // batch calls onError, so it can fire more than once.
                            for (int k = (finalJ - 1) * 60; k < Math.min(finalJ * 60, size); k++) {
                                DBManager.deleteLocation(list.get(k).getTime());
                            }
                            if (finalJ == num) {
                                UploadTime bean = new UploadTime();
                                // The recorded count is the total across all batches, not the size
                                // of the last batch.
                                bean.setUploadNumber(size);
                                bean.setUploadTime(System.currentTimeMillis());
                                PrefJsonUtil.setUpload(context, bean);
                                if (listener != null) {
                                    listener.onSuccess(result);
                                }
                            }
                        }

                        @Override
                        public void onFailure(String result) {
                            if (listener != null) {
                                listener.onError(result);
                            }
                        }
                    });
                }
            }
        }
    }
}
