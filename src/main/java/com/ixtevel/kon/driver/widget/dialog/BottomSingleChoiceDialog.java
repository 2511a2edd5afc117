/*
 * Builds a bottom-anchored dialog with an optional title, an optional subtitle, up to six choice
 * buttons and one cancel button. The Builder stores text and listener pairs, each settable from a
 * string resource or a plain string. create() sets up the window, fills in only what was set and
 * hides the rest, so the layout's fixed buttons shrink to the configured ones. A button appears
 * only when it has both non-empty text and a listener; it is hidden if either is missing. Each
 * visible button passes the dialog to its listener, which leaves dismissal to the caller.
 */
package com.ixtevel.kon.driver.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ixtevel.kon.driver.R;

/**
 * 底部弹出的单选框
 */
public class BottomSingleChoiceDialog extends Dialog {

	public BottomSingleChoiceDialog(Context context) {
		super(context);
	}

	public BottomSingleChoiceDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * The six choice slots map in order to fixed layout buttons (First, One, Two, Thr, Four,
	 * Five); their order on screen comes from the layout, not from the order of setter calls.
	 */
	public static class Builder {

		private Context context;

		/**
		 * A null title or subtitle hides its TextView, but an empty string still shows it, unlike
		 * the buttons, which use an emptiness test.
		 */
		private String title;
		private String subTitle;
		/**
		 * Each text is paired with the listener of the same slot below, and every slot setter
		 * replaces both together.
		 */
		private String positiveFirstButtonText;
		private String positiveOneButtonText;
		private String positiveTwoButtonText;
		private String positiveThrButtonText;
		private String positiveFourButtonText;
		private String positiveFiveButtonText;
		private String negativeButtonText;
		private DialogInterface.OnClickListener positiveFirstButtonClickListener;
		private DialogInterface.OnClickListener positiveOneButtonClickListener;
		private DialogInterface.OnClickListener positiveTwoButtonClickListener;
		private DialogInterface.OnClickListener positiveThrButtonClickListener;
		private DialogInterface.OnClickListener positiveFourButtonClickListener;
		private DialogInterface.OnClickListener positiveFiveButtonClickListener;
		private DialogInterface.OnClickListener negativeButtonClickListener;

		public Builder(Context context) {
			this.context = context;
		}

		/**
		 * The resource overloads resolve the text immediately through the builder's context, so
		 * the resource id must be valid at the time of the call, not at create().
		 */
		public Builder setTitle(int title) {
			this.title = (String) context.getText(title);
			return this;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setSubTitle(int title) {
			this.subTitle = (String) context.getText(title);
			return this;
		}

		public Builder setSubTitle(String title) {
			this.subTitle = title;
			return this;
		}

		/**
		 * Passing a null listener here hides this button at create(), even when its text is
		 * non-empty.
		 */
		public Builder setPositiveFirstButton(int positiveButtonText, DialogInterface.OnClickListener listener) {
			this.positiveFirstButtonText = (String) context.getText(positiveButtonText);
			this.positiveFirstButtonClickListener = listener;
			return this;
		}

		public Builder setPositiveFirstButton(String positiveButtonText, DialogInterface.OnClickListener listener) {
			this.positiveFirstButtonText = positiveButtonText;
			this.positiveFirstButtonClickListener = listener;
			return this;
		}

		public Builder setPositiveOneButton(int positiveButtonText, DialogInterface.OnClickListener listener) {
			this.positiveOneButtonText = (String) context.getText(positiveButtonText);
			this.positiveOneButtonClickListener = listener;
			return this;
		}

		public Builder setPositiveOneButton(String positiveButtonText, DialogInterface.OnClickListener listener) {
			this.positiveOneButtonText = positiveButtonText;
			this.positiveOneButtonClickListener = listener;
			return this;
		}

		public Builder setPositiveTwoButton(int positiveButtonText, DialogInterface.OnClickListener listener) {
			this.positiveTwoButtonText = (String) context.getText(positiveButtonText);
			this.positiveTwoButtonClickListener = listener;
			return this;
		}

		public Builder setPositiveTwoButton(String positiveButtonText, DialogInterface.OnClickListener listener) {
			this.positiveTwoButtonText = positiveButtonText;
			this.positiveTwoButtonClickListener = listener;
			return this;
		}

		public Builder setPositiveThrButton(int positiveButtonText, DialogInterface.OnClickListener listener) {
			this.positiveThrButtonText = (String) context.getText(positiveButtonText);
			this.positiveThrButtonClickListener = listener;
			return this;
		}

		public Builder setPositiveThrButton(String positiveButtonText, DialogInterface.OnClickListener listener) {
			this.positiveThrButtonText = positiveButtonText;
			this.positiveThrButtonClickListener = listener;
			return this;
		}

		public Builder setPositiveFourButton(int positiveButtonText, DialogInterface.OnClickListener listener) {
			this.positiveFourButtonText = (String) context.getText(positiveButtonText);
			this.positiveFourButtonClickListener = listener;
			return this;
		}

		public Builder setPositiveFourButton(String positiveButtonText, DialogInterface.OnClickListener listener) {
			this.positiveFourButtonText = positiveButtonText;
			this.positiveFourButtonClickListener = listener;
			return this;
		}

		public Builder setPositiveFiveButton(int positiveButtonText, DialogInterface.OnClickListener listener) {
			this.positiveFiveButtonText = (String) context.getText(positiveButtonText);
			this.positiveFiveButtonClickListener = listener;
			return this;
		}

		public Builder setPositiveFiveButton(String positiveButtonText, DialogInterface.OnClickListener listener) {
			this.positiveFiveButtonText = positiveButtonText;
			this.positiveFiveButtonClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(int negativeButtonText, DialogInterface.OnClickListener listener) {
			this.negativeButtonText = (String) context.getText(negativeButtonText);
			this.negativeButtonClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(String negativeButtonText, DialogInterface.OnClickListener listener) {
			this.negativeButtonText = negativeButtonText;
			this.negativeButtonClickListener = listener;
			return this;
		}

		/**
		 * Click handlers read the builder's listener fields when a button is tapped, not when the
		 * dialog is created. A setter called after create() therefore changes what an existing
		 * dialog's button does, though not its text or visibility. Each create() call makes a
		 * fresh dialog with its own views.
		 */
		public BottomSingleChoiceDialog create() {
			// Same window setup as the other bottom dialogs: it cancels on an outside touch and
			// sits at the bottom, full width, with wrap-content height and the bottom animation
			// style.
			final BottomSingleChoiceDialog dialog = new BottomSingleChoiceDialog(context, R.style.dialog);
			dialog.setCanceledOnTouchOutside(true);
			Window window = dialog.getWindow();
			window.setGravity(Gravity.BOTTOM);
			window.setContentView(R.layout.dialog_single_choice_layout);
			window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			//添加动画
			window.setWindowAnimations(R.style.bottom_dialog_animation);
			//找到各部件
			TextView tvTitle = (TextView) window.findViewById(R.id.tv_title);
			TextView tvSub = (TextView) window.findViewById(R.id.tv_sub);
			Button btnFirst = (Button) window.findViewById(R.id.btn_first);
			Button btnOne = (Button) window.findViewById(R.id.btn_one);
			Button btnTwo = (Button) window.findViewById(R.id.btn_two);
			Button btnThree = (Button) window.findViewById(R.id.btn_three);
			Button btnFour = (Button) window.findViewById(R.id.btn_four);
			Button btnFive = (Button) window.findViewById(R.id.btn_five);
			Button btnCancel = (Button) window.findViewById(R.id.btn_cancel);
			if (title != null) {
				tvTitle.setText(title);
			} else {
				tvTitle.setVisibility(View.GONE);
			}
			if (subTitle != null) {
				tvSub.setText(subTitle);
			} else {
				tvSub.setVisibility(View.GONE);
			}
			// A slot shows only if its text is non-empty (TextUtils.isEmpty treats null and ""
			// alike) and its listener is set. For example, text "OK" with a null listener hides
			// the button, and a listener with empty text hides it too.
			if (!TextUtils.isEmpty(positiveFirstButtonText) && positiveFirstButtonClickListener != null) {
				btnFirst.setText(positiveFirstButtonText);
				btnFirst.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						positiveFirstButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
					}
				});
			} else {
				btnFirst.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(positiveOneButtonText) && positiveOneButtonClickListener != null) {
				btnOne.setText(positiveOneButtonText);
				btnOne.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						positiveOneButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
					}
				});
			} else {
				btnOne.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(positiveTwoButtonText) && positiveTwoButtonClickListener != null) {
				btnTwo.setText(positiveTwoButtonText);
				btnTwo.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						positiveTwoButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
					}
				});
			} else {
				btnTwo.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(positiveThrButtonText) && positiveThrButtonClickListener != null) {
				btnThree.setText(positiveThrButtonText);
				// The third slot uses the orange main font colour only when its text equals one
				// specific fixed label, and black otherwise. The comparison is on content, so a
				// resource string with the same characters also matches.
				btnThree.setTextColor(ContextCompat.getColor(context, positiveThrButtonText.equals("直接输入手机号码") ? R.color.font_main_orange : R.color.font_black));
				btnThree.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						positiveThrButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
					}
				});
			} else {
				btnThree.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(positiveFourButtonText) && positiveFourButtonClickListener != null) {
				btnFour.setText(positiveFourButtonText);
				// Same rule for the fourth slot with its own fixed label; the other slots keep the
				// colour set in the layout.
				btnFour.setTextColor(ContextCompat.getColor(context, positiveFourButtonText.equals("手机通讯录中选择") ? R.color.font_main_orange : R.color.font_black));
				btnFour.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						positiveFourButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
					}
				});
			} else {
				btnFour.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(positiveFiveButtonText) && positiveFiveButtonClickListener != null) {
				btnFive.setText(positiveFiveButtonText);
				btnFive.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						positiveFiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
					}
				});
			} else {
				btnFive.setVisibility(View.GONE);
			}
			// The cancel button follows the same rule of non-empty text plus a listener. When it
			// is hidden, tapping outside the dialog or pressing back are the remaining ways to
			// close it without choosing.
			if (!TextUtils.isEmpty(negativeButtonText) && negativeButtonClickListener != null) {
				btnCancel.setText(negativeButtonText);
				btnCancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
					}
				});
			} else {
				btnCancel.setVisibility(View.GONE);
			}
			// Returned without being shown; the caller calls show().
			return dialog;
		}

	}

}
