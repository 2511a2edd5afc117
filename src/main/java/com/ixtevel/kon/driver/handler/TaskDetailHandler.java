/*
 * Loads one task's details from the server and shows them in the text views passed to the
 * constructor. findTaskDetail checks the network, then builds the request parameters from an
 * access token and the task id and sends them through the shared Volley client while a loading
 * dialog shows. On success it parses the JSON into a TaskDetail, copies its fields into a Bundle,
 * stores the goods id in the static TaskDetailActivity.goodsId, and posts the Bundle to this
 * handler. handleMessage then reveals the layout and fills every view on the handler's looper
 * thread.
 */
package com.ixtevel.kon.driver.handler;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.ixtevel.kon.driver.activity.TaskDetailActivity;
import com.ixtevel.kon.driver.entity.TaskDetail;
import com.ixtevel.kon.driver.utils.AlertDialogUtil;
import com.ixtevel.kon.driver.utils.ApiUrl;
import com.ixtevel.kon.driver.utils.CheckErrorCode;
import com.ixtevel.kon.driver.utils.GsonUtil;
import com.ixtevel.kon.driver.utils.Log;
import com.ixtevel.kon.driver.utils.NetWorkUtil;
import com.ixtevel.kon.driver.utils.StaticParams;
import com.ixtevel.kon.driver.utils.ToastUtil;
import com.ixtevel.kon.driver.utils.sp.AccessTokenUtil;
import com.ixtevel.kon.driver.volley.VolleyHttpClient;

import java.util.HashMap;
import java.util.Map;

/**
 * 解析任务详情Handler
 */
public class TaskDetailHandler extends Handler {

	private Context context;
	private Activity activity;
	private long taskId;
	private Gson gson;
	/**
	 * Request parameters; rebuilt on each findTaskDetail call and cleared and nulled after a
	 * successful response or a Volley error.
	 */
	private Map<String, String> params;
	/**
	 * Holds the last parsed response; it is assigned before the error-code check, so it is also
	 * set for error replies.
	 */
	private TaskDetail taskDetail;

	private TextView goodName;
	private TextView spec;
	private TextView goodQuantity;
	private TextView goodVolume;
	private TextView pickupCity;
	private TextView pickupAddr;
	private TextView pickupTime;
	private TextView deliverCity;
	private TextView deliverAddr;
	private TextView deliverTime;
	private TextView pickupName;
	private TextView deliverName;
	private TextView remark;
	private TextView pickupContact;
	private TextView deliveryContact;

	/**
	 * Made visible only when a detail message is handled, so the details appear once data exists.
	 */
	private LinearLayout linearLayout;

	public TaskDetailHandler(Context context, Activity activity, long taskId,
			TextView goodName, TextView spec, TextView goodQuantity,
			TextView goodVolume, TextView pickupCity, TextView pickupAddr,
			TextView pickupTime, TextView pickupName, TextView deliverCity,
			TextView deliverAddr, TextView deliverTime, TextView deliverName,
			LinearLayout linearLayout, TextView remark,
			TextView pickupContact, TextView deliveryContact) {
		this.context = context;
		this.activity = activity;
		this.taskId = taskId;
		this.goodName = goodName;
		this.spec = spec;
		this.goodQuantity = goodQuantity;
		this.goodVolume = goodVolume;
		this.pickupCity = pickupCity;
		this.pickupAddr = pickupAddr;
		this.pickupTime = pickupTime;
		this.deliverCity = deliverCity;
		this.deliverAddr = deliverAddr;
		this.deliverTime = deliverTime;
		this.pickupName = pickupName;
		this.deliverName = deliverName;
		this.remark = remark;
		this.pickupContact = pickupContact;
		this.deliveryContact = deliveryContact;
		this.linearLayout = linearLayout;
		gson = new Gson();
	}

	@Override
	public void handleMessage(Message msg) {
		// Any message reaching this handler is treated as a detail message; a missing string key
		// gives null text and a missing number gives 0.
		linearLayout.setVisibility(LinearLayout.VISIBLE);
		Bundle bundle = msg.getData();
		Log.d("", "" + bundle);
		goodName.setText(bundle.getString("name"));
		spec.setText(bundle.getString("spec"));
		// Concatenation turns the long into text, since setText takes a CharSequence here.
		goodQuantity.setText("" + bundle.getLong("quantity"));
		// A zero weight selects volume only. For example, weight 0 and volume 2.5 give "2.5m³",
		// weight 3.0 and volume 0 give "3.0kg", and both nonzero give "3.0kg/2.5m³". Both zero
		// take the first branch, giving "0.0m³".
		if (bundle.getFloat("weight") == 0) {
			goodVolume.setText(bundle.getFloat("volume") + "m³");
		} else if (bundle.getFloat("volume") == 0) {
			goodVolume.setText(bundle.getFloat("weight") + "kg");
		} else {
			goodVolume.setText(bundle.getFloat("weight") + "kg" + "/"
					+ bundle.getFloat("volume") + "m³");
		}
		pickupCity.setText(bundle.getString("start_city"));
		pickupAddr.setText(bundle.getString("pickup_address"));
		pickupTime.setText(bundle.getString("pickup_time"));
		pickupName.setText(bundle.getString("seller"));
		// Shown as name(phone); string concatenation renders a null part as "null".
		pickupContact.setText(bundle.getString("pickup_name") + "(" + bundle.getString("pickup_contact") + ")");
		deliverCity.setText(bundle.getString("end_city"));
		deliverAddr.setText(bundle.getString("delivery_address"));
		deliverTime.setText(bundle.getString("delivery_time"));
		deliverName.setText(bundle.getString("buyer"));
		deliveryContact.setText(bundle.getString("delivery_name")+"("+bundle.getString("delivery_contact")+")");
		remark.setText(bundle.getString("remark"));
		super.handleMessage(msg);
	}

	/**
	 * Does nothing but toast when offline; otherwise the result arrives asynchronously through the
	 * listeners below, not as a return value.
	 */
	public void findTaskDetail() {

		// 判断网络是否可用
		if (!NetWorkUtil.isNetworkAvailable(context)) {
			ToastUtil.showShortToast(context, "网络不可用，请检测网络连接！");
		} else {
			params = new HashMap<String, String>();
			// The in-memory token takes priority; the stored token is read only when the static
			// one is null.
			if (StaticParams.access_token != null) {
				params.put("access_token", StaticParams.access_token);
			} else {
				params.put("access_token", AccessTokenUtil
						.readAccessToken(context).getAccess_token());
			}
			// Declared final so the anonymous listener can fill it; a new Bundle is made per
			// request.
			final Bundle bundle = new Bundle();
			params.put("taskid", taskId + "");
			VolleyHttpClient.getInstance(context).getJson(
					ApiUrl.GET_TASK_DETAIL, params,
					AlertDialogUtil.loading(activity, "加载中..."),
					new Response.Listener<String>() {

						@Override
						public void onResponse(String response) {
							Log.d("responce", response);
							taskDetail = gson.fromJson(response,
									TaskDetail.class);
							// On an error code the error is shown and no message is posted, so the
							// views keep their previous content.
							if (CheckErrorCode.isErrorCode(response)) {
								GsonUtil.formatJsonVolleyError(activity,
										response);
							} else {
								bundle.putString("name", taskDetail.getName());
								bundle.putString("spec",
										taskDetail.getSpecification());
								bundle.putString("type", taskDetail.getType());
								bundle.putLong("quantity",
										taskDetail.getQuantity());
								bundle.putFloat("weight",
										taskDetail.getWeight());
								bundle.putFloat("volume",
										taskDetail.getVolume());
								bundle.putString("start_city",
										taskDetail.getStart_city());
								bundle.putString("end_city",
										taskDetail.getEnd_city());
								bundle.putString("pickup_address",
										taskDetail.getPickup_address());
								bundle.putString("pickup_time",
										taskDetail.getPickup_time());
								bundle.putString("delivery_address",
										taskDetail.getDelivery_address());
								bundle.putString("delivery_time",
										taskDetail.getDelivery_time());
								bundle.putString("seller",
										taskDetail.getSeller());
								bundle.putString("buyer", taskDetail.getBuyer());

								bundle.putString("pickup_name",
										taskDetail.getShipper());
								bundle.putString("pickup_contact",
										taskDetail.getShphone());
								bundle.putString("delivery_name",
										taskDetail.getConsignee());
								bundle.putString("delivery_contact",
										taskDetail.getCophone());
								bundle.putString("remark",
										taskDetail.getMemo());
								// Published through a static field so TaskDetailActivity can use
								// the goods id after loading.
								TaskDetailActivity.goodsId = taskDetail
										.getGoods_id();
								// obtainMessage binds the message to this handler, so sendToTarget
								// delivers it to handleMessage above.
								Message message = TaskDetailHandler.this
										.obtainMessage();
								message.setData(bundle);
								message.sendToTarget();
								if (params != null) {
									params.clear();
									params = null;
								}
							}
						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							// Failures at the network level land here instead of onResponse; the
							// views are left untouched.
							GsonUtil.formatJsonVolleyError(activity, error);
							if (params != null) {
								params.clear();
								params = null;
							}
						}
					});
		}
	}
}
