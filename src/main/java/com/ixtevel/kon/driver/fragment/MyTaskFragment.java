/*
 * Shows the driver's tasks as an expandable list with three status tabs: pending (10), in transit
 * (20) and delivery (40). The static status holds the selected tab. A tab click restyles the
 * buttons, sets status and reloads. Pull-to-refresh reloads the current tab, and reaching the
 * bottom loads the next page in every tab except pending. findTaskList pages through tasks by
 * status and keeps currentPage. findPendingTaskList fetches one batch of up to 20 pending tasks
 * and groups them with ListGroupUtil. Both toggle the no-data layout from the reply total.
 * onResume switches to pending when StaticParams.isPush is set.
 */
package com.ixtevel.kon.driver.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.activity.TaskDetailActivity;
import com.ixtevel.kon.driver.adapter.TaskListAdapter;
import com.ixtevel.kon.driver.entity.MyReceivedMsg;
import com.ixtevel.kon.driver.entity.MyTask;
import com.ixtevel.kon.driver.entity.ScheduleList;
import com.ixtevel.kon.driver.entity.TaskBase;
import com.ixtevel.kon.driver.utils.AlertDialogUtil;
import com.ixtevel.kon.driver.utils.ApiUrl;
import com.ixtevel.kon.driver.utils.CheckErrorCode;
import com.ixtevel.kon.driver.utils.GsonUtil;
import com.ixtevel.kon.driver.utils.ListGroupUtil;
import com.ixtevel.kon.driver.utils.Log;
import com.ixtevel.kon.driver.utils.NetWorkUtil;
import com.ixtevel.kon.driver.utils.StartActivityUtil;
import com.ixtevel.kon.driver.utils.StaticParams;
import com.ixtevel.kon.driver.utils.ToastUtil;
import com.ixtevel.kon.driver.utils.sp.AccessTokenUtil;
import com.ixtevel.kon.driver.view.PullToRefreshListView;
import com.ixtevel.kon.driver.volley.VolleyHttpClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyTaskFragment extends BaseFragment implements AbsListView.OnScrollListener, View.OnTouchListener {
    /**
     * Screen name sent to analytics from onStart.
     */
    private final static String TAG = "/56kon/driver/my_task";

    /**
     * 任务等状态标识值
     * In the user interface will change Button on this value.
     * Pending is 10, In transit is 20, Delivery is 40.
     */
    public static int status = 20;

    /**
     * 定义全局对象
     * Definition of the application context and gson object.
     */
    private Context context;
    /**
     * Parses replies into MyReceivedMsg for the pending list and into MyTask for the paged list.
     */
    private Gson gson;
    /**
     * Request parameters for the pending and the paged fetch. Each fetch builds a fresh map, and
     * its callbacks clear the map and set the field to null.
     */
    private Map<String, String> pendingParams, params;
    /**
     * Groups shown by the current adapter. Load-more appends to this same list, so the adapter
     * sees the new rows after notifyDataSetChanged. The child click handler reads it at click
     * time.
     */
    private List<ScheduleList> listOfTask;

    /**
     * 布局文件
     * p2r是自定义的下拉刷新控件，布局了进行中的三种按钮
     * There are two three button of the status button, pending, in transit and
     * delivery. And "lineView" is the pull down you can see a line.
     */
    private PullToRefreshListView pullToRefreshListView;
    public static Button pendingButton, transferButton;
    private Button deliveryButton;
    private View view, lineView;
    /**
     * Passed to each new TaskListAdapter and also shown or hidden from each reply's total.
     */
    public RelativeLayout nodataLayout;

    /**
     * 任务列表适配
     * taskListAdapter是adapter  currentPage表示任务列表的当前页
     * TaskListAdapter is adapter, currentPage is the page of the task list
     */
    private TaskListAdapter taskListAdapter;
    /**
     * Page number from the last successful paged reply. Load-more requests currentPage + 1, so
     * after a reply with current_page 2 the next load asks for page 3.
     */
    private int currentPage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /*
     * (non-Javadoc)
     *
     * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater,
     *      android.view.ViewGroup, android.os.Bundle)
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The application context is used for network checks, toasts, token reading and the Volley
        // client.
        context = getActivity().getApplicationContext();
        view = inflater.inflate(R.layout.my_task_listview, container, false);
        gson = new Gson();

        initMyTaskView();

        pullToRefreshListView.autoUpdate();
        // The static status outlives a recreated fragment, so it starts again at in transit (20),
        // which this styling marks as selected.
        status = 20;
        pendingButton.setBackgroundResource(R.drawable.shape_left_corner);
        transferButton.setBackgroundResource(R.drawable.shape_no_corner_blue_solid);
        deliveryButton.setBackgroundResource(R.drawable.shape_right_corner);
        pendingButton.setTextColor(getResources().getColor(R.color.main_blue));
        transferButton.setTextColor(getResources().getColor(R.color.white));
        deliveryButton.setTextColor(getResources().getColor(R.color.main_blue));

        // First fetch with a loading dialog; isLoad false, so it asks for page 1 of the in-transit
        // tasks.
        findTaskList(AlertDialogUtil.loading(getActivity(), "加载中..."), false);

        /**
         * 列表下拉刷新
         * Pull down to reload the first page of the current status.
         */
        pullToRefreshListView.setonRefreshListener(new PullToRefreshListView.OnRefreshListener() {

            public void onRefresh() {
                // In findTaskList, lineView is hidden again by a load-more success or by an error
                // that is not a load-more.
                lineView.setVisibility(View.VISIBLE);
                // Pending tasks come from their own endpoint, so the refresh is sent by the
                // selected tab.
                if (MyTaskFragment.status == 10) {
                    findPendingTaskList(null, false);
                } else {
                    findTaskList(null, false);
                }
            }
        });

        // when the list is bottom, loading more result
        pullToRefreshListView.setOnLoadListener(new PullToRefreshListView.OnLoadListener() {
            public void onLoad() {
                // Pending requests carry no page number, so reaching the bottom in that tab starts
                // no request.
                if (MyTaskFragment.status == 10) {
                    return;
                }
                findTaskList(null, true);
            }
        });

        // pending task
        pendingButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Clicking the tab already selected does nothing. Otherwise this tab is drawn
                // solid with white text and the others outlined. status is set before the fetch
                // because the callback passes it to the adapter.
                if (MyTaskFragment.status == 10) {
                    return;
                } else {
                    pendingButton.setBackgroundResource(R.drawable.shape_left_corner_blue_solid);
                    transferButton.setBackgroundResource(R.drawable.shape_no_corner);
                    deliveryButton.setBackgroundResource(R.drawable.shape_right_corner);
                    pendingButton.setTextColor(getResources().getColor(R.color.white));
                    transferButton.setTextColor(getResources().getColor(R.color.main_blue));
                    deliveryButton.setTextColor(getResources().getColor(R.color.main_blue));
                    MyTaskFragment.status = 10;
                    findPendingTaskList(
                            AlertDialogUtil.loading(getActivity(), "加载中..."), false);
                }
            }
        });

        // in trasit task
        transferButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Same pattern for in transit. findTaskList sends the new status as its status
                // parameter.
                if (MyTaskFragment.status == 20) {
                    return;
                } else {
                    pendingButton.setBackgroundResource(R.drawable.shape_left_corner);
                    transferButton.setBackgroundResource(R.drawable.shape_no_corner_blue_solid);
                    deliveryButton.setBackgroundResource(R.drawable.shape_right_corner);
                    pendingButton.setTextColor(getResources().getColor(R.color.main_blue));
                    transferButton.setTextColor(getResources().getColor(R.color.white));
                    deliveryButton.setTextColor(getResources().getColor(R.color.main_blue));
                    MyTaskFragment.status = 20;
                    findTaskList(AlertDialogUtil.loading(getActivity(), "加载中..."), false);
                }
            }
        });

        // delivery task
        deliveryButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Same pattern for delivery, with status 40 sent to findTaskList.
                if (MyTaskFragment.status == 40) {
                    return;
                } else {
                    pendingButton.setBackgroundResource(R.drawable.shape_left_corner);
                    transferButton.setBackgroundResource(R.drawable.shape_no_corner);
                    deliveryButton.setBackgroundResource(R.drawable.shape_right_corner_blue_solid);
                    pendingButton.setTextColor(getResources().getColor(R.color.main_blue));
                    transferButton.setTextColor(getResources().getColor(R.color.main_blue));
                    deliveryButton.setTextColor(getResources().getColor(R.color.white));
                    MyTaskFragment.status = 40;
                    findTaskList(AlertDialogUtil.loading(getActivity(), "加载中..."), false);
                }
            }
        });

        return view;
    }

    private void initMyTaskView() {
        pendingButton = (Button) view.findViewById(R.id.pending);
        transferButton = (Button) view.findViewById(R.id.in_transit);
        // The in-transit tab starts solid, matching the initial status of 20.
        transferButton.setBackgroundResource(R.drawable.shape_no_corner_blue_solid);
        lineView = (View) view.findViewById(R.id.line_view);
        deliveryButton = (Button) view.findViewById(R.id.delivery);
        pullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.pull_to_refresh_listview);
        pullToRefreshListView.setTextFilterEnabled(true);
        // A null group indicator removes the expand arrow from group rows.
        pullToRefreshListView.setGroupIndicator(null);
        nodataLayout = (RelativeLayout) view.findViewById(R.id.no_data);
        // The no-data view stays hidden until a reply reports a total of 0.
        nodataLayout.setVisibility(View.GONE);
    }

    /*
     * (non-Javadoc)
     *
     * @see android.support.v4.app.Fragment#onPause()
     */
    @Override
    public void onPause() {
        super.onPause();
        System.out.println("onpause");
    }

    /*
     * (non-Javadoc)
     *
     * @see android.support.v4.app.Fragment#onResume()
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, StaticParams.isPush + "");
        if (StaticParams.isPush == true) {
            // performClick runs the pending tab handler, which restyles the tabs and fetches, and
            // the flag is then cleared so this happens once per push. If pending is already
            // selected, the handler returns at once.
            pendingButton.performClick();
            StaticParams.isPush = false;
        }
        System.out.println("onresume");
    }

    private void findPendingTaskList(final Dialog dialog, boolean isLoad) {
        // Without a network, only a toast is shown and the refresh indicator is stopped; no
        // request is sent.
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            ToastUtil.showShortToast(context, "网络不可用，请检测网络连接！");
            pullToRefreshListView.onRefreshComplete();
            return;
        } else {
            pendingParams = new HashMap<>();
            // Uses the token held in StaticParams when set, otherwise the one read from storage by
            // AccessTokenUtil.
            if (StaticParams.access_token != null) {
                pendingParams.put("access_token", StaticParams.access_token);
            } else {
                pendingParams.put("access_token", AccessTokenUtil.readAccessToken(context)
                        .getAccess_token());
            }

            // One request for up to 20 tasks with no page parameter.
            pendingParams.put("pagesize", "20");
            VolleyHttpClient.getInstance(context).getJson(ApiUrl.GET_PENDING_TASK, pendingParams, dialog, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    Log.d(TAG, response);

                    // Server error codes are reported, the refresh ends and the list stays as it
                    // was.
                    if (CheckErrorCode.isErrorCode(response)) {
                        GsonUtil.formatJsonVolleyError(getActivity(), response);
                        pullToRefreshListView.onRefreshComplete();
                        return;
                    }
                    List<TaskBase> listOfTaskBases = new ArrayList<>();

                    MyReceivedMsg myReceivedMsg = gson.fromJson(response, MyReceivedMsg.class);
                    // A total of 0 shows the no-data layout; any other total hides it.
                    if (myReceivedMsg.getTotal() == 0) {
                        nodataLayout.setVisibility(View.VISIBLE);
                    } else {
                        nodataLayout.setVisibility(View.GONE);
                    }

                    // Copies the reply's tasks into a new list, which ListGroupUtil turns into
                    // groups.
                    for (int i = 0; i < myReceivedMsg.getData().size(); i++) {
                        TaskBase taskBase = myReceivedMsg.getData().get(i);

                        listOfTaskBases.add(taskBase);
                    }

                    // The child click handler reads listOfTask, so it holds the pending groups now.
                    listOfTask = ListGroupUtil.getListGroup(listOfTaskBases);
                    taskListAdapter = new TaskListAdapter(context, getActivity(), listOfTask,
                            MyTaskFragment.status, nodataLayout);
                    pullToRefreshListView.setAdapter(taskListAdapter);
                    pullToRefreshListView.onRefreshComplete();
                    // 0 is the value findTaskList gives when the last page is reached, matching
                    // the absence of paging here.
                    pullToRefreshListView.setResultSize(0);
                    // Every group is expanded so its tasks show without a tap.
                    for (int i = 0; i < taskListAdapter.getGroupCount(); i++) {
                        pullToRefreshListView.expandGroup(i);
                    }
                    // The map is dropped after use; the next call builds a new one.
                    if (pendingParams != null) {
                        pendingParams.clear();
                        pendingParams = null;
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    GsonUtil.formatJsonVolleyError(getActivity(), error);
                    pullToRefreshListView.onRefreshComplete();
                    pullToRefreshListView.setResultSize(0);
                    if (pendingParams != null) {
                        pendingParams.clear();
                        pendingParams = null;
                    }
                }
            });
        }
    }

    /**
     * 获取任务列表
     * Get the task list of the current status
     */
    private void findTaskList(final Dialog dialog, final boolean isLoad) {
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            ToastUtil.showShortToast(context, "网络不可用，请检测网络连接！");
            pullToRefreshListView.onRefreshComplete();
            return;
        } else {
            Log.d(TAG, isLoad + "");

            params = new HashMap<>();

            if (StaticParams.access_token != null) {
                params.put("access_token", StaticParams.access_token);
            } else {
                params.put("access_token", AccessTokenUtil
                        .readAccessToken(context).getAccess_token());
            }
            // Load-more asks for the page after currentPage; a first load, tab switch or refresh
            // restarts at page 1.
            if (isLoad) {
                params.put("page", (currentPage + 1) + "");
            } else {
                params.put("page", "1");
            }
            // Ten tasks per page, filtered by the selected tab's status.
            params.put("pagesize", 10 + "");
            params.put("status", status + "");

            VolleyHttpClient.getInstance(context).getJson(ApiUrl.GET_TASK_LIST, params, dialog, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    Log.d(TAG, response);

                    // Server error codes are reported, the refresh or load ends, and the list and
                    // currentPage are left unchanged.
                    if (CheckErrorCode.isErrorCode(response)) {
                        GsonUtil.formatJsonVolleyError(getActivity(), response);
                        if (isLoad) {
                            pullToRefreshListView.onLoadComplete();
                        } else {
                            pullToRefreshListView.onRefreshComplete();
                        }
                        return;
                    }

                    MyTask myTask = gson.fromJson(response, MyTask.class);
                    if (myTask.getTotal() == 0) {
                        nodataLayout.setVisibility(View.VISIBLE);
                    } else {
                        nodataLayout.setVisibility(View.GONE);
                    }

                    // currentPage changes only on a successful reply, so an error reply or failed
                    // request leaves it for the next retry.
                    currentPage = myTask.getCurrent_page();

                    if (!isLoad) {
                        // The list receives the total page count from last_page.
                        pullToRefreshListView.setPageSize(myTask.getLast_page());
                        // 当下实际页小于全局页数，设置setLoadFull(false)
                        if (myTask.getCurrent_page() < myTask.getLast_page()) {
                            pullToRefreshListView.setLoadFull(false);
                        }

                        // A non-load reply replaces both the list and the adapter.
                        listOfTask = myTask.getData();
                        taskListAdapter = new TaskListAdapter(context, getActivity(), listOfTask, status, nodataLayout);

                        pullToRefreshListView.setAdapter(taskListAdapter);
                        pullToRefreshListView.onRefreshComplete();
                        // Result size is 0 at the last page, otherwise the current page. For
                        // example, current_page 1 of last_page 3 gives 1, and page 3 of 3 gives 0.
                        if (currentPage >= myTask.getLast_page()) {
                            pullToRefreshListView.setResultSize(0);
                        } else {
                            pullToRefreshListView.setResultSize(currentPage);
                        }
                    } else {
                        // Appends the next page to the list the adapter already holds, then
                        // refreshes the adapter.
                        List<ScheduleList> list = myTask.getData();
                        for (int i = 0; i < list.size(); i++) {
                            listOfTask.add(list.get(i));
                        }
                        pullToRefreshListView.onLoadComplete();
                        // Load-more success hides the line shown by a pull refresh.
                        lineView.setVisibility(View.GONE);
                        if (currentPage >= myTask.getLast_page()) {
                            pullToRefreshListView.setResultSize(0);
                        } else {
                            pullToRefreshListView.setResultSize(currentPage);
                        }
                        // 通知相关的get方法更新数据
                        taskListAdapter.notifyDataSetChanged();
                    }

                    // 列表展开
                    for (int i = 0; i < taskListAdapter.getGroupCount(); i++) {
                        pullToRefreshListView.expandGroup(i);
                    }

                    // 子列点击监听
                    pullToRefreshListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

                        @Override
                        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                                    int childPosition, long id) {
                            Bundle bundle = new Bundle();
                            // The clicked child's task id is passed to TaskDetailActivity under
                            // the key "taskid".
                            bundle.putLong("taskid", listOfTask.get(groupPosition)
                                    .getTasks().get(childPosition).getTaskid());
                            StartActivityUtil.start(getActivity(), TaskDetailActivity.class, bundle);
                            // Returning false leaves the click unconsumed.
                            return false;
                        }
                    });
                    // Drops the parameter map so the next findTaskList builds a new one.
                    if (params != null) {
                        params.clear();
                        params = null;
                    }
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    GsonUtil.formatJsonVolleyError(getActivity(), error);
                    // A first load, tab switch or pull refresh stops the refresh state and hides
                    // the line. Load-more ends through onLoadComplete.
                    if (!isLoad) {
                        pullToRefreshListView.onRefreshComplete();
                        lineView.setVisibility(View.GONE);
                    } else {
                        pullToRefreshListView.onLoadComplete();
                    }
                    // The map is cleared on failure too, as in the success path.
                    if (params != null) {
                        params.clear();
                        params = null;
                    }
                }
            });
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see android.support.v4.app.Fragment#onStart()
     */
    @Override
    public void onStart() {
        super.onStart();
        Log.e("onstart", "onstart");
        // Analytics run only when ENVIRONMENT_NUMBER is 0; onStop checks the same value before
        // stopping.
        if (StaticParams.ENVIRONMENT_NUMBER == 0) {
            startGoogleAnalyze(TAG);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see android.support.v4.app.Fragment#onStop()
     */
    @Override
    public void onStop() {
        super.onStop();
        if (StaticParams.ENVIRONMENT_NUMBER == 0) {
            stopGoogleAnalyze();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false never consumes the touch event.
        return false;
    }
}
