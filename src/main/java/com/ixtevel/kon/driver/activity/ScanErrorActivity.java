/*
 * Shows a scan error page: it fills the error title and comment views from the "errorTitle" and
 * "errorComment" Intent extras and leaves the layout's own text where an extra is missing. The
 * back button only finishes the activity.
 */
package com.ixtevel.kon.driver.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ixtevel.kon.driver.R;

public class ScanErrorActivity extends BaseActivity {
    private TextView tvTipTitle = null;
    private TextView tvErrorTip = null;
    private TextView tvErrorComment = null;
    private ImageButton btnBack = null;// 返回


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scan_error);
        initView();
    }
    private void initView(){

        tvTipTitle = (TextView)findViewById(R.id.tvTipTitle);
        tvErrorTip = (TextView)findViewById(R.id.tvErrorTip);
        tvErrorComment = (TextView)findViewById(R.id.tvErrorComment);

        btnBack = (ImageButton)findViewById(R.id.back_button);
        btnBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        // Each extra is applied only when present, so the sender can set the title, the comment,
        // both or neither.
        Intent parentIntent = getIntent();
        parentIntent.getStringExtra("type");
        String errorTitle = parentIntent.getStringExtra("errorTitle");
        String errorComment = parentIntent.getStringExtra("errorComment");
        if(errorTitle!=null){
            tvErrorTip.setText(errorTitle);
        }
        if(errorComment!=null){
            tvErrorComment.setText(errorComment);
        }
    }



}
