/*
 * Multi-choice group picker. Loaded groups fill a vertical list; tapping a row toggles it in
 * selectedList, which also appears as a horizontal strip where tapping an entry removes it. Both
 * adapters read the same selectedList instance, so each change is made to that list and followed
 * by a notify call on the adapter whose rows moved. The OK button stays disabled until a group is
 * chosen and then shows the count; pressing it returns the chosen groups as the "parcelable" extra
 * with RESULT_OK.
 */
package com.ixtevel.kon.driver.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.contract.GroupContract;
import com.ixtevel.kon.driver.model.entity.Group;
import com.ixtevel.kon.driver.presenter.GroupPresenter;
import com.ixtevel.kon.driver.ui.activity.base.BaseActivity;
import com.ixtevel.kon.driver.ui.adapter.BaseRecyclerAdapter;
import com.ixtevel.kon.driver.ui.adapter.BaseRecyclerSwipeAdapter;
import com.ixtevel.kon.driver.ui.adapter.ContactsGroupAdapter;
import com.ixtevel.kon.driver.ui.adapter.GroupsSelectedAdapter;
import com.ixtevel.kon.driver.utils.ErrorHandleUtil;
import com.ixtevel.kon.driver.utils.ToastUtil;
import com.ixtevel.kon.driver.widget.LoadingView;

import java.util.ArrayList;
import java.util.List;

public class GroupsSelectActivity extends BaseActivity implements GroupContract.View, ContactsGroupAdapter.OnActionClickListener, LoadingView.OnReloadListener, BaseRecyclerAdapter.OnItemClickListener, BaseRecyclerSwipeAdapter.OnItemClickListener {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.select_view)
    RecyclerView selectView;
    @Bind(R.id.selected_view)
    RecyclerView selectedView;
    @Bind(R.id.btn_ok)
    Button btnOk;
    @Bind(R.id.rl_footer)
    RelativeLayout rlFooter;
    @Bind(R.id.loading_view)
    LoadingView loadingView;

    private Activity activity;
    private Context context;
    private GroupPresenter presenter;
    private List<Group> list = new ArrayList<Group>();
    /**
     * This one list is given to both adapters and is never reassigned, so both always see the same
     * selection. It must stay an ArrayList because onClick casts it for the result extra.
     */
    private List<Group> selectedList = new ArrayList<Group>();
    private ContactsGroupAdapter selectAdapter;
    private GroupsSelectedAdapter selectedAdapter;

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
        btnOk.setEnabled(false);
        btnOk.setText(R.string.dialog_ok);
        rlFooter.setVisibility(View.VISIBLE);
        selectAdapter = new ContactsGroupAdapter(context, activity, list);
        selectAdapter.setSelectedList(selectedList);
        selectView.setLayoutManager(new LinearLayoutManager(activity));
        selectView.setAdapter(selectAdapter);
        selectAdapter.setOnActionClickListener(this);
        selectAdapter.setOnItemClickListener(this);
        selectAdapter.setType(1);
        selectedAdapter = new GroupsSelectedAdapter(activity, selectedList);
        // Sets a horizontal layout for the chosen strip; DefaultItemAnimator animates the insert
        // and remove notifications fired from the click handlers.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        selectedView.setItemAnimator(new DefaultItemAnimator());
        selectedView.setLayoutManager(manager);
        selectedView.setAdapter(selectedAdapter);
        selectedAdapter.setOnItemClickListener(this);
        loadingView.setOnReLoadListener(this);
        presenter.group(this);
    }

    @OnClick(R.id.btn_ok)
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_ok:
                Intent data = new Intent();
                // The cast works because selectedList is created as an ArrayList; the Group
                // entries travel as Parcelables.
                data.putParcelableArrayListExtra("parcelable", (ArrayList<Group>) selectedList);
                setResult(RESULT_OK, data);
                onBackPressed();
        }
    }

    @Override
    public void showGroup(List<Group> result) {
        list.clear();
        list.addAll(result);
        loadingView.setGone();
        // Adds the same trailing item-type-1 entry as the single picker; selectedList is not
        // cleared on reload, so earlier choices stay in the strip.
        Group group = new Group();
        group.setItemType(1);
        list.add(group);
        selectAdapter.notifyDataSetChanged();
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
    public void emptyGroup() {
        loadingView.noData(3, false);
    }

    @Override
    public void onReload() {
        presenter.group(this);
    }

    private void resetOk() {
        if (selectedList.isEmpty()) {
            btnOk.setEnabled(false);
            btnOk.setText(R.string.dialog_ok);
        } else {
            btnOk.setEnabled(true);
            // For example, with 3 groups chosen the button is enabled and shows ok_count formatted
            // with 3; at 0 it goes back to the plain OK text and is disabled.
            btnOk.setText(context.getString(R.string.ok_count, selectedList.size()));
        }
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, int position) {
        ImageView ivCheck = (ImageView) holder.itemView.findViewById(R.id.iv_check);
        // Membership and index come from contains and indexOf, so they depend on Group.equals; the
        // row's check icon is swapped directly on its holder instead of rebinding the list.
        if (selectedList.contains(list.get(position))) {
            ivCheck.setImageResource(R.drawable.contact_1);
            // The index is read and the removal notified before the entry leaves the list, because
            // after remove indexOf would return -1.
            selectedAdapter.notifyItemRemoved(selectedList.indexOf(list.get(position)));
            selectedList.remove(list.get(position));
        } else {
            ivCheck.setImageResource(R.drawable.contact_2);
            selectedList.add(list.get(position));
            // New choices go at the end, so the inserted position is size - 1: the first pick is
            // at 0, the second at 1.
            selectedAdapter.notifyItemInserted(selectedList.size() - 1);
        }
        resetOk();
    }

    @Override
    public void onDeleteClick(int position) {
        // ignore, existing for interface
    }

    @Override
    public void onItemClick(int position) {
        // Here position indexes selectedList, not list; after the removal the whole group list is
        // refreshed, because the removed group's row there is not tracked.
        selectedAdapter.notifyItemRemoved(position);
        selectedList.remove(position);
        selectAdapter.notifyDataSetChanged();
        resetOk();
    }
}
