/*
 * Manages who one task is shared with: TaskSharedMemberPresenter loads and removes members, and
 * TaskSharePresenter adds shares. TaskSharedEditAdapter shows the members in a four-column grid
 * and reports add, remove, item and action taps back here. A removal deletes the row locally at
 * its position once the presenter confirms, while a successful share reloads the whole member
 * list. The static shareResult turns picker results into share calls and is also used by
 * TaskHistoryActivity.
 */
package com.ixtevel.kon.driver.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixtevel.kon.driver.R;
import com.smile.lifeful.Lifeful;
import com.ixtevel.kon.driver.base.ReqCode;
import com.ixtevel.kon.driver.contract.TaskShareContract;
import com.ixtevel.kon.driver.contract.TaskSharedMemberContract;
import com.ixtevel.kon.driver.model.entity.Contact;
import com.ixtevel.kon.driver.model.entity.Group;
import com.ixtevel.kon.driver.model.entity.TaskShareInfo;
import com.ixtevel.kon.driver.presenter.TaskSharePresenter;
import com.ixtevel.kon.driver.presenter.TaskSharedMemberPresenter;
import com.ixtevel.kon.driver.ui.activity.base.BaseActivity;
import com.ixtevel.kon.driver.ui.adapter.TaskSharedEditAdapter;
import com.ixtevel.kon.driver.utils.DialogUtil;
import com.ixtevel.kon.driver.utils.ErrorHandleUtil;
import com.ixtevel.kon.driver.utils.StartActivityUtil;
import com.ixtevel.kon.driver.utils.ToastUtil;
import com.ixtevel.kon.driver.widget.LoadingView;
import com.ixtevel.kon.driver.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 共享成员: the members a task ("task_id") is shared with. The add tile shares the task with more
 * contacts, groups or numbers; the remove tile switches to removing members. Back returns the
 * members under "parcelable".
 */
public class TaskSharedEditActivity extends BaseActivity implements TaskSharedMemberContract.View,
        TaskShareContract.View, TaskSharedEditAdapter.OnItemClickListener, LoadingView.OnReloadListener {

    private Context context;
    private Activity activity;
    private TaskSharedMemberPresenter presenter;
    private TaskSharePresenter sharePresenter;
    private LoadingView loadingView;
    private LoadingDialog dialog;
    private TextView tvMenu;
    private TaskSharedEditAdapter adapter;
    /**
     * Declared as ArrayList because putParcelableArrayListExtra in onBackPressed needs one.
     */
    private ArrayList<TaskShareInfo.Member> list = new ArrayList<>();
    private long taskId;
    /**
     * Set by the first successful load; until then back returns no result, so the caller never
     * receives an empty list that was never loaded.
     */
    private boolean isLoaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_shared_edit);
        context = getApplicationContext();
        activity = this;
        sharePresenter = new TaskSharePresenter();
        sharePresenter.init(context, this);
        presenter = new TaskSharedMemberPresenter();
        presenter.initView(context, this);
    }

    @Override
    public void initView() {
        setGoogleTag("/in/androidD/share/edit");
        setToolbar((Toolbar) findViewById(R.id.toolbar), R.string.scr_title_task_shared_edit);
        // A missing extra gives -1, which is passed to the presenter unchanged.
        taskId = getIntent().getLongExtra("task_id", -1);
        dialog = new LoadingDialog(activity);

        loadingView = (LoadingView) findViewById(R.id.loading_view);
        loadingView.setOnReLoadListener(this);
        tvMenu = (TextView) findViewById(R.id.tv_menu);
        // Hidden until delete mode starts; tapping it leaves delete mode.
        tvMenu.setVisibility(View.GONE);
        tvMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvMenu.setVisibility(View.GONE);
                adapter.setDelete(false);
            }
        });

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        adapter = new TaskSharedEditAdapter(activity, list);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);

        presenter.sharedMember(this, taskId);
    }

    @Override
    public void onReload() {
        presenter.sharedMember(this, taskId);
    }

    @Override
    public void onAddClick() {
        DialogUtil.shareTrack(activity);
    }

    @Override
    public void onRemoveClick(int position) {
        // The position travels with the request so showMemberRemove drops the same index.
        presenter.remove(this, taskId, list.get(position).getSid(), position);
    }

    @Override
    public void onItemClick(int position) {
        long userId = list.get(position).getReceiver_id();
        // A receiver id of zero or less opens no contact screen.
        if (userId > 0) {
            Bundle bundle = new Bundle();
            bundle.putLong("user_id", userId);
            StartActivityUtil.start(activity, ContactInfoActivity.class, bundle);
        }
    }

    @Override
    public void onActionClick() {
        // Enters delete mode and shows the menu that leaves it.
        tvMenu.setVisibility(View.VISIBLE);
        adapter.setDelete(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && data != null) {
            shareResult(sharePresenter, this, Collections.singletonList(taskId), requestCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shares the tasks with what the share dialog's pickers return: contacts (8), groups (9), one
     * number (10) or recent contacts (11). Other request codes are left alone.
     */
    static void shareResult(TaskSharePresenter sharePresenter, Lifeful lifeful, List<Long> taskIds,
                            int requestCode, Intent data) {
        // SELECT_CONTACT and SELECT_MOBILE both return Contact objects under "parcelable", so they
        // share one branch.
        switch (requestCode) {
            case ReqCode.SELECT_CONTACT:
            case ReqCode.SELECT_MOBILE:
                List<Contact> contacts = data.getParcelableArrayListExtra("parcelable");
                if (contacts != null) {
                    List<String> mobiles = new ArrayList<>();
                    for (Contact contact : contacts) {
                        // Null contacts and blank numbers are skipped; share is still called when
                        // none remain.
                        if (contact != null && !TextUtils.isEmpty(contact.getMobile())) {
                            mobiles.add(contact.getMobile());
                        }
                    }
                    // Numbers go with null groups here, and the group branch passes null numbers.
                    sharePresenter.share(lifeful, taskIds, mobiles, null);
                }
                break;
            case ReqCode.SELECT_GROUP:
                List<Group> groups = data.getParcelableArrayListExtra("parcelable");
                if (groups != null) {
                    List<Long> groupIds = new ArrayList<>();
                    for (Group group : groups) {
                        // Groups with id 0 are skipped.
                        if (group != null && group.getId() != 0) {
                            groupIds.add(group.getId());
                        }
                    }
                    sharePresenter.share(lifeful, taskIds, null, groupIds);
                }
                break;
            case ReqCode.SINGLE_MOBILE:
                String mobile = data.getStringExtra("mobile");
                // A missing or empty number sends nothing.
                if (!TextUtils.isEmpty(mobile)) {
                    sharePresenter.share(lifeful, taskIds, Collections.singletonList(mobile), null);
                }
                break;
        }
    }

    @Override
    public void loadingSharedMember() {
        loadingView.loading();
    }

    @Override
    public void networkErrorSharedMember() {
        loadingView.loadError();
        ToastUtil.showShortToast(context, R.string.toast_network_error);
    }

    @Override
    public void errorSharedMember(String msg) {
        loadingView.loadError();
        ErrorHandleUtil.formatError(activity, msg);
    }

    @Override
    public void showSharedMember(List<TaskShareInfo.Member> members) {
        // Stays true even if a later reload fails.
        isLoaded = true;
        loadingView.setGone();
        list.clear();
        list.addAll(members);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void loadingMemberRemove() {
        dialog.show();
    }

    @Override
    public void networkErrorMemberRemove() {
        ToastUtil.showShortToast(context, R.string.toast_network_error);
    }

    @Override
    public void errorMemberRemove(String msg) {
        dialog.dismiss();
        ErrorHandleUtil.formatError(activity, msg);
    }

    @Override
    public void showMemberRemove(int position) {
        dialog.dismiss();
        // Removes the index that onRemoveClick passed with the request.
        list.remove(position);
        adapter.notifyDataSetChanged();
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
        // Reloaded so the newly added members appear as the presenter returns them.
        presenter.sharedMember(this, taskId);
    }

    @Override
    public void onBackPressed() {
        if (isLoaded) {
            Intent intent = new Intent();
            // The current members, after any removals, go back to the caller.
            intent.putParcelableArrayListExtra("parcelable", list);
            setResult(RESULT_OK, intent);
        }
        super.onBackPressed();
    }
}
