/*
 * Shows one task awaiting handover, either a pickup or a delivery, and lets the driver confirm it.
 * onCreate binds the views and creates three presenters, each reporting back to this activity.
 * initView then reads the ids, type, handover code and time limit from the intent or a parcelable
 * and asks for the task detail. A successful task detail triggers the driver detail request, and
 * success there enables the confirm button, in some cases only after a one-minute countdown. A
 * click sends the handover; on success the activity restarts or notifies services, then either
 * returns a result or jumps back to the screen named by source.
 */
package com.ixtevel.kon.driver.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.contract.DriverDetailContract;
import com.ixtevel.kon.driver.contract.HandoverContract;
import com.ixtevel.kon.driver.contract.TaskDetailContract;
import com.ixtevel.kon.driver.model.entity.DriverDetail;
import com.ixtevel.kon.driver.model.entity.RealHandoverTask;
import com.ixtevel.kon.driver.model.entity.TaskDetail;
import com.ixtevel.kon.driver.presenter.DriverDetailPresenter;
import com.ixtevel.kon.driver.presenter.HandoverPresenter;
import com.ixtevel.kon.driver.presenter.SendLocationPresenter;
import com.ixtevel.kon.driver.presenter.TaskDetailPresenter;
import com.ixtevel.kon.driver.service.LocationService;
import com.ixtevel.kon.driver.service.NotificationService;
import com.ixtevel.kon.driver.ui.activity.base.BaseActivity;
import com.ixtevel.kon.driver.utils.ErrorHandleUtil;
import com.ixtevel.kon.driver.utils.QuantityUtil;
import com.ixtevel.kon.driver.utils.ServiceUtil;
import com.ixtevel.kon.driver.utils.ToastUtil;
import com.ixtevel.kon.driver.widget.LoadingView;
import com.ixtevel.kon.driver.widget.dialog.CenterAlertDialog;
import com.ixtevel.kon.driver.widget.dialog.LoadingDialog;

/**
 * Serves as the view for the task, driver and handover presenters and as the reload listener of
 * the loading view, so every result and error callback arrives on this instance.
 */
public class TaskHandoverDetailActivity extends BaseActivity implements LoadingView.OnReloadListener,
        TaskDetailContract.View, DriverDetailContract.View, HandoverContract.View {

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.tv_task_no)
    TextView tvTaskNo;
    @Bind(R.id.tv_goods_name)
    TextView tvGoodsName;
    @Bind(R.id.tv_spec)
    TextView tvSpec;
    @Bind(R.id.tv_goods_quantity)
    TextView tvGoodsQuantity;
    @Bind(R.id.tv_goods_volume)
    TextView tvGoodsVolume;
    @Bind(R.id.tv_task_remark)
    TextView tvTaskRemark;
    @Bind(R.id.tv_schedule_remark)
    TextView tvScheduleRemark;
    @Bind(R.id.tv_pickup_city)
    TextView tvPickupCity;
    @Bind(R.id.tv_pickup_addr)
    TextView tvPickupAddr;
    @Bind(R.id.tv_pickup_time)
    TextView tvPickupTime;
    @Bind(R.id.tv_seller)
    TextView tvSeller;
    @Bind(R.id.tv_handover_truck)
    TextView tvHandoverTruck;
    @Bind(R.id.tv_handover)
    TextView tvHandover;
    @Bind(R.id.loading_view)
    LoadingView loadingView;

    private TaskDetailPresenter taskPresenter;
    private DriverDetailPresenter driverPresenter;
    private HandoverPresenter handoverPresenter;

    /**
     * Created in initView, shown by loadingHandover and dismissed by each handover outcome
     * callback.
     */
    private LoadingDialog dialog;
    /**
     * Only created when the quick-task countdown runs, so it stays null otherwise; onDestroy
     * checks for that.
     */
    private CountDownTimer timer;

    //上一个页面传来的任务ID
    private long showId;
    //当前需要交接的任务ID
    private long handoverId;
    //前一个页面记录,默认为0
    private int source;
    //需要交接任务的类型,1为提货,2为送货
    private int type;
    //超时限制
    private String limit;
    //交接参数
    private String chcode;
    //传过来的真实任务ID
    private long rootId;

    private Activity activity;
    /**
     * Application context, used for presenters, string lookups, toasts and starting services; the
     * activity field is used where an activity is needed.
     */
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_handover_task);
        ButterKnife.bind(this);
        context = getApplicationContext();
        activity = this;

        handoverPresenter = new HandoverPresenter();
        handoverPresenter.init(context, this);

        driverPresenter = new DriverDetailPresenter();
        driverPresenter.init(context, this);

        taskPresenter = new TaskDetailPresenter();
        // This presenter is set up through initView rather than init like the other two.
        taskPresenter.initView(context, this);
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        String tag = intent.getStringExtra("tag");
        if (TextUtils.isEmpty(tag))
            tag = "/in/androidD/shortcut/confirmPickup";
        setGoogleTag(tag);

        // Both ids start as org_id, or -1 when absent; a parcelable below can separate the
        // displayed id from the id actually handed over.
        showId = handoverId = intent.getLongExtra("org_id", -1);
        type = intent.getIntExtra("type", -1);
        // Defaults to 0, which makes setHandoverFinish return a result instead of opening another
        // screen.
        source = intent.getIntExtra("source", 0);
        chcode = intent.getStringExtra("chcode");
        rootId = intent.getLongExtra("rootId", -1);
        //若实体类存在则获取信息
        RealHandoverTask parcelable = intent.getParcelableExtra("parcelable");
        // When present, the parcelable overrides both ids and the type, and it is the only source
        // of limit; chcode and rootId always come from the intent extras.
        if (parcelable != null) {
            showId = parcelable.getSid();
            handoverId = parcelable.getId();
            type = parcelable.getType();
            limit = parcelable.getLimit();
        }

        // Any type other than 1, including -1 when nothing was passed, is treated as a delivery.
        if (type == 1) {
            setToolbar(toolbar, R.string.title_pickup_confirm);
            tvHandover.setText(R.string.task_confirm_pickup);
        } else {
            setToolbar(toolbar, R.string.title_delivery_confirm);
            tvHandover.setText(R.string.task_confirm_delivery);
        }

        loadingView.setOnReLoadListener(this);
        dialog = new LoadingDialog(activity);

        // Loads the detail of showId; the result arrives in showTaskDetail or one of the
        // task-detail error callbacks.
        taskPresenter.taskDetail(this, showId, 1);
    }

    @Override
    public void showTaskDetail(TaskDetail data) {
        // The driver detail is requested only after the task detail succeeds, so the loading view
        // stays up until showDriverDetail hides it.
        driverPresenter.driverDetail(this, showId);

        tvTaskNo.setText(data.getOrderno());
        tvGoodsName.setText(data.getName());
        tvSpec.setText(data.getSpecification());
        tvGoodsQuantity.setText(context.getString(R.string.task_prev_goods_quantity, data.getQuantity()));
        // Weight and volume are merged into one display string by QuantityUtil.
        tvGoodsVolume.setText(QuantityUtil.formatQuantity(data.getWeight(), data.getVolume()));
        tvTaskRemark.setText(data.getMemo());

        tvPickupCity.setText(data.getStart_city());
        tvPickupAddr.setText(data.getPickup_address());
        tvPickupTime.setText(data.getPickup_time());
        tvSeller.setText(data.getSeller());
    }

    @OnClick(R.id.tv_handover)
    public void onClick() {
        // The handover uses handoverId, not the displayed showId, together with rootId, type and
        // chcode taken in initView.
        handoverPresenter.handover(this, handoverId, rootId, type, chcode);
    }

    @Override
    public void showPickupHandover() {
        dialog.dismiss();
        // After a pickup the notification service is started and the location service is restarted
        // by stopping it before starting it again.
        ServiceUtil.start(context, NotificationService.class);
        //重启定位服务
        ServiceUtil.stop(context, LocationService.class);
        ServiceUtil.start(context, LocationService.class);
        setHandoverFinish(1);
    }

    @Override
    public void showDeliveryHandover() {
        dialog.dismiss();
        // After a delivery the current location is sent once through a presenter created only for
        // this call.
        SendLocationPresenter presenter = new SendLocationPresenter();
        presenter.init(context);
        presenter.send();
        setHandoverFinish(2);
    }

    @Override
    public void loadingHandover() {
        dialog.show();
    }


    @Override
    public void networkErrorHandover() {
        dialog.dismiss();
        ToastUtil.showShortToast(context, R.string.toast_network_error);
    }

    @Override
    public void errorHandover(String error) {
        dialog.dismiss();
        ErrorHandleUtil.formatError(activity, error);
    }

    @Override
    public void loadingTaskDetail() {
        loadingView.loading();
    }

    @Override
    public void networkErrorTaskDetail() {
        // loadError offers a retry, which reaches onReload and restarts the whole load from the
        // task detail.
        loadingView.loadError();
        ToastUtil.showShortToast(context, R.string.toast_network_error);
    }

    @Override
    public void errorTaskDetail(String error) {
        loadingView.loadError();
        ErrorHandleUtil.formatError(activity, error);
    }

    @Override
    public void showDriverDetail(DriverDetail data) {
        // The loading view is hidden only here, after both the task and driver requests have
        // succeeded.
        loadingView.setGone();

        tvScheduleRemark.setText(data.getSchmemo());

        tvHandoverTruck.setText(data.getPlate_number());

        // The confirm button is only enabled from here, so it stays as the layout left it until
        // the driver detail has loaded.
        setHandover();
    }

    /**
     * 快速任务有超时限制信息时，先提示，并将按钮设为不可点击，1分钟后才可点击
     */
    private void setHandover() {
        //如果是快速任务并且有超时限制信息
        if (!TextUtils.isEmpty(limit)
                && getIntent().getBooleanExtra("is_quick", false)) {
            // Runs only for a quick task that also has a limit message; since limit is only set
            // from the parcelable, a launch without one always takes the else branch and enables
            // the button at once.
            new CenterAlertDialog.Builder(activity).setTitle(R.string.dialog_system_tips)
                    .setFirstMessage(limit).setFirstSize(18).setFirstGravity(Gravity.CENTER_HORIZONTAL)
                    .setOnlyCancelButton(R.string.dialog_know_msg, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create().show();

            // The button stays disabled for the countdown so the driver reads the limit notice
            // before confirming.
            tvHandover.setEnabled(false);
            // Counts 60000 ms in 1000 ms steps; onTick shows whole seconds left by truncating, so
            // 45500 ms remaining displays 45.
            timer = new CountDownTimer(1000 * 60, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    tvHandover.setText(getString(R.string.task_handover_delay_time, millisUntilFinished / 1000));
                }

                @Override
                public void onFinish() {
                    tvHandover.setEnabled(true);
                    // Restores the label chosen in initView from the same type rule.
                    tvHandover.setText(type == 1 ? R.string.task_confirm_pickup : R.string.task_confirm_delivery);
                }
            };
            timer.start();
        } else
            tvHandover.setEnabled(true);
    }

    @Override
    public void loadingDriverDetail() {
        // Shares the loading view with the task-detail callbacks, so the two requests show one
        // loading state in turn.
        loadingView.loading();
    }

    @Override
    public void networkErrorDriverDetail() {
        loadingView.loadError();
        ToastUtil.showShortToast(context, R.string.toast_network_error);
    }

    @Override
    public void errorDriverDetail(String error) {
        loadingView.loadError();
        ErrorHandleUtil.formatError(activity, error);
    }

    @Override
    public void onReload() {
        // Reload restarts with the task detail, which in turn requests the driver detail again.
        taskPresenter.taskDetail(this, showId, 1);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks and the finish callback from changing the button after
        // the activity is gone.
        if (timer != null)
            timer.cancel();
        super.onDestroy();
    }

    /**
     * The parameter shadows the type field: 1 means pickup and any other value delivery, as passed
     * by the two success callbacks.
     */
    private void setHandoverFinish(int type) {
        ToastUtil.showShortToast(context, type == 1 ?
                R.string.toast_task_pickup_success : R.string.toast_task_delivery_success);
        if (source == 0) {
            // Source 0 means the caller waits for a result, so OK is returned and this screen
            // closes.
            setResult(Activity.RESULT_OK);
            onBackPressed();
        } else {
            Intent i = new Intent();
            i.putExtra("type", type);
            // Sources 1, 2, 5 and 6 share the task list; 3 and any unlisted value fall through to
            // MainActivity.
            switch (source) {
                case 1:
                case 2:
                case 5:
                case 6:
                    i.setClass(activity, TaskActivity.class);
                    break;
                case 4:
                    i.setClass(activity, TaskSearchActivity.class);
                    break;
                case 7:
                    i.setClass(activity, TaskEventActivity.class);
                    break;
                case 8:
                    i.setClass(activity, TaskEventExecuteActivity.class);
                    break;
                default:
                    i.setClass(activity, MainActivity.class);
                    break;
            }
            // With CLEAR_TOP and SINGLE_TOP, if the target activity is already in the task, the
            // screens above it are removed and that instance receives the intent in onNewIntent
            // instead of being recreated.
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(i);
            // This screen is closed after the target screen has been started.
            onBackPressed();
        }
    }
}
