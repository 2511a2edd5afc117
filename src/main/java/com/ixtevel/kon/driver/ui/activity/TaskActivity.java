package com.ixtevel.kon.driver.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.ImageView;

import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.base.ReqCode;
import com.ixtevel.kon.driver.contract.TaskRefuseContract;
import com.ixtevel.kon.driver.contract.TaskShareContract;
import com.ixtevel.kon.driver.model.entity.BigData;
import com.ixtevel.kon.driver.model.entity.TaskBase;
import com.ixtevel.kon.driver.presenter.TaskRefusePresenter;
import com.ixtevel.kon.driver.presenter.TaskSharePresenter;
import com.ixtevel.kon.driver.ui.activity.base.BaseActivity;
import com.ixtevel.kon.driver.ui.adapter.TaskAdapter;
import com.ixtevel.kon.driver.utils.DialogUtil;
import com.ixtevel.kon.driver.utils.ErrorHandleUtil;
import com.ixtevel.kon.driver.utils.StartActivityUtil;
import com.ixtevel.kon.driver.utils.ToastUtil;
import com.ixtevel.kon.driver.utils.UserUtil;
import com.ixtevel.kon.driver.widget.ExpandableRecyclerView;
import com.ixtevel.kon.driver.widget.dialog.BottomAlertDialog;
import com.ixtevel.kon.driver.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 任务列表: the tasks to pick up ("type" 1) or deliver (2) at one address ("address"); the list
 * itself comes through BigData. A finished handover comes back here as a new intent and drops
 * its task; the caller gets RESULT_OK once anything changed, so it reloads.
 */
public class TaskActivity extends BaseActivity implements TaskRefuseContract.View, TaskShareContract.View,
        TaskAdapter.OnItemActionClickListener, ExpandableRecyclerView.Adapter.OnItemClickListener {

    private Context context;
    private Activity activity;
    private TaskRefusePresenter refusePresenter;
    private TaskSharePresenter sharePresenter;
    private ExpandableRecyclerView recyclerView;
    private LoadingDialog dialog;
    private TaskAdapter adapter;
    private List<TaskBase> list = new ArrayList<>();
    private long userId;
    private int type;
    /**
     * The source the handover screens are opened with: 1 pickup, 2 delivery, 5 and 6 the same
     * from the work map. All of them lead back here.
     */
    private int source;
    private int position = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task);
        context = getApplicationContext();
        activity = this;
        sharePresenter = new TaskSharePresenter();
        sharePresenter.init(context, this);
        refusePresenter = new TaskRefusePresenter();
        refusePresenter.initView(context, this);
    }

    @Override
    public void initView() {
        setGoogleTag("/in/androidD/handover/address");
        String address = getIntent().getStringExtra("address");
        type = getIntent().getIntExtra("type", 1);
        setToolbar((Toolbar) findViewById(R.id.toolbar), TextUtils.isEmpty(address)
                ? getString(type == 1 ? R.string.scr_title_task_pickup : R.string.scr_title_task_delivery) : address);
        source = getIntent().getBooleanExtra("is_from_map", false) ? type + 4 : type;
        userId = UserUtil.getUserId(context);
        dialog = new LoadingDialog(activity);

        if (BigData.getList() != null) {
            list.addAll(BigData.getList());
        }
        recyclerView = (ExpandableRecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new TaskAdapter(context, activity, list);
        adapter.setType(type);
        adapter.setLayoutManager(layoutManager);
        adapter.setOnItemActionClickListener(this);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * A handover screen opened from here finished its handover.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (position >= 0 && position < list.size()) {
            removeTask(position);
        }
    }

    private void removeTask(int position) {
        list.remove(position);
        adapter.notifyDataSetChanged();
        this.position = -1;
        setResult(RESULT_OK);
        if (list.isEmpty()) {
            finish();
        }
    }

    @Override
    public void onPickupClick(ImageView ivPickup, int position) {
        openContact(list.get(position).getShipper_id());
    }

    @Override
    public void onDeliveryClick(ImageView ivDelivery, int position) {
        openContact(list.get(position).getConsignee_id());
    }

    private void openContact(long contactUserId) {
        if (contactUserId != userId) {
            Bundle bundle = new Bundle();
            bundle.putLong("user_id", contactUserId);
            StartActivityUtil.start(activity, ContactInfoActivity.class, bundle);
        }
    }

    @Override
    public void onDetailClick(int position) {
        this.position = position;
        Bundle bundle = new Bundle();
        bundle.putLong("task_id", list.get(position).getOrigtaskid());
        bundle.putInt("source", source);
        StartActivityUtil.start(activity, TaskDetailActivity.class, bundle, 5);
    }

    @Override
    public void onTrackClick(int position) {
        Bundle bundle = new Bundle();
        bundle.putLong("task_id", list.get(position).getOrigtaskid());
        StartActivityUtil.start(activity, TaskTrackActivity.class, bundle);
    }

    /**
     * Pickup (status 10) scans the shipper's code in start mode 1; delivery (status 20) shows the
     * driver's code in end mode 1; other modes confirm on the handover screen.
     */
    @Override
    public void onHandoverClick(int position) {
        this.position = position;
        TaskBase task = list.get(position);
        Bundle bundle = new Bundle();
        bundle.putLong("task_id", task.getOrigtaskid());
        bundle.putInt("source", source);
        if (task.getStatus() == 10 && task.getStartmode() == 1) {
            bundle.putInt("type", 1);
            StartActivityUtil.start(activity, CaptureActivity.class, bundle, ReqCode.HANDOVER);
        } else if (task.getStatus() == 20 && task.getEndmode() == 1) {
            StartActivityUtil.start(activity, HandoverQrcodeActivity.class, bundle, ReqCode.HANDOVER);
        } else if (task.getStatus() == 10 || task.getStatus() == 20) {
            int handoverType = task.getStatus() == 10 ? 1 : 2;
            bundle.putLong("task_id", handoverType == 1 ? task.getTaskid() : task.getOrigtaskid());
            bundle.putInt("type", handoverType);
            bundle.putInt("mode", 0);
            bundle.putString("tag", handoverType == 1 ? "/in/androidD/handover/confirmPickup" : "/in/androidD/handover/confirmDeliver");
            bundle.putLong("org_id", task.getOrigtaskid());
            StartActivityUtil.start(activity, TaskHandoverDetailActivity.class, bundle, ReqCode.HANDOVER);
        }
    }

    @Override
    public void onRefuseClick(final int position) {
        new BottomAlertDialog.Builder(activity).setTitle(R.string.dialog_task_refuse_title)
                .setMessage(R.string.dialog_task_refuse_msg)
                .setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        refusePresenter.refuse(TaskActivity.this, position, list.get(position).getOrigtaskid());
                    }
                })
                .setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
    }

    @Override
    public void onPictureClick(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("source", list.get(position).getStatus());
        bundle.putLong("task_id", list.get(position).getOrigtaskid());
        StartActivityUtil.start(activity, PictureTypeActivity.class, bundle);
    }

    @Override
    public void onShareClick(int position) {
        this.position = position;
        DialogUtil.shareTrack(activity);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && data != null && position >= 0 && position < list.size()) {
            TaskSharedEditActivity.shareResult(sharePresenter, this,
                    Collections.singletonList(list.get(position).getOrigtaskid()), requestCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void loadingTaskRefuse() {
        dialog.show();
    }

    @Override
    public void networkErrorTaskRefuse() {
        ToastUtil.showShortToast(context, R.string.toast_network_error);
    }

    @Override
    public void errorTaskRefuse(String msg) {
        dialog.dismiss();
        ErrorHandleUtil.formatError(activity, msg);
    }

    @Override
    public void showTaskRefuse(int position) {
        dialog.dismiss();
        removeTask(position);
    }

    @Override
    public void loadingTaskShare() {
        dialog.show();
    }

    @Override
    public void networkErrorTaskShare() {
        ToastUtil.showShortToast(context, R.string.toast_network_error);
    }

    @Override
    public void errorTaskShare(String msg) {
        dialog.dismiss();
        ErrorHandleUtil.formatError(activity, msg);
    }

    @Override
    public void showTaskShare() {
        dialog.dismiss();
        ToastUtil.showShortToast(context, R.string.toast_track_share_success);
    }

    @Override
    public void scrollToPosition(int position) {
        recyclerView.smoothScrollToPosition(position);
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public void onItemLongClick(RecyclerView.ViewHolder holder, int position) {
    }
}
