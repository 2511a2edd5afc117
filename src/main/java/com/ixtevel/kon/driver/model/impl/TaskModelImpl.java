/*
 * Builds query parameters for the task-list endpoint ApiUrl.SEARCH_TASK_LIST in several load
 * overloads and sends each as a GET through OkHttp. Gson parses the JSON body into a TaskBean, and
 * the result goes to the caller's listener; a failure passes the raw response string to onError.
 * The scan overload and both paging overloads take their interval from the ConfigGPS that
 * VersionModelImpl stores in preferences. The calendar overload turns each task into pickup and
 * delivery entries for one day and sorts them by time. The only shared state is the Context.
 */
package com.ixtevel.kon.driver.model.impl;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.smile.lifeful.OnLoadLifefulListener;
import com.smile.lifeful.OnLoadListener;
import com.ixtevel.kon.driver.model.TaskLoadModel;
import com.ixtevel.kon.driver.model.entity.CalendarTask;
import com.ixtevel.kon.driver.model.entity.ConfigGPS;
import com.ixtevel.kon.driver.model.entity.TaskBase;
import com.ixtevel.kon.driver.model.entity.TaskBean;
import com.ixtevel.kon.driver.okhttp.OkCallback;
import com.ixtevel.kon.driver.okhttp.OkHttp;
import com.ixtevel.kon.driver.utils.ApiUrl;
import com.ixtevel.kon.driver.utils.DateFormatUtil;
import com.ixtevel.kon.driver.utils.PrefJsonUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskModelImpl implements TaskLoadModel {

    /**
     * Passed to every OkHttp call and used for the PrefJsonUtil lookups, so it must outlive any
     * request still in flight.
     */
    private Context context;

    public TaskModelImpl(Context context) {
        this.context = context;
    }

    /**
     * Search and list overload. Empty q, sortBy and sortDesc are left out of the request entirely,
     * as is a status of 0. The full TaskBean is passed on, including its paging fields.
     */
    @Override
    public void load(final OnLoadLifefulListener<TaskBean> listener, int page, String q, int status, String sortBy, String sortDesc) {
        Map<String, Object> params = new HashMap<>();

        params.put("page", page);
        // The page size is fixed at 10 here, unlike the paging overloads below, where the caller
        // supplies it.
        params.put("pagesize", 10);

        if (!TextUtils.isEmpty(q))
            params.put("q", q);
        // A status of 0 means no status filter, so the key is not sent at all.
        if (status != 0)
            params.put("status", status);
        if (!TextUtils.isEmpty(sortDesc))
            params.put("sort_desc", sortDesc);
        if (!TextUtils.isEmpty(sortBy))
            params.put("sort_by", sortBy);

        OkHttp.get(context, ApiUrl.SEARCH_TASK_LIST, params, new OkCallback() {
            @Override
            public void onResponse(String response) {
                // The body is parsed only when someone is listening, so with a null listener the
                // response is discarded unread.
                if (listener != null) {
                    // If Gson cannot parse the body it throws here, and the listener receives
                    // neither onSuccess nor onError.
                    TaskBean taskBean = new Gson().fromJson(response, TaskBean.class);
                    listener.onSuccess(taskBean);
                }
            }

            @Override
            public void onFailure(String response) {
                if (listener != null) {
                    listener.onError(response);
                }
            }
        });
    }

    // 扫描任务
    @Override
    public void load(final OnLoadLifefulListener<List<TaskBase>> listener, String scno, String orderNo) {
        // Scan lookup by scno and/or orderNo, limited to tasks with status 10 or 20 inside the
        // configured interval. Only the task list is delivered, not the TaskBean wrapper.
        Map<String, Object> params = new HashMap<>();

        ConfigGPS config = PrefJsonUtil.getConfigGPS(context);
        // The default window is 5 * 24 * 3600 = 432000. It is replaced only when a stored
        // ConfigGPS exists and its max_work_mode_range is non-zero, so both a missing config and a
        // 0 value fall back to 432000.
        int max_work_rang = 5 * 24 * 3600;
        if (config != null && config.getMax_work_mode_range() != 0) {
            max_work_rang = config.getMax_work_mode_range();
        }

        // The bracket-indexed keys send the two status codes as separate parameters, one for each
        // array slot.
        params.put("status[0]", 10);
        params.put("status[1]", 20);
        // Either identifier may be empty. When both are empty, only the status, interval and sort
        // filters remain.
        if (!TextUtils.isEmpty(scno))
            params.put("scno", scno);
        if (!TextUtils.isEmpty(orderNo))
            params.put("orderno", orderNo);
        // strict and interval_unit are sent as fixed values of 1. Results are requested in
        // ascending pickup_time order.
        params.put("strict", 1);
        params.put("interval_unit", 1);
        params.put("interval", max_work_rang);
        params.put("sort_by", "pickup_time");
        params.put("sort_desc", "asc");

        OkHttp.get(context, ApiUrl.SEARCH_TASK_LIST, params, new OkCallback() {
            @Override
            public void onResponse(String response) {
                if (listener != null) {
                    TaskBean taskBean = new Gson().fromJson(response, TaskBean.class);
                    // Only getData() is forwarded, so the caller loses any paging information the
                    // response carried.
                    listener.onSuccess(taskBean.getData());
                }
            }

            @Override
            public void onFailure(String response) {
                if (listener != null) {
                    listener.onError(response);
                }
            }
        });
    }

    /**
     * Same request as the OnLoadLifefulListener overload further down, with the same status,
     * show_more, gps_type and interval parameters. Only the listener type differs, so a change to
     * one usually needs the same change in the other.
     */
    @Override
    public void load(final OnLoadListener<TaskBean> listener, int page, int pageSize) {
        Map<String, Object> params = new HashMap<>();

        ConfigGPS config = PrefJsonUtil.getConfigGPS(context);
        // The interval is resolved the same way as in the scan overload: 432000 unless the stored
        // ConfigGPS has a non-zero max_work_mode_range.
        int max_work_rang = 5 * 24 * 3600;
        if (config != null && config.getMax_work_mode_range() != 0) {
            max_work_rang = config.getMax_work_mode_range();
        }

        params.put("status[0]", 10);
        params.put("status[1]", 20);
        // show_more and gps_type are fixed at 1 and 2. No search text or sort keys are sent in
        // this overload.
        params.put("show_more", 1);
        params.put("gps_type", 2);
        params.put("pagesize", pageSize); // 每页数量
        params.put("page", page);
        params.put("interval_unit", 1);
        params.put("interval", max_work_rang);

        OkHttp.get(context, ApiUrl.SEARCH_TASK_LIST, params, new OkCallback() {
            @Override
            public void onResponse(String response) {
                if (listener != null) {
                    TaskBean taskBean = new Gson().fromJson(response, TaskBean.class);
                    listener.onSuccess(taskBean);
                }
            }

            @Override
            public void onFailure(String response) {
                if (listener != null) {
                    listener.onError(response);
                }
            }
        });
    }

    /**
     * Twin of the OnLoadListener overload above, kept parameter-for-parameter identical, for
     * callers that hold an OnLoadLifefulListener.
     */
    @Override
    public void load(final OnLoadLifefulListener<TaskBean> listener, int page, int pageSize) {
        Map<String, Object> params = new HashMap<>();

        ConfigGPS config = PrefJsonUtil.getConfigGPS(context);
        int max_work_rang = 5 * 24 * 3600;
        if (config != null && config.getMax_work_mode_range() != 0) {
            max_work_rang = config.getMax_work_mode_range();
        }

        params.put("status[0]", 10);
        params.put("status[1]", 20);
        params.put("show_more", 1);
        params.put("gps_type", 2);
        params.put("pagesize", pageSize); // 每页数量
        params.put("page", page);
        params.put("interval_unit", 1);
        params.put("interval", max_work_rang);

        OkHttp.get(context, ApiUrl.SEARCH_TASK_LIST, params, new OkCallback() {
            @Override
            public void onResponse(String response) {
                if (listener != null) {
                    TaskBean taskBean = new Gson().fromJson(response, TaskBean.class);
                    listener.onSuccess(taskBean);
                }
            }

            @Override
            public void onFailure(String response) {
                if (listener != null) {
                    listener.onError(response);
                }
            }
        });
    }


    // 运单日历
    @Override
    public void load(final OnLoadLifefulListener<List<CalendarTask>> listener, final String Day) {
        // Calendar overload. Day is compared with dates formatted as "yyyyMMdd", so it must be in
        // that form, and it must not be null because Day.equals is called on it. Only page 1 with
        // 500 items is requested, so tasks beyond the first 500 returned never appear.
        Map<String, Object> params = new HashMap<>();
        params.put("calendar_day", Day);
        params.put("page", 1);
        params.put("pagesize", 500);
        OkHttp.get(context, ApiUrl.SEARCH_TASK_LIST, params, new OkCallback() {
            @Override
            public void onResponse(String response) {
                // Built fresh for each response. It stays empty if no task's pickup or delivery
                // date matches Day.
                List<CalendarTask> calendarTaskList = new ArrayList<>();
                // Unlike the other overloads, parsing and building the list happen before the
                // listener null check.
                TaskBean taskBean = new Gson().fromJson(response, TaskBean.class);
                for (TaskBase taskbase : taskBean.getData()) {
                    // p and d are the task's pickup and delivery dates as yyyyMMdd strings, ready
                    // for direct string comparison with Day.
                    String p = DateFormatUtil.formatDate("yyyyMMdd", taskbase.getPickup_time());
                    String d = DateFormatUtil.formatDate("yyyyMMdd", taskbase.getDelivery_time());

                    // Only statuses 10, 20 and 40 produce entries; any other status is skipped.
                    // Each task can add up to two entries: a pickup entry (goods_status 1) when p
                    // equals Day and a delivery entry (goods_status 2) when d equals Day. A task
                    // whose pickup and delivery fall on the same Day therefore appears twice.
                    switch (taskbase.getStatus()) {
                        // Status 10: both the pickup entry and the delivery entry get goods_finish
                        // 0.
                        case 10:
                            if (Day.equals(p)) {
                                CalendarTask calendarTask = new CalendarTask();
                                calendarTask.setTime(taskbase.getPickup_time());
                                calendarTask.setGoods_status(1);
                                calendarTask.setGoods_finish(0);
                                // Pickup entries copy the seller into buyer and the start city
                                // into end_city. Delivery entries use the buyer and the end city
                                // instead.
                                calendarTask.setBuyer(taskbase.getSeller());
                                calendarTask.setName(taskbase.getName());
                                calendarTask.setOrderno(taskbase.getOrderno());
                                calendarTask.setOrigtaskid(taskbase.getOrigtaskid());
                                calendarTask.setQuantity(taskbase.getQuantity());
                                calendarTask.setVolume(taskbase.getVolume());
                                calendarTask.setWeight(taskbase.getWeight());
                                calendarTask.setSpecification(taskbase.getSpecification());
                                calendarTask.setEnd_city(taskbase.getStart_city());
                                calendarTaskList.add(calendarTask);
                            }
                            if (Day.equals(d)) {
                                CalendarTask calendarTask = new CalendarTask();
                                calendarTask.setTime(taskbase.getDelivery_time());
                                calendarTask.setGoods_status(2);
                                calendarTask.setGoods_finish(0);
                                calendarTask.setBuyer(taskbase.getBuyer());
                                calendarTask.setName(taskbase.getName());
                                calendarTask.setOrderno(taskbase.getOrderno());
                                calendarTask.setOrigtaskid(taskbase.getOrigtaskid());
                                calendarTask.setQuantity(taskbase.getQuantity());
                                calendarTask.setVolume(taskbase.getVolume());
                                calendarTask.setWeight(taskbase.getWeight());
                                calendarTask.setSpecification(taskbase.getSpecification());
                                calendarTask.setEnd_city(taskbase.getEnd_city());
                                calendarTaskList.add(calendarTask);
                            }
                            break;

                        // Status 20: the pickup entry gets goods_finish 1 and the delivery entry
                        // gets goods_finish 0.
                        case 20:
                            if (Day.equals(p)) {
                                CalendarTask calendarTask = new CalendarTask();
                                calendarTask.setTime(taskbase.getPickup_time());
                                calendarTask.setGoods_status(1);
                                calendarTask.setGoods_finish(1);
                                calendarTask.setBuyer(taskbase.getSeller());
                                calendarTask.setName(taskbase.getName());
                                calendarTask.setOrderno(taskbase.getOrderno());
                                calendarTask.setOrigtaskid(taskbase.getOrigtaskid());
                                calendarTask.setQuantity(taskbase.getQuantity());
                                calendarTask.setVolume(taskbase.getVolume());
                                calendarTask.setWeight(taskbase.getWeight());
                                calendarTask.setSpecification(taskbase.getSpecification());
                                calendarTask.setEnd_city(taskbase.getStart_city());
                                calendarTaskList.add(calendarTask);
                            }
                            if (Day.equals(d)) {
                                CalendarTask calendarTask = new CalendarTask();
                                calendarTask.setTime(taskbase.getDelivery_time());
                                calendarTask.setGoods_status(2);
                                calendarTask.setGoods_finish(0);
                                calendarTask.setBuyer(taskbase.getBuyer());
                                calendarTask.setName(taskbase.getName());
                                calendarTask.setOrderno(taskbase.getOrderno());
                                calendarTask.setOrigtaskid(taskbase.getOrigtaskid());
                                calendarTask.setQuantity(taskbase.getQuantity());
                                calendarTask.setVolume(taskbase.getVolume());
                                calendarTask.setWeight(taskbase.getWeight());
                                calendarTask.setSpecification(taskbase.getSpecification());
                                calendarTask.setEnd_city(taskbase.getEnd_city());
                                calendarTaskList.add(calendarTask);
                            }
                            break;
                        // Status 40: both entries get goods_finish 1.
                        case 40:

                            if (Day.equals(p)) {
                                CalendarTask calendarTask = new CalendarTask();
                                calendarTask.setTime(taskbase.getPickup_time());
                                calendarTask.setGoods_status(1);
                                calendarTask.setGoods_finish(1);
                                calendarTask.setBuyer(taskbase.getSeller());
                                calendarTask.setName(taskbase.getName());
                                calendarTask.setOrderno(taskbase.getOrderno());
                                calendarTask.setOrigtaskid(taskbase.getOrigtaskid());
                                calendarTask.setQuantity(taskbase.getQuantity());
                                calendarTask.setVolume(taskbase.getVolume());
                                calendarTask.setWeight(taskbase.getWeight());
                                calendarTask.setSpecification(taskbase.getSpecification());
                                calendarTask.setEnd_city(taskbase.getStart_city());
                                calendarTaskList.add(calendarTask);
                            }
                            if (Day.equals(d)) {
                                CalendarTask calendarTask = new CalendarTask();
                                calendarTask.setTime(taskbase.getDelivery_time());
                                calendarTask.setGoods_status(2);
                                calendarTask.setGoods_finish(1);
                                calendarTask.setBuyer(taskbase.getBuyer());
                                calendarTask.setName(taskbase.getName());
                                calendarTask.setOrderno(taskbase.getOrderno());
                                calendarTask.setOrigtaskid(taskbase.getOrigtaskid());
                                calendarTask.setQuantity(taskbase.getQuantity());
                                calendarTask.setVolume(taskbase.getVolume());
                                calendarTask.setWeight(taskbase.getWeight());
                                calendarTask.setSpecification(taskbase.getSpecification());
                                calendarTask.setEnd_city(taskbase.getEnd_city());
                                calendarTaskList.add(calendarTask);
                            }
                            break;
                    }
                }
                // Sorts ascending by time. Collections.sort is stable, so entries with equal times
                // keep their insertion order; for one task, that puts the pickup entry before the
                // delivery entry.
                Collections.sort(calendarTaskList, new Comparator<CalendarTask>() {
                    public int compare(CalendarTask o1, CalendarTask o2) {
                        return o1.getTime() > o2.getTime() ? 1
                                : o1.getTime() == o2.getTime() ? 0 : -1;
                    }
                });
                // The null check comes only after all the work, so with no listener the built list
                // is simply dropped.
                if (listener != null) {
                    listener.onSuccess(calendarTaskList);
                }
            }

            @Override
            public void onFailure(String response) {
                if (listener != null) {
                    listener.onError(response);
                }
            }
        });
    }
}
