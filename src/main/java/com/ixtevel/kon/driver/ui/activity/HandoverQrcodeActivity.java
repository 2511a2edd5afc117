/*
 * Shows a task's handover QR code and watches for the task's status to change. initView reads
 * task_id and source from the launching intent, loads the code image with the user's token in its
 * URL, and asks TaskDetailPresenter for the task. The first detail response fills the text fields,
 * records the status and starts a timer that re-requests the detail every five seconds. Each
 * polled response, flagged by isTimer, is posted to TimingHandler, and a changed status stops the
 * timer and asks TaskStatusPresenter for the status. A reported status of 40 shows a dialog, then
 * either returns a result or opens a screen chosen by source.
 */
package com.ixtevel.kon.driver.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.contract.TaskDetailContract;
import com.ixtevel.kon.driver.contract.TaskStatusContract;
import com.ixtevel.kon.driver.model.entity.TaskDetail;
import com.ixtevel.kon.driver.presenter.TaskDetailPresenter;
import com.ixtevel.kon.driver.presenter.TaskStatusPresenter;
import com.ixtevel.kon.driver.ui.activity.base.BaseActivity;
import com.ixtevel.kon.driver.utils.ApiUrl;
import com.ixtevel.kon.driver.utils.BrightnessUtil;
import com.ixtevel.kon.driver.utils.ErrorHandleUtil;
import com.ixtevel.kon.driver.utils.QuantityUtil;
import com.ixtevel.kon.driver.utils.ToastUtil;
import com.ixtevel.kon.driver.utils.UserUtil;
import com.ixtevel.kon.driver.widget.LoadingView;
import com.ixtevel.kon.driver.widget.dialog.CenterAlertDialog;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class HandoverQrcodeActivity extends BaseActivity implements TaskDetailContract.View,
        LoadingView.OnReloadListener, TaskStatusContract.View {

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.tv_from)
    TextView tvFrom;
    @Bind(R.id.tv_to)
    TextView tvTo;
    @Bind(R.id.tv_order)
    TextView tvOrder;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_spec)
    TextView tvSpec;
    @Bind(R.id.tv_quantity)
    TextView tvQuantity;
    @Bind(R.id.iv_code)
    ImageView ivCode;
    @Bind(R.id.loading_view)
    LoadingView loadingView;

    private Activity activity;
    private Context context;
    private Intent intent;
    /**
     * Read from the "task_id" extra and defaults to 0 when absent; the same id goes into the image
     * URL and both presenter requests.
     */
    private long taskId;
    /**
     * Read from the "source" extra with a default of 0, and decides only where the success dialog
     * sends the user.
     */
    private int source;

    private TaskDetailPresenter presenter;
    private TaskStatusPresenter statusPresenter;

    private TimingHandler handler;
    /**
     * Holds the status from the first detail response, and each polled status is compared against
     * it.
     */
    private int currentStatus;
    private Timer timer = new Timer();
    /**
     * Becomes true once the timer task first fires, so later detail callbacks treat responses as
     * silent polls with no loading or error UI; onReload sets it back to false.
     */
    private boolean isTimer = false;
    /**
     * Runs on the Timer's own thread, so it only sets the flag and requests detail, while the UI
     * work happens later through handler.
     */
    private TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            isTimer = true;
            presenter.taskDetail(HandoverQrcodeActivity.this, taskId, 0);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 21 and up the status bar is drawn transparent over the layout and the navigation
        // bar is translucent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        // Together with the 0.8 brightness set in initView, keeps the screen lit and bright while
        // the code is shown for scanning.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_show_handover_qrcode);
        ButterKnife.bind(this);

        // The application context goes to the presenters, fonts and toasts, while the activity
        // itself is used for Glide, dialogs and intents.
        context = getApplicationContext();
        activity = this;
        statusPresenter = new TaskStatusPresenter();
        statusPresenter.init(context, this);
        presenter = new TaskDetailPresenter();
        presenter.initView(context, this);
    }

    @Override
    public void initView() {
        setToolbar(toolbar, R.string.title_task_qrcode);
        setGoogleTag("/in/androidD/handover/deliverQr");
        intent = getIntent();
        taskId = intent.getLongExtra("task_id", 0);
        source = intent.getIntExtra("source", 0);
        handler = new TimingHandler(this);
        // 设置数量的字体
        tvQuantity.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Trebuchet MS.ttf"));
        // 设置屏幕亮度
        BrightnessUtil.setCurWindowBrightness(activity, 0.8f);

        loadingView.setOnReLoadListener(this);

        // For example, with taskId 42 the query string ends in "&notext=1&taskid=42", after the
        // access token.
        Glide.with(activity)
                .load(ApiUrl.HAND_QRCODE + "?access_token=" + UserUtil.getToken(context) + "&notext=1&taskid=" + taskId)
                .into(ivCode);

        // The first load runs with isTimer false, so the loading view and any errors are shown.
        presenter.taskDetail(this, taskId, 0);
    }

    @Override
    public void onReload() {
        // Resetting the flag makes the reload's response take the full path again: the loading
        // view shows, errors are reported, and the fields are refilled.
        isTimer = false;
        presenter.taskDetail(this, taskId, 0);
    }

    @Override
    public void showTaskDetail(TaskDetail bean) {
        // A polled response only forwards its status, boxed in msg.obj under what -1, which
        // TimingHandler checks.
        if (isTimer) {
            Message msg = new Message();
            msg.what = -1;
            msg.obj = bean.getStatus();
            handler.sendMessage(msg);
        } else {
            // Hides the overlay, then starts polling with the first poll after 1000 ms and later
            // ones every 5000 ms, stores the starting status and fills the text views.
            loadingView.setGone();
            // 开定时器
            timer.schedule(timerTask, 1000, 5000);
            // 初始化当前状态
            currentStatus = bean.getStatus();
            // 页面上的数据也跟随改变
            tvFrom.setText(bean.getStart_city());
            tvTo.setText(bean.getEnd_city());
            tvOrder.setText(bean.getOrderno());
            tvName.setText(bean.getName());
            tvSpec.setText(bean.getSpecification());
            tvQuantity.setText(QuantityUtil.formatQuantity(
                    bean.getQuantity(),
                    bean.getWeight(),
                    bean.getVolume()
            ));
        }
    }

    @Override
    public void loadingTaskDetail() {
        // Polls stay silent, and only user-visible loads show the spinner.
        if (!isTimer) loadingView.loading();
    }

    @Override
    public void networkErrorTaskDetail() {
        // A failed poll is ignored and the timer keeps firing, so the next poll simply tries
        // again.
        if (!isTimer) {
            loadingView.loadError();
            ToastUtil.showShortToast(context, R.string.toast_network_error);
        }
    }

    @Override
    public void errorTaskDetail(String error) {
        // Server errors during polling are likewise dropped; only a visible load shows an error
        // state and passes the message to ErrorHandleUtil.
        if (!isTimer) {
            loadingView.loadError();
            ErrorHandleUtil.formatError(activity, error);
        }
    }

    @Override
    public void showTaskStatus(final int status) {
        // Only status 40 triggers anything, and every other reported status is ignored here.
        if (status == 40) {
            new CenterAlertDialog.Builder(activity)
                    .setTitle(R.string.dialog_system_tips)
                    .setFirstMessage(R.string.dialog_task_handover_success)
                    .setFirstSize(18)
                    .setFirstGravity(Gravity.CENTER_HORIZONTAL)
                    .setOnlyCancelButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Source 0 hands the status back to the caller as a RESULT_OK result
                            // on the original intent and closes this screen.
                            if (source == 0) {
                                intent.putExtra("status", status);
                                setResult(RESULT_OK, intent);
                                onBackPressed();
                            } else {
                                Intent startIntent = new Intent();
                                // Sources 1, 2, 5 and 6 open TaskActivity, 4 opens
                                // TaskSearchActivity, 7 opens TaskEventExecuteActivity, and any
                                // other value, such as 3, opens MainActivity.
                                switch (source) {
                                    case 1:
                                    case 2:
                                    case 5:
                                    case 6:
                                        startIntent.setClass(activity, TaskActivity.class);
                                        break;
                                    case 4:
                                        startIntent.setClass(activity, TaskSearchActivity.class);
                                        break;
                                    case 7:
                                        startIntent.setClass(activity, TaskEventExecuteActivity.class);
                                        break;
                                    default:
                                        startIntent.setClass(activity, MainActivity.class);
                                        break;
                                }
                                // CLEAR_TOP with SINGLE_TOP brings an existing instance of the
                                // target back to the front with the status extra, and this screen
                                // then closes.
                                startIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                startIntent.putExtra("status", status);
                                startActivity(startIntent);
                                onBackPressed();
                            }
                        }
                    })
                    .create()
                    .show();
        }
    }

    /**
     * These three callbacks do nothing, so the status request shows no loading state and reports
     * no errors.
     */
    @Override
    public void loadingTaskStatus() {

    }

    @Override
    public void networkErrorTaskStatus() {

    }

    @Override
    public void errorTaskStatus(String error) {

    }

    /**
     * Example: with currentStatus 30, a poll returning 30 does nothing, while a poll returning 40
     * stores 40, cancels the timer so polling stops, and asks for the status, which showTaskStatus
     * then handles.
     */
    private void handleTaskStatusChange(int taskStatus) {
        if (currentStatus != taskStatus) {
            currentStatus = taskStatus;
            if (timer != null) timer.cancel();
            statusPresenter.status(this, taskId);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling and nulling the timer stops any further polls from firing against a destroyed
        // screen.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    /**
     * Declared static and holding only a weak reference, so a queued message does not keep a
     * destroyed activity alive, and messages are ignored once it has been collected.
     */
    private static class TimingHandler extends Handler {
        private WeakReference<HandoverQrcodeActivity> weakReference;

        TimingHandler(HandoverQrcodeActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            HandoverQrcodeActivity activity = weakReference.get();
            if (msg.what == -1 && activity != null) {
                // Unboxes the Integer status that showTaskDetail put into msg.obj.
                int status = (int) msg.obj;
                activity.handleTaskStatusChange(status);
            }
            super.handleMessage(msg);
        }
    }
}
