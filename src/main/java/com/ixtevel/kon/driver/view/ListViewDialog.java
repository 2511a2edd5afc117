/*
 * Shows, on construction, a full-width list dialog from popupwindow_layout, anchored to the bottom
 * of the screen, lifted 50 dp above the bottom edge and animated with PopupAnimation. Callers give
 * it an adapter and an item-click listener, then close it with dismiss().
 */
package com.ixtevel.kon.driver.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.utils.DensityUtil;

public class ListViewDialog {
    private Dialog dialog;
    private ListView listView;

    public ListViewDialog(Activity activity) {
        dialog = new Dialog(activity, R.style.dialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        // With bottom gravity, y moves the window up from the bottom edge, and DensityUtil.dip2px
        // converts the 50 dp into pixels.
        lp.y = DensityUtil.dip2px(activity, 50);
        window.setAttributes(lp);
        window.setContentView(R.layout.popupwindow_layout);
        // The height of 800 is in raw pixels and is not scaled by density, so the list covers a
        // different share of the screen on different displays.
        window.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                800
        );
        window.setWindowAnimations(R.style.PopupAnimation);

        listView = (ListView) window.findViewById(R.id.pic_folder);

    }

    public void setAdapter(ListAdapter adapter) {
        listView.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    public void dismiss() {
        // The isShowing check lets dismiss() be called more than once.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
