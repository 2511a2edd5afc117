/*
 * Shows the event list of one task and opens the photos attached to an event. onCreateView
 * inflates and binds the layout and creates two presenters with the application context. initView
 * then reads the task id, wires the adapter to the shared list and asks TaskEventPresenter for the
 * events. That presenter answers through showTaskEvent, showEventName, showEventOrder or the
 * loading, empty and error callbacks, which drive the LoadingView. A picture tap goes to
 * TaskPicturePresenter, whose callbacks drive the LoadingDialog and open the image viewer.
 */
package com.ixtevel.kon.driver.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.base.ReqCode;
import com.ixtevel.kon.driver.contract.TaskEventContract;
import com.ixtevel.kon.driver.contract.TaskPictureContract;
import com.ixtevel.kon.driver.model.entity.PicType;
import com.ixtevel.kon.driver.model.entity.PictureDetail;
import com.ixtevel.kon.driver.model.entity.TaskEvents;
import com.ixtevel.kon.driver.presenter.TaskEventPresenter;
import com.ixtevel.kon.driver.presenter.TaskPicturePresenter;
import com.ixtevel.kon.driver.ui.activity.ImageDetailNetworkActivity;
import com.ixtevel.kon.driver.ui.adapter.TaskEventAdapter;
import com.ixtevel.kon.driver.utils.ErrorHandleUtil;
import com.ixtevel.kon.driver.utils.StartActivityUtil;
import com.ixtevel.kon.driver.utils.ToastUtil;
import com.ixtevel.kon.driver.widget.LoadingView;
import com.ixtevel.kon.driver.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class TaskEventFragment extends BaseFragment implements LoadingView.OnReloadListener,
        TaskEventContract.View, TaskPictureContract.View, TaskEventAdapter.OnItemActionListener {
    @Bind(R.id.loading_view)
    LoadingView loadingView;
    @Bind(R.id.tv_event_name)
    TextView tvEventName;
    @Bind(R.id.tv_current)
    TextView tvCurrent;
    @Bind(R.id.tv_count)
    TextView tvCount;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * The adapter receives this same instance, so the list is refilled in place and never
     * replaced.
     */
    private List<TaskEvents.Events> list = new ArrayList<>();
    private TaskEventAdapter adapter;
    private Activity activity;
    private Context context;
    private long taskId;
    private LoadingDialog dialog;
    private TaskEventPresenter presenter;
    private TaskPicturePresenter picturePresenter;
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_task_event, container, false);
        ButterKnife.bind(this, view);
        activity = getActivity();
        // Presenters and toasts get the application context, while the dialog, layout manager,
        // adapter and error formatting also get the activity.
        context = activity.getApplicationContext();
        picturePresenter = new TaskPicturePresenter();
        picturePresenter.init(context, this);
        presenter = new TaskEventPresenter();
        presenter.initView(context, this);
        return view;
    }

    @Override
    public void initView() {
        // A missing "task_id" argument gives 0, which is passed on unchanged to the adapter and
        // both requests.
        taskId = getArguments().getLong("task_id", 0);
        loadingView.setOnReLoadListener(this);
        dialog = new LoadingDialog(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new TaskEventAdapter(context, activity, list);
        adapter.setTaskId(taskId);
        adapter.isShow(true);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        // The adapter and its listener are set up before the first request, so showTaskEvent finds
        // them in place.
        presenter.taskEvent(this, taskId, false);
    }

    @Override
    public void showTaskEvent(List<TaskEvents.Events> data) {
        loadingView.setGone();
        // Replaces the old contents rather than appending. For example, four events give the count
        // string the argument 4, and the adapter is then told to redraw everything.
        list.clear();
        list.addAll(data);
        tvCount.setText(getString(R.string.count_slash, list.size()));
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showEventName(String name, int strict) {
        tvEventName.setText(name);
        // The strict value is handed to the adapter unchanged.
        adapter.setStrict(strict);
    }

    @Override
    public void showEventOrder(int order, int position) {
        // The position argument is ignored, and only the order number is shown.
        tvCurrent.setText(String.valueOf(order));
    }

    @Override
    public void showTaskPicture(List<PictureDetail> data) {
        dialog.dismiss();
        Bundle bundle = new Bundle();
        bundle.putInt("position", 0);
        bundle.putInt("source", 0);
        // The raw cast needs data to be an ArrayList at runtime, otherwise it throws
        // ClassCastException. The viewer opens at index 0 with source 0 and request code
        // REVIEW_PICTURE.
        bundle.putParcelableArrayList("parcelable", (ArrayList) data);
        StartActivityUtil.start(activity, ImageDetailNetworkActivity.class, bundle, ReqCode.REVIEW_PICTURE);
    }

    @Override
    public void showTaskPictureType(List<PicType> data) {

    }

    @Override
    public void loadingTaskEvent() {
        loadingView.loading();
    }

    @Override
    public void loadingTaskPicture() {
        dialog.show();
    }

    @Override
    public void emptyTaskEvent() {
        loadingView.noData(10, false);
    }

    @Override
    public void emptyTaskPicture() {
        // Every picture callback dismisses the dialog that loadingTaskPicture showed, so it does
        // not stay up after a request ends.
        dialog.dismiss();
    }

    @Override
    public void networkErrorTaskEvent() {
        loadingView.loadError();
        ToastUtil.showShortToast(context, R.string.toast_network_error);
    }

    @Override
    public void networkErrorTaskPicture() {
        dialog.dismiss();
        ToastUtil.showShortToast(context, R.string.toast_network_error);
    }

    @Override
    public void errorTaskEvent(String error) {
        loadingView.loadError();
        ErrorHandleUtil.formatError(activity, error);
    }

    @Override
    public void errorTaskPicture(String error) {
        dialog.dismiss();
        ErrorHandleUtil.formatError(activity, error);
    }

    @Override
    public void onReload() {
        // Repeats the initView request with the stored taskId.
        presenter.taskEvent(this, taskId, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the inflated view from its container. view is null only if onCreateView never
        // ran.
        if (view != null)
            ((ViewGroup) view.getParent()).removeView(view);
    }

    @Override
    public void onHandoverClick(int position) {

    }

    @Override
    public void onNoDialogClick(int position) {

    }

    @Override
    public void onDialogClick(int position) {

    }

    @Override
    public void onPictureClick(int position) {
        // position must be a valid index into list. Custom event ids 1 and 2 take the second
        // branch. Id 5 with order 3 calls taskPicture(this, taskId, 0, 9, 5, 3), while id 2 calls
        // taskPicture(this, taskId, 0, 2, -1, -1).
        if (list.get(position).getCustom_event_id() != 1 && list.get(position).getCustom_event_id() != 2) {
            picturePresenter.taskPicture(this, taskId, 0, 9, list.get(position).getCustom_event_id(), list.get(position).getOrder());
        } else {
            picturePresenter.taskPicture(this, taskId, 0, list.get(position).getCustom_event_id(), -1, -1);
        }
    }

    @Override
    public void onLocationClick(int position) {

    }

    @Override
    public void onUploadClick(int position) {

    }

    @Override
    public void onSkipClick(int position) {

    }

    @Override
    public void onSkipShowClick(int position) {

    }
}
