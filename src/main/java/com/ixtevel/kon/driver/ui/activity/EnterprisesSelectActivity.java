/*
 * Lets the user pick several enterprises from a list that EnterprisePresenter loads for the
 * "plate_number" intent extra, and returns the picks as a parcelable list result. onCreate binds
 * the views and hands this view to the presenter. initView builds two lists: a vertical one with
 * all loaded enterprises and a horizontal strip with the current picks. Both adapters are given
 * selectedList, and taps in either list change it and then call resetOk to keep the OK button's
 * state and count in step.
 */
package com.ixtevel.kon.driver.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.contract.EnterpriseContract;
import com.ixtevel.kon.driver.model.entity.Enterprise;
import com.ixtevel.kon.driver.presenter.EnterprisePresenter;
import com.ixtevel.kon.driver.ui.activity.base.BaseActivity;
import com.ixtevel.kon.driver.ui.adapter.BaseRecyclerAdapter;
import com.ixtevel.kon.driver.ui.adapter.EnterprisesSelectAdapter;
import com.ixtevel.kon.driver.ui.adapter.EnterprisesSelectedAdapter;
import com.ixtevel.kon.driver.utils.ErrorHandleUtil;
import com.ixtevel.kon.driver.utils.ToastUtil;
import com.ixtevel.kon.driver.widget.LoadingView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择多个企业
 *
 */
public class EnterprisesSelectActivity extends BaseActivity implements
        BaseRecyclerAdapter.OnItemClickListener, EnterpriseContract.View, LoadingView.OnReloadListener {

    private Context context;
    private Activity activity;
    /**
     * All loaded enterprises; each showEnterprise call appends its batch here.
     */
    private List<Enterprise> list = new ArrayList<>();
    private EnterprisesSelectAdapter selectAdapter;
    private EnterprisesSelectedAdapter selectedAdapter;
    /**
     * Picks in the order they were made; each change here is followed by a notify call on the
     * strip adapter.
     */
    private List<Enterprise> selectedList = new ArrayList<>();
    private EnterprisePresenter presenter;

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.select_view)
    RecyclerView selectView;
    @Bind(R.id.selected_view)
    RecyclerView selectedView;
    @Bind(R.id.btn_ok)
    Button btnOk;
    @Bind(R.id.loading_view)
    LoadingView loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_multiple);
        ButterKnife.bind(this);
        activity = this;
        context = getApplicationContext();
        presenter = new EnterprisePresenter();
        presenter.initView(context, this);
    }

    @Override
    public void initView() {
        setGoogleTag("/in/androidD/enterprise/choose");
        setToolbar(toolbar, R.string.title_select_enterprise);

        // The select adapter also receives the pick list so it can draw check marks for picked
        // rows.
        selectAdapter = new EnterprisesSelectAdapter(context, activity, list);
        selectAdapter.setOnItemClickListener(this);
        selectAdapter.setSelectedList(selectedList);
        selectView.setLayoutManager(new LinearLayoutManager(this));
        selectView.setItemAnimator(new DefaultItemAnimator());
        selectView.setAdapter(selectAdapter);

        // The pick strip is a horizontal LinearLayoutManager list that is backed directly by
        // selectedList.
        selectedAdapter = new EnterprisesSelectedAdapter(context, activity, selectedList);
        selectedAdapter.setOnItemClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        selectedView.setItemAnimator(new DefaultItemAnimator());
        selectedView.setLayoutManager(layoutManager);
        selectedView.setAdapter(selectedAdapter);
        // Nothing is picked yet, so the button starts disabled and shows the plain OK text that
        // resetOk restores when the list is empty.
        btnOk.setEnabled(false);
        btnOk.setText(R.string.dialog_ok);

        loadingView.setOnReLoadListener(this);
        // Starts the first load; onReload repeats the same call with the same extra.
        presenter.start(this, getIntent().getStringExtra("plate_number"));
    }

    @Override
    public void showEnterprise(List<Enterprise> base) {
        // An empty result switches the loading view to its no-data state; otherwise the loading
        // view is hidden.
        if (base.size() == 0) {
            loadingView.noData(11, false);
        } else {
            loadingView.setGone();
        }

        list.addAll(base);
        selectAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadingEnterprise() {
        loadingView.loading();
    }

    @Override
    public void networkError() {
        loadingView.loadError();
        ToastUtil.showShortToast(context, R.string.toast_network_error);
    }

    @Override
    public void errorEnterprise(String error) {
        loadingView.loadError();
        ErrorHandleUtil.formatError(activity, error);
    }

    /**
     * Toggles the tapped enterprise in or out of the picks and swaps the row's check icon directly
     * on its view instead of rebinding it. Membership and index rely on Enterprise equality.
     * Example: with picks [A, B], tapping B finds index 1, removes it and notifies removal at 1;
     * tapping C then appends it at index 1 and notifies insertion at size - 1 = 1.
     */
    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, int position) {
        ImageView ivCheck = (ImageView) holder.itemView.findViewById(R.id.iv_check);
        if (selectedList.contains(list.get(position))) {
            ivCheck.setImageResource(R.drawable.ic_contact_default);
            int index = selectedList.indexOf(list.get(position));
            selectedList.remove(index);
            selectedAdapter.notifyItemRemoved(index);
        } else {
            ivCheck.setImageResource(R.drawable.ic_contact_check);
            selectedList.add(list.get(position));
            selectedAdapter.notifyItemInserted(selectedList.size() - 1);
        }
        resetOk();
    }

    /**
     * Removes the pick at this index. The whole main list is refreshed because the removed
     * enterprise's row position there is not known, and its check icon must be redrawn.
     */
    @Override
    public void onItemClick(int position) {
        selectedList.remove(position);
        selectAdapter.notifyDataSetChanged();
        selectedAdapter.notifyItemRemoved(position);
        resetOk();
    }

    /**
     * Keeps the button in step with the pick count. Example: with three picks the button is
     * enabled and shows ok_count formatted with 3.
     */
    private void resetOk() {
        if (selectedList.isEmpty()) {
            btnOk.setEnabled(false);
            btnOk.setText(R.string.dialog_ok);
        } else {
            btnOk.setEnabled(true);
            btnOk.setText(context.getString(R.string.ok_count, selectedList.size()));
        }
    }

    @OnClick(R.id.btn_ok)
    public void onClick() {
        // With no picks, only a toast is shown and the screen stays open.
        if (selectedList.size() == 0) {
            ToastUtil.showShortToast(context, R.string.toast_select_enterprise);
        } else {
            Intent intent = new Intent();
            // The cast holds because selectedList is created as an ArrayList and never reassigned;
            // the caller reads the list under the key "parcelable".
            intent.putParcelableArrayListExtra("parcelable", (ArrayList<? extends Parcelable>) selectedList);
            setResult(RESULT_OK, intent);
            // The result is set before leaving so the caller receives it when this activity
            // finishes.
            onBackPressed();
        }
    }

    @Override
    public void onReload() {
        presenter.start(this, getIntent().getStringExtra("plate_number"));
    }
}
