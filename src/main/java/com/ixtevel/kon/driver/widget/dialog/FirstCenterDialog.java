/*
 * Shows whatever layout is passed in, which must contain an iv_cancel image and a btn_more button,
 * and reports which one was tapped to a single listener. The views are wired in onCreate, so
 * nothing is set up until the dialog is first shown.
 */
package com.ixtevel.kon.driver.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.ixtevel.kon.driver.R;

public class FirstCenterDialog extends Dialog {

    private int layoutId;
    private DialogInterface.OnClickListener onClickListener;

    /**
     * The listener must not be null, since both click handlers call it; neither handler dismisses
     * the dialog.
     */
    public FirstCenterDialog(Context context, int themeResId, int layoutId, DialogInterface.OnClickListener onClickListener) {
        super(context, themeResId);

        this.layoutId = layoutId;
        this.onClickListener = onClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(layoutId);
        setCanceledOnTouchOutside(false);

        ImageView ivCancel = (ImageView) findViewById(R.id.iv_cancel);
        Button btnMore = (Button) findViewById(R.id.btn_more);

        // 0 = cancel, 1 = more
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.onClick(FirstCenterDialog.this, 0);
            }
        });

        btnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.onClick(FirstCenterDialog.this, 1);
            }
        });
    }
}
