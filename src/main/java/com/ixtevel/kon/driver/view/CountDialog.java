/*
 * Shows, on construction, a dialog from count_time_overlay that has bold key labels beside two
 * value fields, one for a time and one for a distance. Callers fill in the values through the two
 * setters and close the dialog with dismiss(). It never calls setCanceledOnTouchOutside, so the
 * platform default applies to touches outside it.
 */
package com.ixtevel.kon.driver.view;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixtevel.kon.driver.R;

public class CountDialog {

    private android.app.AlertDialog alertDialog;

    //等待时间
    private TextView countTimeKey;
    private TextView countTime;
    //行驶距离
    private TextView countDistanceKey;
    private TextView countDistance;

    public CountDialog(Activity activity) {
        alertDialog = new android.app.AlertDialog.Builder(activity).create();
        // show() comes before setContentView so the stock AlertDialog setup does not replace the
        // custom layout.
        alertDialog.show();
        View view = LayoutInflater.from(activity).inflate(R.layout.count_time_overlay, null);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        //设置width的大小改变对话框的大小
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        // Width is 88% of the screen width, so a 1080 px display gives (int) 950.4 = 950 px, and
        // the height wraps the content.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams((int) (width*0.88), WindowManager.LayoutParams.WRAP_CONTENT);

        Window window = alertDialog.getWindow();
        window.setContentView(view, layoutParams);
        countTimeKey = (TextView) window.findViewById(R.id.count_time_key);
        // Fake bold thickens the glyphs through the paint, so no bold typeface is needed.
        countTimeKey.getPaint().setFakeBoldText(true);//字体加粗
        countTime = (TextView) window.findViewById(R.id.count_time);
        countDistanceKey = (TextView) window.findViewById(R.id.count_distance_key);
        countDistanceKey.getPaint().setFakeBoldText(true);//字体加粗
        countDistance = (TextView) window.findViewById(R.id.count_distance);

    }

    /**
     * 设置等待时间
     */
    public void setCountTime(String text) {
        countTime.setText(text);
    }

    /**
     * 设置行驶距离
     */
    public void setCountDistance(String text) {
        countDistance.setText(text);
    }

    public void dismiss() {
        alertDialog.dismiss();
    }

}
