/*
 * Shows, on construction, a dialog with a title, three buttons that each start a phone call and a
 * single ok button with a listener the caller supplies. Each calling setter puts a label on its
 * button and wires a click that closes the dialog. The click then starts a direct call to the
 * number GetStrNumUtil.getStrNum returns for that same label. The stored Activity starts the call.
 */
package com.ixtevel.kon.driver.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.utils.GetStrNumUtil;

public class CallingAlertDialog {

    /**
     * Kept for the click handlers, which start the call activity from it.
     */
    private Activity activity;

    private android.app.AlertDialog alertDialog;

    //标题
    private TextView dialogTitle;

    private Button callingScheduleButton;

    private Button callingPickupButton;

    private Button callingDeliveryButton;

    private Button onlyOkButton;


    /**
     * Touches outside the dialog do not close it.
     */
    public CallingAlertDialog(Activity activity) {
        this.activity=activity;
        alertDialog = new android.app.AlertDialog.Builder(activity).create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
        View view = LayoutInflater.from(activity).inflate(R.layout.custom_calling_dialog, null);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        //设置width的大小改变对话框的大小
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        // Width is 80% of the screen width, so a 1080 px display gives (int) 864.0 = 864 px, and
        // the height wraps the content.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams((int) (width*0.8), WindowManager.LayoutParams.WRAP_CONTENT);

        Window window = alertDialog.getWindow();
        window.setContentView(view, layoutParams);
        dialogTitle = (TextView) window.findViewById(R.id.dialog_title);
        callingScheduleButton = (Button) window.findViewById(R.id.calling_shedule);
        callingPickupButton = (Button) window.findViewById(R.id.calling_pickup);
        callingDeliveryButton = (Button) window.findViewById(R.id.calling_delivery);
        onlyOkButton = (Button) window.findViewById(R.id.dialog_button_only_ok);
    }

    /**
     * 设置标题
     */
    public void setTitle(String title) {
        dialogTitle.setText(title);
        dialogTitle.setTextSize(20);
    }

    public void setTitle(int title) {
        dialogTitle.setText(title);
        dialogTitle.setTextSize(20);
    }

    /**
     * 设置调度拨打电话按钮
     */
    public void setCallingScheduleButton(final String text) {
        callingScheduleButton.setText(text);
        callingScheduleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the call activity is started, so it is already
                // gone by the time the call begins.
                alertDialog.dismiss();
                // ACTION_CALL dials without a confirmation screen and needs the CALL_PHONE
                // permission. The number is whatever GetStrNumUtil.getStrNum returns for the
                // label, prefixed with the tel: scheme.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" +  GetStrNumUtil.getStrNum(text)));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            }
        });
    }

    /**
     * 设置取货人拨打电话按钮
     */
    public void setCallingPickupButton(final String text) {
        callingPickupButton.setText(text);
        callingPickupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" +  GetStrNumUtil.getStrNum(text)));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            }
        });
    }

    /**
     * 设置送货人拨打电话按钮
     */
    public void setCallingDeliveryButton(final String text) {
        callingDeliveryButton.setText(text);
        callingDeliveryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" +  GetStrNumUtil.getStrNum(text)));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            }
        });
    }

    /**
     * 设置仅确认按钮
     */
    public void setOnlyPositiveButton(String text, View.OnClickListener onClickListener) {
        onlyOkButton.setText(text);
        onlyOkButton.setOnClickListener(onClickListener);
    }

    public void dismiss() {
        alertDialog.dismiss();
    }

}
