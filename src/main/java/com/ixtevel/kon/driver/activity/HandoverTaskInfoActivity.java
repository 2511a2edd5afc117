/*
 * Shows the goods and schedule details of a pickup or arrival handover task and lets the driver
 * confirm it. onCreate reads the task id, org id, channel code, handover type, start mode and
 * message id from the launching Intent, then builds the views, requests the data and binds the
 * button. The root layout stays hidden until HandoverUtil.doHandover calls back: a dataType 0
 * response fills the goods fields, a dataType 1 response fills the schedule memo and plate number,
 * and the layout is then revealed. The confirm button picks one of three HandoverUtil actions from
 * the type and start mode.
 */
package com.ixtevel.kon.driver.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.utils.HandoverUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class HandoverTaskInfoActivity extends BaseActionBarActivity {

    private String taskid;
    private String orgid;
    private String chcode;
    /**
     * The Intent must carry this extra, because equals is called on it directly in getAndFillData
     * and in the button handler.
     */
    private String type; // 1提货，其他为到货
    /**
     * Defaults to 1 (scan start) when the Intent has no such extra.
     */
    private int startMode; // 启动方式 1扫码启动
    /**
     * Defaults to 0 when absent; only acceptTask uses it.
     */
    private long msgId; // 消息id，接单时使用
    private Toolbar toolbar;

    private TextView tvGoodsName = null;
    private TextView tvSpecification = null;
    private TextView tvQuantity = null;
    private TextView tvWeightVolume = null;
    private TextView tvTaskMemo = null;
    private TextView tvScheduleMemo = null;
    private TextView tvCity = null;
    private TextView tvAddress = null;
    private TextView tvTime = null;
    private TextView tvGiver = null;
    private TextView tvPlateNo = null; // 车牌号

    private TextView btnHandover = null;

    private RelativeLayout layoutRoot = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.handover_task_info);

        Intent intent = getIntent();
        taskid = intent.getStringExtra("taskid");
        orgid = intent.getStringExtra("orgid");
        // Falls back to the task id when no org id is passed; doHandover receives this org id,
        // while the button actions use taskid.
        if (orgid == null)
            orgid = taskid;
        type = intent.getStringExtra("type");
        chcode = intent.getStringExtra("chcode");
        startMode = intent.getIntExtra("startMode", 1);
        msgId = intent.getLongExtra("msgid", 0L);

        initView();
    }

    private void initView() {

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Provisional title; getAndFillData replaces it according to type.
        toolbar.setTitle("到货确认");
        toolbar.setNavigationIcon(R.drawable.icon_drawer_open);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        tvGoodsName = (TextView) findViewById(R.id.tvGoodsName);
        tvSpecification = (TextView) findViewById(R.id.tvSpecification);
        tvQuantity = (TextView) findViewById(R.id.tvQuantity);
        tvWeightVolume = (TextView) findViewById(R.id.tvWeightVolume);
        tvTaskMemo = (TextView) findViewById(R.id.tvTaskMemo);
        tvScheduleMemo = (TextView) findViewById(R.id.tvScheduleMemo);
        tvCity = (TextView) findViewById(R.id.tvCity);
        tvAddress = (TextView) findViewById(R.id.tvAddress);
        tvTime = (TextView) findViewById(R.id.tvTime);
        tvGiver = (TextView) findViewById(R.id.tvGiver);
        tvPlateNo = (TextView) findViewById(R.id.tvPlateNo);

        btnHandover = (TextView) findViewById(R.id.btnAddHandover);

        layoutRoot = (RelativeLayout) findViewById(R.id.layout_root);
        // Hidden until the callback has filled the fields; it stays hidden if taskid is empty or
        // parsing throws before the visibility call.
        getLayoutRoot().setVisibility(View.GONE);

        getAndFillData();
        bindEvent();

    }

    private void getAndFillData() {
        // The scan suffix is added only when startMode is 1, for example type "1" with startMode 1
        // gives the pickup title with the scan suffix.
        if (type.equals("1")) {
            toolbar.setTitle("提货确认" + (this.startMode == 1 ? "（扫码）" : ""));
            btnHandover.setText("确认提货");
        } else {
            toolbar.setTitle("到货确认" + (this.startMode == 1 ? "（扫码）" : ""));
            btnHandover.setText("确认到货");
        }

        // Data is requested only for a non-empty task id; otherwise the titles are set but the
        // layout stays hidden.
        if (taskid != null && !"".equals(taskid)) {
            HandoverUtil.doHandover(this, orgid, chcode, type, new HandoverUtil.Callback() {
                @Override
                public void complite(String response, int dataType) {
                    JSONObject json = null;
                    // Any missing key or wrong type throws JSONException, which skips the rest of
                    // the block, including revealing the layout.
                    try {
                        json = new JSONObject(response);
                        if (dataType == 0) {
                            String name = json.getString("name");
                            String specification = json.getString("specification");

                            double weight = json.getDouble("weight");
                            double volume = json.getDouble("volume");
                            String weightVolue = "";
                            // Worked examples: weight 0 and volume 2.5 give "2.5m³"; weight 1200
                            // and volume 3 give "1200.0kg/3.0m³", since doubles concatenate with a
                            // decimal part; both zero leave the text empty.
                            if (weight == 0.0 && volume != 0.0)
                                weightVolue = volume + "m³";
                            else if (weight != 0.0 && volume == 0.0)
                                weightVolue = weight + "kg";
                            else if (weight != 0.0 && volume != 0.0)
                                weightVolue = weight + "kg/" + volume + "m³";

                            String quantity = json.getString("quantity");
                            String memo = json.getString("memo");
                            String city = json.getString("start_city");
                            String address = json.getString("pickup_address");
                            String time = json.getString("created_at");

                            json.getJSONObject("shipperInfo");
                            String seller = json.getString("seller");

                            tvGoodsName.setText(name == null ? "" : name);
                            tvSpecification.setText(specification == null ? "" : specification);
                            tvQuantity.setText(quantity == null ? "" : quantity);
                            tvWeightVolume.setText(weightVolue == null ? "" : weightVolue);
                            tvTaskMemo.setText(memo == null ? "" : memo);
                            tvCity.setText(city == null ? "" : city);
                            tvAddress.setText(address == null ? "" : address);
                            tvTime.setText(time == null ? "" : time);
                            tvGiver.setText(seller == null ? "" : seller);
                        } else if (dataType == 1) {
                            String memo = json.getString("schmemo");
                            String plateNo = json.getString("plate_number");

                            // org.json returns a JSON null from getString as the text "null",
                            // which is shown as empty here.
                            tvScheduleMemo.setText(memo == null || memo.equals("null") ? "" : memo);
                            tvPlateNo.setText(plateNo == null ? "" : plateNo);
                        }

                        getLayoutRoot().setVisibility(View.VISIBLE);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });
        }
    }

    private void bindEvent() {
        btnHandover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Action table: with startMode 1, both types call addHandover with taskid, chcode
                // and type; otherwise pickup calls acceptTask with msgId and arrival calls
                // finishTask with taskid.
                if (type.equals("1"))
                {
                    // 扫码的结果
                    if (startMode == 1)
                        HandoverUtil.addHandover(HandoverTaskInfoActivity.this, taskid, chcode, type);
                    else
                    {
                        // 消息接收
                        HandoverUtil.acceptTask(HandoverTaskInfoActivity.this, msgId);
                    }
                }
                else
                {
                    if (startMode == 1)
                    {
                        // 扫码的结果
                        HandoverUtil.addHandover(HandoverTaskInfoActivity.this, taskid, chcode, type);
                    } else
                        // 完成运输
                        HandoverUtil.finishTask(HandoverTaskInfoActivity.this, taskid);
                }

            }
        });
    }

    /**
     * Accessor used by this class to toggle the root layout's visibility.
     */
    public RelativeLayout getLayoutRoot() {
        return layoutRoot;
    }
}
