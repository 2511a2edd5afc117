/*
 * Drives a screen that starts and stops a reporting session for a vehicle plate and manages the
 * people and enterprises it is shared with. onCreate creates four presenters whose results come
 * back through the View callbacks here. initView fetches the current state through
 * presenter.oneKey, and showOneKey either resets the form or shows the running session. Shown
 * targets live in list; while running, new picks wait in tempList until the add request succeeds.
 * The status field chooses these branches and whether OneKeyService is restarted, and a receiver
 * registered between onStart and onStop shows each reported location.
 */
package com.ixtevel.kon.driver.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.base.Constants;
import com.ixtevel.kon.driver.base.ReqCode;
import com.ixtevel.kon.driver.contract.GroupMemberContract;
import com.ixtevel.kon.driver.contract.OneKeyContract;
import com.ixtevel.kon.driver.contract.OneKeyOnOffContract;
import com.ixtevel.kon.driver.contract.OneKeyTargetContract;
import com.ixtevel.kon.driver.db.DBManager;
import com.ixtevel.kon.driver.model.entity.Contact;
import com.ixtevel.kon.driver.model.entity.Enterprise;
import com.ixtevel.kon.driver.model.entity.GroupMember;
import com.ixtevel.kon.driver.model.entity.OneKeyBase;
import com.ixtevel.kon.driver.presenter.GroupMemberPresenter;
import com.ixtevel.kon.driver.presenter.OneKeyOnOffPresenter;
import com.ixtevel.kon.driver.presenter.OneKeyPresenter;
import com.ixtevel.kon.driver.presenter.OneKeyTargetPresenter;
import com.ixtevel.kon.driver.service.NotificationService;
import com.ixtevel.kon.driver.service.OneKeyService;
import com.ixtevel.kon.driver.ui.activity.base.BaseActivity;
import com.ixtevel.kon.driver.ui.adapter.OneKeyAdapter;
import com.ixtevel.kon.driver.utils.DateFormatUtil;
import com.ixtevel.kon.driver.utils.DialogUtil;
import com.ixtevel.kon.driver.utils.ErrorHandleUtil;
import com.ixtevel.kon.driver.utils.InputMethodUtil;
import com.ixtevel.kon.driver.utils.NumberUtil;
import com.ixtevel.kon.driver.utils.PrefUtil;
import com.ixtevel.kon.driver.utils.ServiceUtil;
import com.ixtevel.kon.driver.utils.StartActivityUtil;
import com.ixtevel.kon.driver.utils.TimeUtil;
import com.ixtevel.kon.driver.utils.ToastUtil;
import com.ixtevel.kon.driver.utils.UserUtil;
import com.ixtevel.kon.driver.widget.LoadingView;
import com.ixtevel.kon.driver.widget.ScrollGridLayoutManager;
import com.ixtevel.kon.driver.widget.ShowAllRecyclerView;
import com.ixtevel.kon.driver.widget.dialog.BottomDialog;
import com.ixtevel.kon.driver.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OneKeyActivity extends BaseActivity implements OneKeyContract.View,
        OneKeyOnOffContract.View,
        OneKeyTargetContract.View,
        OneKeyAdapter.OnItemClickListener,
        TextWatcher,
        View.OnTouchListener,
        LoadingView.OnReloadListener,
        GroupMemberContract.View {


    /**
     * Idle value of the server status; showOneKey copies base.getStatus() into status and treats
     * any other value as running.
     */
    public static final int STATUS_STOP = 0;
    private static final int STATUS_RUNNING = 1;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.iv_plate)
    ImageView ivPlate;
    @Bind(R.id.et_plate)
    EditText etPlate;
    @Bind(R.id.tv_plate)
    TextView tvPlate;
    @Bind(R.id.rl_plate)
    RelativeLayout rlPlate;
    @Bind(R.id.recycler_view)
    ShowAllRecyclerView recyclerView;
    @Bind(R.id.iv_interval)
    ImageView ivInterval;
    @Bind(R.id.tv_internal)
    TextView tvInternal;
    @Bind(R.id.tv_finish)
    TextView tvFinish;
    @Bind(R.id.tv_finish_time)
    TextView tvFinishTime;
    @Bind(R.id.tv_location)
    TextView tvLocation;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_no_latest)
    TextView tvNoLatest;
    @Bind(R.id.ll_root)
    LinearLayout llRoot;
    @Bind(R.id.tv_start)
    TextView tvStart;
    @Bind(R.id.loading_view)
    LoadingView loadingView;


    /**
     * context is the application context, used for presenters, prefs and toasts; activity is kept
     * for dialogs and for starting other screens.
     */
    private Activity activity;
    private Context context;
    private OneKeyAdapter adapter;
    private LoadingDialog dialog;
    private String plateNumber;
    private OneKeyPresenter presenter;
    private OneKeyTargetPresenter targetPresenter;
    private GroupMemberPresenter groupMemberPresenter;
    private OneKeyOnOffPresenter onOffPresenter;
    private long userId;
    private String defaultPlateNumber;
    /**
     * Targets shown in the grid; it is passed to the adapter at construction, and each change
     * below is followed by a notify call.
     */
    private List<OneKeyBase.Share> list = new ArrayList<>();
    /**
     * Targets picked while running that the server has not accepted yet; showOneKeyAdd moves them
     * into list, while errorOneKeyAdd drops them.
     */
    private List<OneKeyBase.Share> tempList = new ArrayList<>();
    private int status = STATUS_STOP;
    /**
     * True when the next successful start reply is a fresh start. The end-time picker sets it
     * false so showOneKeyOn handles that reply as an end-time edit, and it returns to true
     * afterwards or on any start failure.
     */
    private boolean isFirstStart = true;
    /**
     * Index of the item whose removal is pending on the server; showOneKeyRemove reads it.
     */
    private int position = 0;
    private LocationReceiver receiver = new LocationReceiver();
    /**
     * Its action is added in initView, and onStart registers the receiver with it.
     */
    private IntentFilter filter = new IntentFilter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one_key);
        // Fills the @Bind fields, so any code that touches views must come after this call.
        ButterKnife.bind(this);

        activity = this;
        context = getApplicationContext();
        groupMemberPresenter = new GroupMemberPresenter();
        groupMemberPresenter.init(context, this);
        targetPresenter = new OneKeyTargetPresenter();
        targetPresenter.init(context, this);
        onOffPresenter = new OneKeyOnOffPresenter();
        onOffPresenter.init(context, this);
        presenter = new OneKeyPresenter();
        presenter.initView(context, this);
    }

    @Override
    public void initView() {
        setGoogleTag("/in/androidD/showTrack/track");
        setToolbar(toolbar, R.string.homepage_one_key);
        userId = UserUtil.getUserId(context);
        // May be null; init uses it to choose between the editable plate field and the fixed plate
        // label.
        plateNumber = getIntent().getStringExtra("plate_number");
        adapter = new OneKeyAdapter(context, activity, list);
        adapter.setOnItemClickListener(this);
        // A four-column grid with its own scrolling turned off.
        ScrollGridLayoutManager layoutManager = new ScrollGridLayoutManager(this, 4);
        layoutManager.setScrollEnabled(false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        // onTouch uses a finger lift inside the grid to leave delete mode.
        recyclerView.setOnTouchListener(this);
        loadingView.setOnReLoadListener(this);
        dialog = new LoadingDialog(activity);

        filter.addAction("com.ixtevel.kon.driver.service.OneKeySuccess");

        // The stored default plate is read before the fetch so that init can prefill etPlate with
        // it.
        defaultPlateNumber = DBManager.getPlateNumberDefault(userId);
        presenter.oneKey(this);
    }

    @Override
    public void showOneKey(OneKeyBase base) {
        loadingView.setGone();
        // A stopped session resets the form with init(STATUS_RUNNING), which shows a plate from
        // the intent as a fixed label and otherwise shows the edit field.
        status = base.getStatus();
        if (base.getStatus() == STATUS_STOP) {
            init(STATUS_RUNNING);
        } else {
            // Running session: the server's share list is appended, and the form shows the session
            // as it stands.
            list.addAll(base.getShare_list());
            adapter.notifyDataSetChanged();

            ivPlate.setImageResource(R.drawable.car_icon_1);
            tvPlate.setText(base.getShare_title());
            rlPlate.setVisibility(View.GONE);
            tvPlate.setVisibility(View.VISIBLE);
            tvInternal.setText(PrefUtil.getOneKeyInterval(context));
            // phase is in seconds and is shown in whole hours by integer division, e.g. 7200 gives
            // 2 and 5400 gives 1; 0 means no automatic end.
            tvFinish.setText(base.getPhase() == 0 ? "永不" : base.getPhase() / 3600 + "小时");
            // stop_at is given to formatDate in seconds, the same unit as currentTimeMillis()/1000
            // used elsewhere here; 0 shows the no-auto-end text.
            tvFinishTime.setText(base.getStop_at() == 0 ? "不会自动结束" : String.format("预计结束：%s", DateFormatUtil.formatDate("yyyy-MM-dd HH:mm", base.getStop_at())));
            tvStart.setText("停止上报");
            tvStart.setBackgroundResource(R.drawable.btn_red_no_corner);
            // The last reported location and time come from prefs; when none is stored, the
            // placeholder is shown instead.
            if (TextUtils.isEmpty(PrefUtil.getOneKeyLatestLocation(context))) {
                tvLocation.setVisibility(View.INVISIBLE);
                tvTime.setVisibility(View.INVISIBLE);
                tvNoLatest.setVisibility(View.VISIBLE);
            } else {
                tvLocation.setVisibility(View.VISIBLE);
                tvTime.setVisibility(View.VISIBLE);
                tvNoLatest.setVisibility(View.INVISIBLE);
                tvLocation.setText(PrefUtil.getOneKeyLatestLocation(context));
                tvTime.setText(DateFormatUtil.formatDate("yyyy-MM-dd HH:mm", PrefUtil.getOneKeyLatestTime(context)));
            }
        }
    }

    @Override
    public void showOneKeyOn() {
        // Rewrites the stored enterprise ids from the type-2 entries of list so the database
        // matches the session just started.
        DBManager.deleteEnterpriseId();

        List<Long> ids = new ArrayList<>();
        for (OneKeyBase.Share share : list) {
            if (share.getType() == 2) {
                ids.add(share.getId());
            }
        }
        DBManager.setEnterpriseId(UserUtil.getUserId(context), ids);

        dialog.dismiss();

        rlPlate.setVisibility(View.GONE);
        tvPlate.setVisibility(View.VISIBLE);
        tvFinishTime.setVisibility(View.VISIBLE);
        // finish is the hour count parsed from the end-time label, 0 meaning no end; e.g. 2 gives
        // now in seconds plus 7200 for the shown end.
        int finish = TimeUtil.getTimeFinish(tvFinish.getText().toString());
        tvFinishTime.setText(finish == 0 ? "不会自动结束" : String.format("预计结束：%s", DateFormatUtil.formatDate("yyyy-MM-dd HH:mm", System.currentTimeMillis() / 1000 + finish * 3600)));
        // false means this reply answers an end-time edit made while running, so only a toast is
        // shown and the flag is restored. Otherwise it is a fresh start: the plate label is filled
        // and addTarget registers every entry of list.
        if (!isFirstStart) {
            ToastUtil.showShortToast(context, "结束时间修改成功。");
            isFirstStart = true;
            dialog.dismiss();
        } else {
            tvPlate.setText(!TextUtils.isEmpty(plateNumber) ? plateNumber : etPlate.getText());
            ToastUtil.showShortToast(context, "秀足迹已启动。");
            tvStart.setText("停止上报");
            tvStart.setBackgroundResource(R.drawable.btn_red_no_corner);
            addTarget(list);
        }
    }

    @Override
    public void showOneKeyOff() {
        // Clears stored enterprise ids, stops OneKeyService and resets the form; init(STATUS_STOP)
        // shows the editable plate field even when a plate came with the intent.
        DBManager.deleteEnterpriseId();

        dialog.dismiss();
        ToastUtil.showShortToast(context, "秀足迹已停止。");
        status = STATUS_STOP;
        tvFinishTime.setVisibility(View.GONE);
        ServiceUtil.stop(context, OneKeyService.class);
        init(STATUS_STOP);
    }

    @Override
    public void showOneKeyAdd() {
        dialog.dismiss();
        // When running, this answers an add of tempList: its type-2 ids are stored, it is appended
        // to list and then cleared. While status is still STATUS_STOP it answers the
        // addTarget(list) sent by showOneKeyOn, and list already holds every target.
        if (status == STATUS_RUNNING) {
            List<Long> ids = new ArrayList<>();
            for (OneKeyBase.Share share : tempList) {
                if (share.getType() == 2) {
                    ids.add(share.getId());
                }
            }
            DBManager.setEnterpriseId(UserUtil.getUserId(context), ids);

            list.addAll(tempList);
            // The range starts at the old size, e.g. 3 existing plus 2 new gives an insert at
            // index 3 with count 2; tempList must be cleared only after this.
            adapter.notifyItemRangeInserted(list.size() - tempList.size(), tempList.size());
            tempList.clear();
            ToastUtil.showShortToast(context, R.string.toast_add_success);
        }

        // In both cases the session is now running; OneKeyService is stopped and started again,
        // and NotificationService is started.
        status = STATUS_RUNNING;
        ServiceUtil.stop(context, OneKeyService.class);
        ServiceUtil.start(context, OneKeyService.class);
        ServiceUtil.start(context, NotificationService.class);
    }

    @Override
    public void showOneKeyRemove() {
        // position was saved by onItemClick before the request; the type-2 id is deleted from the
        // database before the entry leaves list, because it is read from there.
        if (list.get(position).getType() == 2) {
            DBManager.deleteEnterpriseId(userId, list.get(position).getId());
        }

        dialog.dismiss();
        list.remove(position);
        // Removal starts only in delete mode, so an empty list toggles the adapter out of that
        // mode instead of sending a single-item notify.
        if (list.size() == 0) {
            adapter.setDeleteState();
        } else {
            adapter.notifyItemRemoved(position);
        }
        ToastUtil.showShortToast(context, R.string.toast_remove_success);
    }

    /**
     * The on, off, add and remove requests all use the blocking dialog, while the initial fetch
     * uses the inline loadingView.
     */
    @Override
    public void loadingOneKeyOn() {
        dialog.show();
    }

    @Override
    public void loadingOneKeyOff() {
        dialog.show();
    }

    @Override
    public void loadingOneKeyAdd() {
        dialog.show();
    }

    @Override
    public void loadingOneKeyRemove() {
        dialog.show();
    }

    @Override
    public void loadingOneKey() {
        loadingView.loading();
    }

    @Override
    public void networkErrorOneKeyOn() {
        // Restores the flag so that a failed end-time edit does not make the next start reply look
        // like an edit.
        isFirstStart = true;
        dialog.dismiss();
        ToastUtil.showShortToast(context, R.string.toast_network_error);
    }

    @Override
    public void networkErrorOneKeyOff() {
        dialog.dismiss();
        ToastUtil.showShortToast(context, R.string.toast_network_error);
    }

    @Override
    public void networkErrorOneKeyAdd() {
        dialog.dismiss();
        ToastUtil.showShortToast(context, R.string.toast_network_error);
    }

    @Override
    public void networkErrorOneKeyRemove() {
        dialog.dismiss();
        ToastUtil.showShortToast(context, R.string.toast_network_error);
    }

    @Override
    public void networkErrorOneKey() {
        // The error state of loadingView offers a retry, which comes back through onReload.
        loadingView.loadError();
        ToastUtil.showShortToast(context, R.string.toast_network_error);
    }

    @Override
    public void errorOneKeyOn(String error) {
        isFirstStart = true;
        dialog.dismiss();
        ErrorHandleUtil.formatError(activity, error);
    }

    @Override
    public void errorOneKeyOff(String error) {
        dialog.dismiss();
        ErrorHandleUtil.formatError(activity, error);
    }

    /**
     * A failed add still switches to running and restarts the services. tempList is dropped first,
     * and if status was STATUS_STOP (the add that follows a fresh start) list is cleared as well,
     * leaving the grid with no targets.
     */
    @Override
    public void errorOneKeyAdd(String error) {
        dialog.dismiss();
        tempList.clear();

        if (status == 0) {
            list.clear();

            if (adapter.isDelete()) {
                adapter.setDeleteState();
            }
            adapter.notifyDataSetChanged();
        }

        status = 1;
        ServiceUtil.stop(context, OneKeyService.class);
        ServiceUtil.start(context, OneKeyService.class);
        ServiceUtil.start(context, NotificationService.class);

        ErrorHandleUtil.formatError(activity, error);
    }

    @Override
    public void errorOneKeyRemove(String error) {
        dialog.dismiss();
        ErrorHandleUtil.formatError(activity, error);
    }

    @Override
    public void errorOneKey(String error) {
        loadingView.loadError();
        ErrorHandleUtil.formatError(activity, error);
    }

    /**
     * Returns false so the grid still receives the touch; the lift only ends delete mode.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (adapter.isDelete()) {
                adapter.setDeleteState();
            }
        }
        return false;
    }

    @Override
    public void onReload() {
        presenter.oneKey(this);
    }

    /**
     * Resets the form to the not-running state: clears list, sets the default interval (also saved
     * to prefs) and end-time labels, hides the last location and shows the start button. The
     * argument matters only when plateNumber was given: STATUS_STOP shows the editable plate
     * prefilled with the default, any other value shows plateNumber as a fixed label.
     */
    private void init(int status) {
        list.clear();
        adapter.notifyDataSetChanged();

        ivPlate.setImageResource(R.drawable.car_icon);
        // Each call adds this activity as a watcher, so onTextChanged swaps the car icon as the
        // field fills or empties.
        etPlate.addTextChangedListener(this);
        if (TextUtils.isEmpty(plateNumber)) {
            rlPlate.setVisibility(View.VISIBLE);
            tvPlate.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(defaultPlateNumber)) {
                etPlate.setText(defaultPlateNumber);
            } else {
                etPlate.setText("");
            }
        } else {
            if (status == STATUS_STOP) {
                if (!TextUtils.isEmpty(defaultPlateNumber)) {
                    etPlate.setText(defaultPlateNumber);
                } else {
                    etPlate.setText("");
                }
                rlPlate.setVisibility(View.VISIBLE);
                tvPlate.setVisibility(View.GONE);
            } else {
                rlPlate.setVisibility(View.GONE);
                tvPlate.setVisibility(View.VISIBLE);
                tvPlate.setText(plateNumber);
            }
        }
        tvInternal.setText("1分钟");
        tvFinish.setText("1小时");
        tvFinishTime.setVisibility(View.GONE);
        // Saved to prefs as well because showOneKey reads the interval label back from there.
        PrefUtil.setOneKeyInterval(context, "1分钟");
        tvLocation.setVisibility(View.INVISIBLE);
        tvTime.setVisibility(View.INVISIBLE);
        tvNoLatest.setVisibility(View.VISIBLE);
        tvStart.setText("开始上报");
        tvStart.setBackgroundResource(R.drawable.btn_green_no_corner);
    }

    /**
     * Splits targets into three comma-separated strings for the add request: type 1 with id <= 0
     * goes by mobile, type 1 with a positive id goes by user id, and any other type goes by
     * enterprise id. Each value keeps a trailing comma, e.g. user ids 5 and 9 give "5,9,", and an
     * empty group is sent as an empty string.
     */
    private void addTarget(List<OneKeyBase.Share> list) {
        StringBuilder mobiles = new StringBuilder("");
        StringBuilder userIds = new StringBuilder("");
        StringBuilder enterpriseIds = new StringBuilder("");
        for (OneKeyBase.Share bean : list) {
            if (bean.getType() == 1) {
                if (bean.getId() <= 0) {
                    mobiles.append(bean.getMobile()).append(",");
                } else {
                    userIds.append(bean.getId()).append(",");
                }
            } else {
                enterpriseIds.append(bean.getId()).append(",");
            }
        }
        targetPresenter.add(this, userIds.toString(), enterpriseIds.toString(), mobiles.toString());
    }

    /**
     * In delete mode, a stopped session drops the item locally at once, while a running one sends
     * a remove request and waits for showOneKeyRemove. Outside delete mode the last two positions
     * are not list items: with count 5, positions 0 to 2 open a target, 3 opens the add dialog and
     * 4 enters delete mode. A count of 1 offers only the add dialog.
     */
    @Override
    public void onItemClick(int position, OneKeyAdapter.ViewHolder holder) {
        if (adapter.isDelete()) {
            if (status == STATUS_STOP) {
                ToastUtil.showShortToast(context, R.string.toast_remove_success);
                list.remove(position);
                if (list.size() == 0) {
                    adapter.setDeleteState();
                } else {
                    adapter.notifyItemRemoved(position);
                }
            } else {
                this.position = position;
                if (list.get(position).getType() == 1) {
                    // A type-1 entry with id 0 is a bare mobile, as built from SINGLE_MOBILE or
                    // SELECT_MOBILE, so it is removed by mobile; other type-1 entries go by user
                    // id and other types by enterprise id.
                    if (list.get(position).getId() == 0) {
                        targetPresenter.remove(this, null, null, list.get(position).getMobile());
                    } else {
                        targetPresenter.remove(this, String.valueOf(list.get(position).getId()), null, null);
                    }
                } else {
                    targetPresenter.remove(this, null, String.valueOf(list.get(position).getId()), null);
                }
            }
        } else {
            if (adapter.getItemCount() == 1) {
                // The plate handed to the dialog comes from the fixed label when it is visible and
                // from the edit field otherwise; the same choice recurs below.
                DialogUtil.oneKey(activity, tvPlate.getVisibility() == View.VISIBLE ? tvPlate.getText().toString() : etPlate.getText().toString());
            } else {
                if (position < adapter.getItemCount() - 2) {
                    OneKeyBase.Share share = list.get(position);
                    // Only entries with a positive id open an info screen, so tapping a bare
                    // mobile does nothing.
                    if (share.getId() > 0) {
                        if (1 == share.getType()) {
                            Bundle bundle = new Bundle();
                            bundle.putLong("user_id", share.getId());
                            bundle.putString("mobile", share.getMobile());
                            bundle.putString("name", share.getShow_name());
                            StartActivityUtil.start(activity, ContactInfoActivity.class, bundle, ReqCode.DELETE_CONTACT);
                        } else if (2 == share.getType()) {
                            Bundle bundle = new Bundle();
                            bundle.putLong("id", share.getId());
                            bundle.putString("name", share.getShow_name());
                            bundle.putString("url", share.getAvatar_url());
                            bundle.putString("eno", share.getEno());
                            bundle.putString("type", share.geteTypeName());
                            StartActivityUtil.start(activity, EnterpriseInfoActivity.class, bundle);
                        }
                    }
                } else {
                    if (position == adapter.getItemCount() - 2) {
                        DialogUtil.oneKey(activity, tvPlate.getVisibility() == View.VISIBLE ? tvPlate.getText().toString() : etPlate.getText().toString());
                    } else {
                        adapter.setDeleteState();
                    }
                }
            }
        }
    }

    @OnClick({R.id.rl_interval, R.id.rl_finish, R.id.btn_select, R.id.tv_start, R.id.ll_root})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_root:
                if (adapter.isDelete()) {
                    adapter.setDeleteState();
                }
                break;
            case R.id.rl_interval:
                // The picker preselects the index of the current label (-1 if it is not in the
                // array). Choosing saves the label to prefs, and if running with a changed value,
                // OneKeyService is restarted; the label is compared before it is overwritten.
                final String[] array2 = getResources().getStringArray(R.array.time_interval);
                final List<String> list2 = Arrays.asList(array2);
                final BottomDialog dialog = new BottomDialog(activity, array2, list2.indexOf(tvInternal.getText().toString()));
                dialog.setOnItemClickListener(new BottomDialog.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        dialog.dismiss();
                        PrefUtil.setOneKeyInterval(context, list2.get(position));
                        if (status == STATUS_RUNNING && !list2.get(position).equals(tvInternal.getText().toString())) {
                            ToastUtil.showShortToast(context, "上报间隔修改成功。");
                            ServiceUtil.stop(context, OneKeyService.class);
                            ServiceUtil.start(context, OneKeyService.class);
                        }
                        tvInternal.setText(list2.get(position));
                    }
                });
                break;
            case R.id.rl_finish:
                final String[] array3 = getResources().getStringArray(R.array.time_finish);
                final List<String> list3 = Arrays.asList(array3);
                final BottomDialog dialog1 = new BottomDialog(activity, array3, list3.indexOf(tvFinish.getText().toString()));
                dialog1.setOnItemClickListener(new BottomDialog.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        dialog1.dismiss();
                        // While running, a changed end time sends start again with a new absolute
                        // end: now in seconds plus Constants.diffTime plus hours*3600, e.g. 3
                        // hours adds 10800, and 0 hours sends 0. When stopped, only the label
                        // changes.
                        if (status == STATUS_RUNNING && !list3.get(position).equals(tvFinish.getText().toString())) {
                            isFirstStart = false;
                            int finish = TimeUtil.getTimeFinish(list3.get(position));
                            onOffPresenter.start(OneKeyActivity.this, finish == 0 ? finish : System.currentTimeMillis() / 1000 + Constants.diffTime + finish * 3600, tvPlate.getVisibility() == View.VISIBLE ? tvPlate.getText().toString() : etPlate.getText().toString());
                        }
                        tvFinish.setText(list3.get(position));
                    }
                });
                break;
            case R.id.tv_start:
                if (status == STATUS_STOP) {
                    // Starting needs a non-empty plate accepted by NumberUtil.isPlateNumber and at
                    // least one target; the plate is saved for userId before the start request.
                    if (TextUtils.isEmpty(tvPlate.getVisibility() == View.VISIBLE ? tvPlate.getText().toString() : etPlate.getText().toString()) || !NumberUtil.isPlateNumber(tvPlate.getVisibility() == View.VISIBLE ? tvPlate.getText().toString() : etPlate.getText().toString())) {
                        ToastUtil.showShortToast(context, R.string.toast_plate_error);
                    } else {
                        if (list.size() == 0) {
                            ToastUtil.showShortToast(context, R.string.toast_one_key_null);
                        } else {
                            DBManager.setPlateNumber(userId, tvPlate.getVisibility() == View.VISIBLE ? tvPlate.getText().toString() : etPlate.getText().toString());
                            int finish = TimeUtil.getTimeFinish(tvFinish.getText().toString());
                            onOffPresenter.start(this, finish == 0 ? finish : System.currentTimeMillis() / 1000 + Constants.diffTime + finish * 3600, tvPlate.getVisibility() == View.VISIBLE ? tvPlate.getText().toString() : etPlate.getText().toString());
                        }
                    }
                } else {
                    // Any status other than STATUS_STOP sends stop.
                    onOffPresenter.stop(this);
                }
                break;
            case R.id.btn_select:
                Bundle bundle2 = new Bundle();
                bundle2.putInt("type", 2);
                // The chosen plate comes back through onActivityResult under SELECT_PLATE.
                StartActivityUtil.start(activity, PlateNumberActivity.class, bundle2, ReqCode.SELECT_PLATE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results and results without data return early, so super is skipped for them as
        // well.
        if (data == null || resultCode != RESULT_OK) {
            return;
        }
        boolean isContain;
        switch (requestCode) {
            // Each selection case checks new entries only against list, not tempList. New entries
            // go to tempList and then addTarget while running, or straight into list while
            // stopped; a first item in an empty list triggers notifyDataSetChanged, later ones a
            // single insert.
            case ReqCode.SELECT_CONTACT:
                List<Contact> values = data.getParcelableArrayListExtra("parcelable");
                for (Contact contact : values) {
                    isContain = false;
                    for (OneKeyBase.Share share : list) {
                        if (contact.getMobile().equals(share.getMobile())) {
                            isContain = true;
                            break;
                        }
                    }
                    if (!isContain) {
                        OneKeyBase.Share bean = new OneKeyBase.Share();
                        bean.setType(1);
                        bean.setId(contact.getContact_id());
                        bean.setShow_name(TextUtils.isEmpty(contact.getName()) ? contact.getMobile() : contact.getName());
                        bean.setMobile(contact.getMobile());
                        bean.setAvatar_url(contact.getAvatar_url());
                        if (status == STATUS_RUNNING) {
                            tempList.add(bean);
                        } else {
                            list.add(bean);
                            if (list.size() == 1) {
                                adapter.notifyDataSetChanged();
                            } else {
                                adapter.notifyItemInserted(list.size() - 1);
                            }
                        }
                    }
                }
                if (status == STATUS_RUNNING) {
                    addTarget(tempList);
                } else {
                    ToastUtil.showShortToast(context, R.string.toast_add_success);
                }
                break;
            case ReqCode.SELECT_GROUP:
                // Group members arrive later in showGroupMember, which applies the same add rules;
                // the id defaults to 0 when the extra is missing.
                groupMemberPresenter.groupMember(this, data.getLongExtra("id", 0L));
                break;
            case ReqCode.SINGLE_MOBILE:
                // Builds a bare-mobile entry with id 0, which addTarget sends as a mobile and
                // onItemClick removes by mobile.
                String mobile = data.getStringExtra("mobile");
                isContain = false;
                for (int j = 0; j < list.size(); j++) {
                    if (mobile.equals(list.get(j).getMobile())) {
                        isContain = true;
                        break;
                    }
                }
                if (!isContain) {
                    OneKeyBase.Share bean = new OneKeyBase.Share();
                    bean.setType(1);
                    bean.setId(0L);
                    bean.setShow_name(mobile);
                    bean.setMobile(mobile);
                    bean.setAvatar_url("");
                    if (status == STATUS_RUNNING) {
                        tempList.add(bean);
                    } else {
                        list.add(bean);
                        if (list.size() == 1) {
                            adapter.notifyDataSetChanged();
                        } else {
                            adapter.notifyItemInserted(list.size() - 1);
                        }
                    }
                }
                if (status == STATUS_RUNNING) {
                    addTarget(tempList);
                } else {
                    ToastUtil.showShortToast(context, R.string.toast_add_success);
                }
                break;
            case ReqCode.SELECT_MOBILE:
                List<Contact> contacts = data.getParcelableArrayListExtra("parcelable");
                for (Contact contact : contacts) {
                    // Strips '|', commas and spaces; the commas matter because addTarget joins
                    // mobiles with commas.
                    mobile = contact.getMobile().replace("|", "").replace(",", "").replace(" ", "");
                    isContain = false;
                    for (int j = 0; j < list.size(); j++) {
                        if (mobile.equals(list.get(j).getMobile())) {
                            isContain = true;
                            break;
                        }
                    }
                    if (!isContain) {
                        OneKeyBase.Share bean = new OneKeyBase.Share();
                        bean.setType(1);
                        bean.setId(0L);
                        String name = contact.getName();
                        bean.setShow_name(TextUtils.isEmpty(name) ? mobile : name.replace(" ", ""));
                        bean.setMobile(mobile);
                        bean.setAvatar_url(contact.getAvatar_url());
                        if (status == STATUS_RUNNING) {
                            tempList.add(bean);
                        } else {
                            list.add(bean);
                            if (list.size() == 1) {
                                adapter.notifyDataSetChanged();
                            } else {
                                adapter.notifyItemInserted(list.size() - 1);
                            }
                        }
                    }
                }
                if (status == STATUS_RUNNING) {
                    addTarget(tempList);
                } else {
                    ToastUtil.showShortToast(context, R.string.toast_add_success);
                }
                break;
            case ReqCode.SELECT_ENTERPRISE:
                List<Enterprise> values3 = data.getParcelableArrayListExtra("parcelable");
                for (Enterprise base : values3) {
                    isContain = false;
                    for (OneKeyBase.Share share : list) {
                        // Enterprises are matched by type 2 plus id, since they carry an empty
                        // mobile.
                        if (share.getType() == 2 && base.getId() == share.getId()) {
                            isContain = true;
                            break;
                        }
                    }
                    if (!isContain) {
                        OneKeyBase.Share bean = new OneKeyBase.Share();
                        bean.setType(2);
                        bean.setId(base.getId());
                        bean.setShow_name(base.getName());
                        bean.setMobile("");
                        bean.setAvatar_url(base.getLogo());
                        bean.setEno(base.getEno());
                        bean.seteTypeName(base.getEtype_name());
                        if (status == STATUS_RUNNING) {
                            tempList.add(bean);
                        } else {
                            list.add(bean);
                            if (list.size() == 1) {
                                adapter.notifyDataSetChanged();
                            } else {
                                adapter.notifyItemInserted(list.size() - 1);
                            }
                        }
                    }
                }
                if (status == STATUS_RUNNING) {
                    addTarget(tempList);
                } else {
                    ToastUtil.showShortToast(context, R.string.toast_add_success);
                }
                break;
            case ReqCode.SELECT_PLATE:
                // With the watcher attached by init, setting the text also updates the car icon.
                etPlate.setText(data.getStringExtra("plate_number"));
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The receiver is registered only while the screen is started, so broadcasts sent while it
        // is stopped are not shown; a fresh load reads the stored latest location instead.
        if (receiver != null) {
            registerReceiver(receiver, filter);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Shows the plain car icon for an empty plate and the filled icon otherwise.
        ivPlate.setImageResource(TextUtils.isEmpty(s) ? R.drawable.car_icon : R.drawable.car_icon_1);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * Members are matched against list by mobile. A member with a locally stored contact takes
     * that contact's name (or its mobile if the name is empty), mobile and avatar; otherwise the
     * member's own nickname, mobile and photo are used.
     */
    @Override
    public void showGroupMember(List<GroupMember> members) {
        dialog.dismiss();
        boolean isContain;
        for (GroupMember member : members) {
            isContain = false;
            for (OneKeyBase.Share share : list) {
                if (member.getMobile().equals(share.getMobile())) {
                    isContain = true;
                    break;
                }
            }
            if (!isContain) {
                Contact contact = DBManager.getContact(member.getUser_id(), userId);
                OneKeyBase.Share bean = new OneKeyBase.Share();
                bean.setType(1);
                bean.setId(member.getUser_id());
                if (contact == null) {
                    bean.setShow_name(member.getNickname());
                    bean.setMobile(member.getMobile());
                    bean.setAvatar_url(member.getPhoto());
                } else {
                    String name = contact.getName();
                    if (TextUtils.isEmpty(name)) {
                        name = contact.getMobile();
                    }
                    bean.setShow_name(name);
                    bean.setMobile(contact.getMobile());
                    bean.setAvatar_url(contact.getAvatar_url());
                }
                if (status == STATUS_RUNNING) {
                    tempList.add(bean);
                } else {
                    list.add(bean);
                    if (list.size() == 1) {
                        adapter.notifyDataSetChanged();
                    } else {
                        adapter.notifyItemInserted(list.size() - 1);
                    }
                }
            }
        }
        if (status == STATUS_RUNNING) {
            addTarget(tempList);
        } else {
            ToastUtil.showShortToast(context, R.string.toast_add_success);
        }
    }

    /**
     * An empty group adds nothing and shows no toast.
     */
    @Override
    public void emptyGroupMember() {
        dialog.dismiss();
    }

    @Override
    public void networkErrorGroupMember() {
        dialog.dismiss();
        ToastUtil.showShortToast(context, R.string.toast_network_error);
    }

    @Override
    public void errorGroupMember(String error) {
        dialog.dismiss();
        ErrorHandleUtil.formatError(activity, error);
    }

    @Override
    public void loadingGroupMember() {
        dialog.show();
    }

    /**
     * Back first leaves delete mode; only when not in delete mode does it hide the keyboard and
     * close the screen.
     */
    @Override
    public void onBackPressed() {
        if (adapter.isDelete()) {
            adapter.setDeleteState();
        } else {
            InputMethodUtil.hideInputMethod(activity);
            super.onBackPressed();
        }
    }

    /**
     * Shows the location text from the success broadcast and stamps it with the time of receipt in
     * seconds, not with a time from the broadcast.
     */
    private class LocationReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction().equals("com.ixtevel.kon.driver.service.OneKeySuccess")) {
                tvLocation.setVisibility(View.VISIBLE);
                tvTime.setVisibility(View.VISIBLE);
                tvNoLatest.setVisibility(View.INVISIBLE);
                tvLocation.setText(intent.getStringExtra("location"));
                tvTime.setText(DateFormatUtil.formatDate("yyyy-MM-dd HH:mm", System.currentTimeMillis() / 1000));
            }
        }
    }

}
