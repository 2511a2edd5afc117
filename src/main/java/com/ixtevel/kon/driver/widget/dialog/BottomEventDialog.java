/*
 * Builds a bottom-anchored dialog that checks whether a task event may run now and shows the
 * result. The Builder collects the event data, the current position and its text, and one click
 * listener. create() then checks up to three restrictions (a required picture, a time window and a
 * geographic radius) and marks each with a done or a cancel icon. Any failed required check turns
 * the action button red, and its click then reports BUTTON_NEGATIVE instead of BUTTON_POSITIVE.
 * setData must come before create(), which reads the event unconditionally; setLatlng and
 * setLocation matter only for geo-restricted events.
 */
package com.ixtevel.kon.driver.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.model.entity.TaskEvents;
import com.ixtevel.kon.driver.utils.DateFormatUtil;

/**
 * 处理事务类型的Dialog,从底部弹出
 */

public class BottomEventDialog extends Dialog {

	public BottomEventDialog(Context context) {
		super(context);
	}

	public BottomEventDialog(Context context, int themeResId) {
		super(context, themeResId);
	}

	public static class Builder {
		private Context context;
		private DialogInterface.OnClickListener listener;//执行的listener
		private LatLng latLng;//当前位置的LatLng
		private String location;//当前位置
		private TaskEvents.Events bean;//数据源

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setOnExecute(DialogInterface.OnClickListener listener) {
			this.listener = listener;
			return this;
		}

		public Builder setLatlng(LatLng latLng) {
			this.latLng = latLng;
			return this;
		}

		public Builder setLocation(String location) {
			this.location = location;
			return this;
		}

		public Builder setData(TaskEvents.Events bean) {
			this.bean = bean;
			return this;
		}

		public BottomEventDialog create() {
			// The window is configured and given its content view before any view lookup, because
			// findViewById on the window needs that content in place.
			final BottomEventDialog dialog = new BottomEventDialog(context, R.style.dialog);
			dialog.setCanceledOnTouchOutside(true);
			Window window = dialog.getWindow();
			window.setGravity(Gravity.BOTTOM);
			window.setContentView(R.layout.dialog_event_layout);
			// Full width with the height wrapping the layout, so the panel spans the bottom edge
			// of the screen.
			window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			//添加动画
			window.setWindowAnimations(R.style.bottom_dialog_animation);
			//找到各部件
			ImageView ivPicture = (ImageView) window.findViewById(R.id.iv_picture);
			ImageView ivTime = (ImageView) window.findViewById(R.id.iv_time);
			ImageView ivLocation = (ImageView) window.findViewById(R.id.iv_location);

			TextView tvNoNeedPicture = (TextView) window.findViewById(R.id.tv_no_need_picture);
			TextView tvNoNeedTime = (TextView) window.findViewById(R.id.tv_no_need_time);
			TextView tvNoNeedLocation = (TextView) window.findViewById(R.id.tv_no_need_location);

			TextView tvTime = (TextView) window.findViewById(R.id.tv_time);
			TextView tvCurrentTime = (TextView) window.findViewById(R.id.tv_current_time);
			TextView tvLocation = (TextView) window.findViewById(R.id.tv_location);
			TextView tvCurrentLocation = (TextView) window.findViewById(R.id.tv_current_location);

			TextView tvExecute = (TextView) window.findViewById(R.id.tv_execute);

			// Starts true and is cleared by any enabled restriction that fails; a disabled
			// restriction (flag 0) never clears it.
			boolean isCanExecute = true;

			// A restriction flag of 0 means the check is not required, so the not-needed label
			// replaces the status icon; any other value enables the check.
			if (bean.getRestrict_type().getRestrict_picture() == 0) {
				tvNoNeedPicture.setVisibility(View.VISIBLE);
				ivPicture.setVisibility(View.GONE);
			} else {
				tvNoNeedPicture.setVisibility(View.GONE);
				ivPicture.setVisibility(View.VISIBLE);
				// The picture check passes only when the event already holds a non-null picture;
				// the picture itself is not inspected.
				if (bean.getPicture() == null) {
					isCanExecute = false;
					ivPicture.setImageResource(R.drawable.regular_inspection_cancel_1);
				} else {
					ivPicture.setImageResource(R.drawable.regular_inspection_done_1);
				}
			}

			if (bean.getRestrict_type().getRestrict_time() == 0) {
				tvNoNeedTime.setVisibility(View.VISIBLE);
				ivTime.setVisibility(View.GONE);
				tvTime.setVisibility(View.GONE);
				tvCurrentTime.setVisibility(View.GONE);
			} else {
				tvNoNeedTime.setVisibility(View.GONE);
				ivTime.setVisibility(View.VISIBLE);
				tvTime.setVisibility(View.VISIBLE);
				tvCurrentTime.setVisibility(View.VISIBLE);
				// Builds HH:mm from the scheduled hour and minute, zero-padding values below 10:
				// hour 9 and minute 5 give "09:05", hour 14 and minute 30 give "14:30".
				String beforeTime = (bean.getRestrict_exec_hours() < 10 ? "0" + bean.getRestrict_exec_hours() : bean.getRestrict_exec_hours()) + ":" + (bean.getRestrict_exec_minutes() < 10 ? "0" + bean.getRestrict_exec_minutes() : bean.getRestrict_exec_minutes());
				// Joins today's date with the scheduled time, so the window is always centred on
				// today's occurrence, then parses it back to a timestamp in seconds to match
				// System.currentTimeMillis() / 1000.
				String currentDate = DateFormatUtil.formatDate("yyyy-MM-dd", System.currentTimeMillis() / 1000);
				long current = DateFormatUtil.formatDate("yyyy-MM-dd HH:mm", currentDate + " " + beforeTime);
				// The buffer is in minutes, converted to seconds, and widens the window both ways:
				// scheduled 09:05 with a buffer of 15 gives 08:50 to 09:20.
				long beforeLineTime = current - bean.getRestrict_buffer_time() * 60;
				long afterLineTime = current + bean.getRestrict_buffer_time() * 60;
				tvTime.setText(String.format("%s%s%s", DateFormatUtil.formatDate("HH:mm", beforeLineTime), "-", DateFormatUtil.formatDate("HH:mm", afterLineTime)));
				tvCurrentTime.setText(String.format("当前时间：%s", DateFormatUtil.formatDate("yyyy-MM-dd HH:mm", System.currentTimeMillis() / 1000)));
				// Both ends are inclusive: a time exactly on either boundary passes, and anything
				// earlier or later fails.
				if (beforeLineTime > System.currentTimeMillis() / 1000 || System.currentTimeMillis() / 1000 > afterLineTime) {
					isCanExecute = false;
					ivTime.setImageResource(R.drawable.regular_inspection_cancel_1);
				} else {
					ivTime.setImageResource(R.drawable.regular_inspection_done_1);
				}
			}

			// The same 0-means-not-required rule applies to location; the required address and the
			// current location text show only when the check is enabled.
			if (bean.getRestrict_type().getRestrict_geo() == 0) {
				tvNoNeedLocation.setVisibility(View.VISIBLE);
				ivLocation.setVisibility(View.GONE);
				tvLocation.setVisibility(View.GONE);
				tvCurrentLocation.setVisibility(View.GONE);
			} else {
				tvNoNeedLocation.setVisibility(View.GONE);
				ivLocation.setVisibility(View.VISIBLE);
				tvLocation.setVisibility(View.VISIBLE);
				tvCurrentLocation.setVisibility(View.VISIBLE);
				tvLocation.setText(bean.getRestrict_address());
				tvCurrentLocation.setText(String.format("当前位置：%s", location));
				LatLng latlng = new LatLng(bean.getRestrict_latitude(), bean.getRestrict_longitude());
				// Fails when no current position was supplied or when its distance to the target
				// point exceeds the restrict radius; a distance equal to the radius passes.
				if (latLng == null || DistanceUtil.getDistance(latLng, latlng) > bean.getRestrict_radius()) {
					ivLocation.setImageResource(R.drawable.regular_inspection_cancel_1);
					isCanExecute = false;
				} else {
					ivLocation.setImageResource(R.drawable.regular_inspection_done_1);
				}
			}
			// The button's label and colour reflect the combined result of every enabled check.
			if (isCanExecute) {
				tvExecute.setText("立即执行");
				tvExecute.setBackgroundResource(R.drawable.btn_green_no_corner);
			} else {
				tvExecute.setText("跳过");
				tvExecute.setBackgroundResource(R.drawable.btn_red_no_corner);
			}
			// Copied into a final local so the anonymous listener can capture it; the result is
			// fixed when the dialog is created and is not recomputed if the dialog stays open past
			// the time window.
			final boolean finalIsCanExecute = isCanExecute;
			tvExecute.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Reports the outcome through the button code and does not dismiss the dialog;
					// the listener receives the dialog and decides whether to dismiss it.
					listener.onClick(dialog, finalIsCanExecute ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE);
				}
			});
			return dialog;
		}

	}

}
