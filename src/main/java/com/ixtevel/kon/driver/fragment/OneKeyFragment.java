/*
 * A one-tap form starts tracking for a shipment: the user enters a goods name and a phone number,
 * and the start button sends both to the quick-task endpoint. Each text field has a watcher that
 * swaps its icon to the blue version while the field is non-empty. On success, the response
 * handler restarts the location service and makes sure the upload service is running. It then
 * records the service status and task counts, switches the main activity to the task tab and makes
 * MyTaskFragment reload. All view fields are bound in onCreateView, which the fragment lifecycle
 * runs before onResume touches them.
 */
package com.ixtevel.kon.driver.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.activity.MainActivity;
import com.ixtevel.kon.driver.entity.ServiceStatus;
import com.ixtevel.kon.driver.service.LocationService;
import com.ixtevel.kon.driver.service.UploadService;
import com.ixtevel.kon.driver.utils.AlertDialogUtil;
import com.ixtevel.kon.driver.utils.ApiUrl;
import com.ixtevel.kon.driver.utils.GsonUtil;
import com.ixtevel.kon.driver.utils.HandlePendingTask;
import com.ixtevel.kon.driver.utils.Log;
import com.ixtevel.kon.driver.utils.NumberUtil;
import com.ixtevel.kon.driver.utils.ServiceUtil;
import com.ixtevel.kon.driver.utils.StaticParams;
import com.ixtevel.kon.driver.utils.ToastUtil;
import com.ixtevel.kon.driver.utils.sp.AccessTokenUtil;
import com.ixtevel.kon.driver.utils.sp.ServiceStatusUtil;
import com.ixtevel.kon.driver.utils.sp.TaskCountUtil;
import com.ixtevel.kon.driver.volley.VolleyHttpClient;

import java.util.HashMap;
import java.util.Map;

public class OneKeyFragment extends BaseFragment {
	private static final String TAG = "/56kon/driver/shortcut_track";
	private View view; // 整个fragment
	private Context context;
	private Map<String, String> params;
	private ImageView icGoodsName, icMobile;
	private EditText goodsName, phoneNumber;
	private Button startButton;

	public static OneKeyFragment newInstance() {
		return new OneKeyFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public void onResume() {
		// Both fields are cleared each time the fragment resumes, and each clear fires its text
		// watcher, so both icons go back to the grey drawables.
		goodsName.setText("");
		phoneNumber.setText("");
		super.onResume();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		context = getActivity().getApplicationContext();

		view = inflater.inflate(R.layout.one_key_fragment, container, false);
		icGoodsName = (ImageView) view.findViewById(R.id.ic_goods_name);
		icMobile = (ImageView) view.findViewById(R.id.ic_mobile);
		goodsName = (EditText) view.findViewById(R.id.goods_name);
		phoneNumber = (EditText) view.findViewById(R.id.phone_number);
		startButton = (Button) view.findViewById(R.id.start_tracing);

		goodsName.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				if (s.length() > 0) {
					icGoodsName.setImageResource(R.drawable.ic_goods_blue);
				} else {
					icGoodsName.setImageResource(R.drawable.ic_goods);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		phoneNumber.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				if (s.length() > 0) {
					icMobile.setImageResource(R.drawable.ic_mobile_blue);
				} else {
					icMobile.setImageResource(R.drawable.ic_mobile);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		startButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The empty check comes before the format check so that a blank field gets its own
				// message instead of the invalid-number one.
				if (phoneNumber.getText().toString().length() == 0) {
					ToastUtil.showShortToast(context, "手机号码不能为空！");
				} else if (!NumberUtil.isCellPhone(phoneNumber.getText()
						.toString())) {
					ToastUtil.showShortToast(context, "请输入正确的手机号！");
				} else {
					params = new HashMap<String, String>();

					// A token already held in StaticParams is used first, and the persisted token
					// is read only when that static field is null.
					if (StaticParams.access_token != null) {
						params.put("access_token", StaticParams.access_token);
					} else {
						params.put("access_token", AccessTokenUtil
								.readAccessToken(context).getAccess_token());
					}
					// The goods name is not validated, so an empty string is sent as is.
					params.put("goods_name", goodsName.getText().toString());
					params.put("mobile", phoneNumber.getText().toString());

					// The loading dialog is passed into the client together with the two
					// listeners.
					VolleyHttpClient.getInstance(context).post(
							ApiUrl.GPS_QUICK_TASK,
							params, AlertDialogUtil.loading(
									getActivity(), "创建中..."),
							new Response.Listener<String>() {
								@Override
								public void onResponse(String response) {
									Log.d("OneKey", response);
									ToastUtil.showShortToast(context,
											"秀足迹启动成功！");
									// The location service is stopped and then started, so an
									// instance that is already running is restarted rather than
									// left as it was.
									ServiceUtil.stop(context,
											LocationService.class);
									ServiceUtil.start(context,
											LocationService.class);
									// The upload service is looked up by its fully qualified class
									// name, so it is only started when that check finds it absent.
									if (!ServiceUtil.isServiceRun(context,
											"com.ixtevel.kon.driver.service.UploadService")) {
										ServiceUtil.start(context,
												UploadService.class);
									}
									ServiceStatus serviceStatus = new ServiceStatus();
									serviceStatus
											.setServiceStatus(1);
									ServiceStatusUtil.writeServiceStatus(
											context, serviceStatus);

									HandlePendingTask.setTaskCount(context,
											0, 1, 0);

									// The status value is written to a static field on
									// MyTaskFragment, and then that fragment's static button is
									// clicked. This means MyTaskFragment's view must already exist
									// after selectItem switches tabs.
									MainActivity.getInstance().selectItem(
											1);
									MyTaskFragment.status = 10;
									MyTaskFragment.transferButton.performClick();

									// Any exception from the analytics call is caught and printed,
									// so the broadcast step below still runs.
									try {
										if (StaticParams.ENVIRONMENT_NUMBER == 0) {
											startGoogleAnalyze(
													"/56kon/driver/action/shortcut_track",
													"/56kon/driver/action/shortcut");
										}
									} catch (Exception ex) {
										ex.printStackTrace();
									}

									// The notification-status broadcast is sent only when the
									// stored accept count is exactly 1.
									if (TaskCountUtil
											.readTaskCount(context)
											.getAccept() == 1) {
										Intent intent = new Intent();
										intent.setAction("com.ixtevel.kon.driver.updatenotificationstatus");
										context.sendBroadcast(intent);
									}
								}
							}, new Response.ErrorListener() {
								@Override
								public void onErrorResponse(VolleyError error) {
									// Error formatting and display are handed to GsonUtil with the
									// hosting activity.
									GsonUtil.formatJsonVolleyError(getActivity(), error);
								}
							});

				}
			}
		});

		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Analytics tracking runs only when ENVIRONMENT_NUMBER is 0, and onStop applies the same
		// check to stop it.
		if (StaticParams.ENVIRONMENT_NUMBER == 0) {
			startGoogleAnalyze(TAG);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		if (StaticParams.ENVIRONMENT_NUMBER == 0) {
			stopGoogleAnalyze();
		}
	}
}
