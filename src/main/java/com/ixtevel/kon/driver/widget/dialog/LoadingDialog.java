package com.ixtevel.kon.driver.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import com.ixtevel.kon.driver.R;

/**
 * 加载框: a small spinner shown over the screen while a request runs. Back closes it; touches
 * outside do not.
 */
public class LoadingDialog extends Dialog {

    private Activity activity;

    public LoadingDialog(Activity activity) {
        super(activity, R.style.loading_dialog);
        this.activity = activity;
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loading_dialog);
    }

    /**
     * Shows only while the activity can still show windows.
     */
    @Override
    public void show() {
        if (!activity.isFinishing()) {
            super.show();
        }
    }
}
