/*
 * Builds and immediately shows a stock platform AlertDialog whose window content is replaced by
 * the custom_alertdialog layout, then keeps references to that layout's title, two message lines,
 * three buttons and two button rows. Because showing happens in a constructor, every setter below
 * changes a dialog that is already on screen. Callers fill in text through the setters and attach
 * click listeners to either the cancel/ok pair or the single ok button. They close the dialog with
 * dismiss(), since no button closes it by itself.
 */
package com.ixtevel.kon.driver.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtevel.kon.driver.R;

public class AlertDialog {

    /**
     * The wrapped platform dialog; either constructor creates and shows it, and dismiss() closes
     * it.
     */
    private android.app.AlertDialog alertDialog;

    //标题
    private TextView dialogTitle;

    //第一条消息
    public TextView dialogFirstMessage;

    //第二条消息
    public TextView dialogSecondMessage;

    //取消按钮
    private Button cancelButton;

    //确认按钮
    private Button okButton;

    //仅确认按钮
    private Button onlyOkButton;

    //取消确定按钮部局
    public LinearLayout cancelOkLinearLayout;

    //仅确认按钮部局
    public LinearLayout onlyOkLinearLayout;

    /**
     * Takes any Context and, unlike the Activity variant, keeps the platform defaults for touches
     * outside the dialog and for its width.
     */
    public AlertDialog(Context context, boolean isOverlay) {
        alertDialog = new android.app.AlertDialog.Builder(context).create();
        if (isOverlay) {
            // The window type has to be chosen before show() attaches the window, so this step
            // must stay above the show() call.
            alertDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        // show() runs the stock AlertDialog setup, which installs its own content, so the custom
        // layout is set afterwards to avoid being overwritten.
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.custom_alertdialog);
        dialogTitle = (TextView) window.findViewById(R.id.dialog_title);
        dialogFirstMessage = (TextView) window.findViewById(R.id.first_message);
        dialogSecondMessage = (TextView) window.findViewById(R.id.second_message);
        cancelButton = (Button) window.findViewById(R.id.dialog_button_cancel);
        okButton = (Button) window.findViewById(R.id.dialog_button_ok);
        onlyOkButton = (Button) window.findViewById(R.id.dialog_button_only_ok);
        cancelOkLinearLayout = (LinearLayout) window.findViewById(R.id.cancel_ok);
        onlyOkLinearLayout = (LinearLayout) window.findViewById(R.id.only_ok);
    }

    /**
     * Activity variant: touches outside do not close the dialog, and the custom layout gets an
     * explicit width taken from the Activity's display.
     */
    public AlertDialog(Activity activity) {
        alertDialog = new android.app.AlertDialog.Builder(activity).create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
        View view = LayoutInflater.from(activity).inflate(R.layout.custom_alertdialog, null);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        //设置width的大小改变对话框的大小
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        // Width is 86% of the screen width, truncated to int. On a 1080 px wide display that is
        // (int) 928.8 = 928 px, and the height wraps the content.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams((int) (width*0.86), WindowManager.LayoutParams.WRAP_CONTENT);

        Window window = alertDialog.getWindow();
        window.setContentView(view,layoutParams);
        dialogTitle = (TextView) window.findViewById(R.id.dialog_title);
        dialogFirstMessage = (TextView) window.findViewById(R.id.first_message);
        dialogSecondMessage = (TextView) window.findViewById(R.id.second_message);
        cancelButton = (Button) window.findViewById(R.id.dialog_button_cancel);
        okButton = (Button) window.findViewById(R.id.dialog_button_ok);
        onlyOkButton = (Button) window.findViewById(R.id.dialog_button_only_ok);
        cancelOkLinearLayout = (LinearLayout) window.findViewById(R.id.cancel_ok);
        onlyOkLinearLayout = (LinearLayout) window.findViewById(R.id.only_ok);
    }

    /**
     * 设置标题
     */
    public void setTitle(String title) {
        // setTextSize(float) reads the value in sp, so titles are 20 sp.
        dialogTitle.setText(title);
        dialogTitle.setTextSize(20);
    }

    /**
     * Overload taking a string resource id, which TextView.setText(int) resolves to text.
     */
    public void setTitle(int title) {
        dialogTitle.setText(title);
        dialogTitle.setTextSize(20);
    }

    /**
     * 设置第一条消息
     */
    public void setFirstMessage(String firstMessage) {
        dialogFirstMessage.setText(firstMessage);
        dialogFirstMessage.setTextSize(16);
    }

    public void setFirstMessage(int firstMessage) {
        dialogFirstMessage.setText(firstMessage);
        dialogFirstMessage.setTextSize(16);
    }

    /**
     * Same as setFirstMessage but at 20 sp instead of 16 sp.
     */
    public void setFirstLogoutMessage(String firstMessage) {
        dialogFirstMessage.setText(firstMessage);
        dialogFirstMessage.setTextSize(20);
    }

    public void setFirstLogoutMessage(int firstMessage) {
        dialogFirstMessage.setText(firstMessage);
        dialogFirstMessage.setTextSize(20);
    }
    /**
     * 设置第二条消息
     */
    public void setSecondMessage(String secondMessage) {
        dialogSecondMessage.setText(secondMessage);
        dialogSecondMessage.setTextSize(16);
    }
    /**
     * Shows the second line in red at 16 sp. The red stays for later setSecondMessage calls
     * because those do not reset the color.
     */
    public void setExitMessage(String secondMessage) {
        dialogSecondMessage.setText(secondMessage);
        dialogSecondMessage.setTextSize(16);
        dialogSecondMessage.setTextColor(Color.RED);
    }
    /**
     * Second-line variant at 18 sp.
     */
    public void setGetuiSecondMessage(String secondMessage){
        dialogSecondMessage.setText(secondMessage);
        dialogSecondMessage.setTextSize(18);
    }
    public void setSecondMessage(int secondMessage) {
        dialogSecondMessage.setText(secondMessage);
        dialogSecondMessage.setTextSize(16);
    }

    /**
     * 设置确认按钮
     */
    public void setPositiveButton(String text, View.OnClickListener onClickListener) {
        // Only sets the label and the listener, so the listener must call dismiss() if the dialog
        // should close.
        okButton.setText(text);
        okButton.setOnClickListener(onClickListener);
    }

    /**
     * 设置取消按钮
     */
    public void setNegativeButton(String text, View.OnClickListener onClickListener) {
        cancelButton.setText(text);
        cancelButton.setOnClickListener(onClickListener);
    }

    /**
     * 设置仅确认按钮
     */
    public void setOnlyPositiveButton(String text, View.OnClickListener onClickListener) {
        onlyOkButton.setText(text);
        onlyOkButton.setOnClickListener(onClickListener);
    }

    /**
     * Closes the wrapped dialog; this class has no method that shows it again.
     */
    public void dismiss() {
        alertDialog.dismiss();
    }

}
