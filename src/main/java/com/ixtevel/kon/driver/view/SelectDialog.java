/*
 * Builds and shows an AlertDialog with a custom layout in the constructor. It keeps references to
 * the title and three buttons so callers can fill them in afterwards. A button does nothing until
 * a listener is set, and none of them dismisses the dialog by itself; listeners call dismiss.
 */
package com.ixtevel.kon.driver.view;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixtevel.kon.driver.R;

/**
 * 选择框: 标题、两个选项（默认“拍照”“从相册选择”）和取消。构造时即显示，调用方再设置标题和各按钮的动作
 */
public class SelectDialog {

    private android.app.AlertDialog alertDialog;
    private TextView title;
    private Button takeOne;
    private Button takeTwo;
    private Button cancel;

    public SelectDialog(Activity activity) {
        alertDialog = new android.app.AlertDialog.Builder(activity).create();
        // The dialog is shown before its window's content is set, because AlertDialog installs its
        // own content when first shown and would replace a view set earlier.
        alertDialog.show();
        // The layout is inflated without a parent, so the layout root's own layout params are not
        // applied.
        View view = activity.getLayoutInflater().inflate(R.layout.view_select_dialog, null);
        alertDialog.getWindow().setContentView(view);
        title = (TextView) view.findViewById(R.id.select_dialog_title);
        takeOne = (Button) view.findViewById(R.id.select_dialog_one);
        takeTwo = (Button) view.findViewById(R.id.select_dialog_two);
        cancel = (Button) view.findViewById(R.id.select_dialog_cancel);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setTakeOneButton(View.OnClickListener listener) {
        takeOne.setOnClickListener(listener);
    }

    public void setTakeTwoButton(View.OnClickListener listener) {
        takeTwo.setOnClickListener(listener);
    }

    public void setNegativeButton(View.OnClickListener listener) {
        cancel.setOnClickListener(listener);
    }

    public void dismiss() {
        alertDialog.dismiss();
    }
}
