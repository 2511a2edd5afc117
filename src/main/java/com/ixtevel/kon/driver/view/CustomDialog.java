/*
 * Shows, on construction, the passing_alertdialog layout: a title, a close image button and a
 * ListView, sized as fractions of the screen. Callers supply the list adapter and the close
 * listener, and can also remove the row dividers. The close button does nothing until
 * setNegativeButton gives it a listener, and that listener closes the dialog only if it calls
 * dismiss().
 */
package com.ixtevel.kon.driver.view;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtevel.kon.driver.R;

public class CustomDialog {

    private android.app.AlertDialog alertDialog;

    //标题
    private TextView dialogTitle;

    //取消按钮
    private ImageButton cancelButton;

    //PassingList
    private ListView listView;

    /**
     * lvScale sets the dialog height as a fraction of the screen height, while the width is fixed
     * at 88% of the screen width.
     */
    public CustomDialog(Activity activity,double scale,double lvScale) {
        alertDialog = new android.app.AlertDialog.Builder(activity).create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
        View view = LayoutInflater.from(activity).inflate(R.layout.passing_alertdialog, null);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        //设置width和height的大小改变对话框的大小
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        // For a 1080 x 1920 px display and an lvScale of 0.5, the width is (int) 950.4 = 950 px
        // and the height is (int) 960.0 = 960 px.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams((int) (width * 0.88), (int) (height * lvScale));

        Window window = alertDialog.getWindow();
        window.setContentView(view, layoutParams);
        dialogTitle = (TextView) window.findViewById(R.id.dialog_title);
        cancelButton = (ImageButton) window.findViewById(R.id.icon_close);
        listView = (ListView) window.findViewById(R.id.passing_listview);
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
     * 去除ListView的分割线
     */
    public void setDivider () {
       // Passing null removes the line drawn between list rows.
       listView.setDivider(null);
    }

    /**
     * 设置取消按钮
     */
    public void setNegativeButton(View.OnClickListener onClickListener) {
        cancelButton.setOnClickListener(onClickListener);
    }

    public void dismiss() {
        alertDialog.dismiss();
    }

    /**
     * 设置Adapter
     */
    public void setAdapter(ListAdapter adapter) {

        // The adapter supplies the list rows, and setting a new one replaces the previous adapter.
        listView.setAdapter(adapter);
    }

}
