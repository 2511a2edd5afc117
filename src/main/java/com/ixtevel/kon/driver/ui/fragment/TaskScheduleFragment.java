/*
 * Shows the dispatcher and schedule details of one task and lets the user open the dispatcher's
 * contact page. onCreateView inflates and binds the layout and creates DriverDetailPresenter with
 * the application context. initView and onReload request details for the "task_id" argument. The
 * presenter answers through showDriverDetail or through the loading and error callbacks that drive
 * LoadingView. showDriverDetail keeps the result in data, which onViewClicked reads later.
 */
package com.ixtevel.kon.driver.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.contract.DriverDetailContract;
import com.ixtevel.kon.driver.model.entity.DriverDetail;
import com.ixtevel.kon.driver.presenter.DriverDetailPresenter;
import com.ixtevel.kon.driver.ui.activity.ContactInfoActivity;
import com.ixtevel.kon.driver.utils.ErrorHandleUtil;
import com.ixtevel.kon.driver.utils.GlideUtil;
import com.ixtevel.kon.driver.utils.StartActivityUtil;
import com.ixtevel.kon.driver.utils.ToastUtil;
import com.ixtevel.kon.driver.utils.UserUtil;
import com.ixtevel.kon.driver.widget.LoadingView;

public class TaskScheduleFragment extends BaseFragment implements LoadingView.OnReloadListener,
        DriverDetailContract.View {
    @Bind(R.id.tv_schedule_name)
    TextView tvScheduleName;
    @Bind(R.id.iv_schedule)
    ImageView ivSchedule;
    @Bind(R.id.tv_schedule_no)
    TextView tvScheduleNo;
    @Bind(R.id.tv_truck_no)
    TextView tvTruckNo;
    @Bind(R.id.tv_driver_mobile)
    TextView tvDriverMobile;
    @Bind(R.id.tv_driver_name)
    TextView tvDriverName;
    @Bind(R.id.tv_remark)
    TextView tvRemark;
    @Bind(R.id.loading_view)
    LoadingView loadingView;
    private Activity activity;
    private Context context;
    private DriverDetailPresenter presenter;
    private DriverDetail data;
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_task_schedule, container, false);
        ButterKnife.bind(this, view);
        activity = getActivity();
        context = activity.getApplicationContext();
        presenter = new DriverDetailPresenter();
        presenter.initView(context, this);
        return view;
    }

    @Override
    public void initView() {
        loadingView.setOnReLoadListener(this);
        // getLong without a default returns 0 when "task_id" is absent, and getArguments must not
        // be null here.
        presenter.driverDetail(this, getArguments().getLong("task_id"));
    }

    @Override
    public void onReload() {
        presenter.driverDetail(this, getArguments().getLong("task_id"));
    }

    @Override
    public void showDriverDetail(DriverDetail data) {
        loadingView.setGone();
        // Kept for onViewClicked, and stays null until the first successful load.
        this.data = data;
        tvScheduleNo.setText(data.getScno());
        tvTruckNo.setText(data.getPlate_number());
        tvDriverMobile.setText(data.getDriver_mobile());
        tvDriverName.setText(data.getDriver());
        tvRemark.setText(data.getSchmemo());
        // When the dispatcher name is null or empty, the dispatcher's mobile number is shown in
        // its place. Otherwise the name is shown.
        tvScheduleName.setText(TextUtils.isEmpty(data.getDispatcher()) ? data.getDispatcher_mobile() : data.getDispatcher());
        // Loads the dispatcher photo into ivSchedule through GlideUtil, passing both the
        // application context and the activity.
        GlideUtil.load(context, activity, data.getDispatcher_photo(), ivSchedule);
    }

    @Override
    public void loadingDriverDetail() {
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
    public void onDestroyView() {
        super.onDestroyView();
        if (view != null)
            ((ViewGroup) view.getParent()).removeView(view);
        // Runs the binder's unbind, which sets every bound view field back to null.
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.rl_schedule)
    public void onViewClicked() {
        // Taps before details have loaded (data is null) do nothing. Taps also do nothing when the
        // dispatcher id equals UserUtil.getUserId(context).
        if (data != null && data.getDispatcher_id() != UserUtil.getUserId(context)) {
            Bundle bundle = new Bundle();
            // ContactInfoActivity receives the dispatcher's id, mobile and name under the keys
            // "user_id", "mobile" and "name".
            bundle.putLong("user_id", data.getDispatcher_id());
            bundle.putString("mobile", data.getDispatcher_mobile());
            bundle.putString("name", data.getDispatcher());
            StartActivityUtil.start(activity, ContactInfoActivity.class, bundle);
        }
    }
}
