/*
 * Turns integer message codes into short toasts about app download, report sending and photo
 * uploads. Code 0 also opens the package installer on the file path given to the two-argument
 * constructor. Code 12 reads success and fail counts from the message Bundle, which sendMessage
 * fills in.
 */
package com.ixtevel.kon.driver.handler;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.ixtevel.kon.driver.utils.ToastUtil;

import java.io.File;

/**
 * Toast提示句柄
 */
public class ToastHandler extends Handler {

	private Context context;
	/**
	 * Set only by the two-argument constructor; code 0 needs it to build the file Uri.
	 */
	private String fullFileNamePath;

	public ToastHandler(Context context) {
		this.context = context;
	}

	public ToastHandler(Context context, String fullFileNamePath) {
		this.context = context;
		this.fullFileNamePath = fullFileNamePath;
	}

	@Override
	public void handleMessage(Message msg) {
		String s = "";
		// Codes outside 0 to 12 fall through the switch and show nothing.
		switch (msg.what) {
		case 0:
			s = "下载已完成，请安装应用！";
			ToastUtil.showShortToast(context, s);
			Uri uri = Uri.fromFile(new File(fullFileNamePath));
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// NEW_TASK is required to start an activity from a Context that is not an Activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(uri, "application/vnd.android.package-archive");
			context.startActivity(intent);
			break;
		case 1:
			s = "开始下载，请稍候...";
			ToastUtil.showShortToast(context, s);
			break;
		case 2:
			s = "无法连接网络，请检查设置！";
			ToastUtil.showShortToast(context, s);
			break;
		case 3:
			s = "连接超时！";
			ToastUtil.showShortToast(context, s);
			break;
		case 4:
			s = "下载失败，请稍后再试！";
			ToastUtil.showShortToast(context, s);
			break;

		case 5:
			s = "下载文件不存在！";
			ToastUtil.showShortToast(context, s);
			break;
		case 6:
			s = "报告发送成功！";
			ToastUtil.showShortToast(context, s);
			break;
		case 7:
			s = "报告发送失败！";
			ToastUtil.showShortToast(context, s);
			break;
		case 8:
			s = "上传照片失败，请稍候重试！";
			ToastUtil.showShortToast(context, s);
			break;
		case 9:
			s = "上传照片失败，请稍候重试！";
			ToastUtil.showShortToast(context, s);
			break;
		case 10:
			s = "上传照片失败，请稍候重试！";
			ToastUtil.showShortToast(context, s);
			break;
		case 11:
			s = "照片不存在，请重新选择！";
			ToastUtil.showShortToast(context, s);
			break;
		case 12:
			// 获取Message中的数据
			Bundle bundle = msg.getData();
			// Defaults to 0 when sendMessage left the Bundle empty.
			int success = bundle.getInt("success", 0);
			int fail = bundle.getInt("fail", 0);
			s = "成功上传" + success + "张照片，失败" + fail + "张";
			ToastUtil.showShortToast(context, s);
			break;
		}
		super.handleMessage(msg);
	}

	/**
	 * 发送消息
	 * 
	 * @param msg
	 */
	public void sendMessage(int msg, int success, int fail) {
		Message message = Message.obtain();
		message.what = msg;
		Bundle bundle = new Bundle();
		// Counts are stored only if either is nonzero. For example, sendMessage(12, 0, 0) sends an
		// empty Bundle, and case 12 then reports 0 and 0 through the defaults.
		if (success != 0 || fail != 0) {
			bundle.putInt("success", success);
			bundle.putInt("fail", fail);
		}
		message.setData(bundle);
		sendMessage(message);
	}
}
