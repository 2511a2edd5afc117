/*
 * Fetches task statistics from the server for an interval taken from the cached GPS config and
 * delivers the parsed TaskHome to the listener. Failures are forwarded as onError text.
 */
package com.ixtevel.kon.driver.model.impl;

import android.content.Context;

import com.google.gson.Gson;
import com.smile.lifeful.OnLoadLifefulListener;
import com.ixtevel.kon.driver.model.TaskHomeLoadModel;
import com.ixtevel.kon.driver.model.entity.ConfigGPS;
import com.ixtevel.kon.driver.model.entity.TaskHome;
import com.ixtevel.kon.driver.okhttp.OkCallback;
import com.ixtevel.kon.driver.okhttp.OkHttp;
import com.ixtevel.kon.driver.utils.ApiUrl;
import com.ixtevel.kon.driver.utils.PrefJsonUtil;

import java.util.HashMap;
import java.util.Map;

public class TaskHomeModelImpl implements TaskHomeLoadModel {

    private Context context;

    public TaskHomeModelImpl(Context context) {
        this.context = context;
    }

    @Override
    public void load(final OnLoadLifefulListener<TaskHome> listener) {

        Map<String, Object> map = new HashMap<String, Object>();
        ConfigGPS configGPS = PrefJsonUtil.getConfigGPS(context);
        int mode_range;
        // A cached non-zero max_work_mode_range wins; a missing config or a value of 0 falls back
        // to 432000.
        if (configGPS != null && configGPS.getMax_work_mode_range() != 0) {
            mode_range = configGPS.getMax_work_mode_range();
        } else {
            mode_range = 432000;
        }
        map.put("interval", mode_range);
        // m is always sent as 1, alongside the interval.
        map.put("m", 1);
        OkHttp.get(context, ApiUrl.MY_TASK_STATISTICS, map, new OkCallback() {
                    @Override
                    public void onResponse(String result) {
                        // The reply is parsed straight into TaskHome with Gson; no fields are
                        // checked or cached here.
                        TaskHome bean = new Gson().fromJson(result,
                                TaskHome.class);
                        if (listener != null) {
                            listener.onSuccess(bean);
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
