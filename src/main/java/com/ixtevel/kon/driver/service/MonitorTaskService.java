/*
 * Polls the task-count endpoint every two minutes on a background thread while runFlag is set,
 * caching each result and starting or stopping the location, upload and notification services
 * based on the accepted count. onStartCommand reads the login time from the stored token and
 * starts a new poller if none is alive. onDestroy clears runFlag, so the loop exits after its
 * current sleep. The Volley callbacks share the params, myTaskCount and serviceStatus fields with
 * the poller thread.
 */
package com.ixtevel.kon.driver.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.ixtevel.kon.driver.entity.MyTaskCount;
import com.ixtevel.kon.driver.entity.ServiceStatus;
import com.ixtevel.kon.driver.utils.ApiUrl;
import com.ixtevel.kon.driver.utils.CheckErrorCode;
import com.ixtevel.kon.driver.utils.Log;
import com.ixtevel.kon.driver.utils.NetWorkUtil;
import com.ixtevel.kon.driver.utils.ServiceUtil;
import com.ixtevel.kon.driver.utils.StaticParams;
import com.ixtevel.kon.driver.utils.sp.AccessTokenUtil;
import com.ixtevel.kon.driver.utils.sp.ServiceStatusUtil;
import com.ixtevel.kon.driver.utils.sp.TaskCountUtil;
import com.ixtevel.kon.driver.volley.VolleyHttpClient;

import java.util.HashMap;
import java.util.Map;

public class MonitorTaskService extends Service {

	private Context context;
	/**
	 * Compared against the current time divided by 1000, so it is treated as seconds.
	 */
	private long loginTime = 0;
	private boolean runFlag = false;
	private TaskMonitor taskMonitor;
	private Map<String, String> params;
	private Gson gson;
	private MyTaskCount myTaskCount;
	private ServiceStatus serviceStatus;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext();
		gson = new Gson();
		taskMonitor = new TaskMonitor();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Requires a stored access token, since the getter is called directly on the result.
		loginTime = AccessTokenUtil.readAccessToken(context).getLogin_time();
		runFlag = true;
		// Prevents a second poller when the service is started again; a finished thread is
		// replaced, because a Thread cannot be restarted.
		if (!taskMonitor.isAlive()) {
			taskMonitor = new TaskMonitor();
			taskMonitor.start();
		}
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		runFlag = false;
		taskMonitor = null;
	}

	private class TaskMonitor extends Thread{
		@Override
		public void run() {
			// runFlag is checked only between cycles, so after onDestroy the thread can sleep for
			// up to two minutes before exiting.
			while(runFlag){
				if (NetWorkUtil.isNetworkAvailable(context)) {
				//可以组装请求参数的类
				params = new HashMap<String, String>();
				// Uses the in-memory token when present and falls back to the stored one.
				if (StaticParams.access_token != null) {
					params.put("access_token",
							StaticParams.access_token);
				} else {
					params.put("access_token",
							AccessTokenUtil.readAccessToken(context).getAccess_token());
				}
				VolleyHttpClient.getInstance(context).getJson(
						ApiUrl.MY_TASK_COUNT, params, null, new Response.Listener<String>() {

							@Override
							public void onResponse(String response) {
								Log.d("MonitorTaskService", response);
								if (!CheckErrorCode.isErrorCode(response)) {
									myTaskCount = gson.fromJson(response, MyTaskCount.class);
	                                // The previous cached count is read before it is overwritten,
	                                // so the comparison below sees the old values.
	                                MyTaskCount oldTaskCount = TaskCountUtil.readTaskCount(context);
	                                TaskCountUtil.writeTaskCount(context, myTaskCount);
	                                serviceStatus = new ServiceStatus();
	                                if (myTaskCount.getAccept() > 0) {
	                                	// Current seconds minus login seconds; the services start
	                                	// here only within 30000 seconds (8 hours 20 minutes) of
	                                	// login.
	                                	if(((System.currentTimeMillis()/1000) - loginTime) < 30000L){
		                                	ServiceUtil.start(context, LocationService.class);
		                                    ServiceUtil.start(context, UploadService.class);
		                                    serviceStatus.setServiceStatus(1);
		                                    ServiceStatusUtil.writeServiceStatus(context, serviceStatus);
		                            	}
	                                	// If the notification service is already running, a
	                                	// broadcast asks it to refresh; otherwise it is started.
	                                	if (ServiceUtil.isServiceRun(context, "com.ixtevel.kon.driver.service.NotificationService")) {
	                                		Intent intent = new Intent();
	                                		intent.setAction("com.ixtevel.kon.driver.updatenotificationstatus");
	                                		context.sendBroadcast(intent);
	                                	}else{
	                                		ServiceUtil.start(context, NotificationService.class);
	                                	}
									}else{
										ServiceUtil.stop(context, NotificationService.class);
									}

                                    // When either the accepted or the unaccepted count differs
                                    // from the last cache, the location and upload services follow
                                    // the accepted count and the status record is rewritten; with
                                    // no earlier cache, this block is skipped.
                                    if (oldTaskCount != null && 
                                    		(myTaskCount.getAccept() != oldTaskCount.getAccept() ||
                                    		myTaskCount.getUnaccepted() != oldTaskCount.getUnaccepted())) {
                                    	if (myTaskCount.getAccept() > 0) {
                                    		//如果有运输中的运单则运行
				                        	ServiceUtil.start(context, LocationService.class);
				                            ServiceUtil.start(context, UploadService.class);
				                            serviceStatus.setServiceStatus(1);
										}else{
				                            ServiceUtil.stop(context, LocationService.class);
				                            ServiceUtil.stop(context, UploadService.class);
				                            serviceStatus.setServiceStatus(0);
										}
                                    	ServiceStatusUtil.writeServiceStatus(context, serviceStatus);
                                    	TaskCountUtil.writeTaskCount(context, myTaskCount);
									}
	                                
	                                // Clears the per-response fields so the next poll starts
	                                // fresh.
	                                serviceStatus = null;
	                                myTaskCount = null;
	                                if(params != null){
	                                	params.clear();
	                                	params = null;
	                                }
                                }
							}
						}, new Response.ErrorListener() {

							@Override
							public void onErrorResponse(VolleyError error) {
								// On error the request parameters are dropped as well, and the
								// server's body is logged when a response came back.
								if(params != null){
								    	params.clear();
								    	params = null;
								    }
								if (error.networkResponse != null) {
									com.ixtevel.kon.driver.utils.Log.e("error", new String(error.networkResponse.data));
								}
							}
						});
				}
				try {
					// 2 × 60 × 1000 = 120000 ms between polls; an interrupt only prints a stack
					// trace and the loop continues.
					Thread.sleep(2*60*1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
