/*
 * Shows the customer service number from resources and opens the dialer for it when tapped.
 */
package com.ixtevel.kon.driver.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.ui.activity.base.BaseActivity;
import com.ixtevel.kon.driver.utils.Utils;

/**
 * 联系我们: shows the customer service number; tapping it opens the dialer with it.
 */
public class AppContactActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_contact);
        setGoogleTag("/in/androidD/about/contact");
        setToolbar((Toolbar) findViewById(R.id.toolbar), R.string.scr_title_app_contact);

        TextView tvPhone = (TextView) findViewById(R.id.tv_phone);
        tvPhone.setText(R.string.custom_number);
        tvPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number dialled comes from Utils, not from the text of this view.
                Utils.callCustomNumber(AppContactActivity.this);
            }
        });
    }
}
