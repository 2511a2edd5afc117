/*
 * Lets the user pick one of three numbers passed in the intent extras "schedule", "pickup" and
 * "delivery", then places a call to it. Each button shows a label followed by its number; on click
 * the activity closes, the number is taken back out of the button text with GetStrNumUtil, and it
 * is dialed directly through a CALL intent. The cancel button only closes the activity.
 */
package com.ixtevel.kon.driver.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.utils.GetStrNumUtil;

public class CallingActivity extends BaseActivity {
    private Button callingScheduleButton;
    private Button callingPickupButton;
    private Button callingDeliveryButton;
    private Button cancelButton;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.calling_select);
        // Must run before the buttons are used, as it binds all four button fields.
        initView();
        // A missing extra is concatenated as the text "null".
        callingScheduleButton.setText("调度电话：" + getIntent().getStringExtra
                ("schedule"));
        callingPickupButton.setText("提货电话：" + getIntent()
                .getStringExtra("pickup"));
        callingDeliveryButton.setText("到货电话：" + getIntent()
                .getStringExtra("delivery"));
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        callingScheduleButton.setOnClickListener(new View
                .OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing first leaves no picker behind the call screen; startActivity still works
                // afterwards because finish only schedules the close.
                finish();
                // The number comes from the whole button text, label included, rather than from
                // the raw extra. A CALL action dials with no confirmation step and needs the
                // phone-call permission.
                Intent intent = new Intent("android.intent.action.CALL", Uri
                        .parse("tel:" + GetStrNumUtil.getStrNum
                                (callingScheduleButton.getText().toString
                                        ())));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        callingPickupButton.setOnClickListener(new View
                .OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                Intent intent = new Intent("android.intent.action.CALL", Uri
                        .parse("tel:" + GetStrNumUtil.getStrNum
                                (callingPickupButton.getText().toString
                                        ())));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        callingDeliveryButton.setOnClickListener(new View
                .OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                Intent intent = new Intent("android.intent.action.CALL", Uri
                        .parse("tel:" + GetStrNumUtil.getStrNum
                                (callingDeliveryButton.getText().toString
                                        ())));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
    }

    private void initView() {
        callingScheduleButton = (Button) findViewById(R.id
                .calling_schedule);
        callingPickupButton = (Button) findViewById(R.id.calling_pickup);
        callingDeliveryButton = (Button) findViewById(R.id
                .calling_delivery);
        cancelButton = (Button) findViewById(R.id.btn_cancel);
    }
}
