/*
 * Shows a paged list of bidding entries filtered by search conditions taken from the intent
 * extras, and fills a popup that displays those conditions. initView reads the extras, sets up the
 * list and asks BiddingPresenter for page 1. onRefresh, loadMore and onReload repeat that same
 * request and differ only in page and in the isRefresh/isLoading flags. showBidding,
 * loadingBidding and the two error callbacks read those flags to decide whether to replace or
 * append rows, whether to show the full-screen loader, and whether to roll page back. Once a
 * result has arrived, the last entry of the list is footerItem, whose view type shows the
 * load-more state.
 */
package com.ixtevel.kon.driver.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.base.Type;
import com.ixtevel.kon.driver.contract.BiddingContract;
import com.ixtevel.kon.driver.model.entity.BiddingBase;
import com.ixtevel.kon.driver.presenter.BiddingPresenter;
import com.ixtevel.kon.driver.ui.activity.base.BaseActivity;
import com.ixtevel.kon.driver.ui.adapter.BiddingAdapter;
import com.ixtevel.kon.driver.utils.AnimatorUtil;
import com.ixtevel.kon.driver.utils.DateFormatUtil;
import com.ixtevel.kon.driver.utils.ErrorHandleUtil;
import com.ixtevel.kon.driver.utils.StartActivityUtil;
import com.ixtevel.kon.driver.utils.ToastUtil;
import com.ixtevel.kon.driver.widget.LoadMoreRecyclerView;
import com.ixtevel.kon.driver.widget.LoadingView;

import java.util.ArrayList;
import java.util.List;

public class BiddingSearchResultActivity extends BaseActivity implements BiddingContract
        .View, SwipeRefreshLayout.OnRefreshListener, LoadMoreRecyclerView.OnLoadMoreListener, LoadingView
        .OnReloadListener, BiddingAdapter.OnItemClickListener {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tv_count)
    TextView tvCount;
    @Bind(R.id.tv_condition)
    TextView tvCondition;
    @Bind(R.id.recycler_view)
    LoadMoreRecyclerView recyclerView;
    @Bind(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @Bind(R.id.loading_view)
    LoadingView loadingView;
    @Bind(R.id.cover_view)
    View coverView;

    private Context context;
    private Activity activity;
    private BiddingPresenter presenter;
    private BiddingAdapter adapter;

    /**
     * Type filter: initSelectCondition shows 0 as all, 10 as quote and any other value as order.
     */
    private int type;
    private String biddingInfo;
    private long enterpriseId;
    private String enterpriseName;
    private String pickupCity;
    private String deliveryCity;
    private long pickupStart;
    private long pickupEnd;
    private long deliveryStart;
    private long deliveryEnd;
    /**
     * Picks the page tag, the toolbar title and the adapter mode. It defaults to ongoing when the
     * extra is absent.
     */
    private int processType;
    /**
     * Shared with the adapter by reference: it is changed in place and then followed by
     * notifyDataSetChanged.
     */
    private List<BiddingBase.Data> list = new ArrayList<>();
    /**
     * The same footer instance is reused for every page and kept as the final element of list.
     */
    private BiddingBase.Data footerItem = new BiddingBase.Data();
    /**
     * 1-based page number. loadMore raises it before requesting, and a failed load-more lowers it
     * again.
     */
    private int page = 1;
    private int pageSize = 10;
    private boolean isRefresh = false; // 是否下拉刷新中
    private boolean isLoading = false; // 是否上拉加载中

    /**
     * conditionView is inflated once in initSelectCondition. popupWindow is created on the first
     * tap on the condition text.
     */
    private View conditionView;
    private PopupWindow popupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bidding_search_result);
        ButterKnife.bind(this);
        // The application context goes to the presenter, the adapter and toasts. The activity
        // reference is used to start screens and format errors.
        context = getApplicationContext();
        activity = this;
        presenter = new BiddingPresenter();
        presenter.initView(context, this);
    }

    @Override
    public void initView() {
        // The launching intent must carry extras, because every filter is read from this bundle.
        Bundle bundle = getIntent().getExtras();
        type = bundle.getInt("type", 0);
        biddingInfo = bundle.getString("bidding_info");
        enterpriseId = bundle.getLong("enterprise_id");
        enterpriseName = bundle.getString("name");
        pickupCity = bundle.getString("pickup_city");
        deliveryCity = bundle.getString("delivery_city");
        pickupStart = bundle.getLong("start_pickup_time", 0);
        pickupEnd = bundle.getLong("end_pickup_time", 0);
        deliveryStart = bundle.getLong("start_delivery_time", 0);
        deliveryEnd = bundle.getLong("end_delivery_time", 0);

        String pageName;
        // Read straight from the intent. Any value other than ongoing or failed is treated as
        // success, both here and for the title below.
        processType = getIntent().getIntExtra("bidding_status", Type.TYPE_FOR_BIDDING_ONGOING);
        if (processType == Type.TYPE_FOR_BIDDING_ONGOING) {
            pageName = "/in/androidD/bid/current";
        } else if (processType == Type.TYPE_FOR_BIDDING_FAILED) {
            pageName = "/in/androidD/bid/failure";
        } else {
            pageName = "/in/androidD/bid/success";
        }
        setGoogleTag(pageName);

        int titleResId;
        if (processType == Type.TYPE_FOR_BIDDING_ONGOING) {
            titleResId = R.string.title_bidding_ongoing;
        } else if (processType == Type.TYPE_FOR_BIDDING_FAILED) {
            titleResId = R.string.title_bidding_fail;
        } else {
            titleResId = R.string.title_bidding_success;
        }
        setToolbar(toolbar, titleResId);

        // The footer starts as the load-more type until the first response sets its real type.
        footerItem.setViewType(1);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.getItemAnimator().setChangeDuration(150);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BiddingAdapter(context, activity, list);
        recyclerView.setAdapter(adapter);
        refreshLayout.setColorSchemeResources(R.color.bg_main_orange);
        refreshLayout.setOnRefreshListener(this);
        recyclerView.setOnLoadMoreListener(this);
        loadingView.setOnReLoadListener(this);
        adapter.setOnItemClickListener(this);
        adapter.setProcessType(processType);
        // Must follow the extras reads above, because the popup text is built from these filter
        // fields.
        initSelectCondition();
        // onRefresh, loadMore and onReload reuse this exact argument list; only page changes.
        presenter.bidding(this, page, pageSize, biddingInfo, type, processType, null, null, "desc", enterpriseId, pickupCity,
                deliveryCity, pickupStart, pickupEnd, deliveryStart, deliveryEnd);
    }

    @Override
    public void onRefresh() {
        // Setting the refresh flag first makes loadingBidding skip the full-screen loader while
        // the swipe spinner is showing.
        setRefreshLoading(true, false);
        page = 1;
        presenter.bidding(this, page, pageSize, biddingInfo, type, processType, null, null, "desc", enterpriseId,
                pickupCity, deliveryCity, pickupStart, pickupEnd, deliveryStart, deliveryEnd);
    }

    @Override
    public void loadMore() {
        // The page is bumped before the request. If loading fails, the error callbacks undo it
        // because isLoading is true.
        page++;
        setRefreshLoading(false, true);
        presenter.bidding(this, page, pageSize, biddingInfo, type, processType, null, null, "desc", enterpriseId,
                pickupCity, deliveryCity, pickupStart, pickupEnd, deliveryStart, deliveryEnd);
    }

    @Override
    public void onReload() {
        // Clearing both flags makes loadingBidding show the full-screen loader and makes
        // showBidding replace the list.
        setRefreshLoading(false, false);
        page = 1;
        presenter.bidding(this, page, pageSize, biddingInfo, type, processType, null, null, "desc", enterpriseId, pickupCity,
                deliveryCity, pickupStart, pickupEnd, deliveryStart, deliveryEnd);
    }

    @Override
    public void onItemClick(int position) {
        Bundle bundle = new Bundle();
        // position indexes the same list the adapter displays. Data rows come before the footer,
        // so they line up with it.
        bundle.putLong("bidding_id", list.get(position).getId());
        bundle.putString("bidding_no", list.get(position).getNo());
        StartActivityUtil.start(activity, BiddingDetailActivity.class, bundle);
    }

    @Override
    public void onCompanyClick(int position) {
        Bundle bundle = new Bundle();
        bundle.putLong("id", list.get(position).getEnterprise_id());
        StartActivityUtil.start(activity, EnterprisePayActivity.class, bundle);
    }

    @Override
    public void showBidding(BiddingBase bean) {
        // The total count is refreshed on every response, load-more pages included.
        tvCount.setText(getString(R.string.bidding_search_result_count, bean.getTotal()));
        // The first load, a refresh or a reload replaces the rows by clearing the list and
        // re-adding the footer. A load-more keeps the existing rows.
        if (!isLoading) {
            if (bean.getTotal() == 0) {
                loadingView.noData(12, false);
            } else {
                loadingView.setGone();
            }
            list.clear();
            list.add(footerItem);
        }

        // Footer type example: with last_page 1 it is -1 and hidden. On page 3 of 3 it is 2, no
        // more data. On page 2 of 5 it is 1 and loading continues.
        recyclerView.setPage(page, bean.getLast_page());
        // -1: hidden footer, 2: no more data, 1: load-more footer
        footerItem.setViewType(bean.getLast_page() == 1 ? -1 : page >= bean.getLast_page() ?
                2 : 1);
        // Inserting at size-1 keeps the footer last. From [footer] the rows go in at 0; with 10
        // rows plus the footer, the next page goes in at 10.
        list.addAll(list.size() - 1, bean.getData());
        adapter.notifyDataSetChanged();
        // Clears both flags, which also stops the swipe spinner and the recycler's loading state.
        setRefreshLoading(false, false);
    }

    @Override
    public void loadingBidding() {
        // The full-screen loader appears only for the first load and for reloads, not during a
        // swipe refresh or load-more.
        if (!isRefresh && !isLoading) {
            loadingView.loading();
        }
    }

    @Override
    public void networkError() {
        ToastUtil.showShortToast(context, context.getString(R.string.toast_network_error));
        loadingView.loadError();
        if (isLoading) {
            // Rolling back means the next loadMore asks for the same page again. For example, if
            // page 3 fails, page returns to 2 and the next attempt asks for 3.
            page--;
        }
        setRefreshLoading(false, false);
    }

    @Override
    public void errorBidding(String error) {
        // Same recovery as networkError, but the message is shown through ErrorHandleUtil instead
        // of a toast.
        ErrorHandleUtil.formatError(activity, error);
        loadingView.loadError();
        if (isLoading) {
            page--;
        }
        setRefreshLoading(false, false);
    }

    /**
     * The parameters shadow the fields. Spinners are stopped only when both are false, so starting
     * a refresh or load-more leaves them running.
     */
    private void setRefreshLoading(boolean isRefresh, boolean isLoading) {
        this.isRefresh = isRefresh;
        this.isLoading = isLoading;

        if (!isRefresh && !isLoading) {
            recyclerView.setLoading(false);
            refreshLayout.setRefreshing(false);
        }
    }

    private void initSelectCondition() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        conditionView = inflater.inflate(R.layout.popwindow_search_bidding_condition, null);
        TextView tvType = (TextView) conditionView.findViewById(R.id.tv_type);
        TextView tvInfo = (TextView) conditionView.findViewById(R.id.tv_info);
        TextView tvEnterprise = (TextView) conditionView.findViewById(R.id.tv_enterprise);
        TextView tvPickupCity = (TextView) conditionView.findViewById(R.id.tv_pickup_city);
        TextView tvPickupDate = (TextView) conditionView.findViewById(R.id.tv_pickup_date);
        TextView tvDeliveryCity = (TextView) conditionView.findViewById(R.id.tv_delivery_city);
        TextView tvDeliveryDate = (TextView) conditionView.findViewById(R.id.tv_delivery_date);
        tvType.setText(type == 0 ? R.string.all_text : type == 10 ? R.string.bidding_quote : R.string
                .bidding_order);
        tvInfo.setText(biddingInfo);
        tvEnterprise.setText(enterpriseName);
        tvPickupCity.setText(pickupCity);
        tvDeliveryCity.setText(deliveryCity);
        // The date row is filled only when both ends are nonzero. 0 is the default when the extra
        // is missing.
        if (pickupStart != 0 && pickupEnd != 0) {
            tvPickupDate.setText(DateFormatUtil.formatDate("yyyy年MM月dd日", pickupStart) + " 至 " +
                    DateFormatUtil.formatDate("yyyy年MM月dd日", pickupEnd));
        }
        if (deliveryStart != 0 && deliveryEnd != 0) {
            tvDeliveryDate.setText(DateFormatUtil.formatDate("yyyy年MM月dd日", deliveryStart) + " 至 " +
                    DateFormatUtil.formatDate("yyyy年MM月dd日", deliveryEnd));
        }
    }

    @OnClick({R.id.toolbar, R.id.tv_condition})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar:
                // A tap on the toolbar scrolls the list back to the top.
                recyclerView.smoothScrollToPosition(0);
                break;
            case R.id.tv_condition:
                // The cover view dims the content while the popup is open.
                coverView.setVisibility(View.VISIBLE);
                AnimatorUtil.alphaIn(coverView, 150);
                tvCondition.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.more_arrow_up, 0);
                // The popup is built once and reused. Its background, anchor, flags and dismiss
                // listener are set again on every open.
                if (popupWindow == null) {
                    popupWindow = new PopupWindow(conditionView,
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(),
                        BitmapFactory.decodeResource(getResources(), R.drawable.shape_gray_no_corner_solid)));
                popupWindow.showAsDropDown(findViewById(R.id.view));
                popupWindow.setAnimationStyle(R.style.PopupAnimation);
                // These flags are set after showAsDropDown, so update() is what applies them to
                // the popup already on screen. Together they let an outside tap or back dismiss
                // it, which runs onDismiss.
                popupWindow.setFocusable(true);
                popupWindow.setOutsideTouchable(true);
                popupWindow.update();
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // Undoes what opening did: it hides the cover and turns the arrow back
                        // down.
                        coverView.setVisibility(View.GONE);
                        AnimatorUtil.alphaOut(coverView, 150);
                        tvCondition.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable
                                .more_arrow_down, 0);
                    }
                });
                break;
        }
    }
}
