/*
 * Builds a non-cancelable centered dialog from a custom layout, with a title, up to two message
 * lines, and either a two-button row or a single button. Callers chain Builder setters that store
 * text, sizes, gravity or listeners, then call create(). create() inflates the layout, fills or
 * hides each view according to what was set, and returns the dialog without showing it. Setters
 * that take a resource ID resolve the text through the Activity when called, and a later call for
 * the same field overwrites the earlier value. Button handlers pass the dialog and a
 * DialogInterface button constant to the caller's listener, and nothing here dismisses the dialog.
 */
package com.ixtevel.kon.driver.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.utils.DisplayUtil;

/**
 * 居中的自定义对话框
 */
public class CenterAlertDialog extends Dialog {

    public CenterAlertDialog(Context context) {
        super(context);
    }

    public CenterAlertDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Holds all dialog settings until create(). Each setter returns the same Builder so calls can
     * be chained, and any field never set stays null, 0 or false.
     */
    public static class Builder {

        private Activity activity;
        private String title;
        private String firstMessage;
        /**
         * Gravity and size fields start at 0 and are passed as they are to the message TextView in
         * create(). They only take effect for a message that was actually set.
         */
        private int firstGravity;
        private int firstSize;
        private String secondMessage;
        private int secondGravity;
        private int secondSize;
        private String positiveButtonText;
        private DialogInterface.OnClickListener positiveButtonClickListener;
        private String negativeButtonText;
        private DialogInterface.OnClickListener negativeButtonClickListener;
        private String onlyCancelButtonText;
        private DialogInterface.OnClickListener onlyCancelButtonClickListener;
        /**
         * Only changes the color of the second message; the title and first message keep their
         * layout colors.
         */
        private boolean isWarning = false;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTitle(int title) {
            this.title = (String) activity.getText(title);
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setWarning(boolean isWarning) {
            this.isWarning = isWarning;
            return this;
        }

        public Builder setFirstMessage(int firstMessage) {
            this.firstMessage = (String) activity.getText(firstMessage);
            return this;
        }

        public Builder setFirstMessage(String firstMessage) {
            this.firstMessage = firstMessage;
            return this;
        }

        public Builder setFirstGravity(int firstGravity) {
            this.firstGravity = firstGravity;
            return this;
        }

        public Builder setFirstSize(int firstSize) {
            this.firstSize = firstSize;
            return this;
        }

        public Builder setSecondMessage(int secondMessage) {
            this.secondMessage = (String) activity.getText(secondMessage);
            return this;
        }

        public Builder setSecondMessage(String secondMessage) {
            this.secondMessage = secondMessage;
            return this;
        }

        public Builder setSecondGravity(int secondGravity) {
            this.secondGravity = secondGravity;
            return this;
        }

        public Builder setSecondSize(int secondSize) {
            this.secondSize = secondSize;
            return this;
        }

        public Builder setPositiveButton(int positiveButtonText, DialogInterface.OnClickListener listener) {
            this.positiveButtonText = (String) activity.getText(positiveButtonText);
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonText, DialogInterface.OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(int negativeButtonText, DialogInterface.OnClickListener listener) {
            this.negativeButtonText = (String) activity.getText(negativeButtonText);
            this.negativeButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText, DialogInterface.OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        public Builder setOnlyCancelButton(int onlyCancelButtonText, DialogInterface.OnClickListener listener) {
            this.onlyCancelButtonText = (String) activity.getText(onlyCancelButtonText);
            this.onlyCancelButtonClickListener = listener;
            return this;
        }

        public Builder setOnlyCancelButton(String onlyCancelButtonText, DialogInterface.OnClickListener listener) {
            this.onlyCancelButtonText = onlyCancelButtonText;
            this.onlyCancelButtonClickListener = listener;
            return this;
        }

        /**
         * Each call builds a new dialog and view tree from the current fields, so one Builder can
         * produce several dialogs. The dialog is returned without being shown.
         */
        public CenterAlertDialog create() {
            // instantiate the dialog with the custom Theme
            final CenterAlertDialog dialog = new CenterAlertDialog(activity, R.style.custom_dialog);
            View view = LayoutInflater.from(activity).inflate(R.layout.dialog_center_choice_layout, null);
            // Width is 85% of DisplayUtil.getWidth, truncated to an int, so a width of 1080 gives
            // 918; the height follows the content.
            dialog.setContentView(view, new ViewGroup.LayoutParams(
                    (int) (DisplayUtil.getWidth(activity) * 0.85), ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView titleTextView = (TextView) view.findViewById(R.id.title);
            TextView firstMessageTextView = (TextView) view.findViewById(R.id.first_message);
            TextView secondMessageTextView = (TextView) view.findViewById(R.id.second_message);
            Button positiveButton = (Button) view.findViewById(R.id.ok);
            Button negativeButton = (Button) view.findViewById(R.id.cancel);
            Button onlyOkButton = (Button) view.findViewById(R.id.close);
            LinearLayout okLayout = (LinearLayout) view.findViewById(R.id.ok_layout);
            LinearLayout closeLayout = (LinearLayout) view.findViewById(R.id.close_layout);

            titleTextView.setText(title);
            titleTextView.setTextSize(20f);
            // A null message hides its TextView with GONE so it takes no space. An empty string
            // still shows the view.
            if (firstMessage != null) {
                firstMessageTextView.setVisibility(View.VISIBLE);
                firstMessageTextView.setText(firstMessage);
                firstMessageTextView.setTextSize(firstSize);
                firstMessageTextView.setGravity(firstGravity);
                // Lets the first message scroll inside its view when the layout limits its height;
                // the second message gets no such handling.
                firstMessageTextView.setMovementMethod(ScrollingMovementMethod.getInstance());
            } else {
                firstMessageTextView.setVisibility(View.GONE);
            }
            if (secondMessage != null) {
                secondMessageTextView.setVisibility(View.VISIBLE);
                secondMessageTextView.setText(secondMessage);
                secondMessageTextView.setTextSize(secondSize);
                secondMessageTextView.setGravity(secondGravity);
            } else {
                secondMessageTextView.setVisibility(View.GONE);
            }
            // Applied even when the second message is hidden, in which case it has no visible
            // effect.
            if (isWarning) {
                secondMessageTextView.setTextColor(ContextCompat.getColor(activity, R.color.font_main_red));
            }
            // The two-button row needs both positive and negative text. If either is null, its
            // button and the whole okLayout are hidden, so the other button disappears with it.
            if (positiveButtonText != null) {
                positiveButton.setText(positiveButtonText);
                // With text but no listener, the button is shown but create attaches no click
                // handler to it.
                if (positiveButtonClickListener != null) {
                    positiveButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        }
                    });
                }
            } else {
                positiveButton.setVisibility(View.GONE);
                okLayout.setVisibility(View.GONE);
            }
            if (negativeButtonText != null) {
                negativeButton.setText(negativeButtonText);
                if (negativeButtonClickListener != null) {
                    negativeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        }
                    });
                }
            } else {
                negativeButton.setVisibility(View.GONE);
                okLayout.setVisibility(View.GONE);
            }
            // The single button lives in its own closeLayout, separate from the two-button row, so
            // setting all three texts shows both rows.
            if (onlyCancelButtonText != null) {
                onlyOkButton.setText(onlyCancelButtonText);
                if (onlyCancelButtonClickListener != null) {
                    onlyOkButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reports BUTTON_NEGATIVE, the same code as the negative button, so a
                            // listener shared by both cannot tell them apart.
                            onlyCancelButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        }
                    });
                }
            } else {
                onlyOkButton.setVisibility(View.GONE);
                closeLayout.setVisibility(View.GONE);
            }

            // Neither the back key nor an outside touch closes the dialog, and no button dismisses
            // it here. A listener must call dismiss() on the dialog it receives, or the dialog
            // stays up.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);

            return dialog;
        }
    }
}
