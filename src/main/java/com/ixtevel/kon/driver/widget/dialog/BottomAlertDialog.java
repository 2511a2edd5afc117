/*
 * The Builder stores strings, either given directly or read from resource ids through the
 * activity, together with each button's listener. create() makes a new dialog in the dialog style,
 * docks its window at the bottom with an animation style, sets the layout and fills its views, and
 * calling it twice gives two independent dialogs from the same fields.
 */
package com.ixtevel.kon.driver.widget.dialog;

import android.app.Activity;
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
 * 底部弹出的确认对话框: a title, an optional message and a cancel/confirm pair.
 */
public class BottomAlertDialog extends Dialog {

    public BottomAlertDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Builder collects the texts and button callbacks; create() builds a new dialog from them.
     */
    public static class Builder {

        /**
         * Serves as the Context for the dialog and for getString, so it must be non-null before
         * any int setter or create is called.
         */
        private Activity activity;
        private String title;
        private String message;
        private String positiveButtonText;
        private DialogInterface.OnClickListener positiveButtonClickListener;
        private String negativeButtonText;
        private DialogInterface.OnClickListener negativeButtonClickListener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTitle(int title) {
            this.title = activity.getString(title);
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(int message) {
            this.message = activity.getString(message);
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Resolves the resource id at once and delegates, so both overloads leave the same state.
         */
        public Builder setPositiveButton(int positiveButtonText, DialogInterface.OnClickListener listener) {
            return setPositiveButton(activity.getString(positiveButtonText), listener);
        }

        public Builder setPositiveButton(String positiveButtonText, DialogInterface.OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(int negativeButtonText, DialogInterface.OnClickListener listener) {
            return setNegativeButton(activity.getString(negativeButtonText), listener);
        }

        public Builder setNegativeButton(String negativeButtonText, DialogInterface.OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        public BottomAlertDialog create() {
            final BottomAlertDialog dialog = new BottomAlertDialog(activity, R.style.dialog);
            // A tap outside the window cancels the dialog.
            dialog.setCanceledOnTouchOutside(true);
            // The window exists right after construction, before show, so it can be set up here.
            Window window = dialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            // The content has to be set before the findViewById calls below, which search this
            // layout.
            window.setContentView(R.layout.bottom_alert_dialog);
            // Overrides the size from the theme so the panel spans the full width and is only as
            // tall as its content.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setWindowAnimations(R.style.bottom_dialog_animation);

            TextView tvTitle = (TextView) window.findViewById(R.id.tv_bottom_alert_title);
            TextView tvMessage = (TextView) window.findViewById(R.id.tv_bottom_alert_message);
            TextView tvPositive = (TextView) window.findViewById(R.id.tv_bottom_alert_positive);
            TextView tvNegative = (TextView) window.findViewById(R.id.tv_bottom_alert_negative);

            // Unlike the message, an unset title still leaves its line shown, with empty text.
            tvTitle.setText(title);
            // The message line shows only when a message was set.
            if (message != null) {
                tvMessage.setText(message);
            } else {
                tvMessage.setVisibility(View.GONE);
            }
            bindButton(dialog, tvPositive, positiveButtonText, positiveButtonClickListener, DialogInterface.BUTTON_POSITIVE);
            bindButton(dialog, tvNegative, negativeButtonText, negativeButtonClickListener, DialogInterface.BUTTON_NEGATIVE);
            return dialog;
        }

        /**
         * A button shows only with its text; its listener, if any, dismisses the dialog itself.
         */
        private void bindButton(final BottomAlertDialog dialog, TextView button, String text,
                                final DialogInterface.OnClickListener listener, final int which) {
            if (text == null) {
                button.setVisibility(View.GONE);
                return;
            }
            button.setText(text);
            // Without a listener the button still shows, but tapping it does nothing and the
            // dialog stays open.
            if (listener != null) {
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // which is BUTTON_POSITIVE or BUTTON_NEGATIVE, so one listener can serve
                        // both buttons.
                        listener.onClick(dialog, which);
                    }
                });
            }
        }
    }
}
