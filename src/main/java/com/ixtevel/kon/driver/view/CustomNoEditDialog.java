/*
 * Builds a Dialog subclass through its nested Builder. The Builder collects a title, two optional
 * message lines with their own size and gravity, and up to three button texts with listeners, and
 * create() turns these into a dialog built on the custom_alertdialog layout. Any part left unset
 * is hidden rather than shown empty. Each button click is forwarded to a
 * DialogInterface.OnClickListener together with the dialog itself. create() does not show the
 * dialog, so the caller shows it, and closing on a click is left to the listeners.
 */
package com.ixtevel.kon.driver.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtevel.kon.driver.R;

public class CustomNoEditDialog extends Dialog {

    public CustomNoEditDialog(Context context) {
        super(context);
    }

    public CustomNoEditDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Setters only store values and return this so calls can be chained; nothing is built until
     * create(). The unqualified OnClickListener here resolves to DialogInterface.OnClickListener,
     * which is in scope because Dialog implements DialogInterface.
     */
    public static class Builder {
        private Context context;
        private String title;
        private String firstMessage;
        private String secondMessage;
        private String positiveButtonText;
        private String negativeButtonText;
        private String onlyCancelButtonText;
        private DialogInterface.OnClickListener positiveButtonClickListener;
        private DialogInterface.OnClickListener negativeButtonClickListener;
        private DialogInterface.OnClickListener onlyCancelButtonClickListener;
        private int firstSize;
        private int secondSize;
        private int firstGravity;
        private int secondGravity;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(int title) {
            // Resource ids are resolved at once through the context and stored as text, and each
            // int overload below does the same.
            this.title = (String) context.getText(title);
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }
        public Builder setFirstMessage(int firstMessage){
            this.firstMessage=(String) context.getText(firstMessage);
            return this;
        }

        public Builder setFirstMessage(String firstMessage){
            this.firstMessage=firstMessage;
            return this;
        }
        /**
         * Stores a Gravity constant for the first message, which create() applies only if a first
         * message is set.
         */
        public Builder setFirstGravity(int firstGravity){
            this.firstGravity=firstGravity;
            return this;
        }
        /**
         * Text size in sp for the first message, applied only when that message is set.
         */
        public Builder setFirstSize(int firstSize){
            this.firstSize=firstSize;
            return this;
        }
        public Builder setSecondMessage(int secondMessage){
            this.secondMessage=(String)context.getText(secondMessage);
            return this;
        }
        public Builder setSecondMessage(String secondMessage){
            this.secondMessage=secondMessage;
            return this;
        }
        public Builder setSecondGravity(int secondGravity){
            this.secondGravity=secondGravity;
            return this;
        }
        public Builder setSecondSize(int secondSize){
            this.secondSize=secondSize;
            return this;
        }
        public Builder setPositiveButton(int positiveButtonText,
                                         OnClickListener listener) {
            this.positiveButtonText = (String) context.getText(positiveButtonText);
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonText,
                                         OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(int negativeButtonText,
                                         OnClickListener listener) {
            this.negativeButtonText = (String) context.getText(negativeButtonText);
            this.negativeButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText,
                                         OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        /**
         * The text and listener go on the layout's dialog_button_only_ok button in the only_ok
         * row.
         */
        public Builder setOnlyCancelButton(int onlyNegativeButtonText,
                                           OnClickListener listener) {
            this.onlyCancelButtonText = (String) context.getText(onlyNegativeButtonText);
            this.onlyCancelButtonClickListener = listener;
            return this;
        }

        public Builder setOnlyCancelButton(String onlyNegativeButtonText,
                                           OnClickListener listener) {
            this.onlyCancelButtonText = onlyNegativeButtonText;
            this.onlyCancelButtonClickListener = listener;
            return this;
        }

        /**
         * Builds a new, unshown dialog from the stored values each time it is called.
         */
        public CustomNoEditDialog create() {
            // instantiate the dialog with the custom Theme
            final CustomNoEditDialog dialog =
                    new CustomNoEditDialog(context, R.style.custom_dialog);
            View layout = LayoutInflater.from(context).inflate(R.layout.custom_alertdialog, null);
            // The inflated layout fills the dialog's width and wraps its height.
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView titleTextView = (TextView) layout.findViewById(R.id.dialog_title);
            TextView messageTextView1=(TextView)layout.findViewById(R.id.first_message);
            TextView messageTextView2=(TextView)layout.findViewById(R.id.second_message);
            Button positiveButton = (Button) layout.findViewById(R.id.dialog_button_ok);
            Button negativeButton = (Button) layout.findViewById(R.id.dialog_button_cancel);
            Button onlyOkButton = (Button) layout.findViewById(R.id.dialog_button_only_ok);
            LinearLayout cancelOkLinearLayout = (LinearLayout) layout.findViewById(R.id.cancel_ok);
            LinearLayout onlyOkLinearLayout = (LinearLayout) layout.findViewById(R.id.only_ok);
            // set the dialog title
            titleTextView.setText(title);
            titleTextView.setTextSize(20);
            // A null message hides its line entirely, and the stored size and gravity are applied
            // only when the text is present.
            if (firstMessage!=null){
                messageTextView1.setVisibility(View.VISIBLE);
                messageTextView1.setText(firstMessage);
                messageTextView1.setTextSize(firstSize);
                messageTextView1.setGravity(firstGravity);
            }else{
                messageTextView1.setVisibility(View.GONE);
            }
            if (secondMessage!=null){
                messageTextView2.setVisibility(View.VISIBLE);
                messageTextView2.setText(secondMessage);
                messageTextView2.setTextSize(secondSize);
                messageTextView2.setGravity(secondGravity);
            }else{
                messageTextView2.setVisibility(View.GONE);
            }
            // set the confirm button
            if (positiveButtonText != null) {
                positiveButton.setText(positiveButtonText);
                // With a text but no listener, the button shows its label, yet clicking it does
                // nothing.
                if (positiveButtonClickListener != null) {
                    positiveButton.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // Passes the dialog and BUTTON_POSITIVE, so a single listener can tell
                            // which button fired and can dismiss the dialog.
                            positiveButtonClickListener.onClick(dialog,
                                    DialogInterface.BUTTON_POSITIVE);
                        }
                    });
                }
            } else {
                // if no confirm button just set the visibility to GONE
                positiveButton.setVisibility(View.GONE);
                cancelOkLinearLayout.setVisibility(View.GONE);
            }
            // set the cancel button
            if (negativeButtonText != null) {
                negativeButton.setText(negativeButtonText);
                if (negativeButtonClickListener != null) {
                    negativeButton.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            negativeButtonClickListener.onClick(dialog,
                                    DialogInterface.BUTTON_NEGATIVE);
                        }
                    });
                }
            } else {
                // if no cancel button just set the visibility to GONE
                negativeButton.setVisibility(View.GONE);
                cancelOkLinearLayout.setVisibility(View.GONE);
            }
            // The only_ok row is handled separately from the cancel/ok row, so both rows show when
            // all three texts are set.
            if (onlyCancelButtonText != null) {
                onlyOkButton.setText(onlyCancelButtonText);
                if (onlyCancelButtonClickListener != null) {
                    onlyOkButton.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // Reports BUTTON_NEGATIVE, the same value the cancel button sends, so
                            // a listener shared by both buttons cannot tell them apart by this
                            // argument.
                            onlyCancelButtonClickListener.onClick(dialog,
                                    DialogInterface.BUTTON_NEGATIVE);
                        }
                    });
                }
            } else {
                // if no only button just set the visibility to GONE
                onlyOkButton.setVisibility(View.GONE);
                onlyOkLinearLayout.setVisibility(View.GONE);
            }
            // Touches outside the dialog do not close it.
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }
    }
}
