/*
 * Builds a bottom-anchored share dialog with five share targets, each backed by its own TextView
 * in the share layout. The Builder stores one click listener per target, and create() sets up the
 * window, wires each view to its listener and returns the dialog without showing it. Every target
 * reports BUTTON_POSITIVE, so a listener can tell targets apart only by which one it was
 * registered for. Each setter must be called before its view is tapped, because the click invokes
 * the stored listener directly.
 */
package com.ixtevel.kon.driver.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.ixtevel.kon.driver.R;

/**
 * 底部弹出的分享Dialog
 */

public class BottomShareDialog extends Dialog {

	public BottomShareDialog(Context context) {
		super(context);
	}

	public BottomShareDialog(Context context, int themeResId) {
		super(context, themeResId);
	}

	/**
	 * Setters return the builder for chaining; calling one twice keeps only the last listener.
	 */
	public static class Builder {

		private Context context;

		/**
		 * One listener per target; none is checked at build time, and all five views stay visible
		 * whether or not their listener was set.
		 */
		private DialogInterface.OnClickListener shareWechatTimelineClickListener;
		private DialogInterface.OnClickListener shareWechatFriendClickListener;
		private DialogInterface.OnClickListener shareWeiboClickListener;
		private DialogInterface.OnClickListener shareQQFriendClickListener;
		private DialogInterface.OnClickListener shareQQQzoneClickListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setWechatTimelineButton(DialogInterface.OnClickListener listener) {
			shareWechatTimelineClickListener = listener;
			return this;
		}

		public Builder setWechatFriendButton(DialogInterface.OnClickListener listener) {
			shareWechatFriendClickListener = listener;
			return this;
		}

		public Builder setWeiboButton(DialogInterface.OnClickListener listener) {
			shareWeiboClickListener = listener;
			return this;
		}

		public Builder setQQFriendButton(DialogInterface.OnClickListener listener) {
			shareQQFriendClickListener = listener;
			return this;
		}

		public Builder setQQQzoneButton(DialogInterface.OnClickListener listener) {
			shareQQQzoneClickListener = listener;
			return this;
		}

		public BottomShareDialog create() {
			// Tapping outside cancels the dialog; the window is anchored to the bottom, full
			// width, with its height wrapping the layout, and it uses the shared bottom animation
			// style.
			final BottomShareDialog dialog = new BottomShareDialog(context, R.style.dialog);
			dialog.setCanceledOnTouchOutside(true);
			Window window = dialog.getWindow();
			window.setGravity(Gravity.BOTTOM);
			window.setContentView(R.layout.dialog_share_layout);
			window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			//添加动画
			window.setWindowAnimations(R.style.bottom_dialog_animation);
			//找到各部件
			TextView shareToWechatTimeline = (TextView) window.findViewById(R.id.share_wechat_timeline);
			TextView shareToWechatFriend = (TextView) window.findViewById(R.id.share_wechat_friend);
			TextView shareToWeibo = (TextView) window.findViewById(R.id.share_weibo);
			TextView shareToQQFriend = (TextView) window.findViewById(R.id.share_qq_friend);
			TextView shareToQQQzone = (TextView) window.findViewById(R.id.share_qzone);
			// Each click passes the dialog itself so the listener can dismiss it, since the dialog
			// does not dismiss on its own. The listener field is read on the builder at click
			// time, so a setter called after create() changes what an existing dialog does.
			shareToWechatTimeline.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					shareWechatTimelineClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
				}
			});
			shareToWechatFriend.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					shareWechatFriendClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
				}
			});
			shareToWeibo.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					shareWeiboClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
				}
			});
			shareToQQFriend.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					shareQQFriendClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
				}
			});
			shareToQQQzone.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					shareQQQzoneClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
				}
			});
			return dialog;
		}

	}

}
