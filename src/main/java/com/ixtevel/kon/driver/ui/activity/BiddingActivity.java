/*
 * Shows a paged list of biddings filtered by a status read from the launching intent, with
 * pull-to-refresh, load-more at the list end and retry from the loading view. Every request goes
 * through the presenter's bidding call with the current page and a fixed size of 10. Results
 * arrive in showBidding, and failures arrive in networkError or errorBidding. The isRefresh and
 * isLoading flags, set by setRefreshLoading before each request, decide whether a result replaces
 * the list or is appended, and whether a failure rolls the page back.
 */
package com.ixtevel.kon.driver.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.base.Type;
import com.ixtevel.kon.driver.contract.BiddingContract;
import com.ixtevel.kon.driver.model.entity.BiddingBase;
import com.ixtevel.kon.driver.presenter.BiddingPresenter;
import com.ixtevel.kon.driver.ui.activity.base.BaseActivity;
import com.ixtevel.kon.driver.ui.adapter.BiddingAdapter;
import com.ixtevel.kon.driver.utils.ErrorHandleUtil;
import com.ixtevel.kon.driver.utils.StartActivityUtil;
import com.ixtevel.kon.driver.utils.ToastUtil;
import com.ixtevel.kon.driver.widget.LoadMoreRecyclerView;
import com.ixtevel.kon.driver.widget.LoadingView;

import java.util.ArrayList;
import java.util.List;

public class BiddingActivity extends BaseActivity implements BiddingContract.View,
        SwipeRefreshLayout.OnRefreshListener, LoadMoreRecyclerView.OnLoadMoreListener,
        LoadingView.OnReloadListener, BiddingAdapter.OnItemClickListener {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.recycler_view)
    LoadMoreRecyclerView recyclerView;
    @Bind(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @Bind(R.id.loading_view)
    LoadingView loadingView;
    /**
     * Application context handed to the presenter and adapter; activity is this screen, used to
     * launch other screens.
     */
    private Context context;
    private Activity activity;
    private BiddingPresenter presenter;
    private BiddingAdapter adapter;
    /**
     * The same list instance is given to the adapter, so every change here is followed by
     * notifyDataSetChanged.
     */
    private List<BiddingBase.Data> list = new ArrayList<>();
    /**
     * Single reused footer entry whose view type encodes the footer state; showBidding keeps it as
     * the list's last element.
     */
    private BiddingBase.Data footerItem = new BiddingBase.Data();
    /**
     * One-based page number, incremented by loadMore and reset to 1 by refresh and reload.
     */
    private int page = 1;
    private int pageSize = 10;
    private boolean isRefresh = false;
    private boolean isLoading = false;
    private int processType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bidding);
        ButterKnife.bind(this);

        this.context = getApplicationContext();
        this.activity = this;

        presenter = new BiddingPresenter();
        presenter.initView(context, this);
    }

    @Override
    public void initView() {
        // Defaults to ongoing when the extra is absent; any value other than ongoing or failed
        // gets the success tag and title.
        processType = getIntent().getIntExtra("bidding_status", Type.TYPE_FOR_BIDDING_ONGOING);
        setGoogleTag(processType == Type.TYPE_FOR_BIDDING_ONGOING ? "/in/androidD/bid/current" :
                (processType == Type.TYPE_FOR_BIDDING_FAILED ? "/in/androidD/bid/failure" : "/in/androidD/bid/success"));
        setToolbar(toolbar, processType == Type.TYPE_FOR_BIDDING_ONGOING ? R.string.title_bidding_ongoing :
                (processType == Type.TYPE_FOR_BIDDING_FAILED ? R.string.title_bidding_fail : R.string.title_bidding_success));

        footerItem.setViewType(1);

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.getItemAnimator().setChangeDuration(150L);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BiddingAdapter(context, activity, list);
        recyclerView.setAdapter(adapter);
        refreshLayout.setColorSchemeResources(R.color.bg_main_orange);
        refreshLayout.setOnRefreshListener(this);
        recyclerView.setOnLoadMoreListener(this);
        loadingView.setOnReLoadListener(this);
        adapter.setOnItemClickListener(this);
        adapter.setProcessType(processType);

        // Initial request for page 1, newest first.
        presenter.bidding(this, page, pageSize, null, 0, processType, null,
                null, "desc");
    }

    @Override
    public void onRefresh() {
        // Setting the refresh flag before the request keeps loadingBidding from covering the list,
        // and makes showBidding replace the list.
        setRefreshLoading(true, false);
        page = 1;
        presenter.bidding(this, page, pageSize, null, 0, processType, null,
                null, "desc");
    }

    @Override
    public void loadMore() {
        // Incremented before the request; the error callbacks decrement it again if this load
        // fails.
        page++;
        setRefreshLoading(false, true);
        presenter.bidding(this, page, pageSize, null, 0, processType, null,
                null, "desc");
    }

    @Override
    public void onReload() {
        // Clearing both flags makes loadingBidding show the full loading state and makes
        // showBidding rebuild the list.
        setRefreshLoading(false, false);
        page = 1;
        presenter.bidding(this, page, pageSize, null, 0, processType, null,
                null, "desc");
    }

    @Override
    public void onCompanyClick(int position) {
        Bundle bundle = new Bundle();
        // Position indexes the same list the adapter displays.
        bundle.putLong("id", list.get(position).getEnterprise_id());
        StartActivityUtil.start(activity, EnterprisePayActivity.class, bundle);
    }

    @Override
    public void onItemClick(int position) {
        Bundle bundle = new Bundle();
        bundle.putLong("id", list.get(position).getEnterprise_id());
        bundle.putLong("bidding_id", list.get(position).getId());
        bundle.putString("bidding_no", list.get(position).getNo());
        StartActivityUtil.start(activity, BiddingDetailActivity.class, bundle);
    }

    @Override
    public void showBidding(BiddingBase bean) {
        // Only a non-load-more result rebuilds the list, leaving just the footer before the new
        // data is inserted.
        if (!isLoading) {
            // if no data
            if (bean.getTotal() == 0) {
                // A total of zero switches the loading view to its no-data state instead of hiding
                // it.
                loadingView.noData(12, false);
            } else {
                loadingView.setGone();
            }

            list.clear();
            list.add(footerItem);
        }

        // Passes the current and last page numbers to the recycler view.
        recyclerView.setPage(page, bean.getLast_page());

        // footer: -1 hidden (single page), 2 all loaded, 1 more to load
        footerItem.setViewType(bean.getLast_page() == 1 ? -1 :
                (page >= bean.getLast_page() ? 2 : 1));
        // Inserting at size minus one keeps the footer last. For example, [10 items, footer] has
        // size 11, so ten new items go in at index 10 and the footer moves to index 20. With
        // last_page 3, page 2 gives footer type 1 and page 3 gives 2.
        list.addAll(list.size() - 1, bean.getData());
        adapter.notifyDataSetChanged();
        // Clearing both flags stops the refresh and load-more indicators.
        setRefreshLoading(false, false);

        // Re-evaluates the menu, since the loading view's visibility may have just changed.
        invalidateOptionsMenu();
    }

    @Override
    public void loadingBidding() {
        // The full loading view appears only for the first load and reloads, not over a list being
        // refreshed or extended.
        if (!isRefresh && !isLoading) {
            loadingView.loading();
        }
    }

    @Override
    public void networkError() {
        ToastUtil.showShortToast(context, context.getString(R.string.toast_network_error));

        loadingView.loadError();
        if (isLoading) {
            // Undoes loadMore's increment so the next load-more retries the same page.
            page--;
        }
        setRefreshLoading(false, false);
    }

    @Override
    public void errorBidding(String error) {
        // Same recovery as a network error, but the server's error text is formatted for the user
        // instead of a fixed toast.
        ErrorHandleUtil.formatError(activity, error);

        loadingView.loadError();
        if (isLoading) {
            page--;
        }
        setRefreshLoading(false, false);
    }

    private void setRefreshLoading(boolean isRefresh, boolean isLoading) {
        this.isRefresh = isRefresh;
        this.isLoading = isLoading;

        // Indicators are stopped only when both flags are false; otherwise the widgets keep
        // showing their own progress.
        if (!isRefresh && !isLoading) {
            recyclerView.setLoading(false);
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Returning false hides the menu, so search appears only for ongoing biddings once the
        // loading view is gone.
        return processType == Type.TYPE_FOR_BIDDING_ONGOING && loadingView.getVisibility() == View.GONE;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The search menu is the only one inflated, so any selected item opens the search screen.
        StartActivityUtil.start(activity, BiddingSearchActivity.class);
        return super.onOptionsItemSelected(item);
    }
}
