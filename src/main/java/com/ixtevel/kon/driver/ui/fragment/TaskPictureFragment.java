/*
 * Loads one task's pictures through TaskPicturePresenter and keeps two lists that must stay
 * aligned. list holds headers and pictures for TaskPictureAdapter, and pictures holds the same
 * picture objects alone for the viewer. showTaskPicture fills both lists and emptyTaskPicture
 * clears both. onItemClick maps a grid position back to an index in pictures with indexOf.
 * initView reads the task id from the arguments and starts the first load, and the reload button
 * repeats that load.
 */
package com.ixtevel.kon.driver.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.contract.TaskPictureContract;
import com.ixtevel.kon.driver.model.entity.PicType;
import com.ixtevel.kon.driver.model.entity.PictureDetail;
import com.ixtevel.kon.driver.presenter.TaskPicturePresenter;
import com.ixtevel.kon.driver.ui.activity.ImageDetailNetworkActivity;
import com.ixtevel.kon.driver.ui.adapter.TaskPictureAdapter;
import com.ixtevel.kon.driver.utils.ErrorHandleUtil;
import com.ixtevel.kon.driver.utils.StartActivityUtil;
import com.ixtevel.kon.driver.utils.ToastUtil;
import com.ixtevel.kon.driver.widget.LoadingView;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures tab of a task's detail ("task_id"): the pictures in a grid of three, each kind
 * under a header row across the grid. A tap opens the task's pictures in the viewer.
 */
public class TaskPictureFragment extends BaseFragment implements TaskPictureContract.View,
        TaskPictureAdapter.OnItemClickListener, LoadingView.OnReloadListener {

    /**
     * Grid columns: a header takes all three, a picture takes one.
     */
    private static final int SPAN_COUNT = 3;

    private Activity activity;
    private Context context;
    private RecyclerView recyclerView;
    private LoadingView loadingView;
    private TaskPictureAdapter adapter;
    /**
     * Headers and pictures as the grid shows them.
     */
    private List<PictureDetail> list = new ArrayList<>();
    /**
     * The pictures alone, as the viewer pages them.
     */
    private ArrayList<PictureDetail> pictures = new ArrayList<>();
    private TaskPicturePresenter presenter;
    private long taskId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_task_picture, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        loadingView = (LoadingView) view.findViewById(R.id.loading_view);
        activity = getActivity();
        context = activity.getApplicationContext();
        presenter = new TaskPicturePresenter();
        presenter.initView(context, this);
        return view;
    }

    @Override
    public void initView() {
        // A missing "task_id" falls back to 0, which is still sent to the presenter.
        taskId = getArguments().getLong("task_id", 0);
        loadingView.setOnReLoadListener(this);
        adapter = new TaskPictureAdapter(context, activity, list);
        adapter.setOnItemClickListener(this);
        GridLayoutManager layoutManager = new GridLayoutManager(activity, SPAN_COUNT);
        // The adapter supplies span sizes. showTaskPicture sets each entry's span count:
        // SPAN_COUNT for headers, 1 for pictures.
        layoutManager.setSpanSizeLookup(adapter.getSpanSizeLookup());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        onReload();
    }

    @Override
    public void onReload() {
        presenter.taskPicture(this, taskId, 0);
    }

    @Override
    public void onItemClick(int position) {
        Bundle bundle = new Bundle();
        // position counts headers too, while pictures does not. For header, p1, p2, header, p3,
        // tapping position 4 (p3) opens the viewer at index 2.
        bundle.putInt("position", pictures.indexOf(list.get(position)));
        bundle.putInt("source", 0);
        bundle.putParcelableArrayList("parcelable", pictures);
        StartActivityUtil.start(activity, ImageDetailNetworkActivity.class, bundle);
    }

    @Override
    public void loadingTaskPicture() {
        loadingView.loading();
    }

    @Override
    public void networkErrorTaskPicture() {
        loadingView.loadError();
        ToastUtil.showShortToast(context, R.string.toast_network_error);
    }

    @Override
    public void errorTaskPicture(String msg) {
        loadingView.loadError();
        ErrorHandleUtil.formatError(activity, msg);
    }

    /**
     * The pictures come grouped by kind; a header goes before each kind.
     */
    @Override
    public void showTaskPicture(List<PictureDetail> pictureDetails) {
        loadingView.setGone();
        list.clear();
        pictures.clear();
        // A header is added whenever a picture's type differs from the one before it, so starting
        // at Integer.MIN_VALUE makes the first picture open a group. Types 1, 1, 2, 1 give header,
        // p, p, header, p, header, p.
        int type = Integer.MIN_VALUE;
        for (PictureDetail picture : pictureDetails) {
            if (picture.getType() != type) {
                type = picture.getType();
                PictureDetail header = new PictureDetail();
                header.setType(type);
                // Item type -2 marks a header row; each picture is set to 0 just below.
                header.setItemType(-2);
                header.setSpanCount(SPAN_COUNT);
                list.add(header);
            }
            picture.setItemType(0);
            picture.setSpanCount(1);
            list.add(picture);
            pictures.add(picture);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showTaskPictureType(List<PicType> picTypes) {

    }

    @Override
    public void emptyTaskPicture() {
        // Both lists are cleared together, so a later tap cannot index into stale pictures.
        list.clear();
        pictures.clear();
        adapter.notifyDataSetChanged();
        loadingView.noData(LoadingView.TYPE_PICTURE, false);
    }
}
