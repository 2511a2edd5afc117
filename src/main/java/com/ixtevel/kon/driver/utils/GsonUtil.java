/*
 * Wraps Gson to turn JSON into objects and to turn server error bodies into feedback for the user.
 * The three formatJsonVolleyError overloads parse the body into ReError and branch on error_code.
 * The first two refresh the token, send the user back to the login screen, or show the message.
 * The third moves focus to the failing field of a login or registration form. Any parse failure
 * ends in a generic server-error toast.
 */
package com.ixtevel.kon.driver.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.ixtevel.kon.driver.ui.activity.LoginActivity;
import com.ixtevel.kon.driver.entity.ReError;

import java.util.List;

/**
 * 利用Gson工具类，直接返回一个JavaBean
 */
public class GsonUtil {

	/**
	 * json字符串转换成JavaBean
	 * 
	 */
	public static Object jsonToObject(String json, Class<?> cls) {
		Gson gson = new Gson();
		Object object = null;
		try {
			// Any exception from Gson is swallowed, so a malformed string or a type mismatch
			// returns null, which callers must check.
			object = gson.fromJson(json, cls);
		} catch (Exception e) {
		}
		return object;
	}
	
	/**
	 * 尚未实现，始终返回null
	 */
	public static List<Object> jsonToList(String json) {
		return null;
	}
	
	/**
	 * Takes an Activity because one branch finishes it and starts the login screen.
	 */
	public static void formatJsonVolleyError(Activity context, VolleyError error) {
		Gson gson = new Gson();
		// A null networkResponse means no HTTP reply arrived, so there is no body to parse.
		if (error.networkResponse == null) {
			ToastUtil.showShortToast(context, "无法连接服务！");
		} else {
			try {
				Log.e("error", new String(error.networkResponse.data));
				// An empty body gives a null ReError, and the next line then throws into the
				// catch.
				ReError reError = gson.fromJson(new String(error.networkResponse.data), ReError.class);
				// Code 21398 leads to a token refresh and shows no toast.
				if (reError.getError_code() == 21398) {
					RefreshTokenUtil.refreshToken(context);
				} else if (reError.getError_code() >= 21300 && reError.getError_code() < 21400 && reError.getError_code() != 21398) {
					// Logout state is cleared and this activity finished before the login screen
					// is started; the toast still uses the activity as its context.
					LogoutFlowUtil.logoutFlow(context);
					context.finish();
					ActivityTransitionUtil.finishActivityTransition(context);
					context.startActivity(new Intent(context, LoginActivity.class));
					ToastUtil.showShortToast(context, reError.getError());
				} else {
					ToastUtil.showShortToast(context, reError.getError());
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				ToastUtil.showShortToast(context, "服务器异常！");
			}
		}
	}

	/**
	 * Same dispatch for a body already held as a String, so there is no connection check, and a
	 * null or empty string ends in the catch.
	 */
	public static void formatJsonVolleyError(Activity context, String error) {
		Gson gson = new Gson();
		try {
			ReError reError = gson.fromJson(error, ReError.class);
			if (reError.getError_code() == 21398) {
				RefreshTokenUtil.refreshToken(context);
			} else if (reError.getError_code() >= 21300 && reError.getError_code() < 21400 && reError.getError_code() != 21398) {
				LogoutFlowUtil.logoutFlow(context);
				context.finish();
				ActivityTransitionUtil.finishActivityTransition(context);
				context.startActivity(new Intent(context, LoginActivity.class));
				ToastUtil.showShortToast(context, reError.getError());
			} else {
				ToastUtil.showShortToast(context, reError.getError());
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			ToastUtil.showShortToast(context, "服务器异常！");
		}
	}

	/**
	 * Used by the login or registration form: type 1 selects the login failure text, and any other
	 * value selects the registration one.
	 */
	public static void formatJsonVolleyError(Context context, VolleyError error, EditText username, EditText code, EditText password, int type) {
		Gson gson = new Gson();
		if (error.networkResponse == null) {
			ToastUtil.showShortToast(context, "无法连接服务！");
		} else {
			try {
				ReError reError = gson.fromJson(new String(error.networkResponse.data), ReError.class);
				Log.d("GsonUtil", reError.getError_code()+","+reError.getError());
				// Codes 21340, 21341 and 21343 move focus to the password, username and code
				// fields respectively; 21309 shows a fixed message.
				if (reError.getError_code() == 21340) {
					ToastUtil.showShortToast(context, reError.getError());
					setEditText(password);
				} else if (reError.getError_code() == 21341) {
					ToastUtil.showShortToast(context, reError.getError());
					setEditText(username);
				} else if (reError.getError_code() == 21343) {
					ToastUtil.showShortToast(context, reError.getError());
					setEditText(code);
				} else if (reError.getError_code() == 21309) {
					ToastUtil.showShortToast(context, "授权码无效，请联系客服！");
				} else if (type == 1) {
					ToastUtil.showShortToast(context, "登录失败，请稍候重试！");
				} else {
					ToastUtil.showShortToast(context, "注册失败，请稍候重试！");
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				ToastUtil.showShortToast(context, "服务器异常！");
			}
		}
	}

	/**
	 * Makes the field focusable, including in touch mode, before requesting focus, so the request
	 * can take effect.
	 */
	private static void setEditText(EditText editText) {
		editText.setFocusable(true);
		editText.setFocusableInTouchMode(true);
		editText.requestFocus();
		editText.requestFocusFromTouch();
	}
}
