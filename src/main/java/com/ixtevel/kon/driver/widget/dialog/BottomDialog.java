/*
 * Shows a Dialog anchored to the bottom of the screen that lists strings in a RecyclerView through
 * DialogBottomAdapter and reports taps by position. Each constructor builds and shows the dialog
 * at once, differing only in what it gives the adapter: a content string with position -1, or a
 * position with null content. setOnItemClickListener and dismiss act on the dialog and adapter
 * that the constructors set.
 */
package com.ixtevel.kon.driver.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.ui.adapter.DialogBottomAdapter;
import com.ixtevel.kon.driver.utils.DensityUtil;
import com.ixtevel.kon.driver.utils.ToastUtil;

public class BottomDialog {

	private Dialog dialog;
	private DialogBottomAdapter adapter;

	public BottomDialog(Activity activity, String[] list, String content) {
		// On a null list only a toast is shown; dialog and adapter stay null, so
		// setOnItemClickListener and dismiss must not be called on this instance.
		if (list == null) {
			ToastUtil.showShortToast(activity, "加载失败！");
			return;
		}
		dialog = new Dialog(activity, R.style.dialog);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		Window window = dialog.getWindow();
		// If getWindow returns null, the dialog is shown with no content and adapter stays null.
		if (window != null) {
			window.setGravity(Gravity.BOTTOM);
			window.setContentView(R.layout.dialog_bottom_layout);
			window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			window.setWindowAnimations(R.style.bottom_dialog_animation);
			RecyclerView recyclerView = (RecyclerView) window.findViewById(R.id.recycler_view);
			adapter = new DialogBottomAdapter(activity,list);
			adapter.setContent(content);
			// When matching by content, -1 goes to the adapter as the position.
			adapter.setPosition(-1);
			recyclerView.setLayoutManager(new LinearLayoutManager(activity));
			recyclerView.setAdapter(adapter);
			// More than five items get a fixed height from DensityUtil.dip2px(activity, 220), so
			// the list scrolls; five or fewer keep the layout's own height. Example: six items
			// take the fixed height, five do not.
			if (5 < list.length) {
				ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
				layoutParams.height = DensityUtil.dip2px(activity, 220);
				recyclerView.setLayoutParams(layoutParams);
			}
		}
	}

	public BottomDialog(Activity activity, String[] list, int position) {
		if (list == null) {
			ToastUtil.showShortToast(activity, "加载失败！");
			return;
		}
		dialog = new Dialog(activity, R.style.dialog);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		Window window = dialog.getWindow();
		if (window != null) {
			window.setGravity(Gravity.BOTTOM);
			window.setContentView(R.layout.dialog_bottom_layout);
			window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			window.setWindowAnimations(R.style.bottom_dialog_animation);
			RecyclerView recyclerView = (RecyclerView) window.findViewById(R.id.recycler_view);
			adapter = new DialogBottomAdapter(activity,list);
			// Only the position reaches the adapter here, with no content string, the reverse of
			// the other constructor.
			adapter.setContent(null);
			adapter.setPosition(position);
			recyclerView.setLayoutManager(new LinearLayoutManager(activity));
			recyclerView.setAdapter(adapter);
			if (5 < list.length) {
				ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
				layoutParams.height = DensityUtil.dip2px(activity, 220);
				recyclerView.setLayoutParams(layoutParams);
			}
		}
	}
	
	public void setOnItemClickListener(final OnItemClickListener listener) {
		// Wraps the caller's listener in the adapter's interface and passes the reported position
		// through unchanged.
		adapter.setOnItemClickListener(new DialogBottomAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(int position) {
				listener.onItemClick(position);
			}
		});
	}
	
	public void dismiss() {
		dialog.dismiss();
	}
	
	/**
	 * Callback for a tapped row, given the position the adapter reports.
	 */
	public interface OnItemClickListener {
		void onItemClick(int position);
	}
}
