/*
 * Shows a full-width dialog anchored to the bottom of the screen as soon as it is constructed,
 * using the bottom_dialog layout, the dialog style and the PopupAnimation window animation.
 * Callers then set the title and message text and attach listeners to the ok and cancel buttons.
 * Neither button closes the dialog unless its listener calls dismiss().
 */
package com.ixtevel.kon.driver.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.ixtevel.kon.driver.R;

public class BottomDialog {
    private Dialog dialog;
    private TextView title;
    private TextView message;
    private Button ok;
    private Button cancel;

    public BottomDialog(Activity activity) {
        dialog = new Dialog(activity, R.style.dialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setContentView(R.layout.bottom_dialog);
        // setLayout comes after setContentView so that the window spans the full screen width
        // while its height follows the content.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.PopupAnimation);

        title = (TextView) window.findViewById(R.id.title);
        message = (TextView) window.findViewById(R.id.message);
        ok = (Button) window.findViewById(R.id.btn_ok);
        cancel = (Button) window.findViewById(R.id.btn_cancel);
    }

    /**
     * Takes a View visibility constant: VISIBLE, INVISIBLE or GONE.
     */
    public void setMessageVisibility(int visibility) {
        message.setVisibility(visibility);
    }

    public void setTitle(String s) {
        title.setText(s);
    }

    public void setMessage(String msg) {
        message.setText(msg);
    }

    public void setNegativeButton(View.OnClickListener listener) {
        cancel.setOnClickListener(listener);
    }

    public void setPositiveButton(View.OnClickListener listener) {
        ok.setOnClickListener(listener);
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
