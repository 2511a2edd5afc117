/*
 * Collects bidding search criteria and passes them in a Bundle to BiddingSearchResultActivity,
 * which runs the search. The four date views share TaskSharedSearchActivity's picker and reader:
 * start fields are picked with false and end fields with true. The search is only started when the
 * button is pressed.
 */
package com.ixtevel.kon.driver.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.ui.activity.base.BaseActivity;
import com.ixtevel.kon.driver.utils.StartActivityUtil;

/**
 * 竞价搜索: the criteria of a bidding search (kind, keyword, cities and the planned pickup and
 * delivery date ranges); the result screen runs the search. Unset dates go as 0.
 */
public class BiddingSearchActivity extends BaseActivity implements View.OnClickListener {

    private RadioGroup rgType;
    private EditText etInfo;
    private EditText etPickupCity;
    private EditText etDeliveryCity;
    private TextView tvPickupStart;
    private TextView tvPickupEnd;
    private TextView tvDeliveryStart;
    private TextView tvDeliveryEnd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bidding_search);
        setGoogleTag("/in/androidD/bid/search");
        setToolbar((Toolbar) findViewById(R.id.toolbar), R.string.scr_title_bidding_search);

        rgType = (RadioGroup) findViewById(R.id.rg_type);
        etInfo = (EditText) findViewById(R.id.et_info);
        etPickupCity = (EditText) findViewById(R.id.et_pickup_city);
        etDeliveryCity = (EditText) findViewById(R.id.et_delivery_city);
        tvPickupStart = (TextView) findViewById(R.id.tv_pickup_start);
        tvPickupEnd = (TextView) findViewById(R.id.tv_pickup_end);
        tvDeliveryStart = (TextView) findViewById(R.id.tv_delivery_start);
        tvDeliveryEnd = (TextView) findViewById(R.id.tv_delivery_end);
        tvPickupStart.setOnClickListener(this);
        tvPickupEnd.setOnClickListener(this);
        tvDeliveryStart.setOnClickListener(this);
        tvDeliveryEnd.setOnClickListener(this);
        findViewById(R.id.btn_search).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_pickup_start:
            case R.id.tv_delivery_start:
                // Start-of-range fields pass false; the matching end fields below pass true.
                TaskSharedSearchActivity.pickDate(this, (TextView) v, false);
                break;
            case R.id.tv_pickup_end:
            case R.id.tv_delivery_end:
                TaskSharedSearchActivity.pickDate(this, (TextView) v, true);
                break;
            default:
                // The search button is the only other view registered with this listener, so
                // default means search.
                search();
                break;
        }
    }

    private void search() {
        Bundle bundle = new Bundle();
        // 0 all, 10 quote, 20 order: the kinds the result screen names.
        int checked = rgType.getCheckedRadioButtonId();
        // Any other checked id, including none (-1), maps to 0. For example, checking rb_order
        // sends 20.
        bundle.putInt("type", checked == R.id.rb_quote ? 10 : checked == R.id.rb_order ? 20 : 0);
        bundle.putString("bidding_info", etInfo.getText().toString().trim());
        bundle.putString("pickup_city", etPickupCity.getText().toString().trim());
        bundle.putString("delivery_city", etDeliveryCity.getText().toString().trim());
        // A negative value from pickedDate, such as -1 for an unpicked date, is sent as 0; a
        // picked time passes through unchanged.
        bundle.putLong("start_pickup_time", Math.max(0, TaskSharedSearchActivity.pickedDate(tvPickupStart)));
        bundle.putLong("end_pickup_time", Math.max(0, TaskSharedSearchActivity.pickedDate(tvPickupEnd)));
        bundle.putLong("start_delivery_time", Math.max(0, TaskSharedSearchActivity.pickedDate(tvDeliveryStart)));
        bundle.putLong("end_delivery_time", Math.max(0, TaskSharedSearchActivity.pickedDate(tvDeliveryEnd)));
        StartActivityUtil.start(this, BiddingSearchResultActivity.class, bundle);
    }
}
