/*
 * Single-choice group picker. It loads the user's groups through a presenter into a list, and a
 * tap on a row returns that group's id to the caller as the "id" extra with RESULT_OK. A
 * LoadingView covers the list while loading, on error and when there are no groups, and its reload
 * action repeats the same request.
 */
package com.ixtevel.kon.driver.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.contract.GroupContract;
import com.ixtevel.kon.driver.model.entity.Group;
import com.ixtevel.kon.driver.presenter.GroupPresenter;
import com.ixtevel.kon.driver.ui.activity.base.BaseActivity;
import com.ixtevel.kon.driver.ui.adapter.BaseRecyclerSwipeAdapter;
import com.ixtevel.kon.driver.ui.adapter.ContactsGroupAdapter;
import com.ixtevel.kon.driver.utils.ErrorHandleUtil;
import com.ixtevel.kon.driver.utils.ToastUtil;
import com.ixtevel.kon.driver.widget.LoadingView;

import java.util.ArrayList;
import java.util.List;

public class GroupSelectActivity extends BaseActivity implements GroupContract.View, BaseRecyclerSwipeAdapter.OnItemClickListener, LoadingView.OnReloadListener {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.select_view)
    RecyclerView recyclerView;
    @Bind(R.id.rl_footer)
    RelativeLayout rlFooter;
    @Bind(R.id.loading_view)
    LoadingView loadingView;

    private Activity activity;
    private Context context;
    private GroupPresenter presenter;
    /**
     * The adapter holds this list by reference, so it is changed in place and the adapter is then
     * notified, rather than the list being replaced.
     */
    private List<Group> list = new ArrayList<Group>();
    private ContactsGroupAdapter adapter;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);

        setContentView(R.layout.activity_select_multiple);
        ButterKnife.bind(this);

        activity = this;
        context = getApplicationContext();
        presenter = new GroupPresenter();
        presenter.initView(context, this);
    }

    @Override
    public void initView() {
        setGoogleTag("/in/androidD/contact/group");
        setToolbar(toolbar, R.string.title_select_group);
        // The layout is shared with the multi-select screen; the footer with its OK button is
        // hidden because one tap already finishes the choice.
        rlFooter.setVisibility(View.GONE);
        adapter = new ContactsGroupAdapter(context, activity, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        loadingView.setOnReLoadListener(this);
        presenter.group(this);
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, int position) {
        Intent data = new Intent();
        // position indexes list directly, so it must match the adapter's row order; after setting
        // the result, the screen leaves through onBackPressed.
        data.putExtra("id", list.get(position).getId());
        setResult(RESULT_OK, data);
        onBackPressed();
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void showGroup(List<Group> result) {
        list.clear();
        list.addAll(result);
        loadingView.setGone();
        // After the server groups, one extra Group with item type 1 and no other fields set is
        // appended as the last row; for example, 3 groups give 4 rows.
        Group group = new Group();
        group.setItemType(1);
        list.add(group);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void emptyGroup() {
        loadingView.noData(3, false);
    }

    @Override
    public void loadingGroup() {
        loadingView.loading();
    }

    @Override
    public void networkErrorGroup() {
        ToastUtil.showShortToast(context, R.string.toast_network_error);
        loadingView.loadError();
    }

    @Override
    public void errorGroup(String error) {
        ErrorHandleUtil.formatError(activity, error);
        loadingView.loadError();
    }

    @Override
    public void onReload() {
        // Reload repeats the first request; showGroup clears the list before filling it, so a
        // retry does not duplicate rows.
        presenter.group(this);
    }
}
