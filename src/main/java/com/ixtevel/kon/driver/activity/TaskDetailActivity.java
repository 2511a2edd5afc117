/*
 * Shows one task's details, identified by the long "taskid" extra. onCreate reads the id, then
 * initView looks up every view and passes them to a TaskDetailHandler and a GoodsDetailHandler,
 * and only after that does findTaskDetail run. So the id must be read before initView, and the
 * handlers must exist before the lookup. Tapping the more layout asks GoodsDetailHandler for goods
 * details, but only once the static goodsId holds something other than -1. initView also runs four
 * GoodsDefinition loads when the local goods-type query comes back empty.
 */
package com.ixtevel.kon.driver.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.db.DBManager;
import com.ixtevel.kon.driver.handler.GoodsDetailHandler;
import com.ixtevel.kon.driver.handler.TaskDetailHandler;
import com.ixtevel.kon.driver.utils.GoodsDefinition;
import com.ixtevel.kon.driver.utils.StaticParams;

public class TaskDetailActivity extends BaseActionBarActivity {

    /**
     * Screen name handed to startGoogleAnalyze in onStart.
     */
    private static final String TAG = "/56kon/driver/task_info";
    private Toolbar toolbar;
    private long taskId;
    private TaskDetailHandler taskDetailHandler;
    private GoodsDetailHandler goodsDetailHandler;
    private RelativeLayout moreLayout;
    /**
     * -1 means no goods id is known, which blocks the more-details tap. Being static, the value is
     * shared by every instance in the process and outlives any single screen.
     */
    public static long goodsId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_task_detail);
        Bundle bundle = getIntent().getExtras();
        // A missing key yields 0. The value is captured here because initView passes it into the
        // TaskDetailHandler constructor.
        taskId = bundle.getLong("taskid", 0);
        initView();
        // Must follow initView, which creates taskDetailHandler; calling it earlier would
        // dereference a null field.
        taskDetailHandler.findTaskDetail();
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skips the request while goodsId is still the -1 sentinel, so the tap does
                // nothing until a goods id has been set.
                if (goodsId != -1) {
                    goodsDetailHandler.findGoodsDetail(goodsId);
                }
            }
        });

    }

    private void initView() {
        Context context = getApplicationContext();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("任务信息");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        DBManager dbManager = new DBManager(context);
        // An empty string triggers the four GoodsDefinition calls below; any non-empty result
        // skips them.
        String queryData = dbManager.queryGoodsType(1);
        if (queryData.length() == 0) {
            GoodsDefinition goodsDefinition = new GoodsDefinition(context);
            goodsDefinition.getGoodsTypes();
            goodsDefinition.getPackageTypes();
            goodsDefinition.getPackageMaterials();
            goodsDefinition.getGoodsProtections();
        }
        //货物
        LinearLayout layout = (LinearLayout) findViewById(R.id.layout);
        // Starts hidden and is handed to TaskDetailHandler together with the fields inside it.
        layout.setVisibility(View.GONE);
        TextView spec = (TextView) findViewById(R.id.spec);
        TextView goodName = (TextView) findViewById(R.id.good_name);
        TextView goodsQuantity = (TextView) findViewById(R.id.goods_quantity);
        TextView goodsVolume = (TextView) findViewById(R.id.goods_volume);
        TextView pickupCity = (TextView) findViewById(R.id.pickup_city);
        TextView pickupAddr = (TextView) findViewById(R.id.pickup_addr);
        TextView pickupTime = (TextView) findViewById(R.id.pickup_time);
        TextView pickupName = (TextView) findViewById(R.id.pickup_name);
        TextView pickupContact = (TextView) findViewById(R.id.pickup_contact);
        TextView deliveryCity = (TextView) findViewById(R.id.delivery_city);
        TextView deliveryAddr = (TextView) findViewById(R.id.delivery_addr);
        TextView deliveryTime = (TextView) findViewById(R.id.delivery_time);
        TextView deliveryName = (TextView) findViewById(R.id.delivery_name);
        TextView deliveryContact = (TextView) findViewById(R.id.delivery_contact);
        moreLayout = (RelativeLayout) findViewById(R.id.more_layout);
        //备注
        TextView remark = (TextView) findViewById(R.id.remark);

        //更多货物信息
        LinearLayout moreGoodsLayout = (LinearLayout) findViewById(R.id.more_goods_layout);
        // Starts hidden and is handed, with moreLayout, to GoodsDetailHandler.
        moreGoodsLayout.setVisibility(View.GONE);

        TextView goodsType = (TextView) findViewById(R.id.goods_type);
        TextView packageType = (TextView) findViewById(R.id.package_type);
        TextView packageMaterial = (TextView) findViewById(R.id.package_material);
        TextView protectReq = (TextView) findViewById(R.id.protect_req);
        TextView proBatch = (TextView) findViewById(R.id.pro_batch);
        TextView manufacturer = (TextView) findViewById(R.id.manufacturer);
        TextView manufacturerAddr = (TextView) findViewById(R.id.manufacturer_addr);
        TextView goodsRemark = (TextView) findViewById(R.id.goods_remark);
        // Arguments are positional and nearly all TextViews, so swapping two still compiles but
        // puts data in the wrong field. Keep the order in step with the constructor's parameters.
        taskDetailHandler = new TaskDetailHandler(context, this, taskId, goodName, spec,
                goodsQuantity, goodsVolume, pickupCity
                , pickupAddr, pickupTime, pickupName, deliveryCity, deliveryAddr, deliveryTime, deliveryName, layout, remark, pickupContact, deliveryContact);
        goodsDetailHandler = new GoodsDetailHandler(context, this, moreLayout, moreGoodsLayout
                , goodsType, packageType, packageMaterial, protectReq, proBatch, manufacturer, manufacturerAddr, goodsRemark);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared on every return to the foreground, including the first display after onCreate.
        StaticParams.isAction = false;

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Start and stop are gated by the same ENVIRONMENT_NUMBER check, so a tracking session is
        // opened and closed in matching lifecycle callbacks.
        if (StaticParams.ENVIRONMENT_NUMBER == 0) {
            startGoogleAnalyze(TAG);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (StaticParams.ENVIRONMENT_NUMBER == 0) {
            stopGoogleAnalyze();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
