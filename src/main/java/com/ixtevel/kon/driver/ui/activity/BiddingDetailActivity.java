/*
 * Shows one bidding's details: a list of its tasks, a countdown to its deadline and a button to
 * quote or join. onCreate hands this view to the presenter. Loading is started with the bidding id
 * from the launching intent, and results come back through loadingBiddingDetail,
 * showBiddingDetail, networkError or errorBiddingDetail. showBiddingDetail stores the bidding's
 * conditions, which onClick later passes to BiddingAttendActivity. It also replaces any running
 * countdown timer, which onDestroy cancels too. Reloading from the loading view repeats the same
 * start call.
 */
package com.ixtevel.kon.driver.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.contract.BiddingDetailContract;
import com.ixtevel.kon.driver.model.entity.BiddingConditionBase;
import com.ixtevel.kon.driver.model.entity.BiddingDetailBase;
import com.ixtevel.kon.driver.presenter.BiddingDetailPresenter;
import com.ixtevel.kon.driver.ui.activity.base.BaseActivity;
import com.ixtevel.kon.driver.ui.adapter.BiddingDetailAdapter;
import com.ixtevel.kon.driver.utils.BDLocationUtil;
import com.ixtevel.kon.driver.utils.ErrorHandleUtil;
import com.ixtevel.kon.driver.utils.Log;
import com.ixtevel.kon.driver.utils.StartActivityUtil;
import com.ixtevel.kon.driver.utils.TimeUtil;
import com.ixtevel.kon.driver.utils.ToastUtil;
import com.ixtevel.kon.driver.widget.LoadingView;

import java.util.ArrayList;
import java.util.List;

public class BiddingDetailActivity extends BaseActivity implements BiddingDetailContract.View, LoadingView.OnReloadListener,
        BiddingDetailAdapter.OnItemClickListener {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.loading_view)
    LoadingView loadingView;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_quote)
    TextView tvQuote;
    @Bind(R.id.ll_bottom)
    LinearLayout llBottom;

    private Context context;
    private Activity activity;

    private BiddingDetailPresenter presenter;          //view与model之间的桥梁

    private BiddingDetailAdapter adapter;               //recyclerView的适配器

    private Typeface typeface;
    private BiddingConditionBase condition;
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bidding_detail);
        // Binding must follow setContentView, since the bound fields are looked up in that layout
        // and are used by every view callback below.
        ButterKnife.bind(this);

        // The application context serves resources and the adapter, while activity keeps this
        // instance for calls that take an Activity, such as starting screens and formatting
        // errors.
        context = getApplicationContext();
        activity = this;

        //初始化presenter,并与之完成绑定
        presenter = new BiddingDetailPresenter();
        presenter.initView(context, this);
    }

    /**
     * Bidding id from the intent extra bidding_id, defaulting to 0 when absent; it is reused on
     * reload and sent to BiddingAttendActivity.
     */
    private long id = 0;

    /**
     * Backing list shared with the adapter; showBiddingDetail refills it in place, so the adapter
     * picks up the changes after notifyDataSetChanged.
     */
    private List<BiddingDetailBase.Task> list = new ArrayList<>();

    @Override
    public void initView() {
        setGoogleTag("/in/androidD/bid/inquirySheet");
        setToolbar(toolbar, context.getString(R.string.task_prev_schedule_no, getIntent().getStringExtra("bidding_no")));

        id = getIntent().getLongExtra("bidding_id", 0);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BiddingDetailAdapter(context, activity, list);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);

        loadingView.setOnReLoadListener(this);

        // Loaded once here and applied to the countdown text only when a deadline is set.
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/DIGITAL-Regular.ttf");

        presenter.start(this, id);
    }

    @Override
    public void onReload() {
        presenter.start(this, id);
    }

    @Override
    public void showBiddingDetail(BiddingDetailBase bean) {
        // The conditions object also gets the bidding type and total price, so on its own it
        // carries everything onClick sends to the attend screen.
        condition = bean.getConditions();
        condition.setBiddingType(bean.getType());
        condition.setPrice(bean.getTotal_price());

        // Cancels a timer left from an earlier load, so two timers never write tvTime at the same
        // time.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        // The bottom bar only appears for status 10. Inside it, type 20 picks the order texts and
        // any other type picks the quote texts. A nonzero participant flag disables the button and
        // gives it the attended colour.
        if (bean.getStatus() == 10) {
            llBottom.setVisibility(View.VISIBLE);
            if (bean.getType() == 20) {
                if (bean.getIs_participant() == 0) {
                    tvQuote.setText(R.string.bidding_order);
                    tvQuote.setBackgroundResource(R.color.font_delay_green);
                    tvQuote.setEnabled(true);
                } else {
                    tvQuote.setText(R.string.bidding_ordered);
                    tvQuote.setBackgroundResource(R.color.bg_has_attend_color);
                    tvQuote.setEnabled(false);
                }
            } else {
                if (bean.getIs_participant() == 0) {
                    tvQuote.setText(R.string.bidding_quote);
                    tvQuote.setBackgroundResource(R.color.font_delay_green);
                    tvQuote.setEnabled(true);
                } else {
                    tvQuote.setText(R.string.bidding_quoted);
                    tvQuote.setBackgroundResource(R.color.bg_has_attend_color);
                    tvQuote.setEnabled(false);
                }

            }

            // A deadline of 0 shows a fixed text in the main colour instead of a countdown.
            if (bean.getDeadline() == 0) {
                tvTime.setText(R.string.bidding_time_setting);
                tvTime.setTextColor(ContextCompat.getColor(context, R.color.font_main_color));
            } else {
                tvTime.setTextColor(ContextCompat.getColor(context, R.color.bg_disable_color));
                tvTime.setTypeface(typeface);
                // The deadline is in seconds, so it is scaled to milliseconds before the current
                // time is subtracted. For example, deadline 1,000,060 and now 1,000,000,000 ms
                // give 60,000 ms, ticking each second with the remaining whole seconds formatted.
                countDownTimer = new CountDownTimer(bean.getDeadline() * 1000 - System.currentTimeMillis(), 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        tvTime.setText(TimeUtil.getCountDownWithCurrentForSymbol(millisUntilFinished/1000));
                    }

                    @Override
                    public void onFinish() {
                        tvTime.setText(TimeUtil.getCountDownWithCurrentForSymbol(0));
                    }
                }.start();
            }

        } else {
            llBottom.setVisibility(View.GONE);
        }

        loadingView.setGone();

        // An empty Task is placed at position 0 ahead of the bidding's tasks, so the adapter has
        // one more row than there are tasks; for example, 3 tasks give 4 rows. setBase runs first
        // so the adapter already has the bean when it redraws.
        list.clear();
        adapter.setBase(bean);
        list.add(new BiddingDetailBase.Task());
        list.addAll(bean.getTasks());
        adapter.notifyDataSetChanged();

        // Requests the device location on each load; on success the adapter gets the coordinates
        // and redraws, while the address and failure callbacks do nothing.
        new BDLocationUtil(context, new BDLocationUtil.CallBack() {
            @Override
            public void latLng(BDLocation location) {
                Log.d("location", location.getLatitude() + "  " + location.getLongitude());
                adapter.setLatLng(new LatLng(location.getLatitude(), location.getLongitude()));
                adapter.notifyDataSetChanged();
            }

            @Override
            public void address(double lat, double lng, String address, String city) {
            }
            @Override
            public void fail() {
            }
        });
    }

    @Override
    public void loadingBiddingDetail() {
        loadingView.loading();
    }

    @Override
    public void networkError() {
        ToastUtil.showShortToast(context, context.getString(R.string.toast_network_error));
        loadingView.loadError();
    }

    @Override
    public void errorBiddingDetail(String error) {
        ErrorHandleUtil.formatError(activity, error);
        loadingView.loadError();
    }

    @OnClick(R.id.tv_quote)
    public void onClick() {
        // Does nothing until showBiddingDetail has stored conditions, so a tap before the data
        // loads is ignored.
        if (condition != null) {
            Intent intent = new Intent();
            intent.setClass(context, BiddingAttendActivity.class);
            intent.putExtra("bidding_id", id);
            intent.putExtra("bidding_condition", condition);
            StartActivityUtil.startFromBottom(activity, intent, 4);
        }
    }

    @Override
    public void onCompanyClick(int position) {
        Bundle bundle = new Bundle();
        bundle.putLong("id", getIntent().getLongExtra("id", 0));
        StartActivityUtil.start(activity, EnterprisePayActivity.class, bundle);
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so its ticks no longer update tvTime after the activity is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }
}
