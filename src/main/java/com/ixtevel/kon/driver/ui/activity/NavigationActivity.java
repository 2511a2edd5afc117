/*
 * Shows a screen with one button, and both that button and the back key open the login screen. The
 * screen then finishes, so returning from login does not come back here.
 */
package com.ixtevel.kon.driver.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.ui.activity.base.BaseActivity;
import com.ixtevel.kon.driver.utils.StartActivityUtil;

public class NavigationActivity extends BaseActivity {
    private ImageButton go;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation);
        initView();
        go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToMainActivity();
            }
        });
    }

    private void initView() {
        go = (ImageButton) findViewById(R.id.go);
    }

    private void goToMainActivity() {
        StartActivityUtil.start(this, LoginActivity.class);
        // Finishing here removes this screen from the back stack, so it is not shown again after
        // the login screen closes.
        finish();
    }

    /**
     * The back key takes the same path as the button rather than closing the app.
     */
    @Override
    public void onBackPressed() {
        goToMainActivity();
    }
}
