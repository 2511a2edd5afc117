/*
 * Uploads location rows buffered in the local database to the server: one request for fewer than
 * 100 rows, otherwise groups of 60. sendLocation reads the stored token and every row, turns the
 * rows into a comma-terminated locations string, and posts it with the access token and uid. Each
 * successful response records the upload time and cumulative row count. The database rows are
 * deleted only after the single request, or every group, has succeeded. When a dialog message is
 * passed, outcomes reach the UploadCallBack as codes 1 to 6.
 */
package com.ixtevel.kon.driver.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixtevel.kon.driver.base.UploadCallBack;
import com.ixtevel.kon.driver.db.DBManager;
import com.ixtevel.kon.driver.entity.AccessToken;
import com.ixtevel.kon.driver.model.entity.UploadTime;
import com.ixtevel.kon.driver.utils.sp.AccessTokenUtil;
import com.ixtevel.kon.driver.utils.sp.LocationUploadUtil;
import com.ixtevel.kon.driver.volley.VolleyHttpClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 上传数据库中保存的定位信息
 */
public class SendLocationUtil {

    /**
     * Must be set through setOnUploadListener before sendLocation is called with a non-null msg,
     * because sendMessage calls it without a null check.
     */
    private UploadCallBack uploadCallBack;
    private Context context;
    private Activity activity;
    private int index;
    private DBManager dbManager;
    /**
     * Payload built from the rows; reset to empty after each request is queued or answered.
     */
    private String locations = "";
    private Map<String, String> params;
    private List<String> dataList;
    private AccessToken accessToken;
    private UploadTime uploadTimeEntity;
    private long uploadTime = 0;
    /**
     * Rows sent by this instance, added to on every sendLocation call and written on success. Two
     * calls with 30 and 40 rows record 70 after the second.
     */
    private int sendNumber = 0;
    /**
     * Number of 60-row groups in the current batched upload.
     */
    private int count = 0;
    /**
     * Successful group responses so far; compared with count to decide when the database is
     * cleared.
     */
    private int successNumber = 0;
    /**
     * Fewer rows than this go in one request; this many or more are split into EVERY_COUNT-sized
     * groups.
     */
    private static final int MAX_COUNT = 100;
    private static final int EVERY_COUNT = 60;

    public SendLocationUtil(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    /**
     * 上传离线的定位信息
     *
     * @param msg 加载的对话框信息
     */
    public void sendLocation(final String msg) {

        // With msg null the method runs silently. The precondition checks and every callback are
        // skipped, and only a missing token stops it.
        accessToken = AccessTokenUtil.readAccessToken(context);
        dbManager = new DBManager(context);
        dataList = dbManager.query();
        Dialog dialog = null;

        if (msg != null) {

            // The loading dialog is handed to each post; the early returns below report through
            // the callback instead.
            dialog = AlertDialogUtil.loading(activity, msg);

            if (!NetWorkUtil.isNetworkAvailable(context)) {
                sendMessage(1, "网络不可用！");
                return;
            }
            if (accessToken == null) {
                sendMessage(2, "accessToken不存在！");
                return;
            }
            if (!dbManager.isDbOpen()) {
                sendMessage(3, "数据库已关闭！");
                return;
            }
            if (dataList.isEmpty()) {
                sendMessage(4, "没有定位数据！");
                return;
            }
        }

        if (accessToken == null) {
            return;
        }

        uploadTimeEntity = new UploadTime();

        params = new HashMap<String, String>();
        params.put("access_token", accessToken.getAccess_token());
        params.put("uid", accessToken.getUid() + "");

        // Added before any response arrives, so rows from a failed attempt still count toward the
        // number a later success records.
        final int listLng = dataList.size();
        sendNumber = sendNumber + listLng;
        if (listLng < MAX_COUNT) {
            for (int i = 0; i < listLng; i++) {
                // Each row has "gps" replaced by 1 and "network" by 2 and gets a trailing comma,
                // so rows A and B give "A,B,". For example, 40 rows make one request with 40
                // entries.
                locations = locations + dataList.get(i).replace("gps", "1")
                        .replace("network", "2") + ",";
            }
            System.out.println("字符串长度-->" + locations.length());
            params.put("locations", locations);
            Log.d("", "上传定位数据中");
            VolleyHttpClient.getInstance(context).post(ApiUrl.SEND_LOCATION, params,
                    dialog, new Response.Listener<String>() {
                        @Override
                        public void onResponse(String s) {

                            Log.d("", "上传数据返回结果：" + s.toString());
                            uploadTime = System.currentTimeMillis();
                            uploadTimeEntity.setUploadTime(uploadTime);
                            uploadTimeEntity.setUploadNumber(sendNumber);
                            LocationUploadUtil.writeUpload(context, uploadTimeEntity);
                            System.out.println("uploadtime---" + uploadTime);
                            // Rows are removed only after a successful answer; on error they stay
                            // in the database for the next attempt.
                            dbManager.deleteAll();

                            if (!dataList.isEmpty()) {
                                dataList.clear();
                            }

                            if (locations.length() > 0) {
                                locations = "";
                            }

                            params.remove(locations);

                            if (msg != null) {
                                sendMessage(5, "上传成功！");
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            Log.d("error:", volleyError.toString());
                            locations = "";
                            if (msg != null) {
                                sendMessage(6, "上传失败！");
                            }
                        }
                    });
        } else {
            //发送时离线数据过多，需要以每次60条的速度上传
            // 需要离线存储的定位信息以60条为间隔可以分割的组数量
            if (listLng % EVERY_COUNT == 0) {
                count = listLng / EVERY_COUNT;
            } else {
                // Ceiling division. 130 rows give 130/60 = 2 remainder 10, so count = 3 (groups of
                // 60, 60 and 10). 120 rows give exactly 2, and 100 rows give 2 (60 and 40).
                count = listLng / EVERY_COUNT + 1;
            }
            Log.d("count", count + "~");
            successNumber = 0;
            for (index = 1; index <= count; index++) {
                // 每组上传前暂停2000毫秒
                try {
                    // Sleeps two seconds before every group, including the first, on the calling
                    // thread. Three groups keep the loop running at least six seconds.
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // The last group runs from (count-1)*60 to the end. It holds listLng -
                // 60*(count-1) rows, which is 10 in the 130-row example.
                if (index == count) {
                    //提交最后一组数据，大小有可能小于60
                    for (int i = (index - 1) * EVERY_COUNT; i < listLng; i++) {
                        locations = locations + dataList.get(i).replace("gps", "1")
                                .replace("network", "2") + ",";
                        Log.d("locations", locations);
                    }
                } else {
                    // 前n-1组 上传需要上传的数据量为EVERY_COUNT条
                    for (int i = (index - 1) * EVERY_COUNT; i < index * EVERY_COUNT; i++) {
                        // Earlier groups take exactly 60 rows; group 2 covers indices 60 to 119.
                        locations = locations + dataList.get(i).replace("gps", "1")
                                .replace("network", "2") + ",";
                    }
                }

                // params is reused for every group, so the previous group's locations entry is
                // replaced before this group's is put.
                if (params.containsKey("locations")) {
                    params.remove("locations");
                }
                System.out.println("字符串长度-->" + locations.length() + locations);
                params.put("locations", locations);

                Log.d("", "上传定位数据中");

                // Each group is queued as its own request with the same dialog. Each response
                // reports 5 or 6 separately, so one call can deliver several results.
                VolleyHttpClient.getInstance(context).post(ApiUrl.SEND_LOCATION, params,
                        dialog, new Response.Listener<String>() {
                            @Override
                            public void onResponse(String s) {

                                Log.d("", "上传数据返回结果：" + s.toString());
                                uploadTime = System.currentTimeMillis();
                                uploadTimeEntity.setUploadTime(uploadTime);
                                uploadTimeEntity.setUploadNumber(sendNumber);
                                LocationUploadUtil.writeUpload(context, uploadTimeEntity);
                                System.out.println("uploadtime---" + uploadTime);
                                Log.d("count", index + "~~~" + count);
                                // Stored rows are deleted once every group has succeeded.
                                successNumber++;
                                // One failed group leaves successNumber short of count, so the
                                // database keeps every row.
                                if (successNumber == count) {
                                    dbManager.deleteAll();
                                }

                                params.remove(locations);

                                if (msg != null) {
                                    sendMessage(5, "上传成功！");
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                                Log.d("error:", volleyError.toString());
                                if (msg != null) {
                                    sendMessage(6, "上传失败！");
                                }
                            }
                        });

                // Cleared right after queuing so the next group starts from an empty string.
                if (locations.length() > 0) {
                    locations = "";
                }
            }

            // The in-memory list is cleared once all groups are queued; the database rows stay
            // until the success count is reached.
            if (!dataList.isEmpty()) {
                dataList.clear();
            }
        }

    }

    /**
     * Codes passed: 1 no network, 2 no token, 3 database closed, 4 no rows, 5 success, 6 failure.
     */
    private void sendMessage(int code, String info) {
        uploadCallBack.onUploadDone(code, info);
    }

    public void setOnUploadListener(UploadCallBack uploadCallBack) {
        this.uploadCallBack = uploadCallBack;
    }

}
