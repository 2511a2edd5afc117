/*
 * Sends the driver's task actions (accept, scan handover, finish transport) to the server and
 * fetches task and schedule details for the handover screen. Every request goes through the shared
 * Volley client with an access token parameter. A successful post shows a toast, runs
 * handoverCompleted, sets RESULT_OK and finishes the calling activity. Both flagged error bodies
 * and network errors go to GsonUtil.formatJsonVolleyError and leave the activity open. In
 * handoverCompleted, type 1 starts notifications and restarts location reporting, and any other
 * type sends one location update.
 */
package com.ixtevel.kon.driver.utils;

import android.app.Activity;
import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixtevel.kon.driver.presenter.SendLocationPresenter;
import com.ixtevel.kon.driver.service.LocationService;
import com.ixtevel.kon.driver.service.NotificationService;
import com.ixtevel.kon.driver.utils.sp.AccessTokenUtil;
import com.ixtevel.kon.driver.volley.VolleyHttpClient;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：完成交接
 */
public class HandoverUtil {

    /**
     *
     * @param type 1=接单 其他=完成交接
     */
    public static void handoverCompleted(Context context, int type) {
        // addHandover maps pickup ("1") to 1 and acceptTask passes 1, so both take this branch.
        // Arrival and finishTask pass 2 and take the other.
        if (1 == type) {
            setAcceptTask(context);
        } else {
            setFinishTask(context);
        }
    }

    /**
     * 接单后，启动位置上传服务和消息通知服务
     */
    private static void setAcceptTask(Context context) {
        ServiceUtil.start(context, NotificationService.class);
        // Stopping before starting forces a fresh LocationService instance. Starting an already
        // running service only delivers a new start command to the existing instance.
        ServiceUtil.stop(context, LocationService.class);
        ServiceUtil.start(context, LocationService.class);
    }

    /**
     * 完成交接后，上传位置
     */
    private static void setFinishTask(Context context) {
        // A new presenter is made per call, and init must run before send.
        SendLocationPresenter presenter = new SendLocationPresenter();
        presenter.init(context);
        presenter.send();
    }

    /**
     * 交接信息回调：dataType 0=任务信息，1=调度信息
     */
    public interface Callback {
        void complite(String response, int dataType);
    }

    /**
     * 按原任务id取任务信息和调度信息，各回调一次；扫码时chcode须为该任务的交接码
     */
    public static void doHandover(Activity activity, String orgid, String chcode, String type, Callback callback) {
        // Issues two independent GETs without waiting between them. On success, the callback
        // receives dataType 0 and dataType 1 once each, in either order. A failed request produces
        // no callback for its type, only the error display.
        Map<String, String> params = tokenParams(activity);
        params.put("taskid", orgid);
        get(activity, ApiUrl.GET_TASK_DETAIL, params, callback, 0);
        // Copies the map so the schedule request carries the token and taskid plus chcode and
        // type, without changing the map already handed to the detail request.
        Map<String, String> scheduleParams = new HashMap<>(params);
        scheduleParams.put("chcode", chcode);
        scheduleParams.put("type", type);
        get(activity, ApiUrl.GET_SCHEDULE_INFO, scheduleParams, callback, 1);
    }

    /**
     * 扫码交接：type 1=提货，其他=到货
     */
    public static void addHandover(Activity activity, String taskid, String chcode, String type) {
        Map<String, String> params = tokenParams(activity);
        params.put("taskid", taskid);
        params.put("chcode", chcode);
        params.put("type", type);
        // "1" becomes 1 with the pickup toast. Any other string, including null, becomes 2 with
        // the arrival toast.
        int handoverType = "1".equals(type) ? 1 : 2;
        post(activity, ApiUrl.ADD_HANDOVER, params, handoverType, handoverType == 1 ? "提货成功" : "到货成功");
    }

    /**
     * 接单(按消息id)
     */
    public static void acceptTask(Activity activity, long msgId) {
        Map<String, String> params = tokenParams(activity);
        // The numeric message id is sent as its decimal string form.
        params.put("message_id", msgId + "");
        post(activity, ApiUrl.SCHEDULE_TASK_ACCEPT, params, 1, "接单成功");
    }

    /**
     * 完成运输
     */
    public static void finishTask(Activity activity, String taskid) {
        Map<String, String> params = tokenParams(activity);
        params.put("taskid", taskid);
        post(activity, ApiUrl.SCHEDULE_TASK_FINISH, params, 2, "运输完成");
    }

    private static Map<String, String> tokenParams(Context context) {
        Map<String, String> params = new HashMap<>();
        // The in-memory token is preferred; the stored token is read only when it is null.
        if (StaticParams.access_token != null) {
            params.put("access_token", StaticParams.access_token);
        } else {
            params.put("access_token", AccessTokenUtil.readAccessToken(context).getAccess_token());
        }
        return params;
    }

    private static void get(final Activity activity, String url, Map<String, String> params,
                            final Callback callback, final int dataType) {
        // The raw response goes to the callback with no error-code check, so the caller has to
        // inspect it.
        VolleyHttpClient.getInstance(activity).getJson(url, params, null, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                callback.complite(response, dataType);
            }
        }, errorListener(activity));
    }

    /**
     * 交接成功后提示，启动/上传位置，并以RESULT_OK关闭页面
     */
    private static void post(final Activity activity, String url, Map<String, String> params,
                             final int type, final String message) {
        // A loading dialog is created for each post and passed to the client together with the
        // listeners.
        VolleyHttpClient.getInstance(activity).post(url, params, AlertDialogUtil.loading(activity, "提交中..."),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // A response that CheckErrorCode flags is reported and returns early: no
                        // toast, no service changes, and the activity stays open.
                        if (CheckErrorCode.isErrorCode(response)) {
                            GsonUtil.formatJsonVolleyError(activity, response);
                            return;
                        }
                        ToastUtil.showShortToast(activity, message);
                        handoverCompleted(activity, type);
                        activity.setResult(Activity.RESULT_OK);
                        activity.finish();
                    }
                }, errorListener(activity));
    }

    private static Response.ErrorListener errorListener(final Activity activity) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                GsonUtil.formatJsonVolleyError(activity, error);
            }
        };
    }
}
