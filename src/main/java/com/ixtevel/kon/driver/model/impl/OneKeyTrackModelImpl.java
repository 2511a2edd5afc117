/*
 * Fetches the recorded track of one shared task from the server and turns it into LocationTrack
 * points for the listener. load builds the query, OkHttp.get runs it, and the callback parses the
 * reply with Gson into TaskTrack. It then converts each raw string array of the location list into
 * a LocationTrack and passes the result to onSuccess. Transport failures go to onError, and both
 * callbacks skip the listener when it is null.
 */
package com.ixtevel.kon.driver.model.impl;

import android.content.Context;

import com.google.gson.Gson;
import com.smile.lifeful.OnLoadLifefulListener;
import com.ixtevel.kon.driver.model.OneKeyTrackLoadModel;
import com.ixtevel.kon.driver.model.entity.LocationTrack;
import com.ixtevel.kon.driver.model.entity.TaskTrack;
import com.ixtevel.kon.driver.okhttp.OkCallback;
import com.ixtevel.kon.driver.okhttp.OkHttp;
import com.ixtevel.kon.driver.utils.ApiUrl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OneKeyTrackModelImpl implements OneKeyTrackLoadModel {

    private Context context;

    public OneKeyTrackModelImpl(Context context) {
        this.context = context;
    }

    @Override
    public void load(final OnLoadLifefulListener<List<LocationTrack>> listener, long userID, long mTaskID) {
        Map<String, Object> map = new HashMap<String, Object>();
        // user_id is sent only for a positive id; with 0 or a negative id the request carries
        // share_id alone.
        if (userID > 0) {
            map.put("user_id", userID);
        }
        map.put("share_id", mTaskID);
        OkHttp.get(context, ApiUrl.GPS_FOOTPRINT_DETAIL, map, new OkCallback() {
            @Override
            public void onResponse(String result) {
                TaskTrack taskTrack = new Gson().fromJson(result, TaskTrack.class);
                // A missing location list is replaced by an empty one, so the listener then gets
                // an empty list rather than null.
                List<String[]> positionList = taskTrack.getLocList() != null ? taskTrack.getLocList() : new ArrayList<String[]>();
                List<LocationTrack> list = new ArrayList<>();
                // Each entry: [0] latitude, [1] longitude, [2] text, [3] time, [4] flag
                for (String[] string : positionList) {
                    // Each entry needs at least five fields. An entry with a missing or
                    // non-numeric field is skipped. The id is always
                    // 0.
                    try {
                        // Arguments map to id 0, time from index 3, latitude from 0, longitude
                        // from 1, text from 2 and flag from 4 as an int. For example
                        // ["31.2","121.5","a","60","1"] gives time 60, latitude 31.2 and longitude
                        // 121.5.
                        LocationTrack bean = new LocationTrack((long) 0, Long.parseLong(string[3]), Double.parseDouble(string[0]), Double.parseDouble(string[1]), string[2], Integer.parseInt(string[4]));
                        list.add(bean);
                    } catch (RuntimeException e) {
                        // skip this point
                    }
                }
                if (listener != null) {
                    listener.onSuccess(list);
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
